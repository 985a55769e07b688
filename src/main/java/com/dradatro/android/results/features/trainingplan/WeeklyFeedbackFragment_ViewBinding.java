/*
 * Connects WeeklyFeedbackFragment to its layout. The constructor binds the week title text view
 * into the fragment and attaches a click listener to each of the four feedback buttons that calls
 * the matching fragment handler. Only the title becomes a fragment field; the buttons are kept
 * here solely so unbind can remove their listeners. unbind clears everything and may only be
 * called once.
 */
package com.dradatro.android.results.features.trainingplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class WeeklyFeedbackFragment_ViewBinding implements Unbinder
{
    /**
     * Nulled first in unbind, so a second unbind call sees null and throws.
     */
    private WeeklyFeedbackFragment target;
    private View easyView;
    private View justRightView;
    private View hardButOkView;
    private View wayTooHardView;

    @UiThread public WeeklyFeedbackFragment_ViewBinding(final WeeklyFeedbackFragment target, View source)
    {
        this.target = target;
        target.weekTitle = Utils.findRequiredViewAsType(source, R.id.week_feedback_week_text, "field 'weekTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.week_feedback_too_easy_button, "method 'onEasyClicked'");
        this.easyView = view;
        // The debouncing listener drops a repeat tap that arrives before the first has been
        // handled. This matters because every handler calls proceed, which finishes the training
        // week and the activity.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onEasyClicked();
            }
        });
        View view1 = Utils.findRequiredView(source, R.id.week_feedback_just_right_button, "method 'onJustRightClicked'");
        this.justRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onJustRightClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.week_feedback_too_hard_button, "method 'onHardButOkClicked'");
        this.hardButOkView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onHardButOkClicked();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.week_feedback_way_too_hard_button, "method 'onWayTooHardClicked'");
        this.wayTooHardView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onWayTooHardClicked();
            }
        });
    }

    @Override
    @CallSuper public void unbind()
    {
        WeeklyFeedbackFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.weekTitle = null;
            // Removing the listeners lets the views drop the reference to the fragment held by the
            // listener closures.
            this.easyView.setOnClickListener(null);
            this.easyView = null;
            this.justRightView.setOnClickListener(null);
            this.justRightView = null;
            this.hardButOkView.setOnClickListener(null);
            this.hardButOkView = null;
            this.wayTooHardView.setOnClickListener(null);
            this.wayTooHardView = null;
        }
    }
}
