package app.equalizer;

/** Told the new step of an equalizer knob. */
public interface ValueChangeListener {
    /**
     * Called only when the step differs from the last one reported.
     */
    void onValueChanged(int value);
}
