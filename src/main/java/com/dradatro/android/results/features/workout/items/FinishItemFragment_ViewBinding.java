/*
 * Connects FinishItemFragment's view fields to views found under a root view, and clears them
 * again. The constructor lets the parent binding fill the base fields first, then looks up each
 * view by id with required lookups that fail when an id is absent. unbind nulls every field before
 * handing over to the parent, and a second call throws.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.ui.components.button.RtButton;

@SuppressWarnings("ALL")
public class FinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public FinishItemFragment target;

    @UiThread
    public FinishItemFragment_ViewBinding(FinishItemFragment target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredView(source, R2.id.finish_title, "field 'title'");
        target.background = Utils.findRequiredView(source, R2.id.finish_background, "field 'background'");
        target.caption = Utils.findRequiredView(source, R2.id.finish_caption, "field 'caption'");
        target.adaptTrainingPlanText = Utils.findRequiredViewAsType(source, R2.id.adapt_training_plan_text, "field 'adaptTrainingPlanText'", TextView.class);
        // The list order (easy, medium, hard) is what FinishItemFragment's index-based animations
        // and offsets depend on.
        target.buttons = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R2.id.finish_button_easy, "field 'buttons'", RtButton.class),
                Utils.findRequiredViewAsType(source, R2.id.finish_button_medium, "field 'buttons'", RtButton.class),
                Utils.findRequiredViewAsType(source, R2.id.finish_button_hard, "field 'buttons'", RtButton.class));
    }

    @Override
    public void unbind() {
        FinishItemFragment target = this.target;
        // Unbinding twice is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields is what makes FinishItemFragment's null checks skip work once its
        // view is gone.
        target.title = null;
        target.background = null;
        target.caption = null;
        target.adaptTrainingPlanText = null;
        target.buttons = null;

        super.unbind();
    }

}
