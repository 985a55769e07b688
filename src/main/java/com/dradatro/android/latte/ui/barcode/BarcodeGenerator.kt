package com.dradatro.android.latte.ui.barcode

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.EnumMap

internal class BarcodeGenerator(margin: Int) {

    private val hints: MutableMap<EncodeHintType, Any> = EnumMap<EncodeHintType, Any>(
        EncodeHintType::class.java).apply {
        // ERROR_CORRECTION H is the highest QR level and lets a QR code survive about 30% damage.
        put(EncodeHintType.CHARACTER_SET, "UTF-8")
        put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H)
        put(EncodeHintType.MARGIN, margin)
    }

    /**
     * Encodes the given content as barcode and returns the barcode as a bitmap.
     *
     * @param type  The format of the barcode.
     * @param content The content to display as barcode.
     * @param width The width of the barcode, in pixel.
     * @param height The height of the barcode, in pixel.
     * @param pixel The color to use for the actual barcode, the color of the non-barcode parts is
     *        transparent.
     * @return The bitmap of the barcode, or a 1x1 bitmap if width or height is not positive.
     */
    @Throws(BarcodeGeneratorException::class)
    fun encode(
        type: BarcodeType,
        content: String,
        width: Int,
        height: Int,
        @ColorInt pixel: Int
    ): Bitmap {
        // A zero or negative size skips the writer and returns a 1x1 bitmap whose only pixel is
        // transparent.
        if (width > 0 && height > 0) {
            try {
                val matrix = MultiFormatWriter().encode(content, type.format, width, height, hints)
                val pixels = toPixels(matrix, pixel)
                val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
                // The stride equals the matrix width because each row in the pixel array is exactly
                // matrix width values long.
                bitmap.setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
                return bitmap
            } catch (e: IllegalArgumentException) {
                throw BarcodeGeneratorException("Unsupported format", throwable = e)
            } catch (e: WriterException) {
                throw BarcodeGeneratorException("Error while encoding barcode", throwable = e)
            }
        }
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    companion object {
        /**
         * Converts a `BitMatrix` to a `IntArray` of pixels, where the barcode parts are the
         * provided pixel color and the rest of the matrix pixels are transparent.
         *
         * @param matrix The result matrix to convert.
         * @param pixel The color to use for the actual barcode, the color of the non-barcode parts is
         *        transparent.
         * @return The result matrix converted to a pixel array.
         */
        private fun toPixels(matrix: BitMatrix, @ColorInt pixel: Int): IntArray =
            IntArray(matrix.width * matrix.height) { 0 }.apply {
                for (y in 0 until matrix.height) {
                    for (x in 0 until matrix.width) {
                        // Row-major index, e.g. with width 200 the module at x 3, y 2 goes to
                        // index 403.
                        val offset = y * matrix.width
                        if (matrix[x, y]) {
                            this[offset + x] = pixel
                        }
                    }
                }
            }
    }
}
