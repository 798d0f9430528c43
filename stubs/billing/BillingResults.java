// Stub of the billing library's standard results (public response codes).
package billing;

import j.d_2;

public final class BillingResults {
    public static final d_2 ok = of(0, ""),
            serviceError = of(-1, "Service connection is disconnected."),
            timeout = of(-3, "Timeout communicating with service."),
            subscriptionsUnsupported = of(-2, "Client does not support subscriptions."),
            extraParamsUnsupported = of(-2, "Client does not support extra params."),
            multiItemUnsupported = of(-2, "Client does not support multi-item purchases."),
            productDetailsUnsupported = of(-2, "Client does not support ProductDetails."),
            offerTokenUnsupported = of(-2, "Client does not support offer_id_token."),
            listenerMissing = of(5, "No purchases-updated listener is set.");

    public static d_2 of(int code, String message) {
        return new d_2(code, message);
    }
}
