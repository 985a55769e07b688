/*
 * Shows standalone workouts in a RecyclerView, with two row layouts chosen by workout category.
 * getItemViewType maps stretching and warm-up workouts to type 0 and all others to type 1, and
 * onCreateViewHolder inflates the plain or the extended layout to match. The view holders look up
 * their child views once and throw if any required view is absent. onBindViewHolder fills a row
 * from the item at that position and picks its click listener from the user's abilities and the
 * premium flag. Where selection is enabled, it also tracks the highlighted row through
 * selectedPosition and a one-shot preselected workout id.
 */
package com.dradatro.android.results.features.standaloneworkouts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.historydetail.WorkoutItemClickListener
import com.dradatro.android.constants.Ability
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.results.features.onboarding.suggestedplan.DispatchingClickListener
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsFormatter
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.badge.RtBadge
import com.dradatro.android.user2.UserRepo

// Same failure a generated view binding reports when a required child view is missing.
private fun missingView(itemView: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

/**
 * The item list is fixed, but the selection state is mutable: selectedPosition is read and
 * rewritten during binding, and preselectedWorkoutId is set to null the first time a row with that
 * id is bound.
 */
class StandaloneWorkoutsAdapter(
    val context: Context,
    private val items: List<StandaloneWorkoutData>,
    internal var selectedPosition: Int,
    private var preselectedWorkoutId: String?,
    private val userRepo: UserRepo
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickCallback {
        fun onItemClick(item: StandaloneWorkoutData)
    }

    // Looks up the child views shared by both row layouts. The layout root must be a
    // ConstraintLayout and every listed id must be present, or construction throws.
    open class BaseStandaloneWorkoutsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val durationView: TextView
        val nameView: TextView
        val rootView: ConstraintLayout
        val checkMarkView: ImageView
        val indoorIconView: ImageView
        val premiumIconView: ImageView

        init {
            // The container is only checked, not kept, so a layout without it fails here instead
            // of later.
            ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.indoorIconContainer)
                ?: throw missingView(itemView, R.id.indoorIconContainer)
            durationView = ViewBindings.findChildViewById<TextView>(itemView, R.id.listItemStandaloneWorkoutAvgDuration)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutAvgDuration)
            checkMarkView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutCheckMark)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutCheckMark)
            rootView = itemView as ConstraintLayout
            indoorIconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutIndoorIcon)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutIndoorIcon)
            nameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.listItemStandaloneWorkoutName)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutName)
            premiumIconView = ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutPremiumIcon)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutPremiumIcon)
        }
    }

    // The base init runs first and binds the shared views. This init then also requires the badge
    // container, the exercises name and the new badge, which only the extended layout supplies.
    class StandaloneWorkoutsViewHolderExtended(itemView: View) : BaseStandaloneWorkoutsViewHolder(itemView) {
        val exercisesNameView: TextView
        val newBadge: RtBadge

        init {
            ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.badgeContainer)
                ?: throw missingView(itemView, R.id.badgeContainer)
            ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.indoorIconContainer)
                ?: throw missingView(itemView, R.id.indoorIconContainer)
            ViewBindings.findChildViewById<TextView>(itemView, R.id.listItemStandaloneWorkoutAvgDuration)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutAvgDuration)
            ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutCheckMark)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutCheckMark)
            itemView as ConstraintLayout
            exercisesNameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.listItemStandaloneWorkoutExercisesName)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutExercisesName)
            ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutIndoorIcon)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutIndoorIcon)
            ViewBindings.findChildViewById<TextView>(itemView, R.id.listItemStandaloneWorkoutName)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutName)
            newBadge = ViewBindings.findChildViewById<RtBadge>(itemView, R.id.listItemStandaloneWorkoutNewBadge)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutNewBadge)
            ViewBindings.findChildViewById<ImageView>(itemView, R.id.listItemStandaloneWorkoutPremiumIcon)
                ?: throw missingView(itemView, R.id.listItemStandaloneWorkoutPremiumIcon)
        }
    }

    var onItemClickListener: OnItemClickCallback? = null
    // Evaluated once at construction; when false, onBindViewHolder never touches the selection
    // state or the row's selected flag.
    private val selectionEnabled: Boolean = ResultsUtils.isLargeDevice(context)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    // Type 0 rows use the plain layout and type 1 rows the extended one, and onCreateViewHolder
    // must keep the same mapping.
    override fun getItemViewType(position: Int): Int {
        val workout = items[position]
        return when (workout.category) {
            "stretching", "warm_up" -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates BaseStandaloneWorkoutsViewHolder
        // or its subclass.
        val viewHolder = holder as BaseStandaloneWorkoutsViewHolder
        val workout = items[position]

        // Either the category or the workout id can mark a warm-up or stretching row, and warm-up
        // is tested first. For example, category "other" with workoutId "stretching" still shows
        // the stretching string.
        val workoutName = if (workout.category == "warm_up" || workout.workoutId == "warm_up") {
            context.getString(R.string.warmup)
        } else if (workout.category != "stretching" && workout.workoutId != "stretching") {
            workout.workoutName
        } else {
            context.getString(R.string.stretching)
        }
        holder.nameView.text = workoutName

        // With the unlimited ability, every row, premium or not, hides the premium icon and gets
        // WorkoutItemClickListener. Without it, only premium-only rows behave differently.
        val hasBfTrainingUnlimitedAbility = userRepo.abilities().contains(Ability.BODY_TRANSFORMATION_UNLIMITED_STANDALONE_WORKOUTS)
        if (hasBfTrainingUnlimitedAbility) {
            holder.indoorIconView.clearColorFilter()
            holder.premiumIconView.visibility = View.GONE
            holder.rootView.setOnClickListener(WorkoutItemClickListener(this, position, workout, 1))
        } else {
            // Premium-only rows show the premium icon and get a DispatchingClickListener instead
            // of the workout listener, and the indoor icon's color filter is left as it was.
            if (workout.isPremiumOnly) {
                holder.premiumIconView.visibility = View.VISIBLE
                holder.rootView.setOnClickListener(DispatchingClickListener(this, 5))
            } else {
                holder.indoorIconView.clearColorFilter()
                holder.premiumIconView.visibility = View.GONE
                holder.rootView.setOnClickListener(WorkoutItemClickListener(this, position, workout, 1))
            }
        }

        // Only the category is tested here: stretching and warm-up show their starting duration,
        // and other workouts show the personal best when one exists, otherwise a from–to range.
        val duration = if (workout.category == "stretching" || workout.category == "warm_up") {
            DurationFormatter.formatDuration(workout.durationFrom.toMillis())
        } else if (workout.personalBestWorkoutDuration != null) {
            DurationFormatter.formatDuration(workout.personalBestWorkoutDuration!!.toMillis())
        } else {
            ResultsFormatter.formatDurationRange(context, workout.durationFrom, workout.durationTo)
        }

        // The check mark depends on the personal best alone, so it can also appear on stretching
        // or warm-up rows that display durationFrom.
        val checkMarkVisibility = if (workout.personalBestWorkoutDuration != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.checkMarkView.visibility = checkMarkVisibility

        holder.durationView.text = duration
        holder.indoorIconView.visibility = if (workout.isAppropriateAtHome) View.VISIBLE else View.GONE

        // Only type 1 rows have these views, and the new badge is hidden on every bind.
        if (viewHolder is StandaloneWorkoutsViewHolderExtended) {
            viewHolder.newBadge.visibility = View.GONE
            viewHolder.exercisesNameView.text = workout.exercisesPreviewText
        }

        // While a preselected id is pending, each bound row that does not match sets
        // selectedPosition to -1. The first matching row claims its position and clears the id, so
        // later binds compare only against selectedPosition. For example, if the id belongs to
        // position 2, binding 0 and 1 leaves -1 and binding 2 sets 2.
        if (selectionEnabled) {
            if (preselectedWorkoutId != null) {
                if (preselectedWorkoutId == workout.workoutId) {
                    selectedPosition = position
                    preselectedWorkoutId = null
                } else {
                    selectedPosition = -1
                }

            }
            holder.itemView.isSelected = (selectedPosition == position)
        }
    }

    // The row is inflated without attaching to parent, so that RecyclerView can add it itself.
    // viewType 1 gets the extended holder, and every other value gets the plain one.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return StandaloneWorkoutsViewHolderExtended(
                inflater.inflate(
                    R.layout.list_item_standalone_workout_extended,
                    parent,
                    false
                )
            )
        } else {
            return BaseStandaloneWorkoutsViewHolder(
                inflater.inflate(
                    R.layout.list_item_standalone_workout,
                    parent,
                    false
                )
            )
        }
    }
}
