/*
 * Declares onToggle, which takes a boolean checked state.
 */
package app.ads;

public interface ToggleCallback {
    void onToggle(boolean isChecked);
}
