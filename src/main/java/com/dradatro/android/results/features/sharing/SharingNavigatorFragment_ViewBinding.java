/*
 * Wires the navigator fragment's container and sticky button into its fields and routes button
 * clicks to onStickyButtonClicked; unbind reverses both steps, and each binder instance may be
 * unbound once.
 */
package com.dradatro.android.results.features.sharing;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public class SharingNavigatorFragment_ViewBinding implements Unbinder {
    public SharingNavigatorFragment target;
    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    public View nextButtonClickView;

    @UiThread
    public SharingNavigatorFragment_ViewBinding(final SharingNavigatorFragment sharingNavigatorFragment, View view) {
        this.target = sharingNavigatorFragment;
        sharingNavigatorFragment.container = Utils.findRequiredViewAsType(view, R.id.sharingContainer, "field 'container'", FrameLayout.class);
        // Fetched untyped first because the view serves both the field and the click handler;
        // castView then checks that it is an RtButton.
        View nextButtonView = Utils.findRequiredView(view, R.id.stickyButton, "field 'nextButton' and method 'onStickyButtonClicked'");
        sharingNavigatorFragment.nextButton = Utils.castView(nextButtonView, R.id.stickyButton, "field 'nextButton'", RtButton.class);
        this.nextButtonClickView = nextButtonView;
        // The debouncing listener suppresses rapid repeat clicks, so a burst of taps reaches the
        // fragment handler once.
        nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                sharingNavigatorFragment.onStickyButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SharingNavigatorFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.container = null;
            target.nextButton = null;
            // Removing the listener drops the anonymous class's hold on the fragment through the
            // button.
            this.nextButtonClickView.setOnClickListener(null);
            this.nextButtonClickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
