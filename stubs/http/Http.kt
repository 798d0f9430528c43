// Stub of the HTTP client's header checks, its default instance and the route entries it remembers.
package http

object HeaderValidator {
    /** A name is non-empty printable ASCII without spaces. */
    @JvmStatic
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for ((i, c) in name.withIndex()) {
            require(c in '\u0021'..'\u007e') { "Unexpected char 0x%02x at %d in header name: %s".format(c.code, i, name) }
        }
    }

    /** A value is printable ASCII or tabs. */
    @JvmStatic
    fun checkValue(value: String, name: String) {
        for ((i, c) in value.withIndex()) {
            require(c == '\t' || c in '\u0020'..'\u007e') {
                "Unexpected char 0x%02x at %d in %s value".format(c.code, i, name)
            }
        }
    }
}

class HttpDefaults private constructor() {
    companion object {
        @JvmField
        val instance = HttpDefaults()
    }
}

data class RouteEntry(val host: String, val port: Int)
