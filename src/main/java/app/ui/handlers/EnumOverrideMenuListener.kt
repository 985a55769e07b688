/*
 * Sets a feature flag's override to the enum constant picked from a popup menu.
 */
package app.ui.handlers

import android.view.MenuItem
import android.widget.PopupMenu
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.override.Overridden
import com.dradatro.android.featureflags.debug.FeatureFlagDebugView

internal class EnumOverrideMenuListener(private val view: FeatureFlagDebugView, private val flag: DefaultFeatureFlag<*>, private val enumValues: Array<Enum<*>>) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        view.run {
            // Item order indexes enumValues, so menu items must follow that array's order; order 2
            // selects enumValues[2].
            val value = enumValues[item.order]
            (flag.overridden as Overridden<Any>?)?.value = value
        }
        return true
    }
}
