/*
 * Builds and drives the phone settings screen. injectPreferences inflates the preference XML, lets
 * the personal and workout helper fragments add their entries, and caches the remaining
 * preferences in a PreferenceHolder. initializePreferences then reads those cached fields, so it
 * relies on injectPreferences having filled them first; it wires click and change listeners and
 * hides entries by region, premium status, project configuration and training state. onResume
 * refreshes values that can change while the screen is away, such as the voice coach, the
 * auto-download choice and notification permission. Google Fit state and permission results come
 * back through callbacks that update the matching switches.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dradatro.android.appstart.config.AppStartConfigProvider;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.ui.fragments.CrossPromoFragment;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.deeplinking.engine.AppNavigationProvider;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.login.R;
import com.dradatro.android.privacy.PrivacyWebViewActivity;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestResult;
import com.dradatro.android.results.features.fitnesstest.data.db.FitnessTestContentProviderManager;
import com.dradatro.android.results.features.fitnesstest.data.db.tables.CompletedFitnessTest;
import com.dradatro.android.results.util.GoogleFitHelper;
import com.dradatro.android.results.features.trainingplan.TrainingPlanUtils;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanStatus;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSetting;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSettings;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.sync.SyncUtils;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.ui.webview.WebViewActivity;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.user.model.DeviceAccountHandler;
import com.dradatro.android.util.StringUtil;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import com.dradatro.android.whatsnew.WhatsNewActivity;
import com.dradatro.android.whatsnew.WhatsNewModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PhoneEntryPreferenceFragment extends BasePreferenceFragment implements PermissionListener, GoogleFitHelper.Callback {

    /**
     * The three values of UserTrainingState, returned by getUserTrainingState and switched on in
     * initializePreferences to decide which reset entries stay visible.
     */
    public static final int TRAINING_PLAN_ACTIVE = 0;
    public static final int FITNESS_TEST_ACTIVE = 1;
    public static final int NOTHING_DONE = 2;
    /**
     * These holders are filled by the static inject methods of the personal and workout fragments
     * and initialized by their matching initialize methods, so this screen hosts their entries
     * without hosting those fragments.
     */
    private final PersonalPreferenceFragment.PersonalPreferenceHolder personalPreferenceHolder = new PersonalPreferenceFragment.PersonalPreferenceHolder();
    private final WorkoutPreferenceFragment.WorkoutPreferenceHolder workoutPreferenceHolder = new WorkoutPreferenceFragment.WorkoutPreferenceHolder();
    private final PreferenceHolder preferenceHolder = new PreferenceHolder();
    /**
     * Created in onCreate; it stays null until then, and the Google Fit switch listener and
     * onActivityResult dereference it.
     */
    private GoogleFitHelper googleFitHelper;

    /**
     * Static so other screens can open the privacy page; it returns silently for a null or
     * finishing activity and passes three filter keys as a string array extra.
     */
    public static void launchPrivacySettings(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] filter = new String[]{"privacy_profile_data", "privacy_sports_data", "privacy_photos"};
        final Intent i = new Intent(activity, PrivacyWebViewActivity.class);
        i.putExtra("privacyFilter", filter);
        activity.startActivity(i);
    }

    private void setupFitnessTestResetSwitch() {
        // Looks up the completed test for the active training plan status and the current user;
        // the row's fields are read directly on the next line.
        CompletedFitnessTest.Row completedFitnessTest = FitnessTestContentProviderManager.getInstance(getActivity()).getCompletedFitnessTest(TrainingPlanModel.getActiveTrainingPlanStatusId(), ResultsUtils.getUserId());
        // Prefers the server timestamp and falls back to the local one when it is null or zero,
        // e.g. updatedAt 0 with updatedAtLocal X gives X; the value is captured once here, so both
        // dialogs show the date as of setup.
        final Long assessmentTestDate = completedFitnessTest.updatedAt != null && completedFitnessTest.updatedAt != 0 ? completedFitnessTest.updatedAt : completedFitnessTest.updatedAtLocal;

        // Two-step confirmation: the first dialog shows the test date, and only its OK button
        // opens the second "are you sure" dialog that performs the reset.
        preferenceHolder.resetFitnessTest.setOnPreferenceClickListener(preference -> {
            new AlertDialog.Builder(getSettingsActivity())
                    .setMessage(String.format(getString(R.string.results_preferences_restart_fitness_test_date), DateUtils.formatDateTime(getActivity(), assessmentTestDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR)))
                    .setPositiveButton(getString(R.string.results_ok), (dialog, which) -> {
                        new AlertDialog.Builder(getSettingsActivity())
                                .setTitle(R.string.results_are_you_sure)
                                .setMessage(String.format(getString(R.string.results_preferences_restart_fitness_test_confirmation_message), DateUtils.formatDateTime(getActivity(), assessmentTestDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR)))
                                .setPositiveButton(getString(R.string.yes), (dialog1, which1) -> {
                                    // reset and remove switch from preferences
                                    preferenceHolder.resetFitnessTest.setVisible(false);
                                    // Resets the test for the active plan status, then clears the
                                    // stored fitness test setting, posts a drawer change event and
                                    // starts a sync, all after the entry has been hidden so it
                                    // cannot be tapped again.
                                    FitnessTestContentProviderManager.getInstance(getActivity()).resetCurrentFitnessTest(TrainingPlanModel.getActiveTrainingPlanStatusId());
                                    ResultsSettings.getAppSettings().fitnessTestSetting.set(null);
                                    EventBus.getDefault().post(new ChangeDrawerItemEvent(100));

                                    SyncUtils.startSync(8, getActivity());
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .setCancelable(true)
                                .show();
                    })
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setCancelable(true)
                    .show();
            return true;
        });
    }

    private void setupTrainingPlanStatusResetSwitch() {
        preferenceHolder.resetTrainingPlan.setOnPreferenceClickListener(preference -> {
            // The callback passed to restartTrainingPlan hides the entry; the screen view below is
            // tracked as soon as the call returns, not inside that callback.
            TrainingPlanUtils.restartTrainingPlan(getContext(), () -> {
                preferenceHolder.resetTrainingPlan.setVisible(false);
                return null;
            });
            ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), "settings_restart_training_plan");
            return true;
        });
    }

    /**
     * Called from onResume, so returning from the system settings re-evaluates the state. When
     * notifications are off, tapping the entry opens a dialog whose positive button launches the
     * app's settings page. When they are on, the listener is cleared so the preference's default
     * handling applies.
     */
    private void updateNotificationSettingsItem() {
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            preferenceHolder.pushNotifications.setOnPreferenceClickListener(preference -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.results_permission_denied_title);

                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(com.dradatro.android.voicefeedback.R.string.settings, (dialog, id) -> startActivity(PermissionHelper.createSettingsIntent(getContext())));

                builder.setMessage(R.string.notification_off_message);

                builder.show();

                return true;
            });
        } else {
            preferenceHolder.pushNotifications.setOnPreferenceClickListener(null);
        }
    }

    /**
     * Callbacks may arrive off the main thread, so the update is posted to the UI thread; it
     * returns early when the fragment is detached. The switch is re-enabled and set from the
     * repository's googleFitConnected flag, and the enable event is tracked every time that flag
     * is true.
     */
    public void gFitButtonUpdate() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            preferenceHolder.syncToGoogleFit.setEnabled(true);
            if (UserServiceLocator.getUserRepo3().googleFitConnected.invoke()) {
                ResultsTrackingHelper.getInstance().trackGoogleFitSyncEnabled(getActivity());
                preferenceHolder.syncToGoogleFit.setChecked(true);
            } else {
                preferenceHolder.syncToGoogleFit.setChecked(false);
            }
        });
    }

    /**
     * Precedence matters: && binds tighter than ||, so a plan counts as active when its state is
     * "active", or when it is "chosen" and has a non-empty previousStatusId. For example, "chosen"
     * with an empty previousStatusId falls through to the fitness test check. A null row also
     * falls through, and a fitness test counts only when it has a non-empty answer list.
     */
    @UserTrainingState
    public int getUserTrainingState() {
        TrainingPlanContentProviderManager manager = TrainingPlanContentProviderManager.getInstance(getSettingsActivity());
        TrainingPlanStatus.Row trainingPlanRow = manager.getLatestTrainingPlanStatus(ResultsUtils.getUserId());

        if (trainingPlanRow != null && (trainingPlanRow.state.equals("active") ||
                trainingPlanRow.state.equals("chosen") && !TextUtils.isEmpty(trainingPlanRow.previousStatusId))) {
            return TRAINING_PLAN_ACTIVE;
        } else {
            FitnessTestResult fitnessTest = FitnessTestResult.getFitnessTestResult(getActivity());
            if (fitnessTest != null && fitnessTest.getAnswers() != null && !fitnessTest.getAnswers().isEmpty()) {
                return FITNESS_TEST_ACTIVE;
            }
            return NOTHING_DONE;
        }
    }

    @Override
    protected void injectPreferences() {
        // The XML must be inflated first so the screen exists for the helper injectors and the
        // lookups below.
        addPreferencesFromResource(R.xml.phone_preferences);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        PersonalPreferenceFragment.injectPersonalPreferences(personalPreferenceHolder, preferenceScreen);
        WorkoutPreferenceFragment.injectWorkoutPreferences(workoutPreferenceHolder, preferenceScreen);
        final Context context = preferenceScreen.getContext();

        // permissions registered for request code 101 (progress pictures)
        PermissionHelper helper = ResultsPermissionHelper.getInstance();
        if (!PermissionHelper.hasAllPermissions(getActivity(), helper.infos.get(101))) {
            // without the permission, progress pictures are not saved to the gallery
            ResultsSettings.getAppSettings().garriVikSaveToGallery.set(false);
        }

        preferenceHolder.moreApps = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_more_apps));
        preferenceHolder.goldOverview = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_gold_overview));
        preferenceHolder.resetTrainingPlan = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_reset_training));
        preferenceHolder.resetFitnessTest = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_reset_fitness_test));
        // Starts hidden; none of the code here makes it visible again, and the training state
        // switch in initializePreferences only hides it further.
        preferenceHolder.resetFitnessTest.setVisible(false);
        // These casts assume the XML declares switch and list preferences under these keys; a
        // different type throws ClassCastException, and a missing key leaves the field null.
        preferenceHolder.syncToGoogleFit = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(R.string.pref_key_gfit_sync));
        preferenceHolder.voiceCoach = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(com.dradatro.android.voicefeedback.R.string.pref_key_vfb_enabled));
        preferenceHolder.resultsGroupNearYou = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_results_group_near_you));
        preferenceHolder.pushNotifications = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_push_notifications));
        preferenceHolder.whatsNew = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_whats_new));
        preferenceHolder.showTermsAndConditions = getPreferenceScreen().findPreference(context.getString(R.string.results_pref_key_terms_and_conditions));
        preferenceHolder.partnerAccounts = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_partners));
        preferenceHolder.saveGarriVikToGallery = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(R.string.results_pref_key_save_progress_pictures_to_gallery));
        preferenceHolder.autoDownloadOneRepVideos = (ListPreference) getPreferenceScreen().findPreference(context.getString(R.string.results_pref_key_auto_download_one_rep_videos));
        preferenceHolder.privacy = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_privacy));
        preferenceHolder.support = preferenceScreen.findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_support));
    }

    /**
     * Acts only when the switch is turned on and the permissions for code 101 are missing; turning
     * it off does nothing here. A denial comes back through onPermissionDenied, which unchecks the
     * switch.
     */
    private void handleGarriVikSaveToGallery(boolean prefValue) {
        if (prefValue) {
            PermissionHelper helper = ResultsPermissionHelper.getInstance();
            if (!PermissionHelper.hasAllPermissions(getActivity(), helper.infos.get(101))) {
                ResultsPermissionHelper.getInstance().request(new FragmentPermissionRequester(this, 101), 101);
            }
        }
    }

    /**
     * Compares the default locale's lowercased country code with the three codes; an empty country
     * code gives false.
     */
    private boolean isUserFromDachRegion() {
        return Arrays.asList(new String[]{ "de", "at", "ch" })
                .contains(StringUtil.toLowerCase(Locale.getDefault().getCountry()));
    }

    @Override
    protected void initializePreferences() {
        PersonalPreferenceFragment.initializePersonalPreferences(personalPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
        WorkoutPreferenceFragment.initializeWorkoutPreferences(workoutPreferenceHolder, getPreferenceScreen(), getSettingsActivity());

        // Opens the cross-promotion fragment in an empty host activity, with the after-session
        // extra set to true.
        preferenceHolder.moreApps.setOnPreferenceClickListener(preference -> {
            Intent intent = DradatroEmptyFragmentActivity.createIntent(getActivity(), CrossPromoFragment.class);
            intent.putExtra("extraAfterSession", true);
            getActivity().startActivity(intent);
            return true;
        });

        // The cast assumes the application object implements AppStartConfigProvider; otherwise it
        // throws ClassCastException.
        AppStartConfigProvider appStartConfigProvider = (AppStartConfigProvider) DradatroBaseApplication.getInstance();
        List<WhatsNewModel> models = appStartConfigProvider.getAppStartConfig().getWhatsNewModels();
        // Hidden when the what's-new list is null or empty, so the entry never leads to an empty
        // screen.
        preferenceHolder.whatsNew.setVisible(models != null && !models.isEmpty());
        preferenceHolder.whatsNew.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), WhatsNewActivity.class));
            return true;
        });


        // Shown only to premium users; the visibility is set once here, not again in onResume.
        preferenceHolder.goldOverview.setVisible(UserServiceLocator.getUserRepo3().isPremium.invoke());
        preferenceHolder.goldOverview.setOnPreferenceClickListener(preference -> {
            GoldUtils.startGoldActivity(getActivity(), "[Settings]", "settings");
            return true;
        });

        // Any Boolean change calls disconnect, whether the switch is turned on or off; returning
        // true lets the switch accept the new value. The checked state is then set again from the
        // repository flag when a helper callback reaches gFitButtonUpdate.
        preferenceHolder.syncToGoogleFit.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                googleFitHelper.disconnect(PhoneEntryPreferenceFragment.this);
            }
            return true;
        });
        // Initial checked state comes from the repository flag, not from the stored preference
        // value.
        preferenceHolder.syncToGoogleFit.setChecked(UserServiceLocator.getUserRepo3().googleFitConnected.invoke());

        // Exactly one of the two entries is removed: the Google Fit switch when this configuration
        // check passes, the partner accounts entry otherwise.
        if (ProjectConfiguration.getInstance().isDocomoSupported(getActivity())) {
            getPreferenceScreen().removePreference(preferenceHolder.syncToGoogleFit);
        } else {
            getPreferenceScreen().removePreference(preferenceHolder.partnerAccounts);
        }

        if (!ProjectConfiguration.getInstance().isCrossSellingAllowed()) {
            getPreferenceScreen().removePreference(preferenceHolder.moreApps);
        }

        preferenceHolder.resultsGroupNearYou.setVisible(isUserFromDachRegion());

        // Each state keeps at most one reset entry: the plan restart for an active plan, the
        // fitness test reset only for premium users with an active test, and neither when nothing
        // was done.
        switch (getUserTrainingState()) {
            case TRAINING_PLAN_ACTIVE:
                setupTrainingPlanStatusResetSwitch();
                preferenceHolder.resetFitnessTest.setVisible(false);
                break;
            case FITNESS_TEST_ACTIVE:
                if (UserServiceLocator.getUserRepo3().isPremium.invoke()) {
                    setupFitnessTestResetSwitch();
                } else {
                    preferenceHolder.resetFitnessTest.setVisible(false);
                }
                preferenceHolder.resetTrainingPlan.setVisible(false);
                break;
            case NOTHING_DONE:
                preferenceHolder.resetTrainingPlan.setVisible(false);
                preferenceHolder.resetFitnessTest.setVisible(false);
                break;
            default:
                break;
        }

        // Only Boolean values are forwarded; the change is always accepted, and a denied
        // permission unchecks the switch later.
        preferenceHolder.saveGarriVikToGallery.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                handleGarriVikSaveToGallery((Boolean) newValue);
            }
            return true;
        });

        //Auto-download training videos
        preferenceHolder.autoDownloadOneRepVideos.setOnPreferenceChangeListener((preference, newObjValue) -> {
            // Maps the selected string to the enum entry with the same key, stores it serialized
            // through FileUtil, and sets summary and value explicitly. An unknown key matches no
            // entry, so false is returned, the change is rejected and the stored setting stays as
            // it was.
            final String newValue = newObjValue.toString();
            for (AutoDownloadOneRepVideoSetting setting : AutoDownloadOneRepVideoSetting.values()) {
                if (newValue.equals(setting.key)) {
                    AutoDownloadOneRepVideoSettings.getInstance().setting.set(FileUtil.objectToString(setting));
                    preferenceHolder.autoDownloadOneRepVideos.setSummary(setting.labelRes);
                    preferenceHolder.autoDownloadOneRepVideos.setValue(newValue);
                    return true;
                }
            }
            return false;
        });

        preferenceHolder.privacy.setOnPreferenceClickListener(preference -> {
            launchPrivacySettings(getActivity());
            return true;
        });

        preferenceHolder.support.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The help center page that the login endpoint should redirect to after signing
                // the user in.
                String returnTo = "https://help.app.example/hc/sections/201453012";

                // Builds the login URL with the help page as the return_to query parameter;
                // Uri.Builder encodes that value.
                Uri returnTo1 = new Uri.Builder()
                        .scheme("https")
                        .authority("app.example")
                        .path("zendesk/jwtlogin")
                        .appendQueryParameter("return_to", returnTo)
                        .build();

                WebViewActivity.IntentBuilder intentBuilder = new WebViewActivity.IntentBuilder(getActivity());
                UserRepo user = UserServiceLocator.getUserRepo3();
                Context context = getContext();
                // Uses the account email when it is non-empty and otherwise falls back to the
                // device account's name.
                intentBuilder.username = !StringUtil.isEmpty(user.email.invoke()) ? user.email.invoke()
                        : DeviceAccountHandler.getInstance(context).getCurrentAccount().name;
                intentBuilder.url = returnTo1.toString();
                intentBuilder.title = getString(R.string.results_help);
                // Authentication is enabled, so the web view signs in with the username set above.
                intentBuilder.authenticationEnabled = true;
                startActivity(intentBuilder.build());
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1001 are forwarded to the Google Fit app object. Any result
        // other than RESULT_OK is treated as a connection error, which clears the connected flag
        // and refreshes the switch.
        if (requestCode == 1001) {
            googleFitHelper.getGoogleFitApp().handleActivityResult(1001, resultCode);
            if (resultCode != Activity.RESULT_OK) {
                onGoogleFitConnectionError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the settings activity and this fragment as the callback; it is created here,
        // before the listeners that use it are set.
        googleFitHelper = new GoogleFitHelper(getSettingsActivity(), this);
    }

    @Override
    public void onGoogleFitConnected() {
        gFitButtonUpdate();
    }

    @Override
    public void onGoogleFitConnectionError() {
        // The flag is cleared before the update because gFitButtonUpdate reads it to set the
        // switch.
        UserServiceLocator.getUserRepo3().googleFitConnected.set(false);
        gFitButtonUpdate();
    }

    @Override
    public void onGoogleFitDisconnected() {
        // Same order as for a connection error: clear the flag, then refresh the switch from it.
        UserServiceLocator.getUserRepo3().googleFitConnected.set(false);
        gFitButtonUpdate();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Only request code 101 is handled: a denial unchecks the gallery switch, matching
        // injectPreferences, which turns the stored setting off whenever the permission is
        // missing.
        if (requestCode == 101) {
            preferenceHolder.saveGarriVikToGallery.setChecked(false);
        }
    }

    /**
     * Nothing to do on grant; the switch was already checked by the user's change.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the shared permission helper along with the activity's root content
        // view; this requires the fragment to be attached, because getActivity() is dereferenced.
        ResultsPermissionHelper.getInstance().handlePermissionResult(getActivity().findViewById(android.R.id.content), requestCode, false);
    }

    @Override
    public void onResume() {
        // The title is set and the action bar is shown again on every resume, since another screen
        // may have hidden it.
        super.onResume();
        // set title
        getSettingsActivity().getSupportActionBar().setTitle(com.dradatro.android.voicefeedback.R.string.settings);
        if (!getSettingsActivity().getSupportActionBar().isShowing()) {
            getSettingsActivity().getSupportActionBar().show();
        }

        // The voice coach switch and summary are read from the voice feedback settings each time,
        // so changes made on its own screen show up here; the summary is kept as it is when no
        // language is selected.
        boolean enabled = VoiceFeedbackSettings.get().enabled.get();

        preferenceHolder.voiceCoach.setChecked(enabled);
        VoiceFeedbackLanguageInfo newLanguage = VoiceFeedbackSettings.get().selectedLanguageInfo.get();
        if (newLanguage != null) {
            preferenceHolder.voiceCoach.setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(newLanguage, getSettingsActivity()));
        }

        // Deserializes the stored choice; a null result leaves the list's own value and summary
        // unchanged.
        AutoDownloadOneRepVideoSetting selectedSetting = (AutoDownloadOneRepVideoSetting) FileUtil.stringToObject(AutoDownloadOneRepVideoSettings.getInstance().setting.get());
        if (selectedSetting != null) {
            preferenceHolder.autoDownloadOneRepVideos.setValue(selectedSetting.key);
            preferenceHolder.autoDownloadOneRepVideos.setSummary(selectedSetting.labelRes);
        }

        updateNotificationSettingsItem();

        // A pending navigation step is tried only after the screen has been fully refreshed.
        AppNavigationProvider.getInstance().tryExecuteStep(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            // Screen views are tracked on every start while the fragment is attached to an
            // activity.
            ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), "settings");
        }
    }

    /**
     * Source-retention IntDef, so lint checks that only the three state constants are used where
     * this annotation appears.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TRAINING_PLAN_ACTIVE, FITNESS_TEST_ACTIVE, NOTHING_DONE})
    public @interface UserTrainingState {
    }

    /**
     * Plain holder filled by injectPreferences; any field whose key is missing from the XML stays
     * null and would fail when initializePreferences or onResume uses it.
     */
    public static class PreferenceHolder {
        public SwitchPreferenceCompat syncToGoogleFit;
        public SwitchPreferenceCompat voiceCoach;
        public Preference resetTrainingPlan;
        public Preference resetFitnessTest;
        public Preference moreApps;
        public Preference goldOverview;
        public Preference resultsGroupNearYou;
        public Preference whatsNew;
        public Preference showTermsAndConditions;
        public Preference pushNotifications;
        public Preference partnerAccounts;
        public SwitchPreferenceCompat saveGarriVikToGallery;
        public ListPreference autoDownloadOneRepVideos;
        public Preference privacy;
        public Preference support;

    }
}
