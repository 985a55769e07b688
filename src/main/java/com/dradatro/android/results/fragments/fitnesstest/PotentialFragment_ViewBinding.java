/*
 * Looks up each of PotentialFragment's view fields by id in a source view and routes the get-plan
 * button's clicks to onGetPlanClicked. The constructor fills the fields; unbind nulls them and
 * detaches the listener, so the two calls must alternate once each.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.PotentialItemView;

public class PotentialFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks bindings already cleared.
     */
    private PotentialFragment target;
    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View getPlanButton;

    @UiThread
    public PotentialFragment_ViewBinding(final PotentialFragment target, View source) {
        this.target = target;
        // Each lookup fails if the id is absent or its view has another type, naming the field in
        // the message.
        target.motivationText = Utils.findRequiredViewAsType(source, 2132018325, "field 'motivationText'", TextView.class);
        target.itemViewUpperBody = Utils.findRequiredViewAsType(source, 2132018326, "field 'itemViewUpperBody'", PotentialItemView.class);
        target.itemViewCoreBody = Utils.findRequiredViewAsType(source, 2132018327, "field 'itemViewCoreBody'", PotentialItemView.class);
        target.itemViewLowerBody = Utils.findRequiredViewAsType(source, 2132018328, "field 'itemViewLowerBody'", PotentialItemView.class);
        target.legendGrid = Utils.findRequiredViewAsType(source, 2132018329, "field 'legendGrid'", GridLayout.class);
        target.legendItem1 = Utils.findRequiredViewAsType(source, 2132018330, "field 'legendItem1'", TextView.class);
        target.legendItem2 = Utils.findRequiredViewAsType(source, 2132018331, "field 'legendItem2'", TextView.class);
        target.legendItem3 = Utils.findRequiredViewAsType(source, 2132018332, "field 'legendItem3'", TextView.class);
        target.legendItem4 = Utils.findRequiredViewAsType(source, 2132018333, "field 'legendItem4'", TextView.class);
        getPlanButton = Utils.findRequiredView(source, 2132017865, "method 'onGetPlanClicked'");
        // The debouncing listener drops a click arriving before the previous one has been handled,
        // so onGetPlanClicked runs once per tap.
        getPlanButton.setOnClickListener(new DebouncingOnClickListener() {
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so a second unbind reaches the exception above.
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
            // Detached so the button cannot call back into the fragment after unbinding.
            this.getPlanButton.setOnClickListener(null);
            this.getPlanButton = null;
        }
    }
}
