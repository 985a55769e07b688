/*
 * Response meta carrying the overall activity count, which may be null.
 */
package com.dradatro.android.network.sport.activities.data

import com.dradatro.android.network.base.data.Meta

data class SportActivitiesMeta(
    val overallCount: Int?,
) : Meta()
