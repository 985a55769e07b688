/*
 * Holds the page number and page size under the "page" key, defaulting to page 1 with 50 items.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.QueryMap

data class SportActivitiesPagination(var number: Int = 1, var size: Int = 50) : QueryMap() {
    override fun getKey() = "page"
}
