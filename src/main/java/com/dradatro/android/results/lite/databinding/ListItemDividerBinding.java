/*
 * Binds a layout made of one View with no children looked up, so the binding holds only its root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemDividerBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    public ListItemDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    public static ListItemDividerBinding bind(View rootView) {
        // No child lookup is needed, so the only check is that rootView is non-null; otherwise it
        // fails with a NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListItemDividerBinding(rootView);
    }
}
