// Stub of a unit of work run under the store's guard.
package sync

fun interface CriticalSection<T> {
    fun execute(): T
}
