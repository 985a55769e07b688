/*
 * Lets the user attach a feeling, a location, a note and a photo to a stored workout, and writes
 * them to the workout row through WorkoutContentProviderManager. onViewCreated loads the workout
 * from the arguments or from saved state, waits for the first layout to replay any existing
 * selection, and schedules the onboarding tour. Tapping an icon stores its tag in selectedFeeling
 * or selectedLocation and calls selectInfoItem, which collapses the other icons and shows the
 * selected row. The reset buttons reverse this through resetAdditionalInfoItem and clear the
 * field. saveAdditionalInfos writes the state on stop, next and back, can start a sync, and posts
 * a sticky change event.
 */
package com.dradatro.android.results.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.permission.FragmentPermissionRequester;
import com.dradatro.android.common.util.permission.PermissionHelper;
import com.dradatro.android.common.util.permission.PermissionListener;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.onboarding.OnboardingManager;
import com.dradatro.android.onboarding.view.OnboardingView;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.attributes.CrmAfterWorkoutAttributes;
import com.dradatro.android.results.events.ImageChangedEvent;
import com.dradatro.android.results.events.WorkoutAdditionalInfoChangedEvent;
import com.dradatro.android.results.util.ResultsAddPhotoUtils;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SyncUtils;
import com.dradatro.android.results.util.permission.ResultsPermissionHelper;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.LinkedHashMap;

import cipher.StringCipher;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the onboarding listener so it can adjust scrolling for each step, and as the permission
 * listener so a permission result continues or abandons the add-photo flow.
 */
public class AdditionalInfoFragment extends ResultsFragment implements OnboardingView.OnboardingViewListener, PermissionListener {
    /**
     * Keys for the saved-instance-state bundle; the arguments bundle uses separate literal keys
     * that onViewCreated reads.
     */
    private static final String ARG_FEELING = "arg_feeling";
    private static final String ARG_LOCATION = "arg_location";
    private static final String ARG_SAMPLE_ID = "arg_sampleId";
    /**
     * Starting rotation of the reset button when selectInfoItem shows it; the button then rotates
     * to 0 while fading in.
     */
    private static final float RESET_ADDITIONAL_INFO_BUTTON_ANIMATION_ROTATION = -60.0f;
    private static final long STRING_KEY = -5285330216403560887L;
    /**
     * Created in onCreate, so every photo, permission and saved-state callback relies on onCreate
     * having run first.
     */
    private ResultsAddPhotoUtils addPhotoHelper;
    /**
     * ButterKnife fills each annotated field with the view of the given id. The ImageView children
     * of the feeling and location containers carry String tags, which become the stored feeling
     * number or location key.
     */
    @BindView(2132018295)
    protected View buttonAddImage;
    @BindView(2132018161)
    protected ViewGroup containerFeeling;
    @BindView(2132018168)
    protected View containerFeelingSelected;
    @BindView(2132018171)
    protected ViewGroup containerLocation;
    @BindView(2132018176)
    protected View containerLocationSelected;
    @BindView(2132018162)
    protected ImageView feelingAwesome;
    @BindView(2132018163)
    protected ImageView feelingGood;
    @BindView(2132018166)
    protected ImageView feelingInjured;
    @BindView(2132018170)
    protected View feelingSelectedResetButton;
    @BindView(2132018169)
    protected TextView feelingSelectedText;
    @BindView(2132018165)
    protected ImageView feelingSluggish;
    @BindView(2132018164)
    protected ImageView feelingSoso;
    @BindView(2132018294)
    protected ImageView image;
    /**
     * Set from the editAdditionalInfo argument; when true, even the save in onStop starts a sync.
     */
    private boolean isAdditionalEditMode;
    @BindView(2132018174)
    protected ImageView locationGym;
    @BindView(2132018172)
    protected ImageView locationHome;
    @BindView(2132018173)
    protected ImageView locationOutdoor;
    @BindView(2132018178)
    protected View locationSelectedResetButton;
    @BindView(2132018177)
    protected TextView locationSelectedText;
    @BindView(2132018298)
    EditText note;
    @BindView(2132017651)
    ScrollView scrollView;
    /**
     * 0 means no feeling is chosen; any other value is the parsed tag of the chosen icon, and new
     * selections are ignored while it is non-zero.
     */
    protected int selectedFeeling;
    /**
     * null or empty means no location is chosen; otherwise it holds the tag string of the chosen
     * location icon.
     */
    protected String selectedLocation;
    @BindView(2132018296)
    ViewStub summaryStub;
    /**
     * Links the workout to its photo; it comes from the workout row, or from saved state after
     * recreation.
     */
    private String workoutSampleId;
    /**
     * Stays -1 when the arguments carry no id; it is passed unchanged to getWorkout and
     * setWorkoutAdditionalInfo.
     */
    private long workoutId = -1;
    private Workout.Row workout;
    /**
     * Delays the start of onboarding by 100 ms after view creation; onDestroy removes the pending
     * runnable so the tour does not start for a destroyed fragment.
     */
    private Handler onboardingHandler = new Handler();
    private Runnable onboardingRunnable = new Runnable() {
        @Override
        public void run() {
            AdditionalInfoFragment.this.handleOnboarding();
        }
    };
    private String singleExerciseWorkoutTitle;

