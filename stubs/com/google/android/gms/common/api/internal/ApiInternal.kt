// Stub of Play services' API client internals: the client, its connection states, a connection and a remote call.
package com.google.android.gms.common.api.internal

import android.content.Context
import android.os.Bundle
import gmsapi.ApiClient
import gmsapi.ApiInfo
import gmsresult.ConnectionResultData
import remote.ApiCall
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/** A connection state: a connected, b execute, c connect, d failed, e suspended, f enter the state, g disconnect. */
interface l_2 {
    fun a(bundle: Bundle?)
    fun b(call: ApiCall): ApiCall
    fun c()
    fun d(connectionResult: ConnectionResultData, api: ApiInfo, flag: Boolean)
    fun e(i: Int)
    fun f()
    fun g(): Boolean
}

/** A call run on a client; it completes the given TaskCompletionSource. */
interface y_2 {
    fun h(client: Any?, completion: Any?)
}

/** The API client: its lock and condition, its current state m, its clients h and the scopes o.p they were granted. */
class A_2(@JvmField val d: Context?, @JvmField val h: Map<ApiInfo, ApiClient>) {
    @JvmField val b: Lock = ReentrantLock()
    @JvmField val c: Condition = b.newCondition()
    @JvmField var j: Any? = null
    @JvmField var k: Map<ApiInfo, Boolean> = emptyMap()
    @JvmField var f: Any? = null
    @JvmField var l: Any? = null
    @JvmField val o = Scopes()
    lateinit var m: l_2

    class Scopes {
        @JvmField var p: Set<Any?> = HashSet()
    }
}

/** The connecting state: entering it connects every client; calls wait in a queue until connected. */
class v(
    @JvmField val client: A_2, @JvmField val j: Any?, @JvmField val k: Map<ApiInfo, Boolean>, @JvmField val f: Any?,
    @JvmField val l: Any?, @JvmField val b: Lock, @JvmField val d: Context?
) : l_2 {
    @JvmField val queue = ArrayList<ApiCall>()
    override fun a(bundle: Bundle?) {}
    override fun b(call: ApiCall): ApiCall = call.also { queue.add(it) }
    override fun c() {}
    override fun d(connectionResult: ConnectionResultData, api: ApiInfo, flag: Boolean) {}
    override fun e(i: Int) {}
    override fun f() {
        for (apiClient in client.h.values) apiClient.connect()
    }
    override fun g(): Boolean {
        queue.clear()
        for (apiClient in client.h.values) apiClient.disconnect()
        return true
    }
}

/** A service connection: whether it is connected, and the callbacks told when it changes. */
class x_2 {
    @JvmField @Volatile var connected = false
    @JvmField val callbacks = CopyOnWriteArrayList<Runnable>()

    fun h(): Boolean = connected

    companion object {
        @JvmStatic
        fun k(connection: x_2) {
            for (callback in connection.callbacks) callback.run()
        }
    }
}
