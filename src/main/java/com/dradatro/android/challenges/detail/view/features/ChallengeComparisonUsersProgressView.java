/*
 * Custom ConstraintLayout that shows two users' challenge progress side by side. It inflates the
 * comparison layout, checks each child view in a fixed order and stores them in a binding, failing
 * with the id of the first missing one. loadAvatar fills an ImageView from an avatar URL through
 * the image loader, with disk caching, a placeholder, a fade-in and center and circle crops.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeComparisonUsersProgressBinding;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.CenterCrop;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;

public final class ChallengeComparisonUsersProgressView extends ConstraintLayout {
    /**
     * Holds the root and every child for both users. It is assigned only when all lookups succeed.
     */
    public final ViewChallengeComparisonUsersProgressBinding binding;

    public ChallengeComparisonUsersProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void loadAvatar(ImageView imageView, String avatarUrl) {
        // The builder takes the image view's own context, which is also used to resolve the URL
        // below.
        ImageBuilder builder = ImageBuilder.Companion.from(imageView.getContext());
        Context context = builder.context;
        // A null URL reaches the builder as null; only non-null URLs go through Utils.resolveUrl
        // first.
        if (avatarUrl != null) {
            avatarUrl = Utils.resolveUrl(context, avatarUrl);
        }
        builder.url = avatarUrl;
        DiskCacheStrategyAutomatic diskCacheStrategyAutomatic = new DiskCacheStrategyAutomatic();
        // An automatic disk cache strategy is appended to the builder's list of strategies.
        builder.diskCacheStrategies.add(diskCacheStrategyAutomatic);
        int placeholder = R.drawable.ic_profile_neutral_white_outline;
        builder.placeholder = placeholder;
        // Sets the neutral profile outline as placeholder and a fade-in as the transition.
        builder.transition = new FadeInTransition();
        CenterCrop centerCrop = new CenterCrop();
        // Transformations are appended in order: center crop first, then circle crop.
        builder.transformations.add(centerCrop);
        CircleCrop circleCrop = new CircleCrop();
        builder.transformations.add(circleCrop);
        // The configured builder goes to RtImageLoader, and the result is loaded into the given
        // view.
        RtImageLoader.loadImage(builder).into(imageView);
    }

    public ChallengeComparisonUsersProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflated without attaching and then added explicitly, so this view wraps the inflated
        // root.
        View root = LayoutInflater.from(context).inflate(R.layout.view_challenge_comparison_users_progress, this, false);
        addView(root);
        // The root is cast before any lookup, so a layout whose root is not a ConstraintLayout
        // fails before any id is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        // id tracks the view being looked up, so the exception at the end names the first one that
        // is missing.
        int id = R.id.firstAvatar;
        ImageView firstAvatar = (ImageView) ViewBindings.findChildViewById(root, id);
        if (firstAvatar != null) {
            id = R.id.firstUserName;
            TextView firstUserName = (TextView) ViewBindings.findChildViewById(root, id);
            if (firstUserName != null) {
                id = R.id.firstUserNameMetric;
                TextView firstUserNameMetric = (TextView) ViewBindings.findChildViewById(root, id);
                if (firstUserNameMetric != null) {
                    id = R.id.firstUserPosition;
                    TextView firstUserPosition = (TextView) ViewBindings.findChildViewById(root, id);
                    if (firstUserPosition != null) {
                        id = R.id.firstUserProgress;
                        TextView firstUserProgress = (TextView) ViewBindings.findChildViewById(root, id);
                        if (firstUserProgress != null) {
                            // The guideline is required like the visible views; a layout without
                            // it fails here too.
                            id = R.id.guideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, id);
                            if (guideline != null) {
                                id = R.id.secondAvatar;
                                ImageView secondAvatar = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (secondAvatar != null) {
                                    id = R.id.secondUserName;
                                    TextView secondUserName = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (secondUserName != null) {
                                        id = R.id.secondUserNameMetric;
                                        TextView secondUserNameMetric = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (secondUserNameMetric != null) {
                                            id = R.id.secondUserPosition;
                                            TextView secondUserPosition = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (secondUserPosition != null) {
                                                id = R.id.secondUserProgress;
                                                TextView secondUserProgress = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (secondUserProgress != null) {
                                                    // The root is passed twice, as the binding's root
                                                    // and as its named constraint layout, followed by
                                                    // the eleven children in lookup order.
                                                    this.binding = new ViewChallengeComparisonUsersProgressBinding(constraintLayout, constraintLayout, firstAvatar, firstUserName, firstUserNameMetric, firstUserPosition, firstUserProgress, guideline, secondAvatar, secondUserName, secondUserNameMetric, secondUserPosition, secondUserProgress);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns that id into a
        // readable name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
