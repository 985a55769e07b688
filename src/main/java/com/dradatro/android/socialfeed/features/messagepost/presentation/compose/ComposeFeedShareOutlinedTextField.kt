package com.dradatro.android.socialfeed.features.messagepost.presentation.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.text.RtTextSubline

/**
 * The composer's message field (written from its callers; the original is not in the tree): an outlined
 * text field with a subline placeholder, sentence capitalisation and a Done action. The outline turns to
 * the error colour when [isError] (text over the length limit).
 */
@Composable
fun ComposeFeedShareOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    isError: Boolean = false,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int = Int.MAX_VALUE,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = placeholder?.let {
            { RtTextSubline(text = it, color = DradatroTheme.colors.placeholderText) }
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            imeAction = ImeAction.Done
        ),
        keyboardActions = keyboardActions,
        maxLines = maxLines,
        colors = TextFieldDefaults.outlinedTextFieldColors(backgroundColor = Color.Transparent),
    )
}
