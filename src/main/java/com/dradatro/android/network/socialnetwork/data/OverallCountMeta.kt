/*
 * Meta block with the total item count, which toSocialUsers requires.
 */
package com.dradatro.android.network.socialnetwork.data

import com.dradatro.android.network.base.data.Meta

data class OverallCountMeta(
    val overallCount: Int?
) : Meta()
