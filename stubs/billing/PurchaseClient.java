// Stub of the billing client's purchase calls: query owned purchases, acknowledge one.
package billing;

import java.util.List;

import j.d_2;
import params.QueryParams;

public interface PurchaseClient {
    void queryPurchases(QueryParams params, QueryListener listener);

    void acknowledge(String purchaseToken, AckListener listener);

    interface QueryListener {
        void restorePurchases(d_2 result, List purchases);
    }

    interface AckListener {
        void onAcknowledged(d_2 result);
    }
}
