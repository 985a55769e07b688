/*
 * Supplies the two rightward swipe actions. SwipeForAction picks Unpin for rows in the Pinned
 * section and Pin for rows in any other section. Both use the textColorPrimary theme attribute and
 * differ only in icon.
 */
package com.dradatro.android.notificationinbox.presentation.list.listutil

import com.dradatro.android.results.lite.R

internal object PinUnpinAction {
    object Pin : LeftToRightAction() {
        private val iconRes = R.drawable.thumbtack_32
        private val colorAttr = android.R.attr.textColorPrimary

        override fun getIcon(): Int {
            return iconRes
        }

        override fun getColor(): Int {
            return colorAttr
        }
    }

    object Unpin : LeftToRightAction() {
        private val iconRes = R.drawable.thumbtack_crossed_out_32
        private val colorAttr = android.R.attr.textColorPrimary

        override fun getIcon(): Int {
            return iconRes
        }

        override fun getColor(): Int {
            return colorAttr
        }
    }
}
