/*
 * Feeds a RecyclerView with the exercises of the fitness-test workout, one row each. The
 * constructor takes the pause length, the exercise lookup map and the exercise beans of the first
 * round from FitnessTestWorkoutData. onBindViewHolder joins each bean to its Exercise.Row by id
 * and formats the durations, while onCreateViewHolder inflates rows whose views Butterknife binds
 * into ExerciseViewHolder.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.util.ResultsFormatter;

import java.util.List;
import java.util.Map;

public class FitnessTestExerciseAdapter extends RecyclerView.Adapter {

    /**
     * Rows keyed by exercise id; a bean id missing from this map yields null, and reading
     * exercise.name then throws.
     */
    private final Map<String, Exercise.Row> trainingDayExercises;
    private final List<TrainingPlanExerciseBean> planExerciseBeans;

    private final Context context;
    /**
     * One pause length shared by every row, formatted in the same unit as that row's exercise
     * duration.
     */
    private final int pauseDuration;

    public FitnessTestExerciseAdapter(Context context, FitnessTestWorkoutData workoutData){
        this.context = context;
        this.pauseDuration = workoutData.getPauseDuration();
        this.trainingDayExercises = workoutData.getTrainingDayExercises();
        // Only the first round is listed; a workout with no rounds throws here, and the cast
        // narrows the list element to Round.
        planExerciseBeans = ((Round) workoutData.getTrainingDay().getRounds().get(0)).getTrainingPlanExerciseBeans();
    }

    @Override
    public int getItemCount() {
        return planExerciseBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExerciseViewHolder exerciseViewHolder = (ExerciseViewHolder) holder;

        Exercise.Row exercise = trainingDayExercises.get(planExerciseBeans.get(position).getId());

        // Numbering is 1-based, so position 0 shows "1.".
        exerciseViewHolder.exerciseNumber.setText(String.valueOf(position + 1) + ".");

        exerciseViewHolder.exerciseName.setText(exercise.name);

        // The unit choice below also applies to the pause: a 120 s exercise shows minutes for both
        // values, while a 45 s exercise shows seconds for both, whatever the pause length is.
        int exerciseDuration = planExerciseBeans.get(position).getTargetDuration();

        // whole minutes are shown as minutes, anything else as seconds
        if (exerciseDuration % 60 == 0) {
            exerciseViewHolder.duration.setText(ResultsFormatter.formatMinutes(context, exerciseDuration));
            exerciseViewHolder.pauseDuration.setText(ResultsFormatter.formatMinutes(context, pauseDuration));
        } else {
            exerciseViewHolder.duration.setText(ResultsFormatter.formatSeconds(context, exerciseDuration));
            exerciseViewHolder.pauseDuration.setText(ResultsFormatter.formatSeconds(context, pauseDuration));
        }

        // The last row hides its pause because no rest follows the final exercise; the else branch
        // is needed since a recycled holder may still be GONE from an earlier last-row binding.
        if (position == getItemCount() - 1) {
            exerciseViewHolder.pauseContainer.setVisibility(View.GONE);
        } else {
            exerciseViewHolder.pauseContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets the right layout params.
        View exerciseView = LayoutInflater.from(parent.getContext()).inflate(2131624226, parent, false);
        return new ExerciseViewHolder(exerciseView);
    }

    /**
     * Holds the views of one row; ButterKnife.bind in the constructor fills the annotated fields,
     * so they are set before any onBindViewHolder call.
     */
    static class ExerciseViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131428423)
        protected TextView exerciseNumber;

        @BindView(2131428422)
        protected TextView exerciseName;

        @BindView(2131428421)
        protected TextView duration;

        @BindView(2131428424)
        protected View pauseContainer;

        @BindView(2131428425)
        protected TextView pauseDuration;


        public ExerciseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
