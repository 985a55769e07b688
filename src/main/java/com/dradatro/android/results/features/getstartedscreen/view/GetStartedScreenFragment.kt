/*
 * Shows a get-started checklist in a RecyclerView, driven entirely by LiveData from
 * ChecklistViewModel. onViewCreated builds the adapter, installs a custom layout manager and
 * subscribes every observer to the view lifecycle. Observers push new lists to the adapter,
 * refresh single rows, smooth-scroll so a row settles below the header, slide in the done button,
 * and launch the resulting intents before finishing the activity. A back press is handed to the
 * view model's skip handler and always consumed.
 */
package com.dradatro.android.results.features.getstartedscreen.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dradatro.android.common.util.StartupTimeTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.getstartedscreen.adapter.ChecklistViewAdapter
import com.dradatro.android.results.features.getstartedscreen.adapter.animation.CheckMarkAnimator
import com.dradatro.android.results.features.getstartedscreen.adapter.animation.DefaultAnimationDispatcher
import com.dradatro.android.results.features.getstartedscreen.adapter.animation.ExpandCollapseContentAnimator
import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement
import com.dradatro.android.results.features.getstartedscreen.viewmodel.ChecklistViewModel
import com.dradatro.android.results.features.getstartedscreen.viewmodel.SmoothScrollInfo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user.model.DeviceAccountHandler
import com.dradatro.android.util.DeviceUtil
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_get_started_screen.*

