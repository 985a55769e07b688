/*
 * Wires the views of a PotentialFragment layout into the fragment's fields and connects the plan
 * button to the fragment, then undoes both in unbind. The constructor looks up each required view
 * by id under the source view and assigns it straight to the target's package-visible fields.
 * unbind nulls those same fields and detaches the click listener. The binding keeps the target and
 * the button so unbind can reach them, and unbind works only once per binding.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class PotentialFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null here marks the binding as already
     * released.
     */
    private PotentialFragment target;
    /**
     * Kept only so unbind can remove the click listener the constructor set.
     */
    private View planButton;

    @UiThread
    public PotentialFragment_ViewBinding(final PotentialFragment target, View source) {
        this.target = target;
        target.motivationText = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_text_motivational, "field 'motivationText'", TextView.class);
        target.itemViewUpperBody = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_item_upper_body, "field 'itemViewUpperBody'", PotentialItemView.class);
        target.itemViewCoreBody = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_item_core, "field 'itemViewCoreBody'", PotentialItemView.class);
        target.itemViewLowerBody = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_item_lower_body, "field 'itemViewLowerBody'", PotentialItemView.class);
        target.legendGrid = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_grid_legend, "field 'legendGrid'", GridLayout.class);
        target.legendItem1 = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_legend_item_1, "field 'legendItem1'", TextView.class);
        target.legendItem2 = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_legend_item_2, "field 'legendItem2'", TextView.class);
        target.legendItem3 = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_legend_item_3, "field 'legendItem3'", TextView.class);
        target.legendItem4 = Utils.findRequiredViewAsType(source, R.id.fitness_test_potential_legend_item_4, "field 'legendItem4'", TextView.class);
        // The source parameter is reused to hold the button, so every lookup that needs the root
        // view has to come before this line.
        source = Utils.findRequiredView(source, R.id.fitness_test_potential_button_get_plan, "method 'onGetPlanClicked'");
        planButton = source;
        // The debouncing listener drops a click that arrives right after another handled click, so
        // a quick double tap calls onGetPlanClicked once.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGetPlanClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PotentialFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.motivationText = null;
            target.itemViewUpperBody = null;
            target.itemViewCoreBody = null;
            target.itemViewLowerBody = null;
            target.legendGrid = null;
            target.legendItem1 = null;
            target.legendItem2 = null;
            target.legendItem3 = null;
            target.legendItem4 = null;
            // Clearing the listener drops the anonymous class's reference to the fragment.
            this.planButton.setOnClickListener(null);
            this.planButton = null;
        }
    }
}
