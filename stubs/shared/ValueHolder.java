// Stub of the subscription update parameters: old purchase token, proration mode, external transaction id.
package shared;

public final class ValueHolder {
    public Object token;
    public int mode;
    public Object transactionId;

    public ValueHolder(char unused, int unused2) {
    }
}
