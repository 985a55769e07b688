/*
 * Screen for starting a training-plan week: the user picks 2 to 5 workouts, may switch on a cardio
 * goal and set its minutes, then presses start. The fragment acts as the presenter's view.
 * injectDependencies attaches it and pushes the stored cardio state into the widgets,
 * onViewCreated wires the radio group, switch and seek bar listeners, and onDestroy detaches it
 * and ends the presenter's subscriptions. The inner listeners write straight into presenter fields
 * and call back into the view through presenter.view, so the presenter must be injected before any
 * of them fires.
 */
package com.dradatro.android.results.modules.obretro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.results.AppComponent;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.crm.events.trainingplan.CrmTrainingPlanWeekStartEvent;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.fragments.TrainingPlanCalculationFragment;
import com.dradatro.android.results.fragments.WhyCardioFragment;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.util.ApplicationUtil;

import javax.inject.Inject;

import cipher.BlockCipher;

public class ObreTroFragment extends ResultsFragment implements ObreTroContract.View {
    /**
     * Read by decrypt; each call clones it, so the cipher runs on a copy and the shared array
     * keeps its loaded value.
     */
    private static int[] key;
    @BindView(2132018104)
    RadioButton button2;
    @BindView(2132018105)
    RadioButton button3;
    @BindView(2132018106)
    RadioButton button4;
    @BindView(2132018107)
    RadioButton button5;
    @BindView(2132018112)
    ImageView cardioIcon;
    @BindView(2132018110)
    SeekBar cardioSeekBar;
    /**
     * Both listener objects are built once per fragment and attached in onViewCreated.
     */
    private final SeekBar.OnSeekBarChangeListener cardioChangeListener = new CardioChangeListener();
    private final CompoundButton.OnCheckedChangeListener cardioSettingChangeListener = new CardioSettingChangeListener();
    @BindView(2132018109)
    SwitchCompat cardioSwitch;
    @BindView(2132018111)
    TextView cardioTime;
    @Inject
    ObreTroPresenter presenter;
    @BindView(2132018100)
    Button startButton;
    @BindView(2132018099)
    TextView title;
    @BindView(2132018103)
    RadioGroup workoutCountGroup;

    static {
        initKey();
    }

    static void initKey() {
        key = new int[]{};
    }

