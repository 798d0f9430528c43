// Stub of the unboxed-enum helper: int enum values start at 1, ordinals at 0.
package enumutil

object EnumOrdinals {
    @JvmStatic
    fun ordinal(value: Int): Int {
        require(value > 0) { "not an enum value: $value" }
        return value - 1
    }
}
