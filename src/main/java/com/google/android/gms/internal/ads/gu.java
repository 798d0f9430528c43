package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.BillingSetupListener;
import app.ads.PurchaseHandler;
import app.ads.StatusCallback;
import app.ads.ToggleCallback;
import billing.PlayBillingClient;
import billing.PurchaseClient;
import j.g_2;
import params.QueryParams;

// Subscription manager: c subscribed, d billing client, f activity, g the "superenhancer" SkuDetails, h price callback.
public final class gu {
    public boolean c;
    public Object d, f, g, h;

    public gu(Activity activity) {
        f = activity;
        PlayBillingClient client = new PlayBillingClient(activity, new PurchaseHandler(this));
        d = client;
        client.startConnection(new BillingSetupListener(this));
    }

    // Subscribed while the store holds a bought "subs" purchase.
    public void a(ToggleCallback callback) {
        QueryParams query = new QueryParams(3);
        query.productType = "subs";
        ((PurchaseClient) d).queryPurchases(new QueryParams(query), (result, purchases) -> {
            boolean subscribed = false;
            if (result.b == 0) for (Object p : purchases) subscribed |= ((Purchase) p).state == 1;
            c = subscribed;
            e(subscribed);
            callback.onToggle(subscribed);
        });
    }

    public void c(StatusCallback callback) {
        g_2 params = new g_2(0, false);
        params.c_2 = "subs";
        params.d = new ArrayList<>(Collections.singletonList("superenhancer"));
        ((j.a_2) d).c(params, new androidx.privacysandbox.ads.adservices.java.internal.a_2(11, this, callback));
    }

    // A bought purchase is acknowledged once; PurchaseHandler takes the store's answer.
    public void d(Purchase purchase) {
        if (purchase.state != 1) return;
        if (purchase.acknowledged) {
            c = true;
            e(true);
        } else {
            ((PurchaseClient) d).acknowledge(purchase.token, new PurchaseHandler(this));
        }
    }

    public void e(boolean subscribed) {
        ((Activity) f).getSharedPreferences("SubscriptionPrefs", 0).edit().putBoolean("isSubscribed", subscribed).apply();
    }
}
