/*
 * Walks one app start in Robolectric and prints what appears instead of asserting. The launcher
 * activity named by the manifest is started, the clock is advanced until it opens the next screen,
 * and that screen's view tree and any showing dialog are printed. The !! calls end the run if the
 * package has no launch intent or the splash starts nothing.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's host for a start: the manifest's launcher in Robolectric, through the splash to the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A device's part: its ANDROID_ID, and the manifest's providers started with the process.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "host-device-1")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(splashClass, launch).setup().get()
        // Four seconds covers the splash's three-second wait when no ad is loaded.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        val next = shadowOf(splash).nextStartedActivity
        println("Splash ${splashClass.simpleName} opened: ${next?.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().visible().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        println("Main screen shows:")
        show(main.window.decorView)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog on top:")
            show(it.window!!.decorView)
        }
    }

    /**
     * Prints visible views depth-first; an invisible or gone view hides its whole subtree.
     * TextViews, buttons included, print their text with line breaks shown as " | "; other views
     * print their content description if it is set.
     */
    private fun show(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView) println("  ${v.javaClass.simpleName}: ${v.text.toString().replace("\n", " | ")}")
        else if (v.contentDescription != null) println("  ${v.javaClass.simpleName}: ${v.contentDescription}")
        if (v is ViewGroup) for (i in 0 until v.childCount) show(v.getChildAt(i))
    }
}
