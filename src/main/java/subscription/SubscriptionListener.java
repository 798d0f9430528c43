package subscription;

import android.util.Log;

import app.ads.StatusCallback;

// The price callback MainActivity hands to SubscriptionManager.fetchPrice when it starts: logs the subscription's price.
public final class SubscriptionListener implements StatusCallback {
    @Override
    public void onResult(String price) {
        Log.d("SubscriptionListener", "Subscription price: " + price);
    }

    /**
     * This outcome is logged at error level as the no-price case; a delivered price is only
     * debug-logged.
     */
    @Override
    public void onDone() {
        Log.e("SubscriptionListener", "Subscription price unavailable");
    }
}
