/*
 * Lists the first round's assessment exercises in a RecyclerView. Each row shows a 1-based number,
 * the exercise name, its target duration and the shared pause duration. The constructor keeps the
 * pause, the exercise map and the bean list, and each bind looks up an exercise row by its bean's
 * id.
 */
package com.dradatro.android.results.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.AssessmentWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.util.ResultsFormatter;

import java.util.List;
import java.util.Map;

public class AssessmentTestExerciseAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final int pauseDuration;
    /**
     * Keyed by exercise id; bindExercise looks up each bean's id here.
     */
    private final Map<String, Exercise.Row> exercises;
    private final List<TrainingPlanExerciseBean> exerciseBeans;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindExercise((ExerciseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createExerciseViewHolder(viewGroup, viewType);
    }

    public AssessmentTestExerciseAdapter(Context context, AssessmentWorkoutData workoutData) {
        this.context = context;
        this.pauseDuration = workoutData.getPauseDuration();
        this.exercises = workoutData.getTrainingDayExercises();
        // Only the first round is listed; the row count comes from this list.
        this.exerciseBeans = ((Round) workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans();
    }

    public ExerciseViewHolder createExerciseViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ExerciseViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968795, parent, false));
    }

    public void bindExercise(ExerciseViewHolder holder, int position) {
        // Each bean's id must be present in the exercise map, since the name is read from the
        // lookup result.
        Exercise.Row exercise = this.exercises.get(this.exerciseBeans.get(position).getId());
        // Numbering is 1-based: position 0 shows "1.".
        holder.exerciseNumber.setText((position + 1) + ".");
        holder.exerciseName.setText(exercise.name);
        holder.duration.setText(ResultsFormatter.a(this.context, this.exerciseBeans.get(position).getTargetDuration()));
        holder.pauseDuration.setText(ResultsFormatter.a(this.context, this.pauseDuration));
        // No pause follows the last exercise
        if (position == getItemCount() - 1) {
            // With 5 exercises, position 4 hides the pause row (8 = GONE). The else branch must
            // show it again because recycled rows may arrive hidden.
            holder.pauseContainer.setVisibility(8);
        } else {
            holder.pauseContainer.setVisibility(0);
        }
    }

    @Override
    public int getItemCount() {
        return this.exerciseBeans.size();
    }

    static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.exercise_number)
        protected TextView exerciseNumber;
        @Bind(R.id.exercise_name)
        protected TextView exerciseName;
        @Bind(R.id.duration_text)
        protected TextView duration;
        @Bind(R.id.pause_container)
        protected View pauseContainer;
        @Bind(R.id.pause_duration)
        protected TextView pauseDuration;

        public ExerciseViewHolder(View view) {
            super(view);
            // Fills the @Bind fields from the inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
