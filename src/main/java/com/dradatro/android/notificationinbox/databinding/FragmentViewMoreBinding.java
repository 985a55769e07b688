/*
 * Binds the fragment_view_more layout: a FrameLayout root holding a RecyclerView with id
 * inboxList. The inflate overloads create the tree and pass it to bind. bind is the only caller of
 * the private constructor and refuses to build a binding without the list.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_view_more.xml, as the view-binding generator writes it.
 */
public final class FragmentViewMoreBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView inboxList;

    private FragmentViewMoreBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView inboxList) {
        this.rootView = rootView;
        this.inboxList = inboxList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so bind always
        // receives the root of the layout. Passing true with a null parent throws.
        View root = inflater.inflate(R.layout.fragment_view_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewMoreBinding bind(@NonNull View rootView) {
        int id = R.id.inboxList;
        RecyclerView inboxList = ViewBindings.findChildViewById(rootView, id);
        if (inboxList == null) {
            // Resolves the id to its resource name, so the error points at the view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentViewMoreBinding((FrameLayout) rootView, inboxList);
    }
}
