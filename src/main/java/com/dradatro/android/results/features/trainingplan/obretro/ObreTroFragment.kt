/*
 * Shows a training plan's weekday-scheduling screen, either in first-time setup or in edit mode,
 * and renders whatever state a BaseObreTroViewModel publishes. newInstance sets the plan id and
 * the mode, and the lazily built view model reads both the first time it is accessed.
 * onViewCreated wires up the toolbar, the cardio switch and slider, the day chips and the scroll
 * view, sends chip selections to the view model, and then collects its viewState and viewEvents
 * flows for as long as the view exists. Rx subscriptions share one CompositeDisposable, and a host
 * that implements ObreTroListener receives the week number and the CTA elevation and enabled
 * updates.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.obretro.ObreTroClickListener
import app.obretro.ObreTroSliderListener
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.trainingplan.obretro.edit.WeekEditViewModel
import com.dradatro.android.results.features.trainingplan.obretro.plancalculation.TrainingPlanCalculationActivity
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.BaseObreTroViewModel
import com.dradatro.android.results.features.trainingplan.obretro.viewmodel.ObreTroViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentObreTroBinding
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.util.time.startOfDayToEpochMillis
import com.dradatro.android.ui.components.chip.RtChip
import com.dradatro.android.ui.components.chip.controller.FilterChipController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlin.math.abs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class ObreTroFragment : Fragment(R.layout.fragment_week_setup), TraceFieldInterface {

    val binding: FragmentObreTroBinding by viewBinding(FragmentObreTroBinding::bind)

    /**
     * Set by newInstance right after construction and read by the view model factory.
     */
    private var planId: String by FragmentArgDelegate()
    private var isEditMode: Boolean by FragmentArgDelegate()

    /**
     * The factory runs on the first access to viewModel.value, which reads planId and isEditMode.
     * Both arguments must already be set, as newInstance does. Edit mode gets a WeekEditViewModel
     * and setup mode a ObreTroViewModel.
     */
    val viewModel = ViewModelLazy(
        BaseObreTroViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(BaseObreTroViewModel::class.java) {
                if (isEditMode) WeekEditViewModel(
                    planId
                ) else ObreTroViewModel(planId)
            }
        }
    )

    /**
     * Holds the toolbar, scroll and chip subscriptions made in onViewCreated. clear() ends them
     * but leaves the composite usable, so the next onViewCreated can add to it again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Empty implementation required by TraceFieldInterface; the fragment keeps no trace.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Assigned in onViewCreated. A chip's position in this list is its day offset from the start
     * date, and that same index is what goes to and comes from the view model.
     */
    lateinit var dayChips: List<RtChip>
    /**
     * Groups the day chips; EditSuccess turns its notifyListeners flag off while it applies a
     * selection.
     */
    private val chipController = FilterChipController()
    fun finish() {
        // The safe cast makes this a no-op in edit mode. Only a ObreTroViewModel finishes setup,
        // and always for week 1.
        lifecycleScope.launch { (viewModel.value as? ObreTroViewModel)?.finishSetupForWeek(1) }
    }

    /**
     * Created once per fragment and attached to the duration slider in onViewCreated.
     */
    private val sliderListener = ObreTroSliderListener(this)

    internal var listener: ObreTroListener? = null

    /**
     * Chip i is labelled with the date i days after relativeStartDate. For example, if the start
     * is the use case's today, chips 0 and 1 get relative labels and chip 2 gets a formatted date.
     */
    private fun updateDayChips(relativeStartDate: LocalDate) {
        dayChips.forEachIndexed { index: Int, chip: RtChip ->
            val useCase = GetRelativeWeekDayStringUseCase(relativeStartDate.plusDays(index.toLong()))
            val context = requireContext()
            // abs makes past and future days count the same. A startDate one day before or after
            // today gives 1 and takes the relative branch, while two days away gives 2 and takes
            // the formatted branch.
            val daysBetween = abs(ChronoUnit.DAYS.between(useCase.startDate, useCase.today).toInt())
            // Today and the neighbouring days get a relative label, all other days their weekday and date
            val text = if (daysBetween != 0 && daysBetween != 1) {
                DateUtils.formatDateTime(context, useCase.startDate.startOfDayToEpochMillis(), 65562)
            } else {
                DateUtils.getRelativeTimeSpanString(
                    useCase.startDate.startOfDayToEpochMillis(),
                    useCase.today.startOfDayToEpochMillis(),
                    86400000L,
                    2
                ).toString()
            }
            chip.text = text
        }
    }

    /**
     * When min equals max, for example 3 and 3, the string without a range is used with only min.
     * Otherwise, for example 2 and 4, both bounds are formatted.
     */
    private fun showWeekdayBounds(min: Int, max: Int) {
        binding.footerText.text = when (min) {
            max -> requireContext().getString(R.string.training_plan_weekday_scheduling_select_bounds_without_min_max_descr, min)
            else -> requireContext().getString(R.string.training_plan_weekday_scheduling_select_bounds_descr, min, max)
        }
    }

    /**
     * Shows the week title on screen and passes the same number to the host listener, if there is
     * one.
     */
    private fun setWeekTitle(trainingWeek: Int) {
        binding.hintText.text = getString(R.string.week_title, trainingWeek)
        listener?.setWeekNumber(trainingWeek)
    }

    /**
     * Shows or hides the cardio container together with its divider; EditSuccess always hides
     * both.
     */
    private fun setCardioSectionVisible(visible: Boolean) {
        binding.containerLayout.isVisible = visible
        binding.dividerView.isVisible = visible
    }

    /**
     * Compares the first child's bottom edge with the visible bottom, scrollY + height. For
     * example, child bottom 1200, scrollY 400 and height 800 give 0, which counts as at bottom.
     * With no child it returns false, so the CTA stays elevated.
     */
    private fun ScrollView.isAtBottom(): Boolean {
        val child = getChildAt(0) ?: return false
        return child.bottom - (scrollY + height) <= 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null if the host does not implement ObreTroListener, so every call
        // on it is null-safe.
        listener = context as? ObreTroListener
    }

    override fun onDestroyView() {
        // Clearing before super ends the subscriptions that reference this view's widgets.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        disposables.clear()
        // Drops the host reference taken in onAttach.
        listener = null
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Tracks a screen view on every start, but only while an activity is attached.
        activity?.let {
            ResultsTrackingHelper.getTracker().trackScreenView(it, "training_plan_setup")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dayChips = listOf(
            binding.firstChip,
            binding.secondChip,
            binding.thirdChip,
            binding.fourthChip,
            binding.fifthChip,
            binding.sixthChip,
            binding.seventhChip,
            binding.eighthChip
        )

        // Inside ObreTroActivity the toolbar shows a close cross; any other host gets a back
        // arrow.
        val iconRes = if (activity is ObreTroActivity) R.drawable.cross_32 else R.drawable.arrow_back_32
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), iconRes)
        // Toolbar navigation clicks are handled as a back press of the host activity.
        disposables += binding.toolbar.navigationClicks()
            .subscribe {
                activity?.onBackPressed()
            }

        // Only changes views and reports nothing to the view model. It keeps the title colour and
        // the slider's enabled state consistent with what SetupSuccess renders.
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isChecked) R.color.light_primary else R.color.light_hint
                )
            )
            binding.durationSlider.isEnabled = isChecked
        }

        binding.durationSlider.addOnChangeListener(sliderListener)

        // The same listener type is attached with 0 for the save button and 1 for the options
        // layout.
        binding.saveButton.setOnClickListener(ObreTroClickListener(this, 0))
        binding.optionsLayout.setOnClickListener(ObreTroClickListener(this, 1))

        // Posted so the check runs after layout, once the child and the scroll view are measured,
        // which sets the initial CTA elevation before any scrolling.
        binding.scrollView.post {
            listener?.setCtaElevated(
                !binding.scrollView.isAtBottom()
            )
        }
        // distinctUntilChanged calls setCtaElevated only when the at-bottom state flips, not on
        // every scroll step.
        binding.scrollView.scrollChangeEvents()
            .map { binding.scrollView.isAtBottom() }
            .distinctUntilChanged()
            .subscribe { listener?.setCtaElevated(!it) }
            .let { disposables.add(it) }

        dayChips.forEach { chipController.addChip(it) }
        // Each chip emission sends that chip's index and every currently checked index. For
        // example, if chip 2 emits while chips 0 and 2 are checked, the call gets 2 and [0, 2].
        dayChips.map { chip ->
            chip.checkedObservable.subscribe {
                viewModel.value.onDaySelectionChanged(
                    dayChips.indexOf(chip),
                    ArrayList(dayChips.mapIndexed { index, rtChip -> if (rtChip.checked) index else null }.filterNotNull())
                )
            }
        }.let { disposables.addAll(*it.toTypedArray()) }

        // Collected in the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with the next onViewCreated.
        viewModel.value.viewState.onEach { viewState ->
            when (viewState) {
                is BaseObreTroViewModel.ViewState.SetupSuccess -> {
                    // Setup mode anchors the chips on the device's current date.
                    val relativeStartDate = LocalDate.now()
                    updateDayChips(relativeStartDate)
                    setWeekTitle(viewState.trainingWeekNumber)
                    showWeekdayBounds(viewState.minNumberOfWorkouts, viewState.maxNumberOfWorkouts)

                    setCardioSectionVisible(viewState.cardioGoalAvailable)

                    // Truncated to whole minutes, so 45.5 minutes becomes 45 for both the slider
                    // value and the title.
                    val cardioPlannedDuration = viewState.cardioGoalDuration.inWholeMinutes.toInt()
                    with(binding.durationSlider) {
                        value = cardioPlannedDuration.toFloat()
                    }
                    binding.titleText.text = String.format(
                        getString(R.string.results_duration_min_format),
                        cardioPlannedDuration
                    )
                    // The switch's change listener only fires when its checked state actually
                    // changes, so the slider and colour are also set explicitly here.
                    when (viewState.cardioGoalEnabled) {
                        true -> {
                            binding.enableSwitch.isChecked = true
                            binding.durationSlider.isEnabled = true
                            binding.titleText.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.light_primary
                                )
                            )
                        }

                        else -> {
                            binding.enableSwitch.isChecked = false
                            binding.durationSlider.isEnabled = false
                            binding.titleText.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.light_hint
                                )
                            )
                        }
                    }

                    listener?.setCtaEnabled(viewState.ctaEnabled)
                }

                is BaseObreTroViewModel.ViewState.EditSuccess -> {
                    // Edit mode shows the subtitle and hides the cardio section, leaving only day
                    // selection.
                    binding.subtitleText.isVisible = true
                    setCardioSectionVisible(false)
                    updateDayChips(viewState.weekStartDate)
                    setWeekTitle(viewState.trainingWeekNumber)
                    showWeekdayBounds(viewState.minNumberOfWorkouts, viewState.maxNumberOfWorkouts)
                    // Maps the selected indices to chips; indices outside 0 to 7 match no chip and
                    // are ignored.
                    val selectedDays = dayChips.filterIndexed { index, _ -> viewState.selectedIndices.contains(index) }
                    // Apply the selection without notifying the controller's listeners
                    chipController.notifyListeners = false
                    // Each chip's left icon is shown exactly when the chip is checked.
                    chipController.chips.forEach {
                        val selected = selectedDays.contains(it)
                        it.checked = selected
                        it.leftIconIsVisible = selected
                    }
                    chipController.notifyListeners = true

                    // Disables the chips whose indices the state lists, without changing the
                    // checked state set above.
                    dayChips.filterIndexed { index, _ -> viewState.disabledDayIndicies.contains(index) }.forEach { it.isEnabled = false }

                    listener?.setCtaEnabled(viewState.ctaEnabled)
                }

                is BaseObreTroViewModel.ViewState.Init -> {}
                is BaseObreTroViewModel.ViewState.Error -> {
                    // An error shows a long toast and closes the whole host activity, not just
                    // this fragment.
                    Toast.makeText(
                        requireActivity(),
                        R.string.error_generic_no_network_message,
                        Toast.LENGTH_LONG
                    ).show()
                    requireActivity().finish()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.value.viewEvents.onEach { event ->
            when (event) {
                is BaseObreTroViewModel.ViewEvent.UnselectDay -> dayChips[event.index].checked = false
                is BaseObreTroViewModel.ViewEvent.FinishAndStartOverview -> {
                    val context = requireContext()
                    // Starts TrainingPlanCalculationActivity with the event's week under
                    // extra_week, then finishes the host so the new activity replaces this screen.
                    val intent = Intent(context, TrainingPlanCalculationActivity::class.java)
                    intent.putExtra("extra_week", event.week)
                    context.startActivity(intent)
                    requireActivity().finish()
                }

                is BaseObreTroViewModel.ViewEvent.Finish -> {
                    requireActivity().finish()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * Sets both arguments before returning the fragment, which the view model factory needs on
         * its first access.
         */
        fun newInstance(trainingPlanId: String, isEditMode: Boolean) = ObreTroFragment().apply {
            planId = trainingPlanId
            this.isEditMode = isEditMode
        }
    }
}
