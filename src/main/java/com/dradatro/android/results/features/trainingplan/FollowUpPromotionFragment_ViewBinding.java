/*
 * Wires a FollowUpPromotionFragment to its inflated layout. The constructor looks up two text
 * views and two buttons by id, stores them in the fragment's fields, and routes each button's
 * clicks to the matching fragment method. The two clickable views are also kept here so that
 * unbind can detach their listeners. unbind may run at most once, and after it the fragment's view
 * fields are null.
 */
package com.dradatro.android.results.features.trainingplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class FollowUpPromotionFragment_ViewBinding implements Unbinder
{
    /**
     * Set in the constructor and nulled by unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private FollowUpPromotionFragment target;
    private View startTrainingPlanView;
    private View retakeFitnessTestView;

    @UiThread public FollowUpPromotionFragment_ViewBinding(final FollowUpPromotionFragment target, View source)
    {
        this.target = target;
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_follow_up_promotion_header, "field 'txtHeader'", TextView.class);
        target.txtSubLine = Utils.findRequiredViewAsType(source, R.id.txt_follow_up_promotion_subline, "field 'txtSubLine'", TextView.class);
        // Fails with an exception naming the field and method when the id is absent from the
        // layout, so a layout edit that drops this button shows up at bind time rather than as a
        // null later.
        View view = Utils.findRequiredView(source, R.id.btn_follow_up_promotion_start_training, "field 'btnStartTrainingPlan' and method 'onStartTrainingPlanClicked'");
        target.btnStartTrainingPlan = Utils.castView(view, R.id.btn_follow_up_promotion_start_training, "field 'btnStartTrainingPlan'", Button.class);
        this.startTrainingPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onStartTrainingPlanClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_follow_up_promotion_retake_fitness_test, "field 'btnRetakeFitnessTest' and method 'onRetakeFitnessTestClicked'");
        // Cast to TextView, so the layout element may be any TextView subclass, a Button included.
        target.btnRetakeFitnessTest = Utils.castView(view2, R.id.btn_follow_up_promotion_retake_fitness_test, "field 'btnRetakeFitnessTest'", TextView.class);
        this.retakeFitnessTestView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onRetakeFitnessTestClicked();
            }
        });
    }

    @Override
    @CallSuper public void unbind()
    {
        FollowUpPromotionFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.txtHeader = null;
            target.txtSubLine = null;
            target.btnStartTrainingPlan = null;
            target.btnRetakeFitnessTest = null;
            this.startTrainingPlanView.setOnClickListener(null);
            this.startTrainingPlanView = null;
            this.retakeFitnessTestView.setOnClickListener(null);
            this.retakeFitnessTestView = null;
        }
    }
}
