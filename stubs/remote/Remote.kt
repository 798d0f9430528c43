// Stub of a Play services remote client: the service once bound, and the calls sent through it.
package remote

import android.os.DeadObjectException
import android.os.IBinder

open class ApiCall

class RemoteService(@JvmField val binder: IBinder)

class RemoteServiceClient {
    @JvmField
    @Volatile
    var service: RemoteService? = null

    /** Throws while no service is bound. */
    fun getService(): RemoteService = service ?: throw DeadObjectException()
}
