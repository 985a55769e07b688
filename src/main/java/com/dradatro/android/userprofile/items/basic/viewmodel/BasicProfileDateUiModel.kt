/*
 * Member-since text plus a flag for whether to show it, in SHOW_DATA state.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel

data class BasicProfileDateUiModel(val memberSince: String?, val showMemberSince: Boolean) : UiModel(
    State.SHOW_DATA)
