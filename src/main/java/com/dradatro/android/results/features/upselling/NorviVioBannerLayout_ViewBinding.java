/*
 * Wires a click handler onto a banner layout. The constructor finds the banner view by id, keeps
 * it in bannerView, and routes its clicks to the target's onClick. unbind removes the listener and
 * drops both references.
 */
package com.dradatro.android.results.features.upselling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class NorviVioBannerLayout_ViewBinding implements Unbinder {
    public NorviVioBannerLayout target;
    public View bannerView;

    @UiThread
    public NorviVioBannerLayout_ViewBinding(final NorviVioBannerLayout norviVioBannerLayout, View view) {
        this.target = norviVioBannerLayout;
        View findRequiredView = Utils.findRequiredView(view, R.id.norviVioBannerLayout, "method 'onClick'");
        this.bannerView = findRequiredView;
        // DebouncingOnClickListener passes only the first of rapid repeated clicks through to
        // doClick, so a double tap runs onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                norviVioBannerLayout.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            // Detaching the listener stops the banner view from holding the anonymous listener,
            // which in turn holds the layout.
            this.bannerView.setOnClickListener(null);
            this.bannerView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
