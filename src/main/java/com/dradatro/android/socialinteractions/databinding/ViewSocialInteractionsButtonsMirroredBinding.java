/*
 * Holds the views of the mirrored buttons layout. These are a LinearLayout root with a comment
 * button, a like button and a likes view, each fixed in the constructor and marked non-null.
 * getRoot hands back the root as a View for the ViewBinding contract.
 */
package com.dradatro.android.socialinteractions.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.socialinteractions.features.interactionbuttons.CommentButton;
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton;
import com.dradatro.android.socialinteractions.features.likes.LikesView;

public final class ViewSocialInteractionsButtonsMirroredBinding implements ViewBinding {

    @NonNull
    public final CommentButton commentButton;
    @NonNull
    public final LikeButton likeButton;
    @NonNull
    public final LikesView likesView;
    @NonNull
    public final LinearLayout root;

    /**
     * Only stores the given views; it checks nothing, so passing children of a different root
     * would go unnoticed.
     */
    public ViewSocialInteractionsButtonsMirroredBinding(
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
     * Returns the stored root with its LinearLayout type widened to View.
     */
    @NonNull
    @Override public View getRoot() {
        return root;
    }
}
