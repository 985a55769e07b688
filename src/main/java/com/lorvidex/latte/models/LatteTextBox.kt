package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonClass

/**
 * TextBox node for interactive text inputs.
 *
 * @param value text content of the text box; supports bindings.
 * @param placeholder optional hint text for the text box.
 * @param filter optional input filter.
 * @param type semantic type of the text box.
 * @param multiLine optional multi-line flag.
 * @param characterLimit optional character limit.
 * @param placeholderColor color used to render [placeholder] text.
 * @param font font of the text content.
 * @param color color for text content.
 * @param size size of the text content.
 * @param spacing spacing of the text content.
 */
@JsonClass(generateAdapter = true)
data class LatteTextBox(
    @Binding(id = "value") val value: BindableValue?,
    val placeholder: String?,
    val filter: String?,
    val type: LatteTextBoxType?,
    val multiLine: Boolean?,
    val characterLimit: Int?,
    @Binding(id = "placeholderColor") val placeholderColor: BindableValue?,
    @Binding(id = "font") val font: BindableValue?,
    @Binding(id = "color") val color: BindableValue?,
    @Binding(id = "size") val size: BindableValue?,
    @Binding(id = "spacing") val spacing: BindableValue?
)
