/*
 * Converts a normalized touch point into camera2 metering regions and computes a centered crop
 * window for a zoom level. Focus and exposure regions come from one shared builder. The builder
 * rotates the point by the sensor orientation and scales it into a caller-supplied region. The two
 * region types differ only in the size ratio they pass, and every region carries the same fixed
 * weight.
 */
package com.dradatro.android.results.util.garriVik;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.dradatro.android.results.modules.garrivik.camera.model.ResultsCameraCharacteristics;

@TargetApi(21)
public class AutoFocusHelperLollipop {

    /**
     * lerp over 0..1000 at 0.1225 gives 122.5, which the int cast truncates to 122.
     */
    private static final int meteringWeight = (int)CameraUtil.lerp(0.0f, 1000.0f, 0.1225f);
    /**
     * A single zero-size rectangle with weight 0, the camera2 "don't care" metering weight.
     */
    public static final MeteringRectangle[] defaultMeteringRectangles = new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};

    public static Rect getCenterRect(ResultsCameraCharacteristics resultsCameraCharacteristics, float zoomLevel) {
        Rect sensorRect = resultsCameraCharacteristics.getActiveArray();
        int halfWidth = sensorRect.width() / 2;
        int halfHeight = sensorRect.height() / 2;
        // The half-extents shrink as zoom grows: a 4000x3000 array at zoom 2 yields Rect(1000,
        // 750, 3000, 2250), and zoom 1 covers the full size. Only width and height are read, so
        // the result is measured from 0,0 rather than from the array's own left and top.
        int zoomWindowFloatHalfWidth = (int)(((float)sensorRect.width()) * 0.5f / zoomLevel);
        int zoomWindowFloatHalfHeight = (int)(((float)sensorRect.height()) * 0.5f / zoomLevel);
        return new Rect((halfWidth - zoomWindowFloatHalfWidth), (halfHeight - zoomWindowFloatHalfHeight), (halfWidth + zoomWindowFloatHalfWidth), (halfHeight + zoomWindowFloatHalfHeight));
    }

    // Builds a square metering region around the rotated, normalized point, clamped to the region bounds.
    private static MeteringRectangle[] buildMeteringRectangles(float x, float y, float minMaxRatio, Rect region, int orientation) {
        // rectSize is half the square's side: a 4000x3000 region with ratio 0.2 gives 3000 * 0.1 =
        // 300, a 600-pixel square, and ratio 0.3 gives 450. Orientation must be 0, 90, 180 or 270,
        // or the point used below is null.
        int rectSize = (int)(((float)Math.min(region.width(), region.height())) * (0.5f * minMaxRatio));
        PointF rotatedXY = CameraUtil.rotatePoint(x, y, orientation);
        int cx = (int)(((float)region.left) + (region.width() * rotatedXY.x));
        int cy = (int)(((float)region.top) + (region.height() * rotatedXY.y));
        Rect rect = new Rect((cx - rectSize), (cy - rectSize), (cx + rectSize), (cy + rectSize));
        // Each edge is clamped on its own rather than the square being shifted, so a touch near a
        // border yields a smaller, off-center rectangle.
        rect.left = CameraUtil.clamp(rect.left, region.left, region.right);
        rect.top = CameraUtil.clamp(rect.top, region.top, region.bottom);
        rect.right = CameraUtil.clamp(rect.right, region.left, region.right);
        rect.bottom = CameraUtil.clamp(rect.bottom, region.top, region.bottom);
        return new MeteringRectangle[]{new MeteringRectangle(rect, meteringWeight)};
    }

    public static MeteringRectangle[] getFocusRegions(float x, float y, Rect region, int orientation) {
        return buildMeteringRectangles(x, y, 0.2f, region, orientation);
    }

    public static MeteringRectangle[] getExposureRegions(float x, float y, Rect region, int orientation) {
        return buildMeteringRectangles(x, y, 0.3f, region, orientation);
    }
}
