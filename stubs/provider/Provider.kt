// Stub of the library's provider types: a factory that provides a value for a source's parent.
package provider

interface InstanceFactory {
    fun provide(): Any
}

class FactorySource(@JvmField val parent: FactorySource?)

class ProvidedValue(@JvmField val source: FactorySource)
