/*
 * Connects WeeklyFeedbackFragment to its layout: the constructor looks up the title view and the
 * four rating buttons in the given root view. It sets click listeners that call the fragment's
 * handlers. unbind reverses this once and clears every reference it set.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class WeeklyFeedbackFragment_ViewBinding implements Unbinder {
    /**
     * Also serves as the "still bound" flag; unbind sets it to null.
     */
    private WeeklyFeedbackFragment target;
    private View easyView;
    private View justRightView;
    private View hardButOkView;
    private View wayTooHardView;

    @UiThread
    public WeeklyFeedbackFragment_ViewBinding(final WeeklyFeedbackFragment target, View source) {
        this.target = target;
        // Throws if the id is missing from source; the quoted text names the field or method in
        // that error.
        target.weekTitle = Utils.findRequiredViewAsType(source, R.id.weekly_feedback_title, "field 'weekTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.easy, "method 'onEasyClicked'");
        this.easyView = view;
        // The debouncing listener drops a click that closely follows another, so a double tap
        // cannot run proceed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEasyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.just_right, "method 'onJustRightClicked'");
        this.justRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJustRightClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.hard_but_ok, "method 'onHardButOkClicked'");
        this.hardButOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHardButOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.way_too_hard, "method 'onWayTooHardClicked'");
        this.wayTooHardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWayTooHardClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeeklyFeedbackFragment target = this.target;
        // A second unbind call fails here instead of dereferencing listener views that were
        // already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Drops the fragment's view reference so it does not keep a detached layout alive.
        target.weekTitle = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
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
