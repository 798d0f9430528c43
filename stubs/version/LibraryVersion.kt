// Stub of a library name with its version.
package version

data class LibraryVersion(val name: String, val version: String)
