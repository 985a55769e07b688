/*
 * Binding for a layout whose FrameLayout root holds a MaterialToolbar; it has no inflate or bind
 * of its own, so the caller finds both views and passes them to the public constructor.
 */
package com.dradatro.android.privacy.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityPrivacyWebViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    public ActivityPrivacyWebViewBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
