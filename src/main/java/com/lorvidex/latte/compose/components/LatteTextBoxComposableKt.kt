/*
 * Renders a bound text box: the shown text is read from the item's resolved binding on every
 * recomposition, while a remembered TextFieldValue keeps only the cursor and composition. Each
 * edit goes to a TextBoxValueChange, which filters it and writes accepted text back to the
 * binding, so the new text is shown only after the binding updates. Style, keyboard, line mode and
 * masking all come from the component model, and a placeholder is drawn over the field while the
 * bound text is empty. The two patterns at the end check signed and decimal input for that
 * handler.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.lorvidex.latte.compose.LocalComponentBindingsController
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.extensions.toColor
import com.lorvidex.latte.extensions.toNumber
import com.lorvidex.latte.extensions.toText
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextBoxType
import com.lorvidex.latte.util.applyRtlTextAlign

@Composable
internal fun renderTextBox(
    modifier: Modifier,
    item: ResolvedLatteItemModel<LatteTextBoxModel>
) {
    val textValueBinding = item.item.component?.value
    // Resolved again on each call, giving an empty string when there is no binding key, no
    // resolved entry for it or a null value, so an unbound box always looks empty.
    fun textValue(): String = textValueBinding?.let { item.resolvedBindings[it]?.value?.toString() } ?: ""
    // Only its selection and composition are used, because its text is replaced by the bound text
    // below; the handler writes every accepted edit here.
    val internalText = remember { mutableStateOf(TextFieldValue("")) }
    // The displayed value always follows the bound text; selection and composition are kept from the state
    val textFieldValue = internalText.value.copy(text = textValue())
    val type = item.item.component?.type ?: LatteTextBoxType.TEXT
    // May be null; the handler then skips emitting the length.
    val componentBindingsController: LocalComponentBindingsController? = item.context[LocalComponentBindingsController]
    val coroutineScope = rememberCoroutineScope()
    // Compiled again only when the filter string changes; a null filter gives a null regex, which
    // the handler treats as allowing any text.
    val regex: Regex? = remember(item.item.component?.filter) { item.item.component?.filter?.let { Regex(it) } }
    // Passing the minimum constraints down makes both the field and the placeholder fill the box's
    // minimum size, so CenterStart lines the placeholder up with the field.
    Box(modifier = modifier, propagateMinConstraints = true) {
        // A new handler is built on each recomposition, so it always holds the current regex,
        // type, model and controller.
        BasicTextField(
            value = textFieldValue,
            onValueChange = TextBoxValueChange(
                regex,
                type,
                item.item.component,
                internalText,
                item,
                coroutineScope,
                componentBindingsController
            ),
            textStyle = LocalTextStyle.current.copy(
                    color = item.item.component?.color?.toColor(item) ?: Color.Unspecified,
                    fontSize = item.item.component?.size?.toNumber(item)?.toInt()?.sp ?: TextUnit.Unspecified,
                    fontFamily = FontFamily(LatteConfiguration.fontLoader.invoke(LocalContext.current, item.item.component?.font?.toText(item))),
                    letterSpacing = item.item.component?.spacing?.toNumber(item)?.toFloat()?.em ?: TextUnit.Unspecified
                ).applyRtlTextAlign(),
            keyboardOptions = KeyboardOptions(
                keyboardType = when (type) {
                    LatteTextBoxType.TEXT -> KeyboardType.Text
                    LatteTextBoxType.EMAIL -> KeyboardType.Email
                    // All three numeric types share one keyboard; the sign and the decimal
                    // separator are checked by the handler's patterns, not by the keyboard.
                    LatteTextBoxType.NUMBER, LatteTextBoxType.SIGNED_NUMBER, LatteTextBoxType.DECIMAL -> KeyboardType.Number
                    LatteTextBoxType.PASSWORD -> KeyboardType.Password
                    LatteTextBoxType.URI -> KeyboardType.Uri
                    LatteTextBoxType.PHONE_NUMBER -> KeyboardType.Phone
                }
            ),
            singleLine = !(item.item.component?.multiLine ?: false),
            visualTransformation = when (type) {
                // Only PASSWORD masks its characters; every other type shows plain text.
                LatteTextBoxType.PASSWORD -> PasswordVisualTransformation()
                else -> VisualTransformation.None
            }
        )

        // Drawn after the field, so it sits on top of it, and checked against the bound text, not
        // the internal state, so it disappears once the binding holds text.
        if (item.item.component?.placeholder != null && textValue().isEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.CenterStart), text = item.item.component!!.placeholder!!,
                color = item.item.component?.placeholderColor?.toColor(item)
                    ?: MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                style = LocalTextStyle.current.copy(
                        color = item.item.component?.color?.toColor(item) ?: Color.Unspecified,
                        fontSize = item.item.component?.size?.toNumber(item)?.toInt()?.sp ?: TextUnit.Unspecified,
                        fontFamily = FontFamily(LatteConfiguration.fontLoader.invoke(LocalContext.current, item.item.component?.font?.toText(item))),
                        letterSpacing = item.item.component?.spacing?.toNumber(item)?.toFloat()?.em ?: TextUnit.Unspecified
                    ).applyRtlTextAlign()
            )
        }
    }
}

/**
 * Empty input and a lone "-" both match, so a user can clear the field or start typing a negative
 * number; "-12" passes, "1-2" fails.
 */
internal val integerPattern = "-?[0-9]*".toRegex()

/**
 * Accepts "." or "," as the separator, with digits on either side optional; "3,5" and "-.5" pass,
 * "1.2.3" fails.
 */
internal val decimalPattern = "-?[0-9]*([.,][0-9]*)?".toRegex()
