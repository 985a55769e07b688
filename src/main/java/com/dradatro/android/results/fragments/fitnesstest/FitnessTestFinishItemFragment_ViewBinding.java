/*
 * Connects FitnessTestFinishItemFragment's view fields and its done button to the inflated layout,
 * and clears them on unbind. The constructor looks up each required view by id, assigns it to the
 * matching field and routes done button clicks through a debouncing listener to onNextClicked.
 * unbind nulls the same fields, detaches the listener and calls the parent's unbind; a second call
 * throws because the target is already cleared.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.ui.R;

public class FitnessTestFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    private FitnessTestFinishItemFragment target;
    /**
     * Kept so that unbind can detach the click listener.
     */
    private View doneView;

    @UiThread
    public FitnessTestFinishItemFragment_ViewBinding(final FitnessTestFinishItemFragment target, View source) {
        // The parent binds its own fields first.
        super(target, source);
        this.target = target;
        // Each lookup throws an exception naming the field if the view is missing or has the wrong
        // type.
        target.item1 = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.rt_fragment_fitness_test_report_item_1, "field 'item1'", ViewGroup.class);
        target.item2 = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.rt_fragment_fitness_test_report_item_2, "field 'item2'", ViewGroup.class);
        target.item3 = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.rt_fragment_fitness_test_report_item_3, "field 'item3'", ViewGroup.class);
        target.item4 = (ViewGroup) Utils.findRequiredViewAsType(source, R.id.rt_fragment_fitness_test_report_item_4, "field 'item4'", ViewGroup.class);
        target.preview = Utils.findRequiredView(source, R.id.rt_fragment_fitness_test_report_preview, "field 'preview'");
        target.overlay = Utils.findRequiredView(source, R.id.rt_fragment_fitness_test_report_overlay, "field 'overlay'");
        target.title = (TextView) Utils.findRequiredViewAsType(source, R.id.rt_fragment_fitness_test_report_title, "field 'title'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rt_fragment_fitness_test_report_done, "method 'onNextClicked'");
        this.doneView = view;
        // Debouncing drops a click that arrives right after another, so one tap does not run
        // onNextClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNextClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FitnessTestFinishItemFragment target = this.target;
        if (target != null) {
            // The target is cleared first, so a repeated unbind reaches the exception below.
            this.target = null;
            target.item1 = null;
            target.item2 = null;
            target.item3 = null;
            target.item4 = null;
            target.preview = null;
            target.overlay = null;
            target.title = null;
            this.doneView.setOnClickListener(null);
            this.doneView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
