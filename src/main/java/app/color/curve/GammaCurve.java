/*
 * Power-law transfer function for Compose color spaces that clamps negative inputs to zero. Type 0
 * raises the input to 1/exponent and any other type raises it to the exponent, so the two are
 * inverses for a shared exponent.
 */
package app.color.curve;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class GammaCurve implements DoubleFunction {
    public final int type;
    public final double exponent;

    public GammaCurve(double d, int type) {
        this.type = type;
        this.exponent = d;
    }

    @Override
    public final double f(double d) {
        double d2 = this.exponent;
        switch (this.type) {
            // With exponent 2 and input 0.25, type 0 gives 0.5 and the other branch gives 0.0625.
            case 0:
                if (d < 0.0d) {
                    d = 0.0d;
                }
                return Math.pow(d, 1.0d / d2);
            default:
                if (d < 0.0d) {
                    d = 0.0d;
                }
                return Math.pow(d, d2);
        }
    }
}
