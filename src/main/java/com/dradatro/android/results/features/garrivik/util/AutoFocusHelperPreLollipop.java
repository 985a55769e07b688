/*
 * Turns a touch point on the camera viewfinder into a single focus area for the legacy Camera API,
 * and computes a rectangle centred inside another.
 */
package com.dradatro.android.results.features.garrivik.util;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class AutoFocusHelperPreLollipop {
    public static List<Camera.Area> getFocusAreas(float touchX, float touchY, Rect visibleViewfinderRect, float previewWidthInActivityCoordinates, float previewHeightInActivityCoordinates) {
        // half the side of the focus square: 1/16 of the larger viewfinder dimension
        int focusRadius = (int) (Math.max(visibleViewfinderRect.width(), visibleViewfinderRect.height()) * 0.0625F);
        // The touch is offset by the viewfinder's top-left corner. For example, a 1920x1080
        // viewfinder at (0,0) gives focusRadius 120, and a touch at (960,540) then gives the
        // square 840..1080 by 420..660.
        int centerX = (int) (visibleViewfinderRect.left + touchX);
        int centerY = (int) (visibleViewfinderRect.top + touchY);
        Rect rect = new Rect(centerX - focusRadius, centerY - focusRadius, centerX + focusRadius, centerY + focusRadius);
        // map to the camera driver's -1000..1000 coordinate space
        Rect rect2 = new Rect((rect.left * 2000) / ((int) previewWidthInActivityCoordinates) - 1000, (rect.top * 2000) / ((int) previewHeightInActivityCoordinates) - 1000, (rect.right * 2000) / ((int) previewWidthInActivityCoordinates) - 1000, (rect.bottom * 2000) / ((int) previewHeightInActivityCoordinates) - 1000);
        // With a 1920x1080 preview, that square maps to -125..125 by -223..222, since integer
        // division truncates. A preview size below 1 after the int cast makes the division throw
        // ArithmeticException. Left and top are capped at 1000 minus twice focusRadius.
        rect2.left = CameraUtil.clamp(rect2.left, -1000, 1000 - (focusRadius * 2));
        rect2.top = CameraUtil.clamp(rect2.top, -1000, 1000 - (focusRadius * 2));
        rect2.right = CameraUtil.clamp(rect2.right, -1000, 1000);
        rect2.bottom = CameraUtil.clamp(rect2.bottom, -1000, 1000);
        List<Camera.Area> arrayList = new ArrayList();
        arrayList.add(new Camera.Area(rect2, 1000));
        return arrayList;
    }

    /**
     * Halves the size differences, truncating toward zero: an outer 100x80 with an inner 40x20
     * gives (30,30)-(70,50).
     */
    public static Rect getCenteredRect(int outerWidth, int outerHeight, int innerWidth, int innerHeight) {
        int left = (outerWidth - innerWidth) / 2;
        int top = (outerHeight - innerHeight) / 2;
        return new Rect(left, top, innerWidth + left, innerHeight + top);
    }
}
