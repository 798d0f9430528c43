/*
 * Turns the outcome of a SubscriptionDialog price fetch into a PriceTextRunnable posted to the
 * dialog's priceView. The runnable carries the fetched string on success and "8.00$" on failure.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.applovin.mediation.adapters.PriceTextRunnable;

public final class PriceFetchCallback implements StatusCallback {
    public final SubscriptionDialog dialog;

    public PriceFetchCallback(SubscriptionDialog subscriptionDialog) {
        dialog = subscriptionDialog;
    }

    @Override
    public void onResult(String str) {
        View textView = dialog.priceView;
        // priceView is null until SubscriptionDialog.onCreate assigns it, and then nothing is
        // posted. View.post runs the runnable on the UI thread.
        if (textView != null) {
            textView.post(new PriceTextRunnable(12, dialog, str));
        }
    }

    // Falls back to a fixed price text
    @Override
    public void onDone() {
        Log.e("SubscriptionDialog", "Failed to fetch price: Failed to fetch price");
        View textView = dialog.priceView;
        if (textView != null) {
            textView.post(new PriceTextRunnable(12, dialog, "8.00$"));
        }
    }
}
