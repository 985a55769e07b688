/*
 * Holds a colors and positions palette, read in parallel, for multi-color painting. It starts with
 * three resource colors, red, yellow and green. Each subclass sets out the stops in its
 * allocatePositions, and setColors replaces both arrays together.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;
import com.dradatro.android.zendesk.R;

/**
 * Base class for multicolor paintholders.
 */
public abstract class MultiColorPaintHolder extends PaintHolder {

    public float[] positions;
    public int[] colors;

    public MultiColorPaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        super(context, sizeHolder);

        colors = new int[3];
        colors[0] = ContextCompat.getColor(context, R.color.red);
        colors[1] = ContextCompat.getColor(context, R.color.yellow);
        colors[2] = ContextCompat.getColor(context, R.color.green);

        // Because this call is in the constructor, a subclass override runs before the subclass's
        // own field initializers. It can rely only on fields declared here or in PaintHolder.
        allocatePositions(colors.length);
    }

    /**
     * Allocates the positions array for the given number of colors.
     */
    public abstract void allocatePositions(int size);

    @Override
    public void setColors(int[] colors, float[] positions) throws IllegalArgumentException {
        if (colors.length < 2) {
            throw new IllegalArgumentException("needs >= 2 number of colors, otherwise call setColor(int color)");
        }
        // Only the lengths are checked, not the order. Both arrays are stored by reference, and no
        // shader or derived array is rebuilt here.
        if (colors.length != positions.length) {
            throw new IllegalArgumentException("color and position arrays must be of equal length");
        }
        this.colors = colors;
        this.positions = positions;
    }


}
