// Stub joining the deferred job's name to kotlinx-coroutines' Deferred.
package async

typealias PendingJob = kotlinx.coroutines.Deferred<Any?>
