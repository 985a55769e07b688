/*
 * Shows the end-of-week feedback screen for the current training week and records the user's
 * answer. onViewCreated loads the current week and shows its number plus the user's week offset.
 * Each of the four buttons stores the answer as a CRM attribute and then calls proceed with the
 * same string. proceed closes the week, then either ends the whole plan or opens ObreTroFragment,
 * tracks a week-finish event and closes the activity. Leaving the screen posts a voice-feedback
 * stop event.
 */
package com.dradatro.android.results.features.trainingplan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.features.trainingplan.crm.CrmTrainingPlanLastWeekFeedbackAttributes;
import com.dradatro.android.results.features.trainingplan.crm.trainingplan.CrmTrainingPlanWeekFinishEvent;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class WeeklyFeedbackFragment extends ResultsFragment {
    /**
     * Loaded in onViewCreated and read by proceed; null when the content provider has no current
     * week.
     */
    private TrainingWeek.Row trainingWeek;

    @BindView(R.id.week_feedback_week_text)
    TextView weekTitle;

    /**
     * cause is one of too_easy, hard, just_right or too_hard, and is passed unchanged to the
     * database and to the CRM event.
     */
    private void proceed(String cause) {
        TrainingPlanContentProviderManager manager = TrainingPlanContentProviderManager.getInstance(getActivity());
        int lastWeek = ResultsUtils.getLastWeekNumber();
        // onViewCreated leaves trainingWeek null when there is no current week; the screen then just closes.
        if (this.trainingWeek == null) {
            getActivity().finish();
            return;
        }
        manager.finishTrainingWeek(cause, this.trainingWeek.rowId);
        // Compares the stored week number without the offset that onViewCreated adds for display.
        // On the last week the plan is finished, the plan preference is reset to an empty string
        // and the drawer is told to rebuild; otherwise the next screen opens.
        if (this.trainingWeek.week.intValue() == lastWeek) {
            manager.finishTrainingPlan();
            ResultsSettings.get().trainingPlanPreference.set("");
            EventBus.getDefault().post(new DrawerItemsChangedEvent());
        } else {
            startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), ObreTroFragment.class));
        }
        CrmManager.INSTANCE.trackEvent(new CrmTrainingPlanWeekFinishEvent(cause), CrmProvider.Type.PUSHWOOSH);
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
    }

    @OnClick({R.id.week_feedback_too_easy_button})
    protected void onEasyClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes("too_easy"));
        proceed("too_easy");
    }

    /**
     * Bound to the too_hard button id but reports hard; the way_too_hard button reports too_hard.
     */
    @OnClick({R.id.week_feedback_too_hard_button})
    protected void onHardButOkClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes("hard"));
        proceed("hard");
    }

    @OnClick({R.id.week_feedback_just_right_button})
    protected void onJustRightClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes("just_right"));
        proceed("just_right");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.trainingWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingWeek();
        getActivity().setTitle(null);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(null);
        int weekOffset = ResultsUtils.getWeekOffset(getActivity());
        if (this.trainingWeek != null) {
            // Example: stored week 3 with offset 2 shows week 5. With no current week the text
            // keeps its layout value.
            this.weekTitle.setText(getString(R.string.week_feedback_screen_title, Integer.valueOf(this.trainingWeek.week.intValue() + weekOffset)));
        }
    }

    @OnClick({R.id.week_feedback_way_too_hard_button})
    protected void onWayTooHardClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes("too_hard"));
        proceed("too_hard");
    }
}
