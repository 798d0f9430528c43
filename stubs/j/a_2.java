// Stub of the billing client's base type: the SKU details query.
package j;

public abstract class a_2 {
    public abstract void c(g_2 params, h_2 listener);
}
