/*
 * Phone settings screen that combines the personal and workout preference sections with app-wide
 * entries such as Google Fit sync, gold, reset actions, gallery saving, video auto-download,
 * privacy, support and push notifications. injectPreferences inflates the XML, lets the two
 * sibling fragments fill their holders, and stores every other preference in PreferenceHolder.
 * initializePreferences then reads those fields to attach listeners and to hide or remove entries
 * based on app config, user state and locale, so it relies on injectPreferences having run first.
 * Google Fit state flows through the GoogleFitHelper created in onCreate: its callbacks update the
 * stored user flag and gFitButtonUpdate redraws the switch. onResume refreshes values that other
 * screens or the system may have changed.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.dradatro.android.appstart.config.AppStartConfigProvider;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.ui.fragments.CrossPromoFragment;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.gold.util.GoldUtils;
import com.dradatro.android.login.R;
import com.dradatro.android.privacy.PrivacyWebViewActivity;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestContentProviderManager;
import com.dradatro.android.results.contentProvider.fitnessTest.FitnessTestFacade;
import com.dradatro.android.results.contentProvider.fitnessTest.tables.CompletedFitnessTest;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.data.FitnessTestResult;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSetting;
import com.dradatro.android.results.onerepvideo.AutoDownloadOneRepVideoSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.GoogleFitHelper;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.ui.webview.WebViewActivity;
import com.dradatro.android.user.User;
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

import cipher.BlockCipher;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own permission listener for the gallery permission and as the callback target for
 * GoogleFitHelper.
 */
public class PhoneEntryPreferenceFragment extends BasePreferenceFragment implements PermissionListener, GoogleFitHelper.Callback {

    /**
     * Values returned by getUserTrainingState and switched on in initializePreferences to decide
     * which reset entry is shown.
     */
    public static final int NOTHING_DONE = 2;
    public static final int TRAINING_PLAN_ACTIVE = 0;
    public static final int FITNESS_TEST_ACTIVE = 1;
    /**
     * Shared key for decode; each call clones it, so every decode starts from the same key even if
     * BlockCipher.decrypt changes the array it is given.
     */
    private static int[] decodeKey = new int[]{};
    /**
     * Filled by the sibling fragments' static inject and initialize helpers, which lets this
     * screen host their preferences directly.
     */
    private final PersonalPreferenceFragment.PersonalPreferenceHolder personalPreferenceHolder = new PersonalPreferenceFragment.PersonalPreferenceHolder();
    private final WorkoutPreferenceFragment.WorkoutPreferenceHolder workoutPreferenceHolder = new WorkoutPreferenceFragment.WorkoutPreferenceHolder();
    final PreferenceHolder preferenceHolder = new PreferenceHolder();
    /**
     * Created in onCreate; the Google Fit switch listener and onActivityResult dereference it.
     */
    private GoogleFitHelper googleFitHelper;

