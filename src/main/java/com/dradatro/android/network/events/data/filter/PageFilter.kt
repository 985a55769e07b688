/*
 * Carries an optional page number and size as a QueryMap whose key is page.
 */
package com.dradatro.android.network.events.data.filter

import com.dradatro.android.network.base.data.QueryMap

class PageFilter(
    var number: Int? = null,
    var size: Int? = null
) : QueryMap() {
    override fun getKey(): String =
        KEY

    companion object {
        const val KEY = "page"
    }
}
