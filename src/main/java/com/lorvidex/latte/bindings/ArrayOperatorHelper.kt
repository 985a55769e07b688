package com.lorvidex.latte.bindings

import androidx.collection.LruCache
import java.util.regex.Pattern

private val regexCache: LruCache<String, Regex> = LruCache(maxSize = 50)

/**
 * Parses a binding expression of the form "event[index].path", where the array operator
 * "[index]" is optional.
 *
 * @param binding The binding expression to parse
 * @return [ArrayOperatorResult.ArrayOperatorPresent] if the binding contains an array operator with a
 * non-empty index, [ArrayOperatorResult.ArrayOperatorNotPresent] if it doesn't, or
 * [ArrayOperatorResult.PrefixDoesNotMatch] if it doesn't match the general operator format.
 */
internal fun String.parseArrayOperator(): ArrayOperatorResult {
    val binding = this
    // Built once and cached under "event"; the quoted prefix matches literally.
    val regex = regexCache.get("event") ?: """${Pattern.quote("event")}(?:\[([^]]*)])?\.?(.*)""".toRegex().also {
        regexCache.put("event", it)
    }
    val matchResult = regex.matchEntire(binding) ?: return ArrayOperatorResult.PrefixDoesNotMatch

    // Example: "event[2].name" gives index "2" and suffix "name"; "event" gives both empty.
    val (_, arrayIndex, suffix) = matchResult.groupValues

    // "event[]" has an empty index, so it counts as having no operator.
    return if (arrayIndex.isNotEmpty()) {
        ArrayOperatorResult.ArrayOperatorPresent(arrayIndex, suffix)
    } else {
        ArrayOperatorResult.ArrayOperatorNotPresent(suffix)
    }
}
