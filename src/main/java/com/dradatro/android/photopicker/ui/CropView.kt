/*
 * Shows an image with a darkened mask and a crop rectangle of fixed aspect ratio that the user can
 * drag or resize from its bottom-right handle, then writes that region of the source file to a
 * JPEG. onDraw calls updateCropFrame, which reads imageMatrix to find where the drawable sits on
 * screen (imageBounds) and centres a default crop only when that matrix changes. onTouchEvent
 * moves or resizes cropRect within imageBounds. saveCroppedImage turns cropRect into fractions of
 * imageBounds, scales them by imageWidth and imageHeight, maps them through imageRotation and
 * decodes just that region from originalFileUri.
 */
package com.dradatro.android.photopicker.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.photopicker.data.PhotoPickerError
import com.dradatro.android.photopicker.util.FileUtil
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Instrumented
class CropView : AppCompatImageView {

    /**
     * Full-resolution size of the image in its displayed orientation. saveCroppedImage scales
     * screen fractions by these values, and updateCropFrame uses them to size the minimum crop.
     */
    var imageWidth = 0
    var imageHeight = 0
    /**
     * Degrees. saveCroppedImage handles 0, 90 and ±180 explicitly and treats any other value like
     * 270.
     */
    @JvmField
    var imageRotation = 0
    /**
     * Minimum crop size in view pixels. updateCropFrame recomputes it and resizing enforces it.
     */
    private var minCropWidth = 0
    private var minCropHeight = 0
    /**
     * Matrix values from the last layout. updateCropFrame compares against them so that redraws do
     * not reset the user's crop.
     */
    private var imageMatrixValues: FloatArray? = null

    lateinit var originalFileUri: Uri

    private var isDragging = false
    private var isResizing = false
    /**
     * Dragging places the crop at its position at ACTION_DOWN plus the total finger offset,
     * instead of adding up per-move deltas.
     */
    private val touchDownPoint = Point()
    private val cropOriginAtDown = Point()
    /**
     * Touch target for resizing: a square with half-side 2 × handleRadius centred on the crop's
     * bottom-right corner, twice the drawn circle's radius.
     */
    private val handleRect = Rect()
    /**
     * Crop rectangle in view coordinates, kept inside imageBounds while dragging.
     */
    private val cropRect = Rect()
    private val imageBounds = Rect()
    /**
     * Crop width divided by height.
     */
    var aspectRatio = 1f

