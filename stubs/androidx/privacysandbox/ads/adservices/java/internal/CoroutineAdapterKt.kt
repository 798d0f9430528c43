// Stub of the job-to-future adapter: completes a future's completer when a Deferred finishes.
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import async.PendingJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi

object CoroutineAdapterKt {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun a(job: PendingJob, tag: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        job.invokeOnCompletion { error ->
            when (error) {
                null -> completer.set(job.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(error)
            }
        }
        return tag
    }
}
