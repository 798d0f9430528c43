package app.equalizer;

/** A saved equalizer preset: its name and the five band sliders (0..100). */
public final class PresetItem {
    public final String name;
    /**
     * Slider values as read from the Equalizer table, in column order slide1 to slide5.
     */
    public final int slide1, slide2, slide3, slide4, slide5;

    public PresetItem(String name, int slide1, int slide2, int slide3, int slide4, int slide5) {
        this.name = name;
        this.slide1 = slide1;
        this.slide2 = slide2;
        this.slide3 = slide3;
        this.slide4 = slide4;
        this.slide5 = slide5;
    }
}
