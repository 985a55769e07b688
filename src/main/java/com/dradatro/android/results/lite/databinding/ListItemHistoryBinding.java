/*
 * Binds a LinearLayout row that wraps one nested view with id content, which is bound through
 * ListItemHistoryContentBinding. inflate creates the row and then calls bind, which finds the
 * content child and hands it to the nested binding.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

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
    public final LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards lets the parent
        // supply layout params while the view is attached only once. parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.list_item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemHistoryBinding bind(@NonNull View rootView) {
        int id = R.id.content;
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content != null) {
            // The content child, not the row root, is what gets passed to the nested binding. The
            // row root is cast to LinearLayout, so a root of another type throws
            // ClassCastException.
            return new ListItemHistoryBinding((LinearLayout) rootView, ListItemHistoryContentBinding.bind(content));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
