/*
 * Accumulates pages in call order. finished is declared in the body, so data-class equals, copy
 * and toString ignore it.
 */
package com.dradatro.android.pagination.data

data class MutableLoadedItems(
        val entries: MutableList<Any> = mutableListOf(),
        var overallCount: Int = 0,
        var nextPageUrl: String? = null
) {
    var finished: Boolean = false

    fun addPage(page: Page<out Any>) {
        entries.addAll(page.list)
        overallCount = page.overallCount
        nextPageUrl = page.nextPageUrl
        // A null URL marks the last page, so the count becomes the entries actually held: if
        // reported 100 but 95 arrived, it is 95.
        if (nextPageUrl == null) {
            overallCount = entries.size
        }
    }
}
