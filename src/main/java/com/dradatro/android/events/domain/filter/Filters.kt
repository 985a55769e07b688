/*
 * Bundles a user id and its FilterValues with paging, included relations, field selection, time
 * zone offset, sort order and language for one events query.
 */
package com.dradatro.android.events.domain.filter

import com.dradatro.android.util.StringUtil
import com.dradatro.android.util.LanguageUtil
import java.util.Locale

/**
 * Each construction that omits lang reads the default locale anew and lowercases its language.
 */
data class Filters(
    val userId: String,
    val filterValues: FilterValues,
    val page: Pages? = null,
    val include: List<String> = emptyList(),
    val fields: List<String>? = null,
    val timeZone: Long = 0L,
    val sort: String? = null,
    val lang: String = StringUtil.toLowerCase(LanguageUtil.getLocaleLanguage(Locale.getDefault()))
)
