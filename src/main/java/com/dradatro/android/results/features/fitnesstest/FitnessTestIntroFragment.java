/*
 * Intro screen for the fitness test. Once the view exists it clears the activity title, greets the
 * user by first name with a gender-specific string and loads the avatar. It then describes the
 * test using the per-exercise duration from ResultsApptimizeUtil and the exercise count
 * FitnessTestUtils derives from it. A multi-line string resource is split into lines and shown as
 * blue bulleted paragraphs.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.features.nutritionguide.markdownparser.span.CustomBulletSpan;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.ui.spannabletext.Spanny;
import com.dradatro.android.user.User;

public class FitnessTestIntroFragment extends ResultsFragment {

    @BindView(2131427834)
    ImageView avatar;

    @BindView(2131427835)
    TextView bullets;

    @BindView(2131427838)
    TextView description;

    @BindView(2131427840)
    TextView title;

    /**
     * Rebuilt from scratch on every onViewCreated, so recreating the view does not duplicate
     * bullets.
     */
    Spanny bulletSpan;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reports the view again.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "fitness_test_intro");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty title keeps the toolbar from showing any text over the intro.
        getActivity().setTitle("");

        ((DradatroBaseFragmentActivity) getActivity()).removeToolbarElevation();

        User user = User.get();

        String gender = user.gender.get();
        String firstName = user.firstName.get();

        // A gender of "M" in any case picks one string and every other value picks the other; a
        // null gender throws here.
        title.setText(getString(gender.equalsIgnoreCase("M") ? 2131953226 : 2131953225, firstName));

        AvatarImageHelper.loadAvatar(avatar);

        int durationSeconds = ResultsApptimizeUtil.getFitnessTestExerciseAndPauseDurationSeconds().intValue();
        int exercisesCount = FitnessTestUtils.getExerciseCountForDuration(durationSeconds);

        // Whole minutes use the minutes string, so 60 s passes 1; otherwise the seconds string is
        // used, so 45 s passes 45.
        if (durationSeconds % 60 == 0) {
            description.setText(getString(2131951752, durationSeconds / 60, exercisesCount));
        } else {
            description.setText(getString(2131951753, durationSeconds, exercisesCount));
        }

        bulletSpan = new Spanny();

        String exercisesCountAndDurationDescription = getString(2131951751, exercisesCount);

        // Each line of the resource becomes one bullet.
        String[] bulletSpans = exercisesCountAndDurationDescription.split("\\n");

        int bulletMargin = (int) getResources().getDimension(R.dimen.keyline_1);
        int bulletColor = ContextCompat.getColor(getActivity(), R.color.blue);

        for (String bulletSpanPart : bulletSpans) {
            // replace drops every hyphen in the line, not only a leading one, before trimming; the
            // two newlines leave a blank line between bullets, and both spans cover the whole
            // appended chunk.
            bulletSpan.append(bulletSpanPart.replace("-", "").trim() + "\n\n",
                    new CustomBulletSpan(getActivity(), bulletMargin, bulletColor), new TextAppearanceSpan(getActivity(), 2132017598));
        }

        bullets.setText(bulletSpan);
    }
}
