// Stub of intent plumbing: the handler a finished intent goes to, and the requests still running.
package intents

import android.content.Intent
import androidx.collection.ArrayMap
import com.google.android.gms.tasks.Task

fun interface IntentHandler {
    fun handle(intent: Intent)
}

class RequestTracker {
    @JvmField val pendingRequests = ArrayMap<String, Task<*>>()
}
