// Stub of the job-to-future adapter: completes a future's completer when a PendingJob finishes.
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import async.PendingJob

object CoroutineAdapterKt {
    @JvmStatic
    fun a(job: PendingJob, tag: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        job.invokeOnCompletion { value, error ->
            if (error == null) completer.set(value) else completer.setException(error)
        }
        return tag
    }
}
