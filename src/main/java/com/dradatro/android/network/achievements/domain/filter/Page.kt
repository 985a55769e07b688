/*
 * Paging values, defaulting to page number 1 with a size of 50.
 */
package com.dradatro.android.network.achievements.domain.filter

data class Page(
    val number: Int = 1,
    val size: Int = 50
)
