/*
 * On each animator tick, interpolates between the current and new property models at the animated
 * fraction, applying layout properties to the Yoga node when present and alpha to the view.
 */
package app.latte.animation

import android.animation.ValueAnimator
import com.lorvidex.latte.extensions.applyLayoutProperties
import com.lorvidex.latte.extensions.interpolateFloat
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.views.LatteViewManager
import com.facebook.yoga.YogaNode

class LatteAnimatorUpdateListener(
    private val node: YogaNode?,
    private val viewManager: LatteViewManager<*, *>,
    private val currentValues: LattePropertiesModel,
    private val newValues: LattePropertiesModel?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val view = viewManager.view

        if (node != null) {
            node.applyLayoutProperties(view.context, currentValues, newValues, valueAnimator.animatedFraction)
        }

        view.alpha = interpolateFloat(valueAnimator.animatedFraction, currentValues.alpha, newValues?.alpha) ?: 1f

        // Without a node, layout is requested on every tick; with one, only when applying the
        // properties left it dirty.
        if (node == null || node.isDirty) {
            view.requestLayout()
        }
    }

}
