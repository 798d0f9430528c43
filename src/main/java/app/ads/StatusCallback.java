/*
 * Declares onResult, which takes a message string, and a no-argument onDone.
 */
package app.ads;

public interface StatusCallback {
    void onResult(String message);
    void onDone();
}
