package com.dradatro.android.common.ui.view.onboarding.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Target backed by a live view. Centre and bounds are recomputed in window coordinates on every
 * call, so they follow layout changes.
 */
public class OnboardingViewTarget implements OnboardingTarget {

    private final View view;
    private float scale = 1;

    public OnboardingViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Point getCenter() {
        //Find the coordinates of the specified view
        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);

        //When the view is rotated 180° the top center is actually the bottom center
        if (view.getRotation() % 360 == 180) {
            // For a view turned about its centre, the reported location is its bottom-right
            // corner, so stepping back by the size gives the top-left.
            viewCoords[0] -= view.getWidth();
            viewCoords[1] -= view.getHeight();
        }

        //Gets the center of the view
        int centerX = viewCoords[0] + view.getWidth() / 2;
        int centerY = viewCoords[1] + view.getHeight() / 2;

        return new Point(centerX, centerY);
    }

    @Override
    public Rect getBounds() {
        //Find the coordinates of the specified view
        int[] viewCoords = new int[2];
        view.getLocationInWindow(viewCoords);

        //When the view is rotated 180° the top center is actually the bottom center
        if (view.getRotation() % 360 == 180) {
            viewCoords[0] -= view.getWidth();
            viewCoords[1] -= view.getHeight();
        }

        // Unlike getCenter, which uses the laid-out width and height, this uses the measured size.
        return new Rect(
                viewCoords[0],
                viewCoords[1],
                viewCoords[0] + view.getMeasuredWidth(),
                viewCoords[1] + view.getMeasuredHeight()
        );
    }
}
