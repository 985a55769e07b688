/*
 * Turns a normalised touch point into one camera2 metering region. The point is rotated to the
 * sensor orientation, scaled into the given rect, grown into a square and clamped to the rect's
 * bounds. The result is a one-element array weighted with meteringWeight.
 */
package com.dradatro.android.results.features.garrivik.util;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

public class AutoFocusHelperLollipop {
    /**
     * The int cast truncates 122.5 to 122.
     */
    public static final int meteringWeight = (int) 122.5F;
    public static final MeteringRectangle[] defaultMeteringRectangles = new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};

    public static MeteringRectangle[] computeMeteringRectangles(float x, float y, float sizeFraction, Rect rect, int sensorOrientation) {
        // Half the side of a square region: the shorter rect side times sizeFraction, halved. A
        // 4000x3000 rect with sizeFraction = 0.1 gives 150, a 300 px square.
        int halfSide = (int) ((((float) Math.min(rect.width(), rect.height())) * sizeFraction) * 0.5f);
        PointF rotateNormalisedCoordinate = null;
        // Only 0, 90, 180 and 270 are mapped. With 90, a touch at (0.2, 0.3) becomes (0.3, 0.8).
        switch (sensorOrientation) {
            case 0:
                rotateNormalisedCoordinate = new PointF(x, y);
                break;
            case 90:
                rotateNormalisedCoordinate = new PointF(y, 1.0f - x);
                break;
            case 180:
                rotateNormalisedCoordinate = new PointF(1.0f - x, 1.0f - y);
                break;
            case 270:
                rotateNormalisedCoordinate = new PointF(1.0f - y, x);
                break;
        }
        // Scales the rotated point into rect, including its offset. On a 4000x3000 rect at the
        // origin, (0.3, 0.8) gives a centre of (1200, 2400).
        int left = ((int) ((((float) rect.width()) * rotateNormalisedCoordinate.x) + ((float) rect.left)));
        int top = ((int) ((rotateNormalisedCoordinate.y * ((float) rect.height())) + ((float) rect.top)));
        Rect newRect = new Rect(left - halfSide, top - halfSide, left + halfSide, top + halfSide);

        // Each edge is clamped into rect on its own, so a square near the border shrinks instead
        // of shifting. A centre x of 50 with halfSide 150 gives left = 0 and right = 200.
        newRect.left=(newRect.left > rect.right) ? rect.right : ((newRect.left < rect.left) ? rect.left : newRect.left);
        newRect.top=(newRect.top > rect.bottom) ? rect.bottom : ((newRect.top < rect.top) ? rect.top : newRect.top);
        newRect.right=(newRect.right > rect.right) ? rect.right : ((newRect.right < rect.left) ? rect.left : newRect.right);
        newRect.bottom=(newRect.bottom > rect.bottom) ? rect.bottom : ((newRect.bottom < rect.top) ? rect.top : newRect.bottom);

        return new MeteringRectangle[]{new MeteringRectangle(newRect, meteringWeight)};
    }
}
