/*
 * Dismisses the subscription dialog or launches a Play Billing purchase of the SkuDetails held by
 * the dialog's SubscriptionManager. The purchase path checks a one-item SKU list and fills
 * PurchaseParams. It then takes the manager's PlayBillingClient through listener, readiness and
 * capability checks, builds a buy-intent Bundle, runs a request with a 5000 ms wait and starts
 * ProxyBillingActivity with the returned BUY_INTENT. Each failure picks a BillingResults value and
 * logs it with BillingEvents.create. Except when the listener is missing, it also passes that
 * value to client.deliverResult before leaving the labeled launch block.
 */
package app.ads;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import billing.BillingEvents;
import billing.BillingResults;
import billing.BuyIntentRequest;
import billing.PlayBillingClient;
import billing.PurchaseParams;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.SubscriptionManager;
import com.google.android.gms.internal.play_billing.o_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import j.d_2;
import shared.Task;
import shared.ValueHolder;
import support.Casts;

/**
 * Shared by both dialog buttons: SubscriptionDialog builds the close button's listener with action
 * 0 and the continue button's with action 1.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Supplies both the SubscriptionManager used for billing and the price view that
     * PriceFetchCallback updates.
     */
    public final SubscriptionDialog dialog;

    public PurchaseClickListener(SubscriptionDialog subscriptionDialog, int i) {
        this.action = i;
        this.dialog = subscriptionDialog;
    }

    // Action 0 closes the dialog, any other starts the purchase flow
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                {
                    final SubscriptionDialog subscriptionDialog = this.dialog;
                    SubscriptionManager billing = subscriptionDialog.billing;
                    // Every purchase tap installs a new PriceFetchCallback for this dialog as the
                    // manager's priceCallback. This happens before the SkuDetails check, so the
                    // callback is set even when the tap does nothing else.
                    billing.priceCallback = new PriceFetchCallback(subscriptionDialog);
                    SkuDetails skuDetails = billing.skuDetails;
                    // With no SkuDetails loaded, the tap ends here without logging or delivering
                    // any billing result.
                    if (skuDetails != null) {
                        // The purchase list is built from this single SkuDetails, so it holds one
                        // non-null entry when the checks below run.
                        ArrayList arrayList = new ArrayList<>();
                        arrayList.add(skuDetails);
                        boolean isNotEmpty = !arrayList.isEmpty();
                        if (!isNotEmpty) {
                            throw new IllegalArgumentException("Details of the products must be provided.");
                        }
                        if (!isNotEmpty) {
                            throw null;
                        }
                        if (arrayList.contains(null)) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                        // Multi-SKU rule: each entry's a() result must equal the first entry's
                        // type, unless either value is "play_pass_subs". For example, a first
                        // entry of "subs" and another of "inapp" throws, while "subs" paired with
                        // "play_pass_subs" passes.
                        if (arrayList.size() > 1) {
                            SkuDetails first = (SkuDetails) arrayList.get(0);
                            String type = first.a();
                            int size2 = arrayList.size();
                            for (int i2 = 0; i2 < size2; i2++) {
                                SkuDetails value2 = (SkuDetails) arrayList.get(i2);
                                if (!type.equals("play_pass_subs") && !value2.a().equals("play_pass_subs")
                                        && !type.equals(value2.a())) {
                                    throw new IllegalArgumentException("SKUs should have the same type.");
                                }
                            }
                            // The package-name pass runs only after every entry has passed the
                            // type pass. It uses the same "play_pass_subs" exemption, keyed on the
                            // first entry's type and the entry's own a() result.
                            String packageName = first.b.optString("packageName");
                            int size3 = arrayList.size();
                            for (int i3 = 0; i3 < size3; i3++) {
                                SkuDetails value3 = (SkuDetails) arrayList.get(i3);
                                if (!type.equals("play_pass_subs") && !value3.a().equals("play_pass_subs")
                                        && !packageName.equals(value3.b.optString("packageName"))) {
                                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                                }
                            }
                        }
                        PurchaseParams params = new PurchaseParams();
                        // True when the first SKU has a non-empty "packageName". That alone makes
                        // the launch require client.extraParamsSupported further down, or it fails
                        // with extraParamsUnsupported.
                        params.hasPackageName = isNotEmpty
                                && !((SkuDetails) arrayList.get(0)).b.optString("packageName").isEmpty();
                        params.accountId = null;
                        params.profileId = null;
                        int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                        boolean hasExternalId = !TextUtils.isEmpty(null);
                        if (hasOldSku != 0 && hasExternalId) {
                            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                        }
                        // With no token, mode 0 and no transaction id, the update parameters add
                        // no prorationMode, oldSkuPurchaseToken or originalExternalTransactionId
                        // keys. They also don't by themselves demand extra-params support.
                        ValueHolder updateParams = new ValueHolder('\0', 13);
                        updateParams.token = null;
                        updateParams.mode = 0;
                        updateParams.transactionId = null;
                        params.updateParams = updateParams;
                        params.skuDetailsList = new ArrayList<>(arrayList);
                        params.offerPersonalized = false;
                        com.google.android.gms.internal.play_billing.c emptyMarker =
                                com.google.android.gms.internal.play_billing.e.c;
                        params.productDetailsList = com.google.android.gms.internal.play_billing.h_2.g;
                        // Both come from the SubscriptionManager. The activity supplies the intent
                        // read for proxy details and starts ProxyBillingActivity.
                        PlayBillingClient client = billing.billingClient;
                        Activity activity = billing.activity;
                        d_2 result;
                        // Each failure assigns result, logs it and leaves with break launch, which
                        // skips the remaining steps. Success falls through to the ok assignment at
                        // the end of the block.
                        launch: {
                            // A client without a receiverManager or receiver gets listenerMissing,
                            // which is logged with event 12 but not delivered.
                            if (client.receiverManager != null && client.receiverManager.receiver != null) {
                                // A client that is not ready fails with serviceError and event 2
                                // before any parameter is examined.
                                if (!client.isReady()) {
                                    result = BillingResults.serviceError;
                                    client.logEvent(BillingEvents.create(2, 2, result));
                                    client.deliverResult(result);
                                } else {
                                    // skuList is a fresh copy of params.skuDetailsList. Its first
                                    // entry supplies productId and the value compared with "subs",
                                    // and the rest feed the additional-SKU lists.
                                    ArrayList skuList = new ArrayList<>();
                                    skuList.addAll(params.skuDetailsList);
                                    // productList decides the productDetailsSupported check, the
                                    // apiVersion choice and which bundle branch runs.
                                    com.google.android.gms.internal.play_billing.e productList = params.productDetailsList;
                                    Iterator iterator = skuList.iterator();
                                    SkuDetails firstSku = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                                    Iterator productIterator = productList.iterator();
                                    Casts.check(productIterator.hasNext() ? productIterator.next() : null);
                                    String productId = firstSku.b.optString("productId");
                                    String skuType = firstSku.a();
                                    // Only "subs" is checked here: it needs
                                    // client.subscriptionsSupported and otherwise fails with event
                                    // 9.
                                    if (skuType.equals("subs") && !client.subscriptionsSupported) {
                                        o_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                        result = BillingResults.subscriptionsUnsupported;
                                        client.logEvent(BillingEvents.create(9, 2, result));
                                        client.deliverResult(result);
                                    } else {
                                        ValueHolder holder;
                                        // An account or profile id, a transaction id, a non-zero
                                        // mode, the package-name flag or a personalized offer each
                                        // require extraParamsSupported. holder is assigned inside
                                        // the condition and read only later in the same || chain,
                                        // so short-circuiting never reaches holder.mode
                                        // unassigned.
                                        if ((params.accountId != null || params.profileId != null
                                                || (String) (holder = params.updateParams).transactionId != null
                                                || holder.mode != 0 || params.hasPackageName || params.offerPersonalized)
                                                && !client.extraParamsSupported) {
                                            o_2.e("BillingClient",
                                                    "Current client doesn't support extra params for buy intent.");
                                            result = BillingResults.extraParamsUnsupported;
                                            client.logEvent(BillingEvents.create(18, 2, result));
                                            client.deliverResult(result);
                                        } else if (skuList.size() > 1 && !client.multiItemSupported) {
                                            o_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                            result = BillingResults.multiItemUnsupported;
                                            client.logEvent(BillingEvents.create(19, 2, result));
                                            client.deliverResult(result);
                                        } else if (!productList.isEmpty() && !client.productDetailsSupported) {
                                            o_2.e("BillingClient",
                                                    "Current client doesn't support purchases with ProductDetails.");
                                            result = BillingResults.productDetailsUnsupported;
                                            client.logEvent(BillingEvents.create(20, 2, result));
                                            client.deliverResult(result);
                                        } else {
                                            Future future;
                                            int errorCode;
                                            // With extra params supported, a Bundle-based
                                            // BuyIntentRequest is sent and errorCode is 78.
                                            // Otherwise a Task built from productId and skuType is
                                            // sent and errorCode is 80.
                                            if (client.extraParamsSupported) {
                                                boolean pendingEnabled = client.pendingPurchasesEnabled;
                                                boolean alternativeBilling = client.alternativeBillingEnabled;
                                                String libraryVersion = client.libraryVersion;
                                                Bundle bundle = new Bundle();
                                                // The bundle always starts with the client's library
                                                // version. Each single-valued optional key below is
                                                // added only when its source is non-empty, non-zero
                                                // or true.
                                                bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                int mode = params.updateParams.mode;
                                                if (mode != 0) {
                                                    bundle.putInt("prorationMode", mode);
                                                }
                                                if (!TextUtils.isEmpty(params.accountId)) {
                                                    bundle.putString("accountId", params.accountId);
                                                }
                                                if (!TextUtils.isEmpty(params.profileId)) {
                                                    bundle.putString("obfuscatedProfileId", params.profileId);
                                                }
                                                if (params.offerPersonalized) {
                                                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putStringArrayList("skusToReplace",
                                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                                }
                                                if (!TextUtils.isEmpty((String) params.updateParams.token)) {
                                                    bundle.putString("oldSkuPurchaseToken",
                                                            (String) params.updateParams.token);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("oldSkuPurchaseId", null);
                                                }
                                                if (!TextUtils.isEmpty((String) params.updateParams.transactionId)) {
                                                    bundle.putString("originalExternalTransactionId",
                                                            (String) params.updateParams.transactionId);
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("paymentsPurchaseParams", null);
                                                }
                                                // These two flags come from the client's own
                                                // settings, not from params.
                                                if (pendingEnabled) {
                                                    bundle.putBoolean("enablePendingPurchases", true);
                                                }
                                                if (alternativeBilling) {
                                                    bundle.putBoolean("enableAlternativeBilling", true);
                                                }
                                                // offerTokens, offerIds, offerTypes and docIds get
                                                // one entry per SKU, empty or zero included, so
                                                // their positions line up with skuList. Each list is
                                                // sent only if some entry is non-empty or non-zero.
                                                // Example: SKUs with offer tokens "t1" and "" give
                                                // SKU_OFFER_ID_TOKEN_LIST ["t1", ""].
                                                if (!skuList.isEmpty()) {
                                                    ArrayList<String> tokens = new ArrayList<>();
                                                    ArrayList<String> offerTokens = new ArrayList<>();
                                                    ArrayList<String> offerIds = new ArrayList<>();
                                                    ArrayList<Integer> offerTypes = new ArrayList<>();
                                                    ArrayList<String> docIds = new ArrayList<>();
                                                    boolean hasOfferToken = false;
                                                    boolean hasOfferId = false;
                                                    boolean hasOfferType = false;
                                                    boolean hasDocId = false;
                                                    for (Object item : skuList) {
                                                        SkuDetails sku = (SkuDetails) item;
                                                        // skuDetailsToken values are collected without
                                                        // placeholders, so that list can be shorter than
                                                        // skuList.
                                                        if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                                            tokens.add(sku.b.optString("skuDetailsToken"));
                                                        }
                                                        String offerToken = sku.b.optString("offerIdToken");
                                                        // An empty "offerIdToken" value falls back to the
                                                        // "offer_id_token" key.
                                                        if (offerToken.isEmpty()) {
                                                            offerToken = sku.b.optString("offer_id_token");
                                                        }
                                                        String offerId = sku.b.optString("offer_id");
                                                        int offerType = sku.b.optInt("offer_type");
                                                        String docId = sku.b.optString("serializedDocid");
                                                        offerTokens.add(offerToken);
                                                        hasOfferToken |= !TextUtils.isEmpty(offerToken);
                                                        offerIds.add(offerId);
                                                        hasOfferId |= !TextUtils.isEmpty(offerId);
                                                        offerTypes.add(Integer.valueOf(offerType));
                                                        // An offerType of 0 counts as absent, so
                                                        // SKU_OFFER_TYPE_LIST goes out only when some SKU
                                                        // has a non-zero type.
                                                        hasOfferType |= offerType != 0;
                                                        hasDocId |= !TextUtils.isEmpty(docId);
                                                        docIds.add(docId);
                                                    }
                                                    if (!tokens.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", tokens);
                                                    }
                                                    if (hasOfferToken) {
                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                    }
                                                    if (hasOfferId) {
                                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                    }
                                                    if (hasOfferType) {
                                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                    }
                                                    if (hasDocId) {
                                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                                    }
                                                    // The first SKU travels as productId and skuType on
                                                    // the request itself. Only entries from index 1 go
                                                    // into additionalSkus and additionalSkuTypes, so
                                                    // three SKUs give two entries in each list.
                                                    if (skuList.size() > 1) {
                                                        ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                                        ArrayList<String> additionalTypes = new ArrayList<>(skuList.size() - 1);
                                                        for (int i4 = 1; i4 < skuList.size(); i4++) {
                                                            additionalSkus.add(((SkuDetails) skuList.get(i4)).b
                                                                    .optString("productId"));
                                                            additionalTypes.add(((SkuDetails) skuList.get(i4)).a());
                                                        }
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                                    }
                                                } else {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                                                    ArrayList<String> additionalTypes = new ArrayList<>(productList.size() - 1);
                                                    ArrayList<String> tokens = new ArrayList<>();
                                                    ArrayList<String> offerTokens = new ArrayList<>();
                                                    ArrayList<String> docIds = new ArrayList<>();
                                                    if (productList.size() > 0) {
                                                        Casts.check(productList.get(0));
                                                        throw null;
                                                    }
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                    if (!tokens.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", tokens);
                                                    }
                                                    if (!docIds.isEmpty()) {
                                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docIds);
                                                    }
                                                    if (!additionalSkus.isEmpty()) {
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalTypes);
                                                    }
                                                }
                                                // In the SKU path this key is present when some SKU
                                                // had an offer token. It then needs
                                                // offerTokensSupported, and without it the launch
                                                // stops with event 21.
                                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")
                                                        && !client.offerTokensSupported) {
                                                    result = BillingResults.offerTokenUnsupported;
                                                    client.logEvent(BillingEvents.create(21, 2, result));
                                                    client.deliverResult(result);
                                                    break launch;
                                                }
                                                boolean hasSkuPackage;
                                                // Records whether the first SKU named a package. The
                                                // package is sent as skuPackageName, and the flag
                                                // helps choose apiVersion.
                                                if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                                                    bundle.putString("skuPackageName",
                                                            firstSku.b.optString("packageName"));
                                                    hasSkuPackage = true;
                                                } else {
                                                    hasSkuPackage = false;
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("accountName", null);
                                                }
                                                // Proxy details come from the SubscriptionManager
                                                // activity's intent. A null intent is only logged,
                                                // and a non-empty "PROXY_PACKAGE" extra adds
                                                // proxyPackage plus that package's versionName.
                                                Intent intent = activity.getIntent();
                                                if (intent == null) {
                                                    o_2.e("BillingClient", "Activity's intent is null.");
                                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                    bundle.putString("proxyPackage", proxyPackage);
                                                    try {
                                                        bundle.putString("proxyPackageVersion",
                                                                client.context.getPackageManager()
                                                                .getPackageInfo(proxyPackage, 0).versionName);
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        // A package the package manager does not know does
                                                        // not stop the launch; the version field records
                                                        // this text instead.
                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }
                                                // Chosen in order: 17 when product details are
                                                // supported and productDetailsList is non-empty,
                                                // else 15 when packageNameSupported and the first
                                                // SKU has a package, else 9 with pending purchases
                                                // enabled, else 6. Example: an empty product list,
                                                // packageNameSupported true and a SKU with a package
                                                // give 15.
                                                int apiVersion = client.productDetailsSupported && !productList.isEmpty() ? 17
                                                        : client.packageNameSupported && hasSkuPackage ? 15
                                                        : client.pendingPurchasesEnabled ? 9 : 6;
                                                // The request carries params and the finished
                                                // bundle, and is submitted with the client's UI
                                                // handler.
                                                future = client.executeAsync(
                                                        new BuyIntentRequest(client, apiVersion, productId, skuType, params, bundle),
                                                        5000L, null, client.uiHandler);
                                                errorCode = 78;
                                            } else {
                                                future = client.executeAsync(new Task(client, productId, 2, skuType),
                                                        5000L, null, client.uiHandler);
                                                errorCode = 80;
                                            }
                                            // A timeout or a cancelled future gives
                                            // BillingResults.timeout with event 4. Any other
                                            // exception, such as an interrupted wait or a failure
                                            // inside the request, gives serviceError with event 5.
                                            try {
                                                // Having no future to wait on fails with
                                                // serviceError and event 25.
                                                if (future == null) {
                                                    result = BillingResults.serviceError;
                                                    client.logEvent(BillingEvents.create(25, 2, result));
                                                    client.deliverResult(result);
                                                    break launch;
                                                }
                                                // onClick runs on the UI thread, so this get blocks
                                                // the UI for up to 5000 ms while the request
                                                // completes.
                                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = o_2.a(response, "BillingClient");
                                                String debugMessage = o_2.c(response, "BillingClient");
                                                // A non-zero responseCode becomes
                                                // BillingResults.of(responseCode, debugMessage). The
                                                // event code is 23 when a bundle came back, and
                                                // otherwise errorCode from the chosen path.
                                                if (responseCode != 0) {
                                                    o_2.e("BillingClient",
                                                            "Unable to buy item, Error response code: " + responseCode);
                                                    d_2 error = BillingResults.of(responseCode, debugMessage);
                                                    client.logEvent(BillingEvents.create(
                                                            response != null ? 23 : errorCode, 2, error));
                                                    client.deliverResult(error);
                                                    result = error;
                                                    break launch;
                                                }
                                                // The BUY_INTENT PendingIntent from the response
                                                // goes to ProxyBillingActivity, which is started
                                                // from the SubscriptionManager's activity rather
                                                // than from the dialog.
                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                intent.putExtra("BUY_INTENT",
                                                        (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                activity.startActivity(intent);
                                            } catch (TimeoutException | CancellationException e) {
                                                o_2.f("BillingClient",
                                                        "Time out while launching billing flow. Try to reconnect", e);
                                                result = BillingResults.timeout;
                                                client.logEvent(BillingEvents.create(4, 2, result));
                                                client.deliverResult(result);
                                                break launch;
                                            } catch (Exception e) {
                                                o_2.f("BillingClient",
                                                        "Exception while launching billing flow. Try to reconnect", e);
                                                result = BillingResults.serviceError;
                                                client.logEvent(BillingEvents.create(5, 2, result));
                                                client.deliverResult(result);
                                                break launch;
                                            }
                                            // Success here means only that the billing screen was
                                            // started; this path passes nothing to deliverResult.
                                            result = BillingResults.ok;
                                        }
                                    }
                                }
                            } else {
                                result = BillingResults.listenerMissing;
                                client.logEvent(BillingEvents.create(12, 2, result));
                            }
                        }
                        int _rc = result.b;
                    }
                    return;
                }
        }
    }
}
