// Stub of the safe-parcel helper: the class loader parcels are read with.
package ipc

object ParcelHelper {
    @JvmField
    val marker: ClassLoader? = ParcelHelper::class.java.classLoader
}
