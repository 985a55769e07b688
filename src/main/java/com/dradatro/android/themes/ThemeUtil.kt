package com.dradatro.android.themes

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * Reads colours from the current theme and converts dp to pixels. The colour lookups below are the
 * names under which callers ask for the same thing: the colour a theme attribute points to.
 */
object ThemeUtil {

    /**
     * The colour of [attr] in the theme of [context]: the default colour of a colour state list, or
     * the attribute's literal colour value.
     */
    @JvmStatic
    @ColorInt
    fun getColor(@AttrRes attr: Int, context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.resourceId != 0) ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
    }

    @JvmStatic
    fun getColor(context: Context, @AttrRes attr: Int): Int = getColor(attr, context)

    @JvmStatic
    fun resolveColor(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = getColor(attr, context)

    @JvmStatic
    fun getColorFromAttribute(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getColorFromAttribute(context: Context, @AttrRes attr: Int): Int = getColor(attr, context)

    @JvmStatic
    fun colorAttr(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getColorFromAttr(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun resolveColorAttribute(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun resolveColorAttr(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun obtainThemeColor(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getColorForAttribute(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getColorAttr(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getThemeColor(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    @JvmStatic
    fun getAttrColor(@AttrRes attr: Int, context: Context): Int = getColor(attr, context)

    /**
     * [dp] in whole pixels of the display of [context].
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun convertDpToPixel(context: Context, dp: Int): Int = dpToPx(dp, context)
}
