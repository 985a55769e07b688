/*
 * Describes one row of the user profile screen: visibility, icon, title, styled text, click action
 * and flags for a premium badge and icon tinting.
 */
package com.dradatro.android.userprofile.features.cell

import android.text.SpannableString

data class UserProfileCellData(
        val isVisible: Boolean,
        val iconResId: Int,
        val title: String,
        private val text: SpannableString,
        val action: () -> Unit,
        val showPremiumBadge: Boolean,
        val shouldTintIcon: Boolean
) {
    /**
     * Wraps plain text in an unstyled SpannableString and defaults tinting to true, which the
     * primary constructor does not.
     */
    constructor(isVisible: Boolean, iconResId: Int, title: String, text: String, action: () -> Unit, showPremiumBadge: Boolean, shouldTintIcon: Boolean = true) : this(isVisible, iconResId, title, SpannableString(text), action, showPremiumBadge, shouldTintIcon)
}
