// Stub of the plain buy-intent request (no extra params): asks the store stand-in for the product's buy intent.
package shared;

import android.os.Bundle;

import java.util.concurrent.Callable;

import billing.PlayBillingClient;
import billing.PlayStore;

public class Task implements Callable<Bundle> {
    private final PlayBillingClient client;
    private final String sku, type;

    public Task(PlayBillingClient client, String sku, int unused, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() throws Exception {
        return PlayStore.buyIntent(client.context, sku, type);
    }
}
