/*
 * Receives purchase results for the subscription manager and reacts when a purchase is
 * acknowledged. Purchase lists from a() and restorePurchases() go one by one to handlePurchase().
 * onAcknowledged() records the outcome on the manager. When a price callback is set, it also
 * closes that callback's dialog and updates the main activity.
 */
package app.ads;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.SubscriptionManager;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

import java.util.List;

import billing.PurchaseClient;
import j.d_2;
import j.f;

public final class PurchaseHandler implements f, PurchaseClient.QueryListener, PurchaseClient.AckListener {
    public final SubscriptionManager manager;

    public PurchaseHandler(SubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(d_2 billingResult, List list) {
        SubscriptionManager manager = this.manager;
        // Only code 0 hands each purchase to handlePurchase(); any other code drops the list unread.
        if (billingResult.b == 0) {
            // The raw List is cast to List<Purchase>, so each element must be a Purchase or the
            // loop throws ClassCastException.
            for (Purchase p : (List<Purchase>) list) {
                manager.handlePurchase(p);
            }
        }
    }

    /**
     * Sets manager.subscribed and calls saveSubscribed(true) before any UI change; any non-zero code sets both to false
     * instead.
     */
    public void onAcknowledged(d_2 billingResult) {
        SubscriptionManager manager = this.manager;
        if (billingResult.b == 0) {
            Log.d("SubscriptionManager", "Purchase acknowledged");
            manager.subscribed = true;
            manager.saveSubscribed(true);
            // Close the purchase dialog and unlock the subscription in the activity
            PriceFetchCallback cb = (PriceFetchCallback) manager.priceCallback;
            if (cb != null) {
                // The dialog is dismissed whether or not it has a fetcher; the activity is updated
                // only through one.
                SubscriptionDialog dialog = cb.dialog;
                dialog.dismiss();
                MainAdListener fetcher = dialog.fetcher;
                if (fetcher != null) {
                    MainActivity activity = fetcher.activity;
                    activity.subscribed = true;
                    // The activity flag is set before updateUI and onSubscriptionChanged run, so
                    // both see the subscribed state.
                    MainActivity.updateUI(activity);
                    MainActivity.onSubscriptionChanged(activity);
                }
            }
        } else {
            manager.subscribed = false;
            manager.saveSubscribed(false);
        }
    }

    public void restorePurchases(d_2 billingResult, List list) {
        SubscriptionManager manager = this.manager;
        // Returns early on a non-zero b or a null list; an empty list does nothing.
        if (billingResult.b != 0 || list == null) {
            return;
        }
        for (Purchase p : (List<Purchase>) list) {
            manager.handlePurchase(p);
        }
    }
}
