// Stub of the purchases-updated listener: the outcome of a purchase flow.
package j;

public interface f {
    void a(d_2 result, java.util.List purchases);
}
