/*
 * Exercises SharedCallback, which each test builds from a kind number and two arguments and then
 * drives through a different interface. These are a task continuation, a completion listener, a
 * component factory, a database function, execute, and a future resolver. Kind 0 takes several
 * roles, told apart by its arguments and the method called. A Robolectric context backs a real
 * EventStore, and a direct executor runs callbacks on the test thread so results can be checked at
 * once.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.content.Context
import android.content.Intent
import android.database.DatabaseUtils
import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CompletableDeferred
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.applovin.impl.tl
import com.google.android.gms.internal.ads.Fd
import com.google.android.gms.tasks.Tasks
import components.Component
import components.ComponentFactory
import components.QualifiedKey
import extractor.VersionExtractor
import intents.IntentHandler
import intents.RequestTracker
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTrace
import priority.EventPriority
import store.EventStore
import store.EventStoreConfig
import store.StoredEvent
import transport.TransportContextValue
import upload.Uploader
import version.LibraryVersion

@RunWith(RobolectricTestRunner::class)
class SharedCallbackTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }
    private val store = EventStore(ctx, EventStoreConfig(3))
    private val db = store.getDatabase()

    /**
     * Closing the store after each test releases the database connection the test opened.
     */
    @After fun close() = store.close()

    private fun query(sql: String) = DatabaseUtils.stringForQuery(db, sql, null)

    @Test fun continuationDropsFinishedRequestAndPassesTaskOn() {
        val tracker = RequestTracker()
        val task = Tasks.forResult<Any?>("r")
        tracker.pendingRequests["k"] = task
        // The continuation removes the key "k" from pendingRequests and yields the same task it
        // was given.
        assertSame(task, task.continueWith(direct, SharedCallback(0, tracker, "k")).result)
        assertTrue(tracker.pendingRequests.isEmpty())
    }

    @Test fun failedTaskStillHandsIntentOn() {
        val got = ArrayList<Intent>()
        val intent = Intent("act")
        // Even a task that failed must hand the intent to the handler exactly once.
        Tasks.forException<Any?>(Exception()).addOnCompleteListener(direct, SharedCallback(0, IntentHandler { got.add(it) }, intent))
        assertEquals(listOf(intent), got)
    }

    @Test fun factoryRunsInsideNamedTraceSection() {
        val component = Component(QualifiedKey(null, String::class.java), ComponentFactory { ShadowTrace.getCurrentSections().peekFirst() })
        // While the factory runs, "section" is the innermost open trace section, and it is closed
        // again afterwards.
        assertEquals("section", SharedCallback(0, "section", component).create(Fd()))
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    }

    @Test fun versionComponentReportsExtractedVersion() {
        val fd = Fd(Component(QualifiedKey(null, Context::class.java), ComponentFactory { ctx }))
        // Kind 4 pairs the library name with whatever the extractor returns for the Context
        // component, here the package name.
        assertEquals(LibraryVersion("lib", ctx.packageName), SharedCallback(4, "lib", VersionExtractor { it.packageName }).create(fd))
    }

    @Test fun batchTopsUpFromOtherPrioritiesAndAttachesMetadata() {
        val p = EventPriority.values()
        // The rows get ids 1 to 5, as b/p1, b/p2, other/p1, b/p1 and b/p0.
        listOf("b" to p[1], "b" to p[2], "other" to p[1], "b" to p[1], "b" to p[0]).forEach {
            db.execSQL("INSERT INTO events(backend_name, priority) VALUES(?, ?)", arrayOf<Any>(it.first, it.second.ordinal))
        }
        db.execSQL("INSERT INTO event_metadata VALUES(?, ?, ?)", arrayOf<Any>(5, "k", "v"))
        @Suppress("UNCHECKED_CAST")
        val batch = SharedCallback(0, store, TransportContextValue("b", null, p[1])).apply(db) as List<StoredEvent>
        // Rows 1 and 4 match backend b at p[1], and row 3 belongs to another backend. The
        // remaining slot goes to row 5 at p[0], not to row 2 at p[2].
        assertEquals(listOf(1L, 4L, 5L), batch.map { it.id })
        // Only event 5 has a metadata row, so only it carries k mapped to v.
        assertEquals(listOf(emptyMap(), emptyMap(), mapOf("k" to "v")), batch.map { it.event.metadata })
    }

    @Test fun deleteRemovesOnlyListedEvents() {
        repeat(3) { db.execSQL("INSERT INTO events(backend_name) VALUES(?)", arrayOf<Any>("b")) }
        SharedCallback(6, Uploader(store, store), listOf(1L, 3L)).execute()
        // Of ids 1, 2 and 3, deleting 1 and 3 leaves only 2.
        assertEquals("2", query("SELECT group_concat(_id) FROM events"))
    }

    @Test fun droppedEventsRecordedPerKey() {
        SharedCallback(7, Uploader(store, store), mutableMapOf("a" to 2, "b" to 1)).execute()
        // Each map key becomes a log_source row with its count and the reason INVALID_PAYLOD,
        // spelled as stored.
        assertEquals("a INVALID_PAYLOD 2,b INVALID_PAYLOD 1", query("SELECT group_concat(x) FROM (SELECT log_source || ' ' || reason || ' ' || events_dropped_count x FROM log_event_dropped ORDER BY log_source)"))
    }

    @Test fun adLookupUsesOwnerAsKeyAndPayloadAsZone() {
        val sdk = tl()
        val ad = AppLovinAdImpl("k", "zone")
        sdk.ads.add(AppLovinAdImpl("k", "other"))
        sdk.ads.add(ad)
        // Both ads share key k, so the zone argument picks the second one added.
        assertSame(ad, SharedCallback(1, "k", "zone").apply(sdk))
    }

    @Test fun futureFollowsJobResultAndCancellation() {
        val job = CompletableDeferred<Any?>()
        val future = CallbackToFutureAdapter.getFuture(SharedCallback(0, job, "tag"))
        assertFalse(future.isDone)
        job.complete("v")
        // The future stays pending until the job completes, then carries the job's value.
        assertEquals("v", future.get())
        val cancelled = CompletableDeferred<Any?>()
        val cancelledFuture = CallbackToFutureAdapter.getFuture(SharedCallback(0, cancelled, "tag"))
        cancelled.cancel()
        // Cancelling the job cancels the future too.
        assertTrue(cancelledFuture.isCancelled)
    }
}
