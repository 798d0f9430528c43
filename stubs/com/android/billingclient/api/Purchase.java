// Stub of a purchase: product, type, token, state (1 bought) and whether it is acknowledged.
package com.android.billingclient.api;

public final class Purchase {
    public final String sku, type, token;
    /**
     * Fixed at 1 here; the library's Purchase can also report 2, pending.
     */
    public final int state = 1;
    public volatile boolean acknowledged;

    public Purchase(String sku, String type, String token) {
        this.sku = sku;
        this.type = type;
        this.token = token;
    }
}
