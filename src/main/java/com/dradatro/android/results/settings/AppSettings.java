/*
 * Declares the app's settings as SettingObservable fields. Each is built either with a value type,
 * a key string, a default and a trailing null argument, or with a string-resource key and a
 * default. Most fields are assigned in the constructor; lastUpsellShownTimestamp and
 * foregroundTracker are set in their declarations, which run before the constructor body. The
 * training-plan values are also grouped into a TrainingPlanSetting so they can be reset together.
 * The deprecated body-part default is computed by serializing a set and Base64-encoding it.
 * ResultsSettings keeps one shared instance.
 */
package com.dradatro.android.results.settings;

import android.util.Base64;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.results.lite.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;

import kotlin.collections.SetsKt;

public class AppSettings {
    public final SettingObservable<Boolean> risksDisclaimerShown;
    public final SettingObservable<Long> currentWorkoutId;
    public final SettingObservable<Integer> singleExerciseQuantity;
    public final SettingObservable<Integer> nutritionGuideCurrentVersion;
    /**
     * Version of the bundled exercises that the exercise database was last filled from
     * (ExerciseContentProviderManager).
     */
    public final SettingObservable<Integer> exercisesVersion;
    /**
     * These five values are also the members of trainingPlanSetting. Any further training-plan
     * value must be passed to that group in the constructor, or setToDefaultValue will leave it
     * untouched.
     */
    public final SettingObservable<String> selectedTrainingPlanStatusId;
    public final SettingObservable<String> selectedTrainingPlanId;
    public final SettingObservable<Boolean> isTrainingPlanActive;
    public final SettingObservable<String> activeTrainingPlanWeeks;
    public final SettingObservable<String> activeTrainingPlanSchedule;
    /**
     * The training-plan values above as one group.
     */
    public final TrainingPlanSetting trainingPlanSetting;
    public final SettingObservable<Boolean> warmupEnabled;
    public final SettingObservable<Boolean> warmupSeen;
    /**
     * Starts false. isAppInForeground, foregroundResetFlag and foregroundTracker are three
     * separate values that this class does not link to one another.
     */
    public final SettingObservable<Boolean> isAppInForeground;

    // History Stretching Card preferences
    public final SettingObservable<Long> historyStretchingCardLastShownTimestamp;
    public final SettingObservable<Boolean> historyStretchingCardDismissed;
    /**
     * Unlike most fields, this one is built in its declaration, so it already exists when the
     * constructor body starts. It defaults to 0 under its own key.
     */
    public final SettingObservable<Long> lastUpsellShownTimestamp = new SettingObservable<>(Long.class, "KEY_LAST_UPSELL_SHOWN_TIMESTAMP", 0L, null);

    // Motivation Card preferences
    public final SettingObservable<Boolean> motivationCardDismissed;
    /**
     * Stored under KEY_LAST_CARDIO_PROGRESS, a key that does not follow the field name, so search
     * by the key when tracing this value.
     */
    public final SettingObservable<Integer> lastObbeVik;
    public final SettingObservable<Boolean> speedyWorkouts;

    public final SettingObservable<Boolean> voiceCoachLanguagePackAvailableShown;

    /**
     * Defaults to true; together with warmupEnabled, it is one of only two Boolean settings here
     * that start true.
     */
    public final SettingObservable<Boolean> isCardioEnabled;
    /**
     * Defaults to 45; the only other Integer setting here with a non-zero default is
     * lastWorkoutCreatorTime.
     */
    public final SettingObservable<Integer> cardioTargetValueMins;

    public final SettingObservable<Boolean> videoMusicMuted;
    /**
     * When set, looping exercise videos are not loaded ahead of playback (read by LoopingVideoView).
     */
    public final SettingObservable<Boolean> skipVideoPreload;
    /**
     * Set when a video failed to play because of an I/O error (DefaultPlayerManager).
     */
    public final SettingObservable<Boolean> videoPlaybackIoError;

    // Progress Pic preferences
    // The sharing image drag hint was dismissed (ResultsSharingFragment).
    public final SettingObservable<Boolean> overlayOnboarded;
    public final SettingObservable<Boolean> progressPicStorageDialogShown;
    public final SettingObservable<Boolean> storagePermissionGranted;
    public final SettingObservable<Integer> lastProgressPicContainerState;
    public final SettingObservable<Boolean> lastProgressPicSharingWeightEnabled;
    public final SettingObservable<Boolean> lastProgressPicSharingBodyFatEnabled;
    public final SettingObservable<Integer> progressPicCardShownCount;

