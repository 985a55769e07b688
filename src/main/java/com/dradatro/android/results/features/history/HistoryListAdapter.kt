/*
 * Shows a workout history list with sticky month headers, backed by a cursor of sessions. bindView
 * turns each cursor row into a HistoryItemData inside a coroutine on the row's lifecycle scope and
 * fills the row views from it. Headers are grouped by the year-and-month key from getHeaderId;
 * getHeaderView queries that month's workout count and calorie total and hands them to bindHeader.
 * An optional stretching card, inflated in setShowStretchingCard, is moved into the header
 * container of the row at position 0. One Calendar is shared by getHeaderId, getHeaderView and
 * bindHeader, and each sets its time before reading it.
 */
package com.dradatro.android.results.features.history

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.text.format.DateUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ResourceCursorAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import historyclick.HistoryItemClickListener
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.StandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemHistoryBinding
import com.dradatro.android.results.lite.databinding.ListItemHistoryContentBinding
import com.dradatro.android.results.lite.databinding.MergeListItemHistoryHeaderBinding
import com.dradatro.android.user2.UserRepo
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import stretchingcard.StretchingCardClickListener

/**
 * The cursor adapter is built with autoRequery off. The showStretchingCard argument is applied in
 * init, so the card exists from construction when it is true.
 */
class HistoryListAdapter(private val context: Context, resLayoutId: Int, private val headerLayoutId: Int, cursor: Cursor?, private var workoutIcons: SparseIntArray, private var workoutLabels: SparseIntArray, showStretchingCard: Boolean, private val userRepo: UserRepo) : ResourceCursorAdapter(context, resLayoutId, cursor, false), StickyListHeadersAdapter {
    companion object {
        /**
         * getItemViewType returns this only for position 0, so the first row, which may hold the
         * stretching card, is recycled only with other first rows.
         */
        const val VIEW_TYPE_FIRST_ITEM = 0
    }

    /**
     * Mutable and shared across methods, so every use first sets its time from the timestamp being
     * handled.
     */
    private val calendar = Calendar.getInstance()
    private val inflater = LayoutInflater.from(context)
    /**
     * Overwritten by each getHeaderView call, so together with headerTimestamp and
     * workoutCountInMonth it holds the values of the most recently bound header.
     */
    private var caloriesTotalInMonth = 0

    private var headerTimestamp: Long = 0
    /**
     * Read once at construction; a header whose month falls in any other year gets the year in its
     * month text.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    private val primaryColor = ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.primary)

    /**
     * Month and year with no day, used for months outside currentYear.
     */
    private val otherYearFormatFlags = DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR

    private val sameYearFormatFlags = DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_DATE

    /**
     * Updated by getHeaderView alongside caloriesTotalInMonth.
     */
    private var workoutCountInMonth = 0

    /**
     * Starts false, so the init call with true passes the equality check and inflates the card,
     * while false returns early.
     */
    private var stretchingCardShown = false

    /**
     * Reading this before setShowStretchingCard(true) throws UninitializedPropertyAccessException;
     * bindView reads it only while stretchingCardShown is true.
     */
    lateinit private var stretchingCardView: View

    init {
        setShowStretchingCard(showStretchingCard)
    }

    /**
     * Binds the row views by hand and throws NullPointerException naming the first required view
     * that is missing.
     */
    class ItemViewHolder(view: View) {
        val binding: ListItemHistoryBinding

        init {
            var missingId = de.psdev.licensesdialog.R.id.content
            var itemBinding: ListItemHistoryBinding? = null
            val contentView = ViewBindings.findChildViewById<View>(view, de.psdev.licensesdialog.R.id.content)
            if (contentView != null) {
                val contentBinding = ListItemHistoryContentBinding.bind(contentView)
                val headerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.list_item_history_header_container)
                if (headerContainer != null) {
                    // The root view is cast to LinearLayout, so a row layout with another root
                    // type fails here with ClassCastException.
                    itemBinding = ListItemHistoryBinding(view as LinearLayout, contentBinding, headerContainer)
                } else {
                    missingId = R.id.list_item_history_header_container
                }
            }
            binding = itemBinding
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    }

