/*
 * Equalizer screen that drives three audio effects (Equalizer, BassBoost and Virtualizer, on audio
 * session 0 with priority 100) and mirrors their state in the default shared preferences. onCreate
 * makes the effects. onCreateView wires five band seek bars, three knobs, a reset button and a
 * preset spinner, reads the band range and preset names from the equalizer and the preset
 * database, and seeds preferences on first run. Band sliders use a 0 to 100 scale that
 * saveSettings and loadSettings convert to and from millibel levels through minLevel and maxLevel,
 * so the range must be read before those conversions mean anything. onDestroy releases the
 * effects.
 */
package app.ads;

import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.PresetDatabase;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.EqualizerComponents.Knob;

import app.equalizer.PresetItem;
import app.helper.ActivityHelper;
import touch.ConsumingTouchListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EqualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
  /**
   * Presets read from the preset database in onCreateView; their names follow the device presets
   * in presetNames.
   */
  public ArrayList<PresetItem> presets;

  /**
   * Spinner entries in order: the equalizer's built-in presets, then database preset names, then
   * Custom appended last by setupPresetAdapter. With an equalizer present, index size()-1
   * therefore means custom band levels.
   */
  public ArrayList<String> presetNames;

  /**
   * Left null if the constructor in onCreate threw.
   */
  public Equalizer equalizer = null;
  public BassBoost bassBoost = null;
  public Virtualizer virtualizer = null;
  public PresetDatabase dbHelper;

  /**
   * Bands the equalizer reports, set in onCreateView. It stays 0 without an equalizer, so
   * updateSliders then does nothing.
   */
  public int bandCount;
  /**
   * minLevel and maxLevel hold the band level range in millibels from getBandLevelRange, for
   * example -1500 and 1500, giving a span of 3000. The 0 and 100 defaults apply until onCreateView
   * reads the range.
   */
  public int minLevel = 0;
  public int maxLevel = 100;

  public final int maxStrength = 100;

  /**
   * Fixed at five by the layout; index i pairs a bar and a label with equalizer band i.
   */
  public final SeekBar[] bandSeekBars = new SeekBar[5];
  public final TextView[] bandLabels = new TextView[5];
  public Knob bassKnob;
  public Knob virtKnob;
  public Knob loudKnob;
  public Button resetButton;
  public Spinner presetSpinner;
  /**
   * Always true, so the seek callbacks are gated only on the equalizer being present.
   */
  public final boolean seekEnabled = true;
  /**
   * Selected spinner position, persisted as spinnerpos; it equals presetNames.size()-1 when Custom
   * is selected.
   */
  public int presetIndex = 0;
  /**
   * Starts false and is set once the first view creation has enabled the controls and effects.
   */
  public boolean controlsEnabled = false;

  public EqualizerFragment() {}

  /**
   * getCenterFreq reports milliHertz, so dividing by 1000 gives Hz and by 1000000 gives kHz: 60000
   * becomes 60Hz and 14000000 becomes 14kHz. Values under 1000 give an empty string. Integer
   * division drops fractions, so 3600000 shows as 3kHz.
   */
  public static String formatFrequency(int frequency) {
    if (frequency < 1000) {
      return "";
    }
    if (frequency < 1000000) {
      return (frequency / 1000) + "Hz";
    }
    return (frequency / 1000000) + "kHz";
  }

  /**
   * Pushes stored preferences back into the effects. It first sets bass boost and virtualizer
   * strengths, with a missing key read as 0. It then applies either the stored preset or, when
   * Custom is selected, each band level from its 0 to 100 slider value. A missing effect is
   * created here. Failures are printed and skipped, so earlier steps stay applied.
   */
  public final void loadSettings() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    presetIndex = prefs.getInt("spinnerpos", 0);
    try {
      if (bassBoost != null) {
        bassBoost.setStrength((short) prefs.getInt("bbslider", 0));
      } else {
        try {
          bassBoost = new BassBoost(100, 0);
          bassBoost.setStrength((short) prefs.getInt("bbslider", 0));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (virtualizer != null) {
        virtualizer.setStrength((short) prefs.getInt("virslider", 0));
      } else {
        try {
          virtualizer = new Virtualizer(100, 0);
          virtualizer.setStrength((short) prefs.getInt("virslider", 0));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    // Any position other than the last goes to usePreset, and database presets take this path too.
    // A failure there is printed and ignored.
    if (presetIndex != (presetNames.size() - 1)) {
      try {
        equalizer.usePreset((short) presetIndex);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      try {
        // Slider value s maps to minLevel + s*(maxLevel-minLevel)/100. On a -1500..1500 range, 50
        // gives 0 mB and 100 gives 1500 mB. Only UnsupportedOperationException is caught in this
        // block.
        equalizer.setBandLevel((short) 0, (short) (minLevel + prefs.getInt("slider0", 0) * (maxLevel - minLevel) / 100));
        equalizer.setBandLevel((short) 1, (short) (minLevel + prefs.getInt("slider1", 0) * (maxLevel - minLevel) / 100));
        equalizer.setBandLevel((short) 2, (short) (minLevel + prefs.getInt("slider2", 0) * (maxLevel - minLevel) / 100));
        equalizer.setBandLevel((short) 3, (short) (minLevel + prefs.getInt("slider3", 0) * (maxLevel - minLevel) / 100));
        equalizer.setBandLevel((short) 4, (short) (minLevel + prefs.getInt("slider4", 0) * (maxLevel - minLevel) / 100));
      } catch (UnsupportedOperationException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Records the current effect state. It marks initial so that onCreateView skips first-run
   * seeding, stores the selected position and the rounded strengths, and writes band sliders only
   * when Custom is selected. apply updates the in-memory preferences at once, so a loadSettings
   * call straight after reads these values.
   */
  public final void saveSettings() {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    final SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("initial", true);
    editor.putInt("spinnerpos", presetIndex);
    try {
      if (bassBoost != null) {
        editor.putInt("bbslider", bassBoost.getRoundedStrength());
      } else {
        try {
          bassBoost = new BassBoost(100, 0);
          editor.putInt("bbslider", bassBoost.getRoundedStrength());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (virtualizer != null) {
        editor.putInt("virslider", virtualizer.getRoundedStrength());
      } else {
        try {
          virtualizer = new Virtualizer(100, 0);
          editor.putInt("virslider", virtualizer.getRoundedStrength());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Throwable e) {
      // If reading the strengths threw, all three strength keys fall back to 0, including
      // loudslider, which is stored as a float.
      editor.putInt("bbslider", 0);
      editor.putInt("virslider", 0);
      editor.putFloat("loudslider", 0);
      e.printStackTrace();
    }
    if (presetIndex == presetNames.size() - 1) {
      // Inverse of the loadSettings mapping: level L becomes 50 + L*100/(maxLevel-minLevel). On a
      // -1500..1500 range, 0 mB stores 50 and 1500 mB stores 100.
      editor.putInt("slider0", 50 + equalizer.getBandLevel((short) 0) * 100 / (maxLevel - minLevel));
      editor.putInt("slider1", 50 + equalizer.getBandLevel((short) 1) * 100 / (maxLevel - minLevel));
      editor.putInt("slider2", 50 + equalizer.getBandLevel((short) 2) * 100 / (maxLevel - minLevel));
      editor.putInt("slider3", 50 + equalizer.getBandLevel((short) 3) * 100 / (maxLevel - minLevel));
      editor.putInt("slider4", 50 + equalizer.getBandLevel((short) 4) * 100 / (maxLevel - minLevel));
    }
    editor.apply();
  }

  /**
   * A RuntimeException from the database or equalizer constructor is swallowed and leaves that
   * field null; if the database throws, the equalizer is never built. A bass boost or virtualizer
   * failure goes to ActivityHelper.handleEffectError, and a throwing BassBoost leaves the
   * virtualizer uncreated.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      dbHelper = new PresetDatabase(requireContext(), "Equalizer", null, 1);
      equalizer = new Equalizer(100, 0);
    } catch (final RuntimeException ex) {}
    try {
      bassBoost = new BassBoost(100, 0);
      virtualizer = new Virtualizer(100, 0);
    } catch (final RuntimeException ex) {
      ActivityHelper.handleEffectError(requireActivity());
    }
  }

  /** Frees the effects' native instances; a recreated fragment makes its own in onCreate. */
  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (equalizer != null) {
      equalizer.release();
    }
    if (bassBoost != null) {
      bassBoost.release();
    }
    if (virtualizer != null) {
      virtualizer.release();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.activity_equalizer, container, false);

    Toolbar toolbar = v.findViewById(R.id.toolbar);
    FragmentActivity activity = getActivity();
    // With an AppCompat host, the toolbar becomes the support action bar with an up arrow. Any
    // other host gets a back icon and a click listener set on the toolbar itself.
    if (activity != null) {
      if (activity instanceof AppCompatActivity) {
        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        compatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = compatActivity.getSupportActionBar();
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setDisplayShowHomeEnabled(true);
        }
      } else {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.CloseClickListener(this, 1));
      }
    }

    resetButton = v.findViewById(R.id.reset);
    bassKnob = v.findViewById(R.id.bbknob);
    virtKnob = v.findViewById(R.id.virknob);
    loudKnob = v.findViewById(R.id.loudknob);
    final ScrollView scroll = v.findViewById(R.id.scroll);
    final LinearLayout ll = v.findViewById(R.id.linearLayout);
    presetSpinner = v.findViewById(R.id.presetSpinner);
    // Limit the height of the spinner's dropdown through its private popup field
    try {
      final Field popup = Spinner.class.getDeclaredField("mPopup");
      popup.setAccessible(true);
      ListPopupWindow popupWindow = (ListPopupWindow) popup.get(presetSpinner);
      // The height is in pixels. If the field is missing or holds another popup type, the
      // exception is swallowed and the default height stays.
      popupWindow.setHeight(300);
    } catch (final ClassCastException | IllegalAccessException | NoClassDefFoundError | NoSuchFieldException ignored) {
    }

    bandSeekBars[0] = v.findViewById(R.id.seek_bar_1);
    bandLabels[0] = v.findViewById(R.id.label_1);
    bandSeekBars[1] = v.findViewById(R.id.seek_bar_2);
    bandLabels[1] = v.findViewById(R.id.label_2);
    bandSeekBars[2] = v.findViewById(R.id.seek_bar_3);
    bandLabels[2] = v.findViewById(R.id.label_3);
    bandSeekBars[3] = v.findViewById(R.id.seek_bar_4);
    bandLabels[3] = v.findViewById(R.id.label_4);
    bandSeekBars[4] = v.findViewById(R.id.seek_bar_5);
    bandLabels[4] = v.findViewById(R.id.label_5);

    // Runs only on this instance's first view creation. It enables every control and each effect
    // that exists, then sets the flag so a recreated view skips this step.
    if (!controlsEnabled) {
      presetSpinner.setEnabled(true);
      bandSeekBars[0].setEnabled(true);
      bandSeekBars[1].setEnabled(true);
      bandSeekBars[2].setEnabled(true);
      bandSeekBars[3].setEnabled(true);
      bandSeekBars[4].setEnabled(true);
      bassKnob.setEnabled(true);
      virtKnob.setEnabled(true);
      loudKnob.setEnabled(true);
      resetButton.setEnabled(true);
      controlsEnabled = true;
      if (bassBoost != null) {
        bassBoost.setEnabled(true);
      }
      if (virtualizer != null) {
        virtualizer.setEnabled(true);
      }
      if (equalizer != null) {
        equalizer.setEnabled(true);
      }
    }

    // Needs the dbHelper built in onCreate.
    presets = dbHelper.getPresets();

    final LinearLayout preset = v.findViewById(R.id.preset);
    presetNames = new ArrayList<>();
    // Band data and spinner entries need the equalizer. Without it, bandCount stays 0, minLevel
    // and maxLevel keep 0 and 100, and the spinner gets no adapter.
    if (equalizer != null) {
      bandCount = equalizer.getNumberOfBands();

      final short[] bandLevelRange = equalizer.getBandLevelRange();
      minLevel = bandLevelRange[0];
      maxLevel = bandLevelRange[1];

      // Only bands present on both the device and the layout get this listener and a frequency
      // label.
      for (short i = 0; i < bandCount && i < 5; i++) {
        bandSeekBars[i].setOnSeekBarChangeListener(this);
        bandLabels[i].setText(formatFrequency(equalizer.getCenterFreq(i)));
      }

      for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
        presetNames.add(equalizer.getPresetName(i));
      }

      // Database names come after the device presets, so a database preset's spinner position is
      // its list index plus getNumberOfPresets().
      for (int i = 0; i < presets.size(); i++) {
        final PresetItem temp = dbHelper.getPresets().get(i);
        presetNames.add(temp.name);
      }
      setupPresetAdapter();
    }
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
    final SharedPreferences.Editor prefEditor = prefs.edit();
    // First run only: seeds preferences from the effects' current state so loadSettings finds
    // values. A spinnerpos of 0 selects the first device preset.
    if (!prefs.contains("initial")) {
      prefEditor.putBoolean("initial", true);
      // An effect the device lacks leaves its keys absent, and loadSettings falls back to 0.
      if (bassBoost != null) {
        prefEditor.putInt("bbslider", bassBoost.getRoundedStrength());
      }
      // On older versions virslider stays absent too.
      if (virtualizer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        prefEditor.putInt("virslider", virtualizer.getRoundedStrength());
      }
      if (equalizer != null) {
        prefEditor.putInt("slider0", 50 + equalizer.getBandLevel((short) 0) * 100 / (maxLevel - minLevel));
        prefEditor.putInt("slider1", 50 + equalizer.getBandLevel((short) 1) * 100 / (maxLevel - minLevel));
        prefEditor.putInt("slider2", 50 + equalizer.getBandLevel((short) 2) * 100 / (maxLevel - minLevel));
        prefEditor.putInt("slider3", 50 + equalizer.getBandLevel((short) 3) * 100 / (maxLevel - minLevel));
        prefEditor.putInt("slider4", 50 + equalizer.getBandLevel((short) 4) * 100 / (maxLevel - minLevel));
      }
      prefEditor.putInt("spinnerpos", 0);
      prefEditor.apply();
    }
    // The three knobs share StrengthListener and are told apart by modes 2, 1 and 0.
    presetSpinner.setOnItemSelectedListener(new PresetSelectedListener(this));
    resetButton.setOnClickListener(new CustomPresetClickListener(this));
    loudKnob.setOnStateChanged(new StrengthListener(this, 2));
    bassKnob.setOnStateChanged(new StrengthListener(this, 1));
    virtKnob.setOnStateChanged(new StrengthListener(this, 0));
    // Every bar in the array gets a ConsumingTouchListener with mode 1, including bars beyond
    // bandCount.
    for (SeekBar seekBar : bandSeekBars) {
        seekBar.setOnTouchListener(new ConsumingTouchListener(1));
    }

    return v;
  }

  /**
   * Appends Custom as the final entry, which is what makes presetNames.size()-1 mean custom
   * levels. The adapter then shows the names with the app's spinner layouts.
   */
  public final void setupPresetAdapter() {
    presetNames.add("Custom");
    final ArrayAdapter<String> adapter =
        new ArrayAdapter<String>(getContext(), R.layout.spinner_item, presetNames);
    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    presetSpinner.setAdapter(adapter);
  }

  /**
   * Sets each bar from the equalizer's current level using the saveSettings mapping. Without an
   * equalizer, every bar goes to 50, the midpoint.
   */
  public final void updateSliders() {
    for (int i = 0; i < bandCount; i++) {
      final short bandLevel = equalizer != null ? equalizer.getBandLevel((short) i) : 0;
      bandSeekBars[i].setProgress(50 + bandLevel * 100 / (maxLevel - minLevel));
    }
  }

  /**
   * fromUser is not checked, so programmatic setProgress calls land here as well as drags.
   * Progress p gives level minLevel + span*p/100; on -1500..1500, p = 70 gives 600 mB, which the
   * label shows as 6 dB. The method then saves, reloads, reselects the preset and refreshes all
   * bars, so both the stored state and the UI follow each change.
   */
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    if (equalizer != null && seekEnabled) {
      final int level = minLevel + (maxLevel - minLevel) * progress / 100;
      for (short i = 0; i < bandCount; i++) {
        if (bandSeekBars[i] == seekBar) {
          try {
            equalizer.setBandLevel(i, (short) level);
            bandLabels[i].setText((level / 100) + " dB");
            saveSettings();
            loadSettings();
            presetSpinner.setSelection(presetIndex);
            updateSliders();
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        }
      }
    }
  }

  /**
   * Touching any band bar first switches the spinner and presetIndex to Custom. The
   * onProgressChanged calls that follow then save per-band levels instead of a preset.
   */
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    presetSpinner.setSelection(presetNames.size() - 1);
    presetIndex = presetNames.size() - 1;
  }

  /**
   * When the drag ends, the label switches back from the dB readout to the band's frequency.
   */
  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    if (equalizer != null && seekEnabled) try {
      for (short i = 0; i < bandCount; ++i)
        if (bandSeekBars[i] == seekBar) {
          bandLabels[i].setText(formatFrequency(equalizer.getCenterFreq(i)));
          break;
        }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