    /**
     * Saves with a forced sync before closing the host activity; the isFinishing check skips
     * finish() when the activity is already closing.
     */
    private void finish() {
        saveAdditionalInfos(true);
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * Returns the first ImageView child whose String tag equals the string form of tag, so an int
     * feeling of 3 matches the tag "3". Children without a tag are skipped, and null is returned
     * when no child matches.
     */
    private View getSelectedView(ViewGroup container, Object tag) {
        String selectedTag = String.valueOf(tag);
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = container.getChildAt(i);
            if (view.getTag() != null) {
                String s = (String) view.getTag();
                if ((view instanceof ImageView) && selectedTag.equals(s)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing if a tour is already showing or onboarding is disabled. The LinkedHashMap keeps
     * insertion order, so steps 18, 19 and 20 point at the add-image button, the location row and
     * the feeling row in that sequence; onPreOnboarding checks for steps 19 and 20.
     */
    private void handleOnboarding() {
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        if (onboardingManager.isShowing || !onboardingManager.isEnabled) {
            return;
        }
        LinkedHashMap<Integer, View> stepToViewMap = new LinkedHashMap<>();
        stepToViewMap.put(18, this.buttonAddImage);
        stepToViewMap.put(19, this.containerLocation);
        stepToViewMap.put(20, this.containerFeeling);
        OnboardingManager.getInstance().startOnboarding(getActivity(), stepToViewMap, this);
    }

    /**
     * Runs only for a workout whose oldType equals the decoded type string. It inflates the
     * summary stub and shows the title passed in the arguments. A ViewStub can be inflated only
     * once, so this relies on being called once per view creation.
     */
    private void inflateWorkoutSummaryForSingleExerciseWorkouts() {
        if (this.workout != null && this.workout.oldType.equals(decryptString(new char[]{}).intern())) {
            View workoutSummaryView = this.summaryStub.inflate();
            TextView workoutTitleTextView = (TextView) workoutSummaryView.findViewById(2132018240);
            workoutTitleTextView.setText(this.singleExerciseWorkoutTitle);
            // completed exercises are loaded lazily and cached on the workout row
            if (this.workout.completedExercises == null) {
                this.workout.completedExercises = WorkoutContentProviderManager.getInstance(getActivity())
                        .getCompletedExercisesOfWorkout(this.workout.id);
            }
            // Only the first completed exercise decides the layout. If it is missing or duration
            // based, the summary keeps just the title; otherwise the duration label and value are
            // made visible and filled from oldWorkoutDuration.
            CompletedExercise.Row exercise = this.workout.completedExercises.get(0);
            if (exercise == null || exercise.isDurationBased.booleanValue()) {
                return;
            }
            TextView workoutDurationTextView = (TextView) workoutSummaryView.findViewById(2132018242);
            workoutSummaryView.findViewById(2132018241).setVisibility(View.VISIBLE);
            workoutDurationTextView.setVisibility(View.VISIBLE);
            workoutDurationTextView.setText(DradatroBaseFormatter.formatDuration(this.workout.oldWorkoutDuration.intValue()));
        }
    }

    /**
     * Looks up the workout's photo by sample id and loads it into image with Glide, preferring the
     * local fileName over url. With no photo the view is left as it is.
     */
    private void reloadWorkoutPhoto() {
        Photo.Row photo = WorkoutContentProviderManager.getInstance(getActivity()).getPhotoOfWorkout(this.workoutSampleId);
        if (photo != null) {
            String photoUrl;
            if (photo.fileName == null) {
                photoUrl = photo.url;
            } else {
                photoUrl = photo.fileName;
            }
            ((DrawableTypeRequest) Glide.with(getActivity()).from(String.class).load(photoUrl)).into(this.image);
        }
    }

    /**
     * Reverses selectInfoItem for one row. Callers pass the row container, the selected-state
     * container, the key of the chosen icon, the selected text (as tag) and the reset button.
     * selectedKey must be the value from before the caller clears it, because it decides which
     * icon slides back instead of scaling in.
     */
    private static void resetAdditionalInfoItem(ViewGroup containerItem, final View containerItemSelected, String selectedKey, View tag, View buttonResetItem, boolean animated) {
        int currentAnimationOffset = 0;
        int childCount = containerItem.getChildCount();
        if (animated) {
            // Each ImageView is deselected. The chosen icon slides back to translationX 0 while
            // the others grow back to full size, staggered by 100 ms per preceding icon. Example:
            // with icons at 0, 1 and 2 and icon 1 chosen, icon 0 starts at 0 ms and icon 2 at 200
            // ms, because the offset counts the chosen icon too.
            for (int i = 0; i < childCount; i++) {
                View buttonItem = containerItem.getChildAt(i);
                if (buttonItem instanceof ImageView) {
                    buttonItem.setSelected(false);
                    if (buttonItem.getTag().equals(selectedKey)) {
                        buttonItem.animate()
                                .translationX(0.0f)
                                .setDuration(300)
                                .setStartDelay(0)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .start();
                    } else {
                        buttonItem.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(300)
                                .setStartDelay(currentAnimationOffset * 100)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .start();
                    }
                    currentAnimationOffset++;
                }
            }
            // The text fades out in 100 ms while the reset button rotates to 60 degrees and fades
            // out over 300 ms.
            tag.animate()
                    .alpha(0.0f)
                    .setDuration(100)
                    .setStartDelay(0)
                    .setInterpolator(BakedBezierInterpolator.getInstance())
                    .start();
            // The listener stays attached to the reset button's animator, so the selected
            // container is hidden only when this fade completes. A later selectInfoItem cancels
            // this animation, and the cancelled flag stops onAnimationEnd, which also fires after
            // a cancel, from hiding a row that is being shown again.
            buttonResetItem.animate()
                    .rotation(60.0f)
                    .alpha(0.0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        boolean cancelled;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            this.cancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!this.cancelled) {
                                containerItemSelected.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            return;
        }
        // Non-animated path: the counter is reused as the child index, and every ImageView snaps
        // back to its rest translation and scale, matching the end state of the animated path.
        while (currentAnimationOffset < childCount) {
            View buttonItem = containerItem.getChildAt(currentAnimationOffset);
            if (buttonItem instanceof ImageView) {
                buttonItem.setTranslationX(0.0f);
                buttonItem.setScaleX(1.0f);
                buttonItem.setScaleY(1.0f);
            }
            currentAnimationOffset++;
        }
        tag.setAlpha(0.0f);
        buttonResetItem.setAlpha(0.0f);
        buttonResetItem.setRotation(60.0f);
        containerItemSelected.setVisibility(View.GONE);
    }

    /**
     * Reads the note only if the EditText is bound, then writes location, feeling and note to the
     * workout row. Without an activity nothing is stored, but the note text is still returned. A
     * sync starts when the caller asks for one or in edit mode, and the sticky event lets
     * subscribers that register later still see the change.
     */
    private String saveAdditionalInfos(boolean updateSyncService) {
        String note = null;
        if (this.note != null) {
            note = this.note.getText().toString();
        }
        if (getActivity() != null) {
            WorkoutContentProviderManager.getInstance(getActivity()).setWorkoutAdditionalInfo(this.workoutId, this.selectedLocation, this.selectedFeeling, note);
            if (updateSyncService || this.isAdditionalEditMode) {
                SyncUtils.startSync(getActivity(), 3);
            }
            EventBus.getDefault().postSticky(new WorkoutAdditionalInfoChangedEvent());
        }
        return note;
    }

    /**
     * Shows a selection in one row. Going by the callers, the second argument is the
     * selected-state container, the third the tapped icon, the fourth the selected text and the
     * fifth the reset button. A null icon does nothing.
     */
    private void selectInfoItem(ViewGroup containerItem, final View buttonResetItem, final View containerItemSelected, View resetButton, View tag, boolean animated) {
        if (containerItemSelected != null) {
            int childCount = containerItem.getChildCount();
            int i;
            View view;
            if (animated) {
                // The other icons shrink to nothing while the tapped icon slides left by its own
                // x, ending at the row's left edge; for example, an icon at x 240 gets
                // translationX -240.
                for (i = 0; i < childCount; i++) {
                    view = containerItem.getChildAt(i);
                    if ((view instanceof ImageView) && view != containerItemSelected) {
                        view.animate()
                                .scaleX(0.0f)
                                .scaleY(0.0f)
                                .setDuration(300)
                                .setStartDelay(0)
                                .setInterpolator(BakedBezierInterpolator.getInstance())
                                .start();
                    }
                }
                containerItemSelected.animate()
                        .translationX(-containerItemSelected.getX())
                        .setDuration(700)
                        .setStartDelay(0)
                        .setInterpolator(BakedBezierInterpolator.getInstance())
                        .start();
                // The selected-state container becomes visible. The text then starts where the
                // icon was and slides to 0 while fading in, 100 ms behind the icon.
                buttonResetItem.setVisibility(View.VISIBLE);
                resetButton.setTranslationX(containerItemSelected.getX());
                resetButton.setAlpha(0.0f);
                resetButton.animate()
                        .translationX(0.0f)
                        .alpha(1.0f)
                        .setDuration(700)
                        .setStartDelay(100)
                        .setInterpolator(BakedBezierInterpolator.getInstance())
                        .start();
                // The reset button is set to -60 degrees and made transparent, then rotates to 0
                // and fades in. cancel() stops any running reset fade, whose listener sees the
                // cancel and leaves the container visible. setListener(null) clears that listener
                // so the end of this animation cannot hide the container.
                tag.setRotation(RESET_ADDITIONAL_INFO_BUTTON_ANIMATION_ROTATION);
                tag.setAlpha(0.0f);
                tag.animate().cancel();
                tag.animate()
                        .rotation(0.0f)
                        .alpha(1.0f)
                        .setDuration(300)
                        .setListener(null)
                        .start();
                return;
            }
            // The non-animated path sets the same end state directly. getX includes the current
            // translation, so the shift is applied only while translationX is 0; applying it again
            // to an icon that is already shifted would compute 0 and move it back.
            for (i = 0; i < childCount; i++) {
                view = containerItem.getChildAt(i);
                if ((view instanceof ImageView) && view != containerItemSelected) {
                    view.setScaleX(0.0f);
                    view.setScaleY(0.0f);
                }
            }
            if (containerItemSelected.getTranslationX() == 0.0f) {
                containerItemSelected.setTranslationX(-containerItemSelected.getX());
            }
            buttonResetItem.setVisibility(View.VISIBLE);
            resetButton.setTranslationX(0.0f);
            resetButton.setAlpha(1.0f);
            tag.setRotation(0.0f);
            tag.setAlpha(1.0f);
        }
    }

    /**
     * Below API 21 the location icons are tinted through a color filter, white when selected and
     * another color otherwise. On API 21 and above this method changes nothing.
     */
    private void setImageViewTint(ImageView button, boolean selected) {
        if (Build.VERSION.SDK_INT < 21) {
            button.setColorFilter(ContextCompat.getColor(getActivity(), selected ? com.dradatro.android.ui.R.color.white : 2131886296));
        }
    }

    private long time() {
        return System.currentTimeMillis() % 10000L;
    }

    /**
     * Marks the icon as selected, then sets the feeling text and animates the row only if the text
     * view is bound.
     */
    private void updateSelectedFeeling(View view) {
        view.setSelected(true);
        if (this.feelingSelectedText != null) {
            this.feelingSelectedText.setText(ResultsUtils.getFeelingText(this.selectedFeeling));
            selectInfoItem(this.containerFeeling, this.containerFeelingSelected, view, this.feelingSelectedText, this.feelingSelectedResetButton, true);
        }
    }

    /**
     * Works like updateSelectedFeeling, except that setSelected also runs only if the text view is
     * bound.
     */
    private void updateSelectedLocation(View view) {
        if (this.locationSelectedText != null) {
            this.locationSelectedText.setText(ResultsUtils.getLocationText(this.selectedLocation));
            view.setSelected(true);
            selectInfoItem(this.containerLocation, this.containerLocationSelected, view, this.locationSelectedText, this.locationSelectedResetButton, true);
        }
    }

    // Decodes an obfuscated string literal.
    private static String decryptString(char[] encrypted) {
        char[] chars = StringCipher.decode(STRING_KEY, encrypted);
        for (int i = 4; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ chars[i % 4] ^ (i - 4) * STRING_KEY);
        }
        return new String(chars, 4, chars.length - 4);
    }

    /**
     * When the photo helper accepts the result, the workout's existing photos are deleted before
     * the new one is saved, and ImageChangedEvent notifies subscribers. onResume then reloads the
     * image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.addPhotoHelper.handleActivityResult(getActivity(), requestCode, resultCode, data)) {
            WorkoutContentProviderManager.getInstance(getActivity()).deletePhotosOfWorkout(this.workoutSampleId);
            this.addPhotoHelper.savePhoto(getActivity(), this.workoutSampleId);
            EventBus.getDefault().post(new ImageChangedEvent());
        }
    }

    /**
     * Checks permission 103 through the results permission helper. If it is held, the photo flow
     * starts; otherwise it is requested, and onPermissionGranted calls this method again so the
     * flow continues after approval.
     */
    @OnClick(2132018295)
    public void onAddImageButtonClicked() {
        if (PermissionHelper.hasPermission(getActivity(), ResultsPermissionHelper.getInstance().permissions.get(Integer.valueOf(103)))) {
            this.addPhotoHelper.addPhoto(this);
        } else {
            ResultsPermissionHelper.getInstance().requestPermission(new FragmentPermissionRequester(this, 103), 103);
        }
    }

    /**
     * A visible onboarding view uses up the first back press by being dismissed. Only a later
     * press saves, syncs and finishes the activity before delegating to the base class.
     */
    @Override
    public boolean onBackPressed() {
        OnboardingManager onboardingManager = OnboardingManager.getInstance();
        boolean onboardingDismissed = false;
        if (onboardingManager.currentOnboardingView != null) {
            onboardingManager.currentOnboardingView.dismiss();
            onboardingDismissed = true;
        }
        if (onboardingDismissed) {
            return true;
        }
        finish();
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onViewCreated restores its state and before any click or
        // result callback.
        this.addPhotoHelper = new ResultsAddPhotoUtils("results_additional_info");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.onboardingHandler.removeCallbacks(this.onboardingRunnable);
    }

    /**
     * Saves with a sync and returns the note text to the caller.
     */
    public String onNextButtonClicked() {
        return saveAdditionalInfos(true);
    }

    /**
     * Removes the bottom padding added in onPreOnboarding and scrolls to the top (33 is
     * View.FOCUS_UP).
     */
    @Override
    public void onOnboardingClosed() {
        if (this.scrollView != null) {
            this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), 0);
            this.scrollView.fullScroll(33);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        this.addPhotoHelper.handlePermissionDenied(this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        onAddImageButtonClicked();
    }

    /**
     * Steps 19 and 20 target the location and feeling rows, so the scroll view gets bottom padding
     * equal to the onboarding sheet's minimum height and scrolls to the bottom (130 is
     * View.FOCUS_DOWN), letting those rows scroll clear of the sheet. Other steps scroll to the
     * top. Without a bound scroll view nothing is adjusted, and every path returns false.
     */
    @Override
    public boolean onPreOnboarding(int step, int totalSteps) {
        if (this.scrollView == null) {
            return false;
        }
        if (step == 20 || step == 19) {
            this.scrollView.setPadding(this.scrollView.getPaddingLeft(), this.scrollView.getPaddingTop(), this.scrollView.getPaddingRight(), getResources().getDimensionPixelSize(com.dradatro.android.common.R.dimen.onboarding_bottom_sheet_min_height));
            this.scrollView.fullScroll(130);
        } else {
            this.scrollView.fullScroll(33);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the shared helper along with the activity's content view
        // (16908290 is android.R.id.content).
        ResultsPermissionHelper.getInstance().handlePermissionResult(requestCode, getActivity().findViewById(16908290), true);
    }

    /**
     * The current feeling is passed as a string before it is cleared, because
     * resetAdditionalInfoItem needs it to find the icon to slide back; setting it to 0 then allows
     * a new feeling to be selected.
     */
    @OnClick(2132018170)
    public void onResetFeelingClicked(View view) {
        resetAdditionalInfoItem(this.containerFeeling, this.containerFeelingSelected, String.valueOf(this.selectedFeeling), this.feelingSelectedText, this.feelingSelectedResetButton, true);
        this.selectedFeeling = 0;
    }

    @OnClick(2132018178)
    public void onResetLocationClicked(View view) {
        // Unlike the feeling reset, this also clears the pre-21 tint of every location icon.
        resetAdditionalInfoItem(this.containerLocation, this.containerLocationSelected, this.selectedLocation, this.locationSelectedText, this.locationSelectedResetButton, true);
        this.selectedLocation = null;
        int childCount = this.containerLocation.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View locationView = this.containerLocation.getChildAt(i);
            if (locationView instanceof ImageView) {
                setImageViewTint((ImageView) locationView, false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the photo on every resume, including the return from the add-photo flow.
        reloadWorkoutPhoto();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the feeling, location, sample id and photo helper state are saved; onViewCreated
        // prefers them over the values in the workout row.
        outState.putInt(ARG_FEELING, this.selectedFeeling);
        outState.putString(ARG_LOCATION, this.selectedLocation);
        outState.putString(ARG_SAMPLE_ID, this.workoutSampleId);
        this.addPhotoHelper.saveInstanceState(outState);
    }

    /**
     * Ignored while a feeling is already set. The icon's String tag is parsed as the feeling, so a
     * tag of "2" stores 2.
     */
    @OnClick({2132018162, 2132018163, 2132018164, 2132018165, 2132018166})
    public void onSelectFeelingButtonClicked(View view) {
        if (this.selectedFeeling == 0) {
            this.selectedFeeling = Integer.parseInt((String) view.getTag());
            updateSelectedFeeling(view);
        }
    }

    /**
     * Ignored while a location is set. The tag is stored as it is, and the tapped icon gets the
     * selected tint.
     */
    @OnClick({2132018172, 2132018174, 2132018173})
    public void onSelectLocationButtonClicked(View view) {
        if (this.selectedLocation == null || this.selectedLocation.isEmpty()) {
            this.selectedLocation = (String) view.getTag();
            view.setSelected(true);
            updateSelectedLocation(view);
            setImageViewTint((ImageView) view, true);
        }
    }

    /**
     * Reports a screen view on every start, using a decoded screen name.
     */
    @Override
    public void onStart() {
        super.onStart();
        ResultsTrackingHelper.getInstance().reportScreenView(getActivity(), decryptString(new char[]{}).intern());
    }

    /**
     * Leaving the screen saves without forcing a sync (edit mode still syncs) and refreshes the
     * after-workout attributes in CrmManager.
     */
    @Override
    public void onStop() {
        super.onStop();
        saveAdditionalInfos(false);
        CrmManager.INSTANCE.setAttributes(new CrmAfterWorkoutAttributes(getActivity()));
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed on entry even
        // though the screen has a note field.
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(2);
        // The arguments supply the edit flag, the workout id and the single-exercise title. The
        // workout row and its sample id come from the content provider and stay null when the id
        // finds no row.
        Bundle args = getArguments();
        if (args != null) {
            this.isAdditionalEditMode = args.getBoolean("editAdditionalInfo", false);
            this.workoutId = args.getLong("EXTRA_WORKOUT_ID", -1);
            this.singleExerciseWorkoutTitle = args.getString("keyWorkoutTitle", "");
            this.workout = WorkoutContentProviderManager.getInstance(getActivity()).getWorkout(this.workoutId);
            if (this.workout != null) {
                this.workoutSampleId = this.workout.sampleId;
            }
        }
        // Saved state takes priority over the stored workout values, so a choice changed before
        // recreation survives. With neither source, the feeling stays 0 and the location stays
        // null.
        if (savedInstanceState != null) {
            this.selectedFeeling = savedInstanceState.getInt(ARG_FEELING, 0);
            this.selectedLocation = savedInstanceState.getString(ARG_LOCATION);
            this.workoutSampleId = savedInstanceState.getString(ARG_SAMPLE_ID);
            this.addPhotoHelper.restoreInstanceState(savedInstanceState);
        } else if (this.workout != null) {
            this.selectedFeeling = this.workout.oldsubjectiveFeeling;
            this.selectedLocation = this.workout.oldlocationContext;
        }
        // selectInfoItem reads getX, which is only meaningful after layout, so the stored
        // selection is replayed once on the first global layout and the listener then removes
        // itself. The note is also filled here from the workout's stored note.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (AdditionalInfoFragment.this.selectedFeeling > 0) {
                    AdditionalInfoFragment.this.updateSelectedFeeling(AdditionalInfoFragment.this.getSelectedView(AdditionalInfoFragment.this.containerFeeling, Integer.valueOf(AdditionalInfoFragment.this.selectedFeeling)));
                }
                if (AdditionalInfoFragment.this.selectedLocation != null && AdditionalInfoFragment.this.selectedLocation.length() > 0) {
                    AdditionalInfoFragment.this.updateSelectedLocation(AdditionalInfoFragment.this.getSelectedView(AdditionalInfoFragment.this.containerLocation, AdditionalInfoFragment.this.selectedLocation));
                }
                if (AdditionalInfoFragment.this.workout != null && AdditionalInfoFragment.this.workout.oldnote != null) {
                    AdditionalInfoFragment.this.note.setText(AdditionalInfoFragment.this.workout.oldnote);
                }
            }
        });
        // Sets the pre-21 tints right away from selectedLocation, before layout.
        int childCount = this.containerLocation.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View locationView = this.containerLocation.getChildAt(i);
            if (locationView instanceof ImageView) {
                setImageViewTint((ImageView) locationView, locationView.getTag().toString().equals(this.selectedLocation));
            }
        }
        // Inflates the summary stub, then posts the onboarding tour to start 100 ms later.
        inflateWorkoutSummaryForSingleExerciseWorkouts();
        this.onboardingHandler.postDelayed(this.onboardingRunnable, 100);
    }
}
