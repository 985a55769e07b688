/*
 * Checks each edit from the text box and applies it only if it passes all three checks: the
 * optional filter regex, the rule for the box type and the character limit. An accepted edit
 * updates the local field state, writes the text to the item's binding and emits its length to the
 * bindings controller. A rejected edit changes nothing, so the field keeps showing the last bound
 * text.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.lorvidex.latte.compose.LocalComponentBindingsController
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.setBinding
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextBoxType
import kotlinx.coroutines.CoroutineScope

internal class TextBoxValueChange(
    private val regex: Regex?,
    private val type: LatteTextBoxType,
    private val model: LatteTextBoxModel?,
    private val state: MutableState<TextFieldValue>,
    private val item: ResolvedLatteItemModel<LatteTextBoxModel>,
    private val coroutineScope: CoroutineScope,
    private val componentBindingsController: LocalComponentBindingsController?
) : ((TextFieldValue) -> Unit) {
    override fun invoke(newTextFieldProperties: TextFieldValue) {
        val text = newTextFieldProperties.text
        // The match must cover the whole text, not just part of it.
        val shouldAcceptValueChange = regex?.matches(text) ?: true
        val isTypeConditionMet = when {
            // Any non-digit fails this check, but empty text passes; Char.isDigit also accepts
            // digits from other scripts.
            type == LatteTextBoxType.NUMBER && text.any { !it.isDigit() } -> false
            type == LatteTextBoxType.SIGNED_NUMBER && !integerPattern.matches(text) -> false
            type == LatteTextBoxType.DECIMAL && !decimalPattern.matches(text) -> false
            else -> true
        }
        // The limit is inclusive: with a limit of 5, a text of 5 characters passes and one of 6
        // fails. A null limit means no limit.
        val isCharLimitNotReached = text.length <= (model?.characterLimit ?: Int.MAX_VALUE)
        if (shouldAcceptValueChange && isTypeConditionMet && isCharLimitNotReached) {
            state.value = newTextFieldProperties
            // The binding key may be null, in which case it is passed on as null.
            item.setBinding(coroutineScope, model?.value, text)
            componentBindingsController?.emitToBinding(text.length, "length")
        }
    }
}
