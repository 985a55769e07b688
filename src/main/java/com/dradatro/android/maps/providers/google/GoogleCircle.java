/*
 * Wraps a Google Maps Circle behind RtCircle, forwarding remove and setVisible directly to it, so
 * a null circle makes both calls throw.
 */
package com.dradatro.android.maps.providers.google;

import com.google.android.gms.maps.model.Circle;
import com.dradatro.android.maps.base.model.RtCircle;

public final class GoogleCircle implements RtCircle {
    public final Circle circle;

    public GoogleCircle(Circle circle) {
        this.circle = circle;
    }

    @Override
    public void remove() {
        circle.remove();
    }

    @Override
    public void setVisible(boolean isVisible) {
        circle.setVisible(isVisible);
    }
}
