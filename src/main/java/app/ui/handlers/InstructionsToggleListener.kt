/*
 * Toggles a stored instructions setting from a menu item and shows or hides the matching view.
 */
package app.ui.handlers

import android.view.MenuItem
import androidx.core.view.isVisible
import com.dradatro.android.featureflags.debug.FeaturesDebugActivity

class InstructionsToggleListener(private val activity: FeaturesDebugActivity) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        activity.run {
            // An unset value counts as shown, so the first toggle hides the instructions.
            val isVisible = !(showInstructions.read() ?: true)
            showInstructions.write(isVisible)
            viewBinding.instructionsView.isVisible = isVisible
            if (isVisible) {
                viewBinding.container.smoothScrollTo(0, 0)
            }
        }
        return true
    }
}
