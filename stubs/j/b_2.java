// Stub of the billing connection listener.
package j;

public interface b_2 {
    void a(d_2 result);

    void onBillingServiceDisconnected();
}
