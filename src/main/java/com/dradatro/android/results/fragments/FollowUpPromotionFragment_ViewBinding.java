/*
 * Binds FollowUpPromotionFragment's views to their ids and routes clicks on its two buttons to the
 * fragment's handlers. The constructor fills the fragment's fields and keeps its own references to
 * the clickable views. unbind uses those references to detach the listeners, and it clears the
 * fragment's fields.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FollowUpPromotionFragment_ViewBinding implements Unbinder {
    private FollowUpPromotionFragment target;
    /**
     * Kept only so unbind can remove the click listener from the start button.
     */
    private View view2132018193;
    private View view2132018192;

    @UiThread
    public FollowUpPromotionFragment_ViewBinding(final FollowUpPromotionFragment target, View source) {
        this.target = target;
        target.txtHeader = Utils.findRequiredViewAsType(source, 2132017790, "field 'txtHeader'", TextView.class);
        target.txtSubLine = Utils.findRequiredViewAsType(source, 2132018191, "field 'txtSubLine'", TextView.class);
        // A required lookup: if the layout lacks this id the binding fails right away instead of
        // leaving a null field.
        View view = Utils.findRequiredView(source, 2132018193, "field 'btnStartTrainingPlan' and method 'onStartTrainingPlanClicked'");
        target.btnStartTrainingPlan = Utils.castView(view, 2132018193, "field 'btnStartTrainingPlan'", Button.class);
        this.view2132018193 = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so one
        // tap cannot start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartTrainingPlanClicked();
            }
        });
        view = Utils.findRequiredView(source, 2132018192, "field 'btnRetakeFitnessTest' and method 'onRetakeFitnessTestClicked'");
        target.btnRetakeFitnessTest = Utils.castView(view, 2132018192, "field 'btnRetakeFitnessTest'", TextView.class);
        this.view2132018192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetakeFitnessTestClicked();
            }
        });
    }

    /**
     * Can run only once: the cleared target marks the binding as finished, so a second call throws
     * IllegalStateException. Removing the listeners stops the views from keeping a reference to
     * the fragment after it is gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        FollowUpPromotionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.txtHeader = null;
            target.txtSubLine = null;
            target.btnStartTrainingPlan = null;
            target.btnRetakeFitnessTest = null;
            this.view2132018193.setOnClickListener(null);
            this.view2132018193 = null;
            this.view2132018192.setOnClickListener(null);
            this.view2132018192 = null;
        }
    }
}
