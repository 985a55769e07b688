/*
 * Centers a rectangle within given dimensions and turns a touch point into a one-element list of
 * legacy Camera focus areas at the maximum weight 1000.
 */
package com.dradatro.android.results.util.garriVik;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class AutoFocusHelperPreLollipop {

    public static Rect getCenteredRect(int width, int height, int rectWidth, int rectHeight) {
        // Integer division rounds odd leftovers down, e.g. width 1080 with rectWidth 201 gives
        // left 439.
        int left = (width - rectWidth) / 2;
        int top = (height - rectHeight) / 2;
        return new Rect(left, top, (left + rectWidth), (top + rectHeight));
    }

    // Maps the touched area into the camera's -1000..1000 focus coordinate space.
    public static List<Camera.Area> getFocusAreas(float x, float y, Rect focusRect, float previewWidth, float previewHeight) {
        // The square's half side is a sixteenth of the longer focusRect side, and x, y are offsets
        // from its top-left corner. Example: focusRect 1080x1920 at 0,0, touch 540,960 and preview
        // 1080x1920 give half side 120, pixel rect (420,840,660,1080) and mapped rect
        // (-223,-125,222,125). Preview width and height must be at least 1 after the int cast,
        // since they are divisors.
        int focusRectSize = (int)(((float)Math.max(focusRect.width(), focusRect.height())) * 0.0625f);
        int cx = (int)(((float)focusRect.left) + x);
        int cy = (int)(((float)focusRect.top) + y);
        Rect originalRect = new Rect((cx - focusRectSize), (cy - focusRectSize), (cx + focusRectSize), (cy + focusRectSize));
        Rect modifiedRect = new Rect(((originalRect.left * 2000) / ((int)previewWidth) - 1000), ((originalRect.top * 2000) / ((int)previewHeight) - 1000), ((originalRect.right * 2000) / ((int)previewWidth) - 1000), ((originalRect.bottom * 2000) / ((int)previewHeight) - 1000));
        modifiedRect.left = CameraUtil.clamp(modifiedRect.left, -1000, 1000 - (focusRectSize * 2));
        modifiedRect.top = CameraUtil.clamp(modifiedRect.top, -1000, 1000 - (focusRectSize * 2));
        modifiedRect.right = CameraUtil.clamp(modifiedRect.right, -1000, 1000);
        modifiedRect.bottom = CameraUtil.clamp(modifiedRect.bottom, -1000, 1000);
        List<Camera.Area> focusAreas = new ArrayList();
        focusAreas.add(new Camera.Area(modifiedRect, 1000));
        return focusAreas;
    }
}
