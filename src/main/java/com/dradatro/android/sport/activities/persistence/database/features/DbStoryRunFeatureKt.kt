/*
 * Converts story run features in both directions by rebuilding the nested identifier, because the
 * stored side and the domain side each declare their own StoryRunIdentifier class.
 */
@file:JvmName("DbStoryRunFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.StoryRunFeature

fun DbStoryRunFeature.toDomain() = StoryRunFeature(
    StoryRunFeature.StoryRunIdentifier(
        sourceContent.id,
        sourceContent.type
    )
)

fun StoryRunFeature.toLocal() = DbStoryRunFeature(
    DbStoryRunFeature.StoryRunIdentifier(
        sourceContent.id,
        sourceContent.type
    )
)
