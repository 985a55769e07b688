package com.dradatro.android.results.features.featureflags

/**
 * Uses the given [Int] as index to return the matching value
 *  from the provided [enumValues] or, if the index was out of bounds, the given [defaultValue]
 **/
class EnumValueLookup(private val enumValues: Array<*>, private val defaultValue: Any?) :
    (Int) -> Any? {
    /**
     * A negative or too-large index, or a null entry, yields defaultValue.
     */
    override fun invoke(index: Int): Any? = enumValues.getOrNull(index) ?: defaultValue
}
