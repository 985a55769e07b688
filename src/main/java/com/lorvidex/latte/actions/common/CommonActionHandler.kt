/*
 * Carries out common Latte actions against the current display: dialling, clipboard copy, popup
 * text, setting and toggling global bindings, running sequences and try/catch chains, validating
 * state matches and scrolling to elements. The display-bound methods wait for a display with
 * waitForDisplay or run inside performInDisplay or performWithDisplayContext, and each method
 * answers with an ActionHandlingResult. Nested actions in sequences and rollbacks are bound
 * through a BindingResolverContext built from the display context, the transformer registry, the
 * current LatteModel and the display's binding provider, which falls back to the global one. They
 * are then passed back to the action dispatcher from requireActionHandlingContext.
 */
package com.lorvidex.latte.actions.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.compose.ScrollToRegistry
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyBindingsOnAction
import com.lorvidex.latte.extensions.getCurrentDisplayContext
import com.lorvidex.latte.extensions.performInDisplay
import com.lorvidex.latte.extensions.performWithDisplayContext
import com.lorvidex.latte.extensions.requireActionHandlingContext
import com.lorvidex.latte.extensions.waitForDisplay
import com.lorvidex.latte.mapping.LatteItemMapper
import com.lorvidex.latte.models.LatteModel
import com.lorvidex.latte.models.evaluate
import com.lorvidex.latte.util.dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Latte's action handler for common operations.
 *
 * @property globalBindingProvider common bindings accessible by user.
 * @property transformerRegistry custom transformers registration for bindings.
 */
