/*
 * Maps network conflict attributes to the domain type; a null conflictsWith list stays null rather
 * than becoming empty.
 */
package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.ConflictFeatureAttributes

internal fun ConflictFeatureAttributes.toDomain() =
    ConflictFeature(
        conflicting,
        conflictsWith?.map { ConflictingSportActivity(it.id, it.type) }
    )
