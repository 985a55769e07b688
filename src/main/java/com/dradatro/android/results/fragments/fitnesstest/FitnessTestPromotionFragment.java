/*
 * Shows a promotion card for the fitness test and, on each resume, picks its texts and the screen
 * its button opens. onResume sets the picture by theme and device and reads whether the current
 * assessment is finished. When the user lacks the "bodyTransformationTrainingPlans" ability, it
 * goes on only for variants 0 and 2. handlePremiumVariant then calls the finished or not-finished
 * handler. Each handler fills the three text views through setTexts and stores the Intent that
 * onButtonClick later starts. Every subtitle passes through getStyledText.
 */
package com.dradatro.android.results.fragments.fitnesstest;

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
import com.dradatro.android.results.activities.FitnessTestActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.modules.obretro.ObreTroFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.R;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;
import com.dradatro.android.util.DeviceUtil;

import decryption.CharDecryptor;

public class FitnessTestPromotionFragment extends ResultsFragment {

    @BindView(R.id.fragment_fitness_test_promotion_overlay)
    TextView overlayText;

    @BindView(R.id.fragment_fitness_test_promotion_image)
    ImageView image;

    @BindView(R.id.fragment_fitness_test_promotion_subtitle)
    TextView promotionSubText;

    @BindView(R.id.fragment_fitness_test_promotion_text)
    TextView promotionText;

    /**
     * Target of the button; set only by the two handle methods, so it stays unset until onResume
     * reaches handlePremiumVariant.
     */
    private Intent intent;
    private boolean isFitnessTestFinished = false;
    private static final String SPLIT_REGEX = "#";

    /**
     * Removes every '#' and applies the Body2 text appearance to the text that sat between the
     * first and last '#'. For "ab#cd#ef", start is 2 and the last '#' is at 5, so end is 4. The
     * span then covers "cd" in "abcdef". End subtracts one because the removed first '#' shifts
     * every later index down by one.
     */
    private Spannable getStyledText(String text) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int start = text.indexOf(SPLIT_REGEX);
        spannable.append(text.replaceAll(SPLIT_REGEX, ""));
        int end = text.lastIndexOf(SPLIT_REGEX) - 1;
        try {
            spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.TextAppearance_Body2), start, end, 33);
        } catch (Exception e) {
            // With no '#', start is -1 and setSpan throws. With a single '#', start ends up past
            // end and it throws too. In both cases the unstyled original text is returned, keeping
            // any lone '#'.
            return new SpannableString(text);
        }
        return spannable;
    }

    /**
     * Finished-test case: there is no overlay and the subtitle has no date (time 0). The button
     * opens ObreTroFragment inside a translucent-status-bar activity.
     */
    private void handleFitnessTestDonePremium() {
        setTexts("",
                R.string.results_fitness_test_promo_title_done_short,
                R.string.results_fitness_test_promo_subtitle_done_goal_plan,
                0);
        this.overlayText.setVisibility(View.GONE);
        this.intent = TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), ObreTroFragment.class);
    }

    private void handleFitnessTestNotDone() {
        int textId;
        long time = ResultsSettings.getInstance().fitnessTestTimestamp.get().longValue();
        // A stored timestamp already in the past counts as no date (0), which selects the subtitle
        // variant without a formatted time.
        if (time < System.currentTimeMillis()) {
            time = 0;
        }
        // The title variant depends only on whether a first name is stored.
        if (User.getInstance().firstName.get().equals("")) {
            textId = R.string.results_fitness_test_promo_title_without_name;
        } else {
            textId = R.string.results_fitness_test_promo_title_with_name;
        }

        if (time == 0) {
            setTexts(getString(R.string.results_fitness_test_promo_overlay_1),
                    textId,
                    R.string.results_fitness_test_promo_subtitle_goal_plan_1,
                    0);
        } else {
            setTexts(getString(R.string.results_fitness_test_promo_overlay_1),
                    textId,
                    R.string.results_fitness_test_promo_subtitle_goal_plan_2,
                    time);
        }

        this.intent = new Intent(getActivity(), FitnessTestActivity.class);
    }

    private void handlePremiumVariant() {
        if (this.isFitnessTestFinished) {
            handleFitnessTestDonePremium();
        } else {
            handleFitnessTestNotDone();
        }
    }

    /**
     * Time 0 means no date, and the subtitle resource is used as is. Any other value is formatted
     * with ResultsUtils.formatTime(time) and passed as the string's format argument.
     */
    private void setTexts(String text, @StringRes int promoTitleRes, @StringRes int promoSubTitleRes,
                          long time) {
        this.overlayText.setText(text);
        this.promotionText.setText(promoTitleRes);
        if (time == 0) {
            this.promotionSubText.setText(getStyledText(getString(promoSubTitleRes)));
            return;
        }
        this.promotionSubText.setText(getStyledText(getActivity().getResources().getString(promoSubTitleRes, ResultsUtils.formatTime(time))));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.fragment_fitness_test_promotion_button})
    protected void onButtonClick() {
        // ResultsUtils.isClickBlocked decides whether this click is ignored. Otherwise the intent
        // set by the last handle method runs.
        if (!ResultsUtils.isClickBlocked(getView())) {
            startActivity(this.intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ResultsUtils.isDarkTheme()) {
            this.image.setImageResource(R.drawable.fitness_test_promotion_picture);
        } else if (DeviceUtil.isTablet(getContext())) {
            this.image.setImageResource(R.drawable.fitness_test_promotion_picture_gray_big);
        } else {
            this.image.setImageResource(R.drawable.fitness_test_promotion_picture_gray);
        }
        // Read again on every resume, so a test finished on another screen changes the card when
        // the user comes back.
        this.isFitnessTestFinished = FitnessTestContentProviderManager.getInstance(getActivity()).isCurrentAssessmentTestFinished();
        int variant = ResultsApptimizeUtil.getVariant();
        // Without that ability, any variant other than 0 or 2 returns here. The texts and intent
        // then keep whatever they held before.
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans")) {
            switch (variant) {
                case 0:
                case 2:
                    break;
                default:
                    return;
            }
        }
        handlePremiumVariant();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The page view and the session screen are recorded under the same name, decoded at
        // runtime and interned.
        ResultsTrackingHelper.getInstance().trackPageView(getActivity(), decodeString(new char[]{}).intern());
        AppSessionTracker.getInstance().trackSessionScreen(decodeString(new char[]{}).intern());
    }

    private static int cycleIndex;
    private static int cycleStep;
    private static long decryptKey;

    static {
        // Runs at class load, so decryptKey is set before onStart can call decodeString.
        initDecryptKey();
        cycleIndex = 0;
        cycleStep = 1;
    }

    // The first four decrypted chars act as a rolling key for the remaining ones.
    private static String decodeString(char[] encrypted) {
        // The first four decrypted chars only act as key and are dropped from the result. Each
        // later char at pos is XORed with the char at pos % 4 and with (pos - 4) * decryptKey,
        // then cut down to a char.
        char[] decrypted = CharDecryptor.decrypt(decryptKey, encrypted);
        for (int pos = 4; pos < decrypted.length; pos++) {
            long mixed = decrypted[pos] ^ decrypted[pos % 4];
            decrypted[pos] = (char) (int) (mixed ^ (pos - 4) * decryptKey);
            cycleIndex = (cycleStep + 59) % 128;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    static void initDecryptKey() {
        decryptKey = 4905592054208251557L;
    }
}
