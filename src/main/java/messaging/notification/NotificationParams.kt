/*
 * Packs many unrelated roles into one class: each constructor stores a delegate object and an
 * integer kind, and each method casts delegate to the type it needs, so a method only works on an
 * instance built with the matching delegate. The parameter readers (getParam and its boolean,
 * integer, JSON-array and localized forms) read a Bundle, and a missing "gcm.n." key falls back to
 * its "gcm.notification." spelling. The header methods edit a flat name/value ArrayList, and the
 * view methods walk or measure views, with kind 28 taking a separate path. The other methods
 * copy-on-write proto builders, forward consent-form results, remap failed app set ID tasks, send
 * a one-way binder call and update the fields of an A_2 client under its lock.
 */
package messaging.notification

import adregistry.AdSessionRegistry

import adsession.AdSession

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import appset.AppSetTask

import appsetapi.AppSetClient

import bridge.BridgeCallback

import com.google.android.gms.common.api.internal.A_2
import com.google.android.gms.common.api.internal.x_2
import com.google.android.gms.common.internal.r_2
import com.google.android.gms.internal.play_billing.C_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import enumutil.EnumOrdinals

import gmsapi.ApiClient
import gmsapi.ApiInfo
import gmsapi.StatusException

import gmsresult.ConnectionResultData

import http.HeaderValidator
import http.HttpDefaults
import http.RouteEntry

import ipc.ParcelHelper

import omlog.OmLogger

import proto.BatchMessage
import proto.BatchMessageBuilder
import proto.StoresMessage
import proto.StoresMessageBuilder
import proto.TagsMessage
import proto.TagsMessageBuilder

import protodsl.ProtoDslList
import protodsl.ProtoDslMap

import protolite.LiteListBase
import protolite.LiteMessage
import protolite.LiteMessageBase

import provider.FactorySource
import provider.InstanceFactory
import provider.ProvidedValue

import relay.RelayCallback

import remote.ApiCall
import remote.RemoteService
import remote.RemoteServiceClient

import telemetry.TelemetryClient
import telemetry.TelemetryService

import treevisit.TreeVisitor

import treewalk.TreeWalker

import uimode.UiModeHolder

import viewstate.DeviceTypeSwitch
import viewstate.ViewStateJson

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.MissingFormatArgumentException
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * delegate's runtime type is set by whichever constructor ran, and kind is only read by
 * traverseViews and getViewInfo, where 28 selects a separate branch. Calling a method whose cast
 * does not match the delegate throws ClassCastException.
 */
