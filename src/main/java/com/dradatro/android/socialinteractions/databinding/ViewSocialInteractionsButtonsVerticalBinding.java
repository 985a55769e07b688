/*
 * Holds the views of the vertical buttons layout. These are a LinearLayout root with a comment
 * button, a like button and a likes view, all assigned once in the constructor and marked
 * non-null. getRoot exposes that root as a View, which the ViewBinding interface asks for.
 */
package com.dradatro.android.socialinteractions.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.socialinteractions.features.interactionbuttons.CommentButton;
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton;
import com.dradatro.android.socialinteractions.features.likes.LikesView;

public final class ViewSocialInteractionsButtonsVerticalBinding implements ViewBinding {

    @NonNull
    public final CommentButton commentButton;
    @NonNull
    public final LikeButton likeButton;
    @NonNull
    public final LikesView likesView;
    @NonNull
    public final LinearLayout root;

    /**
     * Stores the views exactly as given, without finding or inflating anything, so they must come
     * from this root.
     */
    public ViewSocialInteractionsButtonsVerticalBinding(
            @NonNull LinearLayout root,
            @NonNull CommentButton commentButton,
            @NonNull LikeButton likeButton,
            @NonNull LikesView likesView
    ) {
        this.root = root;
        this.commentButton = commentButton;
        this.likeButton = likeButton;
        this.likesView = likesView;
    }

    /**
     * Returns root typed as View.
     */
    @NonNull
    @Override public View getRoot() {
        return root;
    }
}
