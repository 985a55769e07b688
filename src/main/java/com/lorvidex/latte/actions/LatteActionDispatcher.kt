package com.lorvidex.latte.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.getViewSubcontextElement
import com.lorvidex.latte.displays.DisplayObserver
import com.lorvidex.latte.displays.LatteDisplay
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Dispatcher of Latte Actions.
 */
@Suppress("unused")
class LatteActionDispatcher(
    /**
     * Coroutine scope on which [launchWithActionHandlingContext] launches its coroutines.
     */
    val coroutineScope: CoroutineScope,
    private val actions: HashMap<Class<out LatteAction>, suspend (LatteAction) -> ActionHandlingResult>
) : ActionHandlingContext, LatteDisplayContext.Element, DisplayObserver {

    /**
     * Holds only the most recently displayed pair, or null before the first display and after that
     * display is destroyed.
     */
    private val currentDisplay = MutableStateFlow<DisplayContextPair?>(null)

    final override val actionDispatcher: LatteActionDispatcher
        get() = this

    final override val displayContextPairs: Flow<DisplayContextPair?>
        get() = currentDisplay

    final override fun onDisplayed(display: LatteDisplay, rootContext: LatteDisplayContext) {
        this.currentDisplay.value = DisplayContextPair(display, rootContext)
        display.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Only clear the pair if it still belongs to the destroyed display
                val value = currentDisplay.value
                // A newer display may already have replaced the pair, so only the destroyed
                // display's own entry is cleared.
                if (value?.display == display) {
                    // compareAndSet leaves the value alone if another display stored a new pair
                    // after it was read.
                    currentDisplay.compareAndSet(value, null)
                }
            }
        })
    }

    /**
     * Executes [action] using its execute method.
     * [action] will not be executed if its class has no execute function registered,
     * method will return [ActionHandlingResult.FAILED] in this case.
     */
    suspend fun executeAction(action: LatteAction): ActionHandlingResult {
        try {
            // Looks up the exact runtime class, so a subclass without its own registration gets
            // FAILED.
            return actions[action::class.java]?.invoke(action)
                ?: ActionHandlingResult.FAILED
        } catch (e: Exception) { // it is not recommended to catch exceptions like this, but actions quite isolated and we can swallow everything
            // Any exception from the handler is logged and reported as FAILED rather than thrown
            // to the caller.
            LatteLog.logError("Failed executing %s", e, action)
        }
        return ActionHandlingResult.FAILED
    }

    /**
     * Executes [action] using its execute method in context of any coroutine inside [launchWithActionHandlingContext] block.
     */
    suspend fun executeActionFromExistingCoroutine(
        action: LatteAction,
        localContext: LatteDisplayContext?
    ) {
        val display = localContext?.getViewSubcontextElement(LatteDisplay)?.value
        // The local context is added only when both the context and its display resolve; otherwise
        // the dispatcher runs alone.
        val context = if (localContext != null && display != null) {
            this + LocalActionHandlingContext(display, localContext)
        } else {
            this
        }

        withContext(context) {
            executeAction(action)
        }
    }

    companion object : LatteDisplayContext.Element.Key<LatteActionDispatcher>

    /**
     * Registered under ActionHandlingContext rather than its own companion, so lookups by that key
     * find this dispatcher.
     */
    override val key: CoroutineContext.Key<*>
        get() = ActionHandlingContext

    /**
     * Launch a new coroutine with same context plus an instance of [LocalActionHandlingContext] in this context, 
     * that has reference to passed [localContext]. This allows to use [executeActionFromExistingCoroutine] to execute actions in
     * context of already existing coroutine
     */
    fun launchWithActionHandlingContext(
        localContext: LatteDisplayContext?,
        block: suspend () -> Unit
    ): Job {
        val display = localContext?.getViewSubcontextElement(LatteDisplay)?.value
        val context = if (localContext != null && display != null) {
            this + LocalActionHandlingContext(display, localContext)
        } else {
            this
        }
        // Launched on the dispatcher's scope, so the job is cancelled along with that scope.
        return coroutineScope.launch(context) { block() }
    }
}
