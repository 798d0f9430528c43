// Stub of the Play services API types: an API, its client and the failure carrying a status.
package gmsapi

typealias StatusException = com.google.android.gms.common.api.ApiException

class ApiInfo(@JvmField val name: String)

interface ApiClient {
    fun connect()
    fun disconnect()
}
