/*
 * Opens the fitness test by doing its setup in onPostCreate: it cancels the pending test reminder,
 * sends a view event and a last-journey-state attribute through the CRM manager, then loads the
 * stored result. When that result holds exactly three answers, the user goes straight to the
 * overview screen and this activity finishes. Otherwise the questions fragment from createFragment
 * stays on screen.
 */
package com.dradatro.android.results.features.fitnesstest.workout;

import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.fitnesstest.FitnessTestOverviewActivity;
import com.dradatro.android.results.features.fitnesstest.FitnessTestReminderUtil;
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestViewEvent;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.fitnesstest.questions.FitnessTestQuestionsFragment;
import com.dradatro.android.results.fragments.ResultsFragment;

public class FitnessTestActivity extends SingleFragmentActivity {
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        FitnessTestReminderUtil.cancelReminder(this);

        CrmFitnessTestViewEvent event = new CrmFitnessTestViewEvent();


        CrmManager.INSTANCE.sendEvent(event, CrmProvider.Type.PUSHWOOSH);
        CrmManager.INSTANCE.setAttributes(new CrmLastJourneyStateAttributes("fitness_test_view"));

        FitnessTestResult result = FitnessTestResult.getFitnessTestResult(this);

        // all questions already answered: skip straight to the overview
        if (result != null && result.getAnswers() != null && result.getAnswers().size() == 3) {
            Intent intent = new Intent(this, FitnessTestOverviewActivity.class);
            // Extras are copied only when the launching intent carries them, so the overview gets
            // the same launch arguments this screen received.
            if(getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            // Finishing takes this activity off the back stack, so pressing back on the overview
            // does not return to the questions.
            finish();
        }
    }

    @Override
    protected final ResultsFragment createFragment(Bundle savedInstanceState) {
        return new FitnessTestQuestionsFragment();
    }
}
