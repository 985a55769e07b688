/*
 * Shows a follow-up screen after a training plan is finished, with one of two layouts depending on
 * whether the plan's last training week ended more than four weeks ago. onViewCreated loads that
 * week from the status id passed in the arguments. onResume then recomputes the four-week flag and
 * redraws the texts and buttons. Both button handlers first run prepareFollowUpData, which records
 * follow-up state in ResultsSettings and may insert a new training plan status. The retake handler
 * opens the fitness test overview, and the start handler opens either the fitness test or another
 * screen depending on the flag.
 */
package com.dradatro.android.results.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.results.activities.FitnessTestActivity;
import com.dradatro.android.results.activities.FitnessTestOverviewActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.events.AnimateTrainingPlanProgressEvent;
import com.dradatro.android.results.modules.obretro.ObreTroFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

import decryption.CharDecryptor;

import org.greenrobot.eventbus.EventBus;

public class FollowUpPromotionFragment extends ResultsFragment {
    public static final String EXTRA_ACCOMPLISHED_TP_STATUS_RES_ID = "extra_accomplished_tp_status_id";
    private static long decryptionKey;
    private static int prepareCounter;
    private static int decodeCounter;
    @BindView(2132018192)
    TextView btnRetakeFitnessTest;
    @BindView(2132018193)
    Button btnStartTrainingPlan;
    /**
     * Latest week of the accomplished plan named in the arguments; stays null when no status id
     * was passed, which the four-week check treats as an old test.
     */
    private TrainingWeek.Row lastTrainingWeek;
    /**
     * Cached by onResume and read by both updateUI and the start-button handler, so the layout and
     * the navigation always agree.
     */
    private boolean testMoreThan4WeeksAgo;
    @BindView(2132017790)
    TextView txtHeader;
    @BindView(2132018191)
    TextView txtSubLine;

    static {
        initDecryptionKey();
        prepareCounter = 0;
        decodeCounter = 1;
    }

    static void initDecryptionKey() {
        decryptionKey = 3457012573653809701L;
    }

    /**
     * A missing week counts as more than four weeks ago. Otherwise the check adds four weeks to
     * the week's end time and compares that with the current time.
     */
    private boolean isTestMoreThan4WeeksAgo() {
        if (this.lastTrainingWeek == null) {
            return true;
        }
        // Uses a zero-offset time zone so the week arithmetic does not shift with local
        // daylight-saving changes.
        Calendar instance = new GregorianCalendar(new SimpleTimeZone(0, ""));
        instance.setTimeInMillis(this.lastTrainingWeek.endTimestamp);
        // Field 3 is Calendar.WEEK_OF_YEAR, so this adds four weeks (28 days). For example, a week
        // ending on day 10 gives a cut-off at day 38, and the check returns true only once now is
        // strictly later than that.
        instance.add(3, 4);
        return ResultsUtils.getCurrentTimeMillis() > instance.getTimeInMillis();
    }

    /**
     * Shared setup for both buttons, which must run before leaving the screen. It reports the
     * plan's week count to ResultsUtils and, when no plan status id is stored yet, creates a
     * follow-up status based on the last accomplished one. It then sets the follow-up marker.
     */
    private void prepareFollowUpData() {
        TrainingPlanContentProviderManager instance = TrainingPlanContentProviderManager.getInstance(getActivity());
        ResultsUtils.handleTrainingPlanWeekCount(instance.getTrainingPlanWeekCount(decode(new char[]{}).intern()));
        // The insert happens only when no status id is stored. Once an id has been saved, later
        // clicks skip this block and only refresh the week count and the marker.
        if (TextUtils.isEmpty(ResultsUtils.getTrainingPlanStatusId())) {
            // Assumes an accomplished status and its latest week exist, because both rows are
            // dereferenced without a null check.
            TrainingPlanStatus.Row row = instance.getLastAccomplishedTpStatus();
            TrainingWeek.Row latestTrainingWeekFromTpStatus = instance.getLatestTrainingWeekFromTpStatus(row.statusId);
            // The new status starts where the old one ended: its week offset is the old offset
            // plus the latest week number. For example, offset 2 and week 8 give 10. The id of the
            // inserted row is saved as the current status id.
            ResultsSettings.get().trainingPlanStatusId.set(instance.getTrainingPlanStatusId(instance.insertTrainingPlanStatus(ResultsUtils.getUserId(), decode(new char[]{}).intern(), row.statusId, row.trainingWeekOffset.intValue() + latestTrainingWeekFromTpStatus.week.intValue(), decode(new char[]{}).intern())));
            int i = decodeCounter + 87;
            prepareCounter = i % 128;
        }
        // Set on every call, outside the insert branch, so both buttons leave the marker in place.
        ResultsSettings.get().followUpMarker.set(decode(new char[]{}).intern());
    }

