/*
 * Picks a paint holder from a style number. Style 1 gives dynamic color, 2 segmented bands, 3 a
 * gradient, and any other value a single color. Every holder receives the same context and size
 * holder.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

public class ProgressBarPaintHolderFactory {

    public static PaintHolder create(Context context, int drawableStyle, OrientationSizeHolder sizeHolder) {
        switch (drawableStyle) {
            case 1:
                return new DynamicColorProgressBarPaintHolder(context, sizeHolder);
            case 2:
                return new MulticolorSegmentedProgressBarPaintHolder(context, sizeHolder);
            case 3:
                return new GradientProgressBarPaintHolder(context, sizeHolder);
            default:
                return new SingleColorProgressBarPaintHolder(context, sizeHolder);
        }
    }
}
