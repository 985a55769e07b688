/*
 * Shows the user's body potential after a fitness test: onViewCreated sets the motivation text,
 * scores the stored results with PotentialCalculationHelper in calculateLevel, reports the finish
 * to the CRM manager and then fits the legend to the outcome. calculateLevel writes
 * showExtendedPotential, which prepareLegend reads, so the two must run in that order. onResume
 * later animates the three potential views and the legend items that prepareLegend left visible.
 * The start button sends the user to the premium purchase flow or to the training plan setup,
 * depending on an ability flag, and closes the activity.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestFinishEvent;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.features.upselling.NorviVioPagerFragment;
import com.dradatro.android.results.features.upselling.PromotionModulesProvider;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.ui.R;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.List;
import java.util.Map;

/**
 * Computes the potential percentages and shows the results in a pretty UI.
 *
 */
public class PotentialFragment extends ResultsFragment {

    /**
     * Fixed fractions handed to each PotentialItemView as its third argument (body) or, when
     * withCardio is set, its fourth argument (cardio); otherwise 0 is passed as the fourth.
     */
    private static final float POTENTIAL_ADD_UPPER_BODY = 0.25f;

    private static final float POTENTIAL_ADD_CORE_BODY = 0.22f;

    private static final float POTENTIAL_ADD_LOWER_BODY = 0.19f;

    private static final float POTENTIAL_ADD_UPPER_CARDIO = 0.05f;

    private static final float POTENTIAL_ADD_CORE_CARDIO = 0.1f;

    private static final float POTENTIAL_ADD_LOWER_CARDIO = 0.1f;

    /**
     * Column count forced on the legend grid whenever the fourth legend item is gone.
     */
    private static final int LEGEND_COUNT_BASIC = 3;
    /**
     * Horizontal start offset for each legend item; onResume animates it from here to 0 while
     * fading in from alpha 0 to 1.
     */
    private final int TRANSLATION_X = -50;
    @BindView(R.id.potential_upper_body)
    PotentialItemView itemViewUpperBody;
    @BindView(R.id.potential_core_body)
    PotentialItemView itemViewCoreBody;
    @BindView(R.id.potential_lower_body)
    PotentialItemView itemViewLowerBody;
    @BindView(R.id.potential_legend_grid)
    GridLayout legendGrid;
    @BindView(R.id.potential_legend1)
    TextView legendItem1;
    @BindView(R.id.potential_legend2)
    TextView legendItem2;
    @BindView(R.id.potential_legend3)
    TextView legendItem3;
    @BindView(R.id.potential_legend4)
    TextView legendItem4;
    @BindView(R.id.potential_text_motivation)
    TextView motivationText;
    /**
     * Whether the cardio add-ons and the green third legend line are used; onViewCreated sets it
     * to false before calculateLevel and prepareLegend read it.
     */
    boolean withCardio;
    /**
     * Guards onResume so the entry animations run only on the first resume of this fragment
     * instance.
     */
    boolean alreadyAnimated;
    /**
     * Set by calculateLevel only when the newest test beats the previous one in all three body
     * parts; prepareLegend keeps the full legend when it is true.
     */
    private boolean showExtendedPotential;

    public PotentialFragment newInstance() {
        return new PotentialFragment();
    }

