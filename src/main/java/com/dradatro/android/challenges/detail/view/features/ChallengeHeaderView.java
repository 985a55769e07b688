/*
 * Inflates the challenge header layout into an app bar, checks six required children in order and
 * keeps them in a binding, then exposes the toolbar and a click hook for the promotion video
 * button. The inflated root is cast to CollapsingToolbarLayout and given to the binding twice, as
 * root and as the collapsing toolbar field. If a child is absent the constructor throws a
 * NullPointerException with that child's resource name. Because of this, getToolbar and the
 * listener setter can rely on a non-null binding.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeHeaderBinding;
import com.dradatro.android.ui.components.badge.RtBadge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChallengeHeaderView extends AppBarLayout {
    /**
     * Equals the 0 that the two-argument constructor passes, meaning no theme attribute supplies
     * default styling.
     */
    public static final int DEFAULT_DEF_STYLE_ATTR = 0;

    public final ViewChallengeHeaderBinding binding;

    public ChallengeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChallengeHeaderView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId = R.layout.view_challenge_header;
        // Id of the first child view that could not be found
        int missingId;

        // Inflated with this as parent for layout params but not attached, so that addView
        // attaches it once as the content child.
        View view = layoutInflater.inflate(layoutId, this, false);
        addView(view);
        int challengePromotionVideoId = R.id.challengePromotionVideo;
        // Each lookup yields null when the id is absent. The checks run in the order promotion
        // video, toolbar, header image, participants, time badge, title, and only the first
        // missing one is reported.
        ImageButton challengePromotionVideo = ViewBindings.findChildViewById(view, challengePromotionVideoId);
        if (challengePromotionVideo != null) {
            int challengesToolbarId = R.id.challengesToolbar;
            Toolbar challengesToolbar = ViewBindings.findChildViewById(view, challengesToolbarId);
            if (challengesToolbar != null) {
                // The cast runs before the header image lookup, so a root of another type fails
                // with a ClassCastException even when later children are also missing.
                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) view;
                int headerImageId = R.id.headerImage;
                ImageView headerImage = ViewBindings.findChildViewById(view, headerImageId);
                if (headerImage != null) {
                    int participantsId = R.id.participants;
                    TextView participants = ViewBindings.findChildViewById(view, participantsId);
                    if (participants != null) {
                        int timeOfTheChallengesId = R.id.timeOfTheChallenges;
                        RtBadge timeOfTheChallenges = ViewBindings.findChildViewById(view, timeOfTheChallengesId);
                        if (timeOfTheChallenges != null) {
                            int titleId = R.id.title;
                            TextView title = ViewBindings.findChildViewById(view, titleId);
                            if (title != null) {
                                // collapsingToolbar is passed twice because the layout's root is
                                // itself the collapsing toolbar view that the binding names.
                                binding = new ViewChallengeHeaderBinding(collapsingToolbar, challengePromotionVideo, challengesToolbar, collapsingToolbar, headerImage, participants, timeOfTheChallenges, title);
                                return;
                            } else {
                                missingId = titleId;
                            }
                        } else {
                            missingId = timeOfTheChallengesId;
                        }
                    } else {
                        missingId = participantsId;
                    }
                } else {
                    missingId = headerImageId;
                }
            } else {
                missingId = challengesToolbarId;
            }
        } else {
            missingId = challengePromotionVideoId;
        }
        // If both participants and title are missing, the message names participants, since the
        // title lookup is never reached.
        String missingResourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    public final Toolbar getToolbar() {
        // Usable on any constructed instance, because the constructor either assigns binding or
        // throws.
        return binding.challengesToolbar;
    }

    public final void setPromotionVideoClickListenter(Function0<Unit> clickListenter) {
        // The lambda ignores the clicked view and just invokes the Kotlin function; each call
        // replaces the listener set by the previous one.
        binding.challengePromotionVideo.setOnClickListener(v -> clickListenter.invoke());
    }
}
