/*
 * Paging metadata: page size, total element and page counts, and current page number.
 */
package com.dradatro.android.creatorsclub.network.data.offers

data class Page(
    val size: Int,
    val totalElements: Int,
    val totalPages: Int,
    val number: Int
)
