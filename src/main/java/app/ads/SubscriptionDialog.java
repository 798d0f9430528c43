/*
 * Full-screen subscription dialog. onCreate inflates its layout and wires the close button to
 * dismiss it and the continue button to start a purchase through PurchaseClickListener. It then
 * asks the SubscriptionManager for the price, which PriceFetchCallback writes into priceView.
 * billing must be assigned before the dialog is first created, since onCreate and the purchase
 * click both use it.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.SubscriptionManager;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

public final class SubscriptionDialog extends Dialog {
    public TextView priceView;

    public SubscriptionManager billing;

    public MainAdListener fetcher;

    public SubscriptionDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_subscription);

        Window window = getWindow();
        if (window != null) {
            // The dialog covers the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        ImageView closeIcon = findViewById(R.id.close_button);
        PurchaseClickListener purchaseClickListener = new PurchaseClickListener(this, 0);
        closeIcon.setOnClickListener(purchaseClickListener);

        // Assigned before fetchPrice starts, so the callback's null check finds the view.
        priceView = findViewById(R.id.price_textview);
        purchaseClickListener = new PurchaseClickListener(this, 1);
        findViewById(R.id.continue_button).setOnClickListener(purchaseClickListener);

        PriceFetchCallback callback = new PriceFetchCallback(this);
        billing.fetchPrice(callback);
    }
}
