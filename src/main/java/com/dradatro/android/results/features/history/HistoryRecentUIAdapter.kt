/*
 * Renders a mixed RecyclerView list of history entries. Each HistoryRecentItemUI in items is
 * mapped to a view type, inflated into one of three holders and then bound from that same item.
 * Header and body rows share bindItemContent, which fills a workout card from HistoryItemData and
 * sets its click listener. Stretch rows instead send start and dismiss clicks back to this adapter
 * along with the bound row position. Callers fill items directly and must notify the adapter
 * themselves, because items is a plain mutable list.
 */
package com.dradatro.android.results.features.history

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.features.history.compact.HistoryRecentItemUI
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.LayoutStretchingCardBinding
import com.dradatro.android.results.lite.databinding.ListItemHistoryBinding
import com.dradatro.android.results.lite.databinding.ListItemHistoryContentBinding
import com.dradatro.android.results.lite.databinding.MergeListItemHistoryHeaderBinding
import app.historydetail.WorkoutItemClickListener
import app.latte.runnables.MultiActionClickListener
import app.latte.runnables.PositionClickListener
import java.util.Locale

class HistoryRecentUIAdapter : RecyclerView.Adapter<HistoryRecentUIAdapter.BaseViewHolder>() {

    /**
     * Backing list read by every adapter callback, where item order is display order. Each item's
     * class must match the holder chosen for its view type, or the casts in bind throw.
     */
    val items = mutableListOf<HistoryRecentItemUI>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Header maps to 1, stretch to VIEW_TYPE_STRETCH (0) and any other item to 2.
        // onCreateViewHolder must use the same numbers: a body item gives 2, which falls into its
        // else branch.
        return when (items[position]) {
            is HistoryRecentItemUI.HistoryRecentItemHeader -> 1
            is HistoryRecentItemUI.HistoryStretchItem -> VIEW_TYPE_STRETCH
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Dispatches on the holder's class, and each holder then checks or casts the item itself.
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position], position)
            is ItemViewHolder -> holder.bind(items[position], position)
            is StretchViewHolder -> holder.bind(items[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates with attachToParent false, because RecyclerView adds the view to the parent
        // itself.
        return if (viewType == VIEW_TYPE_STRETCH) {
            val binding = LayoutStretchingCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            StretchViewHolder(binding)
        } else if (viewType == 1) {
            val binding = MergeListItemHistoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)

        } else {
            val binding = ListItemHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(binding)
        }
    }

    /**
     * Common base so the adapter can hold three kinds of holder. bind receives the raw item and
     * its position, and each subclass casts the item to the type its view type implies.
     */
    abstract class BaseViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(item: HistoryRecentItemUI, position: Int)

        /**
         * Fills one workout card and is called for both header and body rows. Every field,
         * including visibility, is set on each call because recycled views keep the values of
         * their previous row.
         */
        protected fun bindItemContent(binding: ListItemHistoryContentBinding, context: Context, data: HistoryItemData) {
            ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.primary)
            binding.icon.setImageDrawable(data.getIcon(context))
            binding.title.text = data.title
            val isTrainingPlan = data.type == "training_plan"
            binding.trainingPlanHeader.apply {
                if (isTrainingPlan) {
                    text = context.getString(
                        R.string.progress_tab_workout_detail_training_plan_header,
                        data.trainingPlanName
                    )
                    // A training plan with a null or empty name still hides the line, even though
                    // its text was set.
                    visibility = if (data.trainingPlanName.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    // Hidden explicitly so a view recycled from a training-plan row does not keep
                    // showing the header.
                    visibility = View.GONE
                }
            }
            binding.duration.text = DurationFormatter.formatDuration(data.duration)
            // With 250 calories this gives "250 " followed by the calories_short string, with
            // digits formatted for the default locale.
            binding.calories.text = String.format(
                Locale.getDefault(),
                "%d %s",
                data.calories,
                context.getString(R.string.calories_short)
            )
            binding.timestamp.text =
                DurationFormatter.formatRelativeTime(context, data.timestamp)
            binding.hasPhoto.visibility = if (!data.hasPhoto) View.GONE else View.VISIBLE

            // The whole card clicks through MultiActionClickListener, which receives the fixed
            // code 29, the context and this row's data.
            binding.container.setOnClickListener(
                MultiActionClickListener(
                    29,
                    context,
                    data
                )
            )
        }
    }

    inner class HeaderViewHolder(val binding: MergeListItemHistoryHeaderBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: HistoryRecentItemUI, position: Int) {
            val context = binding.root.context
            // Header fields are filled only for header items, but the cast below is unconditional,
            // so this holder must only ever receive headers.
            if (item is HistoryRecentItemUI.HistoryRecentItemHeader) {
                binding.apply {
                    // firstPosition is shown as the workout count. 0 clears the text and 1 picks
                    // the singular string, while 3 gives "3 " plus the plural string.
                    if (item.firstPosition == 0) {
                        listItemHistoryHeaderActivityCount.text = ""
                    } else {
                        listItemHistoryHeaderActivityCount.text = String.format(
                            Locale.getDefault(), "%d %s", item.firstPosition,
                            context.getString(if (item.firstPosition == 1) R.string.workout else R.string.workouts)
                        )
                    }

                    // itemCount drives the calories line. When it is 0, the line is hidden and the
                    // count gets an adidas_spacing_200 start margin. Otherwise the margin is reset
                    // to zero so a recycled row does not keep the old margin.
                    if (item.itemCount == 0) {
                        (listItemHistoryHeaderActivityCount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(
                                context.resources.getDimensionPixelSize(R.dimen.adidas_spacing_200),
                                0,
                                0,
                                0
                            )
                        }
                        listItemHistoryHeaderCaloriesSum.text = ""
                        listItemHistoryHeaderCaloriesSum.visibility = View.GONE
                    } else {
                        (listItemHistoryHeaderActivityCount.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            setMargins(0, 0, 0, 0)
                        }
                        listItemHistoryHeaderCaloriesSum.visibility = View.VISIBLE
                        listItemHistoryHeaderCaloriesSum.text = String.format(
                            Locale.getDefault(), "%d %s", item.itemCount,
                            context.getString(R.string.calories_short)
                        )
                    }
                    listItemHistoryHeaderMonth.visibility = View.VISIBLE
                    // headerId is read as epoch milliseconds and formatted with the year shown.
                    listItemHistoryHeaderMonth.text = DateUtils.formatDateTime(
                        context,
                        item.headerId,
                        DateUtils.FORMAT_SHOW_YEAR
                    )
                }
            }
            // The header row also embeds a workout card, filled from the header's own
            // historyItemData.
            bindItemContent(
                binding.headerExercise,
                context,
                (item as HistoryRecentItemUI.HistoryRecentItemHeader).historyItemData
            )
        }
    }

    inner class ItemViewHolder(val binding: ListItemHistoryBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: HistoryRecentItemUI, position: Int) {
            val context = binding.root.context
            // Every item of view type 2 must be a HistoryItemBody, or this cast throws
            // ClassCastException.
            bindItemContent(
                binding.content,
                context,
                (item as HistoryRecentItemUI.HistoryItemBody).historyItemData
            )
        }
    }

    inner class StretchViewHolder(val binding: LayoutStretchingCardBinding) :
        BaseViewHolder(binding.root) {

        override fun bind(item: HistoryRecentItemUI, position: Int) {
            val stretchItem = item as HistoryRecentItemUI.HistoryStretchItem
            // Start passes this adapter, the bound position and workoutInputs, which must be
            // non-null or !! throws. The position is captured at bind time, so it is stale if
            // items shift without a rebind.
            binding.layoutStretchingCardStart.setOnClickListener(
                WorkoutItemClickListener(
                    this@HistoryRecentUIAdapter,
                    position,
                    stretchItem.workoutInputs!!,
                    0
                )
            )
            // Dismiss reports the same bound position with code 1 to this adapter.
            binding.layoutStretchingCardNotNow.setOnClickListener(
                PositionClickListener(
                    position,
                    1,
                    this@HistoryRecentUIAdapter
                )
            )
        }

    }

    companion object {
        /**
         * Shares its value space with the literals 1 and 2 that getItemViewType and
         * onCreateViewHolder use for header and body rows.
         */
        const val VIEW_TYPE_STRETCH = 0
    }
}
