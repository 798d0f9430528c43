/*
 * Checks how NotificationParams hands views to a TreeWalker and how it describes a single view.
 * Given a parent, traverseViews passes the parent's direct children to the walker, either sorted
 * by z or in child order. Given no parent, it gathers the root views of the sessions in
 * AdSessionRegistry. getViewInfo returns JSON with the view's screen position and size, plus a
 * noOutputDevice flag read through UiModeHolder. The registry instance and UiModeHolder are
 * static, which is why clear() resets them after every test.
 */
package messaging.notification

import adregistry.AdSessionRegistry
import adsession.AdSession
import android.app.Activity
import android.app.Dialog
import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import treewalk.TreeWalker
import uimode.UiModeHolder

@RunWith(RobolectricTestRunner::class)
class AdSessionViewsTest {
    /**
     * Each (view, params) pair the walker receives, in call order, so the assertions can check
     * both the order and which params object came with each view.
     */
    private val walked = ArrayList<Pair<View, NotificationParams?>>()
    /**
     * walk only records and never descends, so walked holds just the views that traverseViews
     * passes directly, not their subtrees.
     */
    private val recorder = object : TreeWalker() {
        override fun walk(view: View, params: NotificationParams?, parent: JSONObject, inComposition: Boolean) {
            walked += view to params
        }
    }

    /**
     * Without this reset, registered sessions and the ui-mode manager would carry over into the
     * next test.
     */
    @After
    fun clear() {
        AdSessionRegistry.instance!!.sessions.clear()
        UiModeHolder.uiModeManager = null
    }

    @Test
    fun childrenWalkedByZ() {
        val ctx = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(ctx)
        // z values are 2, 0 and 2. Sorted ascending, b (0) comes first, and the tie between a and
        // c keeps child order, giving b, a, c.
        val (a, b, c) = listOf(2f, 0f, 2f).map { z -> View(ctx).also { it.z = z; parent.addView(it) } }
        val p = NotificationParams(29)
        p.traverseViews(parent, JSONObject(), recorder, true, false)
        assertEquals(listOf(b, a, c), walked.map { it.first })
        walked.clear()
        // With the fourth argument false, children come in addView order.
        p.traverseViews(parent, JSONObject(), recorder, false, false)
        assertEquals(listOf(a, b, c), walked.map { it.first })
        assertTrue(walked.all { it.second === p })
    }

    @Test
    fun sessionRootsWalkedOnceByZ() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = FrameLayout(activity)
        // v1 and v2 share the activity's decor view as their root, so that root must be walked
        // only once.
        val (v1, v2) = List(2) { View(activity).also { content.addView(it) } }
        activity.setContentView(content)
        val dialogView = View(activity)
        Dialog(activity).apply { setContentView(dialogView); show() }
        val hidden = View(activity)
        // hidden sits under a frame with alpha 0, and its root must not appear among the walked
        // views.
        Dialog(activity).apply { setContentView(FrameLayout(activity).apply { alpha = 0f; addView(hidden) }); show() }
        // Drains queued main-thread work so both dialogs are shown and laid out before their roots
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Decor z 5 and dialog root z 1 reverse the registration order. The dialog-first result
        // therefore shows the roots are sorted by z, even though the fourth argument is false
        // here.
        activity.window.decorView.z = 5f
        dialogView.rootView.z = 1f
        AdSessionRegistry.instance!!.sessions += listOf(v1, v2, hidden, dialogView).map { AdSession(it) }
        val inner = NotificationParams(29)
        // The outer object is built around inner with 28, and the walker must receive inner, not
        // the outer object.
        NotificationParams(inner, 28).traverseViews(null, JSONObject(), recorder, false, false)
        assertEquals(listOf(dialogView.rootView, activity.window.decorView), walked.map { it.first })
        assertTrue(walked.all { it.second === inner })
    }

    @Test
    fun viewInfo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(FrameLayout(activity).apply {
            addView(view, FrameLayout.LayoutParams(30, 20).apply { leftMargin = 5; topMargin = 7 })
        })
        shadowOf(Looper.getMainLooper()).idle()
        val info = NotificationParams(29).getViewInfo(view)
        // Expected x and y are the on-screen location. This includes the margins plus whatever the
        // window and decor add above and to the left, hence the >= check rather than equality.
        val xy = IntArray(2).also { view.getLocationOnScreen(it) }
        assertTrue(xy[0] >= 5 && xy[1] >= 7)
        assertEquals(listOf(xy[0], xy[1], 30, 20), listOf("x", "y", "width", "height").map { info.getInt(it) })
        // A null view still yields JSON, with width 0.
        assertEquals(0, NotificationParams(29).getViewInfo(null).getInt("width"))

        val tree = NotificationParams(null, 28)
        // For this object, noOutputDevice follows UiModeHolder's manager: false with no manager,
        // true once it reports television mode, and false again for normal mode.
        assertFalse(tree.getViewInfo(null).getBoolean("noOutputDevice"))
        val uiMode = RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java)
        UiModeHolder.uiModeManager = uiMode
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        assertTrue(tree.getViewInfo(null).getBoolean("noOutputDevice"))
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL)
        assertFalse(tree.getViewInfo(null).getBoolean("noOutputDevice"))
    }
}
