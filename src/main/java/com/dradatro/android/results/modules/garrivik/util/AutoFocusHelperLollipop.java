/*
 * Builds camera2 metering rectangles from a tap for focus and exposure, plus a centered crop
 * region of the sensor. A tap given in normalized 0..1 coordinates is first rotated by the sensor
 * orientation through CameraUtil, then scaled into the active array. A square is placed around
 * that point, sized as a fraction of the array's shorter side, and its edges are clamped to the
 * array bounds. Focus and metering differ only in that fraction.
 */
package com.dradatro.android.results.modules.garrivik.util;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.dradatro.android.results.modules.garrivik.camera.model.ResultsCameraCharacteristics;

@TargetApi(21)
public class AutoFocusHelperLollipop {
    /**
     * Comes from CameraUtil.getBaseValue(): 122.5 truncated by the int cast gives 122, used as the
     * weight for every rectangle built here.
     */
    private static final int meteringWeight;
    public static final MeteringRectangle[] defaultMeteringAreas;

    static {
        meteringWeight = (int) CameraUtil.getBaseValue();
        // A single rectangle of zero size with weight 0, exposed for callers as a ready-made
        // default array.
        defaultMeteringAreas = new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};
    }

    public static MeteringRectangle[] createFocusArea(float x, float y, Rect activeArraySize, int orientation) {
        // Factor 0.3 makes the square's side about 30% of the shorter active-array side.
        return buildMeteringRectangles(x, y, 0.3f, activeArraySize, orientation);
    }

    private static MeteringRectangle[] buildMeteringRectangles(float x, float y, float meteringRectFactor, Rect activeArraySize, int sensorOrientation) {
        // Half the side length: for a 4000x3000 array and factor 0.3, 0.15 * 3000 = 450, so the
        // square is 900 px wide.
        int halfSize = (int) ((0.5f * meteringRectFactor) * Math.min(activeArraySize.width(), activeArraySize.height()));
        // Only orientations 0, 90, 180 and 270 are handled; any other value yields null here and
        // the next field access throws.
        PointF pointF = CameraUtil.rotateNormalizedPoint(x, y, sensorOrientation);
        // The parameter x is reused to hold the array's left offset: with left 0 and a rotated
        // point x of 0.5 on a 4000-wide array, centerX = 2000.
        x = (float) activeArraySize.left;
        int centerX = (int) ((pointF.x * ((float) activeArraySize.width())) + x);
        x = (float) activeArraySize.top;
        int centerY = (int) ((pointF.y * ((float) activeArraySize.height())) + x);
        Rect rect = new Rect(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
        // Each edge is clamped separately, so near a border the square shrinks instead of shifting
        // and always stays inside the array.
        rect.left = CameraUtil.clamp(rect.left, activeArraySize.left, activeArraySize.right);
        rect.top = CameraUtil.clamp(rect.top, activeArraySize.top, activeArraySize.bottom);
        rect.right = CameraUtil.clamp(rect.right, activeArraySize.left, activeArraySize.right);
        rect.bottom = CameraUtil.clamp(rect.bottom, activeArraySize.top, activeArraySize.bottom);
        return new MeteringRectangle[]{new MeteringRectangle(rect, meteringWeight)};
    }

    public static MeteringRectangle[] createMeteringArea(float x, float y, Rect activeArraySize, int sensorOrientation) {
        return buildMeteringRectangles(x, y, 0.2f, activeArraySize, sensorOrientation);
    }

    public static Rect getCenterRegion(ResultsCameraCharacteristics cameraCharacteristics) {
        Rect sensorSize = cameraCharacteristics.getActiveArraySize();
        int centerWidth = sensorSize.width() / 2;
        int centerHeight = sensorSize.height() / 2;

        // 0.5 / 1.1111112 is about 0.45, so the region spans about 90% of each dimension. A width
        // of 4000 gives 1800, and the rect runs from 200 to 3800 around x = 2000, computed from
        // width and height alone, not from the array's left or top.
        int maxCroppedWidth = (int) (0.5f * ((float) sensorSize.width()) / 1.1111112f);
        int maxCroppedHeight = (int) (0.5f * ((float) sensorSize.height()) / 1.1111112f);

        return new Rect(
                centerWidth - maxCroppedWidth,
                centerHeight - maxCroppedHeight,
                centerWidth + maxCroppedWidth,
                centerHeight + maxCroppedHeight);
    }
}
