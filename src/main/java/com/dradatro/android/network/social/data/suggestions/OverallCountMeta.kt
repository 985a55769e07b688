package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.data.Meta

/**
 * The meta of a friend suggestions page: how many suggestions there are in all.
 */
data class OverallCountMeta(
    val overallCount: Int?
) : Meta()
