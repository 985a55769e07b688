/*
 * Declares the typed fields for a compact member list layout, holding a RecyclerView for the
 * members and a ProgressBar.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutGroupMemberListCompactViewBinding extends ViewDataBinding {

    public LayoutGroupMemberListCompactViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView memberList
        , android.widget.ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.memberList = memberList;
        this.progressBar = progressBar;
    }
    public final androidx.recyclerview.widget.RecyclerView memberList;
    /**
     * Both fields are final and set once by the constructor from the mapped binding slots.
     */
    public final android.widget.ProgressBar progressBar;

}
