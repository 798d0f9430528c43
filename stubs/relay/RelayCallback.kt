// Stub of the library's relay callback type: a marker that the callback wrapper implements.
package relay

interface RelayCallback
