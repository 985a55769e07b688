package com.dradatro.android.results.features.featureflags

/**
 * Helper class that retrieves [Enum]s with the index stored as [Int].
 */
class EnumIndexMapper(
        private val enumValues: Array<out Any?>,
        private val defaultValue: Any?
) : (Int) -> Any? {
    /**
     * An index below zero or past the end gives defaultValue, as does a null entry.
     */
    override fun invoke(index: Int): Any? = enumValues.getOrNull(index) ?: defaultValue
}
