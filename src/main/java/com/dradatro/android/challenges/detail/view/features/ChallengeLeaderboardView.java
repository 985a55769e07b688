/*
 * Inflates the leaderboard entry point layout into a ConstraintLayout host, checks five required
 * children and stores them in a binding. Callers can then set the title, subtitle and icon from
 * resource ids. The setters read through binding, which is assigned only when every lookup
 * succeeds. Otherwise a NullPointerException names the first absent child, in the order left
 * guideline, right guideline, icon, subtitle, title.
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
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeLeaderboardEntryPointBinding;

public final class ChallengeLeaderboardView extends ConstraintLayout {
    public final ViewChallengeLeaderboardEntryPointBinding binding;

    public ChallengeLeaderboardView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme attribute is consulted for default
        // styling.
        this(context, attrs, 0);
    }

    public ChallengeLeaderboardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layout = R.layout.view_challenge_leaderboard_entry_point;
        // Id of the first child view that could not be found
        int missingId;

        // Inflated with this as parent for layout params only; addView then nests the inflated
        // ConstraintLayout inside this one.
        View view = layoutInflater.inflate(layout, this, false);
        addView(view);
        int guidelineLeftId = R.id.guidelineLeft;
        // Each lookup returns null when the id is not found. Only the first null is reported,
        // because the nesting skips every later check.
        Guideline guidelineLeft = ViewBindings.findChildViewById(view, guidelineLeftId);
        if (guidelineLeft != null) {
            int guidelineRightId = R.id.guidelineRight;
            Guideline guidelineRight = ViewBindings.findChildViewById(view, guidelineRightId);
            if (guidelineRight != null) {
                int leaderboardIconId = R.id.leaderboardIcon;
                ImageView leaderboardIcon = ViewBindings.findChildViewById(view, leaderboardIconId);
                if (leaderboardIcon != null) {
                    int leaderboardSubtitleId = R.id.leaderboardSubtitle;
                    TextView leaderboardSubtitle = ViewBindings.findChildViewById(view, leaderboardSubtitleId);
                    if (leaderboardSubtitle != null) {
                        int leaderboardTitleId = R.id.leaderboardTitle;
                        TextView leaderboardTitle = ViewBindings.findChildViewById(view, leaderboardTitleId);
                        if (leaderboardTitle != null) {
                            // The cast requires the layout root to be a ConstraintLayout; another
                            // root type throws a ClassCastException instead of building the
                            // binding.
                            binding = new ViewChallengeLeaderboardEntryPointBinding((ConstraintLayout) view, guidelineLeft, guidelineRight, leaderboardIcon, leaderboardSubtitle, leaderboardTitle);
                            return;
                        } else {
                            missingId = leaderboardTitleId;
                        }
                    } else {
                        missingId = leaderboardSubtitleId;
                    }
                } else {
                    missingId = leaderboardIconId;
                }
            } else {
                missingId = guidelineRightId;
            }
        } else {
            missingId = guidelineLeftId;
        }
        // For example, with both the icon and the title missing, the message names
        // leaderboardIcon, because it is checked first.
        String str = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    public final void setTitle(int stringId) {
        // Resolves the string resource through the view's context, so an unknown id throws
        // Resources.NotFoundException from getString and the text stays unchanged.
        binding.leaderboardTitle.setText(getContext().getString(stringId));
    }

    public final void setSubtitle(int stringId) {
        // Same resolution as setTitle, applied to the subtitle text view.
        binding.leaderboardSubtitle.setText(getContext().getString(stringId));
    }

    public final void setIcon(int drawableId) {
        // ContextCompat.getDrawable loads the drawable with the context's theme, so theme
        // attributes inside the drawable resolve against this view's theme.
        binding.leaderboardIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
    }
}
