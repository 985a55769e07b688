/*
 * Helpers for the legacy Camera API. One centers a rectangle of a given size inside a larger one.
 * The other turns a tap on the preview into a single Camera.Area: it builds a square in preview
 * pixels, then maps it into the driver's -1000..1000 coordinate space.
 */
package com.dradatro.android.results.modules.garrivik.util;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class AutoFocusHelperPreLollipop {
    /**
     * Integer division splits the spare space evenly: max 1000 and desired 600 give offset 200 and
     * a rect from 200 to 800. If desired exceeds max, the offsets go negative.
     */
    public static Rect createCenteredRect(int maxWidth, int maxHeight, int desiredWidth, int desiredHeight){
        int offsetX = (maxWidth - desiredWidth) / 2;
        int offsetY = (maxHeight - desiredHeight) / 2;
        return new Rect(offsetX, offsetY, offsetX + desiredWidth, offsetY + desiredHeight);
    }

    public static ArrayList buildCameraFocusAreas(float tapX, float tapY, Rect previewFrame, float frameWidth, float frameHeight){
        float focusAreaFactor = 0.0625f;
        // Half-side of the square, 1/16 of the preview's longer side: a 1920-px preview gives 120,
        // a 240-px square.
        int focusSize = (int) (focusAreaFactor * Math.max(previewFrame.width(), previewFrame.height()));
        Rect rectOnPreview = new Rect((int) (previewFrame.left + tapX) - focusSize,
                (int) (previewFrame.top + tapY) - focusSize, (int) (previewFrame.left + tapX) + focusSize,
                (int) (previewFrame.top + tapY) + focusSize);
        // Camera.Area coordinates range from -1000 to 1000
        Rect imageFrameForFocus = new Rect(
                2000 * rectOnPreview.left / (int) frameWidth - 1000,
                2000 * rectOnPreview.top / (int) frameHeight - 1000,
                2000 * rectOnPreview.right / (int) frameWidth - 1000,
                2000 * rectOnPreview.bottom / (int) frameHeight - 1000);
        // Left and top are capped at 1000 minus twice focusSize, a value still in preview pixels,
        // while right and bottom are capped only at 1000. A frameWidth or frameHeight below 1
        // makes the int division above throw ArithmeticException.
        imageFrameForFocus.left = CameraUtil.clamp(imageFrameForFocus.left, -1000, 1000 - focusSize * 2);
        imageFrameForFocus.top = CameraUtil.clamp(imageFrameForFocus.top, -1000, 1000 - focusSize * 2);
        imageFrameForFocus.right = CameraUtil.clamp(imageFrameForFocus.right, -1000, 1000);
        imageFrameForFocus.bottom = CameraUtil.clamp(imageFrameForFocus.bottom, -1000, 1000);

        ArrayList arrayList = new ArrayList();
        // A Camera.Area weight must lie between 1 and 1000, so the single area gets the highest
        // weight.
        arrayList.add(new Camera.Area(imageFrameForFocus, 1000));
        return arrayList;
    }
}
