/*
 * Applies one of an Rgb color space's functions and clamps to the range from rgb.e to rgb.f.
 */
package app.color.curve

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb

import kotlin.ranges.coerceIn

class RgbTransferFunction(val rgb: Rgb, val mode: Int) : DoubleFunction {
    override fun f(x: Double): Double {
        return when (mode) {
            // Mode 0 clamps k's output, while other modes clamp the input before calling m.
            0 -> rgb.k.f(x).coerceIn(rgb.e, rgb.f)
            else -> rgb.m.f(x.coerceIn(rgb.e, rgb.f))
        }
    }
}
