/*
 * Shows a workout's exercises as an expandable list. The list has one section per round of
 * workoutData, and when hasWarmup is true it is preceded by a warm-up section built from the first
 * round of firstWorkoutData. Because of that extra section, every section index is shifted down by
 * one before rounds are looked up. setSelection records the current exercise and rebinds
 * everything. Each item is then coloured by its place relative to that selection: the current item
 * is primary, earlier items are secondary and later items are tertiary.
 */
package com.dradatro.android.results.features.workout.duringworkout.landscape;

import app.text.StringHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.results.features.exercisev2.Exercise;
import com.dradatro.android.results.features.exercisev2.ExerciseMetric;
import com.dradatro.android.results.features.workout.data.ExerciseDataSet;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.themes.ThemeUtil;

import java.util.List;
import java.util.Locale;

/**
 * Adapter for the round info.
 */
public class RoundInfoAdapter extends AbstractExpandableItemAdapter {

    public final Context context;
    public final WorkoutData workoutData;
    /**
     * Read only on paths where hasWarmup is true, so it may be null when there is no warm-up.
     */
    public final WorkoutData firstWorkoutData;
    public final boolean showRecovery;
    /**
     * Fixed at construction, so later changes to the warm-up setting do not affect an existing
     * adapter.
     */
    public final boolean hasWarmup;
    public final int primaryTextColor;
    public final int secondaryTextColor;
    /**
     * When greater than zero, this string replaces the numbered "round x" title on every round
     * section.
     */
    public final int titleResId;
    /**
     * This uses the adapter's section index, warm-up included, not the round index. Before
     * setSelection is called it is 0 with selectedPosition -1, so every item compares as later
     * than the selection and is drawn tertiary.
     */
    public int selectedSection;
    public int selectedPosition = -1;
    public boolean hasSelectedRound;

    /**
     * Holder for single exercises.
     */
    public static class ItemViewHolder extends AbstractExpandableItemViewHolder {
        public final TextView exerciseNameView;

        public ItemViewHolder(View view) {
            super(view);
            exerciseNameView = (TextView) view.findViewById(R.id.list_item_workout_round_info_exercise_name);
        }
    }

    /**
     * Holder for sections.
     */
    public static class SectionViewHolder extends AbstractExpandableItemViewHolder {
        public final TextView headerView;

        public SectionViewHolder(View view) {
            super(view);
            headerView = (TextView) view;
        }
    }

    /**
     * Constructor.
     *
     * @param context        The {@link Context} in which to run.
     * @param firstWorkoutData The warm-up shown before the rounds, or null.
     * @param workoutData    The workout whose rounds are shown.
     * @param sectionTitleId The id of the section title.
     * @param showRecovery   If true, a pause at the end of a round is displayed as recovery.
     */
    public RoundInfoAdapter(Context context, WorkoutData firstWorkoutData, WorkoutData workoutData, int sectionTitleId, boolean showRecovery) {
        super();
        this.context = context;
        this.firstWorkoutData = firstWorkoutData;
        this.workoutData = workoutData;
        this.titleResId = sectionTitleId;
        this.showRecovery = showRecovery;
        this.hasWarmup = ResultsSettings.getAppSettings().warmupEnabled.get().booleanValue() && firstWorkoutData != null;

        // Stable ids rely on getGroupId and getChildId giving each section and item a distinct id.
        setHasStableIds(true);
        this.primaryTextColor = ThemeUtil.resolveColor(android.R.attr.textColorPrimary, context);
        this.secondaryTextColor = ThemeUtil.resolveColor(android.R.attr.textColorSecondary, context);

    }

    /**
     * Marks the exercise at position of section as the current one and rebinds the list.
     */
    public void setSelection(int section, int position) {
        selectedSection = section;
        selectedPosition = position;
        hasSelectedRound = true;
        // A full rebind is needed because one selection change recolours the items before it and
        // after it, not only the selected row.
        notifyDataSetChanged();
    }

    @Override
    public final int getGroupCount() {
        // For example, three rounds plus a warm-up give four sections.
        int count = workoutData.getRounds().size();
        if (hasWarmup) {
            count++;
        }
        return count;
    }

    @Override
    public final int getChildCount(int section) {
        if (hasWarmup) {
            // Converts the adapter section to a round index, so the warm-up section becomes -1.
            // With a warm-up, section 2 maps to round 1.
            section--;
        }

        if (section == -1) {
            return firstWorkoutData.getRounds().get(0).size();
        }

        return workoutData.getRounds().get(section).size();
    }

