package com.dradatro.android.network.sport.activities.data.domain

import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.sport.activities.data.SportActivityStructure
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivitiesPage
import com.dradatro.android.network.sport.activities.data.domain.model.NetworkSportActivity
import com.dradatro.android.network.sport.activities.sync.SportActivityEntityConverter

/**
 * Transforms a [SportActivityStructure] to a [NetworkSportActivitiesPage].
 */
fun SportActivityStructure.toNetworkSportActivitiesPage(): NetworkSportActivitiesPage {
    // Each entry in data becomes one activity, in the same order.
    val networkSportActivities =
            data.map { SportActivityEntityConverter.convert(it) }

    // A missing overall count becomes 0, so callers always get an Int.
    return NetworkSportActivitiesPage(networkSportActivities,
            nextUrl(this), meta.overallCount ?: 0)
}

/**
 * Transforms a [SportActivityStructure] to a [NetworkSportActivity].
 *
 * This is only valid for a SportActivityStructure, which contains only a single sport activity.
 */
fun SportActivityStructure.toNetworkSportActivity(): NetworkSportActivity {
    // Only the first activity that converts to non-null is returned, and later entries are
    // ignored; an empty data list throws NoSuchElementException.
    return data.firstNotNullOf {
        SportActivityEntityConverter.convert(it)
    }
}
