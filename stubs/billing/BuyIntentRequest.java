// Stub of the buy-intent request with extra params: asks the store stand-in for the product's buy intent.
package billing;

import android.os.Bundle;

import shared.Task;

public final class BuyIntentRequest extends Task {
    public BuyIntentRequest(PlayBillingClient client, int apiVersion, String sku, String type, PurchaseParams params,
            Bundle extras) {
        super(client, sku, apiVersion, type);
    }
}
