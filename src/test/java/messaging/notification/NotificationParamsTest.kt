/*
 * Exercises the many roles NotificationParams takes, each chosen by what its constructor is given,
 * often a wrapped object plus an int. The tests cover reading a GCM payload Bundle, resolving
 * localized strings, keeping header pairs and proto builder lists, relaying task and form
 * callbacks, sending over a Binder, and wiping preferences after a restore. Several results depend
 * on the stub classes used here. For example, AppSetClient keeps one ID per app, so a retried
 * lookup can be compared with a fresh one.
 */
package messaging.notification

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import appset.AppSetTask
import appsetapi.AppSetClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.A_2
import com.google.android.gms.common.api.internal.v
import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.common.internal.r_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import gmsapi.ApiClient
import gmsapi.ApiInfo
import http.RouteEntry
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import proto.BatchMessageBuilder
import proto.StoresMessageBuilder
import proto.TagsMessageBuilder
import provider.FactorySource
import provider.ProvidedValue
import remote.ApiCall
import telemetry.TelemetryClient
import telemetry.TelemetryService
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class NotificationParamsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun payloadParams() {
        val b = Bundle().apply {
            // The title is stored under the long gcm.notification. prefix but read back as
            // gcm.n.title, so lookups must accept either prefix.
            putString("gcm.notification.title", "T"); putString("gcm.n.title_loc_key", "x")
            putString("gcm.n.flag", "TRUE"); putString("gcm.n.num", "42"); putString("gcm.n.bad", "4x")
            putString("gcm.n.arr", "[\"a\",1]"); putString("gcm.n.json", "[oops")
        }
        val p = NotificationParams(b)
        // Added after construction: the null result below shows that later changes to b are not
        // seen.
        b.putString("gcm.n.late", "1")
        assertEquals("T", p.getParam("gcm.n.title"))
        assertNull(p.getParam("gcm.n.late"))
        // "TRUE" counts as true, while a number string such as "42" gives false rather than an
        // error.
        assertTrue(p.getBooleanParam("gcm.n.flag"))
        assertFalse(p.getBooleanParam("gcm.n.num"))
        assertEquals(42, p.getIntegerParam("gcm.n.num"))
        // "4x" and a missing key both give null instead of throwing.
        assertNull(p.getIntegerParam("gcm.n.bad"))
        assertNull(p.getIntegerParam("gcm.n.none"))
        assertEquals("a", p.getJsonArrayParam("gcm.n.arr")!!.getString(0))
        // The malformed JSON "[oops" gives null.
        assertNull(p.getJsonArrayParam("gcm.n.json"))
        assertEquals("title", NotificationParams.stripGcmPrefix("gcm.n.title"))
        // Only the short gcm.n. prefix is stripped; the long form passes through unchanged.
        assertEquals("gcm.notification.e", NotificationParams.stripGcmPrefix("gcm.notification.e"))
    }

    @Test
    fun localizedParam() {
        val res = ctx.resources
        val p = NotificationParams(Bundle().apply {
            putString("gcm.n.title", "direct"); putString("gcm.n.body_loc_key", "fileSizeSuffix")
            putString("gcm.n.body_loc_args", "[\"5\",\"MB\"]"); putString("gcm.n.short_loc_key", "fileSizeSuffix")
            putString("gcm.n.short_loc_args", "[\"5\"]"); putString("gcm.n.ok_loc_key", "ok")
            putString("gcm.n.gone_loc_key", "no_such_string_here")
        })
        assertEquals("direct", p.getLocalizedParam(res, "android", "gcm.n.title"))
        // The key is resolved in the "android" package, where fileSizeSuffix takes two arguments,
        // so ["5","MB"] becomes "5 MB".
        assertEquals("5 MB", p.getLocalizedParam(res, "android", "gcm.n.body"))
        // A key with no _loc_args gives the plain string.
        assertEquals(res.getString(android.R.string.ok), p.getLocalizedParam(res, "android", "gcm.n.ok"))
        // A single argument for a two-argument format gives null rather than an exception.
        assertNull(p.getLocalizedParam(res, "android", "gcm.n.short"))
        // A key naming no string resource, or no key at all, gives null.
        assertNull(p.getLocalizedParam(res, "android", "gcm.n.gone"))
        assertNull(p.getLocalizedParam(res, "android", "gcm.n.none"))
    }

    @Test
    fun filteredBundleAndFlag() {
        val b = Bundle().apply { putString("google.c.a.e", "1"); putString("from", "f"); putString("gcm.n.e", "1") }
        val copy = NotificationParams(b).copyFilteredBundle()
        // The google.c.a. key and "from" survive the copy, while the gcm.n. entry is dropped.
        assertEquals(setOf("google.c.a.e", "from"), copy.keySet())
        // The source bundle keeps all three entries, so filtering works on a copy.
        assertEquals(3, b.size())
        assertTrue(NotificationParams.isNotificationFlagSet(b))
        assertTrue(NotificationParams.isNotificationFlagSet(Bundle().apply { putString("gcm.notification.e", "1") }))
        // The flag needs the string "1" under either prefix; "true" does not count.
        assertFalse(NotificationParams.isNotificationFlagSet(Bundle().apply { putString("gcm.n.e", "true") }))
    }

    @Test
    fun headerList() {
        val h = NotificationParams(9)
        // The delegate is a flat list alternating name and value, so three pairs make six entries.
        val list = h.delegate as List<*>
        // The value is trimmed (" a " becomes "a"), while names keep their case and duplicates are
        // kept.
        h.addKeyValuePair("Accept", " a ")
        h.addKeyValuePair("X", "1")
        h.addKeyValuePair("accept", "b")
        assertEquals(listOf("Accept", "a", "X", "1", "accept", "b"), list)
        // Matching is case-insensitive: "ACCEPT" removes both the Accept pair and the accept pair.
        h.removeKey("ACCEPT")
        assertEquals(listOf("X", "1"), list)
        // The existing X pair is matched regardless of case, and the pair is stored with the new
        // spelling.
        h.replaceParam("x", "2")
        assertEquals(listOf("x", "2"), list)
        // A space in the name, an empty name and a newline in the value are each rejected, and the
        // list is left unchanged.
        for ((name, value) in listOf("Bad Name" to "v", "" to "v", "x" to "v\n")) {
            assertThrows(IllegalArgumentException::class.java) { h.replaceParam(name, value) }
        }
        assertEquals(listOf("x", "2"), list)
    }

    @Test
    fun protoLists() {
        val tags = TagsMessageBuilder()
        val t = NotificationParams(tags, 0)
        t.putStringTag(t.getStringTagsMap(), "k", "v")
        // build() takes a snapshot: the later put reaches the builder's map but not builtTags. The
        // same holds for the batch and stores lists below.
        val builtTags = tags.build()
        t.putStringTag(t.getStringTagsMap(), "k2", "v2")
        assertEquals(mapOf("k" to "v", "k2" to "v2"), t.getStringTagsMap().toMap())
        assertEquals(mapOf("k" to "v"), builtTags.stringTags)

        val batch = BatchMessageBuilder()
        val b = NotificationParams(batch, 0)
        b.addBatchValues(b.getBatchList(), listOf(1, 2))
        val builtBatch = batch.build()
        b.addBatchValues(b.getBatchList(), listOf(3))
        assertEquals(listOf(1, 2, 3), b.getBatchList().toList())
        assertEquals(listOf(1, 2), builtBatch.batch)

        val stores = StoresMessageBuilder()
        val s = NotificationParams(stores, 0)
        s.addStoreValues(s.getStoresList(), listOf("a"))
        val builtStores = stores.build()
        s.addStoreValues(s.getStoresList(), listOf("b"))
        assertEquals(listOf("a", "b"), s.getStoresList().toList())
        assertEquals(listOf("a"), builtStores.stores)
    }

    @Test
    fun appSetRetryContinuation() {
        val client = AppSetClient(ctx)
        val p = NotificationParams(AppSetTask(client), 0)
        // Wraps a status code in a failed task and runs it through the continuation.
        fun failed(code: Int) = p.then(Tasks.forException(ApiException(Status(code)))) as Task<*>
        // Codes 17 and 43001 retry through the client. AppSetClient keeps one ID in its
        // preferences, so the retried result equals a fresh call's.
        for (code in listOf(17, 43001)) assertEquals(client.getAppSetIdInfo().result, failed(code).result)
        assertTrue(failed(43000).exception!!.message!!.contains("internal error"))
        // Codes 43000 and 15 become new failures whose messages name an internal error and a
        // timeout.
        assertTrue(failed(15).exception!!.message!!.contains("timed out"))
        val other = Tasks.forException<Any?>(ApiException(Status(8)))
        // Any other failure code, here 8, and any success pass through as the very same task.
        assertSame(other, p.then(other))
        val ok = Tasks.forResult<Any?>("id")
        assertSame(ok, p.then(ok))
    }

    @Test
    fun apiClientStates() {
        // Records connect and disconnect calls in order, so the assertions check their sequence as
        // well as their count.
        val events = ArrayList<String>()
        val apiClient = object : ApiClient {
            override fun connect() { events += "connect" }
            override fun disconnect() { events += "disconnect" }
        }
        val client = A_2(ctx, mapOf(ApiInfo("api") to apiClient))
        // Seeded with one scope so the later isEmpty check shows the set was emptied, not merely
        // left empty.
        client.o.p = setOf("scope")
        val state = NotificationParams(client, 0)
        client.m = state
        state.f()
        assertEquals(listOf("disconnect"), events)
        assertTrue(client.o.p.isEmpty())
        assertThrows(IllegalStateException::class.java) { state.b(ApiCall()) }
        state.c()
        assertTrue(client.m is v)
        assertEquals(listOf("disconnect", "connect"), events)
    }

    @Test
    fun connectionCallbacks() {
        val connection = x_2()
        var told = 0
        connection.callbacks.add(Runnable { told++ })
        // isConnected follows connection.connected: false before the field is set, true after.
        assertFalse(NotificationParams(connection, 0).isConnected())
        connection.connected = true
        assertTrue(NotificationParams(connection, 0).isConnected())
        // The single registered Runnable must run exactly once.
        NotificationParams(connection).notifyCallbacks()
        assertEquals(1, told)
        // An already-empty WeakReference must be tolerated: the call only has to return without
        // throwing.
        NotificationParams(WeakReference<Any?>(null), 22).notifyCallbacks()
    }

    @Test
    fun telemetrySend() {
        val sent = ArrayList<List<Int>>()
        // lateinit lets onTransact refer to the service that wraps this Binder. The field is only
        // read during a transaction, after service is assigned.
        lateinit var service: TelemetryService
        service = TelemetryService(object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // enforceInterface throws unless the parcel starts with the service's descriptor
                // token, so this confirms the client writes the interface token first.
                data.enforceInterface(service.descriptor)
                val present = data.readInt()
                // Records the transaction code, the flags and the presence marker, plus the next
                // int when the marker is 1.
                sent += listOf(code, flags, present) + (if (present == 1) listOf(data.readInt()) else emptyList())
                return true
            }
        })
        for (data in listOf(r_2(7, listOf("m")), null)) {
            val source = TaskCompletionSource<Any?>()
            NotificationParams(data, 0).h(TelemetryClient(service), source)
            assertTrue(source.task.isSuccessful)
        }
        // Code 1 is IBinder.FIRST_CALL_TRANSACTION and flags 1 is FLAG_ONEWAY. The data object
        // sends marker 1 followed by 7, its first constructor value, while null sends only marker
        // 0.
        assertEquals(listOf(listOf(1, 1, 1, 7), listOf(1, 1, 0)), sent)
    }

    @Test
    fun restoreWipesAppIdPreferences() {
        val prefs = ctx.getSharedPreferences("com.google.android.gms.appid", 0)
        // With no marker file in noBackupFilesDir, constructing from a Context creates the marker
        // and empties the appid preferences.
        val marker = File(ctx.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        prefs.edit().putString("token", "t").commit()
        NotificationParams(ctx)
        assertTrue(marker.exists())
        assertTrue(prefs.all.isEmpty())
        // Once the marker exists, a second construction leaves newly written preferences alone.
        prefs.edit().putString("token", "t").commit()
        NotificationParams(ctx)
        assertEquals("t", prefs.getString("token", null))
    }

    @Test
    fun itemSets() {
        val s = NotificationParams(0)
        @Suppress("UNCHECKED_CAST") (s.delegate as HashSet<Any?>).add("x")
        val items = s.getItems()
        assertEquals(setOf("x"), items)
        // getItems exposes the backing set read-only, so adding through it throws.
        assertThrows(UnsupportedOperationException::class.java) { (items as MutableSet<Any?>).add("y") }
        val routes = NotificationParams(11)
        @Suppress("UNCHECKED_CAST") (routes.delegate as MutableSet<RouteEntry>).addAll(listOf(RouteEntry("a", 1), RouteEntry("b", 2)))
        // A new RouteEntry equal to the stored one is enough to remove it, so removal relies on
        // value equality.
        routes.removeItem(RouteEntry("a", 1))
        assertEquals(listOf(RouteEntry("b", 2)), (routes.delegate as Set<*>).toList())
    }

    @Test
    fun consentRelayAndProvide() {
        val ref = AtomicReference<ConsentForm>()
        val form = ConsentForm()
        // The load-success callback stores the form in the AtomicReference.
        NotificationParams(ref, 0).onConsentFormLoadSuccess(form)
        assertSame(form, ref.get())
        var dismissed: FormError? = null
        val error = FormError(1, "load failed")
        // A load failure reaches the dismissed listener as the same FormError object.
        NotificationParams(ConsentForm.OnConsentFormDismissedListener { dismissed = it }, 0).onConsentFormLoadFailure(error)
        assertSame(error, dismissed)
        val parent = FactorySource(null)
        // provide() returns a ProvidedValue whose source is the parent of the given FactorySource,
        // not that FactorySource itself.
        assertSame(parent, (NotificationParams(FactorySource(parent), 0).provide() as ProvidedValue).source)
    }
}
