package com.dradatro.android.ui.components.compose

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.themes.compose.DradatroTheme

/**
 * DradatroSwitch composable, uses Material's [Switch] as base implementation.
 *
 * @param checked Whether or not this component is checked.
 * @param onCheckedChange Callback to be invoked when this component is toggled.
 * @param modifier Modifier to be applied to the layout of this switch.
 * @param enabled Controls the enabled state of this toggle. When not enabled, [onCheckedChange] will not be invoked.
 */
@Composable
internal fun RtSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Only the checked thumb colour is replaced with the theme primary; every other colour keeps
    // the Material defaults. When enabled is false, onCheckedChange is never invoked.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(checkedThumbColor = DradatroTheme.colors.primary)
    )
}
