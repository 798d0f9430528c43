// Stub of the ad-measurement library's tree walker: builds a JSON tree of the visible views' positions.
package treewalk

import android.view.View
import messaging.notification.NotificationParams
import org.json.JSONArray
import org.json.JSONObject
import treevisit.TreeVisitor

open class TreeWalker : TreeVisitor {
    /** Adds the view's info to parent's "childViews", then walks its children (by z) under it. */
    open fun walk(view: View, params: NotificationParams?, parent: JSONObject, inComposition: Boolean) {
        if (params == null) return
        val info = params.getViewInfo(view)
        val children = parent.optJSONArray("childViews") ?: JSONArray().also { parent.put("childViews", it) }
        children.put(info)
        params.traverseViews(view, info, this, true, inComposition)
    }
}
