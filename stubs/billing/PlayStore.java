// Stand-in for the store's billing service, in memory and unpaid: no products, no purchases, every purchase
// screen ends unbought. Only a test's own call adds a product with its price or a bought purchase.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    public static volatile long delayMs;

    public static synchronized void addProduct(String sku, String type, String price) {
        try {
            products.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", type).put("price", price)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized Purchase addPurchase(String sku, String type) {
        Purchase purchase = new Purchase(sku, type, "token-" + (purchases.size() + 1));
        purchases.add(purchase);
        return purchase;
    }

    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        delayMs = 0;
    }

    static synchronized ArrayList<SkuDetails> skuDetails(String type, List<String> skus) {
        ArrayList<SkuDetails> found = new ArrayList<>();
        for (String sku : skus) {
            SkuDetails details = products.get(sku);
            if (details != null && details.a().equals(type)) found.add(details);
        }
        return found;
    }

    static synchronized ArrayList<Purchase> purchases(String type) {
        ArrayList<Purchase> owned = new ArrayList<>();
        for (Purchase p : purchases) if (p.type.equals(type)) owned.add(p);
        return owned;
    }

    static synchronized int acknowledge(String token) {
        for (Purchase p : purchases) {
            if (p.token.equals(token)) {
                p.acknowledged = true;
                return 0;
            }
        }
        return 8;
    }

    // The buy intent is the purchase screen: sent, it reports USER_CANCELED (1) to the app's purchase listener.
    public static Bundle buyIntent(Context context, String sku, String type) throws InterruptedException {
        Thread.sleep(delayMs);
        Bundle bundle = new Bundle();
        if (skuDetails(type, List.of(sku)).isEmpty()) {
            bundle.putInt("RESPONSE_CODE", 4);
            bundle.putString("DEBUG_MESSAGE", "Item unavailable");
            return bundle;
        }
        Intent screen = new Intent(PlayBillingClient.ACTION).setPackage(context.getPackageName()).putExtra("RESPONSE_CODE", 1);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }
}
