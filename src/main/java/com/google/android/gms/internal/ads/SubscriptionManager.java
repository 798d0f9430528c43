/*
 * Tracks whether the user holds the subscription, through a Play Billing client that it builds and
 * connects as soon as it is constructed. checkSubscription and handlePurchase both set the public
 * subscribed flag and mirror it into SharedPreferences through saveSubscribed. fetchPrice asks the
 * client about the single "superenhancer" subscription and passes the answer to a SharedCallback
 * built from this manager and the caller's callback.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.BillingSetupListener;
import app.ads.PurchaseHandler;
import app.ads.StatusCallback;
import app.ads.ToggleCallback;
import billing.PlayBillingClient;
import j.g_2;
import params.QueryParams;

// Subscription manager: skuDetails is the "superenhancer" SkuDetails, priceCallback the dialog's price callback.
public final class SubscriptionManager {
    public boolean subscribed;
    public PlayBillingClient billingClient;
    public Activity activity;
    public SkuDetails skuDetails;
    public StatusCallback priceCallback;

    public SubscriptionManager(Activity activity) {
        this.activity = activity;
        PlayBillingClient client = new PlayBillingClient(activity, new PurchaseHandler(this));
        billingClient = client;
        client.startConnection(new BillingSetupListener(this));
    }

    // Subscribed while the store holds a bought "subs" purchase.
    public void checkSubscription(ToggleCallback callback) {
        QueryParams query = new QueryParams(3);
        query.productType = "subs";
        billingClient.queryPurchases(new QueryParams(query), (result, purchases) -> {
            boolean subscribed = false;
            // Purchases are scanned only when result.b is 0, and one purchase in state 1 is enough
            // to set subscribed. An empty list or any other result leaves it false, and that false
            // is still saved and reported.
            if (result.b == 0) for (Object p : purchases) subscribed |= ((Purchase) p).state == 1;
            this.subscribed = subscribed;
            saveSubscribed(subscribed);
            callback.onToggle(subscribed);
        });
    }

    public void fetchPrice(StatusCallback callback) {
        g_2 params = new g_2(0, false);
        params.c_2 = "subs";
        params.d = new ArrayList<>(Collections.singletonList("superenhancer"));
        billingClient.c(params, new androidx.privacysandbox.ads.adservices.java.internal.SharedCallback(11, this, callback));
    }

    // A bought purchase is acknowledged once; PurchaseHandler takes the store's answer.
    public void handlePurchase(Purchase purchase) {
        // Purchases in any state other than 1 are ignored. An acknowledged one marks the user
        // subscribed; an unacknowledged one is sent for acknowledgement by its token, and the flag
        // is left as it was.
        if (purchase.state != 1) return;
        if (purchase.acknowledged) {
            subscribed = true;
            saveSubscribed(true);
        } else {
            billingClient.acknowledge(purchase.token, new PurchaseHandler(this));
        }
    }

    public void saveSubscribed(boolean subscribed) {
        // apply writes the flag asynchronously under the key isSubscribed in SubscriptionPrefs.
        activity.getSharedPreferences("SubscriptionPrefs", Activity.MODE_PRIVATE).edit().putBoolean("isSubscribed", subscribed).apply();
    }
}