    public final SettingObservable<Integer> newsfeedOpenedCount;

    public final SettingObservable<Boolean> garriVikSaveToGallery;

    @Deprecated
    public final SettingObservable<Integer> lastWorkoutCreatorTime;

    /**
     * Stored under KEY_CURRENT_VIDEO_WORKOUT_LATEST_TIMESTAMP, whose wording differs from the
     * field name; the default is 0.
     */
    public final SettingObservable<Long> currentSoldaVikLatestTimestamp;

    public final SettingObservable<Integer> workoutCreatorSkeletonsCurrentVersion;

    /**
     * The workout creator schemes that the older app had selected (a Base64 string of a serialized
     * set of ids); read once by the database migration from version 35.
     */
    @Deprecated
    public final SettingObservable<String> selectedSchemeIdsSetting;

    public final SettingObservable<Boolean> isRedirect2Newsfeed;

    public final SettingObservable<Boolean> isAppUpgrade;

    /**
     * Its key is the bare string inAppUpdatePromptCount, without the KEY_ prefix most settings
     * use. It starts at 0.
     */
    public final SettingObservable<Integer> inAppUpdatePromptCount;

    @Deprecated
    public final SettingObservable<String> defaultBodyParts;

    public final SettingObservable<Boolean> googleFitDialogShown;
    /**
     * Set once the user connected Google Fit in this app (GoogleFitHelper.onConnectionEstablished).
     */
    public final SettingObservable<Boolean> googleFitConnectionEstablished;

    /**
     * The key and the field name are the same string here, and the default is empty.
     */
    public final SettingObservable<String> userIdsWhichHaveSeenGss;

    /**
     * This key, LIMIT_VIDEO_DECODERS, and FILE_LOGGING_ENABLED below both lack the KEY_ prefix,
     * and both settings start false.
     */
    public final SettingObservable<Boolean> limitVideoDecoders;

    public final SettingObservable<Boolean> fileLoggingEnabled;

    /**
     * Cleared by the application each time it returns to the foreground.
     */
    public final SettingObservable<Boolean> foregroundResetFlag;
    /**
     * Set when an upgrade imports the bundled data at start.
     */
    public final SettingObservable<Boolean> wasOtaVideoGuideLaunched;
    /**
     * Per-user states that UserProfileFragment resets on logout; nothing else in the tree reads or
     * writes them, so their type (String, default "") and keys follow the neighbouring settings.
     */
    public final SettingObservable<String> userProfileState;
    public final SettingObservable<String> workoutSyncState;
    public final SettingObservable<String> exerciseSyncState;
    public final SettingObservable<String> garriVikState;
    public final SettingObservable<String> benchmarkState;
    public final SettingObservable<String> norviVioState;
    public final SettingObservable<String> trialState;
    public final SettingObservable<String> onboardingState;
    public final SettingObservable<String> workoutCreatorSelectedBodyParts;
    public final SettingObservable<String> workoutCreatorState;
    public final SettingObservable<String> assessmentState;
    public final SettingObservable<String> reminderState;
    // The settings screen's fitness test reset clears it (set(null)); nothing else in the tree reads it.
    public final SettingObservable<String> fitnessTestSetting;
    // Set by the voice coach dialogs once shown (app/settings/dialog); nothing in the tree reads it yet.
    public final SettingObservable<Boolean> voiceCoachDialogShown;
    /**
     * Created with each AppSettings in its declaration, so everyone using the ResultsSettings
     * instance sees the same tracker.
     */
    public final ForegroundTracker foregroundTracker = new ForegroundTracker();

    /**
     * A plain mutable holder: isTriggered starts false and changes only through direct writes to
     * the public field. Unlike the SettingObservable fields, it has no observers of its own.
     */
    public static final class ForegroundTracker {
        public boolean isTriggered;
    }

    /**
     * The training-plan values of AppSettings as one settings group: setToDefaultValue resets them
     * all (on logout, and when the main screen is destroyed).
     */
    public static final class TrainingPlanSetting {
        /**
         * Holds the same SettingObservable objects that AppSettings exposes as fields, so
         * resetting them here resets the values seen through those fields.
         */
        private final SettingObservable<?>[] settings;

