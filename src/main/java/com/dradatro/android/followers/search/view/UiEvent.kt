/*
 * Events the search screen view emits: empty-state CTA taps, list scrolls, user cell taps, typed
 * queries and navigate-up.
 */
package com.dradatro.android.followers.search.view

sealed class UiEvent {

    object EmptyStateCTAClicked : UiEvent()

    object ListScrolled : UiEvent()

    class UserCellClicked(val userGuid: String) : UiEvent()

    class InputSearchQuery(val query: String) : UiEvent()

    object NavigateUpClicked : UiEvent()

}
