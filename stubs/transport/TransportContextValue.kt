// Stub of a transport context: the backend, its extra data and the priority events are sent with.
package transport

import priority.EventPriority

class TransportContextValue(val backendName: String?, val data: ByteArray?, val priority: EventPriority)
