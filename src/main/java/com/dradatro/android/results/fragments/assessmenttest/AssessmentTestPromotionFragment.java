/*
 * Shows one of three promotion cards for the assessment test and points its button at the matching
 * screen. On each resume it re-reads whether the current test is finished and picks a path from an
 * ability flag and the value of ResultsApptimizeUtil.a(). Every path fills the three texts through
 * setPromotionTexts, sets the overlay's visibility and installs a new click listener on the
 * button. The sub text always goes through buildHighlightedText, which styles the part between '#'
 * markers. The show methods use the bound views, so they rely on the view having been created.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.results.activities.AssessmentTestActivity;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.contentProvider.assessmentTest.AssessmentTestContentProviderManager;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.WeeklyFeedbackConfigurationFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

public class AssessmentTestPromotionFragment extends ResultsFragment {

    @BindView(2131820875)
    TextView overlayText;
    @BindView(2131820877)
    TextView promotionSubText;
    @BindView(2131820876)
    TextView promotionText;
    @BindView(2131820878)
    Button promotionButton;
    @BindView(2131820873)
    ImageView image;
    private boolean assessmentFinished = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When ResultsUtils.h() is false, the layout's image is replaced with another drawable
        // resource; otherwise the layout's own image stays.
        if (!ResultsUtils.h()) {
            image.setImageResource(2130838163);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so each return to the fragment passes "fitness_test_promotion"
        // and "main" to the two tracking helpers again.
        ResultsTrackingHelper.a().a(getActivity(), "fitness_test_promotion");
        AppSessionTracker.a().a("main");
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is read on every resume rather than once, so coming back from the test screen
        // switches the card to its finished state.
        assessmentFinished = AssessmentTestContentProviderManager.getInstance(getActivity()).isCurrentAssessmentTestFinished();
        int showVariant = ResultsApptimizeUtil.a();

        // When the ability flag is set, the training-plan path is always taken and the value is
        // ignored. Otherwise 0 and 2 take the training-plan path and 1 and 3 take the other one.
        // Any other value matches no case and changes nothing, leaving whatever texts and listener
        // the layout or an earlier resume set.
        if (AbilityUtil.a().a("bodyTransformationTrainingPlans")){
            showTrainingPlanPromotion();
        }else{
            switch (showVariant) {
                case 0:
                case 2:
                    showTrainingPlanPromotion();
                    break;
                case 1:
                case 3:
                    showApptimizedPromotion();
                    break;
            }
        }
    }

    /**
     * For an unfinished test this shows the schedule card; for a finished test it shows the weekly
     * feedback configuration card.
     */
    private void showTrainingPlanPromotion() {
        if (assessmentFinished) {
            showFeedbackPromotion();
        } else {
            showScheduleTestPromotion();
        }
    }

    /**
     * This shares the unfinished branch with the training-plan path; only a finished test leads to
     * the purchase card.
     */
    private void showApptimizedPromotion() {
        if (assessmentFinished) {
            showNorviVio();

        } else {
            showScheduleTestPromotion();
        }
    }

    private void showScheduleTestPromotion() {
        Long scheduledTime = ResultsViewModel.getInstance().getSettingsViewModel().getGeneralSettings().assessmentTestScheduleTime.get();

        // A schedule time earlier than now counts as none. For example, a time one hour in the
        // past becomes 0, and the sub text without a date is used.
        if (scheduledTime < System.currentTimeMillis()) {
            scheduledTime = 0l;
        }

        if (scheduledTime == 0l) {
            setPromotionTexts(getString(2131298134), 2131298140, 2131298136, 0l);
        } else {
            setPromotionTexts(getString(2131298134), 2131298140, 2131298137, scheduledTime);
        }
        // This has to be set explicitly because the two finished-test cards set the same view to
        // GONE.
        overlayText.setVisibility(View.VISIBLE);

        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AssessmentTestActivity.class));
            }
        });
    }

    private void showFeedbackPromotion() {
        setPromotionTexts("", 2131298135, 2131298138, 0l);

        overlayText.setVisibility(View.GONE);
        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // The extra travels in the bundle handed to
                // TranslucentStatusBarSingleFragmentActivity.c together with
                // WeeklyFeedbackConfigurationFragment.
                extras.putBoolean("extra_force_portrait", true);
                Intent intent = TranslucentStatusBarSingleFragmentActivity.c(getActivity(), WeeklyFeedbackConfigurationFragment.class, extras);
                startActivity(intent);

            }
        });
    }

    private void showNorviVio() {
        setPromotionTexts("", 2131298135, 2131298139, 0l);

        overlayText.setVisibility(View.GONE);

        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle extras = new Bundle();
                // This is evaluated at click time. True selects the "premium_purchase_male" module
                // and false selects "premium_purchase_female"; the module list itself comes from
                // ResultsApptimizeUtil.d().
                final boolean isMaleAccount = ResultsUtils.h();

                extras.putStringArrayList("modules", ResultsApptimizeUtil.d());
                extras.putString("extra_module_to_show", isMaleAccount ? "premium_purchase_male" : "premium_purchase_female");
                Intent intent = PremiumPurchaseActivity.a(getActivity(), NorviVioPagerFragment.class, extras);
                startActivity(intent);

            }
        });
    }

    /**
     * A scheduledTime of 0 means there is no date, and the sub text resource is used as it is. Any
     * other value is formatted by ResultsUtils.b and inserted as the resource's format argument.
     * The overlay string is set verbatim, so the finished-test cards pass "" to clear it.
     */
    private void setPromotionTexts(String overlayTextString, @StringRes int promotionTextRes, @StringRes int subTextRes, long scheduledTime) {
        overlayText.setText(overlayTextString);
        promotionText.setText(promotionTextRes);
        if (scheduledTime == 0l) {
            promotionSubText.setText(buildHighlightedText(getString(subTextRes)));
        } else {
            promotionSubText.setText(buildHighlightedText(getActivity().getResources().getString(subTextRes, ResultsUtils.b(scheduledTime))));
        }
    }

    // Highlights the part between the '#' markers and removes the markers
    private Spannable buildHighlightedText(String message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Spannable output;

        // end subtracts one because removing the first marker shifts the later text one place
        // left. For "a#bc#d", start is 1 and lastIndexOf is 4, so end is 3, and the span covers
        // "bc" in "abcd".
        int start = message.indexOf("#");
        int end = message.lastIndexOf("#") - 1;

        final String replacedString = message.replaceAll("#", "");
        builder.append(replacedString);

        // With no '#', start is -1 and end is -2; with a single '#', end lies before start.
        // setSpan rejects both, and the catch then returns the message unchanged, markers
        // included, without styling.
        try {
            // The style comes from a text appearance resource; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            builder.setSpan(new TextAppearanceSpan(getActivity(), 2131558796), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            output = builder;
        } catch (Exception e) {
            output = new SpannableString(message);
        }
        return output;
    }

}
