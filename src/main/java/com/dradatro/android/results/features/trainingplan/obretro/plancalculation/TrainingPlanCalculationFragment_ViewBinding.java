/*
 * Binds four views of a training plan calculation fragment. The constructor looks up each view by
 * resource id inside the given root and stores it in the matching field of the fragment. unbind
 * later clears those fields and the target reference.
 */
package com.dradatro.android.results.features.trainingplan.obretro.plancalculation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public final class TrainingPlanCalculationFragment_ViewBinding implements Unbinder {
    public TrainingPlanCalculationFragment target;

    @UiThread
    public TrainingPlanCalculationFragment_ViewBinding(TrainingPlanCalculationFragment trainingPlanCalculationFragment, View view) {
        this.target = trainingPlanCalculationFragment;
        int i = R.id.plan_calc_scrollview;
        // The quoted field name only labels the error raised when the id is absent from the layout
        // or the view is not of the requested type.
        trainingPlanCalculationFragment.scrollView = Utils.findRequiredViewAsType(view, i, "field 'scrollView'", ScrollView.class);
        int i2 = R.id.plan_calc_text;
        trainingPlanCalculationFragment.text = Utils.findRequiredViewAsType(view, i2, "field 'text'", TextView.class);
        int i3 = R.id.card;
        trainingPlanCalculationFragment.card = Utils.findRequiredViewAsType(view, i3, "field 'card'", CardView.class);
        int i4 = R.id.itemsContainer;
        trainingPlanCalculationFragment.itemsContainer = Utils.findRequiredViewAsType(view, i4, "field 'itemsContainer'", ViewGroup.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TrainingPlanCalculationFragment trainingPlanCalculationFragment = this.target;
        // The null target marks a binding that was already cleared, so a second unbind call throws
        // instead of silently passing.
        if (trainingPlanCalculationFragment != null) {
            // Clearing target before the fields makes any later unbind call take the throwing
            // branch.
            this.target = null;
            trainingPlanCalculationFragment.scrollView = null;
            trainingPlanCalculationFragment.text = null;
            trainingPlanCalculationFragment.card = null;
            trainingPlanCalculationFragment.itemsContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
