// Stub of a component container: resolves registered components by key, creating each once.
package com.google.android.gms.internal.ads

import components.Component
import components.QualifiedKey

class Fd(vararg components: Component) {
    private val registered = components.associateBy { it.key }
    private val made = HashMap<QualifiedKey, Any?>()

    fun a(type: Class<*>): Any? = b(QualifiedKey(null, type))

    @Synchronized
    fun b(key: QualifiedKey): Any? {
        if (key in made) return made[key]
        val component = registered[key] ?: throw IllegalArgumentException("No component for $key")
        return component.factory.create(this).also { made[key] = it }
    }
}
