/*
 * Binds the navigator's container, sticky next button and optional share fab into a
 * SharingNavigatorFragment and routes their clicks to onStickyButtonClicked and onShareClicked.
 * The container and button are required, while the fab may be absent from the layout. unbind
 * clears the fields and detaches the listeners, and it can run only once.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.FloatingActionButton;

public class SharingNavigatorFragment_ViewBinding implements Unbinder {
    private SharingNavigatorFragment target;
    private View nextButtonView;
    /**
     * Stays null when the layout has no fab, which unbind checks before clearing.
     */
    private View fabView;

    @UiThread
    public SharingNavigatorFragment_ViewBinding(final SharingNavigatorFragment target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, 2132017962, "field 'container'", FrameLayout.class);
        view = Utils.findRequiredView(source, 2132017963, "field 'nextButton' and method 'onStickyButtonClicked'");
        target.nextButton = Utils.castView(view, 2132017963, "field 'nextButton'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStickyButtonClicked();
            }
        });
        // A plain lookup without the required check: a missing fab leaves the field null and no
        // listener is attached.
        view = source.findViewById(2132017965);
        target.fab = Utils.castView(view, 2132017965, "field 'fab'", FloatingActionButton.class);
        if (view != null) {
            fabView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onShareClicked();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SharingNavigatorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.container = null;
        target.nextButton = null;
        target.fab = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        if (fabView != null) {
            fabView.setOnClickListener(null);
            fabView = null;
        }
    }
}
