/*
 * Pairs an RtCompactView root with the RecyclerView it contains. Only the constructor fills the
 * two fields, doing no id lookup or null check, and getRoot hands back the RtCompactView for
 * attaching to a parent.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public final class MoreTabSettingsItemBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RtCompactView rootView;

    public MoreTabSettingsItemBinding(@NonNull RtCompactView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
