package com.dradatro.android.onboarding.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * A target located by the view's position in its window.
 */
public class OnboardingViewTarget implements OnboardingTarget {
    public final View view;

    public OnboardingViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Rect getBounds() {
        int [] coordinates = new int[2];
        // Java's % keeps the sign, so a rotation of -180 stays -180 and is not shifted. Only 180,
        // 540 and so on match.
        view.getLocationInWindow(coordinates);
        // if the view is rotated 180°, shift the location back to the top-left corner
        if(view.getRotation() % 360 == 180.0f) {
            coordinates[0] -= view.getWidth();
            coordinates[1] -= view.getHeight();
        }
        // The bounds use the measured size, while getPoint uses the laid-out size.
        return new Rect(coordinates[0], coordinates[1], coordinates[0] + view.getMeasuredWidth(), coordinates[1] + view.getMeasuredHeight());
    }

    @Override
    public Point getPoint() {
        int[] coordinates = new int[2];
        view.getLocationInWindow(coordinates);
        // if the view is rotated 180°, shift the location back to the top-left corner
        if(view.getRotation() % 360 == 180.0f) {
            coordinates[0] -= view.getWidth();
            coordinates[1] -= view.getHeight();
        }
        // The centre of the view, e.g. left 40 and width 100 give x = 90.
        return new Point(coordinates[0] + view.getWidth() / 2, coordinates[1] + view.getHeight() / 2);
    }
}
