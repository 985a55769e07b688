/*
 * Defines the tag-filter user actions, where a click carries the clicked chip's index.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel

import com.dradatro.android.partneraccounts.presentation.features.base.viewmodel.UserAction

sealed class FilterAction : UserAction {
    data class ClickFilterByTag(val chipIndex: Int) : FilterAction()
}
