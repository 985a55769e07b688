/*
 * Hosts the fitness test questions. Once the activity is created, it cancels the test reminder and
 * reports the view to CRM. If a stored result already holds exactly three answers, the questions
 * are skipped: the overview screen is opened and this one finishes.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmLastJourneyStateAttributes;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.crm.events.CrmFitnessTestViewEvent;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.fitnesstest.FitnessTestQuestionsFragment;
import com.dradatro.android.results.util.FitnessTestReminderUtil;

public class FitnessTestActivity extends SingleFragmentActivity {
    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        FitnessTestReminderUtil.cancelReminder(this);
        CrmFitnessTestViewEvent crmFitnessTestViewEvent = new CrmFitnessTestViewEvent();
        CrmManager.INSTANCE.sendEvent(crmFitnessTestViewEvent, CrmProvider.Type.PUSHWOOSH);
        // The same event's action is also stored as the last journey state attribute.
        CrmManager.INSTANCE.setAttributes(new CrmLastJourneyStateAttributes(crmFitnessTestViewEvent.getAction()));
        FitnessTestResult fitnessTestResult = FitnessTestResult.getFitnessTestResult(this);
        // A null result, null answers or any count other than three keeps the user on the
        // questions.
        if (fitnessTestResult != null && fitnessTestResult.getAnswers() != null && fitnessTestResult.getAnswers().size() == 3) {
            startActivity(new Intent(this, FitnessTestOverviewActivity.class));
            finish();
        }
    }

    @Override
    protected final ResultsFragment createFragment(Bundle bundle) {
        return new FitnessTestQuestionsFragment();
    }
}
