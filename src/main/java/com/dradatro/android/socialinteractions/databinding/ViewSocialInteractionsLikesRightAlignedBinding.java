/*
 * Holds the views of the right-aligned likes layout: a root View, an avatar cluster view and the
 * likes TextView. All are set once in the constructor and marked non-null.
 */
package com.dradatro.android.socialinteractions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.avatarclusterview.RtAvatarClusterView;

public final class ViewSocialInteractionsLikesRightAlignedBinding implements ViewBinding {

    @NonNull
    public final RtAvatarClusterView avatarClusterView;
    @NonNull
    public final TextView likesText;
    @NonNull
    public final View root;

    /**
     * Unlike the button bindings, the root here is a plain View rather than a LinearLayout.
     */
    public ViewSocialInteractionsLikesRightAlignedBinding(
            @NonNull View root,
            @NonNull RtAvatarClusterView avatarClusterView,
            @NonNull TextView likesText
    ) {
        this.root = root;
        this.avatarClusterView = avatarClusterView;
        this.likesText = likesText;
    }

    /**
     * Returns the root unchanged, since it is already a View.
     */
    @NonNull
    @Override public View getRoot() {
        return root;
    }
}
