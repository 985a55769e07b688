/*
 * Formats a Pair argument as first=second, so ("a", 1) gives a=1.
 */
package com.dradatro.android.content.util

object MutableMapToStringFunction : (Any?) -> String {
    override fun invoke(p1: Any?): String = let {
        val pair = p1 as Pair<String, *>
        "${pair.first}=${pair.second}"
    }
}
