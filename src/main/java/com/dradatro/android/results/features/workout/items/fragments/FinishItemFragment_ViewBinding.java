/*
 * Binds a FinishItemFragment's views directly on the base bindings, without the workout-level
 * views. Every one of its own lookups is required, so the layout must contain each id or
 * construction throws. unbind nulls these fields, including the button list, before the base
 * unbind clears the shared ones.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.ui.components.button.RtButton;

public class FinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    public FinishItemFragment boundFinishItemFragment;

    @UiThread
    public FinishItemFragment_ViewBinding(FinishItemFragment finishItemFragment, View view) {
        super(finishItemFragment, view);
        this.boundFinishItemFragment = finishItemFragment;
        finishItemFragment.title = Utils.findRequiredView(view, 2131428305, "field 'title'");
        finishItemFragment.background = Utils.findRequiredView(view, 2131428300, "field 'background'");
        finishItemFragment.caption = Utils.findRequiredView(view, 2131428304, "field 'caption'");
        finishItemFragment.adaptTrainingPlanText = Utils.findRequiredViewAsType(view, 2131428299, "field 'adaptTrainingPlanText'", TextView.class);
        // The three required buttons are gathered into one list. listFilteringNull would drop null
        // entries, but required lookups throw rather than return null, so all three are kept. The
        // list order follows the argument order.
        finishItemFragment.buttons = Utils.listFilteringNull(Utils.findRequiredViewAsType(view, 2131428301, "field 'buttons'", RtButton.class), Utils.findRequiredViewAsType(view, 2131428303, "field 'buttons'", RtButton.class), Utils.findRequiredViewAsType(view, 2131428302, "field 'buttons'", RtButton.class));
    }

    @Override // com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        FinishItemFragment finishItemFragment = this.boundFinishItemFragment;
        if (finishItemFragment != null) {
            // The bound field is set to null first, so a second unbind reaches the exception
            // below.
            this.boundFinishItemFragment = null;
            finishItemFragment.title = null;
            finishItemFragment.background = null;
            finishItemFragment.caption = null;
            finishItemFragment.adaptTrainingPlanText = null;
            finishItemFragment.buttons = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