    private void calculateLevel() {
        // The list is treated as newest first: element 0 is scored as the current test and element
        // 1, if present, as the one to compare with.
        List<FitnessTestResult> fitnessTestBeanList = WorkoutDataHandler.getLatestFitnessTestResults(getActivity());
        final int durationSeconds = ResultsApptimizeUtil.getFitnessTestExerciseAndPauseDurationSeconds();
        PotentialCalculationHelper withoutCardio;
        PotentialCalculationHelper withCardioPotential;

        // With no stored results there is nothing to score, so the else branch closes the activity
        // instead of drawing the views.
        if (fitnessTestBeanList != null && !fitnessTestBeanList.isEmpty()) {
            // These stay 0 unless the extended comparison succeeds, so with a single test each
            // item view receives 0 as its first value.
            float upperPotential = 0;
            float corePotential = 0;
            float lowerPotential = 0;
            itemViewUpperBody.setImage(R.drawable.ic_body_upper_multi);
            itemViewUpperBody.setHeaderText(R.string.fitnesstest_potential_part_upper);
            itemViewCoreBody.setImage(R.drawable.ic_body_core_multi);
            itemViewCoreBody.setHeaderText(R.string.fitnesstest_potential_part_core);
            itemViewLowerBody.setImage(R.drawable.ic_body_lower_multi);
            itemViewLowerBody.setHeaderText(R.string.fitnesstest_potential_part_lower);

            Map<String, Integer> repetitions;
            FitnessTestResult fitnessTestResult = fitnessTestBeanList.get(0);
            repetitions = fitnessTestResult.getRepetitions();
            // The flag picks the exercise set: push_ups with flat_out_burpees, or knee_push_ups
            // with 4_count_burpees; sit_ups and squats are read in both cases.
            if (ResultsUtils.isFlatOutBurpeesEnabled()) {
                // Each needed key must be in the repetitions map, because the Integer is unboxed
                // into an int parameter and a missing key throws NullPointerException.
                withoutCardio = new PotentialCalculationHelper(
                        repetitions.get("push_ups"),
                        repetitions.get("sit_ups"),
                        repetitions.get("squats"),
                        repetitions.get("flat_out_burpees"),
                        durationSeconds
                );
            } else {
                withoutCardio = new PotentialCalculationHelper(
                        repetitions.get("knee_push_ups"),
                        repetitions.get("sit_ups"),
                        repetitions.get("squats"),
                        repetitions.get("4_count_burpees"),
                        durationSeconds
                );
            }

            // extended results screen only if all values of the latest test are higher than the previous ones
            if (fitnessTestBeanList.size() > 1) {
                // The earlier test is scored with the same configured duration as the newest one.
                fitnessTestResult = fitnessTestBeanList.get(1);
                repetitions = fitnessTestResult.getRepetitions();
                if (ResultsUtils.isFlatOutBurpeesEnabled()) {
                    withCardioPotential = new PotentialCalculationHelper(
                            repetitions.get("push_ups"),
                            repetitions.get("sit_ups"),
                            repetitions.get("squats"),
                            repetitions.get("flat_out_burpees"),
                            durationSeconds);
                } else {
                    withCardioPotential = new PotentialCalculationHelper(
                            repetitions.get("knee_push_ups"),
                            repetitions.get("sit_ups"),
                            repetitions.get("squats"),
                            repetitions.get("4_count_burpees"),
                            durationSeconds);
                }

                // Comparison is strict in every part: upper 0.40 vs 0.38, core 0.30 vs 0.30, lower
                // 0.50 vs 0.45 fails on core, leaving the three values at 0 and the short legend.
                if (withoutCardio.upperPotential > withCardioPotential.upperPotential
                        && withoutCardio.corePotential > withCardioPotential.corePotential
                        && withoutCardio.lowerPotential > withCardioPotential.lowerPotential) {
                    upperPotential = withCardioPotential.upperPotential;
                    corePotential = withCardioPotential.corePotential;
                    lowerPotential = withCardioPotential.lowerPotential;
                    showExtendedPotential = true;
                }
            }

            // Each view gets the earlier potential (or 0), the newest potential, the fixed body
            // add and the cardio add, which is 0 while withCardio is false.
            itemViewUpperBody.setPotentialValues(upperPotential, withoutCardio.upperPotential,
                POTENTIAL_ADD_UPPER_BODY, withCardio ? POTENTIAL_ADD_UPPER_CARDIO : 0f);
            itemViewCoreBody.setPotentialValues(corePotential, withoutCardio.corePotential,
                POTENTIAL_ADD_CORE_BODY, withCardio ? POTENTIAL_ADD_CORE_CARDIO : 0f);
            itemViewLowerBody.setPotentialValues(lowerPotential, withoutCardio.lowerPotential,
                POTENTIAL_ADD_LOWER_BODY, withCardio ? POTENTIAL_ADD_LOWER_CARDIO : 0f);

        } else {
            // The hosting activity is finished, so the screen is left without showing results.
            getActivity().finish();
        }
    }

    @OnClick(R.id.potential_button_start)
    public void onGetPlanClicked() {
        // Users without the bodyTransformationTrainingPlans ability are sent to the premium
        // purchase pager; others go straight to the training plan setup screen.
        if (!AbilityUtil.getInstance().abilities.contains("bodyTransformationTrainingPlans")) {
            handlePremiumPurchaseModule();
        } else {
            handleTrainingPlanSetup();
        }
        // The activity is finished in both branches, after the next screen has been started, so
        // going back does not return to the potential screen.
        getActivity().finish();
    }

