package j;

// Stub of the billing connection listener.
public interface b_2 {
    void a(d_2 result);

    void onBillingServiceDisconnected();
}
