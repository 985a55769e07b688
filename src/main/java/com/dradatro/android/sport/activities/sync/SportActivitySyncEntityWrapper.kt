/*
 * Presents a SportActivity to the sync engine as a BaseEntity by copying its id, version, type and
 * deletedAt when the wrapper is built.
 */
package com.dradatro.android.sport.activities.sync

import com.dradatro.android.entitysync.data.BaseEntity
import com.dradatro.android.sport.activities.domain.SportActivity

data class SportActivitySyncEntityWrapper(
    val sportActivity: SportActivity,
) : BaseEntity {
    override val id = sportActivity.id
    override val version = sportActivity.version
    override val type = sportActivity.type

    override val deletedAt: Long? = sportActivity.deletedAt
}
