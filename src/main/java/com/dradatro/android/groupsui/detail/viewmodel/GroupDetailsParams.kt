/*
 * Describes how the group details screen is opened: either with a guid or slug still to be loaded,
 * or with a Group already at hand, together with the UI source and the flags for hiding the events
 * entry, auto join and auto share.
 */
package com.dradatro.android.groupsui.detail.viewmodel

import com.dradatro.android.groupsdata.domain.entities.Group

sealed interface GroupDetailsParams {
    val uiSource: String
    val shouldHideMetaFeature: Boolean
    val triggerAutoJoin: Boolean
    val triggerAutoShare: Boolean

    data class WithGroupGuid(
        val groupGuidOrSlug: String,
        override val uiSource: String,
        override val shouldHideMetaFeature: Boolean = false,
        override val triggerAutoJoin: Boolean = false,
        override val triggerAutoShare: Boolean = false
    ) : GroupDetailsParams

    /**
     * The view model shows the carried group at once and then reloads it by its guid.
     */
    data class WithGroupData(
        val group: Group,
        override val uiSource: String,
        override val shouldHideMetaFeature: Boolean = false,
        override val triggerAutoJoin: Boolean = false,
        override val triggerAutoShare: Boolean = false
    ) : GroupDetailsParams
}
