/*
 * Connects the disclaimer's "got it" view to RisksDisclaimerFragment.onGotItClicked and removes
 * that listener again on unbind; no fragment fields are assigned.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RisksDisclaimerFragment_ViewBinding implements Unbinder {
    private RisksDisclaimerFragment target;
    /**
     * Held so unbind can clear the listener, which captures the fragment.
     */
    private View gotItView;

    @UiThread
    public RisksDisclaimerFragment_ViewBinding(final RisksDisclaimerFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2132017931, "method 'onGotItClicked'");
        gotItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGotItClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RisksDisclaimerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind throw instead of repeating the cleanup.
        this.target = null;

        gotItView.setOnClickListener(null);
        gotItView = null;
    }
}
