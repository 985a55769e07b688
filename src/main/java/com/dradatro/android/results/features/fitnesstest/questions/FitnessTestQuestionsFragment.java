/*
 * Runs a paged fitness questionnaire: page 0 is an introduction, pages 1 to n each hold one
 * question, and the last page holds a user scale. The Next button moves forward through the pages
 * and adds the current question's checked answers to a shared FitnessTestResult. On the scale page
 * it saves the scale and the result, then opens the overview screen. Starting the test also makes
 * sure the active training plan has a stored status id. Leaving asks for confirmation or for a
 * reminder time, and the reminder dialog callbacks schedule that reminder.
 */
package com.dradatro.android.results.features.fitnesstest.questions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.features.fitnesstest.FitnessTestIntroFragment;
import com.dradatro.android.results.features.fitnesstest.FitnessTestOverviewActivity;
import com.dradatro.android.results.features.fitnesstest.FitnessTestReminderUtil;
import com.dradatro.android.results.features.fitnesstest.ReminderDialog;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestQuestion;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestAnswerSelected;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitnessTestQuestionsFragment extends ResultsFragment implements ReminderDialog.DateTimePickerCallback {

	private ActionBar actionBar;
	@BindView(R.id.next)
	Button next;
	@BindView(R.id.button_container)
	View buttonContainer;
	@BindView(R.id.view_pager)
	DradatroViewPager viewPager;
	/**
	 * Created fresh in onViewCreated and filled one question at a time by collectNewResult.
	 */
	private FitnessTestResult result;
	private QuestionsPagerAdapter adapter;
	private List<FitnessTestQuestion> fitnessTestQuestions;
	/**
	 * Set the first time page 1 is shown; until then "finished" and "canceled" events are not
	 * sent.
	 */
	private boolean startWasTracked;

	/**
	 * Stores the checked answers of the visible question page under that page's question id.
	 */
	private void collectNewResult() {
		result.addSubResult(getCurrentFragment().getQuestionId(), getCurrentFragment().getCheckedAnswers());
	}

	private FitnessTestQuestionFragment getCurrentFragment() {
		return (FitnessTestQuestionFragment) viewPager.getFragment(getChildFragmentManager(), viewPager.getCurrentItem());
	}

	private void saveResult() {
		result.saveQuestions(getActivity());
		trackFitnessQuestionsState("finished");

	}

	/**
	 * Returns true only when the visible page is the user scale page and that fragment reports its
	 * scale as saved; every other page yields false.
	 */
	private boolean saveUserScale() {
		Fragment currentFragment = viewPager.getFragment(getChildFragmentManager(), viewPager.getCurrentItem());
		if (currentFragment instanceof FitnessTestQuestionUserScaleFragment) {
			return ((FitnessTestQuestionUserScaleFragment) currentFragment).saveUserScale();
		}
		return false;
	}

	/**
	 * Moves the pager from code with swiping turned off and page-change ignoring turned on, then
	 * restores both. With n questions the last index is n+1, so for n = 5 position 6 labels the
	 * button Calculate and positions 0 to 5 label it Next.
	 */
	private void setPosition(int position) {
		viewPager.swipeEnabled = false;
		viewPager.ignoreOnPageChange = true;
		viewPager.setCurrentItem(position);
		viewPager.swipeEnabled = true;
		viewPager.ignoreOnPageChange = false;
		if (position >= fitnessTestQuestions.size() + 1) {
			next.setText(R.string.calculate);
		} else {
			next.setText(R.string.next);
		}
	}

	/**
	 * Sends only after the start was tracked, so a user who leaves from the introduction produces
	 * no canceled event.
	 */
	private void trackFitnessQuestionsState(String trackingState) {
		if (startWasTracked == true) {
			ResultsTrackingHelper.getInstance().trackEvent(getActivity(), "questions", trackingState);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(com.dradatro.android.content.R.drawable.ic_close_x);

		actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle("");
			actionBar.setElevation(0);
		}
	}

	@Override
	public boolean onBackPressed() {
		// From the first question or from the introduction, back opens the leave dialog instead of
		// returning to the intro page; the back press is always consumed.
		if (viewPager != null && viewPager.getCurrentItem() > 1)
			setPosition(viewPager.getCurrentItem() - 1);
		else
			onHomeClicked();
		return true;
	}

	@Override
	public void onDateTimePickerCanceled() {

	}

	/**
	 * Called by the reminder dialog with the chosen time; after the reminder is scheduled the
	 * screen closes.
	 */
	@Override
	public void onDateTimeSet(long timeInMidnight) {
		FitnessTestReminderUtil.scheduleReminder(getActivity(), timeInMidnight);
		getActivity().finish();
	}

	/**
	 * Any answer selection enables Next again, which onPageSelected may have disabled for an
	 * unanswered question.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEvent(FitnessTestAnswerSelected event) {
		next.setEnabled(true);
	}

	@Override
	public boolean onHomeClicked() {
		// Both choices count as a cancel; "anyway" closes the screen, while "remind me later"
		// keeps it open until the reminder dialog sets a time.
		new AlertDialog.Builder(getActivity())
			.setMessage(R.string.ftr_leave_quiz_warning_message)
			.setPositiveButton(R.string.ftr_leave_quiz_warning_anyway, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					trackFitnessQuestionsState("canceled");
					getActivity().finish();
				}
			})
			.setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					trackFitnessQuestionsState("canceled");
					ReminderDialog.showDialog(getActivity().getSupportFragmentManager(), FitnessTestQuestionsFragment.this);
				}
			})
			.show();
		return true;
	}

	@Override
	public void onInvalidDateTimePicked() {
		Toast.makeText(getContext(), getContext().getString(R.string.date_time_error), Toast.LENGTH_SHORT).show();
		// Reopens the picker after the error so the user can choose again.
		ReminderDialog.showDialog(getActivity().getSupportFragmentManager(), this);
	}

	@OnClick(R.id.later)
	public void onLaterClicked() {
		ReminderDialog.showDialog(getActivity().getSupportFragmentManager(), this);
	}

	@OnClick(R.id.next)
	public void onNextClicked() {
		int position = viewPager.getCurrentItem();
		//Check if current answer should be collected in results.
		if (position <= fitnessTestQuestions.size()) {
			collectNewResult();
		}
		//Checks if the user scale page was reached
		if (position == fitnessTestQuestions.size() + 1) {
			// If the scale is not saved, nothing changes and the user stays on the scale page.
			if (saveUserScale()) {
				saveResult();
				startActivity(new Intent(getActivity(), FitnessTestOverviewActivity.class));
				getActivity().finish();
			}
		} else {
			setPosition(position + 1);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The introduction page shows its start and later buttons instead of Next, and any later
		// page shows only Next; this also holds when the view comes back on a later page.
		buttonContainer.setVisibility(viewPager.getCurrentItem() > 0 ? View.GONE : View.VISIBLE);
		next.setVisibility(viewPager.getCurrentItem() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop limit answer events to the time the
		// fragment is started.
		EventBus.getDefault().register(this);
	}

	@OnClick(R.id.start_test)
	public void onStartTestClicked() {
		// Moves to the first question and swaps the intro buttons for Next before preparing the
		// training plan status.
		setPosition(1);
		buttonContainer.setVisibility(View.GONE);
		next.setVisibility(View.VISIBLE);
		TrainingPlanContentProviderManager manager = TrainingPlanContentProviderManager.getInstance(getActivity());
		ResultsUtils.setTrainingPlanWeekCount(manager.getTrainingPlanWeekCount(ResultsUtils.getActiveTrainingPlanId()));

		String trainingPlanStatusId = ResultsUtils.getActiveTrainingPlanStatusId();
		// With no active status, a "chosen" status is inserted. After an accomplished plan, the
		// new status links that plan's status and starts at its latest training week plus its
		// offset, so week 12 with offset 0 gives 12; otherwise it links nothing and starts at 0.
		if (TextUtils.isEmpty(trainingPlanStatusId)) {
			TrainingPlanStatus.Row lastAccomplishedOrQuitTpStatus = manager.getLastAccomplishedOrQuitTpStatus();
			long id;
			if (lastAccomplishedOrQuitTpStatus != null && lastAccomplishedOrQuitTpStatus.state.equals("accomplished")) {
				TrainingWeek.Row trainingWeekRow = manager.getLatestTrainingWeekFromTpStatus(lastAccomplishedOrQuitTpStatus.resourceId);
				id = manager.insertTrainingPlanStatus(ResultsUtils.getUserId(), ResultsUtils.getActiveTrainingPlanId(), lastAccomplishedOrQuitTpStatus.resourceId,
						trainingWeekRow.week.intValue() + lastAccomplishedOrQuitTpStatus.trainingWeekOffset.intValue(), "chosen");
			} else {
				id = manager.insertTrainingPlanStatus(ResultsUtils.getUserId(), ResultsUtils.getActiveTrainingPlanId(), null, 0, "chosen");
			}
			// Turns the inserted row id into the status id that is stored in settings below.
			trainingPlanStatusId = manager.getTrainingPlanStatusId(id);
		}
		ResultsSettings.getInstance().trainingPlanStatusId.set(trainingPlanStatusId);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		result = new FitnessTestResult();
		// Questions are loaded for one fixed plan key, whatever plan is active.
		fitnessTestQuestions = WorkoutDataHandler.getFitnessTestQuestions(getActivity(), "body_transformation_12_weeks-version_1");
		adapter = new QuestionsPagerAdapter(fitnessTestQuestions, getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Fires "started" once, the first time page 1 is shown.
				if (position == 1 && startWasTracked == false) {
					startWasTracked = true;
					trackFitnessQuestionsState("started");
				}
				ResultsTrackingHelper.getInstance().trackEvent(getActivity(), "fitness_test_question_" + String.valueOf(position));
				//Check whether there is a question belonging to the page, or if it is the user scale page
				if (position > 0 && fitnessTestQuestions.size() >= position && fitnessTestQuestions.get(position - 1).getType() == 0) {
					// For a type 0 question, Next stays disabled until the result holds more
					// answers than the question index; page 3 needs at least 3 collected answers,
					// so going back to an answered page keeps Next enabled.
					next.setEnabled(result.getAnswers().size() > position - 1);
				} else {
					next.setEnabled(true);
				}
			}
		});
		// Starts on the introduction with the button labelled Next.
		setPosition(0);
	}

	/**
	 * Maps pager positions to new fragments: the introduction, one page per question, then the
	 * scale page.
	 */
	static class QuestionsPagerAdapter extends FragmentPagerAdapter {

		private final int pageCount;
		private List<FitnessTestQuestion> questions;

		//position 0 is introduction screen
		//position last is user scale screen
		public QuestionsPagerAdapter(List<FitnessTestQuestion> questions, FragmentManager fm) {
			super(fm);
			this.questions = questions;
			// Two extra pages cover the introduction and the scale, so 5 questions give 7 pages
			// with indices 0 to 6.
			this.pageCount = questions.size() + 2;
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return new FitnessTestIntroFragment();
			} else {
				if (position == pageCount - 1) {
					// The scale page receives the question count and the last page index.
					return new FitnessTestQuestionUserScaleFragment().newInstance(questions.size(), getCount() - 1);
				}
				// Question page p shows question p - 1 and also receives the last page index,
				// which is 6 for 5 questions.
				return FitnessTestQuestionFragment.newInstance(questions.get(position - 1), position - 1, getCount() - 1);
			}
		}
	}

}
