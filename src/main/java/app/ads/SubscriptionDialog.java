package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.SubscriptionManager;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

/**
 * Full-screen purchase dialog. billing must be set before it is shown, since onCreate and the
 * continue button both use it.
 */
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
        // FEATURE_NO_TITLE must be requested before setContentView, or the window rejects it.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_subscription);

        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT and flag 1024 is FLAG_FULLSCREEN, so the dialog covers the whole
            // screen.
            window.setLayout(-1, -1);
            window.setFlags(1024, 1024);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        ImageView closeIcon = (ImageView) findViewById(R.id.close_button);
        PurchaseClickListener purchaseClickListener = new PurchaseClickListener(this, 0);
        closeIcon.setOnClickListener(purchaseClickListener);

        priceView = (TextView) findViewById(R.id.price_textview);
        purchaseClickListener = new PurchaseClickListener(this, 1);
        findViewById(R.id.continue_button).setOnClickListener(purchaseClickListener);

        PriceFetchCallback callback = new PriceFetchCallback(this);
        billing.fetchPrice(callback);
    }
}
