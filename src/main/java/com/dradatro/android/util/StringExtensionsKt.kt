package com.dradatro.android.util

import java.util.Locale

fun String.camelToSnakeCase(): String {
    // Only capitals preceded by a letter get "_", so "UserId" becomes "user_id".
    val pattern = "(?<=[a-zA-Z])[A-Z]".toRegex()
    return pattern.replace(this) { "_${it.value}" }
        .lowercase(Locale.ROOT)
}

fun String.unescapeHtml(): String {
    return this.replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&amp;", "&")
}

// User texts (names, biography) are kept HTML-escaped as the backend sends them; an input shows them plain.
fun String.toDisplayText(): String = unescapeHtml()