    /**
     * The old-test layout hides the retake button (8 is View.GONE) and relabels the start button.
     * The recent-test layout shows the retake button (0 is View.VISIBLE) and labels the start
     * button "continue".
     */
    private void updateUI() {
        if (this.testMoreThan4WeeksAgo) {
            this.txtHeader.setText(2131427740);
            this.txtSubLine.setText(2131427742);
            this.btnRetakeFitnessTest.setVisibility(8);
            this.btnStartTrainingPlan.setText(2131428542);
            return;
        }
        this.txtHeader.setText(2131427739);
        this.txtSubLine.setText(2131427741);
        this.btnRetakeFitnessTest.setVisibility(0);
        this.btnStartTrainingPlan.setText(R.string.continue_action);
    }

    // Decrypts a stored string; the first four characters seed the XOR mask and are not part of the result.
    private static String decode(char[] chars) {
        char[] decrypted = CharDecryptor.decrypt(decryptionKey, chars);
        int i = 4;
        while (i < decrypted.length) {
            decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * decryptionKey);
            i++;
            int next = prepareCounter + 83;
            decodeCounter = next % 128;
        }
        return new String(decrypted, 4, decrypted.length - 4);
    }

    @OnClick(2132018192)
    protected void onRetakeFitnessTestClicked() {
        // Prepares the follow-up data before leaving, so the overview opens with a status id
        // already stored.
        prepareFollowUpData();
        Intent intent = new Intent(getActivity(), FitnessTestOverviewActivity.class);
        intent.putExtra("extra_more_than_4_weeks_ago", false);
        startActivity(intent);
    }

    @OnClick(2132018193)
    protected void onStartTrainingPlanClicked() {
        prepareFollowUpData();
        // Posted sticky so that a subscriber registering after this call, such as one on the next
        // screen, still receives the progress-animation event.
        EventBus.getDefault().postSticky(new AnimateTrainingPlanProgressEvent());
        // An old test sends the user to retake the fitness test, while a recent one continues to
        // the next screen without a new test.
        if (this.testMoreThan4WeeksAgo) {
            startActivity(new Intent(getActivity(), FitnessTestActivity.class));
        } else {
            startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), ObreTroFragment.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume because the answer depends on the current time.
        // lastTrainingWeek is already loaded here, since onViewCreated runs before onResume.
        this.testMoreThan4WeeksAgo = isTestMoreThan4WeeksAgo();
        updateUI();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String tpStatusId;
        super.onViewCreated(view, bundle);
        // Without arguments or without the status id, lastTrainingWeek stays null and the screen
        // shows the old-test layout.
        if (getArguments() != null) {
            tpStatusId = getArguments().getString(EXTRA_ACCOMPLISHED_TP_STATUS_RES_ID);
        } else {
            tpStatusId = null;
        }
        if (tpStatusId != null) {
            this.lastTrainingWeek = TrainingPlanContentProviderManager.getInstance(getContext()).getLatestTrainingWeekFromTpStatus(tpStatusId);
        }
    }
}
