/*
 * Describes the membership history screen's state: the loaded rows, or the loading, generic error
 * and no-connection cases, which carry no data.
 */
package com.dradatro.android.creatorsclub.ui.detail.adapter.membershiphistory.model

sealed class MembershipHistoryState {
    data class Loaded(val membershipHistoryListItems: List<MembershipHistoryListItem>) : MembershipHistoryState()
    object Loading : MembershipHistoryState()
    object Error : MembershipHistoryState()
    object NoInternet : MembershipHistoryState()
}
