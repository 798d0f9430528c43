// Stub of a component runtime: factories, registered components and their lookup keys.
package components

import com.google.android.gms.internal.ads.Fd

fun interface ComponentFactory<T> {
    fun create(container: Fd): T
}

data class QualifiedKey(val qualifier: Class<*>?, val type: Class<*>)

class Component(@JvmField val key: QualifiedKey, @JvmField val factory: ComponentFactory<*>)
