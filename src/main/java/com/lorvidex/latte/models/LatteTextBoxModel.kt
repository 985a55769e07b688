/*
 * Holds the eleven text box properties as a model that can be layered through merge. Calling merge
 * on a base with an override produces a new model without changing either input. Any field set in
 * the override wins, and every other field keeps the base's value.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.OverridableProperty

data class LatteTextBoxModel(
    val value: BindableValue?,
    val placeholder: String?,
    val filter: String?,
    val type: LatteTextBoxType?,
    val multiLine: Boolean?,
    val characterLimit: Int?,
    val placeholderColor: BindableValue?,
    val font: BindableValue?,
    val color: BindableValue?,
    val size: BindableValue?,
    val spacing: BindableValue?
) : OverridableProperty<LatteTextBoxModel> {

    constructor() : this(
        value = null,
        placeholder = null,
        filter = null,
        type = null,
        multiLine = null,
        characterLimit = null,
        placeholderColor = null,
        font = null,
        color = null,
        size = null,
        spacing = null
    )

    /**
     * Passing null returns an equal copy of this. Because null in the override falls back, merge
     * can set fields but can never clear one. For example, base size A with override size null
     * gives A, and override size B gives B.
     */
    override fun merge(o: LatteTextBoxModel?): LatteTextBoxModel {
        val model = o as LatteTextBoxModel?
        return LatteTextBoxModel(
            value = model?.value ?: value,
            placeholder = model?.placeholder ?: placeholder,
            filter = model?.filter ?: filter,
            type = model?.type ?: type,
            multiLine = model?.multiLine ?: multiLine,
            characterLimit = model?.characterLimit ?: characterLimit,
            placeholderColor = model?.placeholderColor ?: placeholderColor,
            font = model?.font ?: font,
            color = model?.color ?: color,
            size = model?.size ?: size,
            spacing = model?.spacing ?: spacing
        )
    }
}
