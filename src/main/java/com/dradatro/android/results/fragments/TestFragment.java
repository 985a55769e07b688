/*
 * Drives a developer settings screen. Switches and a week-count spinner mirror values held in
 * AppSettings and helper singletons, and buttons trigger test actions such as inserting a training
 * week, deleting or downloading exercise videos, granting abilities, resetting stored flags and
 * opening other screens. onViewCreated must run first: it loads AppSettings into the field that
 * the switch and reset handlers write to, and only then registers this fragment as a listener.
 * onCheckedChanged and onItemSelected write each change straight back, and the changes that affect
 * the navigation drawer post a DrawerItemsChangedEvent on the default EventBus.
 */
package com.dradatro.android.results.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.user.MeResponse;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.sso.ui.TestSingleSignOnActivity;
import com.dradatro.android.common.ui.events.DrawerItemsChangedEvent;
import com.dradatro.android.common.util.AbilityUtil;
import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.activities.workout.FitnessTestWorkoutActivity;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.FastVideoView;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseVideoFileUtil;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.react.ResultsReactNativeUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class TestFragment extends ResultsFragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener
{

    @BindView(R.id.switchPushwooshToasts)
    Switch pushwooshToasts;
    @BindView(R.id.switchWorkoutNotRestricted)
    Switch workoutNotRestricted;
    @BindView(R.id.switchApptimizeEnabled)
    Switch apptimizeSwitch;
    @BindView(R.id.switchSpeedyAssessment)
    Switch speedyAssessment;
    @BindView(R.id.switchSpeedyStretching)
    Switch speedyStretching;
    @BindView(R.id.switchHasNewsfeedAbility)
    Switch hasNewsfeedAbility;
    @BindView(R.id.spinnerNrOfWeeks)
    Spinner nrOfWeeksSpinner;
    @BindView(R.id.logAnalyticsWithToast)
    Switch logAnalyticsWithToast;

    @BindView(R.id.videoView)
    FastVideoView videoView;

    @BindView(R.id.btnInsertWeek)
    Button btnInsertWeek;
    @BindView(R.id.editTextWeek)
    EditText editTextWeek;
    @BindView(R.id.editTextDay)
    EditText editTextDay;

    /**
     * Assigned in onViewCreated, so the handlers that use it rely on the view having been created
     * first.
     */
    private AppSettings settings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        settings = ResultsSettings.getAppSettings();

        apptimizeSwitch.setChecked(ResultsApptimizeUtil.isApptimizeEnabled());
        // Spinner positions start at 0 while the stored count starts at 1, so a stored value of 4
        // selects position 3.
        nrOfWeeksSpinner.setSelection(settings.nrOfWeeks.get() - 1);
        nrOfWeeksSpinner.setOnItemSelectedListener(this);

        speedyAssessment.setChecked(settings.speedyAssessmentEnabled.get());
        speedyStretching.setChecked(settings.speedyStretchingEnabled.get());
        hasNewsfeedAbility.setChecked(settings.hasNewsfeedAbilityEnabled.get());
        pushwooshToasts.setChecked(settings.pushwooshToastsEnabled.get());
        workoutNotRestricted.setChecked(settings.workoutNotRestrictedEnabled.get());

        // Listeners are attached only after every switch has been given its stored state, so the
        // setChecked calls above do not reach onCheckedChanged and write the same values back.
        apptimizeSwitch.setOnCheckedChangeListener(this);
        speedyAssessment.setOnCheckedChangeListener(this);
        speedyStretching.setOnCheckedChangeListener(this);
        hasNewsfeedAbility.setOnCheckedChangeListener(this);
        pushwooshToasts.setOnCheckedChangeListener(this);
        workoutNotRestricted.setOnCheckedChangeListener(this);
        // logAnalyticsWithToast gets a listener but no initial state here, so it shows whatever
        // the layout sets until it is toggled.
        logAnalyticsWithToast.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.btnInsertWeek)
    public void onJumpToLastWeekPressed()
    {
        // Both text fields go through Integer.parseInt, so empty or non-numeric input inserts
        // nothing. The 2, 3 and 0 arguments are fixed.
        int week;
        int day;
        try
        {
            week = Integer.parseInt(editTextWeek.getText().toString());
            day = Integer.parseInt(editTextDay.getText().toString());
        }
        catch (NumberFormatException e)
        {
            return;
        }
        // The arguments are the week, three fixed values, the plan version and start year and
        // month from ResultsUtils, and the day last; for example, fields holding 5 and 2 insert
        // week 5 with day 2.
        TrainingPlanContentProviderManager.getInstance(getActivity()).insertTrainingWeek(week, 2, 3, 0, ResultsUtils.getTrainingPlanVersion(), ResultsUtils.getStartYear(), ResultsUtils.getStartMonth(), day);
        // Nothing in this class enables the button again, so each created view allows one
        // successful insert. The event lets drawer subscribers pick up the new week.
        btnInsertWeek.setEnabled(false);
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
    }

    @OnClick(R.id.btnTestVideoDownload)
    public void onTestVideoDownloadClicked()
    {
        // Deleting first means the download starts with no exercise videos on disk, and the user
        // also sees the toast with the deleted count.
        onDeleteAllExerciseVideosClicked();
        AssetUtil.downloadExerciseVideos(getActivity());
    }

    @OnClick(R.id.btnStartWeeklyFeedbackScreen)
    public void onStartWeeklyFeedbackScreenClicked()
    {
        startActivity(TranslucentStatusBarSingleFragmentActivity.createIntent(getActivity(), WeeklyFeedbackFragment.class));
    }

    @OnClick(R.id.btnAssessmentTestIntro)
    public void onAssessmentTestIntroClicked()
    {
        // The plan key, warm-up key and assessment key are fixed strings; only the fitness test
        // version comes from ResultsUtils.
        FitnessTestWorkoutData workoutData = WorkoutDataHandler.getFitnessTestWorkoutData(getContext(), "body_transformation_12_weeks-version_1", ResultsUtils.getFitnessTestVersion());
        WorkoutData standaloneWorkoutData = WorkoutDataHandler.getStandaloneData(getContext(), "warm_up");
        startActivity(FitnessTestWorkoutActivity.createIntent(getContext(), standaloneWorkoutData, workoutData, "assessment_test_loose_body_weight"));
    }

    @OnClick(R.id.btnNorviVio)
    public void onNorviVioClicked()
    {
        Bundle args = new Bundle();
        // The module list reaches the pager fragment through the Bundle under the key modules.
        args.putStringArrayList("modules", ResultsApptimizeUtil.getModules());
        startActivity(PremiumPurchaseActivity.createIntent(getActivity(), NorviVioPagerFragment.class, args));
    }

    @OnClick(R.id.btnDeleteVideos)
    public void onDeleteAllExerciseVideosClicked()
    {
        // deleteAllVideos returns the number of files removed, which the toast shows, for example
        // Deleted 12 files.
        Toast.makeText(getActivity(),"Deleted " + ExerciseVideoFileUtil.deleteAllVideos(getActivity()) + " files", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnFriendSuggestionDialog)
    public void onFriendSuggestionDialogClicked()
    {
    }

    // Grants all premium abilities locally for testing.
    @OnClick(R.id.btnGetAllAbilities)
    public void onGetAllAbilitiesClicked()
    {
        HashMap<String, Boolean> abilities = new HashMap<>();
        abilities.put("bodyTransformationTrainingPlans", true);
        abilities.put("bodyTransformationUnlimitedExercises", true);
        abilities.put("bodyTransformationUnlimitedNutritionGuide", true);
        abilities.put("bodyTransformationUnlimitedStandaloneWorkouts", true);

        // The map is wrapped in a MeResponse because updateAbilities takes a response object; no
        // other field of that response is set.
        MeResponse meResponse = new MeResponse();
        meResponse.setAbilities(abilities);
        AbilityUtil.getInstance().updateAbilities(meResponse);
    }

    @OnClick(R.id.btnResetCardsDismissed)
    public void onResetCardsDismissedClicked()
    {
        // Clears each dismissal flag, makes the dashboard card visible and sets the dismiss
        // counter back to 0.
        settings.dashboardCardDismissed.set(false);
        settings.dashboardCardVisible.set(true);
        settings.shareCardDismissed.set(false);
        settings.rateCardDismissed.set(false);
        settings.cardDismissCount.set(0);
    }

    @OnClick(R.id.btnResetOnboarding)
    public void onResetOnboardingClicked()
    {
        // Clears the whole onboarding_seen preferences file rather than a single key; commit
        // writes synchronously before the handler returns.
        getActivity().getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @OnClick(R.id.btnShowFinishedTp)
    public void onShowFinishedTpClicked()
    {
        startActivity(new Intent(getActivity(), TrainingPlanFinishedActivity.class));
    }

    @OnClick(R.id.btnShowInfoScreen)
    public void onShowInfoScreenClicked()
    {
        startActivity(SingleFragmentActivity.createIntent(getActivity(), TestInfoFragment.class));
    }

    @OnClick(R.id.btnChooseRNA)
    public void onChooseRnaClicked()
    {
        ResultsReactNativeUtil.launch(getActivity());
    }

    @OnClick(R.id.btnTestSSOActivity)
    public void onTestSSOClicked()
    {
        startActivity(new Intent(getActivity(), TestSingleSignOnActivity.class));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Only spinnerNrOfWeeks is handled. Any other AdapterView using this listener falls
        // through, yet the drawer event below is still posted for every selection.
        switch (adapterView.getId())
        {
            case R.id.spinnerNrOfWeeks:
                // The item's text, not its position, becomes the count, so an entry of "3" stores
                // 3 wherever it sits in the list.
                ResultsUtils.setNrOfWeeks(Integer.parseInt((String) adapterView.getItemAtPosition(i)));
                break;
        }
        EventBus.getDefault().post(new DrawerItemsChangedEvent());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        // Each switch is matched by id to one setting or helper, and b is its new checked state;
        // an id not listed changes nothing.
        if (compoundButton.getId() == R.id.switchApptimizeEnabled)
        {
            ResultsApptimizeUtil.setApptimizeEnabled(b);
        }
        else if (compoundButton.getId() == R.id.switchSpeedyAssessment)
        {
            settings.speedyAssessmentEnabled.set(b);
        }
        else if (compoundButton.getId() == R.id.switchSpeedyStretching)
        {
            settings.speedyStretchingEnabled.set(b);
        }
        else if (compoundButton.getId() == R.id.switchPushwooshToasts)
        {
            settings.pushwooshToastsEnabled.set(b);
        }
        else if (compoundButton.getId() == R.id.switchWorkoutNotRestricted)
        {
            settings.workoutNotRestrictedEnabled.set(b);
        }
        else if (compoundButton.getId() == R.id.logAnalyticsWithToast)
        {
            // This toggle goes to the tracking helper rather than to AppSettings.
            ResultsTrackingHelper.getInstance().setLogAnalyticsWithToast(b);
        }
        else if (compoundButton.getId() == R.id.switchHasNewsfeedAbility)
        {
            // Of all the switches, only this one posts a DrawerItemsChangedEvent after saving its
            // value.
            settings.hasNewsfeedAbilityEnabled.set(b);
            EventBus.getDefault().post(new DrawerItemsChangedEvent());
        }
    }
}