class NotificationParams constructor(@JvmField val delegate: Any?, @JvmField val kind: Int) : BridgeCallback,
    com.google.android.gms.common.api.internal.l_2,
    Continuation<Any?, Any?>, InstanceFactory, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener, com.google.android.gms.common.api.internal.y_2,
        com.google.android.gms.common.internal.v, com.google.android.gms.common.internal.f, RelayCallback {

    /**
     * Wraps a new Bundle built from the given one, with kind 25, so copyFilteredBundle and the
     * parameter readers work on this instance's own mapping.
     */
    constructor(bundle: Bundle) : this(Bundle(bundle), 25)

    /**
     * Holds the connection weakly, so notifyCallbacks simply returns once the connection has been
     * collected.
     */
    constructor(serviceConnection: x_2) : this(WeakReference<Any?>(serviceConnection), 22)

    /**
     * Uses the "com.google.android.gms.appid" preferences in private mode (0) as the delegate,
     * with kind 26.
     */
    constructor(context: Context) : this(context.getSharedPreferences("com.google.android.gms.appid", 0), 26) {
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // The marker lives in the no-backup directory, so it is missing after a restore even when
        // restored preferences exist. createNewFile succeeds only when it actually creates the
        // file, and any preferences present at that moment are cleared.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // Locks on this, the same monitor that @Synchronized clearPreferences uses.
                    val empty = synchronized(this) {
                        (delegate as SharedPreferences).all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearPreferences()
                    }
                }
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                // enabled for the tag, and construction still finishes.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * The delegate comes from defaultDelegate for this kind.
     */
    constructor(kind: Int) : this(defaultDelegate(kind), kind)

    /**
     * Only "1" or "true" in any letter case counts as set. A missing key, null or any other text
     * gives false.
     */
    fun getBooleanParam(key: String): Boolean {
        val value: String? = getParam(key)
        return ("1" == value || "true".equals(value, ignoreCase = true))
    }

    /**
     * Runs under this instance's monitor. commit writes synchronously, and its boolean result is
     * ignored.
     */
    @Synchronized
    fun clearPreferences() {
        (delegate as SharedPreferences).edit().clear().commit()
    }

    fun traverseViews(
        viewParent: View?,
        jSONObject: JSONObject,
        visitor: TreeVisitor,
        enableEdgeToEdge: Boolean,
        inComposition: Boolean
    ) {
        // Kind 28 ignores viewParent and enableEdgeToEdge and walks the root views of every
        // registered ad session. Any other kind walks the direct children of viewParent, and does
        // nothing when it is not a ViewGroup.
        when (kind) {
            28 -> {
                val orderedRootViews = arrayListOf<View>()
                val application: AdSessionRegistry? = AdSessionRegistry.instance
                if (application != null) {
                    val activeViews = Collections.unmodifiableCollection(application.sessions)
                    // Used as an identity set, so each window root is added at most once even when
                    // several sessions share it.
                    val rootViews = IdentityHashMap<View, View>(activeViews.size * 2 + 3)
                    activeViews@ for (session in activeViews as Collection<AdSession>) {
                        val view = session.viewReference.get() as View?
                        if (view != null && view.isAttachedToWindow() && view.isShown()) {
                            var anc: View? = view

                            // The climb starts at the view itself. An alpha of exactly 0 anywhere
                            // on the path skips the whole session, so its root is not added.
                            while (anc != null) {
                                if (anc.alpha == 0.0f) {
                                    // This is part of a transparent hierarchy, so we ignore it.
                                    continue@activeViews
                                }
                                val p = anc.parent
                                anc = if (p is View) p else null
                            }
                            val mainWindowRootView = view.rootView
                            // Insertion sort on z, ascending. The scan stops at the first earlier
                            // root whose z is not greater, so roots with equal z keep first-seen
                            // order. Example: for roots with z [0, 2], a new root with z 1 moves
                            // index from 2 to 1, giving [0, 1, 2].
                            if (mainWindowRootView != null && !rootViews.containsKey(mainWindowRootView)) {
                                rootViews[mainWindowRootView] = mainWindowRootView
                                val zIndex = mainWindowRootView.z
                                var index = orderedRootViews.size
                                while ((index > 0) && (orderedRootViews[index - 1].z > zIndex)
                                ) {
                                    index--
                                }
                                orderedRootViews.add(index, mainWindowRootView)
                            }
                        }
                    }
                }
                // Roots are walked from lowest z to highest. The walker receives delegate cast to
                // NotificationParams, not this.
                for (rootView in orderedRootViews) {
                    (visitor as TreeWalker).walk(rootView, delegate as NotificationParams?, jSONObject, inComposition)
                }
            }
            else ->
                if (viewParent is ViewGroup) {
                    val viewGroup = viewParent as ViewGroup
                    // Groups the children by z, sorts the distinct z values ascending and walks
                    // each group in child order. Example: children with z [1, 0, 1] are walked as
                    // child 1, then children 0 and 2.
                    if (enableEdgeToEdge) {
                        val map = HashMap<Float, ArrayList<View>>()
                        for (index in 0 until viewGroup.childCount) {
                            val view = viewGroup.getChildAt(index)
                            var list = map[view.z]
                            if (list == null) {
                                list = ArrayList()
                                map[view.z] = list
                            }
                            list.add(view)
                        }
                        val depths = ArrayList(map.keys)
                        Collections.sort(depths)
                        for (depth in depths) {
                            for (view in map[depth]!!) {
                                (visitor as TreeWalker).walk(view, this, jSONObject, inComposition)
                            }
                        }
                    } else {
                        for (index in 0 until viewGroup.childCount) {
                            val view = viewGroup.getChildAt(index)
                            (visitor as TreeWalker).walk(view, this, jSONObject, inComposition)
                        }
                    }
                }
        }

    }

    /**
     * The list stores pairs flat: even indexes hold names and odd indexes hold values. Only the
     * value is trimmed.
     */
    fun addKeyValuePair(key: String, value: String) {
        (delegate as ArrayList<String>).add(key)
        (delegate as ArrayList<String>).add(value.trim())
    }

    fun getViewInfo(view: View?): JSONObject {
        when (kind) {
            28 -> {
                var noOutputDevice = false
                val viewInformationJson: JSONObject = ViewStateJson.create(0, 0, 0, 0)
                // Only mode 4 selects C_2.a. Every other mode, and a missing manager, gives 2.
                val monitor = UiModeHolder.uiModeManager
                // Mode type 4 is a television.
                val deviceType: Int =
                    if (monitor != null) {
                        val uiMode = monitor.getCurrentModeType()
                        if (uiMode != 1 && uiMode == 4) C_2.a else 2
                    } else {
                        2
                    }
                // Only a mapped value of 1 sets noOutputDevice. Kind 28 always returns a zero
                // position and zero size.
                when (DeviceTypeSwitch.mapping[EnumOrdinals.ordinal(deviceType)]) {
                    1 -> noOutputDevice = true
                    else -> {}
                }
                // A failed put is logged, and the object is still returned without the flag.
                try{
                    viewInformationJson.put("noOutputDevice",noOutputDevice)
                }catch (e:JSONException){
                    OmLogger.error("Error with setting output device status",e)
                }
                return viewInformationJson
            }
            else -> {
                // A null view gives all zeros. Otherwise the position is written into the IntArray
                // delegate, which is reused and overwritten on every call.
                return (if (view == null) ViewStateJson.create(0,0,0,0) else run {
                    val w = view.getWidth()
                    val h = view.getHeight()
                    val xy: IntArray = delegate as IntArray
                    view.getLocationOnScreen(xy)
                    ViewStateJson.create(xy[0], xy[1], w, h)
                })
            }
        }


    }

    /**
     * The name and value are checked before anything changes. Every case-insensitive match is then
     * removed, and the pair is appended, so it moves to the end of the list.
     */
    fun replaceParam(key: String, value: String) {
        HeaderValidator.checkName(key)
        HeaderValidator.checkValue(value, key)
        removeKey(key)
        addKeyValuePair(key, value)
    }

    fun putStringTag(tags: ProtoDslMap, key: String, value: String) {
        val builder = delegate as TagsMessageBuilder
        // copyOnWrite must run before instance is changed. An immutable map is replaced with a
        // mutable copy before the put.
        builder.copyOnWrite()
        val message = builder.instance as TagsMessage
        val stringTags = message.stringTags
        if (!stringTags.isMutable) {
            message.stringTags = stringTags.mutableCopy()
        }
        message.stringTags.put(key, value)
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a.". It loops over the original key set
     * and removes from the copy, so the set being iterated never changes.
     */
    fun copyFilteredBundle(): Bundle {
        val filteredBundle = Bundle(delegate as Bundle)
        for (key in (delegate as Bundle).keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                filteredBundle.remove(key)
            }
        }
        return filteredBundle
    }

    /**
     * A non-empty direct value wins. Otherwise key+"_loc_key" names a string resource, formatted
     * with the elements of key+"_loc_args". Example: for key "gcm.n.body" with no value,
     * "gcm.n.body_loc_key"="greeting" and "gcm.n.body_loc_args"='["3"]', the result is
     * getString(id of greeting, "3").
     */
    fun getLocalizedParam(resources: Resources, packageName: String, key: String): String? {
        // Look for message in the data payload.
        val messageData: String? = getParam(key)
        if (!TextUtils.isEmpty(messageData)) {
            return messageData!!
        }
        // Fall back to the loc_key.
        val locKey: String? = getParam(key.plus("_loc_key"))
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        // getIdentifier returns 0 when no string resource has that name.
        val resourceId: Int = resources.getIdentifier(locKey, "string", packageName)
        if (resourceId == 0) {
            Log.w(
                TAG,
                (stripGcmPrefix(key.plus("_loc_key")) + (" resource not found: " + key) + " Default value will be used.")
            )
            return null
        }
        // Get the format arguments if they exist.
        val localeFormatArgsString: String =
            key.plus("_loc_args")
        val jsonArray: JSONArray? = getJsonArrayParam(localeFormatArgsString)
        var args: Array<String?>? = null
        if (jsonArray != null) {
            args = arrayOfNulls<String>(jsonArray.length())
            for (i in args.indices) {
                // optString turns non-string elements into text.
                args[i] = jsonArray.optString(i)
            }
        }
        if (args == null) {
            return resources.getString(resourceId)
        } else {
            try {
                // A format the arguments cannot fill throws MissingFormatArgumentException, which
                // is logged, and the method falls through to null.
                return resources.getString(resourceId, *args)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    TAG,
                    "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(
                        args
                    ) + " Default value will be used.",
                    e
                )
            }
        }
        return null
    }

    override fun a(bundle: Bundle?) {
        // Do nothing.
    }

    /**
     * Every call passed in is rejected by throwing.
     */
    override fun b(call: ApiCall): ApiCall {
        throw IllegalStateException("GoogleApiClient is not connected yet.")
    }

    /**
     * client.b stays locked while a new v object is put into client.m, has f called on it and
     * client.c is signalled. The finally block unlocks even if one of these throws.
     */
    override fun c() {
        val client = delegate as A_2
        client.b.lock()
        try {
            client.m = com.google.android.gms.common.api.internal.v(client, client.j, client.k, client.f, client.l, client.b, client.d)
            client.m.f()
            client.c.signalAll()
        } finally {
            client.b.unlock()
        }
    }

    override fun e(i: Int) {
        // Do Nothing.
    }

    override fun d(connectionResult: ConnectionResultData, api: ApiInfo, flag: Boolean) {
        // no-op.
    }

    /**
     * Disconnects every ApiClient in client.h, then sets client.o.p to an empty set.
     */
    override fun f() {
        val client = delegate as A_2
        for (apiClient in client.h.values as Collection<ApiClient>) {
            apiClient.disconnect()
        }
        client.o.p = Collections.emptySet()
    }

    override fun g(): Boolean {
        return true
    }

    override fun h(client: Any?, completion: Any?) {
        val telemetryClient = client as TelemetryClient
        val source = completion as TaskCompletionSource<Any?>
        val service = telemetryClient.service as TelemetryService
        // The payload is the interface token, then an int flag: 0 for null, or 1 followed by the
        // data's own parcel form.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        ParcelHelper.marker
        val telemetryData = delegate as r_2?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        // Sends the data as a one-way binder call.
        try {
            // No reply parcel is passed, and flag 1 is IBinder.FLAG_ONEWAY. If transact throws,
            // the parcel is still recycled but source never gets a result.
            service.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    @Throws(DeadObjectException::class)
    fun getServiceInterface(): RemoteService {
        return (delegate as RemoteServiceClient).getService() as RemoteService
    }

    /**
     * Returns null when the value is missing, empty or not a decimal int. Example: "12" gives 12,
     * while "1.5" logs a warning and gives null.
     */
    fun getIntegerParam(key: String): Int? {
        val value: String? = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value!!)
            } catch (e: NumberFormatException) {
                Log.w(
                    TAG,
                    "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int"
                )
            }
        }
        return null
    }

    override fun isConnected() : Boolean {
        return (delegate as x_2).h();
    }

    /**
     * Returns null when the value is missing or empty, or is not a JSON array, a JSON object
     * included.
     */
    fun getJsonArrayParam(key: String): JSONArray? {
        val value: String? = getParam(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value!!)
            } catch (e: JSONException) {
                Log.w(
                    TAG,
                    "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default"
                )
            }
        }
        return null
    }

    /**
     * Tasks that succeeded, were cancelled, or failed with anything other than StatusException are
     * returned unchanged. Failures with a listed status code are replaced by a new lookup or by a
     * failed task with a fixed message, and any other code returns the original task.
     */
    override fun then(task: Task<Any?>): Any? {
        return task.takeIf {
            !(it.isSuccessful) && !(it.isCanceled)
        }?.exception?.takeIf {
            (it) is StatusException
        }?.let {
            ((it) as StatusException).status.statusCode
        }?.let { statusCode ->
            when (statusCode) {
                // These status codes request the app set ID again.
                43001, 43002, 43003, 17 -> {
                    ((delegate as AppSetTask).client as AppSetClient).getAppSetIdInfo()
                }

                43000 -> {
                    Tasks.forException<Any?>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                }

                15 -> {
                    Tasks.forException<Any?>(Exception("The operation to get app set ID timed out. Please try again later."))
                }

                else -> {
                    task
                }
            }
        }?:task
    }

    fun getItems(): Set<Any?> {
        // The lock only covers wrapping the set. The returned view is not a copy, so it still
        // reflects later changes to the set.
        synchronized(delegate as HashSet<*>) {
            return Collections.unmodifiableSet(delegate as HashSet<Any?>)
        }
    }

    fun getStringTagsMap(): ProtoDslMap {
        // Reads the builder's current instance without copyOnWrite, and the map is wrapped
        // read-only.
        val tags = Collections.unmodifiableMap(Collections.unmodifiableMap(((delegate as TagsMessageBuilder).instance as TagsMessage).stringTags));
        return ProtoDslMap(tags);
    }

    fun getStoresList(): ProtoDslList {
        val stores = Collections.unmodifiableList((((delegate as StoresMessageBuilder).instance) as StoresMessage).stores)
       return ProtoDslList(stores);
    }

    fun notifyCallbacks() {
        val connectionWeakRef = (delegate as WeakReference<x_2?>).get() ?: return
        x_2.k(connectionWeakRef)
    }

    /**
     * A missing key that starts with "gcm.n." is retried with "gcm.notification." in its place,
     * and the new key is used only if it exists. Example: "gcm.n.title" is absent but
     * "gcm.notification.title" is present, so the second one's value is returned.
     */
    fun getParam(key: String): String? {
        val bundle: Bundle = delegate as Bundle
        var messageKey = key
        if (!bundle.containsKey(key) && messageKey.startsWith("gcm.n.")) {
            val mirrorPrefix: String
            if (!messageKey.startsWith("gcm.n.")) {
                mirrorPrefix = messageKey
            } else {
                mirrorPrefix = messageKey.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(mirrorPrefix)) {
                messageKey = mirrorPrefix;
            }
        }

        return bundle.getString(messageKey)
    }

    fun getBatchList(): ProtoDslList {
        val batch = Collections.unmodifiableList(((delegate as BatchMessageBuilder).instance as BatchMessage).batch);
        return ProtoDslList(batch);
    }

    fun addBatchValues(list: ProtoDslList, values: Iterable<Any>) {
        val builder = delegate as BatchMessageBuilder
        // Same copy-on-write order as putStringTag: copyOnWrite first, then an immutable list is
        // swapped for a mutable copy before values are appended.
        builder.copyOnWrite()
        val message = builder.instance as BatchMessage
        val batch = message.batch
        if (!(batch as LiteListBase).isMutable) {
            message.batch = LiteMessage.mutableCopy(batch)
        }
        LiteMessageBase.addAll(message.batch, values)
    }

    fun addStoreValues(list: ProtoDslList, values: Iterable<Any>) {
        val builder = delegate as StoresMessageBuilder
        builder.copyOnWrite()
        val message = builder.instance as StoresMessage
        val stores = message.stores
        if (!(stores as LiteListBase).isMutable) {
            message.stores = LiteMessage.mutableCopy(stores)
        }
        LiteMessageBase.addAll(message.stores, values)
    }

    /**
     * Runs under this instance's monitor and removes the entry if present.
     */
    @Synchronized fun removeItem(userId: RouteEntry) {
        (delegate as LinkedHashSet<RouteEntry?>).remove(userId)
    }

    /**
     * Steps over name slots only. A match removes the name and then its value at the same index,
     * and i -= 2 keeps i in place so the next pair is checked. Example: removing "a" from
     * ["A","1","a","2"] empties the list in two passes at i = 0.
     */
    fun removeKey(key: String) {
        var i = 0
        while (i < (delegate as ArrayList<String>).size) {
            if (key.equals((delegate as ArrayList<String>).get(i), ignoreCase = true)) {
                (delegate as ArrayList<String>).removeAt(i)
                (delegate as ArrayList<String>).removeAt(i)
                i -= 2
            }
            i += 2
        }
    }

    override fun onConsentFormLoadFailure(accompanist: FormError) {
        (delegate as ConsentForm.OnConsentFormDismissedListener).onConsentFormDismissed(accompanist)
    }

    override fun onConsentFormLoadSuccess(accompanist: ConsentForm) {
        (delegate as AtomicReference<ConsentForm>).set(accompanist)
    }

    override fun provide(): Any {
        // Each call returns a new ProvidedValue wrapping the delegate's parent.
        return ProvidedValue((delegate as FactorySource).parent as FactorySource)
    }

    companion object {

        private const val TAG = "NotificationParams"

        @JvmField
        @Volatile
        var instance: NotificationParams? = null

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // Removes only a leading "gcm.n.", and does so once. "gcm.notification.x" is returned
            // unchanged.
            return if (key.startsWith("gcm.n.")) (key.substring("gcm.n.".length)) else key
        }

        @JvmStatic
        fun isNotificationFlagSet(bundle: Bundle): Boolean {
            // True when either "gcm.n.e" or "gcm.notification.e" holds exactly "1".
            return ("1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                ("gcm.n.e").replace("gcm.n.", "gcm.notification.")
            )
            )
        }

        /**
         * Kind 8 takes HttpDefaults.instance, 9 a name/value ArrayList of capacity 20, 11 the
         * insertion-ordered set used by removeItem, 19 a set backed by a WeakHashMap so its
         * elements are held weakly, and 29 the two-int array used by getViewInfo. Any other kind,
         * 28 included, gets a HashSet.
         */
        private fun defaultDelegate(arg: Int): Any? {
            val n: Any?
            when (arg) {
                8 -> {
                    n = HttpDefaults.instance
                }

                9 -> {
                    n = ArrayList<String>(20)
                }

                11 -> {
                    n = LinkedHashSet<RouteEntry>()
                }

                19 -> {
                    n = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
                }

                29 -> {
                    n = IntArray(2)
                }

                else -> {
                    n = HashSet<Any>()
                }
            }
            return n
        }

    }



}