    class HeaderViewHolder(view: View) {
        val binding: MergeListItemHistoryHeaderBinding
        init {
            // missingId is advanced before each lookup, so the error message names the first view
            // not found.
            var missingId = R.id.listItemHistoryHeaderActivityCount
            var headerBinding: MergeListItemHistoryHeaderBinding? = null
            val activityCount = ViewBindings.findChildViewById<TextView>(view, R.id.listItemHistoryHeaderActivityCount)
            if (activityCount != null) {
                missingId = R.id.listItemHistoryHeaderCaloriesSum
                val caloriesSum = ViewBindings.findChildViewById<TextView>(view, R.id.listItemHistoryHeaderCaloriesSum)
                if (caloriesSum != null) {
                    missingId = R.id.listItemHistoryHeaderMonth
                    val month = ViewBindings.findChildViewById<TextView>(view, R.id.listItemHistoryHeaderMonth)
                    if (month != null) {
                        missingId = R.id.listItemHistoryHeaderYear
                        val year = ViewBindings.findChildViewById<TextView>(view, R.id.listItemHistoryHeaderYear)
                        if (year != null) {
                            headerBinding = MergeListItemHistoryHeaderBinding(view, activityCount, caloriesSum, month, year)
                        }
                    }
                }
            }
            binding = headerBinding
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * A count of 1 gives "1" plus the singular workout string, 2 or more the plural, and 0 a blank
     * text. The holder must not be null, since each branch dereferences it with !!.
     */
    fun bindHeader(holder: HeaderViewHolder?, caloriesTotalInMonth: Int, workoutCountInMonth: Int, newTimestamp: Long) {

        // Set here only to compare the header's year with currentYear below.
        calendar.setTimeInMillis(newTimestamp)
        if (workoutCountInMonth == 0) {
            holder!!.binding.listItemHistoryHeaderActivityCount.text = ""
        } else {
            holder!!.binding.listItemHistoryHeaderActivityCount.text = String.format(Locale.getDefault(), "%d %s",
                    workoutCountInMonth, if (workoutCountInMonth == 1)
                context.getString(R.string.workout)
            else
                context.getString(R.string.workouts))
        }
        // Zero calories hides the sum with INVISIBLE, which still keeps its space in the header
        // layout.
        if (caloriesTotalInMonth == 0) {
            holder!!.binding.listItemHistoryHeaderCaloriesSum.text = ""
            holder!!.binding.listItemHistoryHeaderCaloriesSum.visibility = View.INVISIBLE
        } else {
            holder!!.binding.listItemHistoryHeaderCaloriesSum.visibility = View.VISIBLE
            holder.binding.listItemHistoryHeaderCaloriesSum.text = String.format(Locale.getDefault(), "%d %s",
                    caloriesTotalInMonth, context.getString(R.string.calories_short))
        }
        holder!!.binding.listItemHistoryHeaderMonth.visibility = View.VISIBLE
        // The year view is always hidden; for past or future years the year is carried in the
        // month text instead.
        holder.binding.listItemHistoryHeaderYear.visibility = View.GONE
        if (calendar.get(Calendar.YEAR) == currentYear) {
            // Same year
            holder.binding.listItemHistoryHeaderMonth.text = DateUtils.formatDateTime(context, newTimestamp, sameYearFormatFlags)
        } else {
            // Other year
            holder.binding.listItemHistoryHeaderMonth.text = DateUtils.formatDateTime(context, newTimestamp, otherYearFormatFlags)
        }
    }

    fun getStretchingCardView(): View {
        return this.stretchingCardView
    }

    /**
     * Returns without binding when the cursor is closed. The holder is created once per view and
     * cached in its tag.
     */
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        if (cursor.isClosed) {
            return
        }
        if (view.getTag() == null) {
            view.setTag(ItemViewHolder(view))
        }
        val holder = view.getTag() as ItemViewHolder
        // Binding position 0 clears the header container first, so hiding the card takes effect on
        // the next bind of that row. The card is detached from any earlier parent before being
        // added, since a view with a parent cannot be added again.
        if (cursor.position == 0) {
            holder.binding.listItemHistoryHeaderContainer.removeAllViews()
            if (stretchingCardShown) {
                if (getStretchingCardView().parent != null) {
                    val viewParent = getStretchingCardView().parent as ViewGroup
                    viewParent.removeView(getStretchingCardView())
                }
                holder.binding.listItemHistoryHeaderContainer.addView(getStretchingCardView())
            }
        }

        (view.context as LifecycleOwner).lifecycleScope.launch {
            // The enclosing launch casts the view's context to LifecycleOwner, so rows must be
            // inflated with a context that implements it. The row fields are filled inside this
            // coroutine rather than directly in bindView.
            val historyItem = HistoryItemData.fromCursor(context, cursor, workoutIcons,
                    workoutLabels)
            holder.binding.content.icon.setImageDrawable(historyItem.getIcon(context, primaryColor))
            holder.binding.content.title.text = historyItem.title
            // The plan header shows only for the "training_plan" group with a non-empty plan name;
            // every other case sets it GONE so a recycled row does not keep it.
            if ("training_plan" == historyItem.group) {
                val workoutType =  historyItem.trainingPlanName
                holder.binding.content.trainingPlanHeader.text = context.getString(R.string.progress_tab_workout_detail_training_plan_header, workoutType)
                holder.binding.content.trainingPlanHeader.visibility = if (workoutType != null && workoutType!!.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                holder.binding.content.trainingPlanHeader.visibility = View.GONE
            }

            holder.binding.content.duration.text = DurationFormatter.formatDuration(historyItem.duration)
            holder.binding.content.calories.text = String.format(Locale.getDefault(), "%d %s",
                    historyItem.calories, context.getString(R.string.calories_short))
            holder.binding.content.date.text = DurationFormatter.formatDate(context, historyItem.startTimestamp)
            holder.binding.content.badge.visibility = if (historyItem.showBadge) View.VISIBLE else View.GONE
            // The listener is replaced on every bind, so a recycled row opens the item it now
            // shows.
            holder.binding.content.container.setOnClickListener(HistoryItemClickListener(context, historyItem))
        }
    }

    /**
     * Does nothing when the state is unchanged. Turning the card on inflates a fresh view each
     * time, and turning it off only clears the flag. The start and not-now buttons get listeners
     * holding this adapter and the codes 0 and 1.
     */
    @SuppressLint("InflateParams")
    fun setShowStretchingCard(show: Boolean) {
        if (show == stretchingCardShown) {
            return
        }
        stretchingCardShown = show
        if (show) {
            // Inflated without a parent; it is attached to the first row's header container in
            // bindView.
            setStretchingCardView(inflater.inflate(R.layout.layout_stretching_card, null))

            getStretchingCardView().findViewById<View>(R.id.layout_stretching_card_start).setOnClickListener(
                    StretchingCardClickListener(this, 0))
            getStretchingCardView().findViewById<View>(R.id.layout_stretching_card_not_now).setOnClickListener(
                    StretchingCardClickListener(this, 1))
        }
    }

    /**
     * Throws IllegalStateException through error() when the use case returns null for
     * "stretching".
     */
    internal suspend fun loadStretchingWorkoutData(): StandaloneWorkoutData {
        return StandaloneWorkoutDataUseCase()
                .invoke("stretching", false) ?: error("Stretching exercise not found (stretching) ")
    }

    /**
     * Key is year * 100 + Calendar.MONTH, where months run from 0, so the third month of year Y
     * gives Y*100 + 2. Months stay below 100, so keys never collide across years. A null cursor or
     * a position it cannot reach gives 0.
     */
    override fun getHeaderId(position: Int): Long {
        val adapterCursor = cursor
        if (adapterCursor != null) {
            if (adapterCursor.moveToPosition(position)) {
                var startTimeIndex = adapterCursor.getColumnIndexOrThrow("startTimestamp")
                val newTimestamp = adapterCursor.getLong(startTimeIndex)
                calendar.timeInMillis = newTimestamp
                // One header per year and month
                return (calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)).toLong()
            }
        }
        return 0
    }

