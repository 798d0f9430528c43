package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

// Stub of the buy-intent request with extra params: asks the store stand-in for the product's buy intent.
public final class BuyIntentRequest implements Callable<Bundle> {
    private final PlayBillingClient client;
    private final String sku, type;

    public BuyIntentRequest(PlayBillingClient client, int apiVersion, String sku, String type, PurchaseParams params,
            Bundle extras) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        return PlayStore.buyIntent(client.context, sku, type);
    }
}
