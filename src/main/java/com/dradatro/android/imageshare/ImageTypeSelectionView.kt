/*
 * A flat, transparent, rounded card that shows one center-cropped image, uses the theme's
 * selectable item background as its foreground, and can outline itself in the theme's primary
 * color. Setting drawBorder invalidates the view, and dispatchDraw then strokes borderRect on top
 * of the children. onSizeChanged keeps borderRect fitted to the current size. Images reach the
 * inner ImageView only through setImageBitmap and setImageResource.
 */
package com.dradatro.android.imageshare

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.dradatro.android.themes.ThemeUtil
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

class ImageTypeSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Corner radius and stroke width are dp values converted with the system display density; for
     * example, density 2 gives an 8px radius and a 6px stroke.
     */
    private val cornerRadius = 4f * Resources.getSystem().displayMetrics.density
    private val strokeWidth = 3f * Resources.getSystem().displayMetrics.density
    private val borderRect = RectF()
    /**
     * Every assignment triggers a redraw, even one that keeps the same value, so the outline
     * appears or disappears at once.
     */
    var drawBorder: Boolean by Delegates.observable(false) { _: KProperty<*>, _: Boolean, _: Boolean -> invalidate() }

    init {
        cardElevation = 0f
        radius = cornerRadius
        isClickable = true
        // Clears the will-not-draw flag so the view takes part in its own drawing pass.
        setWillNotDraw(false)
        setCardBackgroundColor(Color.TRANSPARENT)

        val typedValue = TypedValue()
        this.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        foreground = ContextCompat.getDrawable(context, typedValue.resourceId)

        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        addView(imageView)
        destroyDrawingCache()
        buildDrawingCache()

        borderPaint.strokeWidth = strokeWidth
        borderPaint.color = ThemeUtil.getColor(context, R.attr.colorPrimary)
        borderPaint.style = Paint.Style.STROKE
    }

    /**
     * The outline is drawn after the children so it lies over the image instead of being covered
     * by it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        if (drawBorder && canvas != null) {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The rectangle is inset by half the stroke so the stroke stays inside the bounds, less
        // one pixel so it reaches slightly outward; for example, a 6px stroke gives an inset of
        // 2px.
        val inset = strokeWidth / 2f - 1f
        borderRect.set(inset, inset, width - inset, height - inset)
    }

    fun setImageBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }
}
