/*
 * Shows the end-of-workout panel: three difficulty buttons slide up in a staggered entry
 * animation, and each reports a caption string through a listener. The host supplies the listener
 * with setCaptionListener. If the view does not exist yet, the listener and the animation request
 * are stored in the pending fields and replayed at the end of onViewCreated. onViewCreated also
 * reads the FinishItem argument and moves the buttons to their starting offsets. setSlideProgress
 * separately crossfades the title and caption as the page is swiped.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.FinishItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.base.FinishFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentFinishItemBinding
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import app.workout.difficulty.DifficultyClickListener
import app.intent.extras.ParcelableExtrasKt.getFinishItem

class FinishItemFragment : BaseItemFragment(), FinishFragment {

    private val bindingDelegate = viewBinding(FragmentFinishItemBinding::bind)
    private val binding by bindingDelegate
    override val layoutResId: Int = R.layout.fragment_finish_item

    /**
     * Assigned from the arguments in onViewCreated; setCaptionListener reads isLast whenever
     * hasView is true, so it relies on onViewCreated having already run by then.
     */
    private lateinit var item: FinishItem

    private var pendingEntryAnimation: Boolean = false

    private var pendingCaptionListener: ((String) -> Unit)? = null

    /**
     * The title alpha expression reduces to progress itself, so at progress 0.4 the title and
     * caption alpha are both 0.4, and the title moves down by 0.4 times (slideDistance minus half
     * its height).
     */
    override fun setSlideProgress(progress: Float) {
        if (!hasView()) return
        binding.fragmentFinishItemTitle.alpha = (1f - progress) * -1f + 1f
        binding.fragmentFinishItemTitle.translationY =
                (slideDistance - binding.fragmentFinishItemTitle.height / 2f) * progress
        binding.fragmentFinishItemCaption.alpha = progress
    }

    override fun setCaptionListener(listener: (String) -> Unit) {
        // Without a view the listeners and entry animation are deferred, and onViewCreated
        // applies them once the buttons exist.
        if (hasView()) {
            applyCaptionListener(listener)
            startEntryAnimations()
        } else {
            pendingCaptionListener = listener
            pendingEntryAnimation = true
            return
        }

        // Only the last item keeps the adapt-training-plan text visible.
        if (!item.isLast) {
            binding.fragmentFinishItemAdaptTrainingplanText.visibility = View.GONE
        }
    }

    private fun applyCaptionListener(listener: (String) -> Unit) {
        // Each button wraps the listener with its own constant and casts the delivered value to
        // String, which throws if a value of another type arrives.
        binding.fragmentFinishItemButtonEasy.setOnClickListener(DifficultyClickListener(1) { listener(it as String) })
        binding.fragmentFinishItemButtonHard.setOnClickListener(DifficultyClickListener(2) { listener(it as String) })
        binding.fragmentFinishItemButtonRight.setOnClickListener(DifficultyClickListener(3) { listener(it as String) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = requireArguments()
        // Android 14 and later read the item through the type-safe bundle lookup
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= 34) {
            getFinishItem(bundle) as Parcelable?
        } else {
            // Older versions read the untyped key; the safe cast turns a wrong type into null so
            // the check below reports it.
            bundle.getParcelable<Parcelable>("workoutItem") as? FinishItem
        }
        item = parcelable as FinishItem?
                ?: throw IllegalArgumentException("Argument workoutItem must be of type 'FinishItem'")
        // The buttons start invisible and pushed down 600, 400 and 200 pixels, so the entry
        // animation raises each one back to zero.
        binding.fragmentFinishItemButtonEasy.translationY = 600f
        binding.fragmentFinishItemButtonHard.translationY = 400f
        binding.fragmentFinishItemButtonRight.translationY = 200f
        binding.fragmentFinishItemButtonEasy.alpha = 0f
        binding.fragmentFinishItemButtonHard.alpha = 0f
        binding.fragmentFinishItemButtonRight.alpha = 0f
        if (pendingEntryAnimation) {
            pendingCaptionListener?.let { applyCaptionListener(it) }
            startEntryAnimations()
            if (!item.isLast) {
                binding.fragmentFinishItemAdaptTrainingplanText.visibility = View.GONE
            }
        }
    }

    /**
     * The background fades in over 200 ms, and each button takes 300 ms with delays of 0, 100 and
     * 200 ms, so Easy travels 600 px between 0 and 300 ms and Right travels 200 px between 200 and
     * 500 ms.
     */
    private fun startEntryAnimations() {
        binding.fragmentFinishItemBackground.animate().alpha(1f).setDuration(200L).start()
        binding.fragmentFinishItemButtonEasy.animate().alpha(1f).translationY(0f).setDuration(300L).setInterpolator(BakedBezierInterpolator.INSTANCE).start()
        binding.fragmentFinishItemButtonHard.animate().alpha(1f).translationY(0f).setDuration(300L).setStartDelay(100L).setInterpolator(BakedBezierInterpolator.INSTANCE)
                .start()
        binding.fragmentFinishItemButtonRight.animate().alpha(1f).translationY(0f).setDuration(300L).setStartDelay(200L).setInterpolator(BakedBezierInterpolator.INSTANCE)
                .start()
    }

    companion object

}
