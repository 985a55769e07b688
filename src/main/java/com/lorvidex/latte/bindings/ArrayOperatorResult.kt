/*
 * Outcome of parsing "event[index].path": prefix mismatch, suffix only, or a non-empty index with
 * its suffix.
 */
package com.lorvidex.latte.bindings

internal sealed class ArrayOperatorResult {
    object PrefixDoesNotMatch : ArrayOperatorResult()
    data class ArrayOperatorNotPresent(val suffix: String) : ArrayOperatorResult()
    data class ArrayOperatorPresent(val arrayIndex: String, val suffix: String) : ArrayOperatorResult()
}
