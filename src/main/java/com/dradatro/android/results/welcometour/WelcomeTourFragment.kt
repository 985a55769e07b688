/*
 * Shows the welcome tour as swipeable pages and closes the host activity with RESULT_OK when the
 * view model emits GetStarted. Pages flow from the view model's pagerItems LiveData into a Groupie
 * adapter on the ViewPager2, and the page indicator is reattached after each update. The Get
 * started button and the back button both call onGetStarted, so the activity is finished only in
 * the event collector. While the user swipes, the furthest page reached is written to the view
 * model's currentPage.
 */
package com.dradatro.android.results.welcometour

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.dradatro.android.common.settings.Settings
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWelcomeTourBinding
import com.dradatro.android.results.ui.OnBackPressedHandler
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class WelcomeTourFragment : Fragment(R.layout.fragment_welcome_tour), OnBackPressedHandler {

    /**
     * Scoped to this fragment's own ViewModelStore; the factory supplies common settings, the
     * tracker and the IO dispatcher.
     */
    internal val viewModel: WelcomeTourViewModel by ViewModelLazy(
        WelcomeTourViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(WelcomeTourViewModel::class.java) {
                WelcomeTourViewModel(Settings.getCommonSettings(), ResultsTrackingHelper.getTracker(), RtDispatchers.io)
            }
        }
    )

    private val binding by viewBinding(FragmentWelcomeTourBinding::bind)

    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onBackPressed(): Boolean {
        viewModel.onGetStarted()
        // Returning true stops the activity's default back handling, so back ends the tour through
        // the same event as the button.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            pager.adapter = adapter

            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                    // This also fires mid-drag, and currentPage only ever grows: returning from
                    // page 2 to page 1 keeps it at 2.
                    viewModel.run { if (position > currentPage) currentPage = position }
                }
            }
            pager.registerOnPageChangeCallback(pageChangeCallback)
        }

        viewModel.pagerItems.observe(viewLifecycleOwner) {
            adapter.update(it)
            // Reattached after each update, once the adapter holds the new pages.
            binding.pageIndicator.setViewPager(binding.pager)
        }

        binding.getStarted.setOnClickListener { viewModel.onGetStarted() }
        viewModel.eventFlow.onEach {
            if (it == Event.GetStarted) {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }.launchIn(lifecycleScope)
    }
}