    @Override
    protected void initializePreferences() {

        PersonalPreferenceFragment.initializePersonalPreferences(personalPreferenceHolder, getPreferenceScreen(), getSettingsActivity());
        WorkoutPreferenceFragment.initializeWorkoutPreferences(workoutPreferenceHolder, getPreferenceScreen(), getSettingsActivity());

        preferenceHolder.moreApps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Opens the cross-promotion fragment inside a generic empty activity, flagged with
                // extraAfterSession = true.
                Intent crossPromoIntent = DradatroEmptyFragmentActivity.createIntent(PhoneEntryPreferenceFragment.this.getActivity(), CrossPromoFragment.class);
                crossPromoIntent.putExtra("extraAfterSession", true);
                PhoneEntryPreferenceFragment.this.getActivity().startActivity(crossPromoIntent);
                return true;
            }
        });

        // The cast assumes the application object implements AppStartConfigProvider; any other
        // application class would throw ClassCastException here.
        final List<WhatsNewModel> whatsNewList = ((AppStartConfigProvider) DradatroBaseApplication.getInstance()).getConfig().getWhatsNewModels();
        // The entry is hidden when the config has no what's-new items, whether the list is null or
        // empty.
        preferenceHolder.whatsNew.setVisible(whatsNewList != null && !whatsNewList.isEmpty());
        preferenceHolder.whatsNew.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), WhatsNewActivity.class));
            return true;
        });

        // Shown only to users whose gold setting is true.
        preferenceHolder.goldOverview.setVisible(User.getInstance().goldSettings.get());
        preferenceHolder.goldOverview.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // Passes "[Settings]" plus the first 8 decoded chars as the context of the
                        // gold overview.
                        GoldUtils.showGoldOverview(PhoneEntryPreferenceFragment.this.getActivity(), "[Settings]", decode(8, new int[]{}).intern());
                        return true;
                    }
                }
        );

        preferenceHolder.syncToGoogleFit.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Any Boolean, true or false, just toggles the connection; the switch's
                        // final checked state is set later by gFitButtonUpdate through the helper
                        // callbacks.
                        if (newValue instanceof Boolean) {
                            PhoneEntryPreferenceFragment.this.googleFitHelper.toggleConnection(PhoneEntryPreferenceFragment.this);
                        }
                        return true;
                    }
                }
        );

        // Initial switch state mirrors the stored user flag rather than the preference's own saved
        // value.
        preferenceHolder.syncToGoogleFit.setChecked(User.getInstance().googleFitSettings.get());

        final ApplicationStatus applicationStatus = ApplicationStatus.getInstance();
        // Exactly one of the two entries is removed: when isDocomoSupported is true the Google Fit
        // switch goes, otherwise the partner accounts entry goes.
        if (!applicationStatus.projectConfiguration.isDocomoSupported(getActivity())) {
            getPreferenceScreen().removePreference(preferenceHolder.partnerAccounts);
        } else {
            getPreferenceScreen().removePreference(preferenceHolder.syncToGoogleFit);
        }

        // The moreApps listener attached above is left on a removed preference and never fires in
        // that case.
        if (!applicationStatus.projectConfiguration.isCrossSellingAllowed()) {
            getPreferenceScreen().removePreference(preferenceHolder.moreApps);
        }

        {
            // The group entry is shown only when the device locale's country matches
            // isUserFromDachRegion's list.
            boolean isUserFromDachRegion = isUserFromDachRegion();
            preferenceHolder.resultsGroupNearYou.setVisible(isUserFromDachRegion);
        }

        // Example: with an active plan, only the plan reset keeps its XML visibility; with only a
        // fitness test, the test reset gets a listener for gold users and the plan reset is
        // hidden; with neither, both are hidden.
        switch (getUserTrainingState()) {
            case TRAINING_PLAN_ACTIVE:
                setupTrainingPlanStatusResetSwitch();
                preferenceHolder.resetFitnessTest.setVisible(false);
                break;
            case FITNESS_TEST_ACTIVE:
                if (User.getInstance().goldSettings.get()) {
                    setupFitnessTestResetSwitch();
                } else {
                    preferenceHolder.resetFitnessTest.setVisible(false);
                }
                preferenceHolder.resetTrainingPlan.setVisible(false);
                break;
            case NOTHING_DONE:
                // nothing done - no active training plan and no fitness test result yet
                preferenceHolder.resetTrainingPlan.setVisible(false);
                preferenceHolder.resetFitnessTest.setVisible(false);
                break;
        }

        // Returning true lets the switch turn on at once; if the permission is later denied,
        // onPermissionDenied unchecks it again.
        preferenceHolder.saveGarriVikToGallery.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof Boolean) {
                handleGarriVikSaveToGallery((Boolean) newValue);
            }
            return true;
        });

        // Maps the selected string to the enum constant whose key matches, stores it through
        // FileUtil.transform and updates the summary.
        preferenceHolder.autoDownloadOneRepVideos.setOnPreferenceChangeListener((preference, newValue) -> {
            final String newValueString = newValue.toString();
            for (AutoDownloadOneRepVideoSetting setting : AutoDownloadOneRepVideoSetting.values()) {
                if (newValueString.equals(setting.key)) {
                    AutoDownloadOneRepVideoSettings.getInstance().setting.set(FileUtil.transform(setting));
                    preferenceHolder.autoDownloadOneRepVideos.setSummary(setting.labelRes);
                    preferenceHolder.autoDownloadOneRepVideos.setValue(newValueString);
                    return true;
                }
            }
            // No matching key rejects the change, leaving the stored setting and the displayed
            // value untouched.
            return false;
        });

        preferenceHolder.privacy.setOnPreferenceClickListener(preference -> {
            launchPrivacySettings(PhoneEntryPreferenceFragment.this.getActivity());
            return true;
        });

        preferenceHolder.support.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Builds a login URL on the support host whose return_to query parameter names the
                // help page to land on after sign-in.
                final Uri zendeskUri = new Uri.Builder()
                        .scheme("https")
                        .authority("vendor.example")
                        .path("zendesk/jwtlogin")
                        .appendQueryParameter("return_to", "https://help.vendor.example/hc/sections/201453012")
                        .build();

                WebViewActivity.IntentBuilder webViewIntentBuilder = new WebViewActivity.IntentBuilder(PhoneEntryPreferenceFragment.this.getActivity());

                final User user = User.getInstance();
                final Context context = PhoneEntryPreferenceFragment.this.getContext();

                // Falls back to the device account's email when the user's account email is blank.
                webViewIntentBuilder.username = StringUtil.isBlank(user.accountData.getEmail()) ? DeviceAccountHandler.getDeviceAccount(context).getEmail() : user.accountData.getEmail();
                webViewIntentBuilder.url = zendeskUri.toString();
                webViewIntentBuilder.title = PhoneEntryPreferenceFragment.this.getString(R.string.learning_support);
                // Marks the web view as needing a login before it shows the page.
                webViewIntentBuilder.loginRequired = true;

                PhoneEntryPreferenceFragment.this.startActivity(webViewIntentBuilder.build());
                return true;
            }
        });
    }

    /**
     * Only enabling is handled; turning the switch off changes no permission state.
     */
    private void handleGarriVikSaveToGallery(boolean value) {
        if (value) {
            //permission check
            final PermissionHelper permissionHelper = ResultsPermissionHelper.getInstance();
            // Request code 101 is the key used here, in the permission request below and in
            // onPermissionDenied, so the three must stay in step.
            boolean hasPermission = PermissionHelper.hasPermission(getActivity(), permissionHelper.permissionRequests.get(Integer.valueOf(101)));
            if (!hasPermission) {
                ResultsPermissionHelper.getInstance().requestPermission(new FragmentPermissionRequester(this, 101), 101);
            }
        }
    }

    private void setupFitnessTestResetSwitch() {
        final CompletedFitnessTest.Row currentFitnessTestResult = FitnessTestContentProviderManager.getInstance(PhoneEntryPreferenceFragment.this.getActivity()).getCurrentFitnessTestResult(ResultsUtils.getAssessmentTestName(), ResultsUtils.getUserId());

        // Prefers serverId when it is set and non-zero, otherwise falls back to localId; for
        // example, serverId null and localId 5 gives 5.
        final Long assessmentTestDate;
        if (currentFitnessTestResult.serverId != null && currentFitnessTestResult.serverId != 0) {
            assessmentTestDate = currentFitnessTestResult.serverId;
        } else {
            assessmentTestDate = currentFitnessTestResult.localId;
        }

        preferenceHolder.resetFitnessTest.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Two-step confirmation: OK on the first dialog opens a second one, and only its
                // restart button resets; cancel at either step does nothing.
                new AlertDialog.Builder(getSettingsActivity())
                        .setMessage(String.format(getString(R.string.training_plan_reset_confirmation_fitness_test), DateUtils.formatDateTime(
                                getActivity(), assessmentTestDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR)))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int which) {
                                final String message = getString(R.string.restart_of_fitness_test_last_change_time);
                                new AlertDialog.Builder(getSettingsActivity()).setTitle(R.string.restart_of_fitness_test_last_change).setMessage(String.format(message, DateUtils.formatDateTime(
                                        getActivity(), assessmentTestDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR))).setPositiveButton(getString(R.string.restart), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface d, int which) {
                                        // Hidden right away so the reset cannot be started twice
                                        // from this screen.
                                        preferenceHolder.resetFitnessTest.setVisible(false);
                                        FitnessTestContentProviderManager manager = FitnessTestContentProviderManager.getInstance(getActivity());
                                        long userId = ResultsUtils.getUserId();
                                        ContentValues values = new ContentValues();
                                        // Clears both result columns, marks the test unfinished
                                        // and flags the row as locally updated at the current
                                        // time.
                                        values.put("fitnessResult", "");
                                        values.put("questionsResult", "");
                                        values.put("isFinished", Boolean.valueOf(false));
                                        values.put("isUpdatedLocal", Boolean.valueOf(true));
                                        values.put("updatedAtLocal", Long.valueOf(ResultsUtils.getCurrentTime()));
                                        String[] selectionArgs = {String.valueOf(userId), String.valueOf(ResultsUtils.getAssessmentTestName())};
                                        Uri uri = FitnessTestFacade.CONTENT_URI_COMPLETED_ASSESSMENT;
                                        // Selection args follow the placeholders: user id first,
                                        // then the assessment test name matched against
                                        // trainingPlanStatusId.
                                        manager.contentResolver.update(uri, values, "userId=? AND trainingPlanStatusId=?", selectionArgs);
                                        TrainingPlanContentProviderManager.getInstance(manager.context)
                                                .setTrainingPlanStatusState(FitnessTestContentProviderManager.getTrainingPlanStatusState().intern());
                                        // Clears the cached result too, so FitnessTestResult
                                        // readers no longer see the old answers.
                                        ResultsSettings.getInstance().fitnessTestResult.set(null);
                                        EventBus.getDefault().post(new ChangeDrawerItemEvent(100));
                                        // Starts a sync after the local row and status have
                                        // changed.
                                        SyncUtils.startSync(getActivity(), 8);
                                    }
                                }).setNegativeButton(getString(R.string.cancel), null).setCancelable(true).show();
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), null).setCancelable(true).show();
                return true;
            }
        });
    }

    private void setupTrainingPlanStatusResetSwitch() {
        // The training plan reset click is handled by the separate PhoneEntryPreferenceFragment$3
        // listener.
        preferenceHolder.resetTrainingPlan.setOnPreferenceClickListener(new PhoneEntryPreferenceFragment$3(this));
    }

    /**
     * Source-only marker for methods returning one of the three state constants; it declares no
     * value constraints of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserTrainingState {
    }

    @UserTrainingState
    public int getUserTrainingState() {
        // Latest training plan status for this user; null means no plan was ever started.
        TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(getSettingsActivity()).getLatestTrainingPlanStatus();
        boolean hasTrainingPlanStarted = trainingPlanStatus != null;

        // A started plan whose state equals the 6 decoded chars counts as active before fitness
        // answers are even looked at.
        if (hasTrainingPlanStarted && trainingPlanStatus.state.equals(decode(6, new int[]{}).intern())) {
            return TRAINING_PLAN_ACTIVE;
        }

        FitnessTestResult fitnessTestResult = FitnessTestResult.getFitnessTestResult(getActivity());
        // A missing result, missing answers or an empty answer list all count as nothing done.
        if (fitnessTestResult == null || fitnessTestResult.getAnswers() == null || fitnessTestResult.getAnswers().isEmpty()) {
            return NOTHING_DONE;
        }

        if (hasTrainingPlanStarted && trainingPlanStatus.state.equals(decode(6, new int[]{}).intern())
                && !TextUtils.isEmpty(trainingPlanStatus.previousStatusId)) {
            return TRAINING_PLAN_ACTIVE;
        }

        // Reached when fitness answers exist and no plan status matched the checks above.
        return FITNESS_TEST_ACTIVE;
    }

    // Decodes an encoded string block by block
    private static String decode(int length, int[] data) {
        char[] block = new char[4];
        // Each int packs two chars, high 16 bits first, so the output holds twice as many chars as
        // the input has ints.
        char[] chars = new char[data.length << 1];
        int[] key = (int[]) decodeKey.clone();
        int index = 0;
        // Reads two ints (four chars) per pass, so data must have an even length or data[index +
        // 1] overruns.
        while (index < data.length) {
            block[0] = (char) (data[index] >>> 16);
            block[1] = (char) data[index];
            block[2] = (char) (data[index + 1] >>> 16);
            block[3] = (char) data[index + 1];
            // Decrypts the four-char block in place; the false flag selects the mode BlockCipher
            // uses.
            BlockCipher.decrypt(block, key, false);
            chars[index << 1] = block[0];
            chars[(index << 1) + 1] = block[1];
            chars[(index << 1) + 2] = block[2];
            chars[(index << 1) + 3] = block[3];
            index += 2;
        }
        // Keeps only the first length chars; for example, 4 ints give 8 chars, and length 6 drops
        // the last two. length may not exceed twice data.length.
        return new String(chars, 0, length);
    }

    @Override
    protected void injectPreferences() {
        // Must run before any findPreference call below, which all look up keys in the inflated
        // screen.
        addPreferencesFromResource(R.xml.settings_preferences_phone);
        PreferenceScreen rootScreen = getPreferenceScreen();

        PersonalPreferenceFragment.injectPersonalPreferences(personalPreferenceHolder, rootScreen);
        WorkoutPreferenceFragment.injectWorkoutPreferences(workoutPreferenceHolder, rootScreen);

        final Context context = rootScreen.getContext();

        // Runs before initializePreferences attaches listeners, so a revoked permission turns the
        // stored gallery flag off before the screen is set up.
        PermissionHelper permissionHelper = ResultsPermissionHelper.getInstance();
        boolean hasPermission = PermissionHelper.hasPermission(getActivity(), permissionHelper.permissionRequests.get(Integer.valueOf(101)));
        if (!hasPermission) {
            // Turn the gallery setting off while the permission is not granted
            ResultsSettings.getInstance().saveGarriVikSetting.set(false);
        }

        preferenceHolder.moreApps = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_more_apps));
        preferenceHolder.goldOverview = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_go_dradatro_gold));
        preferenceHolder.resetTrainingPlan = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_reset_training_plan));
        preferenceHolder.resetFitnessTest = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_reset_training_plan_fitness_test));
        // The fitness test reset starts hidden here, before initializePreferences looks at the
        // training state.
        preferenceHolder.resetFitnessTest.setVisible(false);
        // These casts assume the XML declares switches and a list preference under these keys; any
        // other type throws ClassCastException.
        preferenceHolder.syncToGoogleFit = ((SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(R.string.pref_key_google_fit_use)));
        preferenceHolder.voiceCoach = ((SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(com.dradatro.android.voicefeedback.R.string.pref_key_vfb_enabled)));
        preferenceHolder.resultsGroupNearYou = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_results_group_near_you));
        preferenceHolder.pushNotifications = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_push_notifications));
        preferenceHolder.whatsNew = getPreferenceScreen().findPreference(context.getString(R.string.pref_key_whats_new));
        preferenceHolder.partnerAccounts = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_partners));
        preferenceHolder.saveGarriVikToGallery = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(context.getString(R.string.pref_key_save_progress_pics_to_gallery));
        preferenceHolder.autoDownloadOneRepVideos = (ListPreference) getPreferenceScreen().findPreference((context.getString(R.string.pref_key_auto_download_one_rep_videos)));
        preferenceHolder.privacy = getPreferenceScreen().findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_privacy));
        // Looked up on rootScreen, which is the same screen getPreferenceScreen returns.
        preferenceHolder.support = rootScreen.findPreference(context.getString(com.dradatro.android.common.R.string.pref_key_support));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the Google Fit sign-in flow; it is forwarded to the helper's app object, and
        // any non-OK result is handled as a connection error.
        if (requestCode == 1001) {
            googleFitHelper.googleFitApp.onActivityResult(1001, resultCode);
            if (resultCode != Activity.RESULT_OK && this != null) {
                onGoogleFitConnectionError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the settings activity with this fragment as callback target.
        this.googleFitHelper = new GoogleFitHelper(getSettingsActivity() , this);
    }

    @Override
    public void onGoogleFitConnected() {
        gFitButtonUpdate();
    }

    @Override
    public void onGoogleFitConnectionError() {
        // Error and disconnect both clear the stored flag before redrawing, so the switch shows
        // unchecked.
        User.getInstance().googleFitSettings.set(false);
        gFitButtonUpdate();
    }

    @Override
    public void onGoogleFitDisconnected() {
        User.getInstance().googleFitSettings.set(false);
        gFitButtonUpdate();
    }

    /**
     * Does nothing when the fragment is detached; otherwise redraws on the UI thread via
     * runOnUiThread.
     */
    public void gFitButtonUpdate() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // Re-enables the switch and sets its checked state from the stored flag; a sync
                // tracking event fires on every redraw while the flag is true.
                preferenceHolder.syncToGoogleFit.setEnabled(true);
                if (User.getInstance().googleFitSettings.get()) {
                    ResultsTrackingHelper.getInstance().trackGoogleFitSync(PhoneEntryPreferenceFragment.this.getActivity());
                    preferenceHolder.syncToGoogleFit.setChecked(true);
                } else {
                    preferenceHolder.syncToGoogleFit.setChecked(false);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the activity's content view to the helper along with the request code.
        ResultsPermissionHelper.getInstance().handleRequestResult(requestCode, getActivity().findViewById(android.R.id.content), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the settings title and makes sure the action bar is visible each time the screen
        // returns.
        getSettingsActivity().getSupportActionBar().setTitle(com.dradatro.android.voicefeedback.R.string.settings);
        if (!getSettingsActivity().getSupportActionBar().isShowing()) {
            getSettingsActivity().getSupportActionBar().show();
        }

        // Re-read on every resume so voice coach changes made elsewhere show when the user
        // returns.
        final boolean voiceFeedbackEnabled = VoiceFeedbackSettings.get().enabled.get();
        preferenceHolder.voiceCoach.setChecked(voiceFeedbackEnabled);
        VoiceFeedbackLanguageInfo currentVoiceFeedbackLanguage = VoiceFeedbackSettings.get().selectedLanguageInfo.get();
        // The summary is kept as it was when no language is selected.
        if (currentVoiceFeedbackLanguage != null) {
            preferenceHolder.voiceCoach.setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(currentVoiceFeedbackLanguage, getSettingsActivity()));
        }

        // Converts the stored value back to the enum; a null result leaves the list preference as
        // it is.
        AutoDownloadOneRepVideoSetting autoDownloadVideosSetting = (AutoDownloadOneRepVideoSetting) FileUtil.transform(AutoDownloadOneRepVideoSettings.getInstance().setting.get());
        if (autoDownloadVideosSetting != null) {
            preferenceHolder.autoDownloadOneRepVideos.setValue(autoDownloadVideosSetting.key);
            preferenceHolder.autoDownloadOneRepVideos.setSummary(autoDownloadVideosSetting.labelRes);
        }

        // Refreshed on resume so coming back from system notification settings updates the click
        // behavior.
        updateNotificationSettingsItem();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Nothing is tracked when the fragment is not attached.
        if (getActivity() == null) {
            return;
        }

        // Screen name is the first 8 decoded chars.
        ResultsTrackingHelper.getInstance().trackScreen(getActivity(), decode(8, new int[]{}).intern());
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Only code 101, the gallery permission, is handled; other codes are ignored.
        switch (requestCode) {
            case 101:
                // Rolls back the switch that the change listener had accepted.
                preferenceHolder.saveGarriVikToGallery.setChecked(false);
                break;
        }
    }

    /**
     * References to the preferences found in injectPreferences; every field is null until it runs.
     */
    public static class PreferenceHolder {
        public Preference moreApps;
        public Preference goldOverview;
        public Preference resetTrainingPlan;
        public Preference resetFitnessTest;
        public SwitchPreferenceCompat syncToGoogleFit;
        public SwitchPreferenceCompat voiceCoach;
        public Preference resultsGroupNearYou;
        public Preference pushNotifications;
        public Preference whatsNew;
        public Preference partnerAccounts;
        public SwitchPreferenceCompat saveGarriVikToGallery;
        public ListPreference autoDownloadOneRepVideos;
        public Preference privacy;
        public Preference support;
    }

    private boolean isUserFromDachRegion() {
        List<String> dachCountries = Arrays.asList("", "", "");

        // Normalizes the default locale's country code and tests it for exact membership in the
        // fixed list.
        String locale = StringUtil.normalize(Locale.getDefault().getCountry());
        return dachCountries.contains(locale);
    }

    private static void launchPrivacySettings(Activity activity) {
        // Skips launching when there is no activity or it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            // The three filter keys are sent as a String[] extra named privacyFilter.
            String[] privacyFilters = {
                    "privacy_profile_data",
                    "privacy_sports_data",
                    "privacy_photos"
            };

            Intent privacySettings = new Intent(activity, PrivacyWebViewActivity.class);
            privacySettings.putExtra("privacyFilter", privacyFilters);
            activity.startActivity(privacySettings);
        }
    }

    private void updateNotificationSettingsItem() {
        // Checks whether the system currently allows this app's notifications.
        if (!NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            // When notifications are off, a click explains this and offers a button that opens the
            // app's system notification settings.
            preferenceHolder.pushNotifications.setOnPreferenceClickListener(preference -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.pref_title_push_notifications);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(com.dradatro.android.voicefeedback.R.string.settings, (dialog, which) -> {
                    startActivity(PermissionHelper.getAppNotificationSettingsIntent(getContext()));
                });
                builder.setMessage(R.string.pref_title_push_notifications_disabled);
                builder.show();
                return true;
            });
        } else {
            // With notifications on, the custom listener is cleared so the preference's own click
            // handling applies.
            preferenceHolder.pushNotifications.setOnPreferenceClickListener(null);
        }
    }
}
