// Stub of an event store on SQLite: events with their metadata, and counts of dropped events.
package store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import metrics.DropReason
import transport.TransportContextValue

fun interface DatabaseFunction<T, R> {
    fun apply(p0: T): R
}

class EventStoreConfig(@JvmField val loadBatchSize: Int)

data class MetadataEntry(val name: String, val value: String)

class EventRecord(val payload: ByteArray?, val metadata: Map<String, String>) {
    fun toBuilder() = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: ByteArray?, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String) = apply { metadata[name] = value }
        fun build() = EventRecord(payload, metadata)
    }
}

class StoredEvent(val id: Long, val context: TransportContextValue, val event: EventRecord)

class EventStore(context: Context, val config: EventStoreConfig) : SQLiteOpenHelper(context, "events.db", null, 1) {

    override fun onConfigure(db: SQLiteDatabase) = db.setForeignKeyConstraintsEnabled(true)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, payload BLOB)")
        db.execSQL("CREATE TABLE event_metadata(event_id INTEGER REFERENCES events(_id) ON DELETE CASCADE, name TEXT, value TEXT)")
        db.execSQL("CREATE TABLE log_event_dropped(log_source TEXT, reason TEXT, events_dropped_count INTEGER, PRIMARY KEY(log_source, reason))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDatabase(): SQLiteDatabase = writableDatabase

    fun loadEvents(db: SQLiteDatabase, ctx: TransportContextValue, max: Int): MutableList<StoredEvent> {
        val events = ArrayList<StoredEvent>()
        // Rows match only on backend name and priority, and ctx.data is ignored. Each event's
        // metadata also comes back empty. The library's store also matches the context's extras
        // and reads each event's metadata rows into the event.
        db.query("events", arrayOf("_id", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(ctx.backendName, ctx.priority.ordinal.toString()), null, null, "_id", max.toString()).use {
            while (it.moveToNext()) events.add(StoredEvent(it.getLong(0), ctx, EventRecord(it.getBlob(1), emptyMap())))
        }
        return events
    }

    fun recordDroppedEvent(count: Long, reason: DropReason, source: String) {
        val db = getDatabase()
        val update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?")
        update.bindLong(1, count); update.bindString(2, source); update.bindString(3, reason.name)
        if (update.executeUpdateDelete() == 0) db.insert("log_event_dropped", null, ContentValues().apply {
            put("log_source", source); put("reason", reason.name); put("events_dropped_count", count)
        })
    }

    companion object {
        @JvmStatic
        fun joinIds(ids: Iterable<*>): String = ids.joinToString(",", "(", ")")
    }
}
