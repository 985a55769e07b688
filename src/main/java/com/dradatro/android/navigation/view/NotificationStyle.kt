/*
 * Loads the badge look for BottomNavigationView from resources once, at construction. getDimension
 * gives pixels, and toInt drops any fraction. The checked and normal margins read the same
 * dimension resources, so they are equal.
 */
package com.dradatro.android.navigation.view

import android.content.Context
import android.graphics.Typeface
import com.dradatro.android.results.lite.R

class NotificationStyle(context: Context) {

    val typeface: Typeface = Typeface.DEFAULT
    val marginStartNormal = context.resources.getDimension(R.dimen.bottom_navigation_notification_margin_left).toInt()
    val marginStartChecked = context.resources.getDimension(R.dimen.bottom_navigation_notification_margin_left).toInt()
    val marginTopNormal = context.resources.getDimension(R.dimen.bottom_navigation_notification_margin_top).toInt()
    val marginTopChecked = context.resources.getDimension(R.dimen.bottom_navigation_notification_margin_top).toInt()
    val textColor = android.R.color.white
    /**
     * Milliseconds, used by the badge fade-in and fade-out animations.
     */
    val animationDuration = 150L
    val elevation = context.resources.getDimension(R.dimen.bottom_navigation_notification_elevation)
}
