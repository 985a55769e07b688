/*
 * Handles long presses in one of two ways chosen by kind. Kind 0 flips a debug flag's override and
 * rebinds the row to show it. Other kinds open a popup menu of comment actions anchored to the
 * pressed view. Both branches consume the press.
 */
package app.ui.handlers

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.override.Overridden
import com.dradatro.android.featureflags.debug.FeatureFlagDebugView
import com.dradatro.android.socialinteractions.features.comment.CommentAction
import com.dradatro.android.socialinteractions.features.comment.CommentsView

class LongClickHandler(private val kind: Int, private val container: ViewGroup, private val data: Any?) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return when (kind) {
            0 -> {
                container as FeatureFlagDebugView
                val featureFlag = data as DefaultFeatureFlag<*>
                container.run {
                    // Toggles the override between unset and the flag's own value
                    (featureFlag.overridden as Overridden<Any>?)?.let {
                        // getOrNull supplies the value to pin, so a null result leaves the
                        // override unset.
                        it.value = if (featureFlag.overridden?.value == null) featureFlag.getOrNull() else null
                    }
                    // Rebinding after the write makes the row show the new override state.
                    bindFlag(featureFlag)
                }
                true
            }
            else -> {
                container as CommentsView
                @Suppress("UNCHECKED_CAST")
                val actions = data as List<CommentAction>

                container.run {
                    val popUp = PopupMenu(context, view)

                    // Actions are added in list order, and an empty list shows an empty menu.
                    actions.forEach { action ->
                        addActionToMenu(popUp, action)
                    }
                    popUp.show()
                }
                true
            }
        }
    }
}
