/*
 * Shows the detail screen for one workout passed in as a parcelable argument, from which the user
 * can start, share, bookmark or give feedback on it, or open a promotion link. onViewCreated first
 * reads the arguments. It then observes two LiveData streams from the view model, one for the
 * header and content and one for the promotion link. It also collects a flow of one-off events
 * that open the share chooser, a custom tab or the during-workout activity. The view model is
 * built lazily from workoutData and bookmarkTrackingEnabled, so it must not be reached before
 * onViewCreated has assigned both.
 */
package com.dradatro.android.results.features.workout.soldavik.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.deeplinking.RtDeepLinking
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.DividerItemDecorationBetweenRows
import com.dradatro.android.results.features.soldavik.DuringSoldaVikActivity
import com.dradatro.android.results.features.workout.soldavik.viewmodel.SoldaVikDetailViewModel
import com.dradatro.android.results.features.workout.soldavik.viewmodel.SoldaVikViewState
import com.dradatro.android.results.features.workout.soldavik.viewmodel.ViewEvents
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentSoldaVikDetailBinding
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactData
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SoldaVikDetailFragment : BaseTrackingFragment(R.layout.fragment_video_workout_detail) {
    val binding: FragmentSoldaVikDetailBinding by viewBinding {
        FragmentSoldaVikDetailBinding.bind(it)
    }
    /**
     * Set only in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var workoutData: SoldaVikData

    /**
     * Defaults to false and stays false when the argument bundle has no flag, because createIntent
     * writes the flag only for a non-null value.
     */
    private var bookmarkTrackingEnabled: Boolean = false

    /**
     * The factory block runs on first access and captures the current workoutData and
     * bookmarkTrackingEnabled. onViewCreated therefore assigns both before its first
     * detailViewModel call. Menu clicks reach the view model too, which relies on the menu only
     * being enabled later, in onViewCreated.
     */
    internal val detailViewModel: SoldaVikDetailViewModel by viewModels {
        GenericViewModelFactory(SoldaVikDetailViewModel::class.java) {
            val mapper = SoldaVikViewMapper(requireActivity())
            SoldaVikDetailViewModel(
                workoutData,
                mapper,
                bookmarkTrackingEnabled
            )
        }
    }

    override val screenNameForTracking: String
        get() = "guided_workout_detail"

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_video_workout_detail, menu)
    }

    /**
     * Menu clicks are forwarded to the view model, which answers through viewEvents. Returning
     * true marks the item as handled; unknown ids fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_feedback_video_workout -> {
            detailViewModel.onFeedbackClicked()
            true
        }
        R.id.menu_share_video_workout -> {
            detailViewModel.onShareClicked()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The click listener is attached each time the fragment resumes, so it is always set while
        // the screen is interactive.
        binding.soldaVikActionButton.setOnClickListener {
            detailViewModel.onStartWorkout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // The typed getter is used from API 34 on, the untyped one before
        workoutData = (if (arguments != null) {
            if (Build.VERSION.SDK_INT >= 34) {
                arguments.getParcelable(EXTRA_VIDEO_WORKOUT_DATA, SoldaVikData::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<android.os.Parcelable>(EXTRA_VIDEO_WORKOUT_DATA) as? SoldaVikData
            }
        } else {
            null
        })!!
        // Assigned before the view model is first touched below, so the factory sees the real flag
        // rather than the default false.
        bookmarkTrackingEnabled =
                this.arguments?.getBoolean(EXTRA_BOOKMARK_WORKOUT_TRACKING) ?: false
        // Without this call onCreateOptionsMenu is never invoked and the feedback and share items
        // do not appear.
        setHasOptionsMenu(true)

        // This observer reacts only to WorkoutInfoAvailable; the link variant is handled by the
        // linkState observer below, so its branch here is empty.
        detailViewModel.viewState.observe(viewLifecycleOwner) { soldaVikViewState ->
            when (soldaVikViewState) {
                is SoldaVikViewState.WorkoutInfoAvailable -> {
                    // The centered toolbar title is only set when the host is a
                    // SingleFragmentActivity; under any other host the cast gives null and the
                    // title step is skipped.
                    val activity: SingleFragmentActivity? = requireActivity() as? SingleFragmentActivity
                    activity?.run {
                        supportActionBar?.setDisplayShowTitleEnabled(false)
                        setToolbarCenteredTitle(soldaVikViewState.name)
                    }
                    binding.soldaVikHeaderImage.loadImage(
                        soldaVikViewState.image.createImageBuilder(requireContext()).apply {
                            placeholderResId = R.drawable.rectangle_img_placeholder
                            errorResId = R.drawable.rectangle_img_placeholder
                        }
                    )
                    binding.soldaVikHeaderExerciseDescription.text = soldaVikViewState.description
                    binding.soldaVikHeaderExerciseName.text = soldaVikViewState.name
                    binding.soldaVikContentList.setIconList(soldaVikViewState.items)
                    binding.soldaVikContentList.addItemDecoration(
                        DividerItemDecorationBetweenRows(
                            requireContext()
                        )
                    )
                }
                is SoldaVikViewState.WorkoutInfoLinkAvailable -> {
                }
            }
        }
        // This observer reacts only to WorkoutInfoLinkAvailable, mirroring the view state observer
        // above.
        detailViewModel.linkState.observe(viewLifecycleOwner) { soldaVikViewState ->
            when (soldaVikViewState) {
                is SoldaVikViewState.WorkoutInfoLinkAvailable -> {
                    val headline = soldaVikViewState.headline
                    val imageUrl = soldaVikViewState.imageUrl
                    val description = soldaVikViewState.description
                    val targetUrl = soldaVikViewState.targetUrl

                    // The promotion is shown only when all four fields are present and non-empty.
                    // For example, a blank targetUrl alone hides the whole view.
                    val shouldHide = headline.isNullOrEmpty() || description.isNullOrEmpty() || imageUrl.isNullOrEmpty() || targetUrl.isNullOrEmpty()
                    if (shouldHide) {
                        binding.soldaVikPromotionCompactView.visibility = View.GONE
                    } else {
                        val builder = RtPromotionCompactData.RtPromotionCompactDataBuilder()
                        builder.subtitle = headline
                        builder.description = description
                        builder.badgeText = imageUrl
                        builder.actionText = requireContext().getString(R.string.find_out_more_cta)

                        val data = builder.build()

                        binding.soldaVikPromotionCompactView.visibility = View.VISIBLE
                        binding.soldaVikPromotionCompactView.setViewData(data)
                        // Only the secondary button does anything. It opens targetUrl from the
                        // captured state, so a later state emission builds a new listener with its
                        // own URL.
                        binding.soldaVikPromotionCompactView.setOnButtonClickListener(object : RtPromotionCompactView.OnButtonClickListener {
                            override fun onPrimaryButtonClick() {
                                // do nothing for primary button
                            }

                            override fun onSecondaryButtonClick() {
                                RtDeepLinking.openLinkWithPush(requireActivity(), soldaVikViewState.targetUrl)
                            }

                        })
                    }
                }
                is SoldaVikViewState.WorkoutInfoAvailable -> {
                }
            }
        }

        // Events come from a flow rather than LiveData, and each emission is acted on once as it
        // arrives. Collection is tied to the fragment's lifecycleScope, not the view lifecycle.
        detailViewModel.viewEvents.onEach { event ->
            when (event) {
                is ViewEvents.ShowShareWorkout -> {
                    val messageDescription = event.messageDescription
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, messageDescription)
                        type = "text/plain"
                    }

                    // A null chooser title lets the system use its default heading.
                    val shareIntent = Intent.createChooser(intent, null)
                    startActivity(shareIntent)
                }
                is ViewEvents.ShowFeedbackLink -> CustomTabsActivityHelper.openCustomTab(requireContext(), event.link)
                is ViewEvents.StartToPlayVideo -> {
                    val videoDataModel = event.workoutData

                    // The third argument is passed as 0 when starting playback from this screen.
                    val intent = DuringSoldaVikActivity.createIntent(
                        requireContext(),
                        videoDataModel,
                        0
                    )

                    requireContext().startActivity(intent)
                }
            }
        }.launchIn(lifecycleScope)

        // The bookmark button is bound to this workout's id as a guided-workout bookmark, with
        // PRE_WORKOUT recorded as the UI source for tracking.
        binding.soldaVikHeaderBookmarkButton.bindWorkout(workoutData.workoutId, BookmarkedWorkoutDomainType.BookmarkedGuidedWorkout())
        binding.soldaVikHeaderBookmarkButton.setUiSourceTracking(BookmarkWorkoutTrackingConstants.UiSource.PRE_WORKOUT)
    }

    companion object {
        private const val EXTRA_VIDEO_WORKOUT_DATA = "EXTRA_VIDEO_WORKOUT_DATA"
        private const val EXTRA_BOOKMARK_WORKOUT_TRACKING = "EXTRA_BOOKMARK_WORKOUT_TRACKING"

        /**
         * A null bookmarkTrackingEnabled leaves the key out of the bundle, which the fragment then
         * reads as false.
         */
        fun createIntent(
            context: Context,
            soldaVikData: SoldaVikData,
            bookmarkTrackingEnabled: Boolean?
        ) = SingleFragmentActivity.createIntent(
            context,
            SoldaVikDetailFragment::class.java,
            Bundle().apply {
                putParcelable(EXTRA_VIDEO_WORKOUT_DATA, soldaVikData)
                bookmarkTrackingEnabled?.let { putBoolean(EXTRA_BOOKMARK_WORKOUT_TRACKING, it) }
            }
        )
    }
}
