/*
 * Binds the finished-plan activity's views by id and routes taps on its two buttons to
 * onNotShareClicked and onShareClicked. The constructor fills the activity's fields and attaches
 * debounced click listeners. unbind reverses this, clearing every field and listener, and can
 * succeed only once per binding.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.PurchaseAvatarView;
import com.dradatro.android.common.view.RaysView;
import com.dradatro.android.login.R;

public class TrainingPlanFinishedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already gone.
     */
    private TrainingPlanFinishedActivity target;
    /**
     * Kept so unbind can detach the click listener.
     */
    private View notShareClickView;
    private View shareClickView;

    @UiThread
    public TrainingPlanFinishedActivity_ViewBinding(final TrainingPlanFinishedActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is missing from source; the quoted text names the
        // field and method in that error.
        target.root = Utils.findRequiredView(source, R.id.activity_training_plan_finished_root_view, "field 'root'");
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.activity_training_plan_finished_avatar, "field 'avatarView'",
                PurchaseAvatarView.class);
        target.raysView = Utils.findRequiredViewAsType(source, R.id.activity_training_plan_finished_rays, "field 'raysView'",
                RaysView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.activity_training_plan_finished_title, "field 'title'",
                TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.activity_training_plan_finished_message, "field 'message'",
                TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.activity_training_plan_finished_not_share, "field 'notShareButton' and method 'onNotShareClicked'");
        target.notShareButton = view;
        notShareClickView = view;
        // DebouncingOnClickListener drops taps that closely follow a click, so a fast double tap
        // calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotShareClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_training_plan_finished_share, "field 'shareButton' and method 'onShareClicked'");
        target.shareButton = view;
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingPlanFinishedActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.root = null;
        target.avatarView = null;
        target.raysView = null;
        target.title = null;
        target.message = null;
        target.notShareButton = null;
        target.shareButton = null;
        // Removing the listeners stops the views from keeping the activity reachable.
        notShareClickView.setOnClickListener(null);
        notShareClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
    }
}
