/*
 * Shows a training week as one list of completed rows followed by upcoming rows, with the data
 * coming from a view model shared through the hosting context. Row clicks go to the view model
 * through two listeners built in init. While the view is attached, it collects the view model's
 * view state to rebuild the Groupie adapter. It also collects one-shot events to either highlight
 * the chosen day on large devices or open the workout detail screen. In both event cases it posts
 * the chosen day as a sticky EventBus event. The selected day number is kept in the view's saved
 * instance state and applied again whenever a loaded week arrives on a large device.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.WeekOverviewViewModel
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.WeekOverviewViewModel.Event
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.WeekOverviewViewModel.ViewState
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus

class WeekOverviewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The Main dispatcher lets the collectors touch views directly. The SupervisorJob keeps a
     * failure in one collector from cancelling the other collector or the scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var isTablet = false
    /**
     * Holds the displayedWorkoutDayNumber of the last clicked upcoming row. NO_SELECTION (-1)
     * means none, and the selection is only reapplied when this value is 0 or more.
     */
    private var selectedDay = NO_SELECTION

    private val adapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    private val upcomingDayClickedListener: UpcomingDayClickedListener
    private val stretchingClickedListener: StretchingClickedListener

    // The hosting context has to provide the ViewModelStore
    private val viewModel: WeekOverviewViewModel by run {
        // run executes during construction, so a context that is not a ViewModelStoreOwner fails
        // when the view is inflated. The view model itself is only created on first access. Views
        // in the same owner share one instance.
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            WeekOverviewViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(WeekOverviewViewModel::class.java) { WeekOverviewViewModel() } }
        )
    }

    var trainingWeekUpdateListener: TrainingWeekUpdateListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_weekoverview_container, this, true)
        // Throws with the resource name if the inflated layout lacks this id, instead of failing
        // later with a null list.
        val weekOverviewRecyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.weekOverviewRecyclerView)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.weekOverviewRecyclerView))
            )
        // Without this, onSaveInstanceState is not called and selectedDay would be lost. The
        // framework also only saves views that have an id.
        isSaveEnabled = true
        weekOverviewRecyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@WeekOverviewContainer.adapter
            addItemDecoration(
                DividerItemDecorationBetweenRows(context)
            )
        }

        upcomingDayClickedListener = object : UpcomingDayClickedListener {
            override fun onUpcomingDayClicked(itemData: UpcomingItemData) {
                // Recorded before the view model call so the next LoadedTrainingWeek can highlight
                // this row on large devices.
                selectedDay = itemData.displayedWorkoutDayNumber
                viewModel.onUpcomingDayClicked(context, itemData)
            }
        }
        stretchingClickedListener = object : StretchingClickedListener {
            override fun onStretchingClicked(workoutId: Long) = viewModel.onStretchingClicked(workoutId)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Read on every attach before the collectors start, so new items and event handling use
        // the current device class.
        isTablet = ResultsUtils.isLargeDevice(context)

        viewModel.viewState.onEach { viewState ->
            when (viewState) {
                is ViewState.Init -> Unit
                is ViewState.LoadedTrainingWeek -> {
                    // Completed rows come first, then upcoming rows, each in view model order. For
                    // example, 2 completed and 3 upcoming days give positions 0–1 and 2–4.
                    buildList<Item<*>> {
                        viewState.completedItemData.forEach { itemData ->
                            CompletedItem(itemData, stretchingClickedListener).run {
                                add(this)
                            }
                        }
                        viewState.upcomingItemData.forEach { itemData ->
                            UpcomingItem(
                                itemData, upcomingDayClickedListener, isTablet
                            ).run {
                                add(this)
                            }
                        }
                    }.run {
                        adapter.update(this)
                    }
                    // Passes true when no upcoming days are left in the week.
                    trainingWeekUpdateListener?.onTrainingWeekOverviewUpdated(viewState.upcomingItemData.isEmpty())
                    // Each state builds new UpcomingItem objects, so the highlight has to be set
                    // again after every update.
                    if (selectedDay >= 0 && isTablet)
                        adapter.updateSelection(selectedDay)
                }
            }
        }.launchIn(scope)

        viewModel.events.onEach { event ->
            when (event) {
                is Event.StartWorkoutDetail -> {
                    if (isTablet) {
                        // Highlights by the event's dayIndex, which updateSelection compares
                        // against displayedWorkoutDayNumber.
                        val dayNumber = event.daySelectedEvent.dayIndex
                        adapter.updateSelection(dayNumber)
                    } else {
                        context.startActivity(
                            SingleFragmentActivity.createIntent(context, WorkoutDetailFragment::class.java, null)
                        )
                    }
                    // A sticky post keeps the last day, so the detail fragment still receives it
                    // if it registers after this post, as it does when the activity was just
                    // started.
                    EventBus.getDefault().postSticky(event.daySelectedEvent)
                }
                is Event.StartStretchingDetail -> {
                    // Stretching leaves the highlighted row unchanged on large devices; only the
                    // sticky event is posted.
                    if (!isTablet) {
                        context.startActivity(
                            SingleFragmentActivity.createIntent(context, WorkoutDetailFragment::class.java, null)
                        )
                    }
                    EventBus.getDefault().postSticky(event.daySelectedEvent)
                }
            }
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        // Cancelling the children of the scope's SupervisorJob stops both flow collectors started in
        // onAttachedToWindow, so no adapter updates or activity starts happen while the view is
        // detached. The scope itself stays active so the collectors can start again on reattach.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    /**
     * Pairs with onSaveInstanceState; a state that is not a SavedState throws a ClassCastException
     * here.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as SavedState)
        super.onRestoreInstanceState(state.superState)
        selectedDay = state.selectedDay
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).also {
            it.selectedDay = selectedDay
        }
    }

    class SavedState : BaseSavedState {
        /**
         * The default of -1 equals NO_SELECTION, so a fresh state means no highlighted day.
         */
        var selectedDay = -1

        constructor(parcel: Parcel) : super(parcel) {
            // Must read in the same order writeToParcel writes: the superclass fields first, then
            // this int.
            selectedDay = parcel.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(selectedDay)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

private const val NO_SELECTION = -1
/**
 * Passed to notifyChanged as a payload, so the adapter reports a partial change for the row
 * instead of a plain full change.
 */
private const val SELECTION_CHANGED = "selection"

/**
 * Visits every position and ignores rows that are not UpcomingItem. Exactly the matching day
 * becomes selected and all others are cleared. With selectedDay 3 and upcoming days 3, 4, 5, only
 * the first is selected; if nothing matches, no row is selected.
 */
private fun GroupAdapter<GroupieViewHolder>.updateSelection(selectedDay: Int) {
    (0 until itemCount).forEach { pos ->
        when (val item = getItem(pos)) {
            is UpcomingItem -> {
                item.selected = selectedDay == item.itemData.displayedWorkoutDayNumber
                item.notifyChanged(SELECTION_CHANGED)
            }
        }
    }
}
