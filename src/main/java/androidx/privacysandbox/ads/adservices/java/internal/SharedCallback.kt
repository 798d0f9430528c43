/*
 * Bundles several unrelated callbacks into one class, where the constructor's kind, owner and
 * payload decide what each interface method does. Every method casts owner and payload to the
 * types it expects, so an instance must be built with values matching the method that will be
 * called. The tasks are: clearing pending request keys, building components, forwarding intents,
 * loading stored events with their metadata from SQLite, deleting or counting dropped events,
 * attaching future completers, filling a native ad view and handling a subscription details
 * result. Only create, apply and execute branch on kind; the other methods ignore it.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import extractor.VersionExtractor

import async.PendingJob

import components.Component
import components.ComponentFactory

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.android.billingclient.api.SkuDetails
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.applovin.impl.tl
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.Fd
import com.google.android.gms.internal.ads.SubscriptionManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R

import intents.IntentHandler
import intents.RequestTracker

import j.d_2
import j.h_2

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

import priority.EventPriority

import transport.TransportContextValue

import metrics.DropReason

import store.DatabaseFunction
import store.EventStore
import store.MetadataEntry
import store.StoredEvent

import sync.CriticalSection

import app.ads.AdManager
import app.ads.StatusCallback

import upload.Uploader

import version.LibraryVersion

// Shared callback; [kind] selects what the interface methods do.
class SharedCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, Function<Any?, Any?>,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ComponentFactory<Any?>, CriticalSection<Any?>,
    DatabaseFunction<Any?, Any?>,
    NativeAd.OnNativeAdLoadedListener, h_2
    {

    // Continuation step that drops the request key from the tracker once the task finishes. It
    // returns the incoming task itself, so the next step in the chain sees the same task.
    override fun then(p0: Task<Any?>): Any? {
        val tracker = owner as RequestTracker
        val key = payload as String
        // Removal happens under the tracker's lock, so other code that locks the tracker never
        // sees a half-updated pendingRequests map.
        synchronized(tracker) {
            tracker.pendingRequests.remove(key)
            return p0
        }
    }

    // Kind 4 builds a version entry named by owner, using the version the extractor reads from the
    // resolved Context. Every other kind runs the component's own factory inside a trace section
    // named by owner.
    override fun create(p0: Fd): Any? {
        when (kind) {
            4 -> {
                val context = p0.a(Context::class.java) as Context
                val version = (payload as VersionExtractor).extract(context)
                return LibraryVersion(owner as String, version)
            }
            else -> {
                val sectionName = owner as String
                val component = payload as Component
                return try {
                    Trace.beginSection(sectionName)
                    component.factory.create(p0)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }
    // The task's result and its success or failure are ignored; the stored intent is handed to the
    // handler every time.
    override fun onComplete(p0: Task<Any?>) {
        val handler = owner as IntentHandler
        handler.handle(payload as Intent)
    }

    // Kind 1 passes owner, payload and the argument straight to AppLovinAdImpl.b. Every other kind
    // loads up to loadBatchSize events for the given transport context from the open database,
    // attaches their metadata rows and returns the list.
    override fun apply(p0: Any?): Any? {
        when(kind){
            1 ->{
                val adZone = payload as String
                val sdk = p0 as tl
                val key = owner as String
                return AppLovinAdImpl.b(key, adZone, sdk)
            }
            else ->{
                val sqLiteDatabase = p0 as SQLiteDatabase
                val eventStore = owner as EventStore
                val config = eventStore.config
                val maxStorageSizeInBytes = config.loadBatchSize
                val transportContext = payload as TransportContextValue
                var elements = eventStore.loadEvents(sqLiteDatabase, transportContext, maxStorageSizeInBytes)
                // Events from the requested priority are loaded first. The loop then fills the
                // rest of the batch from each other priority, in enum order.
                val values = EventPriority.values()
                val priorityCount = values.size
                var i = 0
                while (i<priorityCount){
                    val value = values[i]
                    if(value != transportContext.priority){
                        // Example: with loadBatchSize 100, if the first load returned 40 events,
                        // the next priority may add at most 60. Once the list reaches 100,
                        // maxNeeded is 0 and the loop stops.
                        val maxNeeded = config.loadBatchSize - elements.size
                        if(maxNeeded<=0){
                            break
                        }
                        val backendName = transportContext.backendName
                        // A null backend name or priority throws before a new context is built for
                        // the next priority.
                        if (backendName == null) {
                            throw NullPointerException("Null backendName")
                        }
                        if (value == null) {
                            throw NullPointerException("Null priority")
                        }
                        val nextContext = TransportContextValue(backendName, transportContext.data, value)
                        elements.addAll(eventStore.loadEvents(sqLiteDatabase, nextContext, maxNeeded))
                    }
                    i++
                }
                val hashMap: HashMap<Long, MutableSet<MetadataEntry>> = HashMap()
                // Builds the filter from the loaded ids, so events 3 and 7 give "event_id IN
                // (3,7)". Commas go only between ids.
                val stringBuilder = StringBuilder("event_id IN (")
                var j = 0
                while(true){
                    if(j <elements.size){
                        stringBuilder.append(elements[j].id)
                        if(j<elements.size - 1){
                            stringBuilder.append(',')
                        }
                        j++
                    } else{
                        break
                    }
                }
                // Reads the name/value metadata rows for the loaded events in one query, not one
                // query per event.
                val cursor = sqLiteDatabase.query("event_metadata",
                    arrayOf("event_id", "name", "value"),
                    stringBuilder.append(')').toString(), null, null, null, null)
                try{
                    while (cursor.moveToNext()){
                        val eventId = cursor.getLong(0)
                        // Rows are grouped by event id into sets, so each event collects all of
                        // its metadata entries. Identical name/value pairs collapse into one
                        // entry.
                        var set = hashMap[eventId]
                        if(set == null){
                            set = HashSet()
                            hashMap[eventId] = set
                        }
                        set.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                val listIterator = elements.listIterator()
                while (true){
                    if(listIterator.hasNext()){
                        val value = listIterator.next()
                        // Events without metadata rows stay in the list unchanged.
                        if(!hashMap.containsKey(value.id)){
                            continue
                        }else{
                            val builder = value.event.toBuilder()
                            val longValue = value.id
                            for (entry in hashMap[longValue]!!) {
                                builder.addMetadata(entry.name, entry.value)
                            }
                            // Replaces the element in place with a rebuilt event that keeps the
                            // same id and context but carries the metadata. The list order is
                            // unchanged.
                            listIterator.set(StoredEvent(longValue, value.context, builder.build()))
                        }

                    } else{
                        break
                    }
                }

                return elements
            }
        }
    }

    // Kind 6 deletes the uploaded event ids from the events table. Every other kind records one
    // dropped-event metric per map entry. Both paths return null.
    override fun execute(): Any? {
        when(kind){
            6 ->{
                val eventStore = (owner as Uploader).eventStore
                val ids = payload as Iterable<*>
                // An empty id collection skips the DELETE entirely.
                if (ids.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + EventStore.joinIds(ids)
                    eventStore.getDatabase().compileStatement(statement).execute()
                }
            }
            else ->{
                val uploader = owner as Uploader
                val droppedCounts = payload as MutableMap<String, Int>
                // Each entry maps a key to its dropped count; the count is widened to Long and
                // recorded with reason INVALID_PAYLOD.
                for (entry in droppedCounts) {
                    val count = entry.value.toLong()
                    val key = entry.key
                    uploader.metricsStore.recordDroppedEvent(
                        count,
                        DropReason.INVALID_PAYLOD,
                        key
                    )
                }
            }
        }
        return null
    }
    // Passes the pending job, the payload and the completer to CoroutineAdapterKt.a and returns
    // its result as the resolver's return value.
    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val job = owner as PendingJob
        return CoroutineAdapterKt.a(
            job, payload, p0
        )
    }
    // Inflates the native ad template, binds every asset view to the loaded ad and swaps it into
    // the container held in payload.
    override fun onNativeAdLoaded(ad : NativeAd) {
        val adManager = owner as AdManager
        val adContainer = payload as FrameLayout
        val inflater: LayoutInflater = adManager.activity.layoutInflater
        // The view is inflated with no parent; it gets attached to the container only at the end.
        val adView: NativeAdView = inflater.inflate(R.layout.native_ad_template, null) as NativeAdView

        // Set the media view.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
        // Set other ad assets.
        adView.headlineView = adView.findViewById<View>(R.id.ad_headline)
        adView.bodyView = adView.findViewById<View>(R.id.ad_body)
        adView.callToActionView = adView.findViewById<View>(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById<View>(R.id.ad_app_icon)
        adView.priceView = adView.findViewById<View>(R.id.ad_price)
        adView.starRatingView = adView.findViewById<View>(R.id.ad_stars)
        adView.storeView = adView.findViewById<View>(R.id.ad_store)
        adView.advertiserView = adView.findViewById<View>(R.id.ad_advertiser)


        (adView.headlineView as TextView).text = ad.headline

        // The media view is always bound; the template must contain an ad_media view, or the !!
        // throws.
        adView.mediaView!!.setMediaContent(ad.mediaContent)

        // Optional assets are hidden when the ad does not provide them.
        if (ad.body == null) {
            // A missing body, call to action, price, store, rating or advertiser makes its view
            // INVISIBLE, so the layout keeps its space.
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = ad.callToAction
        }

        if (ad.icon == null) {
            // Unlike the other optional assets, a missing icon uses GONE, so the icon view takes
            // no space.
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        if (ad.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        } else {
            adView.priceView?.visibility = View.VISIBLE
            (adView.priceView as TextView).text = ad.price
        }

        if (ad.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        } else {
            adView.storeView?.visibility = View.VISIBLE
            (adView.storeView as TextView).text = ad.store
        }

        if (ad.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
            adView.starRatingView?.visibility = View.VISIBLE
        }

        if (ad.advertiser == null) {
            adView.advertiserView?.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = ad.advertiser
            adView.advertiserView?.visibility = View.VISIBLE
        }

        // Registers the ad only after every asset view has been assigned and filled.
        adView.setNativeAd(ad)

        adContainer?.apply {
            // Clearing the container first leaves exactly one ad view in it, even when ads load
            // more than once.
            this.removeAllViews()
            this.addView(adView)
        }
    }
    // Handles a subscription details result with the owner's manager and the payload's callback.
    override fun b(result: d_2, list: ArrayList<SkuDetails?>?) {
        val manager = owner as SubscriptionManager
        val responseCode = result.b
        val callback = payload as StatusCallback
        // Success needs a response code of 0 and a non-empty list. Only the first entry is used:
        // it is stored on the manager and its "price" value goes to onResult.
        if (responseCode == 0 && list != null && !list.isEmpty()) {
            val skuDetails = list[0]
            manager.skuDetails = skuDetails
            val optString = skuDetails!!.b.optString("price")
            callback.onResult(optString)
        } else {
            // A non-zero code, a null list or an empty list all end in onDone, with no price.
            callback.onDone()
        }
    }
}
