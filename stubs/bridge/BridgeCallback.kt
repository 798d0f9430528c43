// Stub of the library's bridge callback type: a marker that the callback wrapper implements.
package bridge

interface BridgeCallback
