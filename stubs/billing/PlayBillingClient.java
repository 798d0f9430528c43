// Stand-in billing client over PlayStore: connects at once, answers on the main thread from the store, runs buy-intent
// requests on a worker thread; purchase outcomes come back as a broadcast to the purchases-updated listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import j.a_2;
import j.b_2;
import j.d_2;
import j.f;
import j.g_2;
import j.h_2;
import params.QueryParams;

public final class PlayBillingClient extends a_2 implements PurchaseClient {
    static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    public final Context context;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Receiver receiverManager;
    public final String libraryVersion = "4.0.0";
    public boolean ready, subscriptionsSupported = true, extraParamsSupported = true, multiItemSupported = true,
            productDetailsSupported = true, offerTokensSupported = true, packageNameSupported = true,
            pendingPurchasesEnabled = true, alternativeBillingEnabled;
    public d_2 delivered;

    public PlayBillingClient(Context context, f listener) {
        this.context = context.getApplicationContext();
        receiverManager = new Receiver(listener);
        this.context.registerReceiver(receiverManager, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Marks the client ready and reports OK at once without binding any service, unlike the
     * billing library, which reports only after connecting to the store's billing service.
     */
    public void startConnection(b_2 listener) {
        ready = true;
        uiHandler.post(() -> listener.a(BillingResults.ok));
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void c(g_2 params, h_2 listener) {
        uiHandler.post(() -> {
            if (ready) listener.b(BillingResults.ok, PlayStore.skuDetails(params.c_2, params.d));
            else listener.b(BillingResults.serviceError, null);
        });
    }

    @Override
    public void queryPurchases(QueryParams params, QueryListener listener) {
        uiHandler.post(() -> {
            if (ready) listener.restorePurchases(BillingResults.ok, PlayStore.purchases(params.productType));
            else listener.restorePurchases(BillingResults.serviceError, new ArrayList<>());
        });
    }

    @Override
    public void acknowledge(String purchaseToken, AckListener listener) {
        uiHandler.post(() -> listener.onAcknowledged(ready ? BillingResults.of(PlayStore.acknowledge(purchaseToken), "") : BillingResults.serviceError));
    }

    /**
     * Ignores timeoutMs, onTimeout and handler and just submits the request, unlike the billing
     * library, which cancels an overrunning request and runs onTimeout.
     */
    public Future executeAsync(Callable request, long timeoutMs, Runnable onTimeout, Handler handler) {
        return worker.submit(request);
    }

    public void logEvent(BillingEvents event) {
        Log.d("BillingClient", "event " + event.reason + "/" + event.operation + ": " + event.result.b);
    }

    // Records the failed launch's result and hands it to the purchases-updated listener.
    public void deliverResult(d_2 result) {
        delivered = result;
        uiHandler.post(() -> receiverManager.receiver.a(result, null));
    }

    public static final class Receiver extends BroadcastReceiver {
        public final f receiver;

        Receiver(f receiver) {
            this.receiver = receiver;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            receiver.a(BillingResults.of(intent.getIntExtra("RESPONSE_CODE", 6), ""), null);
        }
    }
}
