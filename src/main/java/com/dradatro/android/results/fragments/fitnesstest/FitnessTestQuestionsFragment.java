/*
 * Runs the fitness test questionnaire as a pager. Page 0 is the intro with start and later
 * buttons, the middle pages are one question each, and the last page is a user scale. Swiping is
 * locked, so the page changes only through setPosition, which Next and Back call. Next stores each
 * page's answers in one FitnessTestResult. On the last page it saves the scale and the result,
 * opens FitnessTestOverviewActivity and finishes. Cancel and later paths open ReminderDialog,
 * whose onDateTimeSet callback schedules a reminder. The fragment is registered on EventBus
 * between onStart and onStop, so answer events can enable Next.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.results.activities.FitnessTestOverviewActivity;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.data.FitnessTestQuestion;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.FitnessTestAnswerSelected;
import com.dradatro.android.results.fragments.ReminderDialog;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FitnessTestReminderUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FitnessTestQuestionsFragment extends ResultsFragment implements ReminderDialog.DateTimePickerCallback {
    private static final String TAG_DATE_TIME_PICKER = "dateTimePickerTag";
    private ActionBar actionBar;
    private QuestionsPagerAdapter adapter;
    @BindView(2131952127)
    View buttonContainer;
    private List<FitnessTestQuestion> fitnessTestQuestions;
    @BindView(2131952126)
    Button next;
    private FitnessTestResult result;
    /**
     * Set once, the first time page 1 is selected. Until then trackFitnessQuestionsState reports
     * nothing, so "canceled" from the intro page is never sent.
     */
    private boolean startWasTracked;
    @BindView(2131952125)
    DradatroViewPager viewPager;

    /**
     * Page 0 is the intro, the last page the user scale, the pages in between one question each.
     */
    static class QuestionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Questions plus intro plus scale page; with 5 questions there are 7 pages: 0 intro, 1–5
         * questions, 6 scale.
         */
        private final int pageCount;
        private List<FitnessTestQuestion> questions;

        public QuestionsPagerAdapter(List<FitnessTestQuestion> list, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.questions = list;
            this.pageCount = list.size() + 2;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int i) {
            // Middle page i shows question i-1 and passes i-1 as its index and the last page index
            // as the total. With 5 questions, page 3 gets questions.get(2), 2 and 6.
            return i == 0 ? new FitnessTestIntroFragment() : i == this.pageCount - 1 ? new FitnessTestQuestionUserScaleFragment().newInstance(this.questions.size(), getCount() - 1) : FitnessTestQuestionFragment.newInstance(this.questions.get(i - 1), i - 1, getCount() - 1);
        }
    }

    private void collectNewResult() {
        // Casts the current page to FitnessTestQuestionFragment, so this only works while a
        // question page is showing.
        this.result.addSubResult(getCurrentFragment().getQuestionId(), getCurrentFragment().getCheckedAnswers());
    }

    private FitnessTestQuestionFragment getCurrentFragment() {
        return (FitnessTestQuestionFragment) this.viewPager.getFragment(getChildFragmentManager(), this.viewPager.getCurrentItem());
    }

    private void saveResult() {
        this.result.saveQuestions(getActivity());
        trackFitnessQuestionsState("finished");
    }

    private boolean saveUserScale() {
        // Returns false when the current page is not the scale page or when the scale fragment
        // does not save. onNextClicked then stays where it is.
        Fragment fragment = this.viewPager.getFragment(getChildFragmentManager(), this.viewPager.getCurrentItem());
        if (fragment instanceof FitnessTestQuestionUserScaleFragment) {
            return ((FitnessTestQuestionUserScaleFragment) fragment).saveUserScale();
        }
        return false;
    }

    private void setPosition(int position) {
        // Swiping is unlocked only for this programmatic move and locked again right after it.
        this.viewPager.unlockSwipe();
        this.viewPager.setCurrentItem(position);
        this.viewPager.lockSwipe();
        // With 5 questions only page 6, the scale page, gets the finish label; pages 0–5 get the
        // other label.
        if (position >= this.fitnessTestQuestions.size() + 1) {
            this.next.setText(R.string.finish);
        } else {
            this.next.setText(2131362944);
        }
    }

    private void trackFitnessQuestionsState(String state) {
        if (this.startWasTracked) {
            ResultsTrackingHelper.getInstance().trackFitnessTestQuestionsState(getActivity(), state);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(2130837741);
        this.actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // getSupportActionBar can return null when the activity has no action bar set, so styling
        // is skipped in that case.
        if (this.actionBar != null) {
            this.actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), 2131820852)));
            this.actionBar.setTitle("");
            this.actionBar.setElevation(0.0f);
        }
    }

    @Override
    public boolean onBackPressed() {
        // On the intro or the first question, and before the view is bound, Back opens the cancel
        // dialog instead of moving. It always returns true.
        if (this.viewPager == null || this.viewPager.getCurrentItem() <= 1) {
            onHomeClicked();
        } else {
            setPosition(this.viewPager.getCurrentItem() - 1);
        }
        return true;
    }

    @Override
    public void onDateTimePickerCanceled() {
    }

    @Override
    public void onDateTimeSet(long timeInMillis) {
        // The activity finishes only once a reminder time is chosen; canceling the picker leaves
        // the user on the current page.
        FitnessTestReminderUtil.scheduleReminder(getActivity(), timeInMillis);
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FitnessTestAnswerSelected fitnessTestAnswerSelected) {
        // Enables Next for any selected answer, whichever page posted the event. POSTING runs this
        // on the thread that posted the event.
        this.next.setEnabled(true);
    }

    @Override
    public boolean onHomeClicked() {
        // Both buttons report "canceled". The positive button finishes at once, while the
        // remind-later button defers finishing to onDateTimeSet.
        new AlertDialog.Builder(getActivity()).setMessage(2131361929).setPositiveButton(2131364504, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FitnessTestQuestionsFragment.this.trackFitnessQuestionsState("canceled");
                FitnessTestQuestionsFragment.this.getActivity().finish();
            }
        }).setNegativeButton(R.string.remind_me_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FitnessTestQuestionsFragment.this.trackFitnessQuestionsState("canceled");
                ReminderDialog.showDialog(FitnessTestQuestionsFragment.this.getActivity().getSupportFragmentManager(), FitnessTestQuestionsFragment.this);
            }
        }).show();
        return true;
    }

    @OnClick({2131952128})
    public void onLaterClicked() {
        // Opens the same reminder picker from the intro page, with no state tracking, because the
        // start has not been tracked yet.
        ReminderDialog.showDialog(getActivity().getSupportFragmentManager(), this);
    }

    @OnClick({2131952126})
    public void onNextClicked() {
        int currentItem = this.viewPager.getCurrentItem();
        // Pages 0 through the last question collect answers; with 5 questions, pages 1–5 do. Next
        // is hidden on page 0, so the intro page never reaches this call.
        if (currentItem <= this.fitnessTestQuestions.size()) {
            collectNewResult();
        }
        if (currentItem == this.fitnessTestQuestions.size() + 1) {
            // If the scale is not saved, nothing happens and the user stays on the scale page.
            if (saveUserScale()) {
                saveResult();
                startActivity(new Intent(getActivity(), FitnessTestOverviewActivity.class));
                getActivity().finish();
            }
        } else {
            int i = currentItem + 1;
            setPosition(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two conditions are complementary, so the start/later container and Next always get
        // opposite visibility: container on the intro page, Next on every later page.
        this.buttonContainer.setVisibility(this.viewPager.getCurrentItem() > 0 ? 8 : 0);
        this.next.setVisibility(this.viewPager.getCurrentItem() <= 0 ? 8 : 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay paired with the unregister in onStop, because EventBus throws when the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
    }

    @OnClick({2131952129})
    public void onStartTestClicked() {
        // Moving to page 1 fires onPageSelected, which tracks "started" the first time.
        setPosition(1);
        this.buttonContainer.setVisibility(8);
        this.next.setVisibility(0);
        TrainingPlanContentProviderManager instance = TrainingPlanContentProviderManager.getInstance(getActivity());
        ResultsUtils.setTrainingPlanWeekCount(instance.getTrainingPlanWeekCount(ResultsUtils.getCurrentTrainingPlanId()));
        String statusId = ResultsUtils.getCurrentTrainingPlanStatusId();
        // With no current status id, a new "chosen" status row is inserted. If the last finished
        // status was "accomplished", the new row links to it and starts at its startWeek plus its
        // latest training week, e.g. 0 + 12 = 12. Otherwise it starts at week 0 with no link.
        if (TextUtils.isEmpty(statusId)) {
            TrainingPlanStatus.Row lastAccomplishedOrQuitTpStatus = instance.getLastAccomplishedOrQuitTpStatus();
            long insertTrainingPlanStatus = (lastAccomplishedOrQuitTpStatus == null || !lastAccomplishedOrQuitTpStatus.status.equals("accomplished")) ? instance.insertTrainingPlanStatus(ResultsUtils.getUserId(), ResultsUtils.getCurrentTrainingPlanId(), null, 0, "chosen") : instance.insertTrainingPlanStatus(ResultsUtils.getUserId(), ResultsUtils.getCurrentTrainingPlanId(), lastAccomplishedOrQuitTpStatus.id, lastAccomplishedOrQuitTpStatus.startWeek.intValue() + instance.getLatestTrainingWeekFromTpStatus(lastAccomplishedOrQuitTpStatus.id).week.intValue(), "chosen");
            statusId = instance.getTrainingPlanStatusId(insertTrainingPlanStatus);
        }
        // Stores the existing or newly inserted status id and the current plan id in the results
        // settings.
        ResultsSettings.getInstance().trainingPlanStatusId.set(statusId);
        ResultsSettings.getInstance().trainingPlanId.set(ResultsUtils.getCurrentTrainingPlanId());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A recreated view starts with an empty result, so earlier answers are not kept.
        this.result = new FitnessTestResult();
        this.fitnessTestQuestions = WorkoutDataHandler.getFitnessTestQuestions(getActivity(), "body_transformation_12_weeks-version_1");
        this.adapter = new QuestionsPagerAdapter(this.fitnessTestQuestions, getChildFragmentManager());
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 1) {
                    if (!FitnessTestQuestionsFragment.this.startWasTracked) {
                        FitnessTestQuestionsFragment.this.startWasTracked = true;
                        FitnessTestQuestionsFragment.this.trackFitnessQuestionsState("started");
                    }
                }
                // The screen name uses the page index, e.g. "fitness_test_question_3" for the
                // third question.
                ResultsTrackingHelper.getInstance().trackScreenView(FitnessTestQuestionsFragment.this.getActivity(), "fitness_test_question_" + String.valueOf(i));
                // Next is enabled on the scale page and on questions whose type is not 0. For a
                // type-0 question on page i, it is enabled only if the result already holds more
                // than i-1 entries, e.g. when going back to an answered page. Otherwise the answer
                // event enables it.
                if (FitnessTestQuestionsFragment.this.fitnessTestQuestions.size() < i || ((FitnessTestQuestion) FitnessTestQuestionsFragment.this.fitnessTestQuestions.get(i - 1)).getType() != 0) {
                    FitnessTestQuestionsFragment.this.next.setEnabled(true);
                } else {
                    FitnessTestQuestionsFragment.this.next.setEnabled(FitnessTestQuestionsFragment.this.result.getAnswers().size() > i - 1);
                }
            }
        });
        // Starts on the intro page with swipe locked and sets the Next label for page 0.
        setPosition(0);
    }
}
