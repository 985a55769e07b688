/*
 * Page number and size as a QueryMap keyed "page", defaulting to page 1 with 50 entries.
 */
package com.dradatro.android.sport.activities.network

import com.dradatro.android.network.base.data.QueryMap

data class SportActivitiesPagination(
    var number: Int = 1,
    var size: Int = 50,
) : QueryMap() {
    override fun getKey(): String =
        "page"
}
