/*
 * Wires WorkoutCreatorFinishItemFragment to its layout: the constructor looks up each required
 * view in source, stores it in the fragment's fields, and attaches click listeners that call
 * onEasyClick, onRightClick or onHardClick. The three button views are also kept here so that
 * unbind can remove those listeners and null every field it set before handing off to the base
 * binding's unbind.
 */
package com.dradatro.android.results.features.workoutcreator.workout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R;

public class WorkoutCreatorFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    public WorkoutCreatorFinishItemFragment target;

    /**
     * Held only so that unbind can detach their listeners after the fragment's references are
     * cleared.
     */
    public View easyButton;
    public View rightButton;
    public View hardButton;

    @UiThread
    public WorkoutCreatorFinishItemFragment_ViewBinding(final WorkoutCreatorFinishItemFragment target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
        target.caption = Utils.findRequiredView(source, R.id.caption, "field 'caption'");
        target.adaptTrainingPlanText = Utils.findRequiredViewAsType(source, R.id.adapt_training_plan_text, "field 'adaptTrainingPlanText'", TextView.class);
        View view;
        // The local view holds each button in turn for the listener call, while the field keeps it
        // for unbind.
        easyButton = view = Utils.findRequiredView(source, R.id.button_easy, "method 'onEasyClick'");
        // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
        // double tap does not post two finish events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEasyClick();
            }
        });
        rightButton = view = Utils.findRequiredView(source, R.id.button_right, "method 'onRightClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRightClick();
            }
        });
        hardButton = view = Utils.findRequiredView(source, R.id.button_hard, "method 'onHardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHardClick();
            }
        });
        // These are the same button views as above, listed easy, right, hard, so that the
        // fragment's index-based animations match the layout order.
        target.buttons = Utils.listFilteringNull(
                Utils.<TextView>findRequiredViewAsType(source, R.id.button_easy, "field 'buttons'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.button_right, "field 'buttons'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.button_hard, "field 'buttons'", TextView.class));
    }

    @Override
    public void unbind() {
        WorkoutCreatorFinishItemFragment target = this.target;
        // A second unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.background = null;
        target.caption = null;
        target.adaptTrainingPlanText = null;
        target.buttons = null;
        easyButton.setOnClickListener(null);
        easyButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
        hardButton.setOnClickListener(null);
        hardButton = null;
        super.unbind();
    }
}
