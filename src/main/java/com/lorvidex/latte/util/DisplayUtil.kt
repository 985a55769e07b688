package com.lorvidex.latte.util

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Conversions between density-independent pixels and pixels on the context's display.
 */
internal object DisplayUtil {

    fun dpToPixels(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun dpToPixelsInt(context: Context, dp: Float): Int = dpToPixels(context, dp).roundToInt()

    fun dpToPx(context: Context, dp: Float): Int = dpToPixelsInt(context, dp)

    fun toPixels(context: Context, dp: Float): Int = dpToPixelsInt(context, dp)

    fun pxToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
}
