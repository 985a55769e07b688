/*
 * Shows the weekly feedback screen of a training plan and records how hard the user found the
 * week. onViewCreated loads the current training week and shows its number in the title. Each of
 * the four rating buttons decodes its label, stores it as a CRM attribute and passes it to
 * proceed. proceed finishes the week in the content provider, and then either ends the whole plan
 * or opens the next screen. It then tracks a CRM event and closes the activity. onViewCreated must
 * run before any click, since proceed relies on the week it stores.
 */
package com.dradatro.android.results.fragments;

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
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.crm.attributes.CrmTrainingPlanLastWeekFeedbackAttributes;
import com.dradatro.android.results.crm.events.trainingplan.CrmTrainingPlanWeekFinishEvent;
import com.dradatro.android.results.modules.obretro.ObreTroFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class WeeklyFeedbackFragment extends ResultsFragment {
    /**
     * Filled by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.weekly_feedback_title)
    TextView weekTitle;
    /**
     * Set only in onViewCreated; null when there is no current training week, which proceed treats
     * as "close without saving".
     */
    private TrainingWeek.Row trainingWeek;

    /**
     * Character table that every decode call reads slices from; the static block fills it once,
     * when the class loads.
     */
    private static char[] encodedChars;

    static {
        initEncodedChars();
    }

    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    /**
     * Decodes a string from the encoded character table: optional carry-bit unfolding,
     * rotation, reversal and a constant shift, in that order.
     */
    private static String decode(int[] params, boolean reverse, byte[] carryBits) {
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);
        // Each output char is twice the stored char, plus its carry bit, minus the previous output
        // char, so each char depends on the one before it; carryBits needs at least length
        // entries.
        if (carryBits != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (carryBits[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // Rotates left by rotation places; with "abcde" and rotation 2, "ab" is copied to the end
        // and "cde" to the front, giving "cdeab"; rotation must not exceed length.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // Char subtraction wraps modulo 65536, so a shift larger than a char's value wraps round
        // to the top of the range.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any voice feedback still running once the screen is destroyed.
        EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
    }

    @OnClick({R.id.easy})
    protected void onEasyClicked() {
        // Each handler decodes its label twice, once for the CRM attribute and once for proceed;
        // intern returns a single shared String instance for equal contents.
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes(decode(new int[]{}, false, new byte[]{}).intern()));
        proceed(decode(new int[]{}, false, new byte[]{}).intern());
    }

    @OnClick({R.id.just_right})
    protected void onJustRightClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes(decode(new int[]{}, true, new byte[]{}).intern()));
        proceed(decode(new int[]{}, true, new byte[]{}).intern());
    }

    @OnClick({R.id.hard_but_ok})
    protected void onHardButOkClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes(decode(new int[]{}, false, new byte[]{}).intern()));
        proceed(decode(new int[]{}, false, new byte[]{}).intern());
    }

    @OnClick({R.id.way_too_hard})
    protected void onWayTooHardClicked() {
        CrmManager.INSTANCE.updateAttributes(new CrmTrainingPlanLastWeekFeedbackAttributes(decode(new int[]{}, false, new byte[]{}).intern()));
        proceed(decode(new int[]{}, false, new byte[]{}).intern());
    }

    private void proceed(String feedback) {
        TrainingPlanContentProviderManager instance = TrainingPlanContentProviderManager.getInstance(getActivity());
        // Read before the null check, so the settings lookup runs even when the screen only
        // closes.
        int lastWeek = ResultsUtils.getLastTrainingPlanWeek();
        // onViewCreated leaves trainingWeek null when there is no current week; the screen then just closes.
        if (this.trainingWeek == null) {
            getActivity().finish();
            return;
        }
        // The week is marked finished with the rating before checking whether it was the plan's
        // last week.
        instance.finishTrainingWeek(feedback, this.trainingWeek.id);
        // For example, with lastWeek 8, week 8 ends the plan, while week 5 opens the ObreTro
        // screen instead.
        if (this.trainingWeek.week.intValue() == lastWeek) {
            instance.finishTrainingPlan();
            ResultsSettings.getInstance().currentTrainingPlanId.set("");
            // Posted after the plan is finished and the setting is changed, so drawer listeners
            // see the new state.
            EventBus.getDefault().post(new DrawerItemsChangedEvent());
        } else {
            startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.getStartIntent(getActivity(), ObreTroFragment.class));
        }
        // Runs on both branches, but not on the null-week path, which returns early.
        CrmManager.INSTANCE.trackEvent(new CrmTrainingPlanWeekFinishEvent(feedback), CrmProvider.Type.PUSHWOOSH);
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.trainingWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingWeek();
        getActivity().setTitle(null);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(null);
        int weekOffset = ResultsUtils.getWeekNumberOffset(getActivity());
        if (this.trainingWeek != null) {
            // The shown week is the stored week plus the offset; for example, week 3 with offset 1
            // fills the string's placeholder with 4; with no current week the title keeps its
            // layout text.
            this.weekTitle.setText(getString(R.string.training_plan_week_x, new Object[]{Integer.valueOf(this.trainingWeek.week.intValue() + weekOffset)}));
        }
    }
}
