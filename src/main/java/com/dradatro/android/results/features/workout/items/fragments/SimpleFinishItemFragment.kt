/*
 * Drives the finish card of a workout. When the view is created, the caption from the
 * SimpleFinishItem argument fills two text views. applyTransitionProgress maps a swipe progress
 * onto the alpha, offset, scale and rotation of three views. setCaptionListener plays a delayed
 * exit animation and then hands the caption to a callback.
 */
package com.dradatro.android.results.features.workout.items.fragments

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.workout.items.SimpleFinishItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.features.workout.items.base.FinishFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentSimpleFinishItemBinding
import com.dradatro.android.results.util.hasView
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator
import kotlin.math.pow

class SimpleFinishItemFragment : BaseItemFragment(), FinishFragment {
    companion object {}

    private val simpleFinishItemBinding by viewBinding(FragmentSimpleFinishItemBinding::bind)

    override val layoutResId: Int = R.layout.fragment_simple_finish_item

    /**
     * At progress 0 the preview container is transparent, the icon is full size and unrotated, and
     * the title is opaque. At 0.5 the preview alpha is about 0.21, the icon is half size at -90
     * degrees and the title alpha is 0.125. At 1 these reach 1, 0, -180 and 0.
     */
    override fun applyTransitionProgress(progress: Float) {
        if (!hasView()) return

        simpleFinishItemBinding.fragmentSimpleFinishItemPreviewTitleContainer.run {
            alpha = (1 - Math.cbrt((1 - progress).toDouble())).toFloat()
            // Shifts from 0 at progress 0 to slideDistance minus half the container height at progress 1.
            translationY = progress * (slideDistance - height / 2f)
        }

        simpleFinishItemBinding.fragmentSimpleFinishItemIcon.run {
            scaleX = 0.0f + 1f * (1 - progress)
            scaleY = scaleX
            rotation = -180f + 180f * (1 - progress)
        }

        simpleFinishItemBinding.fragmentSimpleFinishItemTitleContainer.run {
            alpha = 0.0f + 1f * (1 - progress).pow(3)
        }
    }

    /**
     * The listener is not stored and fires once, 1300 ms after this call. That is the 1000 ms
     * start delay plus the 300 ms animation, so it runs once icon and text have faded out, and it
     * receives the text as it reads at that moment.
     */
    override fun setCaptionListener(listener: (caption: String) -> Unit) {
        simpleFinishItemBinding.run {
            fragmentSimpleFinishItemIcon.animate().scaleX(0f).scaleY(0f).setStartDelay(1000).setDuration(300)
                .setInterpolator(BakedBezierInterpolator.INSTANCE).start()

            fragmentSimpleFinishItemText.run {
                animate().alpha(0f).translationYBy(-150f).setStartDelay(1000)
                    .setDuration(300)
                    .setInterpolator(BakedBezierInterpolator.INSTANCE).start()

                postDelayed({ listener(text.toString()) }, 1300)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workoutItemArgument = requireArguments().let {
            // API 34 offers a typed getParcelable, and older versions cast safely instead. A
            // missing key and a wrong type both reach the check below as null.
            if (Build.VERSION.SDK_INT >= 34)
                it.getParcelable("workoutItem", SimpleFinishItem::class.java)
            else
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("workoutItem") as? SimpleFinishItem
        }
        if (workoutItemArgument !is SimpleFinishItem) {
            throw IllegalArgumentException("Argument workoutItem must be of type 'SimpleFinishItem'")
        }
        val bottomCaption = workoutItemArgument.bottomCaption
        simpleFinishItemBinding.fragmentSimpleFinishItemText.text = bottomCaption
        simpleFinishItemBinding.fragmentSimpleFinishItemPreviewText.text = bottomCaption
    }
}