public class CommonActionHandler(
    private val globalBindingProvider: AggregateLatteBindingProvider,
    private val transformerRegistry: LatteTransformerRegistry
) {

    /**
     * Shared by every withContext call below, so binding resolution, updates and match evaluation
     * all run on it.
     */
    private val dispatcher: CoroutineDispatcher = com.lorvidex.latte.util.dispatcher

    /** Opens the default dialler app with the action's number. */
    public suspend fun callPhone(action: CallPhoneAction): ActionHandlingResult {
        val display = waitForDisplay()
        // ACTION_DIAL only opens the dialler with the number filled in. FLAG_ACTIVITY_NEW_TASK
        // lets startActivity work when the display context is not an Activity.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // For example, a number of "123" becomes the URI "tel:123".
            data = Uri.parse("tel:${action.number}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        display.context.startActivity(intent)
        return ActionHandlingResult.SUCCESS
    }

    /** Copies value into Android's Clipboard. */
    public suspend fun copyToClipboardAction(action: CopyToClipboardAction): ActionHandlingResult {
        // If there is no application context, the method reports FAILED before touching the
        // clipboard.
        val context = waitForDisplay().context.applicationContext ?: return ActionHandlingResult.FAILED
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return try {
            // The clip has no label and carries the value as plain text.
            val clip = ClipData.newPlainText(null, action.value)
            clipboard.setPrimaryClip(clip)
            ActionHandlingResult.SUCCESS
        } catch (e: Exception) {
            // Failures while setting the clip are logged and turned into FAILED instead of being
            // thrown to the caller.
            LatteLog.logError("Clipboard set failed", e)
            ActionHandlingResult.FAILED
        }
    }

    /** Displays Android Popup Text with value. */
    public suspend fun displayPopupText(action: PopupTextAction): ActionHandlingResult {
        val context = waitForDisplay().context.applicationContext ?: return ActionHandlingResult.FAILED
        Toast.makeText(context, action.text, Toast.LENGTH_SHORT).show()
        return ActionHandlingResult.SUCCESS
    }

    /** Performs exposed actions in sequence. */
    public suspend fun performSequenceAction(action: SequenceAction): ActionHandlingResult {
        // An empty list yields SUCCESS. The provider, display and model are read again for each
        // step, so every step binds against the display context current at that point.
        action.actions.forEach {
            val bindingProvider = getCurrentDisplayContext()?.get(LatteBindingsProvider) ?: globalBindingProvider
            val display = waitForDisplay()
            val bindedAction = withContext(dispatcher) {
                val model = getCurrentDisplayContext()?.get(LatteModel)
                val bindingContext = BindingResolverContext(display.context, transformerRegistry, model, bindingProvider)
                // If binding gives null, the whole sequence stops with FAILED and no later step
                // runs.
                it.action.applyBindingsOnAction(
                    context = bindingContext
                )
            } ?: return ActionHandlingResult.FAILED
            val result = requireActionHandlingContext().actionDispatcher.executeAction(bindedAction)
            // The first non-SUCCESS result is returned as is. For example, if the second of three
            // steps fails, the third never runs.
            if (result != ActionHandlingResult.SUCCESS) {
                return result
            }
        }
        return ActionHandlingResult.SUCCESS
    }

    /** Sets provided globally addressable binding with value. */
    public suspend fun performSetAction(action: SetAction): ActionHandlingResult =
        when (withContext(dispatcher) {
            // updateBinding reports success as a Boolean, which maps straight to SUCCESS or
            // FAILED.
            globalBindingProvider.updateBinding(action.name, action.value)
        }) {
            true -> ActionHandlingResult.SUCCESS
            false -> ActionHandlingResult.FAILED
        }

    /** Sets globally addressed binding with value if not set, unsets if set. */
    public suspend fun performToggleAction(action: ToggleAction): ActionHandlingResult =
        performInDisplay {
            val currentValue = withContext(dispatcher) {
                // Only the first emitted value counts. A blank string or null reads as unset, a
                // Boolean as itself, and any other value as set.
                when (val value = globalBindingProvider.observeBinding(action.name).first()) {
                    is String -> value.isNotBlank()
                    is Boolean -> value
                    null -> false
                    else -> true
                }
            }
            withContext(dispatcher) {
                globalBindingProvider.updateBinding(
                    action.name,
                    when (currentValue) {
                        // A set binding is cleared to "", which reads as unset next time, so
                        // repeated toggles alternate between "" and action.value.
                        true -> ""
                        else -> action.value
                    }
                )
            }
            // If performInDisplay yields null instead of this value, the toggle reports FAILED.
            ActionHandlingResult.SUCCESS
        } ?: ActionHandlingResult.FAILED

    /** Receive an execute action, then rely on rollback action in case of failure. */
    public suspend fun performTryAction(action: TryAction): ActionHandlingResult {
        // The provider is taken before the execute action runs, so the rollback binds against the
        // provider of the display current at the start.
        val bindingProvider = getCurrentDisplayContext()?.get(LatteBindingsProvider)
        // The execute action is dispatched as given, with no bindings applied here.
        val result = requireActionHandlingContext().actionDispatcher.executeAction(action.execute.action)
        // Every path of this method returns SUCCESS. Without a catch action, the execute result is
        // not checked at all.
        action.`catch`?.let { rollbackAction ->
            if (result != ActionHandlingResult.SUCCESS) {
                val finalBindingProvider = bindingProvider ?: globalBindingProvider
                val display = waitForDisplay()
                val bindedAction = withContext(dispatcher) {
                    val model = getCurrentDisplayContext()?.get(LatteModel)
                    val bindingContext = BindingResolverContext(display.context, transformerRegistry, model, finalBindingProvider)
                    // If the rollback action cannot be bound, it is skipped and the method still
                    // returns SUCCESS.
                    rollbackAction.action.applyBindingsOnAction(bindingContext)
                } ?: return ActionHandlingResult.SUCCESS
                // The rollback's own result is discarded.
                requireActionHandlingContext().actionDispatcher.executeAction(bindedAction)
                return ActionHandlingResult.SUCCESS
            }
        }
        return ActionHandlingResult.SUCCESS
    }

    /** Performs validation on provided match statements and returns result. */
    public suspend fun performValidateAction(action: ValidateAction): ActionHandlingResult {
        // A match that cannot be mapped fails right away, before any display work.
        val stateMatch = LatteItemMapper.mapStateMatch(action.match) ?: return ActionHandlingResult.FAILED
        val bindingProvider = getCurrentDisplayContext()?.get(LatteBindingsProvider) ?: globalBindingProvider
        val evaluated = performInDisplay {
            val bindingContext = BindingResolverContext(context, transformerRegistry, getCurrentDisplayContext()?.get(LatteModel), bindingProvider)
            withContext(dispatcher) {
                // Only the first value of the evaluation flow is used, as a single check of the
                // current state.
                stateMatch.evaluate(bindingContext).first()
            }
        }
        // Only true succeeds. Both false and a null from performInDisplay report FAILED.
        return when (evaluated) {
            true -> ActionHandlingResult.SUCCESS
            else -> ActionHandlingResult.FAILED
        }
    }

    /** Notifies on [ScrollToRegistry] to perform element scroll if parent and element exist. */
    public suspend fun scrollToElement(action: ScrollToElementAction): ActionHandlingResult =
        performWithDisplayContext {
            // The registry is looked up in the display context. If none is registered, the scroll
            // fails.
            val scrollToRegistry = get(ScrollToRegistry) ?: return@performWithDisplayContext ActionHandlingResult.FAILED
            // FAILED is reported when the registry cannot scroll to the element within the given
            // parent.
            return@performWithDisplayContext if (scrollToRegistry.attemptToScrollTo(action.parent, action.element)) {
                ActionHandlingResult.SUCCESS
            } else {
                ActionHandlingResult.FAILED
            }
        } ?: ActionHandlingResult.FAILED
}
