// Stub of the uploader: the event store it sends from and the store of its health metrics.
package upload

import store.EventStore

class Uploader(@JvmField val eventStore: EventStore, @JvmField val metricsStore: EventStore)
