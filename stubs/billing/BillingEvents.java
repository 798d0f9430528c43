// Stub of a billing telemetry event: reason, operation, result.
package billing;

import j.d_2;

public final class BillingEvents {
    public final int reason, operation;
    public final d_2 result;

    private BillingEvents(int reason, int operation, d_2 result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents create(int reason, int operation, d_2 result) {
        return new BillingEvents(reason, operation, result);
    }
}
