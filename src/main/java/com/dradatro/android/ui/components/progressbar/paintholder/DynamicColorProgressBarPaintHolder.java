/*
 * Sets the paint to one solid color chosen from the progress, and never installs a shader.
 * setRange keeps only the palette colors whose segments overlap the range and spreads them evenly
 * over it in colors2 and positions2. setProgressColor then looks up progress in those arrays and
 * blends between neighbouring stops.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Automatically determines the color of the track based on the position of the seek bar.
 */
public class DynamicColorProgressBarPaintHolder extends MultiColorPaintHolder {

    /**
     * Field initializers run after the super constructor. So these start as the very arrays the
     * super constructor filled, including positions from this class's allocatePositions.
     */
    public int[] colors2 = colors;
    public float[] positions2 = positions;

    public DynamicColorProgressBarPaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        super(context, sizeHolder);
    }

    @Override
    public void updateShader() {

    }

    @Override
    public void setProgressColor(float progress) {
        // positions2 is null when the last range overlapped no color, and then the paint color is
        // left unchanged.
        if (positions2 != null) {
            // binarySearch needs positions2 in ascending order. A miss returns -(insertion point)
            // - 1.
            int index = Arrays.binarySearch(positions2, progress);
            if (index >= 0) {
                paint.setColor(colors2[index]);
            } else {
                // With positions {0, 0.5, 1}, progress 0.25 returns -2. That gives firstIndex 0
                // and positionIndex 1, which blend halfway. Progress -0.1 gives both indices 0,
                // and progress 1.2 gives positionIndex 3.
                int firstIndex = Math.max(0, (-(index + 1)) - 1);
                int positionIndex = -(index + 1);
                // Outside the known positions the nearest edge color is used.
                if (positionIndex >= positions2.length || firstIndex == positionIndex) {
                    paint.setColor(colors2[firstIndex]);
                } else {
                    paint.setColor(ColorUtils.blendARGB(colors2[firstIndex], colors2[positionIndex], (progress - positions2[firstIndex]) / (positions2[positionIndex] - positions2[firstIndex])));
                }
            }
        }
    }

    @Override
    public void setRange(float start, float end) {
        // The bounds are swapped if needed, so setColorRange always receives start <= end.
        if (start < end) {
            setColorRange(start, end);
        } else {
            setColorRange(end, start);
        }
    }

    @Override
    public void setColor2(int color) {
        // No-op: the color is set from the progress in setProgressColor.
    }

    @Override
    public void allocatePositions(int colors) {
        // The super constructor calls this with three colors, so the check passes during
        // construction.
        if (colors < 2) {
            throw new IllegalArgumentException("needs >= 2 number of colors, otherwise call setColor(int color)");
        }
        positions = new float[colors];
        // The positions are segment starts. Three colors give 0, 1/3 and 2/3, and the last segment
        // runs to 1.
        float segmentSize = 1f / (float) colors;
        for (int i = 0; i < colors; ++i) {
            positions[i] = i * segmentSize;
        }
    }

    public final void setColorRange(float start, float end) {
        List<Integer> colorList = new ArrayList<>();
        // With starts {0, 1/3, 2/3} and range 0.2 to 0.5, the first two segments overlap and the
        // third does not, since 2/3 > 0.5.
        for (int i = 0, n = positions.length; i < n; ++i) {
            float firstStop = 1.0f;
            if ((n - 1) > i) {
                firstStop = positions[i + 1];
            }
            if (positions[i] <= end && firstStop > start) {
                colorList.add(colors[i]);
            }
        }

        colors2 = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); ++i) {
            colors2[i] = colorList.get(i);
        }

        float[] pos = null;
        int size = colorList.size();
        switch (size) {
            case 0:
                pos = null;
                break;
            case 1:
                // With one color, every progress value falls on firstIndex 0, so that color is
                // always used.
                pos = new float[] { 1.0f };
                break;
            default:
                // The kept colors are spaced evenly from start to end. In the example above, the
                // two colors get stops {0.2, 0.5}.
                float len = Math.abs(start - end);
                pos = new float[size];
                pos[0] = start;
                pos[size - 1] = end;
                float interval = len / (size - 1);
                for (int i = 1; i < size - 1; ++i) {
                    pos[i] = (i * interval) + start;
                }
                break;
        }
        positions2 = pos;
    }
}
