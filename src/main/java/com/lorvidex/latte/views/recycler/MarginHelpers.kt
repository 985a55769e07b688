/*
 * Copies a view's Yoga layout properties onto standard Android MarginLayoutParams, for views whose
 * parent is not a Yoga layout. applyYogaPropertiesOntoLayoutParams takes the properties from a
 * LatteBaseView's view manager and passes them to applyMargins, which rewrites width, height and
 * margins in place. The view's params are then reassigned. createDefaultLayoutParams calls
 * ViewGroup's protected generateDefaultLayoutParams through reflection, using a Method that is
 * resolved lazily and shared by every call.
 */
package com.lorvidex.latte.views.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.util.DisplayUtil
import com.lorvidex.latte.views.components.LatteBaseView
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue
import kotlin.math.abs

/**
 * The method is looked up on first access and reused afterwards. isAccessible must be set because
 * generateDefaultLayoutParams is protected.
 */
val layoutParamsGenerator = lazy {
    ViewGroup::class.java.getDeclaredMethod("generateDefaultLayoutParams").apply {
        isAccessible = true
    }
}

fun ViewGroup.MarginLayoutParams.applyMargins(
    context: Context,
    properties: LattePropertiesModel
) {
    // This uses the raw number and ignores the unit, so it is only called after checking for
    // POINT.
    fun YogaValue.toPixels(): Int = DisplayUtil.toPixels(context, value)
    // Width and height are only touched when the properties define them
    properties.width?.let { widthValue ->
        width = when {
            // Only a percentage within 0.01 of 100 becomes MATCH_PARENT. For example, 99.995% maps
            // to MATCH_PARENT, while 50% or an AUTO value falls through to WRAP_CONTENT.
            widthValue.unit == YogaUnit.PERCENT && abs(widthValue.value - 100.0) < 0.01 -> ViewGroup.LayoutParams.MATCH_PARENT
            widthValue.unit == YogaUnit.POINT -> widthValue.toPixels()
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
    properties.height?.let { heightValue ->
        height = when {
            heightValue.unit == YogaUnit.PERCENT && abs(heightValue.value - 100.0) < 0.01 -> ViewGroup.LayoutParams.MATCH_PARENT
            heightValue.unit == YogaUnit.POINT -> heightValue.toPixels()
            else -> ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
    // With display NONE all four margins are zeroed, whatever the properties hold, but width and
    // height are still set above.
    if (properties.display == YogaDisplay.NONE) {
        leftMargin = 0
        rightMargin = 0
        bottomMargin = 0
        topMargin = 0
    } else {
        properties.margin.run {
            // If either start or end is given, only the relative margins are written and left and
            // right keep their old values. For example, a start with no end sets marginStart to
            // its pixels and marginEnd to 0. A null margin object takes the else branch and gets
            // zero margins.
            if (this?.start != null || this?.end != null) {
                marginStart = this?.start.toPixelsOrZero(context)
                marginEnd = this?.end.toPixelsOrZero(context)
            } else {
                leftMargin = this?.left.toPixelsOrZero(context)
                rightMargin = this?.right.toPixelsOrZero(context)
            }
            // Top and bottom are written in both branches.
            topMargin = this?.top.toPixelsOrZero(context)
            bottomMargin = this?.bottom.toPixelsOrZero(context)
        }
    }
}

/**
 * Calls setUseParentSizeExplicityForSelfPercentSize(true) on a YogaLayout first. Only
 * MarginLayoutParams are updated, and a view that is not a LatteBaseView, or has no properties,
 * has its params reassigned unchanged.
 */
fun applyYogaPropertiesOntoLayoutParams(view: View) {
    (view as? YogaLayout)?.setUseParentSizeExplicityForSelfPercentSize(true)
    val currentLayoutParams = view.layoutParams
    if (currentLayoutParams is ViewGroup.MarginLayoutParams) {
        val properties = (view as? LatteBaseView<*>)?.viewManager
            ?.propertiesState
            ?.value as LattePropertiesModel?
        if (properties != null) currentLayoutParams.applyMargins(view.context, properties)

        // Reassigning the mutated object goes through View.setLayoutParams, which requests a new
        // layout.
        view.layoutParams = currentLayoutParams
    }
}

@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
@Suppress("KotlinConstantConditions")
fun createDefaultLayoutParams(parent: View): ViewGroup.LayoutParams? = try {
    // The method is invoked on the parent, so the params are of that parent's own LayoutParams
    // type. Any reflective failure, including a failed lookup, is logged and returns null.
    layoutParamsGenerator.value(parent) as ViewGroup.LayoutParams
} catch (reflection: ReflectiveOperationException) {
    LatteLog.logError("Failed to create Layout Params", reflection)
    null
}

// Only point values can be converted to margins outside of a Yoga parent
fun YogaValue?.toPixelsOrZero(context: Context): Int {
    // Null gives 0. A non-point unit logs a warning and also gives 0, so a 10% margin becomes 0.
    if (this == null) {
        return 0
    }
    if (unit != YogaUnit.POINT) {
        LatteLog.logWarning("Unsupported margin type for non-YogaView parent: %s", unit)
        return 0
    }
    return DisplayUtil.toPixels(context, value)
}
