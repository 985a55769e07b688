/*
 * Shows the details of a creator-built workout as an expandable list: a header group with chosen
 * body parts and the exercise and pause durations, followed by exercise groups. The constructor
 * turns checked body-part values into display names once, and bindHeaderViewHolder renders them as
 * rows in a flow layout on each bind. The parent adapter supplies data, otherData, activity,
 * headerPosition and roundsOffset, and this class overrides its summary, layout, group count and
 * binding steps. In a non-header group, the last child is relabelled with a duration and unit text
 * when its exercise id equals the string that decode builds.
 */
package com.dradatro.android.results.adapter;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.layout.FlowLayout;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.CreatorWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.util.ResultsFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Adapter for the workout details view of a workout that was previously created in the creator.
 */
public class CreatorWorkoutDetailAdapter extends WorkoutDetailAdapter {

    /**
     * Header holder, non-static because it reads the enclosing adapter's activity to size its
     * header container.
     */
    class BodyPartsViewHolder extends AbstractExpandableItemViewHolder {

        @BindView(R.id.bodyPartsContainer)
        FlowLayout bodyPartsContainer;

        @BindView(R.id.exerciseLabel)
        TextView exerciseLabel;

        @BindView(R.id.pauseLabel)
        TextView pauseLabel;

        @BindView(R.id.headerContainer)
        LinearLayout headerContainer;

        public BodyPartsViewHolder(View view) {
            super(view);
            // Binding has to come first, since headerContainer stays null until ButterKnife
            // assigns it.
            ButterKnife.bind(this, view);

            Resources resources = activity.getResources();
            float imageHeight = resources.getDimension(R.dimen.rtw_gx_workout_sample_image_height);
            // The minimum height is the sample image height minus the action bar height, truncated
            // to int; for example, 300.5 − 56 gives 244.
            int dimension = (int) (imageHeight - resources.getDimension(R.dimen.abc_action_bar_default_height));
            headerContainer.setMinimumHeight(dimension);
        }

    }

    /**
     * Characters that decode copies by offset and length, so any params range must stay within
     * these five entries.
     */
    private static char[] encodedChars = {'2', 'l', 't', 'k', 'h'};

    /**
     * Display names for the header, filled only in the constructor and read on every header bind.
     */
    private Collection<String> bodyPartNames;