class GetStartedScreenFragment : DaggerFragment(), OnBackPressedHandler {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    lateinit var adapter: ChecklistViewAdapter
    private val gssViewModel: ChecklistViewModel by viewModels { vmFactory }
    // Header height in pixels minus 48dp converted to pixels, truncated to Int; e.g. a 200 px
    // header at density 2.0 gives 200 - 96 = 104.
    private val sizeOfBar by lazy {
        resources.getDimensionPixelSize(R.dimen.get_started_header_size) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F, resources.displayMetrics).toInt()
    }

    // Despite its name this is the layout manager; it is created lazily on first access and needs
    // an attached context because of the non-null assertion.
    val smoothScroller by lazy {
        LinearLayoutManagerWithSmoothScroller(context!!, sizeOfBar)
    }

    class LinearLayoutManagerWithSmoothScroller(context: Context, sizeOfBar: Int) :
        LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

        /**
         * Snaps the target row to the top of the list, then pushes it down by barSize plus
         * topOffset so it is not hidden under the header.
         */
        inner class TopSnappedSmoothScroller(context: Context, val barSize: Int) :
            LinearSmoothScroller(context) {

            var topOffset = 0

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }

            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // With SNAP_TO_START the base result is boxStart - viewStart, so this yields
                // boxStart - viewStart + topOffset + barSize; e.g. boxStart 0, viewStart 300,
                // topOffset 0, barSize 104 gives -196, leaving the row 104 px below the top.
                return super.calculateDtToFit(viewStart - topOffset, viewEnd, boxStart, boxEnd, snapPreference) +
                    barSize
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                // Short scrolls are stretched to at least 240 ms, while longer estimates pass
                // through unchanged.
                val estimatedTime = super.calculateTimeForScrolling(dx)
                return when {
                    estimatedTime < 240 -> 240
                    else -> estimatedTime
                }
            }
        }

        /**
         * A single scroller instance is reused for every scroll, so topOffset must be set before
         * each smoothScrollToPosition call.
         */
        var smoothScroller: TopSnappedSmoothScroller = TopSnappedSmoothScroller(context, sizeOfBar)

        fun scrollWithOffset(view: RecyclerView, start: Int, height: Int, target: Int) {
            // Adjacent moves get no extra offset; e.g. start 2 and target 3 give 0, while start 2
            // and target 5 use height.
            smoothScroller.topOffset = when {
                target - start <= 1 -> 0
                else -> height
            }

            view.smoothScrollToPosition(target)
        }

        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            // RecyclerView.smoothScrollToPosition delegates here, so every smooth scroll goes
            // through the shared scroller with its current topOffset.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    private val titleObserver = Observer<String> { title ->
        titleToolbar.text = title
    }

    private val checklistViewDoneButtonObserver = Observer<Unit> {
        animateDoneButton()
        // The click listener is attached only once finishedEvent fires, so the button does nothing
        // before then.
        doneButton.setOnClickListener { gssViewModel.onAllSetClicked() }
    }

    private val launchIntentsObserver = Observer<List<Intent>> { intents ->
        context?.let {
            // One intent uses startActivity and several use startActivities with an empty Bundle;
            // the activity is finished even when the list is null or empty, provided a context
            // exists.
            if (!intents.isNullOrEmpty()) {
                if (intents.size == 1) {
                    it.startActivity(intents[0])
                } else {
                    it.startActivities(intents.toTypedArray(), Bundle())
                }
            }
            activity?.finish()
        }
    }

    private val elementsObserver = Observer<List<ChecklistViewElement>> { elements ->
        if (elements != null) {
            adapter.submitList(elements)
        }
    }

    private val changedItemsObserver = Observer<List<Int>> { indexes ->
        if (indexes != null) {
            // Filter out the currently available items within recyclerView panel
            val visibleRange =
                with(checklistViewElements.layoutManager as LinearLayoutManager) { findFirstVisibleItemPosition()..findLastVisibleItemPosition() }.toList()
            // Example: visible range 3..6 and indexes [2, 4, 7] notify only rows 2 and 7. When no
            // row is visible both finders return -1, so the range is just [-1] rather than empty.
            val indexesWithoutDupes =
                if (visibleRange.isEmpty()) indexes else indexes.filterNot { visibleRange.contains(it) }

            indexesWithoutDupes.forEach {
                adapter.notifyItemChanged(it)
            }
        }
    }

    private val itemChangedObserver = Observer<Int> { index ->
        if (index != null) {
            adapter.notifyItemChanged(index)
        }
    }

    private val smoothScrollObserver = Observer<SmoothScrollInfo> { scrollInfo ->
        val rv = checklistViewElements
        // getChildAt takes an index among the attached child views, not an adapter position, so
        // the scroll is skipped when the child at first is not currently laid out.
        if (scrollInfo != null && rv.adapter != null) {
            val count = rv.adapter!!.itemCount
            if (count > 0) {
                if (rv.getChildAt(scrollInfo.first) != null) {
                    val nextView = rv.getChildAt(if (scrollInfo.second < 0) 0 else scrollInfo.second)
                    // A negative second is read as child 0, and the height of that child's content
                    // view becomes the offset. The scroll runs from second - 1 to first - 1,
                    // clamped at 0; e.g. first 4 and second 3 give start 2 and target 3, so no
                    // extra offset is applied.
                    smoothScroller.scrollWithOffset(rv, scrollInfo.second - 1, nextView?.findViewById<RelativeLayout>(R.id.content)?.height ?: 0, if (scrollInfo.first - 1 < 0) 0 else scrollInfo.first - 1)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the same key as onScreenDestroyed in onDestroy, so the two CRM calls pair up across
        // the fragment's lifetime.
        CrmManager.onScreenShown("get_started_post_registration_on_boarding")
        StartupTimeTracker.instance.trackStep(6)
        return inflater.inflate(R.layout.fragment_get_started_screen, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        CrmManager.onScreenDestroyed("get_started_post_registration_on_boarding")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        DeviceAccountHandler.getInstance(context).isShouldOverridePendingTransition = false
    }

    override fun onStart() {
        super.onStart()
        TrackingProvider.getInstance().tracker.reportScreenView(ResultsApplication.getInstance().applicationContext, "post_reg_onboard")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter receives the view model for callbacks, a dispatcher combining the
        // expand/collapse and check mark animators, and this fragment.
        adapter = ChecklistViewAdapter(
            gssViewModel,
            DefaultAnimationDispatcher(
                ExpandCollapseContentAnimator(),
                CheckMarkAnimator()
            ),
            this
        )

        checklistViewElements.adapter = adapter
        // The cast relies on the default animator still being present, so it must run before the
        // next line removes the animator entirely.
        with(checklistViewElements.itemAnimator as SimpleItemAnimator) { supportsChangeAnimations = false }
        checklistViewElements.itemAnimator = null

        checklistViewElements.addItemDecoration(object : RecyclerView.ItemDecoration() {
        })
        checklistViewElements.layoutManager = smoothScroller
        // Observer block
        gssViewModel.elements.observe(viewLifecycleOwner, elementsObserver)
        gssViewModel.selectedPositions.observe(viewLifecycleOwner, changedItemsObserver)
        gssViewModel.nextPosition.observe(viewLifecycleOwner, itemChangedObserver)
        gssViewModel.finishedEvent.observe(viewLifecycleOwner, checklistViewDoneButtonObserver)
        gssViewModel.navigationIntents.observe(viewLifecycleOwner, launchIntentsObserver)
        gssViewModel.scrollInfo.observe(viewLifecycleOwner, smoothScrollObserver)
        gssViewModel.title.observe(viewLifecycleOwner, titleObserver)
    }

    private fun animateDoneButton() {
        doneButtonWrapper.apply {
            // Starts one full height below its resting place, then slides up over 450 ms; the
            // divider appears only on non-tablets and only after the slide ends.
            translationY = height.toFloat()
            visibility = View.VISIBLE
            animate()
                .setDuration(450L)
                .setInterpolator(LinearOutSlowInInterpolator())
                .translationY(0.0F)
                .withLayer()
                .withEndAction {
                    if (!DeviceUtil.isTablet(this@GetStartedScreenFragment.context)) {
                        doneButtonDivider.visibility = View.VISIBLE
                    }
                }
                .start()
        }
    }

    override fun onBackPressed(): Boolean {
        gssViewModel.onSkipClicked()
        // Returning true consumes the back press, so leaving the screen is left to the view
        // model's skip handling.
        return true
    }
}
