/*
 * Wraps a single frame layout as a ViewBinding with no child views, so getRoot returns the view
 * given to the constructor.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class IncludeGroupsShareLinkProgressOverlayBinding implements ViewBinding {

    public final FrameLayout root;

    public IncludeGroupsShareLinkProgressOverlayBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
