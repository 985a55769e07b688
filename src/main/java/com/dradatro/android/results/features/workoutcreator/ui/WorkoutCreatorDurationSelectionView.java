/*
 * Shows a workout length in minutes on a card with a Material Slider and a value label, and maps
 * slider positions to minutes. A position of 0 or less shows minDuration. Any other position p is
 * snapped down to a multiple of seekBarStepSize and shows (p + 1) × durationSteps, capped at
 * maxDuration. The constructor inflates the layout, checks its required children and reads the
 * four limits from integer resources. Moving the slider runs sliderChangeListener, which relabels
 * and notifies timeSelectedListener, while setWorkoutMinutes goes the other way, turning minutes
 * into a slider position and relabelling.
 */
package com.dradatro.android.results.features.workoutcreator.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewWorkoutCreatorDurationSelectionBinding;

public class WorkoutCreatorDurationSelectionView extends RelativeLayout {
    public static final int INIT_MARKER;
    public ViewWorkoutCreatorDurationSelectionBinding binding;
    /**
     * Runs on each slider value change. The float is truncated to int before the snapping
     * division, so with step size 2 a value of 3.7 becomes 3, then 3 / 2 = 1, then 1 × 2 = 2, and
     * with durationSteps 5 the label reads (2 + 1) × 5 = 15.
     */
    public final Slider.OnChangeListener sliderChangeListener = new Slider.OnChangeListener() {
        @Override
        public final void onValueChange(Slider slider, float f, boolean z) {
            int i = WorkoutCreatorDurationSelectionView.INIT_MARKER;
            WorkoutCreatorDurationSelectionView workoutCreatorDurationSelectionView = WorkoutCreatorDurationSelectionView.this;
            // Snap the slider value to the configured step size
            int roundedSliderValue = Math.round((int) f / workoutCreatorDurationSelectionView.seekBarStepSize) * workoutCreatorDurationSelectionView.seekBarStepSize;
            int duration;
            if (roundedSliderValue <= 0) {
                duration = workoutCreatorDurationSelectionView.minDuration;
            } else {
                duration = (roundedSliderValue + 1) * workoutCreatorDurationSelectionView.durationSteps;
            }
            int maxDuration = workoutCreatorDurationSelectionView.maxDuration;
            if (duration > maxDuration) {
                duration = maxDuration;
            }
            workoutCreatorDurationSelectionView.binding.currentValue.setText(String.valueOf(duration));
            OnTimeSelectedListener onTimeSelectedListener = workoutCreatorDurationSelectionView.timeSelectedListener;
            // Without a listener only the label updates.
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeChanged(duration);
            }
        }
    };
    /**
     * Upper cap for any shown duration; larger computed values are replaced by it.
     */
    public int maxDuration;
    /**
     * Shown whenever the snapped position is 0 or below, and the one value setWorkoutMinutes maps
     * straight to position 0.
     */
    public int minDuration;
    /**
     * Minutes per slider position; setWorkoutMinutes divides by it, so it must not be zero.
     */
    public int durationSteps;
    /**
     * Snapping granularity in slider positions; both the listener and setWorkoutMinutes divide by
     * it, so zero would throw ArithmeticException.
     */
    public int seekBarStepSize;
    public OnTimeSelectedListener timeSelectedListener;

    static {
        INIT_MARKER = 0;
    }

    public interface OnTimeSelectedListener {
        void onTimeChanged(int minutes);
    }

    public WorkoutCreatorDurationSelectionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_workout_creator_duration_selection, this);
        int i = R.id.current_value;
        // Each required child is looked up in turn and i is moved to its id first, so a missing
        // child makes the exception at the end name exactly that id. max_caption, min_caption and
        // value_container are only checked for presence, not kept.
        TextView textView = (TextView) ViewBindings.findChildViewById(this, R.id.current_value);
        if (textView != null) {
            i = R.id.max_caption;
            if (((TextView) ViewBindings.findChildViewById(this, R.id.max_caption)) != null) {
                i = R.id.min_caption;
                if (((TextView) ViewBindings.findChildViewById(this, R.id.min_caption)) != null) {
                    i = R.id.seek_bar;
                    Slider slider = (Slider) ViewBindings.findChildViewById(this, R.id.seek_bar);
                    if (slider != null) {
                        i = R.id.value_container;
                        if (((LinearLayout) ViewBindings.findChildViewById(this, R.id.value_container)) != null) {
                            this.binding = new ViewWorkoutCreatorDurationSelectionBinding(this, textView, slider);
                            ViewCompat.setElevation(this, (float) getResources().getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.elevation_card));
                            this.binding.seekBar.addOnChangeListener(this.sliderChangeListener);
                            this.binding.seekBar.setCustomThumbDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar_thumb));
                            this.minDuration = getContext().getResources().getInteger(R.integer.workout_creator_min_duration);
                            this.maxDuration = getContext().getResources().getInteger(R.integer.workout_creator_max_duration);
                            this.durationSteps = getContext().getResources().getInteger(R.integer.workout_creator_steps);
                            this.seekBarStepSize = getContext().getResources().getInteger(R.integer.workout_creator_seek_bar_step_size);
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(i)));
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnProgressChangedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.timeSelectedListener = onTimeSelectedListener;
    }

    public void setWorkoutMinutes(int minutes) {
        int position;
        if (minutes == this.minDuration) {
            position = 0;
        } else {
            // Inverse of the listener's mapping using integer division: 30 minutes with steps 5
            // gives position 5. Any value below durationSteps, other than minDuration, gives a
            // negative position.
            position = (minutes / this.durationSteps) - 1;
        }
        this.binding.seekBar.setValue(position);
        TextView textView = this.binding.currentValue;
        // The label is recomputed with the listener's mapping rather than showing the given minutes, so 17 with
        // steps 5 and step size 1 displays 15, clamped to maxDuration.
        int roundedSliderValue = Math.round(position / this.seekBarStepSize) * this.seekBarStepSize;
        int duration;
        if (roundedSliderValue <= 0) {
            duration = this.minDuration;
        } else {
            duration = (roundedSliderValue + 1) * this.durationSteps;
        }
        int maxDuration = this.maxDuration;
        textView.setText(String.valueOf(duration > maxDuration ? maxDuration : duration));
    }
}
