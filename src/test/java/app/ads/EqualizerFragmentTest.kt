/*
 * Robolectric tests drive the equalizer screen through real touches, spinner choices and dialog
 * clicks, then read back effect parameters, labels, saved preferences and the preset database.
 * giveDeviceEffects hooks an activity's fragment manager so that each EqualizerFragment's effects
 * receive device values after the fragment is created and before its view reads them, which is why
 * open registers it before committing. The two shadow classes make the Equalizer and BassBoost
 * constructors throw, for the test of a device lacking those effects.
 */
package app.ads

import android.app.Application
import android.content.ContentValues
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.ads.PresetDatabase
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Before an equalizer fragment's view is built, its effects get what a device reports (the shadows answer
// unset values in 4 bytes): a -1500..1500 mB range, flat bands centred at 60, 120.. Hz, the given device
// presets, zero strengths.
fun giveDeviceEffects(activity: FragmentActivity, vararg devicePresets: String) {
    // Registered non-recursively, so only fragments added directly to this manager are seen;
    // onFragmentCreated runs once the fragment's onCreate has returned and before its view is
    // created, so these values are in place when the view first reads them.
    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
            if (f !is EqualizerFragment) return
            val eq = f.equalizer
            // Packed as two shorts in native byte order, lower bound first, filling exactly the 4
            // bytes.
            eq.setParameter(1, ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort(-1500).putShort(1500).array())
            // Centre frequencies are in milliHertz: band b gets 60000*(b+1), so band 0 is 60 Hz,
            // labelled "60Hz", and band 4 is 300 Hz.
            for (b in 0..4) eq.setParameter(intArrayOf(3, b), intArrayOf(60000 * (b + 1)))
            for (b in 0..4) eq.setBandLevel(b.toShort(), 0)
            // The count goes into the parameter and, with the names, into the Equalizer's own
            // fields, so both read back as the given presets.
            eq.setParameter(7, devicePresets.size.toShort())
            ReflectionHelpers.setField(eq, "mNumPresets", devicePresets.size)
            ReflectionHelpers.setField(eq, "mPresetNames", devicePresets)
            f.bassBoost.setStrength(0)
            f.virtualizer.setStrength(0)
        }
    }, false)
}

// A device without these effects: creating one throws, as AudioEffect does when the engine refuses it.
@Implements(Equalizer::class)
class NoEqualizer {
    @Implementation protected fun __constructor__(priority: Int, audioSession: Int): Unit = throw UnsupportedOperationException()
}

/**
 * The virtualizer is left constructible, so that test sees a device missing only some effects.
 */
@Implements(BassBoost::class)
class NoBassBoost {
    @Implementation protected fun __constructor__(priority: Int, audioSession: Int): Unit = throw UnsupportedOperationException()
}

