/*
 * Draws a hexagonal badge whose outline is coloured in proportion to a 0–1 progress value. It
 * shows a tinted locked icon or, when unlocked, a filled inner hexagon with its own icon. Property
 * setters recompute derived state and invalidate, and init routes the XML attributes through them.
 * onMeasure sizes the strokes from the width, builds both hexagons, cuts the progress paths from
 * the outline with the shared PathMeasure and places the icons. In six narrow progress windows a
 * pulse mode clips the coloured stroke to a pie-shaped arc.
 */
package com.dradatro.android.adidascommunity.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.dradatro.android.adidascommunity.R

import kotlin.math.max
import kotlin.math.min

class HexagonBadge(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    /**
     * Also derives the light track colour by blending 80% toward white (black gives grey
     * 204,204,204), and retints the fill and the locked icon.
     */
    var color: Int = 0
        set(value) {
            field = value
            lightColor = ColorUtils.blendARGB(value, Color.WHITE, 0.8f)
            fillPaint.color = value
            lockedIcon?.setTint(value)
            invalidate()
        }
    /**
     * The value is clamped to 0..1 (1.4 becomes 1), then the progress paths are recut at once
     * because they are slices of the current outline.
     */
    var progress: Float = 0f
        set(value) {
            field = min(1f, max(0f, value))
            updateProgressPaths()
            invalidate()
        }
    var unlocked: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * mutate() gives this view its own drawable state so the tint does not reach other users of
     * the same resource; the unlocked icon is never tinted.
     */
    var lockedIcon: Drawable? = null
        set(value) {
            field = value?.mutate()
            field?.setTint(color)
            updateIconBounds()
            invalidate()
        }
    var unlockedIcon: Drawable? = null
        set(value) {
            field = value?.mutate()
            updateIconBounds()
            invalidate()
        }

    private var lightColor = 0
    /**
     * Spec sizes saved in onMeasure; all paths, stroke widths and icon bounds are derived from
     * these.
     */
    private var width: Int = 0
    private var height: Int = 0
    private var pulseActive = false

    private val hexagonOutline = Path()
    private val innerHexagonPath = Path()
    private val progressPath = Path()
    private val remainderPath = Path()
    private val arcPath = Path()
    private val pathMeasure = PathMeasure()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The setters called here use the paints, paths and PathMeasure, so this block must stay below
     * their declarations. Width and height are still zero here, so real geometry waits for
     * onMeasure. Attribute indices are 0 colour, 1 locked icon, 2 progress, 3 unlocked and 4
     * unlocked icon.
     */
    init {
        // Read the custom XML attributes
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.attributeIds)
        color = attributes.getColor(0, Color.BLACK)
        progress = attributes.getFloat(2, 0f)
        unlocked = attributes.getBoolean(3, false)

        attributes.getResourceId(1, 0).takeIf { it != 0 }?.let {
            lockedIcon = ContextCompat.getDrawable(context, it)
        }
        attributes.getResourceId(4, 0).takeIf { it != 0 }?.let {
            unlockedIcon = ContextCompat.getDrawable(context, it)
        }
        attributes.recycle()
    }

    companion object {
        // Horizontal inset of the hexagon's vertical sides: 0.5 - sqrt(3) / 4
        const val X_OFFSET = 0.066987298f
        const val HALF_SIDE = 0.5f
        const val HEXAGON_SIDE_COUNT = 6
        const val FIRST_SECTION_START_ANGLE_PROPORTIONAL = 0.73f
        const val PULSE_ARC_START_ANGLE = 255.6f

        /**
         * Maps 0–1 into [offset, total − offset] so a centred stroke stays in bounds: with total
         * 100 and offset 2, 0 maps to 2, 0.5 to 50 and 1 to 98.
         */
        fun scaleCoordinate(total: Int, coordinate: Float, strokeOffset: Float): Float {
            val extraSpace = 2 * strokeOffset
            return coordinate * (total - extraSpace) + strokeOffset
        }
    }

    /**
     * Fill and icon go first so the strokes sit on top. Below full progress the whole outline is
     * drawn as a light track with the coloured slices over it. When pulsing, the clip stays in
     * force for the rest of this call.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (unlocked) {
            canvas.drawPath(innerHexagonPath, fillPaint)
            unlockedIcon?.draw(canvas)
        } else {
            lockedIcon?.draw(canvas)
        }
        if (progress < 1.0) {
            strokePaint.color = lightColor
            canvas.drawPath(hexagonOutline, strokePaint)
            if (pulseActive) {
                canvas.clipPath(arcPath)
            }
            strokePaint.color = color
            canvas.drawPath(progressPath, strokePaint)
            strokePaint.color = color
            canvas.drawPath(remainderPath, strokePaint)
        } else {
            strokePaint.color = color
            canvas.drawPath(hexagonOutline, strokePaint)
        }
    }

    /**
     * With width 200 the stroke is 6.48 px, and corners round by 10 px on the stroke and 8 px on
     * the fill. The hexagon paths must be built before updateProgressPaths, which measures the
     * outline.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)

        val strokeWidth = width * 0.0324f
        strokePaint.strokeWidth = strokeWidth
        strokePaint.style = Paint.Style.STROKE
        strokePaint.pathEffect = CornerPathEffect(width * 0.05f)

        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL
        fillPaint.pathEffect = CornerPathEffect(width * 0.04f)

        setHexagonPaths(strokeWidth)
        updateProgressPaths()
        updateIconBounds()
    }

    /**
     * Both hexagons share the same seven x,y points and differ only in inset. The outline is inset
     * by half a stroke so the stroke stays inside the view, and the fill by more (about 15.1 px at
     * width 200).
     */
    private fun setHexagonPaths(strokeWidth: Float) {
        val strokeOffset = strokeWidth / 2
        // The filled inner hexagon is inset by the full stroke width plus a small margin.
        // Note: When writing `scaleCoordinate` below, the third parameter represents the space
        // between the given coordinate and the 0 or 1 value.
        val fillInset = width * 0.0431f + (strokeOffset + strokeOffset)
        with(hexagonOutline) {
            rewind()
            arrayOf(
                scaleCoordinate(width, 1 - X_OFFSET, strokeOffset),
                scaleCoordinate(height, 1 - HALF_SIDE, strokeOffset),
                scaleCoordinate(width, 1 - X_OFFSET, strokeOffset),
                scaleCoordinate(height, 1 - (HALF_SIDE / 2f), strokeOffset),
                scaleCoordinate(width, 0.5f, strokeOffset),
                scaleCoordinate(height, 1f, strokeOffset),
                scaleCoordinate(width, X_OFFSET, strokeOffset),
                scaleCoordinate(height, 1 - (HALF_SIDE / 2f), strokeOffset),
                scaleCoordinate(width, X_OFFSET, strokeOffset),
                scaleCoordinate(height, HALF_SIDE / 2f, strokeOffset),
                scaleCoordinate(width, 0.5f, strokeOffset),
                scaleCoordinate(height, 0f, strokeOffset),
                scaleCoordinate(width, 1 - X_OFFSET, strokeOffset),
                scaleCoordinate(height, HALF_SIDE / 2f, strokeOffset)
            ).toFloatArray().let {
                // Points run from the middle of the right side downward around the hexagon. Six
                // lineTo calls plus close give six sides, with the right side split at its
                // midpoint so measured distances start there.
                moveTo(it[0], it[1])
                for (i in 2..it.lastIndex step 2) {
                    lineTo(it[i], it[i + 1])
                }
                close()
            }
        }
        with(innerHexagonPath) {
            rewind()
            arrayOf(
                scaleCoordinate(width, 1 - X_OFFSET, fillInset),
                scaleCoordinate(height, 1 - HALF_SIDE, fillInset),
                scaleCoordinate(width, 1 - X_OFFSET, fillInset),
                scaleCoordinate(height, 1 - (HALF_SIDE / 2f), fillInset),
                scaleCoordinate(width, 0.5f, fillInset),
                scaleCoordinate(height, 1f, fillInset),
                scaleCoordinate(width, X_OFFSET, fillInset),
                scaleCoordinate(height, 1 - (HALF_SIDE / 2f), fillInset),
                scaleCoordinate(width, X_OFFSET, fillInset),
                scaleCoordinate(height, HALF_SIDE / 2f, fillInset),
                scaleCoordinate(width, 0.5f, fillInset),
                scaleCoordinate(height, 0f, fillInset),
                scaleCoordinate(width, 1 - X_OFFSET, fillInset),
                scaleCoordinate(height, HALF_SIDE / 2f, fillInset)
            ).toFloatArray().let {
                moveTo(it[0], it[1])
                for (i in 2..it.lastIndex step 2) {
                    lineTo(it[i], it[i + 1])
                }
                close()
            }
        }
    }

    /**
     * Replaces the path with the slice between two fractions of length: with length 600, start
     * 0.73 and end 1, it copies distances 438 to 600. pathMeasure must already hold the outline.
     */
    fun appendSegment(path: Path, start: Float, end: Float, length: Float) {
        path.apply {
            rewind()
            pathMeasure.getSegment(
                start * length,
                end * length,
                this,
                true
            )
            moveTo(0f, 0f)
        }
    }

    /**
     * Insets are a quarter of the height on every side, so a 200×200 view gives the locked icon
     * (50, 50, 150, 150). The unlocked offset truncates -7.4 to -7, lifting that icon 7 px.
     */
    fun updateIconBounds() {
        val iconOffset = (height * 0.25f).toInt()
        //  Add a few pixels to center the unlocked icon vertically
        val unlockedIconPixelOffset = (height * -0.037f).toInt()
        lockedIcon?.setBounds(
            iconOffset,
            iconOffset,
            width - iconOffset,
            height - iconOffset
        )

        //  Center the unlocked icon vertically
        unlockedIcon?.setBounds(
            iconOffset,
            iconOffset + unlockedIconPixelOffset,
            width - iconOffset,
            height - iconOffset + unlockedIconPixelOffset
        )
    }

    fun updateProgressPaths() {
        // forceClosed counts the closing edge, so the length is the full perimeter.
        pathMeasure.setPath(hexagonOutline, true)
        val pathLength = pathMeasure.length
        //  Determine if we need to show the pulse animation based on the progress value
        //  6 is the number of sides on the hexagon
        pulseActive = (0 until HEXAGON_SIDE_COUNT).any { side ->
            val sideStart = side * 0.16666667f + 0.00940001f
            // The window for side k runs from k/6 + 0.0094 to k/6 + 0.0306. Progress 0.18 falls in
            // side 1's window (0.1761–0.1973) and pulses, while 0.5 falls in none.
            progress > sideStart && progress < sideStart + 0.0212f
        }

        // Update the progress paths, and for the pulse animation, update the clip path
        val pulsingSegmentLength = 0.65000004f
        // While pulsing, the slices are fixed at 0.73–1 and 0–0.65, and draw clips them to a pie
        // wedge from the centre. The wedge starts at 255.6° clockwise from the positive x axis and
        // sweeps (progress + 0.02) × 360°, which is 72° at progress 0.18.
        if (pulseActive) {
            appendSegment(progressPath, FIRST_SECTION_START_ANGLE_PROPORTIONAL, 1f, pathLength)
            appendSegment(remainderPath, 0f, pulsingSegmentLength, pathLength)
            arcPath.rewind()
            arcPath.moveTo(scaleCoordinate(width, 0.5f, 0f), scaleCoordinate(height, 0.5f, 0f))
            arcPath.arcTo(
                0f, 0f, width.toFloat(), height.toFloat(), PULSE_ARC_START_ANGLE,
                (progress + 0.02f) * 360,
                false
            )
            arcPath.close()
        } else {
            // Otherwise the coloured length equals progress, wrapping past the path's end: 0.1
            // colours 0.73–0.83 with no remainder, and 0.5 colours 0.73–1 plus 0–0.23.
            appendSegment(progressPath, FIRST_SECTION_START_ANGLE_PROPORTIONAL, Math.min(FIRST_SECTION_START_ANGLE_PROPORTIONAL + progress, 1f), pathLength)
            if (progress > 1f - FIRST_SECTION_START_ANGLE_PROPORTIONAL) {
                appendSegment(remainderPath, 0f, progress - (1f - FIRST_SECTION_START_ANGLE_PROPORTIONAL), pathLength)
            } else {
                remainderPath.rewind()
            }
        }
    }
}