    // Decodes an obfuscated string: each int pair holds four chars that are run through the block cipher
    private static String decrypt(int[] data, int length) {
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] keyCopy = key.clone();
        for (int i = 0; i < data.length; i += 2) {
            // The shift with >>> takes the high 16 bits of the int, and the char cast on the next
            // line keeps only the low 16 bits.
            block[0] = (char) (data[i] >>> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >>> 16);
            block[3] = (char) data[i + 1];
            BlockCipher.crypt(block, keyCopy, false);
            // For the pair that starts at i the output goes to chars[2i] through chars[2i+3]; for
            // example i = 2 writes chars[4] to chars[7]. The input array needs an even length
            // because each step reads data[i + 1].
            chars[i << 1] = block[0];
            chars[(i << 1) + 1] = block[1];
            chars[(i << 1) + 2] = block[2];
            chars[(i << 1) + 3] = block[3];
        }
        // Only the first length chars are kept, so length may not exceed twice data.length.
        return new String(chars, 0, length);
    }

    /**
     * Mirrors the switch into the presenter and into the shared cardio-goal setting, then applies
     * the enabled or disabled look through the view.
     */
    class CardioSettingChangeListener implements CompoundButton.OnCheckedChangeListener {
        CardioSettingChangeListener() {
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            ObreTroPresenter obreTroPresenter = ObreTroFragment.this.presenter;
            obreTroPresenter.cardioEnabled = isChecked;
            ResultsSettings.getInstance().cardioGoalEnabled.set(Boolean.valueOf(isChecked));
            if (isChecked) {
                // enableCardioGoal and disableCardioGoal call setChecked with the state the switch
                // already has, and CompoundButton notifies listeners only on a real change, so
                // this does not recurse.
                obreTroPresenter.view.enableCardioGoal();
                return;
            }
            obreTroPresenter.view.disableCardioGoal();
        }
    }

    class CardioChangeListener implements SeekBar.OnSeekBarChangeListener {
        CardioChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            ObreTroPresenter obreTroPresenter = ObreTroFragment.this.presenter;
            // Snaps to the nearest multiple of 15, then raises the result to the presenter's
            // minimum. For example, 37 / 15 = 2.47 rounds to 2, giving 30, while 38 gives 2.53,
            // which rounds to 3, giving 45; with a minimum of 30, progress 5 rounds to 0 and
            // becomes 30.
            int round = Math.round(progress / 15f) * 15;
            if (round < obreTroPresenter.minCardioDuration) {
                round = obreTroPresenter.minCardioDuration;
            }
            obreTroPresenter.cardioDuration = round;
            // setCardioGoalDuration writes the snapped value back into the seek bar, which calls
            // this method again; the second pass stores the same value, and setting an unchanged
            // progress fires no further callback.
            obreTroPresenter.view.setCardioGoalDuration(obreTroPresenter.cardioDuration);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public int getCardioTime() {
        // Progress holds minutes, as written by setCardioGoalDuration, so 45 becomes 2,700,000 ms;
        // when the switch is off the result is 0 whatever the seek bar shows.
        return this.cardioSwitch.isChecked() ? this.cardioSeekBar.getProgress() * 60000 : 0;
    }

    @Override
    protected void injectDependencies(AppComponent appComponent) {
        appComponent.plus(new ObreTroModule()).inject(this);
        ObreTroPresenter obreTroPresenter = this.presenter;
        // Once the presenter is injected, the fragment attaches itself and replays the presenter's
        // cardio state. When cardio is off, no duration is pushed, so the seek bar keeps its
        // layout default.
        obreTroPresenter.view = this;
        if (obreTroPresenter.cardioEnabled) {
            obreTroPresenter.view.enableCardioGoal();
            obreTroPresenter.view.setCardioGoalDuration(obreTroPresenter.cardioDuration);
        } else {
            obreTroPresenter.view.disableCardioGoal();
        }
        // The cardio icon depends on whether a particular app is installed on the device; its
        // package name comes from the presenter's decryptString.
        boolean installed = ApplicationUtil.isAppInstalled(obreTroPresenter.application,
                ObreTroPresenter.decryptString(new char[]{}).intern());
        obreTroPresenter.view.setCardioIcon(installed ? 2130838237 : 2130838235);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObreTroPresenter obreTroPresenter = this.presenter;
        obreTroPresenter.view = null;
        // Clearing view keeps the presenter from holding or calling this destroyed fragment, and
        // its subscriptions are ended with it.
        obreTroPresenter.subscriptions.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getActivity().setTitle(null);
        ((DradatroBaseFragmentActivity) getActivity()).getToolbar().setNavigationIcon(null);
        // One format string labels each radio button with its own count, from 2 to 5.
        this.button2.setText(getString(2131428656, new Object[]{Integer.valueOf(2)}));
        this.button3.setText(getString(2131428656, new Object[]{Integer.valueOf(3)}));
        this.button4.setText(getString(2131428656, new Object[]{Integer.valueOf(4)}));
        this.button5.setText(getString(2131428656, new Object[]{Integer.valueOf(5)}));
        this.workoutCountGroup.setOnCheckedChangeListener(ObreTroFragment$$Lambda$1.create(this));
        this.cardioSwitch.setOnCheckedChangeListener(this.cardioSettingChangeListener);
        this.cardioSeekBar.setOnSeekBarChangeListener(this.cardioChangeListener);
    }

    @OnClick({2132018100})
    public void onStartButtonClicked(View view) {
        // When no button is checked, getCheckedRadioButtonId returns -1, no case matches, and
        // startWeek receives 0.
        int i = 0;
        switch (this.workoutCountGroup.getCheckedRadioButtonId()) {
            case 2132018104:
                i = 2;
                break;
            case 2132018105:
                i = 3;
                break;
            case 2132018106:
                i = 4;
                break;
            case 2132018107:
                i = 5;
                break;
        }
        this.presenter.startWeek(i);
    }

    void onWorkoutCountChanged(RadioGroup radioGroup, int checkedId) {
        // The checked id is ignored; the count is read only when start is clicked.
        this.presenter.view.enableStartButton();
    }

    @OnClick({2132018108})
    public void onCardioToggleContainerClick() {
        // toggle fires CardioSettingChangeListener, so tapping the container behaves like tapping
        // the switch.
        this.cardioSwitch.toggle();
    }

    @OnClick({2132018114})
    public void onCardioButtonClick() {
        startActivity(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), WhyCardioFragment.class));
    }

    @Override
    public void showNoWorkoutsSelectedErrorMessage() {
        // Duration 0 is Snackbar.LENGTH_LONG.
        Snackbar.make(getView(), 2131428063, 0).show();
    }

    @Override
    public void setWeekNumber(int number) {
        // The same week number fills both the title and the start button label.
        this.title.setText(getString(2131428644, new Object[]{Integer.valueOf(number)}));
        this.startButton.setText(getString(2131428546, new Object[]{Integer.valueOf(number)}));
    }

    @Override
    public void setCardioGoalDuration(int durationMinutes) {
        // Changing the progress fires CardioChangeListener, which snaps the value and may call
        // back here once.
        this.cardioSeekBar.setProgress(durationMinutes);
        this.cardioTime.setText(String.format(getString(2131427662), new Object[]{Integer.valueOf(durationMinutes)}));
    }

    @Override
    public void enableCardioGoal() {
        this.cardioSwitch.setChecked(true);
        this.cardioSeekBar.setEnabled(true);
        this.cardioTime.setTextColor(getResources().getColor(R.color.light_primary));
    }

    @Override
    public void disableCardioGoal() {
        this.cardioSwitch.setChecked(false);
        this.cardioSeekBar.setEnabled(false);
        // The disabled state uses a different color resource for the time text than the enabled
        // state.
        this.cardioTime.setTextColor(getResources().getColor(2131886301));
    }

    @Override
    public void setCardioIcon(@DrawableRes int icon) {
        this.cardioIcon.setImageResource(icon);
    }

    @Override
    public void finishAndStartOverview() {
        // Tracks the week-start CRM event, opens the calculation screen, and finishes this
        // activity so back navigation does not return here.
        CrmManager.INSTANCE.trackEvent(new CrmTrainingPlanWeekStartEvent(), CrmProvider.Type.PUSHWOOSH);
        startActivity(new Intent(TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(getActivity(), TrainingPlanCalculationFragment.class)));
        getActivity().finish();
    }

    @Override
    public void enableStartButton() {
        // Only the background and text color change; the button's enabled state is not touched.
        this.startButton.setBackgroundResource(R.drawable.background_button_accent);
        this.startButton.setTextColor(ContextCompat.getColor(getActivity(), com.dradatro.android.ui.R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to the screen is tracked again; the screen name is
        // the first 19 chars from decrypt.
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), decrypt(new int[]{}, 19).intern());
    }
}
