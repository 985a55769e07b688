/*
 * Resolves one colour from the toolbar's theme and applies it to all toolbar icons, skipping any
 * icon or menu that is absent.
 */
package com.dradatro.android.events.ui.extensions

import android.graphics.Color

import androidx.appcompat.widget.Toolbar

import com.dradatro.android.events.R
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.themes.ThemeUtil

// Tints navigation, overflow and menu icons depending on the collapsed state of the app bar
internal fun tintToolbarIcons(toolbar: Toolbar, isCollapsed: Boolean, tintIcons: Boolean) {
    val controlNormal = ThemeUtil.getColor(toolbar.context, R.attr.colorControlNormal)
    val textColorSecondary = ThemeUtil.getColor(toolbar.context, android.R.attr.textColorSecondary)
    // Collapsed takes precedence over tintIcons: collapsed uses colorControlNormal, and expanded
    // uses textColorSecondary if tintIcons is set, otherwise white.
    val tintColor = if (isCollapsed) controlNormal else if (tintIcons) textColorSecondary else Color.WHITE

    toolbar.navigationIcon?.setTint(tintColor)
    toolbar.overflowIcon?.setTint(tintColor)
    toolbar.menu?.let { MenuTintUtil.tintMenu(it, tintColor) }
}
