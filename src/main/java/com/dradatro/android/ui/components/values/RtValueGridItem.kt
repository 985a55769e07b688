/*
 * Describes one grid cell in two forms, resolved strings and drawables or resource ids, sharing
 * value text, comparison text and colour through the sealed parent.
 */
package com.dradatro.android.ui.components.values

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class RtValueGridItem(
        open val valueText: String?,
        open val comparisonValueText: String?,
        open val textColor: Int?
) {

    /**
     * valueText is non-null here, narrowing the parent's nullable type.
     */
    data class Primitives(
            override val valueText: String,
            override val comparisonValueText: String?,
            val label: String?,
            val icon: Drawable?,
            val overlayIcon: Drawable?,
            override val textColor: Int?
    ) : RtValueGridItem(valueText, comparisonValueText, textColor)

    /**
     * All fields default to null, and the constructor is protected, so code outside this class
     * cannot call it.
     */
    data class Resources protected constructor(
            override val valueText: String? = null,
            override val comparisonValueText: String? = null,
            @StringRes val labelResId: Int? = null,
            @DrawableRes val iconResId: Int? = null,
            @DrawableRes val overlayIconResId: Int? = null,
            override val textColor: Int? = null
    ) : RtValueGridItem(valueText, comparisonValueText, textColor)

    companion object {
        /**
         * Only value, label and icon are filled; comparison text, overlay icon and colour stay
         * null.
         */
        fun create(valueText: String, label: String? = null, icon: Drawable? = null): Primitives = Primitives(
                valueText = valueText, comparisonValueText = null, label = label, icon = icon, overlayIcon = null, textColor = null
        )

    }
}
