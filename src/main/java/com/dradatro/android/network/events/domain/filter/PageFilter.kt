/*
 * Holds paging criteria, a page number and size, both null by default, for QueryMap under the key
 * "page".
 */
package com.dradatro.android.network.events.domain.filter

import com.dradatro.android.network.base.data.QueryMap

class PageFilter(
    var number: Int? = null,
    var size: Int? = null
) : QueryMap() {

    override fun getKey(): String =
        KEY

    private companion object {
        @Deprecated("")
        private const val KEY = "page"
    }

}
