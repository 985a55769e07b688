/*
 * Holds what one profile cell shows: visibility, icon, title, text, an optional click action, and
 * flags for the premium badge and icon tint.
 */
package com.dradatro.android.userprofile.cell

import android.text.SpannableString
import androidx.annotation.DrawableRes

data class UserProfileCellData(
    val isVisible: Boolean,
    @DrawableRes val iconResId: Int,
    val title: String?,
    val text: SpannableString?,
    val action: (() -> Unit)?,
    val showPremiumBadge: Boolean,
    val shouldTintIcon: Boolean = true
) {
    /**
     * Wraps a plain String in a SpannableString, so callers without styled text can build a cell
     * directly.
     */
    constructor(
        isVisible: Boolean,
        @DrawableRes iconResId: Int,
        title: String?,
        text: String,
        action: (() -> Unit)?,
        showPremiumBadge: Boolean,
        shouldTintIcon: Boolean = true
    ) : this(isVisible, iconResId, title, SpannableString(text), action, showPremiumBadge, shouldTintIcon)
}