    private void handlePremiumPurchaseModule() {
        DradatroResultsTracker.trackEvent("fitness_test");
        Bundle args = NorviVioPagerFragment.getBundleArgs(PromotionModulesProvider
                        .getPromotionModules(),
                "premium_purchase");

        Intent intent = PremiumPurchaseActivity.createIntent(getActivity(),
                NorviVioPagerFragment.class, args);
        startActivity(intent);
    }

    private void handleTrainingPlanSetup() {
        Intent intent = TranslucentStatusBarSingleFragmentActivityOldTheme
                .createIntent(getActivity(), ObreTroFragment.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        //get the animation started only the first time
        if (!alreadyAnimated) {
            alreadyAnimated = true;

            itemViewUpperBody.potentialPreview.startAnimation();
            itemViewCoreBody.potentialPreview.startAnimation();
            itemViewLowerBody.potentialPreview.startAnimation();

            // Each legend item is first moved and made transparent so its animation below starts
            // from the offset and from alpha 0.
            legendItem1.setTranslationX(TRANSLATION_X);
            legendItem1.setAlpha(0);
            legendItem2.setTranslationX(TRANSLATION_X);
            legendItem2.setAlpha(0);
            legendItem3.setTranslationX(TRANSLATION_X);
            legendItem3.setAlpha(0);
            legendItem4.setTranslationX(TRANSLATION_X);
            legendItem4.setAlpha(0);

            // Start delays grow by 700 ms per item (500, 1200, 1900, 2600), so the legend lines
            // appear one after another.
            legendItem1.animate().translationX(0).alpha(1).setStartDelay(500);
            legendItem2.animate().translationX(0).alpha(1).setStartDelay(1200);
            // Items three and four are checked because prepareLegend may have hidden them; hidden
            // items keep alpha 0 and the offset.
            if (legendItem3.getVisibility() == View.VISIBLE) {
                legendItem3.animate().translationX(0).alpha(1).setStartDelay(1900);
            }
            if (legendItem4.getVisibility() == View.VISIBLE) {
                legendItem4.animate().translationX(0).alpha(1).setStartDelay(2600);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        ResultsTrackingHelper.getInstance().trackScreen(getActivity(), "fitness_test_potential");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        User user = User.getInstance();
        motivationText.setText(getString(R.string.fitnesstest_potential_text_motivation,
                user.firstName.get()));

        // withCardio must be set before calculateLevel and prepareLegend read it, and
        // calculateLevel must run before prepareLegend because it sets showExtendedPotential.
        withCardio = false;
        calculateLevel();

        // The finish is reported to the CRM manager for the Pushwoosh provider only, and the last
        // journey state attribute is set to fitness_test_finish.
        CrmFitnessTestFinishEvent crmFitnessTestFinishEvent = new CrmFitnessTestFinishEvent();
        CrmManager.INSTANCE.trackEvent(crmFitnessTestFinishEvent,
                new CrmProvider.Type[]{CrmProvider.Type.PUSHWOOSH});
        CrmManager.INSTANCE.updateAttributes(new CrmLastJourneyStateAttributes("fitness_test_finish"));

        prepareLegend();
    }

    private void prepareLegend() {
        // Short legend: lines one and two describe the newest test; the third line shows the
        // cardio increase in green with an icon when withCardio is set, and the fourth is always
        // hidden.
        if (!showExtendedPotential) {
            //adjust the legend
            legendItem1.setText(R.string.fitnesstest_potential_legend_without_cardio_exercises);
            legendItem2.setText(R.string.fitnesstest_potential_legend_without_cardio_gain);
            if (withCardio) {
                legendItem3.setTextColor(ContextCompat.getColor(getContext(),
                    com.dradatro.android.common.R.color.green));
                legendItem3.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_potential_legend), null,
                    null, null);
                legendItem3.setText(R.string.fitnesstest_potential_legend_with_cardio_increase);
            } else {
                legendItem3.setVisibility(View.GONE);
            }
            legendItem4.setVisibility(View.GONE);
        } else {
            //keep the legend - it's the full one
            if (!withCardio) {
                //we can show one text line less
                legendItem4.setVisibility(View.GONE);
            }
        }

        //if the fourth legend item is hidden => force three columns
        if (legendItem4.getVisibility() == View.GONE) {
            // With the fourth item gone the grid uses LEGEND_COUNT_BASIC columns; otherwise the
            // layout's own column count stays.
            legendGrid.setColumnCount(LEGEND_COUNT_BASIC);
        }
    }

}