    public CreatorWorkoutDetailAdapter(FragmentActivity fragmentActivity, WorkoutData workoutData, WorkoutData otherWorkoutData, HashSet<String> hashSet, HashSet<String> checkedBodyParts, boolean carefulSport) {
        super(fragmentActivity, workoutData, otherWorkoutData, hashSet);
        this.bodyPartNames = new ArrayList();
        // A careful-sport workout shows just the careful-exercises name and never reads
        // checkedBodyParts.
        if (carefulSport) {
            this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_careful_exercises));
            return;
        }
        // Each value is compared with five resource values and mapped to its display name; values
        // matching none are dropped. The order follows the set's iteration order, which for a
        // HashSet is not insertion order.
        for (String bodyPart : checkedBodyParts) {
            if (bodyPart.equals(fragmentActivity.getString(R.string.bodyPartValue_upper_legs))) {
                this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_upper_legs));
            } else if (bodyPart.equals(fragmentActivity.getString(R.string.bodyPartValue_lower_legs))) {
                this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_lower_legs));
            } else if (bodyPart.equals(fragmentActivity.getString(R.string.bodyPartValue_upper_body))) {
                this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_upper_body));
            } else if (bodyPart.equals(fragmentActivity.getString(R.string.bodyPartValue_core))) {
                this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_core));
            } else if (bodyPart.equals(fragmentActivity.getString(R.string.bodyPartValue_arms))) {
                this.bodyPartNames.add(fragmentActivity.getString(R.string.body_part_name_arms));
            }
        }
    }

    /**
     * Decodes an obfuscated string constant stored in {@link #encodedChars}.
     */
    private static String decode(int[] params, byte[] bits) {
        // params holds offset, length, shift and rotation in that order; bits needs at least
        // length entries.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);
        char[] decoded = new char[length];
        char previous = 0;
        // Each output char is twice its input char minus the previous output, plus one where bits
        // is 1, so every char depends on the one before; for inputs 10 and 20 with bits 1 and 0,
        // the outputs are 21 and 40 − 21 = 19.
        for (int i = 0; i < length; i++) {
            if (bits[i] == 1) {
                decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
            } else {
                decoded[i] = (char) ((chars[i] << 1) - previous);
            }
            previous = decoded[i];
        }
        // Rotates left by rotation places, moving the first rotation chars to the end; for
        // example, abcde rotated by 2 becomes cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - rotation, rotation);
            System.arraycopy(copy, rotation, decoded, 0, length - rotation);
        }
        // The rotated chars are then reversed, and any positive shift is subtracted from each one.
        char[] reversed = new char[length];
        for (int i = 0; i < length; i++) {
            reversed[i] = decoded[length - i - 1];
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                reversed[i] -= shift;
            }
        }
        return new String(reversed);
    }

    @Override
    protected final String getRoundsSummary(int groupPosition, int childPosition) {
        // Both positions are ignored and the plural is chosen by the round count; for example, 3
        // rounds of 4 exercises selects the form for 3 and fills in 3 and 4. data must be a
        // CreatorWorkoutData, or the cast throws.
        int numberOfRounds = ((CreatorWorkoutData) this.data).getNumberOfRounds();
        int numberOfExercisesPerRound = ((CreatorWorkoutData) this.data).getNumberOfExercisesPerRound();
        return this.activity.getResources().getQuantityString(R.plurals.workout_creator_workout_round_summary_detail, numberOfRounds,
                numberOfRounds, numberOfExercisesPerRound);
    }

    @Override
    protected final void bindHeaderViewHolder(AbstractExpandableItemViewHolder abstractExpandableItemViewHolder) {
        super.bindHeaderViewHolder(abstractExpandableItemViewHolder);
        BodyPartsViewHolder bodyPartsViewHolder = (BodyPartsViewHolder) abstractExpandableItemViewHolder;
        // Holders are recycled, so old rows are removed first; otherwise the names would pile up
        // with each rebind.
        bodyPartsViewHolder.bodyPartsContainer.removeAllViews();
        for (String text : this.bodyPartNames) {
            // A separate row is inflated for each name, and only its view with id name goes into
            // the flow layout.
            TextView textView = (TextView) LayoutInflater.from(this.activity).inflate(R.layout.row_body_part, null).findViewById(R.id.name);
            textView.setText(text);
            bodyPartsViewHolder.bodyPartsContainer.addView(textView);
        }
        int exerciseDurationSeconds = ((CreatorWorkoutData) this.data).getExerciseDurationSeconds();
        int exercisePauseDurationSeconds = ((CreatorWorkoutData) this.data).getExercisePauseDurationSeconds();
        // Html.fromHtml lets the format strings carry markup around the formatted duration.
        bodyPartsViewHolder.exerciseLabel.setText(Html.fromHtml(this.activity.getString(R.string.rtw_dashboard_duration,
                ResultsFormatter.formatDuration(this.activity, exerciseDurationSeconds))));
        bodyPartsViewHolder.pauseLabel.setText(Html.fromHtml(this.activity.getString(R.string.rtw_dashboard_rest,
                ResultsFormatter.formatDuration(this.activity, exercisePauseDurationSeconds))));
    }

    @Override
    protected final boolean isHeaderVisible() {
        return true;
    }

    @Override
    public final int getGroupCount() {
        // There are two groups, or three when otherData is non-null.
        return ((this.otherData != null ? 1 : 0) + 1) + 1;
    }

    @Override
    public final boolean isExpandable() {
        return true;
    }

    @Override
    protected final int getChildLayoutId() {
        return R.layout.item_exercise_creator_workout;
    }

    @Override
    public final void bindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, int viewType) {
        // Every child is bound as an exercise row, so child holders must be BaseExerciseViewHolder
        // instances.
        bindExerciseViewHolder((BaseExerciseViewHolder) viewHolder, groupPosition, childPosition, viewType);
    }

    @Override
    protected final AbstractExpandableItemViewHolder createViewHolder(View view) {
        // Header holders are created as BodyPartsViewHolder, which bindHeaderViewHolder later
        // casts back to.
        return new BodyPartsViewHolder(view);
    }

    @Override
    public final void bindExerciseViewHolder(BaseExerciseViewHolder baseExerciseViewHolder, int groupPosition, int childPosition, int viewType) {
        // The parent binds the row first; the steps below can only overwrite its name text.
        super.bindExerciseViewHolder(baseExerciseViewHolder, groupPosition, childPosition, viewType);
        boolean matches;
        // The header group keeps the parent's binding unchanged.
        if (groupPosition != this.headerPosition) {
            matches = true;
        } else {
            matches = false;
        }
        switch (matches ? 1 : 0) {
            case 0:
                return;
            default:
                // Only the last child of a group can be relabelled; earlier children return here.
                if (childPosition == getChildCount(groupPosition) - 1) {
                    matches = true;
                } else {
                    matches = false;
                }
                switch (matches ? 1 : 0) {
                    case 0:
                        return;
                    default:
                        // Subtracting roundsOffset turns the list group into a round index; for
                        // example, group 2 with an offset of 1 reads round 1.
                        TrainingPlanExerciseBean trainingPlanExerciseBean =
                                (TrainingPlanExerciseBean) ((Round) this.data.getTrainingDay().getRounds()
                                        .get(groupPosition - this.roundsOffset)).getTrainingPlanExerciseBeans().get(childPosition);
                        Exercise.Row row = (Exercise.Row) this.data.getTrainingDayExercises().get(trainingPlanExerciseBean.getId());
                        // The label is replaced only when the row id equals, ignoring case, the
                        // string decode builds from all five encodedChars with no shift or
                        // rotation.
                        boolean idMatches = row.id.equalsIgnoreCase(decode(new int[]{0, 5, 0, 0}, new byte[]{1, 0, 0, 0, 1}).intern());
                        switch (idMatches ? 1 : 0) {
                            case 0:
                                return;
                            default:
                                String durationPrefix;
                                boolean hasTargetDuration;
                                // The prefix appears only for a positive target duration: 30 gives
                                // "30", the short seconds text and a space before the unit text,
                                // while zero or less gives the unit text alone.
                                if (trainingPlanExerciseBean.getTargetDuration() > 0) {
                                    hasTargetDuration = true;
                                } else {
                                    hasTargetDuration = false;
                                }
                                switch (hasTargetDuration ? 1 : 0) {
                                    case 0:
                                        durationPrefix = "";
                                        break;
                                    default:
                                        durationPrefix = new StringBuilder().append(trainingPlanExerciseBean.getTargetDuration()).append(this.activity.getString(R.string.seconds_short)).append(" ").toString();
                                        break;
                                }
                                CharSequence label = new StringBuilder().append(durationPrefix).append(this.activity.getString(R.string.unit)).toString();
                                baseExerciseViewHolder.name.setText(label);
                                return;
                        }
                }
        }
    }
}
