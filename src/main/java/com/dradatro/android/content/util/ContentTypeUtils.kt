/*
 * Helpers for Android Bundles: a deep equality test and a conversion from a React Native
 * ReadableMap. bundlesEqual walks the union of both key sets and recurses into nested Bundles,
 * with valuesEqual handling arrays and other values; toBundle recurses into nested maps to build
 * nested Bundles.
 */
package com.dradatro.android.content.util

import android.os.Bundle
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import java.util.Objects

object ContentTypeUtils {

    /**
     * Two nulls are equal and one null is not; a key present in only one Bundle fails at once, so
     * {x=1} and {x=1, y=2} differ.
     */
    @JvmStatic
    fun bundlesEqual(a: Bundle?, b: Bundle?): Boolean {
        if ((a == null) != (b == null)) {
            return false
        }
        if (a != null && b != null) {
            val keySet = HashSet(a.keySet())
            keySet.addAll(b.keySet())
            keySet.forEach {
                if (!a.containsKey(it) || !b.containsKey(it)) {
                    return false
                }
                val aValue = a.get(it)
                val bValue = b.get(it)
                // Nested Bundles are compared recursively, then the next key is taken without the
                // checks below.
                if (aValue is Bundle && bValue is Bundle) {
                    if (!bundlesEqual(aValue, bValue)) {
                        return false
                    }
                    return@forEach
                }
                if ((aValue == null) != (bValue == null)) {
                    return false
                }
                if (aValue != null && bValue != null && !valuesEqual(aValue, bValue)) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Object arrays are compared element by element so Bundles inside them match by content;
     * deepEquals covers primitive arrays and everything else.
     */
    private fun valuesEqual(a: Any?, b: Any?): Boolean {
        if (a is Bundle && b is Bundle) return bundlesEqual(a, b)
        if (a is Array<*> && b is Array<*>) {
            return a.size == b.size && a.indices.all { valuesEqual(a[it], b[it]) }
        }
        return Objects.deepEquals(a, b)
    }

    @JvmStatic
    fun ReadableMap.toBundle()
            : Bundle {
        val params = Bundle()
        val iterator = keySetIterator()
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            when (getType(key)) {
                ReadableType.Null -> {
                }
                ReadableType.Boolean -> params.putBoolean(key, getBoolean(key))
                ReadableType.Number -> params.putDouble(key, getDouble(key))
                ReadableType.String -> params.putString(key, getString(key))
                ReadableType.Map -> {
                    getMap(key)?.let { params.putBundle(key, it.toBundle()) }
                }
                ReadableType.Array -> {
                    getArray(key)?.let { array ->
                        if (array.size() == 0) {
                            params.putIntArray(key, intArrayOf())
                            return@let
                        }
                        // The first element's type decides the kind for the whole array; arrays
                        // starting with null or holding arrays add no key. Numbers become a
                        // LongArray from each element's int value, and maps an Object array of
                        // Bundles stored as Serializable.
                        when (array.getType(0)) {
                            ReadableType.Null -> {
                            }
                            ReadableType.Boolean -> BooleanArray(array.size()) { i -> array.getBoolean(i) }
                                .let { params.putBooleanArray(key, it) }
                            ReadableType.Number -> LongArray(array.size()) { i -> array.getInt(i).toLong() }
                                .let { params.putLongArray(key, it) }
                            ReadableType.String -> Array(array.size()) { i -> array.getString(i) }
                                .let { params.putStringArray(key, it) }
                            ReadableType.Map -> {
                                Array<Any?>(array.size()) { i -> array.getMap(i)?.toBundle() }
                                    .let { params.putSerializable(key, it) }
                            }
                            ReadableType.Array -> {
                            }
                        }
                    }
                }
            }
        }
        return params
    }

}
