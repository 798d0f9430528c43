// Stub of the SKU details query parameters: c_2 the product type, d the SKU ids.
package j;

import java.util.List;

public final class g_2 {
    public String c_2;
    public List<String> d;

    public g_2(int unused, boolean unused2) {
    }
}
