// Stub of the ad-measurement library's view-state JSON and its device-type switch table.
package viewstate

import org.json.JSONObject

object ViewStateJson {
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}

object DeviceTypeSwitch {
    /** Indexed by device-type ordinal (CTV, mobile, other): case 1 is the CTV branch. */
    @JvmField
    val mapping = intArrayOf(1, 0, 0)
}
