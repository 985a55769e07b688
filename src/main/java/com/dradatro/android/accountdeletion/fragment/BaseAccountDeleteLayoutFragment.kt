package com.dradatro.android.accountdeletion.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A page of the account deletion flow. Its events go to the hosting activity, which moves the flow
 * on.
 */
abstract class BaseAccountDeleteLayoutFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    /**
     * Implemented by the activity that hosts the pages.
     */
    interface AccountDeleteCallback {
        fun onDeleteConfirmed(confirmingWrongEmail: Boolean)
        fun onFlowStarted()
        fun onNextPage()
        fun finishWithResultOk()
    }

    sealed class ModelEvent {
        object ContinueClick : ModelEvent()
    }

    protected fun onDeleteClicked() = sendEvent(ModelEvent.ContinueClick)

    protected fun sendEvent(event: ModelEvent) {
        val callback = activity as? AccountDeleteCallback ?: return
        when (event) {
            ModelEvent.ContinueClick -> callback.onNextPage()
        }
    }
}
