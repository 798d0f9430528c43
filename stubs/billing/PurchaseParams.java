// Stub of the purchase flow parameters.
package billing;

import com.google.android.gms.internal.play_billing.e;

import java.util.ArrayList;

import shared.ValueHolder;

public final class PurchaseParams {
    public boolean hasPackageName, offerPersonalized;
    public String accountId, profileId;
    public ValueHolder updateParams;
    public ArrayList skuDetailsList;
    public e productDetailsList;
}
