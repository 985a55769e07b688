/*
 * Connects the questions fragment to its layout, binding the pager, the next button and the button
 * container, and routing taps on three buttons (next, start now, later) to fragment callbacks. The
 * constructor stores each clickable view in its own field, because unbind must reach those views
 * later to detach their listeners. unbind clears the target, nulls the three fragment fields and
 * removes all three listeners. It must follow the constructor and may run only once.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.R;

public class FitnessTestQuestionsFragment_ViewBinding implements Unbinder {
    private FitnessTestQuestionsFragment target;
    /**
     * These hold the clickable views for unbind; the start-now and later buttons have no field on
     * the fragment, so this binding is the only holder.
     */
    private View viewLater;
    private View viewNext;
    private View viewStartTest;

    @UiThread
    public FitnessTestQuestionsFragment_ViewBinding(final FitnessTestQuestionsFragment target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_question_pager, "field 'viewPager'", DradatroViewPager.class);
        // One view serves as both the next field and a click source; castView then checks that it
        // really is a Button.
        View view = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_next, "field 'next' and method 'onNextClicked'");
        target.next = Utils.castView(view, R.id.fragment_fitness_test_question_next, "field 'next'", Button.class);
        this.viewNext = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap is
        // still pending, so a quick double tap calls onNextClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked();
            }
        });
        target.buttonContainer = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_button_container, "field 'buttonContainer'");
        // The start-now view is looked up only to attach its click handler; the fragment never
        // stores it.
        View startTestView = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_startnow, "method 'onStartTestClicked'");
        this.viewStartTest = startTestView;
        startTestView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartTestClicked();
            }
        });
        // The later button follows the same click-only pattern, calling onLaterClicked.
        View laterView = Utils.findRequiredView(source, R.id.fragment_fitness_test_question_later, "method 'onLaterClicked'");
        this.viewLater = laterView;
        laterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLaterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestQuestionsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.viewPager = null;
            target.next = null;
            target.buttonContainer = null;
            // Removing each listener drops the anonymous class's captured reference to the
            // fragment, so views that outlive the binding no longer call into it.
            this.viewNext.setOnClickListener(null);
            this.viewNext = null;
            this.viewStartTest.setOnClickListener(null);
            this.viewStartTest = null;
            this.viewLater.setOnClickListener(null);
            this.viewLater = null;
        }
    }
}
