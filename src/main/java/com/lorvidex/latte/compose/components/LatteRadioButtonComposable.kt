/*
 * Draws a Material radio button tied to a shared binding. The button shows as selected when the
 * binding named by the model's selected field currently holds this button's value as a string.
 * Clicking writes that value back through the same binding, and the colour falls back to the
 * theme's primary colour.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.setBinding
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.models.LatteRadioModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LatteRadioButtonComposable(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteRadioModel>,
) {
    val radioItem = item.item.component
    val selectedItemBinding = radioItem?.selected
    // A missing model, binding name or resolved entry all give null here.
    val selectedItemValue = selectedItemBinding?.let { item.resolvedBindings[it]?.value }
    // Null becomes "", so when the binding is unset, a button whose value is absent or empty reads
    // as selected.
    val selectedItem = selectedItemValue?.toString().orEmpty()
    val radioColor = radioItem?.color?.toColor(item) ?: MaterialTheme.colors.primary
    val radioColors = RadioButtonDefaults.colors(
        selectedColor = radioColor
    )
    val coroutineScope = rememberCoroutineScope()
    // Writes this button's value, or "" when it is absent, into the binding using the remembered
    // scope, so selecting one button deselects the others that share the binding.
    val onClick: () -> Unit = {
        item.setBinding(coroutineScope, selectedItemBinding, radioItem?.value ?: "")
    }

    // Switching off minimum interactive size enforcement stops the button from being padded out to
    // the default touch-target size.
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        RadioButton(
            modifier = modifier,
            selected = selectedItem == (radioItem?.value ?: ""),
            colors = radioColors,
            onClick = onClick
        )
    }
}
