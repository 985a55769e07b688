/*
 * Holds the section ids for the three UISection kinds, the pinned row limit, and a tag ranking
 * whose values equal the matching section ids.
 */
@file:JvmName("UISectionKt")

package com.dradatro.android.notificationinbox.presentation.list.section

import com.dradatro.android.notificationinbox.domain.model.TagType

internal const val highPrioritySectionId = 0
internal const val pinnedSectionId = 1
internal const val normalSectionId = 2
internal const val pinnedDefaultMaxSize = 2
val tagPriorities = mapOf<TagType, Int>(
    TagType.DEFAULT to 2,
    TagType.HIGH to 0,
    TagType.PINNED to 1
)
