/*
 * Builds the data for sharing a finished workout and supplies default behaviour for the screens of
 * a sharing flow. The workout row, workout name, reps-or-duration text and context are shared
 * fields. A subclass fills them, typically in onViewCreated, before getSharingBundle or
 * getSharingOptions is called. getSharingBundle first gets the options, which runs getImageUri and
 * its content-provider queries. It then chooses a share class by workout type, starts
 * SharingService with it and packs share, options and workout id into a Bundle. The remaining
 * hooks are defaults that subclasses override per screen.
 */
package com.dradatro.android.results.util.sharinghandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.fragments.SharingNavigatorFragment;
import com.dradatro.android.results.share.BaseWorkoutShare;
import com.dradatro.android.results.share.CreatorWorkoutShare;
import com.dradatro.android.results.share.SingleExerciseWorkoutShare;
import com.dradatro.android.results.share.StandaloneWorkoutShare;
import com.dradatro.android.results.share.TrainingPlanWorkoutShare;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ExerciseNameHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;

import java.io.File;
import java.util.List;

/**
 * By default a screen has no options menu (-1), no sticky button (text resource 0, hidden after
 * next) and does not consume back presses or menu items.
 */
public abstract class FragmentHandler {

    private static final String TAG = "FragmentHandler";

    // Decode table for obfuscated strings
    private static char[] decodeTable;
    private static int decodeOffset;

    // When set, strings are decoded from the byte array
    private static boolean decodeEnabled;
    // When set and the byte array is not used, strings are decoded from the char array
    private static boolean decodeActive;

    static {
        // Runs once when the class loads, so the decode fields are set before any instance method
        // calls decodeString.
        initDecodeState();
    }

    /**
     * Initializes the decode state for obfuscated strings.
     */
    static void initDecodeState() {
        decodeActive = true;
        decodeTable = new char[]{};
        decodeOffset = 134;
        decodeEnabled = true;
    }

