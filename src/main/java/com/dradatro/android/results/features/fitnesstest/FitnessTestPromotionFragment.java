/*
 * Shows the fitness-test promotion card and decides what its texts and button do. Each onResume
 * picks the header image for the layout and rereads whether the current assessment test is
 * finished. Only for premium users or journey types 2 and 0 does it then fill the texts through
 * handlePremiumVariant and store the Intent that onButtonClick later starts. A finished test leads
 * to the training-plan screen and an unfinished one to the test workout. Subtitles mark an
 * emphasised part between '#' characters, which getStyledText turns into a styled span.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.workout.FitnessTestActivity;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.util.DeviceUtil;

public class FitnessTestPromotionFragment extends ResultsFragment {
    private static final String SPLIT_REGEX = "#";

    @BindView(R.id.fitness_test_image_view)
    ImageView image;

    @BindView(R.id.fitness_test_promotion_overlay_text)
    TextView overlayText;

    @BindView(R.id.fitness_test_promotion_sub_text)
    TextView promotionSubText;

    @BindView(R.id.fitness_test_promotion_title)
    TextView promotionText;

    private boolean isFitnessTestFinished = false;
    /**
     * Target of the main button: it stays null until a variant handler sets it, and keeps its last
     * value when a later onResume skips the handlers.
     */
    private Intent intent;

    /**
     * Removes every '#' and applies Body2 text appearance between the first and last '#'. For "Do
     * it #now# please", start is 6 and end is 10 - 1 = 9, so in "Do it now please" the span covers
     * 6 to 9, exactly "now". The -1 makes up for the opening '#' that is removed before the
     * closing one.
     */
    private Spannable getStyledText(String str) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int start = str.indexOf(SPLIT_REGEX);
        int end = str.lastIndexOf(SPLIT_REGEX) - 1;
        spannableStringBuilder.append(str.replaceAll(SPLIT_REGEX, ""));
        // With no '#' the positions are -1 and -2, and with a single '#' end falls below start.
        // setSpan then throws, and the catch returns the input unstyled, '#' characters included.
        try {
            spannableStringBuilder.setSpan(
                    new TextAppearanceSpan(getActivity(), R.style.TextAppearance_Body2),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableStringBuilder;
        }catch (Exception e){}
        return new SpannableString(str);
    }

    private void handleFitnessTestDonePremium() {
        setTexts("", R.string.fitness_test_promotion_title_done_premium, R.string.fitness_test_promotion_subText_done_premium, 0);
        overlayText.setVisibility(View.GONE);
        intent = TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), ObreTroFragment.class);
    }

    private void handleFitnessTestNotDone() {
        long reminderTimestamp = ResultsSettings.getInstance().fitnessTestReminderTime.get();
        // if reminder is schedule, but time is already past use invalid value so text will display correctly
        if (reminderTimestamp < System.currentTimeMillis()) {
            reminderTimestamp = 0;
        }


        int titleText;
        // Any gender value other than "f" gets the male title.
        if (User.getInstance().userProfile.getGender().equals("f")) {
            titleText = R.string.fitness_test_promotion_title_not_done_premium_female;
        } else {
            titleText = R.string.fitness_test_promotion_title_not_done_premium_male;
        }

        // Zero, whether it was stored or set above for a past time, selects the plain subtitle. A
        // future timestamp selects the reminder subtitle, which setTexts formats with that time.
        if (reminderTimestamp == 0) {
            setTexts(getString(R.string.fitness_test_promotion_text_not_done), titleText, R.string.fitness_test_promotion_subText_not_done_premium, 0);
        } else {
            setTexts(getString(R.string.fitness_test_promotion_text_not_done), titleText, R.string.fitness_test_promotion_subText_reminder_future, reminderTimestamp);
        }
        intent = new Intent(getActivity(), FitnessTestActivity.class);
    }

    private void handlePremiumVariant() {
        if (isFitnessTestFinished) {
            handleFitnessTestDonePremium();
        } else {
            handleFitnessTestNotDone();
        }
    }

    /**
     * p is the overlay text, p2 the title and p3 the subtitle resource. A reminderTimestamp of 0
     * uses p3 as it is; any other value goes through ResultsUtils.formatDuration and is inserted
     * as p3's format argument. Either subtitle then goes through getStyledText.
     */
    private void setTexts(String p, @StringRes int p2, @StringRes int p3, long reminderTimestamp) {
        overlayText.setText(p);
        promotionText.setText(p2);
        if (reminderTimestamp == 0) {
            promotionSubText.setText(getStyledText(getString(p3)));
        }else {
            promotionSubText.setText(getStyledText(getActivity().getResources().getString(p3, ResultsUtils.formatDuration(reminderTimestamp))));
        }
    }

    @OnClick(R.id.fitness_test_button)
    protected void onButtonClick() {
        // Returns when no variant has set a target, or when ResultsUtils.shouldIgnoreClick rejects
        // this click on the fragment's view.
        if (intent == null || ResultsUtils.shouldIgnoreClick(getView())) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tablet layout gets the tablet image; otherwise a tablet device gets the intermediate
        // image and any other device the phone image.
        if (ResultsUtils.isTabletLayout()) {
            image.setImageResource(R.drawable.picture_fitnesstest_promo_tablet);
        } else {
            image.setImageResource(DeviceUtil.isTablet(getContext()) ? R.drawable.picture_fitnesstest_promo_intermediate : R.drawable.picture_fitnesstest_promo_phone);
        }

        // Read on each resume, so the texts follow a test that was finished while the fragment was
        // paused.
        isFitnessTestFinished = FitnessTestContentProviderManager.getInstance(getActivity()).isCurrentAssessmentTestFinished();
        int fitnessTestPromoJourneyType = ResultsApptimizeUtil.getUpsellingJourneyType();
        boolean userIsPremium = AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans");

        // For other users and journey types the texts are left as the layout provides them, and
        // intent keeps its earlier value.
        if (userIsPremium || fitnessTestPromoJourneyType == 2 || fitnessTestPromoJourneyType == 0) {
            handlePremiumVariant();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen as "fitness_test_promotion" and the section as "main" each time the
        // fragment starts.
        ResultsTrackingHelper.getInstance().trackScreen(getActivity(), "fitness_test_promotion");
        AppSessionTracker.getInstance().trackSection("main");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

}
