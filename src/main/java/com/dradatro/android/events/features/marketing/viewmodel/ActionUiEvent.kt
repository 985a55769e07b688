/*
 * One-off UI actions: accept button enabled state, button loading, and completion.
 */
package com.dradatro.android.events.features.marketing.viewmodel

sealed interface ActionUiEvent {
    data class AcceptButtonState(val enable: Boolean = false) : ActionUiEvent

    object LoadingAcceptButtonState : ActionUiEvent

    object Completed : ActionUiEvent
    }
