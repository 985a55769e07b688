/*
 * Connects an exercise row's five views to the matching ExerciseViewHolder fields. bind finds each
 * view by id in the source, fails if it is missing, and casts it to TextView where the field needs
 * one; unbind sets every field back to null.
 */
package com.dradatro.android.results.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradatro.android.gold.R;

public class AssessmentTestExerciseAdapter$ExerciseViewHolder$$ViewBinder<T extends AssessmentTestExerciseAdapter.ExerciseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.exerciseNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exercise_number, "field 'exerciseNumber'"), R.id.exercise_number, "field 'exerciseNumber'");
        target.exerciseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.exercise_name, "field 'exerciseName'"), R.id.exercise_name, "field 'exerciseName'");
        target.duration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.duration_text, "field 'duration'"), R.id.duration_text, "field 'duration'");
        // pauseContainer stays a plain View, so it is not cast.
        target.pauseContainer = (View) finder.findRequiredView(source, R.id.pause_container, "field 'pauseContainer'");
        target.pauseDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pause_duration, "field 'pauseDuration'"), R.id.pause_duration, "field 'pauseDuration'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.exerciseNumber = null;
        target.exerciseName = null;
        target.duration = null;
        target.pauseContainer = null;
        target.pauseDuration = null;
    }
}
