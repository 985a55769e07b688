/*
 * Reacts to each keyframe-animation callback by recomputing a flag on the held layer, and asks for
 * invalidation only when that flag changes.
 */
package app.animation.listeners;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class LayerVisibilityListener implements BaseKeyframeAnimation.AnimationListener {
    public final BaseLayer layer;

    public LayerVisibilityListener(BaseLayer baseLayer) {
        this.layer = baseLayer;
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener
    public final void b() {
        BaseLayer baseLayer = this.layer;
        boolean z = true;
        // The flag is true only when r.k() returns exactly 1.0f. A value such as 0.999f gives
        // false.
        if (baseLayer.r.k() != 1.0f) {
            z = false;
        }
        // Writing x and calling invalidateSelf only on a change means callbacks with an unchanged
        // result do nothing.
        if (z != baseLayer.x) {
            baseLayer.x = z;
            baseLayer.o.invalidateSelf();
        }
    }
}
