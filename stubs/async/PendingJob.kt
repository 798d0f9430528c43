// Stub of a deferred job: finishes once with a value or an error and tells its completion handlers.
package async

class PendingJob {
    private var done = false
    private var value: Any? = null
    private var error: Throwable? = null
    private val handlers = ArrayList<(Any?, Throwable?) -> Unit>()

    fun complete(result: Any?) = finish(result, null)
    fun fail(cause: Throwable) = finish(null, cause)

    private fun finish(result: Any?, cause: Throwable?): Boolean {
        val toCall = synchronized(this) {
            if (done) return false
            done = true; value = result; error = cause
            ArrayList(handlers).also { handlers.clear() }
        }
        toCall.forEach { it(result, cause) }
        return true
    }

    fun invokeOnCompletion(handler: (Any?, Throwable?) -> Unit) {
        synchronized(this) { if (!done) { handlers.add(handler); return } }
        handler(value, error)
    }
}