        /**
         * The varargs array is stored without copying. The call in the AppSettings constructor
         * builds a fresh array, so no other code holds a reference to it.
         */
        public TrainingPlanSetting(SettingObservable<?>... settings) {
            this.settings = settings;
        }

        /**
         * Resets the members one by one, in the order they were passed. An empty group does
         * nothing. A null entry would throw NullPointerException partway through, leaving the
         * earlier members already reset.
         */
        public void setToDefaultValue() {
            for (SettingObservable<?> setting : settings) {
                setting.resetToDefault();
            }
        }
    }

    /**
     * Assigns every final SettingObservable field that is not initialized in its declaration. Java
     * requires each blank final field to be assigned exactly once, so a new final field must get
     * its own line in this constructor.
     */
    public AppSettings() {
        // This setting and garriVikSaveToGallery take a string resource as their key, instead
        // of a type plus a literal key string.
        warmupEnabled = new SettingObservable<>(R.string.pref_key_enable_warmup, Boolean.TRUE);
        warmupSeen = new SettingObservable<>(Boolean.class, "WARMUP_SEEN", Boolean.FALSE, null);
        skipVideoPreload = new SettingObservable<>(Boolean.class, "KEY_SKIP_VIDEO_PRELOAD", Boolean.FALSE, null);
        videoPlaybackIoError = new SettingObservable<>(Boolean.class, "KEY_VIDEO_PLAYBACK_IO_ERROR", Boolean.FALSE, null);
        currentWorkoutId = new SettingObservable<>(Long.class, "KEY_CURRENT_WORKOUT_ID", 0L, null);
        currentSoldaVikLatestTimestamp = new SettingObservable<>(Long.class, "KEY_CURRENT_VIDEO_WORKOUT_LATEST_TIMESTAMP", 0L, null);
        singleExerciseQuantity = new SettingObservable<>(Integer.class, "KEY_SINGLE_EXERCISE_QUANTITY", 0, null);
        nutritionGuideCurrentVersion = new SettingObservable<>(Integer.class, "KEY_NUTRITION_GUIDE_CURRENT_VERSION", 0, null);
        exercisesVersion = new SettingObservable<>(Integer.class, "KEY_EXERCISE_CURRENT_VERSION", 0, null);
        selectedTrainingPlanStatusId = new SettingObservable<>(String.class, "KEY_SELECTED_TRAINING_PLAN_STATUS_ID", "", null);
        selectedTrainingPlanId = new SettingObservable<>(String.class, "KEY_SELECTED_TRAINING_PLAN_ID", "", null);
        isTrainingPlanActive = new SettingObservable<>(Boolean.class, "KEY_IS_TRAINING_PLAN_ACTIVE", Boolean.FALSE, null);
        activeTrainingPlanWeeks = new SettingObservable<>(String.class, "KEY_ACTIVE_TRAINING_PLAN_WEEKS", "", null);
        activeTrainingPlanSchedule = new SettingObservable<>(String.class, "KEY_ACTIVE_TRAINING_PLAN_SCHEDULE", "", null);
        // Must come after the five training-plan assignments, because Java rejects reading a blank
        // final field before it is assigned, and the group captures these exact objects.
        trainingPlanSetting = new TrainingPlanSetting(selectedTrainingPlanStatusId, selectedTrainingPlanId, isTrainingPlanActive, activeTrainingPlanWeeks, activeTrainingPlanSchedule);
        risksDisclaimerShown = new SettingObservable<>(Boolean.class, "KEY_RISKS_DISCLAIMER_SHOWN", Boolean.FALSE, null);
        SettingObservable<Long> registrationConversionTrackingSessionStartTime = new SettingObservable<>(Long.class, "KEY_REGISTRATION_CONVERSION_TRACKING_SESSION_START_TIME", 0L, null);
        isAppInForeground = new SettingObservable<>(Boolean.class, "KEY_IS_APP_IN_FOREGROUND", Boolean.FALSE, null);
        SettingObservable<Long> usersMeRefreshTimestamp = new SettingObservable<>(Long.class, "KEY_USERS_ME_REFRESH_TIMESTAMP", 0L, null);

        historyStretchingCardLastShownTimestamp = new SettingObservable<>(Long.class, "KEY_HISTORY_STRETCHING_CARD_LAST_SHOWN_TIMESTAMP", 0L, null);
        historyStretchingCardDismissed = new SettingObservable<>(Boolean.class, "KEY_HISTORY_STRETCHING_CARD_DISMISSED", false, null);

        motivationCardDismissed = new SettingObservable<>(Boolean.class, "KEY_MOTIVATION_CARD_DISMISSED", false, null);
        lastObbeVik = new SettingObservable<>(Integer.class, "KEY_LAST_CARDIO_PROGRESS", 0, null);
        speedyWorkouts = new SettingObservable<>(Boolean.class, "KEY_SPEEDY_WORKOUTS", false, null);
        voiceCoachLanguagePackAvailableShown = new SettingObservable<>(Boolean.class, "KEY_VOICE_COACH_LANGUAGE_PACK_AVAILABLE_SHOWN", false, null);
        SettingObservable<Boolean> pushWooshToastsEnabled = new SettingObservable<>(Boolean.class, "KEY_PUSH_WOOSH_TOASTS_ENABLED", false, null);
        SettingObservable<Boolean> canSeeNewsfeed = new SettingObservable<>(Boolean.class, "KEY_CAN_SEE_NEWSFEED", false, null);
        SettingObservable<Boolean> canUseInstabug = new SettingObservable<>(Boolean.class, "KEY_CAN_USE_INSTABUG", false, null);

        isCardioEnabled = new SettingObservable<>(Boolean.class, "KEY_IS_CARDIO_ENABLED", true, null);
        cardioTargetValueMins = new SettingObservable<>(Integer.class, "KEY_CARDIO_TARGET_VALUE_MINS", 45, null);

        SettingObservable<Integer> lastWeekUsingOldOrderOfRemoval = new SettingObservable<>(Integer.class, "KEY_LAST_WEEK_USING_OLD_ORDER_OF_REMOVAL", 0, null);

        // The key KEY_SHARING_IMAGE_MOVABLE_ONBOARDED differs from the field name.
        overlayOnboarded = new SettingObservable<>(Boolean.class, "KEY_SHARING_IMAGE_MOVABLE_ONBOARDED", false, null);

        videoMusicMuted = new SettingObservable<>(Boolean.class, "KEY_VIDEO_MUSIC_MUTED", false, null);
        SettingObservable<Boolean> resultsSessionDone = new SettingObservable<>(Boolean.class, "KEY_RESULTS_SESSION_DONE", false, null);

        progressPicStorageDialogShown = new SettingObservable<>(Boolean.class, "KEY_PROGRESS_PIC_STORAGE_DIALOG_SHOWN", false, null);
        // Stored under KEY_PROGRESS_PIC_STORAGE_PERMISSION_GRANTED. The value starts false, and
        // nothing in this class checks the system permission state.
        storagePermissionGranted = new SettingObservable<>(Boolean.class, "KEY_PROGRESS_PIC_STORAGE_PERMISSION_GRANTED", false, null);
        lastProgressPicContainerState = new SettingObservable<>(Integer.class, "KEY_LAST_PROGRESS_PIC_CONTAINER_STATE", 0, null);
        lastProgressPicSharingWeightEnabled = new SettingObservable<>(Boolean.class, "KEY_LAST_PROGRESS_PIC_SHARING_WEIGHT_ENABLED", false, null);
        lastProgressPicSharingBodyFatEnabled = new SettingObservable<>(Boolean.class, "KEY_LAST_PROGRESS_PIC_SHARING_BODY_FAT_ENABLED", false, null);
        progressPicCardShownCount = new SettingObservable<>(Integer.class, "KEY_PROGRESS_PIC_CARD_SHOWN_COUNT", 0, null);

        newsfeedOpenedCount = new SettingObservable<>(Integer.class, "KEY_NEWSFEED_OPENED_COUNT", 0, null);

        garriVikSaveToGallery = new SettingObservable<>(R.string.pref_key_progress_pics_save_to_gallery, false);

        lastWorkoutCreatorTime = new SettingObservable<>(Integer.class, "KEY_LAST_WORKOUT_CREATOR_TIME", 15, null);

        workoutCreatorSkeletonsCurrentVersion = new SettingObservable<>(Integer.class, "KEY_WORKOUT_CREATOR_SKELETONS_CURRENT_VERSION", 0, null);
        // Defaults to an empty string, not an encoded set like defaultBodyParts below.
        selectedSchemeIdsSetting = new SettingObservable<>(String.class, "KEY_SELECTED_SCHEME_IDS", "", null);

        isRedirect2Newsfeed = new SettingObservable<>(Boolean.class, "KEY_IS_REDIRECT_2_NEWSFEED", false, null);
        isAppUpgrade = new SettingObservable<>(Boolean.class, "KEY_IS_APP_UPGRADE", false, null);

        inAppUpdatePromptCount = new SettingObservable<>(Integer.class, "inAppUpdatePromptCount", 0, null);

        // the default body parts are stored as a Base64 encoded serialized set
        String defaultBodyPartsCsv = null;
        // The default set has a single element, "arms".
        HashSet<String> defaultBodyPartsSet = SetsKt.hashSetOf("arms");
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(defaultBodyPartsSet);
            // Base64.DEFAULT inserts line breaks and ends its output with a newline, so the
            // default string ends in a newline. Decoding it with android.util.Base64 and reading
            // it with ObjectInputStream gives back the one-element set.
            defaultBodyPartsCsv = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // keep whatever value was encoded so far
        }
        // If writing throws, the assignment above never runs, defaultBodyPartsCsv stays null, and
        // the setting is created with a null default.
        defaultBodyParts = new SettingObservable<>(String.class, "KEY_DEFAULT_BODY_PARTS", defaultBodyPartsCsv, null);

