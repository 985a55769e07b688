/*
 * Handles OpenPopupAction by finding the named popup in the current model and showing it through
 * the view's popup controller next to the triggering component. The handler runs inside
 * performWithDisplayContext. It launches the popup through the action dispatcher and can wait for
 * that job to finish. The companion registers this handler against the OpenPopupAction class.
 */
package com.lorvidex.latte.views.popup

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.OpenPopupAction
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.compose.popup.LattePopupController
import com.lorvidex.latte.compose.popup.PopupStyle
import com.lorvidex.latte.compose.popup.PopupTriggerMetadata
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.extensions.performWithDisplayContext
import com.lorvidex.latte.models.LatteModel

class LattePopupAddition(
    private val actionDispatcher: LatteActionDispatcher
) {
    /**
     * Returns FAILED without launching anything if the popup controller, the model or the named
     * popup is missing from the display context.
     */
    private suspend fun handleOpenPopupAction(
        action: OpenPopupAction
    ): ActionHandlingResult = performWithDisplayContext {
        val popupController = it.getViewSubcontextElement(LattePopupController).value
            ?: return@performWithDisplayContext ActionHandlingResult.FAILED
        val model = it[LatteModel] ?: return@performWithDisplayContext ActionHandlingResult.FAILED
        val popup = model.popups[action.popup]
            ?: return@performWithDisplayContext ActionHandlingResult.FAILED
        // The popup is shown in its own job, so the action can report SUCCESS without waiting
        // unless waitForClose is set.
        val job = actionDispatcher.launchWithActionHandlingContext(it) {
            popupController.showPopup(
                subPage = popup,
                style = PopupStyle.NEXT_TO_STARTING_COMPONENT,
                triggerMetadata = it[PopupTriggerMetadata],
                currentSubPageData = action.data
            )
        }
        // join suspends until the launched showPopup call finishes, and SUCCESS is returned only
        // after that.
        if (action.waitForClose) {
            job.join()
        }
        return@performWithDisplayContext ActionHandlingResult.SUCCESS
    } ?: ActionHandlingResult.FAILED

    companion object {
        fun registerAllHandlers(registration: LatteAdditionRegistration<LattePopupAddition>) {
            // The handler list stores a general receiver and action type. This unchecked cast
            // assumes the handler is only ever called with a LattePopupAddition receiver and an
            // OpenPopupAction.
            @Suppress("UNCHECKED_CAST")
            registration.actionHandlers.add(
                OpenPopupAction::class.java to
                    (LattePopupAddition::handleOpenPopupAction as suspend Any.(action: LatteAction) -> ActionHandlingResult)
            )
        }
    }
}
