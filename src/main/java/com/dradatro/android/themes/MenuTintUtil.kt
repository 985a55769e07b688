package com.dradatro.android.themes

import android.view.Menu
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the icons of a menu's items with one colour.
 */
object MenuTintUtil {

    @JvmStatic
    fun tintMenu(menu: Menu?, @ColorInt color: Int) {
        if (menu == null) return
        for (index in 0 until menu.size()) {
            val icon = menu.getItem(index).icon ?: continue
            val wrapped = DrawableCompat.wrap(icon.mutate())
            DrawableCompat.setTint(wrapped, color)
            menu.getItem(index).icon = wrapped
        }
    }

    @JvmStatic
    fun tintMenu(@ColorInt color: Int, menu: Menu?) = tintMenu(menu, color)
}
