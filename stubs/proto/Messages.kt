// Stub of three protobuf-lite messages and their builders: string tags, a batch and a list of stores.
package proto

import protolite.LiteListBase
import protolite.LiteMap

class TagsMessage(@JvmField var stringTags: LiteMap<String, String> = LiteMap())

class BatchMessage(@JvmField var batch: LiteListBase<Any> = LiteListBase())

class StoresMessage(@JvmField var stores: LiteListBase<Any> = LiteListBase())

/** build() freezes the message's fields; the next edit first gives the builder a new message sharing them. */
abstract class MessageBuilder<M>(@JvmField var instance: M) {
    private var built = false
    fun copyOnWrite() {
        if (built) {
            instance = copy(instance)
            built = false
        }
    }
    fun build(): M {
        freeze(instance)
        built = true
        return instance
    }
    protected abstract fun copy(m: M): M
    protected abstract fun freeze(m: M)
}

class TagsMessageBuilder : MessageBuilder<TagsMessage>(TagsMessage()) {
    override fun copy(m: TagsMessage) = TagsMessage(m.stringTags)
    override fun freeze(m: TagsMessage) = m.stringTags.makeImmutable()
}

class BatchMessageBuilder : MessageBuilder<BatchMessage>(BatchMessage()) {
    override fun copy(m: BatchMessage) = BatchMessage(m.batch)
    override fun freeze(m: BatchMessage) = m.batch.makeImmutable()
}

class StoresMessageBuilder : MessageBuilder<StoresMessage>(StoresMessage()) {
    override fun copy(m: StoresMessage) = StoresMessage(m.stores)
    override fun freeze(m: StoresMessage) = m.stores.makeImmutable()
}
