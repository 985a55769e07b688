package com.dradatro.android.onboarding.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What an onboarding hint points at: its bounds on screen and the point the hint centres on.
 */
public interface OnboardingTarget {
    Rect getBounds();

    Point getPoint();
}
