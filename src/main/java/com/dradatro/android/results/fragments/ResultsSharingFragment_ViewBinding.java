/*
 * Wires the sharing screen's views into a ResultsSharingFragment and routes clicks on the share
 * button and the take-photo view to the fragment's handlers. The constructor looks up each view by
 * id in the given root and assigns the fragment's fields. It keeps the two clickable views so
 * unbind can detach their listeners later. unbind may run once per binding; it clears the fields
 * and listeners so the fragment stops holding the view tree.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.common.ui.view.FloatingActionButton;
import com.dradatro.android.results.ui.sharing.SharingScrollImageFrameLayout;

public class ResultsSharingFragment_ViewBinding implements Unbinder {
    private ResultsSharingFragment target;
    /**
     * Kept only so unbind can remove the click listener; the fragment's own fab field is cleared
     * separately.
     */
    private View fabView;
    private View takePhotoView;

    @UiThread
    public ResultsSharingFragment_ViewBinding(final ResultsSharingFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, when the id is absent or the view has
        // another type.
        target.imageContainer = Utils.findRequiredViewAsType(source, 2132018305, "field 'imageContainer'", ViewGroup.class);
        target.sharingScrollImageFrameLayout = Utils.findRequiredViewAsType(source, 2132018307, "field 'sharingScrollImageFrameLayout'", SharingScrollImageFrameLayout.class);
        target.scrollIndicatorContainer = Utils.findRequiredViewAsType(source, 2132018308, "field 'scrollIndicatorContainer'", ViewGroup.class);
        target.scrollIndicator = Utils.findRequiredViewAsType(source, 2132018309, "field 'scrollIndicator'", ImageView.class);
        target.scrollIndicatorText = Utils.findRequiredViewAsType(source, 2132018310, "field 'scrollIndicatorText'", TextView.class);
        target.sharingSummaryView = Utils.findRequiredViewAsType(source, 2132018306, "field 'sharingSummaryView'", ImageView.class);
        // One lookup serves both the fab field and its click handler, so the listener goes on that
        // same view.
        view = Utils.findRequiredView(source, 2132018313, "field 'fab' and method 'onShareClick'");
        target.fab = Utils.castView(view, 2132018313, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // The debouncing listener lets one click through and ignores more until it re-enables
        // itself, so a quick double tap shares once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        // The take-photo view is bound only for its click; the fragment keeps no field for it.
        view = Utils.findRequiredView(source, 2132018312, "method 'onTakePhotoClicked'");
        takePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakePhotoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultsSharingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of touching the cleared fields
        // again.
        this.target = null;

        target.imageContainer = null;
        target.sharingScrollImageFrameLayout = null;
        target.scrollIndicatorContainer = null;
        target.scrollIndicator = null;
        target.scrollIndicatorText = null;
        target.sharingSummaryView = null;
        target.fab = null;

        // Removing the listeners drops the anonymous classes that capture the fragment.
        fabView.setOnClickListener(null);
        fabView = null;
        takePhotoView.setOnClickListener(null);
        takePhotoView = null;
    }
}