        // The key KEY_ENABLE_GOOGLE_FIT_DIALOG_SHOWN contains an extra ENABLE_ that the field name
        // lacks.
        googleFitDialogShown = new SettingObservable<>(Boolean.class, "KEY_ENABLE_GOOGLE_FIT_DIALOG_SHOWN", false, null);
        googleFitConnectionEstablished = new SettingObservable<>(Boolean.class, "KEY_GOOGLE_FIT_CONNECTION_ESTABLISHED", false, null);

        userIdsWhichHaveSeenGss = new SettingObservable<>(String.class, "userIdsWhichHaveSeenGss", "", null);

        limitVideoDecoders = new SettingObservable<>(Boolean.class, "LIMIT_VIDEO_DECODERS", false, null);
        fileLoggingEnabled = new SettingObservable<>(Boolean.class, "FILE_LOGGING_ENABLED", false, null);
        foregroundResetFlag = new SettingObservable<>(Boolean.class, "KEY_FOREGROUND_RESET_FLAG", false, null);
        wasOtaVideoGuideLaunched = new SettingObservable<>(Boolean.class, "KEY_WAS_OTA_VIDEO_GUIDE_LAUNCHED", false, null);

        // Each of these twelve state strings starts empty. Each key is KEY_ plus the field name in
        // upper snake case; for example, garriVikState becomes KEY_GARRI_VIK_STATE.
        userProfileState = new SettingObservable<>(String.class, "KEY_USER_PROFILE_STATE", "", null);
        workoutSyncState = new SettingObservable<>(String.class, "KEY_WORKOUT_SYNC_STATE", "", null);
        exerciseSyncState = new SettingObservable<>(String.class, "KEY_EXERCISE_SYNC_STATE", "", null);
        garriVikState = new SettingObservable<>(String.class, "KEY_GARRI_VIK_STATE", "", null);
        benchmarkState = new SettingObservable<>(String.class, "KEY_BENCHMARK_STATE", "", null);
        norviVioState = new SettingObservable<>(String.class, "KEY_NORVI_VIO_STATE", "", null);
        trialState = new SettingObservable<>(String.class, "KEY_TRIAL_STATE", "", null);
        onboardingState = new SettingObservable<>(String.class, "KEY_ONBOARDING_STATE", "", null);
        workoutCreatorSelectedBodyParts = new SettingObservable<>(String.class, "KEY_WORKOUT_CREATOR_SELECTED_BODY_PARTS", "", null);
        workoutCreatorState = new SettingObservable<>(String.class, "KEY_WORKOUT_CREATOR_STATE", "", null);
        assessmentState = new SettingObservable<>(String.class, "KEY_ASSESSMENT_STATE", "", null);
        reminderState = new SettingObservable<>(String.class, "KEY_REMINDER_STATE", "", null);
        // The key KEY_FITNESS_TEST drops the Setting suffix of the field name; the default is "".
        fitnessTestSetting = new SettingObservable<>(String.class, "KEY_FITNESS_TEST", "", null);
        voiceCoachDialogShown = new SettingObservable<>(Boolean.class, "KEY_VOICE_COACH_DIALOG_SHOWN", Boolean.FALSE, null);
    }
}
