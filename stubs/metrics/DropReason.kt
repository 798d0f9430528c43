// Stub of the reasons events are dropped for.
package metrics

enum class DropReason { INVALID_PAYLOD }
