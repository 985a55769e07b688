/*
 * A ConstraintLayout that inflates the avatar cluster layout and binds its barrier, label and
 * three avatar image views into a ViewAvatarClusterBinding, exposed as binding. loadAvatar fills
 * one image view. It hides the view when there is no avatar; otherwise it shows the view and
 * starts an RtImageLoader request built from the avatar's URL, placeholder and border color. The
 * binding is built once in the constructor, which fails instead of leaving it partly filled.
 */
package com.dradatro.android.challenges.participants;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R$drawable;
import com.dradatro.android.challenges.R$id;
import com.dradatro.android.challenges.R$layout;
import com.dradatro.android.challenges.databinding.ViewAvatarClusterBinding;
import com.dradatro.android.challenges.participants.data.Avatar;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transformation.CircleWithBorder;
import com.dradatro.android.imageloader.transition.FadeInTransition;

public final class AvatarClusterView extends ConstraintLayout {
    public final ViewAvatarClusterBinding binding;

    public AvatarClusterView(Context context, AttributeSet attributeSet) {
        // Delegates with a default style attribute of 0.
        this(context, attributeSet, 0);
    }

    /**
     * A null avatar sets GONE, so the view takes no layout space. Otherwise the view is made
     * visible before the request starts, so the placeholder can appear while loading.
     */
    public final void loadAvatar(ImageView imageView, Avatar avatar) {
        if (avatar != null) {
            imageView.setVisibility(View.VISIBLE);
            ImageBuilder builder = ImageBuilder.Companion.create(imageView.getContext());
            builder.setUrl(avatar.url);
            builder.cacheStrategies.add(new DiskCacheStrategyAutomatic());
            Integer placeholder = avatar.placeholder;
            // A missing placeholder falls back to the neutral profile outline drawable.
            builder.placeholder = placeholder != null ? placeholder.intValue() : R$drawable.ic_profile_neutral_white_outline;
            builder.transition = new FadeInTransition();
            CenterCrop centerCrop = new CenterCrop();
            builder.transformations.add(centerCrop);
            Integer borderColor = avatar.borderColor;
            // A missing border color falls back to -1. The border width is fixed at 6.0f.
            CircleWithBorder circleWithBorder = new CircleWithBorder(borderColor != null ? borderColor.intValue() : -1, 6.0f);
            builder.transformations.add(circleWithBorder);
            RtImageLoader.loadImage(builder).into(imageView);
            return;
        }
        imageView.setVisibility(View.GONE);
    }

    public AvatarClusterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout is inflated with attachToRoot false and then added with addView. Its root
        // therefore becomes a child of this view, and that root is what the binding stores.
        View inflate = LayoutInflater.from(context).inflate(R$layout.view_avatar_cluster, this, false);
        addView(inflate);
        // id is set before each lookup. When a lookup returns null, id still names the view that
        // was not found, and the exception below reports it.
        int id = R$id.barrier;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(inflate, id);
        if (barrier != null) {
            id = R$id.firstAvatar;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imageView != null) {
                id = R$id.label;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                if (textView != null) {
                    id = R$id.secondAvatar;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (imageView2 != null) {
                        id = R$id.thirdAvatar;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                        if (imageView3 != null) {
                            // This is the only assignment of binding. Every other path reaches the
                            // throw, so a constructed view always has all six references.
                            this.binding = new ViewAvatarClusterBinding((ConstraintLayout) inflate, barrier, imageView, textView, imageView2, imageView3);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any required child is absent. For example, if the label lookup fails, id is
        // R$id.label and the message ends with that resource's name.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
