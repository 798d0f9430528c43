package app.ads;

/**
 * One step that a caller runs once its own work (an ad, a check) is over.
 */
public interface ActionCallback {
    /**
     * Called once the caller's own step is over; takes and returns nothing.
     */
    void proceed();
}
