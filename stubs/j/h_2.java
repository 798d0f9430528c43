// Stub of the SKU details listener.
package j;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public interface h_2 {
    void b(d_2 result, ArrayList<SkuDetails> details);
}
