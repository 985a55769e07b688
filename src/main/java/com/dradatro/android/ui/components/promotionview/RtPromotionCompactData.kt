/*
 * Holds the content of a compact promotion as read-only, Java-visible fields, with a nested
 * builder whose mutable fields can be set one by one before build creates the data object. Text
 * fields may be null, and the two Int fields are 0 unless set on the builder.
 */
package com.dradatro.android.ui.components.promotionview

import android.graphics.drawable.Drawable

class RtPromotionCompactData(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val description: String?,
    @JvmField val actionText: String?,
    @JvmField val actionUrl: String?,
    @JvmField val icon: Drawable?,
    @JvmField val badgeText: String?,
    @JvmField val backgroundRes: Int,
    @JvmField val textColor: Int
) {

    /**
     * Every field starts as null or 0, so a build with nothing set gives an object with no text
     * and zero resource and color values.
     */
    class RtPromotionCompactDataBuilder {

        @JvmField var title: String? = null
        @JvmField var subtitle: String? = null
        @JvmField var description: String? = null
        @JvmField var actionText: String? = null
        @JvmField var actionUrl: String? = null
        @JvmField var icon: Drawable? = null
        @JvmField var badgeText: String? = null
        @JvmField var backgroundRes: Int = 0
        @JvmField var textColor: Int = 0

        /**
         * Copies the builder's current values, so changing the builder after a build does not
         * change objects already built.
         */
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
