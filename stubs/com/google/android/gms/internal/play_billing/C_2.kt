// Stub of an unboxed enum's constant: the device type "connected TV" is 1.
package com.google.android.gms.internal.play_billing

object C_2 {
    const val a = 1
}
