package app.latte.runnables

import androidx.lifecycle.Lifecycle
import com.lorvidex.latte.views.components.LatteRecyclerView

/**
 * Kind 0: once the view is attached and its owner's lifecycle is at least INITIALIZED,
 * syncs the view's lifecycle with the screen lifecycle when visible, marks the lifecycle
 * as active, re-enables layout and requests a layout pass.
 * Other kinds only request a layout pass.
 */
internal class LatteLayoutRunnable(val recyclerView: LatteRecyclerView, public val kind: Int) : Runnable {
    public override fun run() {
        when (this.kind) {
            0 -> {
                // A detached view or an uninitialized owner lifecycle leaves everything unchanged:
                // layout is not re-enabled and lifecycleActive stays as it was.
                if (this.recyclerView.isAttachedToWindow()) {
                    if (this.recyclerView.viewManager.lifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        // Zero is View.VISIBLE. A hidden view skips the lifecycle sync but still
                        // becomes active below.
                        if (this.recyclerView.getVisibility() == 0) {
                            val viewLifecycle = this.recyclerView.lifecycle
                            val screenLifecycle = viewLifecycle.screenLifecycle
                            val state = screenLifecycle.currentState
                            // The registry takes the screen's current state before viewLifecycle
                            // is passed to screenLifecycle.a.
                            viewLifecycle.registry.h(state)
                            screenLifecycle.a(viewLifecycle)
                        }
                        this.recyclerView.lifecycleActive = true
                        this.recyclerView.suppressLayout(false)
                        this.recyclerView.requestLayout()
                    }
                }
            }
            else -> this.recyclerView.requestLayout()
        }
    }
}
