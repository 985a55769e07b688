/*
 * Binds the fragment's views and click handlers, and releases them again. bind looks up each view
 * id in the source, casts it to the field's type and stores it on the target. It also attaches
 * debouncing click listeners that call back into the target's handler methods. unbind clears the
 * same ten view fields so the fragment no longer holds the views. The description strings passed
 * to findRequiredView and castView only label the field or method in the error raised when a
 * lookup or cast fails.
 */
package com.dradatro.android.results.fragments;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.common.R;

/**
 * Binds the views and click handlers of ObreTroFragment. findRequiredView fails when a view is
 * missing from the layout, so every id here must exist in it.
 */
public class ObreTroFragment$$ViewBinder<T extends ObreTroFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup and cast gets the same id and label, so a view whose type differs from the
        // field type fails here, at bind time.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.cardioSeekBar = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.cardio_seek_bar, "field 'cardioSeekBar'"), R.id.cardio_seek_bar, "field 'cardioSeekBar'");
        target.cardioTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cardio_time, "field 'cardioTime'"), R.id.cardio_time, "field 'cardioTime'");
        target.cardioSwitch = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.cardio_switch, "field 'cardioSwitch'"), R.id.cardio_switch, "field 'cardioSwitch'");
        target.button3 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_workouts_3, "field 'button3'"), R.id.rb_workouts_3, "field 'button3'");
        target.button4 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_workouts_4, "field 'button4'"), R.id.rb_workouts_4, "field 'button4'");
        target.button5 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_workouts_5, "field 'button5'"), R.id.rb_workouts_5, "field 'button5'");
        target.workoutCountGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rb_workout_group, "field 'workoutCountGroup'"), R.id.rb_workout_group, "field 'workoutCountGroup'");
        // The start button is looked up once and used twice, for the startButton field and for its
        // click listener, so both refer to the same view.
        View view = (View) finder.findRequiredView(source, R.id.button_start, "field 'startButton' and method 'onStartButtonClicked'");
        target.startButton = (Button) finder.castView(view, R.id.button_start, "field 'startButton'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the pending one has
        // run, so a quick double tap on start calls onStartButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onStartButtonClicked(clickedView);
            }
        });
        target.cardioIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cardio_icon, "field 'cardioIcon'"), R.id.cardio_icon, "field 'cardioIcon'");
        ((View) finder.findRequiredView(source, R.id.button_why_cardio, "method 'onCardioButtonClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCardioButtonClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.cardio_toggle_container, "method 'onCardioToggleContainerClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCardioToggleContainerClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are nulled here; the click listeners set in bind stay on their views and
        // keep their reference to the target.
        target.title = null;
        target.cardioSeekBar = null;
        target.cardioTime = null;
        target.cardioSwitch = null;
        target.button3 = null;
        target.button4 = null;
        target.button5 = null;
        target.workoutCountGroup = null;
        target.startButton = null;
        target.cardioIcon = null;
    }
}