    @Override
    public final long getGroupId(int section) {
        // Section ids are 0, -1, -2 and so on, which keeps them distinct from each other.
        return -section;
    }

    @Override
    public final long getChildId(int section, int position) {
        // Ids stay distinct while a section has fewer than 10000 items; for example, section 2,
        // position 5 gives 20005.
        return section * 10000L + position;
    }

    @Override
    public final int getGroupItemViewType(int section) {
        // The warmup section is type 0 and every round section is type 1; onBindChildViewHolder uses this to pick its
        // data source.
        if (hasWarmup && section == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public final int getChildItemViewType(int section, int position) {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateLayout(parent, R.layout.list_item_workout_round_info_header, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = StringHelper.inflateLayout(parent, R.layout.list_item_workout_round_info_child, parent, false);
        // The group count is checked when a view is created. A list with at most one section gets
        // the extended top padding instead of the normal one.
        if (getGroupCount() <= 1) {
            view.setPadding((int) context.getResources().getDimension(R.dimen.round_info_child_padding_left), (int) context.getResources().getDimension(R.dimen.round_info_child_padding_top_extended), 0, 0);
        } else {
            view.setPadding((int) context.getResources().getDimension(R.dimen.round_info_child_padding_left), (int) context.getResources().getDimension(R.dimen.round_info_child_padding_top), 0, 0);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder viewHolder, int section, int x, int y, boolean expand) {
        // Any section may be expanded or collapsed, wherever the touch lands.
        return true;
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int section, int viewType) {
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        String title;
        if (hasWarmup && section == 0) {
            title = context.getString(R.string.warmup);
        } else {
            if (titleResId > 0) {
                title = context.getString(titleResId);
            } else {
                // Numbering starts at 1 either way. With a warm-up, section 1 is titled round 1;
                // without one, section 0 is.
                title = context.getString(R.string.round_x, section + (hasWarmup ? 0 : 1));
            }
        }
        holder.headerView.setText(title.toUpperCase(Locale.getDefault()));
        boolean expanded = (holder.getExpandStateFlags() & 4) != 0;

        // The header is primary when the tested expand-state flag bit is set, and secondary
        // otherwise.
        if (expanded) {
            holder.headerView.setTextColor(primaryTextColor);
        } else {
            holder.headerView.setTextColor(secondaryTextColor);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int section, int position, int viewType) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        ExerciseDataSet set;
        // View type 0 marks the warm-up section, whose items always come from the first round of
        // firstWorkoutData.
        if (getGroupItemViewType(section) == 0) {
            set = firstWorkoutData.getRounds().get(0).get(position);
        } else {
            if (hasWarmup) {
                set = workoutData.getRounds().get(section - 1).get(position);
            } else {
                set = workoutData.getRounds().get(section).get(position);
            }
        }

        Exercise exercise = set.getExercise();

        if (set.getMetricType() == ExerciseMetric.DURATION) {
            String text = exercise.getExerciseName();
            // The name is replaced by the recovery label only when showRecovery is set, the item
            // is last in its section and the exercise id is "pause". getChildCount receives the
            // adapter section and applies the warm-up shift itself.
            if (showRecovery && position == getChildCount(section) - 1 && exercise.getExerciseId().equals("pause")) {
                text = context.getString(R.string.recovery);
            }
            // For a quantity of 30, the text is "30", then the short-seconds suffix, a space and
            // the name.
            holder.exerciseNameView.setText(set.getQuantity() + context.getString(R.string.second_short) + " " + text);

        } else {
            // Other metrics print the quantity before the name, for example "10 " followed by the
            // exercise name.
            holder.exerciseNameView.setText(String.format(Locale.getDefault(), "%d %s", set.getQuantity(), exercise.getExerciseName()));
        }

        if (position == selectedPosition && section == selectedSection) {
            holder.exerciseNameView.setTextColor(primaryTextColor);
        } else if (section > selectedSection || (section == selectedSection && position > selectedPosition)) {
            // The tertiary colour is resolved again on every bind rather than cached like the
            // other two.
            holder.exerciseNameView.setTextColor(ThemeUtil.resolveColor(android.R.attr.textColorTertiary, context));
        } else {
            holder.exerciseNameView.setTextColor(secondaryTextColor);
        }

    }
}