    /**
     * Reuses the header view and its tagged holder when one is passed in, otherwise inflates
     * headerLayoutId. Each call runs two per-month queries for the current user before binding.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var holder: HeaderViewHolder
        var view: View? = convertView
        if (view == null) {
            view = inflater.inflate(headerLayoutId, null)
            holder = HeaderViewHolder(view as View)
            view.tag = holder
        } else {
            holder = view.tag as HeaderViewHolder
        }
        var adapterCursor = cursor
        if (adapterCursor != null) {
            if (adapterCursor.moveToPosition(position)) {
                var startTimeIndex = adapterCursor.getColumnIndexOrThrow("startTimestamp")
                val newTimestamp = adapterCursor.getLong(startTimeIndex)
                calendar.timeInMillis = newTimestamp
                // The queries get their own copies, so any change they make to a Calendar does not
                // reach the shared one.
                val tempCalendar = calendar.clone() as Calendar
                val workoutCountInMonth = WorkoutSessionContentProviderManager.getInstance(context).getWorkoutCountInMonth(tempCalendar, userRepo.userId().toLong())
                val caloriesTotalInMonth = WorkoutSessionContentProviderManager.getInstance(context).getCaloriesTotalInMonth(calendar.clone() as Calendar, userRepo.userId().toLong())
                this.workoutCountInMonth = workoutCountInMonth
                this.caloriesTotalInMonth = caloriesTotalInMonth
                this.headerTimestamp = newTimestamp
                bindHeader(holder, caloriesTotalInMonth, workoutCountInMonth, newTimestamp);
            }
        }
        return view
    }

    /**
     * Called from setShowStretchingCard each time the card is turned on; getStretchingCardView
     * returns what was last set here.
     */
    fun setStretchingCardView(stretchingCardView: View) {
        this.stretchingCardView = stretchingCardView
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_FIRST_ITEM else 1
    }

    /**
     * Two types, matching the 0 and 1 returned by getItemViewType.
     */
    override fun getViewTypeCount(): Int {
        return 2
    }
}