/**
 * The plain Application replaces the manifest's application class, so its start-up work does not
 * run in these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EqualizerFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var activity: FragmentActivity

    /**
     * Runs every task queued on the paused main looper, so commits, posted UI updates and listener
     * callbacks finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Hosts the fragment on the back stack as MainClickListener does.
    private fun open(vararg devicePresets: String): EqualizerFragment {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
        // The hook must be in place before the commit below, since it acts only when the fragment
        // is created.
        giveDeviceEffects(activity, *devicePresets)
        val f = EqualizerFragment()
        // Added with a back-stack entry, so popping it leaves the activity open, as
        // toolbarBackClosesTheFragment expects.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).addToBackStack(null).commit()
        idle()
        return f
    }

    /**
     * Builds one single-pointer event at (x, y) in the view's own coordinates, dispatches it
     * straight to the view and recycles it; a drag therefore needs separate DOWN, MOVE and UP
     * calls.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) {
        val e = MotionEvent.obtain(0, 0, action, x, y, 0)
        v.dispatchTouchEvent(e)
        e.recycle()
    }

    /**
     * Spinner items in adapter order, e.g. Rock, Pop, Mine, Custom with two device presets and one
     * saved preset.
     */
    private fun items(f: EqualizerFragment) = (0 until f.presetSpinner.count).map { f.presetSpinner.getItemAtPosition(it) }

    /**
     * Only the latest toast is compared, so each call must follow the action whose toast it
     * checks.
     */
    private fun assertToast(id: Int) = assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast())

    /**
     * Pressing mid-bar and moving 50 px past the right edge drives progress to its top, 100; over
     * -1500..1500 mB that is -1500 + 100*30 = 1500 mB, shown as 15 dB while held. Release restores
     * the Hz label and moves the spinner from Rock to Custom, position 2 after Rock and Pop;
     * slider0 keeps the progress, not the millibels.
     */
    @Test
    fun draggingBandSliderSetsBandShowsDbAndSelectsCustom() {
        val f = open("Rock", "Pop")
        val bar = f.bandSeekBars[0]
        assertEquals("Rock", f.presetSpinner.selectedItem)
        touch(bar, MotionEvent.ACTION_DOWN, bar.width / 2f, 10f)
        touch(bar, MotionEvent.ACTION_MOVE, bar.width + 50f, 10f)
        assertEquals("15 dB", f.bandLabels[0].text.toString())
        touch(bar, MotionEvent.ACTION_UP, bar.width + 50f, 10f)
        idle()
        assertEquals("60Hz", f.bandLabels[0].text.toString())
        assertEquals(100, bar.progress)
        assertEquals(1500, f.equalizer.getBandLevel(0).toInt())
        assertEquals("Custom", f.presetSpinner.selectedItem)
        assertEquals(2, prefs.getInt("spinnerpos", -1))
        assertEquals(100, prefs.getInt("slider0", -1))
    }

    /**
     * A saved preset is listed between device presets and Custom. Its stored values are
     * progresses, each mapped to -1500 + p*30 mB, so 100, 0, 50, 25, 75 become 1500, -1500, 0,
     * -750, 750. Choosing Pop, position 1, makes the Equalizer's current preset 1.
     */
    @Test
    fun presetsListDeviceThenSavedThenCustomAndApplyOnChoice() {
        // use closes the helper after the insert; the columns slide1 to slide5 hold one band's
        // progress each.
        PresetDatabase(app, "Equalizer", null, 1).use {
            it.writableDatabase.insert("Equalizer", null, ContentValues().apply {
                put("name", "Mine"); put("slide1", 100); put("slide2", 0); put("slide3", 50); put("slide4", 25); put("slide5", 75)
            })
        }
        val f = open("Rock", "Pop")
        assertEquals(listOf("Rock", "Pop", "Mine", "Custom"), items(f))
        f.presetSpinner.setSelection(1)
        idle()
        assertEquals(1, f.equalizer.currentPreset.toInt())
        assertEquals(1, prefs.getInt("spinnerpos", -1))
        f.presetSpinner.setSelection(2)
        idle()
        assertEquals(listOf(1500, -1500, 0, -750, 750), (0..4).map { f.equalizer.getBandLevel(it.toShort()).toInt() })
        assertEquals(listOf(100, 0, 50, 25, 75), f.bandSeekBars.map { it.progress })
        assertEquals(2, prefs.getInt("spinnerpos", -1))
    }

    /**
     * Strength is the knob's step times 100, the step taken from where the knob is pressed: top
     * gives 500, right 800. The same strengths are saved under virslider and bbslider. The
     * virtualizer knob's width is used for every knob, so they are taken to be equal in size.
     */
    @Test
    fun knobsSetBassBoostAndVirtualizerStrength() {
        val f = open()
        ReflectionHelpers.setField(f.bassBoost, "mStrengthSupported", true)
        ReflectionHelpers.setField(f.virtualizer, "mStrengthSupported", true)
        val w = f.virtKnob.width.toFloat()
        touch(f.virtKnob, MotionEvent.ACTION_DOWN, w / 2, 0f) // top: step 5
        touch(f.bassKnob, MotionEvent.ACTION_DOWN, w, w / 2) // right: step 8
        touch(f.loudKnob, MotionEvent.ACTION_DOWN, 0f, w / 2) // left: step 2, only saved
        assertEquals(500, f.virtualizer.roundedStrength.toInt())
        assertEquals(800, f.bassBoost.roundedStrength.toInt())
        assertEquals(500, prefs.getInt("virslider", -1))
        assertEquals(800, prefs.getInt("bbslider", -1))
    }

    /**
     * On Custom, reset opens a naming dialog that keeps itself open on an empty name and on
     * "custom", which differs only in case from the listed Custom entry. A new name is saved,
     * closes the dialog and is listed before Custom. On a saved preset, reset only toasts.
     */
    @Test
    fun resetOnCustomOpensDialogThatSavesNewNamedPreset() {
        val f = open()
        f.resetButton.performClick()
        val d = ShadowDialog.getLatestDialog()
        val name = d.findViewById<EditText>(R.id.customPresetNameInput)
        val save = d.findViewById<Button>(R.id.resetSavePreset)
        save.performClick()
        assertToast(R.string.preset_name_empty)
        name.setText("custom")
        save.performClick()
        assertToast(R.string.preset_name_taken)
        assertTrue(d.isShowing)
        name.setText("Mine")
        save.performClick()
        idle()
        assertToast(R.string.preset_saved)
        assertFalse(d.isShowing)
        assertEquals(listOf("Mine"), f.dbHelper.getPresets().map { it.name })
        assertEquals(listOf("Mine", "Custom"), items(f))

        f.presetSpinner.setSelection(0)
        f.resetButton.performClick()
        assertToast(R.string.select_custom_first)
        // Position 1 is now Custom, since Mine took position 0.
        f.presetSpinner.setSelection(1)
        f.resetButton.performClick()
        val d2 = ShadowDialog.getLatestDialog()
        assertTrue(d2 !== d && d2.isShowing)
        d2.findViewById<Button>(R.id.resetAllPresetReset).performClick()
        assertFalse(d2.isShowing)
    }

    /**
     * The back arrow is taken as the toolbar's first ImageButton child; clicking it removes the
     * fragment while the activity stays open.
     */
    @Test
    fun toolbarBackClosesTheFragment() {
        val f = open()
        val toolbar = f.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        idle()
        assertFalse(f.isAdded)
        assertFalse(activity.isFinishing)
        // Released effects refuse further calls.
        listOf(f.equalizer, f.bassBoost, f.virtualizer).forEach { assertThrows(IllegalStateException::class.java) { it.enabled } }
    }

    /**
     * Built without the app theme, giveDeviceEffects or a back stack. The screen must still open,
     * toast effect_unsupported and write the initial flag; reset still answers with
     * select_custom_first.
     */
    @Test
    @Config(shadows = [NoEqualizer::class, NoBassBoost::class])
    fun screenOpensWithoutTheEffectsADeviceLacks() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = EqualizerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commit()
        idle()
        assertTrue(f.requireView().isShown)
        assertToast(R.string.effect_unsupported)
        assertTrue(prefs.getBoolean("initial", false))
        // A bass knob press with no BassBoost behind it; the test fails if this throws.
        touch(f.bassKnob, MotionEvent.ACTION_DOWN, f.bassKnob.width.toFloat(), f.bassKnob.width / 2f)
        f.resetButton.performClick()
        assertToast(R.string.select_custom_first)
    }
}