    /**
     * Decodes an obfuscated string by reading the given input backwards through the decode table.
     */
    private static String decodeString(int[] nameBytes, byte[] key, int classNameLen, char[] classNameBytes) {
        char[] table = decodeTable;
        int offset = decodeOffset;
        // Only one input array is used: key when decodeEnabled, else classNameBytes when
        // decodeActive, else nameBytes. Each branch walks its array from the last element to the
        // first. The first branch adds classNameLen to the element to get the table index and the
        // others subtract it; offset is then subtracted from the table entry.
        if (decodeEnabled) {
            int length = key.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[key[length - 1 - i] + classNameLen] - offset);
            }
            return new String(result);
        }
        if (decodeActive) {
            int length = classNameBytes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[classNameBytes[length - 1 - i] - classNameLen] - offset);
            }
            return new String(result);
        }
        int length = nameBytes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (table[nameBytes[length - 1 - i] - classNameLen] - offset);
        }
        return new String(result);
    }

    protected Workout.Row workout;
    protected String currentFragmentName;
    private BaseRenderView.CallbacksUri callback;
    protected String workoutName;
    protected Context context;
    protected String givenRepsOrDuration;
    SharingNavigatorFragment.CustomFragmentHandlingCallback customFragmentHandlingCallback;
    protected Uri imageUri;
    protected boolean waitForRenderedImage = false;
    private boolean isImageLoading = false;

    /**
     * The context is used for every WorkoutContentProviderManager lookup and for starting
     * SharingService.
     */
    public FragmentHandler(Context context) {
        this.context = context;
    }

    public void onViewCreated(View view, Bundle savedInstanceState, final Activity hostActivity, Bundle arguments) {

    }

    /**
     * The result is kept in imageUri, so a later call that finds no photo and no exercise returns
     * the value found earlier.
     */
    protected String getImageUri() {
        String image = null;

        Photo.Row photo = WorkoutContentProviderManager.getInstance(this.context).getPhotoOfWorkout(this.workout.sampleId);
        try {
            // A stored file name takes precedence over a URL, and a photo with both empty leaves
            // imageUri unchanged.
            if (photo == null) {
                // no op
            } else if (!TextUtils.isEmpty(photo.fileName)) {
                this.imageUri = Uri.fromFile(new File(photo.fileName));
            } else if (!TextUtils.isEmpty(photo.url)) {
                this.imageUri = Uri.parse(photo.url);
            }
        } catch (Exception e) {
            // A failure while building the URI is only logged, and the exercise-asset fallback
            // below still runs.
            Logger.e(TAG, "getImageUri",e);
        }

        if (this.imageUri == null) {
            // For this workout type the first completed exercise's id names the asset. Other types
            // use the name of the first row from the name-and-quantity query, or an empty string
            // when there are none, which skips the asset step.
            if (this.workout.type.equals(decodeString(null, new byte[]{}, 127, null).intern())) {
                List<CompletedExercise.Row> exerciseList = WorkoutContentProviderManager.getInstance(this.context).getCompletedExercisesOfWorkout(this.workout.rowId);
                image = exerciseList.get(0).exerciseId;
            } else {
                List<ExerciseNameHelper> sides = WorkoutContentProviderManager.getInstance(this.context).getCompletedExercisesWithNameAndQuantity(String.valueOf(this.workout.rowId));

                if (sides.size() > 0) {
                    image = sides.get(0).name;
                } else {
                    image = "";
                }
            }

            if (!TextUtils.isEmpty(image)) {
                // The side suffix is removed before the asset lookup, and the path is placed under
                // the android_asset file scheme so it resolves inside the app's bundled assets.
                String filename = Exercise.stripSideSuffix(image);
                this.imageUri = Uri.parse("file:///android_asset/" + AssetUtil.getAssetPath(filename));
            }
        }

        return this.imageUri.toString();
    }

    public void onStop(Activity hostActivity) {
    }

    public boolean onBackPressed(Fragment currentFragment) {
        return false;
    }

    public boolean isStickyButtonVisible() {
        return false;
    }

    public boolean hideStickyButtonOnNext() {
        return true;
    }

    public int getStickyButtonText() {
        return 0;
    }

    public void onStickyButtonClicked(Fragment currentFragment, Activity hostActivity) {
    }

    public int getOptionsMenu() {
        return -1;
    }

    public boolean onOptionsItemSelected(MenuItem item, Activity host) {
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        // no-op
    }

    public void onDestroy() {
        // no-op
    }

    public void onCreate() {
        // no-op
    }

    /**
     * Subclasses call this callback to move the flow to the next fragment, so it must be set
     * before such a call.
     */
    public void setCustomFragmentHandlingCallback(SharingNavigatorFragment.CustomFragmentHandlingCallback customFragmentHandlingCallback) {
        this.customFragmentHandlingCallback = customFragmentHandlingCallback;
    }

    /**
     * Options are built before the share, so the image lookup and its database queries happen on
     * every call.
     */
    public Bundle getSharingBundle() {
        SharingOptions options = this.getSharingOptions();

        BaseWorkoutShare sharing;
        // An updatedAtLocal of -1 marks a creator workout. In every branch the share for such a
        // workout is also given the workout's sampleId.
        boolean isCreatorWorkout = workout.updatedAtLocal == -1;
        String type = workout.type;
        // The type is tested against three decoded names in order. Any type matching none of them
        // gets the single-exercise share, which also carries workoutName and givenRepsOrDuration.
        if (type.equals(decodeString(null, new byte[]{}, 127, null).intern())) {
            if (isCreatorWorkout) {
                sharing = new StandaloneWorkoutShare(this.workoutName, workout.workoutDuration, workout.sampleId);
            } else {
                sharing = new StandaloneWorkoutShare(this.workoutName, workout.workoutDuration);
            }
        } else if (type.equals(decodeString(null, new byte[]{}, 127, null).intern())) {
            if (isCreatorWorkout) {
                sharing = new TrainingPlanWorkoutShare(workout.trainingPlanWeek, workout.workoutDuration, workout.sampleId);
            } else {
                sharing = new TrainingPlanWorkoutShare(workout.trainingPlanWeek, workout.workoutDuration);
            }
        } else if (type.equals(decodeString(null, new byte[]{}, 127, null).intern())) {
            if (isCreatorWorkout) {
                sharing = new CreatorWorkoutShare(workout.workoutDuration, workout.sampleId);
            } else {
                sharing = new CreatorWorkoutShare(workout.workoutDuration);
            }
        } else {
            if (isCreatorWorkout) {
                sharing = new SingleExerciseWorkoutShare(workoutName, givenRepsOrDuration, workout.workoutDuration, workout.sampleId);
            } else {
                sharing = new SingleExerciseWorkoutShare(workoutName, givenRepsOrDuration, workout.workoutDuration);
            }
        }

        // SharingService is started with the same share object that goes into the bundle under
        // "sharingInfo".
        Intent serviceIntent = SharingService.createIntent(this.context, sharing);
        this.context.startService(serviceIntent);
        Bundle bundle = new Bundle();
        bundle.putSerializable("sharingInfo", sharing);
        bundle.putSerializable("sharingOptions", options);
        bundle.putLong("EXTRA_WORKOUT_ID", workout.rowId);
        return bundle;
    }

    /**
     * Camera is off and every other channel and section is on, with an empty Facebook title.
     * Subclasses extend this result by calling super and changing fields.
     */
    public SharingOptions getSharingOptions() {
        final SharingOptions sharingOptions = new SharingOptions();
        sharingOptions.needCamera = false;
        sharingOptions.needFacebook = true;
        sharingOptions.fbTitle = "";
        sharingOptions.needTwitter = true;
        sharingOptions.needPicture = true;
        sharingOptions.imageUri = getImageUri();
        sharingOptions.needNote = true;
        sharingOptions.needBasic = true;
        sharingOptions.needDuration = true;
        sharingOptions.sampleId = workout.sampleId;
        sharingOptions.sharingExperimentValue = ResultsApptimizeUtil.getSharingExperimentValue();

        return sharingOptions;
    }

    /**
     * Subclasses compare this name with a fragment class name, for example when choosing the
     * options menu, so it must be set before those calls.
     */
    public void setCurrentFragmentName(String currentFragmentName) {
        this.currentFragmentName = currentFragmentName;
    }
}
