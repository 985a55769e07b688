/*
 * Shows, after an assessment test, how much the user's upper body, core and lower body could
 * improve, using levels computed from the stored test repetitions. onViewCreated loads the
 * repetitions and picks the exercise keys by gender. It then builds a LevelCalculationHelper and
 * passes its three levels to the item views. onResume plays the item and legend animations once.
 * The get-plan button opens either the premium purchase pager or the weekly feedback setup, and
 * the host activity is finished in both cases.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.data.AssessmentTestResult;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.WeeklyFeedbackConfigurationFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.ui.PotentialItemView;
import com.dradatro.android.results.util.LevelCalculationHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsPushWooshUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

import java.util.Map;

public class PotentialFragment extends ResultsFragment {

    @BindView(R.id.motivation_text)
    TextView motivationText;
    @BindView(R.id.item_view_upper_body)
    PotentialItemView itemViewUpperBody;
    @BindView(R.id.item_view_core_body)
    PotentialItemView itemViewCoreBody;
    @BindView(R.id.item_view_lower_body)
    PotentialItemView itemViewLowerBody;
    @BindView(R.id.legend_label_now)
    TextView legendLabelNow;
    @BindView(R.id.legend_label_after_weeks)
    TextView legendLabelAfterWeeks;
    @BindView(R.id.legend_label_with_cardio)
    TextView legendLabelWithCardio;

    /**
     * Built in onViewCreated. If loading the result fails, the activity is finished before any
     * level is read from it.
     */
    LevelCalculationHelper levelHelper;
    /**
     * Set to false in onViewCreated and not changed anywhere else in this class. As a result, the
     * third setPotential argument is always 0f and the with-cardio legend is never animated in.
     */
    boolean hasCardio;
    /**
     * Makes onResume run the entrance animation only on the first resume of this fragment
     * instance.
     */
    boolean animationPlayed;

    /**
     * Start offset for the legend labels in pixels. Each label begins 50 px to the left and slides
     * back to 0.
     */
    final int translationOffset = -50;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clears the action bar title. The cast requires the host to be an AppCompatActivity.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setTitle("");

        User userSettings = ResultsViewModel.getInstance().getSettingsViewModel().getUserSettings();

        // Any exception while loading or reading the results ends the screen instead of showing
        // partial levels. This includes a null map from loadRepetitions, which makes the first get
        // call throw.
        try {
            Map<String, Integer> assessmentTestResult = loadRepetitions();
            // Male users are scored on push_ups and flat_out_burpees, everyone else on
            // knee_push_ups and 4_count_burpees. Sit-ups and squats are shared. The comparison
            // ignores case, so "m" also selects the male keys.
            if (userSettings.gender.get().equalsIgnoreCase("M")) {
                levelHelper = new LevelCalculationHelper(assessmentTestResult.get("push_ups"),
                        assessmentTestResult.get("sit_ups"),
                        assessmentTestResult.get("squats"),
                        assessmentTestResult.get("flat_out_burpees"));
            } else {
                levelHelper = new LevelCalculationHelper(assessmentTestResult.get("knee_push_ups"),
                        assessmentTestResult.get("sit_ups"),
                        assessmentTestResult.get("squats"),
                        assessmentTestResult.get("4_count_burpees"));
            }
        } catch (Exception e) {
            // The return skips the setup below, which would otherwise dereference a null
            // levelHelper.
            getActivity().finish();
            return;
        }

        // The string resource is formatted with the user's first name as its argument.
        motivationText.setText(getString(R.string.potential_screen_motivation_text, userSettings.firstName.get()));

        hasCardio = false;

        itemViewUpperBody.setImage(R.drawable.ic_body_upper_multi);
        itemViewUpperBody.setHeaderText(R.string.potential_screen_upperbody_headline);
        // Each part gets its level, a fixed second value (0.25 upper, 0.22 core, 0.19 lower) and a
        // third value. The third value would be 0.05 or 0.1 with cardio and is 0f here.
        itemViewUpperBody.setPotential(levelHelper.getUpperBodyLevel(), 0.25f, hasCardio ? 0.05f : 0f);

        itemViewCoreBody.setImage(R.drawable.ic_body_core_multi);
        itemViewCoreBody.setHeaderText(R.string.potential_screen_corebody_headline);
        itemViewCoreBody.setPotential(levelHelper.getCoreLevel(), 0.22f, hasCardio ? 0.1f : 0f);

        itemViewLowerBody.setImage(R.drawable.ic_body_lower_multi);
        itemViewLowerBody.setHeaderText(R.string.potential_screen_lowerbody_headline);
        itemViewLowerBody.setPotential(levelHelper.getLowerBodyLevel(), 0.19f, hasCardio ? 0.1f : 0f);

        // Runs only after the levels were set up, because the failure path returned earlier.
        ResultsPushWooshUtil.onAssessmentTestFinished(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported on every start, so coming back to this screen counts as another view.
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), "fitness_test_potential");
    }

    /**
     * Returns null when no stored result exists. onViewCreated handles that case through its try
     * block.
     */
    private Map<String, Integer> loadRepetitions() {
        AssessmentTestResult assessmentTestResult = AssessmentTestResult.getAssessmentTestResult(getActivity());
        return assessmentTestResult != null ? assessmentTestResult.getRepetitions() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!animationPlayed) {
            // The flag is set before animating, so a later resume leaves the labels where the
            // first animation put them.
            animationPlayed = true;

            itemViewUpperBody.playAnimation();
            itemViewCoreBody.playAnimation();
            itemViewLowerBody.playAnimation();

            // Each label is moved left and made transparent, then slid back and faded in. The 500
            // and 1200 ms delays stagger the now and after-weeks labels. ViewPropertyAnimator
            // starts by itself, so no start call is needed.
            legendLabelNow.setTranslationX(translationOffset);
            legendLabelNow.setAlpha(0f);
            legendLabelAfterWeeks.setTranslationX(translationOffset);
            legendLabelAfterWeeks.setAlpha(0f);
            legendLabelWithCardio.setTranslationX(translationOffset);
            legendLabelWithCardio.setAlpha(0f);
            legendLabelNow.animate().translationX(0).alpha(1).setStartDelay(500);
            legendLabelAfterWeeks.animate().translationX(0).alpha(1).setStartDelay(1200);

            // With hasCardio false, the cardio label stays at alpha 0 and at offset -50.
            if (hasCardio) {
                legendLabelWithCardio.animate().translationX(0).alpha(1).setStartDelay(1900);
            }
        }
    }

    /**
     * Reached through the ViewBinder's debouncing listener on get_plan_button.
     */
    @OnClick(R.id.get_plan_button)
    public void onGetPlanClicked() {
        // Premium purchase opens only when the promotion variant is 1 and the user lacks the
        // bodyTransformationTrainingPlans ability. Any other variant, or a user who has the
        // ability, goes to weekly feedback.
        if (ResultsApptimizeUtil.getPlanPromotionVariant() == 1 && !AbilityUtil.getInstance().hasAbility("bodyTransformationTrainingPlans")) {
            openPremiumPurchase();
        } else {
            openWeeklyFeedback();
        }
        // The host activity is finished whichever screen was started.
        getActivity().finish();
    }

    private void openWeeklyFeedback() {
        Bundle extras = new Bundle();
        extras.putBoolean("extra_force_portrait", true);
        extras.putBoolean("extra_is_after_assessment_test", true);
        startActivity(TranslucentStatusBarSingleFragmentActivity.createIntent(getActivity(), WeeklyFeedbackConfigurationFragment.class, extras));

        // This finishes the activity here, and onGetPlanClicked calls finish again after this
        // method returns.
        getActivity().finish();
    }

    private void openPremiumPurchase() {
        // The purchase source is recorded before the purchase activity starts.
        DradatroResultsTracker.setPremiumPurchaseSource("fitness_test");

        // Male users get premium_purchase_male as the module to show, everyone else gets
        // premium_purchase_female. The module list passed with it comes from getNorviVioModules.
        boolean newPurchaseScreen = ResultsUtils.isMale();
        Bundle extras = new Bundle();
        extras.putStringArrayList("modules", ResultsApptimizeUtil.getNorviVioModules());
        extras.putString("extra_module_to_show", newPurchaseScreen ? "premium_purchase_male" : "premium_purchase_female");
        startActivity(PremiumPurchaseActivity.createIntent(getActivity(), NorviVioPagerFragment.class, extras));
    }
}
