package com.dradatro.android.ui.components.promotionview

import android.graphics.drawable.Drawable

/**
 * Immutable promotion content. Every text field may be null.
 */
class RtPromotionCompactData(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val actionText: String?,
    val actionUrl: String?,
    val icon: Drawable?,
    val badgeText: String?,
    val backgroundRes: Int,
    val textColor: Int
) {

    /**
     * Mutable builder. backgroundRes and textColor stay 0 unless set. build copies the current
     * values and can be called again.
     */
    class RtPromotionCompactDataBuilder {

        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var actionText: String? = null
        var actionUrl: String? = null
        var icon: Drawable? = null
        var badgeText: String? = null
        var backgroundRes: Int = 0
        var textColor: Int = 0

        fun build(): RtPromotionCompactData = RtPromotionCompactData(
            title,
            subtitle,
            description,
            actionText,
            actionUrl,
            icon,
            badgeText,
            backgroundRes,
            textColor
        )

    }

}
