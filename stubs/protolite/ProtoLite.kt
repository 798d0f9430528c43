// Stub of protobuf-lite's collection helpers: lists and maps that can be frozen and copied.
package protolite

open class LiteListBase<E>(items: Collection<E> = emptyList(), @JvmField var isMutable: Boolean = true) :
    AbstractMutableList<E>(), RandomAccess {
    private val items = ArrayList(items)
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]
    override fun add(index: Int, element: E) { ensureMutable(); items.add(index, element) }
    override fun removeAt(index: Int): E { ensureMutable(); return items.removeAt(index) }
    override fun set(index: Int, element: E): E { ensureMutable(); return items.set(index, element) }
    fun makeImmutable() { isMutable = false }
    private fun ensureMutable() { if (!isMutable) throw UnsupportedOperationException() }
}

class LiteMap<K, V>(from: Map<K, V> = emptyMap(), @JvmField var isMutable: Boolean = true) : LinkedHashMap<K, V>(from) {
    fun mutableCopy() = LiteMap(this)
    fun makeImmutable() { isMutable = false }
    /**
     * This stub stores null keys and values. Protobuf-lite's map field put throws
     * NullPointerException for either.
     */
    override fun put(key: K, value: V): V? { ensureMutable(); return super.put(key, value) }
    override fun putAll(from: Map<out K, V>) { ensureMutable(); super.putAll(from) }
    override fun remove(key: K): V? { ensureMutable(); return super.remove(key) }
    override fun clear() { ensureMutable(); super.clear() }
    private fun ensureMutable() { if (!isMutable) throw UnsupportedOperationException() }
}

object LiteMessage {
    @JvmStatic
    fun <E> mutableCopy(list: List<E>): LiteListBase<E> = LiteListBase(list)
}

object LiteMessageBase {
    /** Adds all values; a null value throws and leaves the list as it was. */
    @JvmStatic
    fun <E> addAll(list: MutableList<E>, values: Iterable<E>) {
        val start = list.size
        for (v in values) {
            if (v == null) {
                val index = list.size - start
                while (list.size > start) list.removeAt(list.size - 1)
                throw NullPointerException("Element at index $index is null.")
            }
            list.add(v)
        }
    }
}
