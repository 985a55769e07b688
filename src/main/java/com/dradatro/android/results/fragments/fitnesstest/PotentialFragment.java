package com.dradatro.android.results.fragments.fitnesstest;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.crm.events.CrmFitnessTestFinishEvent;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.modules.obretro.ObreTroFragment;
import com.dradatro.android.results.ui.PotentialItemView;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.ui.R;
import com.dradatro.android.user.User;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.List;
import java.util.Map;

public class PotentialFragment extends ResultsFragment
{
    private static final int LEGEND_COUNT_BASIC = 3;
    private static final float POTENTIAL_ADD_CORE_BODY = 0.22f;
    private static final float POTENTIAL_ADD_CORE_CARDIO = 0.1f;
    private static final float POTENTIAL_ADD_LOWER_BODY = 0.19f;
    private static final float POTENTIAL_ADD_LOWER_CARDIO = 0.1f;
    private static final float POTENTIAL_ADD_UPPER_BODY = 0.25f;
    private static final float POTENTIAL_ADD_UPPER_CARDIO = 0.05f;
    boolean alreadyAnimated;
    @BindView(2132018327)
    PotentialItemView itemViewCoreBody;
    @BindView(2132018328)
    PotentialItemView itemViewLowerBody;
    @BindView(2132018326)
    PotentialItemView itemViewUpperBody;
    @BindView(2132018329)
    GridLayout legendGrid;
    @BindView(2132018330)
    TextView legendItem1;
    @BindView(2132018331)
    TextView legendItem2;
    @BindView(2132018332)
    TextView legendItem3;
    @BindView(2132018333)
    TextView legendItem4;
    @BindView(2132018325)
    TextView motivationText;
    private boolean showExtendedPotential;
    boolean withCardio;

    /**
     * indicates the translation offset of the legend titles
     */
    private final int TRANSLATION_X = -50;

    private static char[] encodedChars;

    private static int checkCounter = 0;

    private static int checkSeed = 1;

    private static long decodeKey;

    static {
        initDecodeTable();
    }

    static void initDecodeTable() {
        decodeKey = -8371114112180722262L;
        encodedChars = new char[]{};
    }

