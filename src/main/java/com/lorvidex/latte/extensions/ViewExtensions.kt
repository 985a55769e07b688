/*
 * Applies a model's visual properties to Android views and keeps views in step with their Yoga
 * layout nodes. Background and padding choose between the same three border cases from the border
 * fields: rounded when there is a colour and a positive radius, a line border when the colour is
 * not transparent, and no border otherwise. A change to that order must be made in both places, or
 * the drawn border and the inset content will disagree. Hide and show set the Yoga display and the
 * view visibility together, so layout and drawing match.
 */
package com.lorvidex.latte.extensions

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.models.LatteFontNullable
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.util.DisplayUtil
import com.lorvidex.latte.util.DrawableUtils
import com.lorvidex.latte.views.LatteViewIdStorage
import com.lorvidex.latte.views.components.LatteTextView
import com.lorvidex.latte.views.drawables.LineBorderDrawable
import com.lorvidex.latte.views.drawables.RoundedRectangleDrawable
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaUnit
import com.dradatro.android.results.lite.R

private const val TEXT_VIEW_PADDING_OFFSET = 2f

/**
 * Builds the base drawable from the border and background colour, then adds a press effect when
 * allowed. Text views with a plain colour base show the press through a state-list animator, and
 * every other case gets an overlay layer instead.
 */
internal fun View.applyBackground(
    propertiesModel: LattePropertiesModel?,
    supportsMarketingPressEffect: Boolean
) {
    val backgroundDrawable: Drawable = when {
        propertiesModel != null -> {
            val environment = this.context
            val border = propertiesModel.border
            val backgroundColor = propertiesModel.backgroundColor
            val borderRadius = border?.radius
            when {
                // A positive radius picks the rounded drawable even when the border colour is
                // transparent; a zero or negative radius falls through to the line-border check.
                border != null && border.color != null && borderRadius != null && borderRadius.value > 0f ->
                    RoundedRectangleDrawable(border.toBorderParams(environment, backgroundColor))
                border != null && border.color != null && border.color != Color.TRANSPARENT ->
                    LineBorderDrawable(border.toBorderParams(environment, backgroundColor))
                else -> backgroundColor?.let(::ColorDrawable) ?: ColorDrawable(Color.TRANSPARENT)
            }
        }
        else -> {
            ColorDrawable(Color.TRANSPARENT)
        }
    }

    val overlayColor = ContextCompat.getColor(this.context, R.color.latteLightGrey)
    // The effect is on only when the caller supports it and the model does not set
    // nativePressEffect to false, so a missing model or a null flag counts as enabled.
    val addRippleEffect = when {
        !supportsMarketingPressEffect -> false
        propertiesModel?.nativePressEffect != false -> true
        else -> false
    }

    when (this) {
        is LatteTextView -> {
            val modifiedBackground = if (addRippleEffect) {
                if (backgroundDrawable is ColorDrawable) {
                    val stateListAnimator = AnimatorInflater.loadStateListAnimator(
                        context,
                        R.drawable.link_state_list_animator
                    )
                    setStateListAnimator(stateListAnimator)
                    backgroundDrawable
                } else {
                    // Views can be bound again, so an animator left from an earlier bind is
                    // cleared whenever the overlay is used or no press effect applies.
                    setStateListAnimator(null)
                    DrawableUtils.createLayerDrawable(this.context, backgroundDrawable, overlayColor, Color.BLACK)
                }
            } else {
                setStateListAnimator(null)
                backgroundDrawable
            }

            background = modifiedBackground
        }
        else -> {
            val modifiedBackground = when {
                addRippleEffect -> DrawableUtils.createLayerDrawable(this.context, backgroundDrawable, overlayColor, Color.BLACK)
                else -> backgroundDrawable
            }

            background = modifiedBackground
        }
    }
}

/**
 * When individual alpha is not supported, the current alpha is kept; otherwise a missing model or
 * alpha resets the view to fully opaque.
 */
internal fun View.applyAlpha(propertiesModel: LattePropertiesModel?, supportsIndividualAlpha: Boolean) {
    if (supportsIndividualAlpha) {
        alpha = propertiesModel?.alpha ?: 1.0F
    }
}

/**
 * The stored id for this model id is reused, and a new one is generated and stored only the first
 * time, so binding the same item again keeps a stable view id. Items without an id keep whatever
 * id the view already had.
 */
internal fun View.assignViewId(idStorage: LatteViewIdStorage, item: LatteItemModel<*>) {
    item.common.id?.let { viewId ->
        id = idStorage.storage.getOrPut(viewId) { View.generateViewId() } as Int
        // The storage repository is read here, its value is not used.
        LatteConfiguration.storageRepository
    }
}

/**
 * Each side's padding is the model padding plus the border width, so content is not drawn under
 * the border; text views also get the fixed offset at the bottom. With no model the existing
 * padding is left unchanged.
 */
