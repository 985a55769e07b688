package com.dradatro.android.results.features.workout.items.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener
import com.dradatro.android.results.lite.R

/**
 * Base of the workout player's pages (items/fragments). Each page names its layout in
 * [layoutResId]; the progress hooks do nothing here, and the pages override the ones they need.
 * BaseItemFragment.java beside this file is the base of the older Java pages.
 */
abstract class BaseItemFragment : Fragment() {

    abstract val layoutResId: Int

    /**
     * The host, when it implements [Callbacks]; a click on the bottom padding goes to it.
     */
    var baseItemFragmentListener: Callbacks? = null

    /**
     * The item's index: -1 means none, otherwise the round whose set the tile reports finished.
     */
    var itemIndex: Int = -1

    var isAnimationRunning: Boolean = false

    /**
     * Half the page's height in pixels, measured once the page is laid out; 0 until then.
     */
    var slideDistance: Float = 0f

    open val headerOffset: Int
        get() = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        baseItemFragmentListener = context as? Callbacks
    }

    override fun onDetach() {
        super.onDetach()
        baseItemFragmentListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.workoutItemBasePadding)?.setOnClickListener(DispatchingClickListener(this, 11))
        view.post {
            slideDistance = view.height / 2f
        }
    }

    fun shouldShowSetFinished(): Boolean = itemIndex > -1

    open fun applyTransitionProgress(progress: Float) {}

    open fun applyHeaderProgress(progress: Float) {}

    open fun setSlideProgress(progress: Float) {}

    open fun setSwipeHintAlpha(alpha: Float) {}

    open fun pauseVideo() {}

    open fun resumeVideo() {}

    interface Callbacks {
        fun onPaddingBottomClicked()
    }
}
