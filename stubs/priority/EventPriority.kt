// Stub of event priorities for the event store.
package priority

enum class EventPriority { LOW, DEFAULT, HIGH }
