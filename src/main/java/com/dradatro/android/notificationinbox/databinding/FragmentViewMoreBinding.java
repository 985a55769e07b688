package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentViewMoreBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The root FrameLayout comes first; the RecyclerView is reached only through recyclerView and
     * is never the root.
     */
    public FragmentViewMoreBinding(@NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView) {
        this.rootLayout = frameLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