internal fun View.applyPadding(viewContext: Context, propertiesModel: LattePropertiesModel?) {
    val textViewPadding = if (this is TextView)
        DisplayUtil.dpToPx(viewContext, TEXT_VIEW_PADDING_OFFSET)
    else
        0

    propertiesModel?.let {
        val border = it.border
        val borderColor = border?.color
        val borderRadius = border?.radius
        val borderLeft: Int
        val borderTop: Int
        val borderRight: Int
        val borderBottom: Int
        when {
            // Uses the same rounded-border condition as applyBackground.
            border != null && borderColor != null && borderRadius != null && borderRadius.value > 0F -> {
                // Rounded borders use the top width on every side.
                val borderWidth = DisplayUtil.dpToPx(viewContext, border.top ?: 0F)
                borderLeft = borderWidth
                borderTop = borderWidth
                borderRight = borderWidth
                borderBottom = borderWidth
            }
            // Missing side widths count as zero.
            border != null && borderColor != null && borderColor != Color.TRANSPARENT -> {
                borderLeft = DisplayUtil.dpToPx(viewContext, border.left ?: 0F)
                borderTop = DisplayUtil.dpToPx(viewContext, border.top ?: 0F)
                borderRight = DisplayUtil.dpToPx(viewContext, border.right ?: 0F)
                borderBottom = DisplayUtil.dpToPx(viewContext, border.bottom ?: 0F)
            }
            else -> {
                borderLeft = 0
                borderTop = 0
                borderRight = 0
                borderBottom = 0
            }
        }

        val padding = it.padding
        // If either start or end is set, left and right are ignored and relative padding is used,
        // so a missing end becomes 0 instead of falling back to right. For example, start 8 and
        // right 4 with no end gives paddingEnd 0. Border left and right widths are still added to
        // start and end.
        val useRtlPadding = padding?.start != null || padding?.end != null
        val paddingStart = if (useRtlPadding)
            padding?.start?.toPixelsInt(viewContext) ?: 0
        else
            padding?.left?.toPixelsInt(viewContext) ?: 0
        val paddingTop = padding?.top?.toPixelsInt(viewContext) ?: 0
        val paddingEnd = if (useRtlPadding)
            padding?.end?.toPixelsInt(viewContext) ?: 0
        else
            padding?.right?.toPixelsInt(viewContext) ?: 0
        val paddingBottom = padding?.bottom?.toPixelsInt(viewContext) ?: 0
        when {
            useRtlPadding -> setPaddingRelative(
                paddingStart + borderLeft,
                paddingTop + borderTop,
                paddingEnd + borderRight,
                paddingBottom + borderBottom + textViewPadding
            )
            else -> setPadding(
                paddingStart + borderLeft,
                paddingTop + borderTop,
                paddingEnd + borderRight,
                paddingBottom + borderBottom + textViewPadding
            )
        }
    }
}

/**
 * Returns `true` when neither the height nor the width is a percentage measured against an unspecified spec.
 */
internal fun LattePropertiesModel?.hasUnresolvedPercent(widthSpec: Int, heightSpec: Int): Boolean {
    val propertiesModel = this
    // For example, a percent height measured with an UNSPECIFIED heightSpec makes the function
    // return false, whatever the width is.
    val isPercentHeight = propertiesModel?.height?.unit == YogaUnit.PERCENT &&
            View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED

    val isPercentWidth = propertiesModel?.width?.unit == YogaUnit.PERCENT &&
            View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.UNSPECIFIED

    return !isPercentHeight && !isPercentWidth
}

/**
 * Restricts later drawing on this canvas to the view's drawing rectangle, which getDrawingRect
 * offsets by the current scroll.
 */
internal fun View.clipToDrawingRect(canvas: Canvas) {
    val rect = Rect()
    getDrawingRect(rect)
    canvas.clipRect(rect)
}

/**
 * Only views whose direct parent is a YogaLayout can have a node, so for any other view this
 * returns null and yogaHide and yogaShow change only the visibility.
 */
internal fun View.getYogaNode(): YogaNode? = (parent as? YogaLayout)?.yogaNodes?.get(this)

internal fun TextView.applyFont(font: LatteFontNullable) {
    font.weight?.let {
        this.textSize = it.toFloat()
    }

    // The typeface is replaced through the configured loader on every call, whatever the family
    // value.
    this.typeface = LatteConfiguration.fontLoader.invoke(this.context, font.family)

    ColorJsonAdapter.parseHexColor(font.style)?.let {
        setTextColor(it)
    }

    font.weight?.let { weight ->
        font.size?.let { size ->
            this.letterSpacing = size.toFloat() / weight
        }
    }

    font.lineHeight?.let { lineHeight ->
        val spacingExtra = lineHeight - (font.weight ?: 0)
        this.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spacingExtra.toFloat(),
                this.context.resources.displayMetrics
            ),
            1f
        )
    }
}

/**
 * Setting DISPLAY NONE takes the node out of flex layout so siblings reflow, and GONE stops the
 * view from drawing.
 */
internal fun View.yogaHide() {
    this.getYogaNode()?.setDisplay(YogaDisplay.NONE)
    this.visibility = View.GONE
}

/**
 * Restores the node to flex layout and makes the view visible again, reversing yogaHide.
 */
internal fun View.yogaShow() {
    this.getYogaNode()?.setDisplay(YogaDisplay.FLEX)
    this.visibility = View.VISIBLE
}
