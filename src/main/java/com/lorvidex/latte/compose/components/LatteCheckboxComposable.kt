/*
 * Draws a 24dp bordered, toggleable checkbox whose checked state comes from a bound value rather
 * than local state. Taps write the new value back through the same binding, and the box redraws
 * once that binding resolves to the new value. On first composition a default is written if the
 * binding has no value yet. The border and check-mark tint use the model's colour, falling back to
 * the theme's secondary colour.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.resolveValue
import com.lorvidex.latte.extensions.setBinding
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.models.LatteCheckBoxModel
import com.lorvidex.latte.util.TypeInterpreters
import com.dradatro.android.results.lite.R

@Composable
public fun LatteCheckbox(modifier: Modifier, item: ResolvedLatteItemModel<LatteCheckBoxModel>) {
    val checkbox = item.item.component

    val checkedBinding = checkbox?.checked
    // The `== true` comparison turns every null case into false: missing component, missing
    // binding, unresolved value, or a value that `asBoolean` maps to null.
    val isChecked = checkedBinding
        ?.resolveValue(item)
        ?.let { TypeInterpreters.asBoolean(it) } == true

    // Any default other than an explicit true, including null, counts as unchecked.
    val defaultValue = checkbox?.default == true

    val secondaryColor = checkbox
        ?.color
        ?.toColor(item)
        ?: MaterialTheme.colors.secondary

    val coroutineScope = rememberCoroutineScope()
    // Nothing local changes here; `setBinding` runs on the remembered scope, so `isChecked` only
    // flips after the binding's value updates and causes recomposition.
    val onCheckedChanged: (Boolean) -> Unit = { checked ->
        item.setBinding(
            coroutineScope = coroutineScope,
            bindableValue = checkedBinding,
            value = checked
        )
    }

    // Writes the default value into the binding while it has no value yet.
    LaunchedEffect(Unit) {
        val currentValue = checkedBinding
            ?.resolveValue(item)
            ?.let { TypeInterpreters.asBoolean(it) }
        // Only a missing value gets the default, so a stored false is never overwritten by a true
        // default.
        if (currentValue == null) {
            onCheckedChanged(defaultValue)
        }
    }

    // With a fixed 24dp size, `propagateMinConstraints` passes a 24dp minimum to the content, so
    // the check-mark image fills the whole box.
    Box(
        modifier = modifier
            .toggleable(
                value = isChecked,
                role = Role.Checkbox,
                onValueChange = onCheckedChanged
            )
            .border(width = 1.dp, color = secondaryColor)
            .size(width = 24.dp, height = 24.dp),
        propagateMinConstraints = true
    ) {
        AnimatedVisibility(
            visible = isChecked,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The image is decorative (`contentDescription` is null); the checked state reaches
            // accessibility through `toggleable` with `Role.Checkbox`.
            Image(
                painter = painterResource(R.drawable.latte_checkbox_checked),
                contentDescription = null,
                colorFilter = ColorFilter.tint(secondaryColor),
            )
        }
    }
}
