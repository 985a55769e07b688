/*
 * Hosts the assessment test question fragment through SingleFragmentActivity. After creation it
 * cancels any pending assessment test reminder and reports that the test started. If a stored
 * result already has exactly three answers, it opens the overview screen and finishes itself.
 */
package com.dradatro.android.results.activities;

import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.results.data.AssessmentTestResult;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.assessmenttest.AssessmentTestQuestionsFragment;
import com.dradatro.android.results.util.AssessmentTestReminderUtil;
import com.dradatro.android.results.util.ResultsPushWooshUtil;

/**
 * The assessment test activity.
 */
public class AssessmentTestActivity extends SingleFragmentActivity
{

	@Override
	protected ResultsFragment createFragment(Bundle savedInstanceState)
	{
		return new AssessmentTestQuestionsFragment();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// initially remove assessment test reminder
		AssessmentTestReminderUtil.cancelReminder(this);
		ResultsPushWooshUtil.onAssessmentTestStarted(this);

		// if assessment test was already completed show fitness test overview screen
		AssessmentTestResult assessmentTestResult = AssessmentTestResult.getAssessmentTestResult(this);
		// All three checks must pass. A missing result, a missing answer list, or any count other
		// than 3 (for example 2) keeps the user on the questions.
		if (assessmentTestResult != null && assessmentTestResult.getAnswers() != null && assessmentTestResult.getAnswers().size() == 3)
		{
			startActivity(new Intent(this, AssessmentTestOverviewActivity.class));
			finish();
		}
	}
}
