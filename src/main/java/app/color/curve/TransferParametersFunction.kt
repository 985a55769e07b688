package app.color.curve

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.TransferParameters

import kotlin.math.pow

/**
 * A parametric transfer function for RGB colors.
 *
 * Converts between electrical and optical values according to the following rules:
 * - Optical = EOTF(electrical)
 * - Electrical = OETF(optical)
 */
class TransferParametersFunction(
    val parameters: TransferParameters,
    val whichFunction: Int
) : DoubleFunction {
    /**
     * Example with a = 2, b = 1, c = 0, d = 1, e = 0: mode 2 maps 0.5 to 0.25, and mode 0 maps
     * 0.25 back to 0.5.
     */
    override fun f(x: Double): Double {
        val p = parameters
        // Modes above 2 fall to the last branch. The OETF threshold e * d is the linear EOTF
        // segment's value at e.
        return when (whichFunction) {
            // OETF
            0 ->
                if (x >= p.e * p.d) (x.pow(1.0 / p.a) - p.c) / p.b else x / p.d
            // OETF with offsets
            1 ->
                if (x >= p.e * p.d) ((x - p.f).pow(1.0 / p.a) - p.c) / p.b
                else (x - p.g) / p.d
            // EOTF
            2 ->
                if (x >= p.e) (p.b * x + p.c).pow(p.a)
                else x * p.d
            // EOTF with offsets
            else ->
                if (x >= p.e) (p.b * x + p.c).pow(p.a) + p.f
                else p.d * x + p.g
        }
    }
}