    private val maskPaint: Paint
    private val borderPaint: Paint
    private val handlePaint: Paint
    private val gridPaint: Paint
    /**
     * Half of 32dp, e.g. 48 px at density 3.0.
     */
    private val handleRadius: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.argb(10, 0, 0, 0))

        maskPaint = Paint().apply { color = Color.argb(175, 0, 0, 0); style = Paint.Style.FILL }
        borderPaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics) }
        handlePaint = Paint().apply { style = Paint.Style.FILL; color = Color.WHITE; isAntiAlias = true }
        gridPaint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics); color = Color.argb(100, 255, 255, 255) }
        handleRadius = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics) / 2).toInt()
    }

    internal fun updateCropFrame() {
        val drawable = drawable ?: return

        val matrixValues = FloatArray(9)
        imageMatrix.getValues(matrixValues)
        // Without this check every onDraw would re-centre the crop and undo any drag or resize.
        if (imageMatrixValues != null && imageMatrixValues.contentEquals(matrixValues)) return
        imageMatrixValues = matrixValues

        // Only the translate and scale entries are read, so imageBounds is the drawable's
        // on-screen rectangle under a scale-and-translate matrix.
        val left = imageMatrixValues!![Matrix.MTRANS_X].roundToInt()
        val top = imageMatrixValues!![Matrix.MTRANS_Y].roundToInt()
        val right = (left + drawable.intrinsicWidth * imageMatrixValues!![Matrix.MSCALE_X]).roundToInt()
        val bottom = (top + drawable.intrinsicHeight * imageMatrixValues!![Matrix.MSCALE_Y]).roundToInt()
        imageBounds.set(left, top, right, bottom)

        val cropWidth: Int
        val cropHeight: Int

        if (aspectRatio >= 1f) {
            // The minimum is about 300 source pixels converted to view pixels, raised to at least
            // 10% of either bounds side. Example: imageWidth 3000 and bounds 1000×750 give
            // max(100, 100, 75) = 100. With aspectRatio 1.5, minCropHeight is 67, cropWidth is 562
            // and cropHeight is 375.
            minCropWidth = (300f / imageWidth * imageBounds.width()).toInt().coerceAtLeast((imageBounds.width() * 0.1f).toInt()).coerceAtLeast((imageBounds.height() * 0.1f).toInt())
            minCropHeight = (minCropWidth / aspectRatio).roundToInt()
            // 75% of the shorter image side, but not below the minimum crop size
            cropWidth = (min(imageBounds.width(), imageBounds.height()) * 3 / 4).coerceAtLeast(minCropWidth)
            cropHeight = (cropWidth / aspectRatio).roundToInt()
        } else {
            minCropHeight = (300f / imageHeight * imageBounds.height()).toInt().coerceAtLeast((imageBounds.width() * 0.1f).toInt()).coerceAtLeast((imageBounds.height() * 0.1f).toInt())
            minCropWidth = (minCropHeight * aspectRatio).roundToInt()
            // 75% of the shorter image side, but not below the minimum crop size
            cropHeight = (min(imageBounds.width(), imageBounds.height()) * 3 / 4).coerceAtLeast(minCropHeight)
            cropWidth = (cropHeight * aspectRatio).roundToInt()
        }

        // Each half is integer-divided, so an odd size loses a pixel. A cropHeight of 375 becomes
        // 187 + 187 = 374.
        val cropLeft = imageBounds.left + imageBounds.width() / 2 - cropWidth / 2
        val cropRight = imageBounds.left + imageBounds.width() / 2 + cropWidth / 2
        val cropTop = imageBounds.top + imageBounds.height() / 2 - cropHeight / 2
        val cropBottom = imageBounds.top + imageBounds.height() / 2 + cropHeight / 2
        cropRect.set(cropLeft, cropTop, cropRight, cropBottom)

        handleRect.left = cropRight - handleRadius * 2
        handleRect.top = cropBottom - handleRadius * 2
        handleRect.right = cropRight + handleRadius * 2
        handleRect.bottom = cropBottom + handleRadius * 2
    }

    /**
     * Writes the crop as a quality-100 JPEG, rotated by imageRotation when it is not 0.
     */
    fun saveCroppedImage(saveFile: File) {
        val croppingFailedErrorType = PhotoPickerError.Type.CROPPING_FAILED
        // Fractions of imageBounds, from 0 to 1 while the crop stays inside the image, so the
        // result does not depend on the on-screen scale.
        val portion = RectF(
            (cropRect.left - imageBounds.left).toFloat() / imageBounds.width(),
            (cropRect.top - imageBounds.top).toFloat() / imageBounds.height(),
            (cropRect.right - imageBounds.left).toFloat() / imageBounds.width(),
            (cropRect.bottom - imageBounds.top).toFloat() / imageBounds.height(),
        )

        try {
            // Example: portion.left 0.1 with imageWidth 3000 gives 300.
            var offsetLeft = (portion.left * imageWidth).toInt()
            var offsetTop = (portion.top * imageHeight).toInt()
            val offsetRight = (portion.right * imageWidth).toInt()
            val offsetBottom = (portion.bottom * imageHeight).toInt()
            val widthDiff = offsetRight - offsetLeft
            val heightDiff = offsetBottom - offsetTop
            // Rounding can make the source crop deviate from aspectRatio, so the excess is trimmed
            // from the leading edge. With ratio 1.5, width 1500 and height 1001, the correct width
            // is 1502, which exceeds 1500. The top therefore moves down by round(2 / 1.5) = 1 and
            // the height becomes 1000. A width of 1503 would instead move left by 1.
            val correctHeightDiff = (heightDiff * aspectRatio).roundToInt()
            if (widthDiff != correctHeightDiff) {
                val correctionOffset = abs(widthDiff - correctHeightDiff)
                if (widthDiff < correctHeightDiff) offsetTop += (correctionOffset / aspectRatio).roundToInt() else offsetLeft += correctionOffset
            }

            // Maps the rectangle from displayed orientation into the file's stored pixel
            // coordinates. 180 mirrors both axes, while 90 and the other case swap axes and mirror
            // one of them.
            val cropArea = when (imageRotation) {
                -180, 180 -> Rect(imageWidth - offsetRight, imageHeight - offsetBottom, imageWidth - offsetLeft, imageHeight - offsetTop)
                0 -> Rect(offsetLeft, offsetTop, offsetRight, offsetBottom) // No transformation needed
                90 -> Rect(offsetTop, imageWidth - offsetRight, offsetBottom, imageWidth - offsetLeft)
                else -> Rect(imageHeight - offsetBottom, offsetLeft, imageHeight - offsetTop, offsetRight)
            }

            // Decodes only the crop region instead of the whole file. A null stream, decoder or region
            // throws PhotoPickerError here.
            (FileUtil.openInputStream(context, originalFileUri) ?: throw PhotoPickerError(croppingFailedErrorType)).use { inputStream ->
                BitmapRegionDecoder.newInstance(inputStream, true)?.let { decoder ->
                    try {
                        // The decoder is recycled in finally even when decodeRegion throws.
                        decoder.decodeRegion(cropArea, null)
                    } finally {
                        decoder.recycle()
                    }
                } ?: throw PhotoPickerError(croppingFailedErrorType)
            }.run {
                if (imageRotation == 0) {
                    // Used directly after decoding region of image when there's no rotation to be performed
                    saveFile.outputStream().use { outputStream ->
                        this?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                } else {
                    // Slightly more logic is necessary when rotating the cropped image
                    val rotatedBitmap = this?.let {
                        // The region is decoded in the file's stored orientation, so it is passed
                        // with imageRotation to FileUtil.rotateBitmap before compressing.
                        FileUtil.rotateBitmap(it, imageRotation)
                    }
                    saveFile.outputStream().use { outputStream ->
                        rotatedBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    }
                    rotatedBitmap?.recycle()
                }

                // The decoded region is recycled on both branches once it has been written.
                this?.recycle()
            }

            postInvalidateOnAnimation()
        } catch (exception: Exception) {
            // Every failure is rethrown as a CROPPING_FAILED PhotoPickerError carrying the cause.
            // This includes I/O errors, an unset originalFileUri and the PhotoPickerErrors thrown
            // above.
            throw PhotoPickerError(croppingFailedErrorType, exception)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs before the overlay is drawn, so the default crop appears on the first frame after
        // layout has set imageMatrix.
        updateCropFrame()

        // Layout editor placeholder: a bordered box with both diagonals, inset by the stroke
        // width.
        if (isInEditMode) {
            val inset = borderPaint.strokeWidth.toInt().toFloat()
            canvas.drawLine(inset, inset, width - inset, height - inset, borderPaint)
            canvas.drawLine(inset, height - inset, width - inset, inset, borderPaint)
            canvas.drawRect(inset, inset, width - inset, height - inset, borderPaint)
        }

        if (drawable != null) {
            if (!cropRect.isEmpty) {
                // Top and bottom bands span the full width. The side bands cover only the rows
                // between them, so no area is darkened twice.
                canvas.drawRect(0f, 0f, width.toFloat(), cropRect.top.toFloat(), maskPaint)
                canvas.drawRect(0f, cropRect.bottom.toFloat(), width.toFloat(), height.toFloat(), maskPaint)
                canvas.drawRect(0f, cropRect.top.toFloat(), cropRect.left.toFloat(), cropRect.bottom.toFloat(), maskPaint)
                canvas.drawRect(cropRect.right.toFloat(), cropRect.top.toFloat(), width.toFloat(), cropRect.bottom.toFloat(), maskPaint)

                // Rule-of-thirds lines, with positions taken from integer division of the crop
                // size.
                canvas.drawLine(cropRect.left + (cropRect.width() / 3).toFloat(), cropRect.top.toFloat(), cropRect.left + (cropRect.width() / 3).toFloat(), cropRect.bottom.toFloat(), gridPaint)
                canvas.drawLine(cropRect.left + (cropRect.width() / 3) * 2f, cropRect.top.toFloat(), cropRect.left + (cropRect.width() / 3) * 2f, cropRect.bottom.toFloat(), gridPaint)
                canvas.drawLine(cropRect.left.toFloat(), cropRect.top + (cropRect.height() / 3).toFloat(), cropRect.right.toFloat(), cropRect.top + (cropRect.height() / 3).toFloat(), gridPaint)
                canvas.drawLine(cropRect.left.toFloat(), cropRect.top + (cropRect.height() / 3) * 2f, cropRect.right.toFloat(), cropRect.top + (cropRect.height() / 3) * 2f, gridPaint)

                canvas.drawRect(cropRect, borderPaint)
                canvas.drawCircle(cropRect.right.toFloat(), cropRect.bottom.toFloat(), handleRadius.toFloat(), handlePaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isEnabled) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The handle is tested first, so a touch near the corner inside the crop
                    // resizes rather than drags.
                    if (handleRect.contains(x, y)) {
                        isResizing = true
                    } else if (cropRect.contains(x, y)) {
                        isDragging = true
                        touchDownPoint.x = x
                        touchDownPoint.y = y
                        cropOriginAtDown.x = cropRect.left
                        cropOriginAtDown.y = cropRect.top
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isResizing) {
                        // Clamping the finger to imageBounds stops the corner from following it
                        // off the image.
                        if (!imageBounds.contains(x, y)) {
                            x = x.coerceAtLeast(imageBounds.left).coerceAtMost(imageBounds.right)
                            y = y.coerceAtLeast(imageBounds.top).coerceAtMost(imageBounds.bottom)
                        }

                        var newCropWidth = max(x - cropRect.left, minCropWidth)
                        var newCropHeight = max(y - cropRect.top, minCropHeight)

                        // Keeps whichever side yields the smaller crop at the fixed ratio. With
                        // ratio 1.5, a width of 400 and a height of 200, the width becomes 300 and
                        // the height stays 200.
                        if (newCropWidth > newCropHeight * aspectRatio) newCropWidth =
                            (newCropHeight * aspectRatio).roundToInt() else newCropHeight =
                            (newCropWidth / aspectRatio).roundToInt()

                        var refreshDisplay = false
                        if (x + newCropWidth > cropRect.left) {
                            cropRect.right = cropRect.left + newCropWidth
                            refreshDisplay = true
                        }
                        if (y + newCropHeight > cropRect.top) {
                            cropRect.bottom = cropRect.top + newCropHeight
                            refreshDisplay = true
                        }
                        if (refreshDisplay) {
                            postInvalidateOnAnimation()
                        }
                    } else if (isDragging) {
                        // Example: down at x 500 with crop left 200, then move to 560, gives left
                        // 260. The result is then clamped so the whole crop stays within
                        // imageBounds.
                        val dx = x - touchDownPoint.x
                        val dy = y - touchDownPoint.y
                        val newLeft = (cropOriginAtDown.x + dx).coerceAtLeast(imageBounds.left).coerceAtMost(imageBounds.right - cropRect.width())
                        val newTop = (cropOriginAtDown.y + dy).coerceAtLeast(imageBounds.top).coerceAtMost(imageBounds.bottom - cropRect.height())
                        cropRect.offsetTo(newLeft, newTop)
                        postInvalidateOnAnimation()
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isResizing = false
                    isDragging = false
                    // The handle area is not moved during the gesture. It is rebuilt here around
                    // the crop's new bottom-right corner.
                    handleRect.left = cropRect.right - handleRadius * 2
                    handleRect.top = cropRect.bottom - handleRadius * 2
                    handleRect.right = cropRect.right + handleRadius * 2
                    handleRect.bottom = cropRect.bottom + handleRadius * 2
                }
            }
            // Returning true for every event while enabled keeps the gesture's later MOVE and UP
            // events coming to this view.
            return true
        }

        // When disabled the event is left unconsumed.
        return false
    }
}
