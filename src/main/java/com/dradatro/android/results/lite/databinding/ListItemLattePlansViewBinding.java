/*
 * Exposes the ComposeView inside a FrameLayout list item so callers can set Compose content on it.
 * bind finds the ComposeView by id and throws with the id's resource name if it is absent.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ListItemLattePlansViewBinding implements ViewBinding {

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FrameLayout rootView;

    public ListItemLattePlansViewBinding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemLattePlansViewBinding bind(@NonNull View rootView) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView != null) {
            // The root is cast to FrameLayout only after the child is found, so a root of another
            // type fails with ClassCastException only when compose_view exists.
            return new ListItemLattePlansViewBinding((FrameLayout) rootView, composeView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.compose_view)));
    }
}
