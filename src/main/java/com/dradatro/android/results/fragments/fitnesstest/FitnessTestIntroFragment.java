/*
 * Shows the intro page of the fitness test. It greets the user by first name, using one of two
 * title strings chosen by the stored gender. It loads the avatar and turns a multi-line string
 * resource into a bullet list. It also removes the toolbar elevation of the hosting activity and
 * reports a screen view each time the fragment starts.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.util.AvatarImageHelper;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.results.markdownparser.span.Spanny;
import com.dradatro.android.results.util.ResultsTrackingHelper;

public class FitnessTestIntroFragment extends ResultsFragment {
    @BindView(2131952094)
    ImageView avatar;
    /**
     * Rebuilt from scratch on every onViewCreated, so bullets are never appended twice to an old
     * span.
     */
    Spanny bulletSpan;
    @BindView(2131952097)
    TextView bullets;
    @BindView(2131952095)
    TextView title;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this page reports the screen view again.
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), "fitness_test_intro");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String titleText;
        super.onViewCreated(view, bundle);
        getActivity().setTitle("");
        ((DradatroBaseFragmentActivity) getActivity()).removeToolbarElevation();
        User user = User.getInstance();
        // Only an exact "f" selects the first title string; any other stored value falls through
        // to the second.
        if (user.gender.get().equals("f")) {
            titleText = getString(2131364376, new Object[]{user.firstName.get()});
        } else {
            titleText = getString(2131364377, new Object[]{user.firstName.get()});
        }
        this.title.setText(titleText);
        AvatarImageHelper.loadAvatar(getActivity(), this.avatar);
        this.bulletSpan = new Spanny();
        // Each line of the text becomes its own bullet point, with the leading dash removed
        for (String line : getString(2131361984).split("\\n")) {
            // replace removes every dash in the line, not just the first, so "- Warm-up" becomes
            // "Warmup" after trim. Each line gets its own new bullet span and text appearance
            // span, and the appended "\n\n" leaves an empty line between bullets.
            this.bulletSpan.append(line.replace("-", "").trim() + "\n\n", new Object[]{new CustomBulletSpan(getActivity(), (int) getResources().getDimension(2131492972), ContextCompat.getColor(getActivity(), 2131820586), 0), new TextAppearanceSpan(getActivity(), 2131558861)});
        }
        this.bullets.setText(this.bulletSpan);
    }

}
