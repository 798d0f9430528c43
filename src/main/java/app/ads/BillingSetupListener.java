/*
 * Handles the billing client's setup result and the product query that follows it. When setup
 * reports b equal to 0, a() asks the manager's client for the details of one subscription id. It
 * passes a fresh listener whose b() stores the first result on the manager.
 */
package app.ads;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.SubscriptionManager;

import java.util.ArrayList;

import j.a_2;
import j.b_2;
import j.d_2;
import j.g_2;
import j.h_2;

public final class BillingSetupListener implements b_2, h_2 {
    public final SubscriptionManager manager;

    public BillingSetupListener(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(d_2 billingResult) {
        // Any other value logs nothing and skips the query.
        if (billingResult.b == 0) {
            Log.d("SubscriptionManager", "Billing client setup finished");
            SubscriptionManager manager = this.manager;
            ArrayList skuIds = new ArrayList();
            skuIds.add("superenhancer");
            ArrayList skuList = new ArrayList(skuIds);
            a_2 client = manager.billingClient;
            // Query the subscription details
            g_2 params = new g_2(0, false);
            params.c_2 = "subs";
            params.d = skuList;
            // The new instance serves only as the h_2 callback for c(), so its b() receives the
            // details list.
            client.c(params, new BillingSetupListener(manager));
        }
    }

    @Override
    public void b(d_2 billingResult, ArrayList skuDetailsList) {
        // Only the first entry is kept; a failed, null or empty result leaves manager.skuDetails as it was.
        if (billingResult.b == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            SkuDetails details = (SkuDetails) skuDetailsList.get(0);
            manager.skuDetails = details;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only logs; nothing here reconnects.
        Log.e("SubscriptionManager", "Billing service disconnected");
    }
}
