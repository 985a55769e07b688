package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The row's inner views sit in a nested binding. They are reached through content, not as fields
 * here.
 */
public final class ListItemHistoryBinding implements ViewBinding {

    @NonNull
    public final ListItemHistoryContentBinding content;

    @NonNull
    public final LinearLayout rootView;

    public ListItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull ListItemHistoryContentBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
