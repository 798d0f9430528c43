// Stub of Play services' common internals: the client event state, a callback marker and telemetry data.
package com.google.android.gms.common.internal

import android.os.Parcel

interface v {
    fun isConnected(): Boolean
}

interface f

class r_2(@JvmField val a: Int, @JvmField val b: List<String>?) {
    fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(a)
        parcel.writeStringList(b)
    }
}