    /**
     * decodes a string of the given length from the encoded character table
     */
    private static String decodeString(final int offset, final int length, final char mask) {

        char[] chars = new char[length];
        int index = 0;

        decodeLoop:
        while (true) {
            int state = 0;
            int hasNext = 0;
            boolean hasMoreChars = index < length;
            if (hasMoreChars) {
                state = 97;
                hasNext = 1;
            }

            switch (hasNext != 0 ? state : 59) {
                case 97:
                    try {
                        chars[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
                        index++;

                        int counter = PotentialFragment.checkSeed + 105;
                        PotentialFragment.checkCounter = counter % 128;
                        if (counter % 2 != 0) {
                        }

                        continue decodeLoop;
                    } catch (final Exception e) {
                        throw e;
                    }
                case 59:
                    return new String(chars);
            }
        }
    }

    /**
     * performs some calculations to display the potential of the single body areas
     */
    private void calculateLevel() {
        List<FitnessTestResult> testResultHistory = WorkoutDataHandler.getLatestFitnessTestResults(getActivity());
        int maxUpperBody = 120;
        int level = ResultsApptimizeUtil.getPotentialLevel();

        if (testResultHistory == null || testResultHistory.isEmpty()) {
            getActivity().finish();
            return;
        }

        itemViewUpperBody.setImage(R.drawable.ic_body_upper_multi);
        itemViewUpperBody.setHeaderText(2131428609);

        itemViewCoreBody.setImage(R.drawable.ic_body_core_multi);
        itemViewCoreBody.setHeaderText(2131427431);

        itemViewLowerBody.setImage(R.drawable.ic_body_lower_multi);
        itemViewLowerBody.setHeaderText(2131427918);

        float potentialStartUpperBody = 0;
        float potentialStartCoreBody = 0;
        float potentialStartLowerBody = 0;

        FitnessTestResult latestTestResult = testResultHistory.get(0);
        Map<String, Integer> results = latestTestResult.getRepetitions();
        PotentialCalculationHelper potentialBasic;
        if (ResultsUtils.isUserMale()) {
            potentialBasic = new PotentialCalculationHelper(results.get(""), results.get(""), results.get("squats"), results.get("flat_out_burpees"), level);
        } else {
            potentialBasic = new PotentialCalculationHelper(results.get("knee_push_ups"), results.get(""), results.get("squats"), results.get("4_count_burpees"), level);
        }

        if (testResultHistory.size() > 1) {
            FitnessTestResult previousTestResult = testResultHistory.get(1);
            Map<String, Integer> reps = previousTestResult.getRepetitions();
            PotentialCalculationHelper potentialOld;
            if (ResultsUtils.isUserMale()) {
                potentialOld = new PotentialCalculationHelper(reps.get(""), reps.get(""), reps.get("squats"), reps.get("flat_out_burpees"), maxUpperBody);
            } else {
                potentialOld = new PotentialCalculationHelper(reps.get("knee_push_ups"), reps.get(""), reps.get("squats"), reps.get("4_count_burpees"), maxUpperBody);
            }

            if (potentialBasic.potentialValue1 > potentialOld.potentialValue1 && potentialBasic.potentialValue2 > potentialOld.potentialValue2 && potentialBasic.potentialValue3 > potentialOld.potentialValue3) {
                potentialStartUpperBody = potentialOld.potentialValue1;
                potentialStartCoreBody = potentialOld.potentialValue2;
                potentialStartLowerBody = potentialOld.potentialValue3;
                showExtendedPotential = true;
            }
        }

        itemViewUpperBody.setPotentialValues(potentialStartUpperBody, potentialBasic.potentialValue1, POTENTIAL_ADD_UPPER_BODY, withCardio ? POTENTIAL_ADD_UPPER_CARDIO : 0);
        itemViewCoreBody.setPotentialValues(potentialStartCoreBody, potentialBasic.potentialValue2, POTENTIAL_ADD_CORE_BODY, withCardio ? POTENTIAL_ADD_CORE_CARDIO : 0);
        itemViewLowerBody.setPotentialValues(potentialStartLowerBody, potentialBasic.potentialValue3, POTENTIAL_ADD_LOWER_BODY, withCardio ? POTENTIAL_ADD_LOWER_CARDIO : 0);
    }

    private void handlePremiumPurchaseModule() {
        DradatroResultsTracker.trackEvent(decodeString(22, 12, '\u0000').intern());
        boolean isUserMale = ResultsUtils.isUserMale();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("modules", ResultsApptimizeUtil.getPremiumModules());
        bundle.putString("extra_module_to_show", isUserMale ? "premium_purchase_male" : "premium_purchase_female");
        startActivity(PremiumPurchaseActivity.createIntent(getActivity(), NorviVioPagerFragment.class, bundle));
    }

    private void handleTrainingPlanSetup() {
        startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), ObreTroFragment.class));
    }

    private void prepareLegend() {
        if (!showExtendedPotential) {
            legendItem1.setText(2131428072);
            legendItem2.setText(2131428070);

            if (withCardio) {
                legendItem3.setTextColor(ContextCompat.getColor(getContext(), com.dradatro.android.common.R.color.green));
                legendItem3.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), 2130838202), null, null, null);
                legendItem3.setText(2131428075);
            } else {
                legendItem3.setVisibility(View.GONE);
            }

            legendItem4.setVisibility(View.GONE);
        } else {
            if (!withCardio) {
                legendItem4.setVisibility(View.GONE);
            }
        }

        if (legendItem4.getVisibility() == View.GONE) {
            legendGrid.setColumnCount(3);
        }
    }

    public PotentialFragment newInstance() {
        return new PotentialFragment();
    }

    @OnClick({2132017865})
    public void onGetPlanClicked() {
        AbilityUtil abilityUtil = AbilityUtil.getInstance();
        if (abilityUtil.abilities.contains("bodyTransformationTrainingPlans")) {
            handleTrainingPlanSetup();
        } else {
            handlePremiumPurchaseModule();
        }

        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!alreadyAnimated) {
            alreadyAnimated = true;

            itemViewUpperBody.potentialPreview.animatePotential();
            itemViewCoreBody.potentialPreview.animatePotential();
            itemViewLowerBody.potentialPreview.animatePotential();

            legendItem1.setTranslationX(-50);
            legendItem1.setAlpha(0);
            legendItem2.setTranslationX(-50);
            legendItem2.setAlpha(0);
            legendItem3.setTranslationX(-50);
            legendItem3.setAlpha(0);
            legendItem4.setTranslationX(-50);
            legendItem4.setAlpha(0);

            legendItem1.animate().translationX(0).alpha(1).setStartDelay(500);
            legendItem2.animate().translationX(0).alpha(1).setStartDelay(1200);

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
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decodeString(0, 22, '\u122a').intern());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        User aUser = User.getInstance();
        motivationText.setText(getString(2131428071, aUser.firstName.get()));

        withCardio = false;
        calculateLevel();

        CrmFitnessTestFinishEvent crmEvent = new CrmFitnessTestFinishEvent();
        CrmManager.INSTANCE.sendEvent(crmEvent, CrmProvider.Type.PUSHWOOSH);
        CrmManager.INSTANCE.updateAttributes(new CrmLastJourneyStateAttributes(crmEvent.getEventName()));

        // everything is setup, now prepare and display legend
        prepareLegend();
    }
}
