// Stub of the protobuf Kotlin DSL's read-only views of a message's list and map fields.
package protodsl

class ProtoDslList(delegate: List<Any?>) : List<Any?> by delegate

class ProtoDslMap(delegate: Map<String, String>) : Map<String, String> by delegate
