/*
 * Hosts the workout creator setup screen: a list of filter items, a duration selector and a
 * generate button, all reporting to WorkoutCreatorSetupViewModel. The view model answers through
 * two flows. A state flow sets the button subline, the enabled flag and the duration label. An
 * event flow either opens the workout detail screen or reapplies values from a deep link. When
 * started, the fragment waits for the loaded values, fills the form, then passes any pending
 * sticky deep-link event to the view model and removes it.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutCreatorSetupBinding
import com.dradatro.android.ui.activities.TranslucentStatusBarSingleFragmentActivity
import com.dradatro.android.util.DeviceUtil
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class WorkoutCreatorSetupFragment : Fragment(R.layout.fragment_workout_creator_setup) {

    internal val binding by viewBinding(FragmentWorkoutCreatorSetupBinding::bind)

    /**
     * The factory ignores modelClass and always builds this view model with requireContext(), so
     * the cast is unchecked.
     */
    internal val viewModel: WorkoutCreatorSetupViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WorkoutCreatorSetupViewModel(requireContext()) as T
        }
    }

    /**
     * Created once per fragment instance and attached to the list on each onViewCreated;
     * applyLoadedValues replaces its contents.
     */
    private val adapter = GroupieAdapter()

    internal var selectedIndex = 0

    /**
     * Rebuilt from every Loaded state as the formatted minutes string, for example from 30
     * minutes.
     */
    internal var durationLabel: String = ""

    companion object {

        /**
         * The host activity instantiates this fragment by class name, with no arguments, an empty
         * title, the toolbar hidden and a cross navigation icon.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, TranslucentStatusBarSingleFragmentActivity::class.java).apply {
                putExtra(TranslucentStatusBarSingleFragmentActivity.fragmentNameKey, WorkoutCreatorSetupFragment::class.java.name)
                // The cast selects the Bundle overload of putExtra, so the key holds a null
                // bundle.
                putExtra(TranslucentStatusBarSingleFragmentActivity.fragmentBundleKey, null as Bundle?)
                putExtra(TranslucentStatusBarSingleFragmentActivity.toolbarTitleKey, "")
                putExtra(TranslucentStatusBarSingleFragmentActivity.showToolbarKey, false)
                putExtra(TranslucentStatusBarSingleFragmentActivity.navIconDrawableKey, R.drawable.cross_border_32)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, applyWindowInsetsWithPaddingForStatusBar())
        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            activity?.finish()
        }

        // Heights are only known after layout, so the scroll view's top padding is set to the top
        // container's measured height once the background image has been laid out.
        binding.backgroundImage.doOnNextLayout {
            binding.scrollView.updatePadding(top = binding.topContainer.height)
        }

        binding.filterList.adapter = adapter
        binding.durationSelection.setOnProgressChangedListener { minutes ->
            onDurationChanged(minutes)
        }
        binding.generateWorkoutCta.setOnClickListener {
            lifecycleScope.launch { viewModel.onGenerateWorkoutClicked() }
        }
        // launchWhenStarted suspends collection while the fragment is below STARTED, so events are
        // not handled while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.viewEvents.collect {
                when (it) {
                    is ViewEvent.StartDetail -> {
                        val workout = it.creatorData
                        val workoutSelectedEvent = WorkoutSelectedEvent.CreatorWorkoutSelectedEvent(
                            workout,
                            workout.workoutId,
                            workout.workoutName
                        )
                        val intent = SingleFragmentActivity.createIntent(context, WorkoutDetailFragment::class.java, null)
                        startActivity(intent)
                        // Posted as sticky after the activity is started, so a subscriber that
                        // registers after this post still receives it.
                        EventBus.getDefault().postSticky(workoutSelectedEvent)
                    }
                    is ViewEvent.DeepLinkValues -> {
                        applyLoadedValues(it.currentValues)
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.viewState.collect {
                when (it) {
                    ViewState.Init -> {}
                    is ViewState.Loaded -> {
                        // A fractional minute count is truncated by toLong; 45 minutes gives 45.
                        val duration = it.selectedDuration.toLong(DurationUnit.MINUTES).toInt()
                        durationLabel = getString(R.string.results_duration_min_format, duration)
                        binding.generatedWorkoutsCount.text = it.buttonSublineText
                        binding.generateWorkoutCta.isEnabled = it.buttonEnabled
                    }
                }
            }
        }
        // Order matters here: the form is filled with the loaded values first. Deep-link values
        // then arrive later as a DeepLinkValues event and are applied over them.
        lifecycleScope.launchWhenStarted {
            val currentValues = viewModel.awaitLoadedValues()
            applyLoadedValues(currentValues)
            val stickyEvent = EventBus.getDefault().getStickyEvent(WorkoutCreatorDeepLinkEvent::class.java)
            if (stickyEvent != null) {
                // Runs in the view model's scope on its IO dispatcher, so the handling continues
                // if the fragment's lifecycle ends. with puts the view model in receiver scope for
                // the call.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    with(viewModel) {
                        handleDeeplink(stickyEvent)
                    }
                }
                // Removed right after the handling is launched, so a later view creation does not
                // handle the same deep link again.
                EventBus.getDefault().removeStickyEvent(stickyEvent)
            }
        }
    }

    /**
     * The screen draws behind the translucent status bar, so the view's top is padded by the
     * status bar's height.
     */
    private fun applyWindowInsetsWithPaddingForStatusBar() = OnApplyWindowInsetsListener { view, insets ->
        view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        // The insets are returned unconsumed, so other views can still receive them.
        insets
    }

    internal fun onDurationChanged(minutes: Int) {
        val duration = minutes.toDuration(DurationUnit.MINUTES)
        // Changes that arrive while the state is still Init are dropped. For example, a slider
        // callback that comes before the values have loaded is ignored.
        if (viewModel.viewState.value is ViewState.Init) return

        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            with(viewModel) {
                onDurationChanged(duration)
            }
        }
    }

    private fun applyLoadedValues(currentValues: CurrentValues.Loaded) {
        // Tablets get the compact variant of each item.
        val isTablet = DeviceUtil.isTablet(context)
        with(binding) {
            backgroundImage.setImageResource(currentValues.backgroundResourceId)
            // Replaces the list with four items. Each one takes the view model as listener, so the
            // user's selections go straight to it.
            adapter.update(listOf(
                SetupBodyPartsItem(
                    listener = viewModel,
                    initialBodyParts = currentValues.selectedBodyParts,
                    isCompact = isTablet
                ),
                SetupDifficultyItem(
                    listener = viewModel,
                    selectedDifficulties = currentValues.selectedDifficulties.map { it.toString() },
                    isCompact = isTablet
                ),
                SetupEquipmentItem(
                    listener = viewModel,
                    availableEquipment = currentValues.availableEquipment,
                    initialSelection = currentValues.selectedEquipment,
                    isCompact = isTablet
                ),
                SetupNeighborFriendlyItem(
                    listener = viewModel,
                    neighborFriendly = currentValues.isNeighborFriendlySelected,
                ),
            ))
            // The slider is set to whole minutes from the loaded duration; 20 minutes becomes 20.
            durationSelection.setWorkoutMinutes(currentValues.selectedDuration.toLong(DurationUnit.MINUTES).toInt())
        }
    }
}
