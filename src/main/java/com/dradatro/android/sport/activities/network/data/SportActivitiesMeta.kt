/*
 * Response metadata carrying an optional overall count of sport activities.
 */
package com.dradatro.android.sport.activities.network.data

import com.dradatro.android.network.base.data.Meta

data class SportActivitiesMeta(
    val overallCount: Int?
) : Meta()
