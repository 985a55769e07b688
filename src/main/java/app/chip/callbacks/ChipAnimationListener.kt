package app.chip.callbacks

import android.animation.ValueAnimator
import com.dradatro.android.ui.components.chip.RtExtendedValueChip

/**
 * Kind 0 passes the animated float value to the chip's value state;
 * any other kind uses it as the alpha of the chip's left icon and value views.
 */
public class ChipAnimationListener(public val chip: RtExtendedValueChip, public val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    public override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.kind) {
            0 -> {
                // The cast throws ClassCastException unless the animator produces Float values.
                val floatValue = animation.animatedValue as Float
                this.chip.valueState.update(floatValue)
            }
            else -> {
                val floatValue = animation.animatedValue as Float
                val binding = this.chip.binding
                // Both views get the same alpha, so they fade together.
                binding.leftIconView.setAlpha(floatValue)
                binding.valueView.setAlpha(floatValue)
            }
        }
    }
}
