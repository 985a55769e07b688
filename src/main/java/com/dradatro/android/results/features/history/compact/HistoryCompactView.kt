/*
 * A frame-layout card that shows a user's recent workouts as a list, or an empty-state panel with
 * a button when there are none. A presenter drives it through `showWorkouts`, `showEmptyState` and
 * the `open…` navigation methods. The view passes clicks on the button, list rows and `reset` back
 * to that presenter, so `setPresenter` must be called before any of them fire. The text of the
 * card's action is published as Observables through `ActionProvider`, and the resource id of that
 * text changes with the current state.
 */
package com.dradatro.android.results.features.history.compact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.history.HistoryDetailActivity
import com.dradatro.android.results.features.history.HistoryItemData
import com.dradatro.android.results.features.history.HistoryListFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewHistoryCompactBinding
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.layout.compactview.ActionProvider

import java.util.Locale

class HistoryCompactView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(
    context,
    attrs,
    0
),
    HistoryCompactContract.View,
    HistoryCompactViewListItem.Callback,
    ActionProvider {
    /**
     * The JVM name keeps the generated setter from clashing with the `setPresenter` override,
     * which has the same JVM signature; reading the property before it is set throws.
     */
    @set:JvmName("presenterField")
    lateinit var presenter: HistoryCompactContract.Presenter
    private val binding: ViewHistoryCompactBinding
    private val adapter: HistoryCompactAdapter
    /**
     * A publish subject gives subscribers only the ids emitted after they subscribe, not the last
     * one.
     */
    private val actionTextSubject = PublishSubject.create<Int>()

    /**
     * Inflates the layout into this view, checks the required children, then sets up the list and
     * the button; the adapter reports row clicks back to this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_history_compact, this)

        // Every child view of the layout is required, as in a generated view binding
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val button = ViewBindings.findChildViewById<RtButton>(this, R.id.empty_state_action_button)
            ?: throw missingView(R.id.empty_state_action_button)
        val emptyStateContainer = ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.empty_state_container)
            ?: throw missingView(R.id.empty_state_container)
        // The message view is looked up only to check that it exists; it is not stored in the
        // binding.
        ViewBindings.findChildViewById<TextView>(this, R.id.empty_state_message)
            ?: throw missingView(R.id.empty_state_message)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.list_history_compact)
            ?: throw missingView(R.id.list_history_compact)

        binding = ViewHistoryCompactBinding(
            this,
            button,
            emptyStateContainer,
            recyclerView
        )
        adapter = HistoryCompactAdapter(context, this)

        with(binding.listHistoryCompact) {
            addItemDecoration(
                DividerItemDecoration(
                    this.context,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    // The `!!` makes setup fail at once if the divider drawable cannot be loaded.
                    setDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.divider
                        )!!
                    )
                }
            )

            // The getter builds a new manager on each read, so it is read only here.
            layoutManager = linearLayoutManager

            itemAnimator = DefaultItemAnimator()
            // With nested scrolling off, the list does not take part in nested scrolling with an
            // outer scrolling parent.
            isNestedScrollingEnabled = false
            adapter = this@HistoryCompactView.adapter
        }

        // Relies on the presenter having been set before the user can tap.
        button.setOnClickListener { presenter.openWorkoutOverview() }
    }

    private val linearLayoutManager: RecyclerView.LayoutManager
        get() = object : LinearLayoutManager(
            context
        ) {
            // Lets the item animator also animate rows that move into or out of the visible area.
            override fun supportsPredictiveItemAnimations() = true
        }

    override fun setPresenter(presenter: HistoryCompactContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Switches to the list state and rebuilds the adapter's contents from scratch on every call.
     */
    override fun showWorkouts(workouts: List<HistoryItemData>) {
        actionTextSubject.onNext(R.string.history_compact_view_cta)
        binding.listHistoryCompact.visibility = VISIBLE
        binding.emptyStateContainer.visibility = GONE
        with(adapter) {
            clear()
            workouts.map {
                val historyContext = adapter.context
                val trainingPlanName = it.trainingPlanName
                // With no training plan name the subtitle is an empty string, and the row hides
                // it; calories of 250 format as "250 " followed by the short calories label in the
                // default locale.
                add(
                    HistoryCompactViewListItem(
                        it.getIcon(historyContext),
                        it.title,
                        if (trainingPlanName.isNullOrEmpty()) {
                            ""
                        } else {
                            historyContext.getString(
                                R.string.progress_tab_workout_detail_training_plan_header,
                                trainingPlanName
                            )
                        },
                        DurationFormatter.formatDuration(it.duration),
                        String.format(
                            Locale.getDefault(), "%d %s", it.calories,
                            historyContext.getString(R.string.calories_short)
                        ),
                        DurationFormatter.formatRelativeTime(historyContext, it.timestamp),
                        it.hasPhoto,
                        adapter.callback
                    )
                )
            }
        }
    }

    /**
     * Emits -1 in place of a string resource id, so subscribers to `getCtaTextResId` must handle
     * that value in the empty state.
     */
    override fun showEmptyState() {
        actionTextSubject.onNext(-1)
        binding.listHistoryCompact.visibility = GONE
        binding.emptyStateContainer.visibility = VISIBLE
    }

    /**
     * Resetting the card only asks the presenter to load the data again.
     */
    override fun reset() = presenter.refresh()

    /**
     * `hide()` stops subscribers from casting the stream back to a subject and pushing values into
     * it.
     */
    override fun getCtaTextResId(): Observable<Int> =
        actionTextSubject.hide()

    /**
     * Emits the title once and completes; it does not change with the list or empty state.
     */
    override fun getCtaText(): Observable<String> =
        Observable.just(resources.getString(R.string.history_compact_view_title))

    override fun getCtaVisible(): Observable<Boolean> =
        Observable.just(true)

    override fun openHistoryList() {
        context.startActivity(
            SingleFragmentActivity.createIntentWithTitle(
                context,
                context.getString(R.string.history),
                HistoryListFragment::class.java,
                null
            )
        )
    }

    override fun openWorkoutDetail(id: Long, workoutName: String) =
        context.startActivity(
            HistoryDetailActivity.createWorkoutIntent(
                context,
                workoutName,
                id
            )
        )

    override fun openWorkoutOverview() =
        context.startActivity(
            MainActivity.createIntent(
                context,
                ResultsNavigationItem.WORKOUTS,
                false
            )
        )

    /**
     * Only the adapter position is passed on; the presenter turns it into a workout.
     */
    override fun onItemClick(position: Int) = presenter.openWorkoutDetail(position)
}
