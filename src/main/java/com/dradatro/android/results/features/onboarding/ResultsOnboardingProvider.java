package com.dradatro.android.results.features.onboarding;

import com.dradatro.android.onboarding.OnboardingProvider;
import com.dradatro.android.onboarding.data.OnboardingItem;
import com.dradatro.android.onboarding.data.OnboardingViewItem;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the onboarding steps for this app. Each call builds a new list of new items, so no
 * state is shared between calls.
 */
public class ResultsOnboardingProvider implements OnboardingProvider {
    /**
     * Provides the {@link List<OnboardingItem>} whose represent the views which are used in the onboarding.
     * The order of the items represents the order of the onboarding views which are shown to the user.
     *
     * @return a list containing all the views
     */
    @Override
    public List<OnboardingItem> getOnboardingItems() {
        // List position, not uniqueId, sets the display order. The ids here run 0, 3, 1, 2, 8, 10,
        // 4, … out of sequence, so moving an entry changes when it shows while its id stays the
        // same. All ids in this method are distinct.
        List<OnboardingItem> onboardingItemList = new ArrayList<>();

        // Taken straight from a new builder with no buildWith…Bubble() call. This entry and the
        // exercises summary are the only ones given an indicator drawable and a title.
        OnboardingViewItem workoutsSummaryItem = new OnboardingViewItem.Builder().item;
        workoutsSummaryItem.uniqueId = 0;
        workoutsSummaryItem.indicatorDrawable = R.drawable.ic_workout_board;
        workoutsSummaryItem.titleResId = R.string.workout_tab_access_all_workouts;
        workoutsSummaryItem.descriptionResId = R.string.onboarding_standalone_workouts_summary;
        onboardingItemList.add(workoutsSummaryItem);

        // The id is set on builder.item before buildWithTopBubble(). The description is set on
        // builder.item as read after the call. The entries below follow the same order of steps.
        OnboardingViewItem.Builder workoutsExercisesBuilder = new OnboardingViewItem.Builder();
        workoutsExercisesBuilder.item.uniqueId = 3;
        workoutsExercisesBuilder.buildWithTopBubble();
        OnboardingItem workoutsExercisesItem = workoutsExercisesBuilder.item;
        workoutsExercisesItem.descriptionResId = R.string.onboarding_standalone_workouts_exercises;
        onboardingItemList.add(workoutsExercisesItem);

        OnboardingViewItem.Builder workoutsDurationBuilder = new OnboardingViewItem.Builder();
        workoutsDurationBuilder.item.uniqueId = 1;
        workoutsDurationBuilder.buildWithTopBubble();
        OnboardingItem workoutsDurationItem = workoutsDurationBuilder.item;
        workoutsDurationItem.descriptionResId = R.string.onboarding_standalone_workouts_duration;
        onboardingItemList.add(workoutsDurationItem);

        OnboardingViewItem.Builder workoutsHouseBuilder = new OnboardingViewItem.Builder();
        workoutsHouseBuilder.item.uniqueId = 2;
        workoutsHouseBuilder.buildWithBottomBubble();
        OnboardingItem workoutsHouseItem = workoutsHouseBuilder.item;
        workoutsHouseItem.descriptionResId = R.string.onboarding_standalone_workouts_house;
        onboardingItemList.add(workoutsHouseItem);

        OnboardingViewItem.Builder regressionBuilder = new OnboardingViewItem.Builder();
        regressionBuilder.item.uniqueId = 8;
        regressionBuilder.buildWithBottomBubble();
        OnboardingViewItem regressionItem = regressionBuilder.item;
        // dismissOnTouch is set here after buildWithBottomBubble(). The later entries set it
        // before their build call.
        regressionItem.dismissOnTouch = true;
        regressionItem.descriptionResId = R.string.onboarding_workout_detail_regression;
        onboardingItemList.add(regressionItem);

        OnboardingViewItem.Builder workoutPlayBuilder = new OnboardingViewItem.Builder();
        // The id and dismissOnTouch are set before buildWithTopBubble(); only the description is
        // set after it.
        OnboardingViewItem workoutPlayViewItem = workoutPlayBuilder.item;
        workoutPlayViewItem.uniqueId = 10;
        workoutPlayViewItem.dismissOnTouch = true;
        workoutPlayBuilder.buildWithTopBubble();
        OnboardingItem workoutPlayItem = workoutPlayBuilder.item;
        workoutPlayItem.descriptionResId = R.string.onboarding_workout_detail_play;
        onboardingItemList.add(workoutPlayItem);

        OnboardingViewItem exercisesSummaryItem = new OnboardingViewItem.Builder().item;
        exercisesSummaryItem.indicatorDrawable = R.drawable.ic_body;
        exercisesSummaryItem.titleResId = R.string.workout_tab_access_all_exercises;
        exercisesSummaryItem.uniqueId = 4;
        exercisesSummaryItem.descriptionResId = R.string.onboarding_exercise_list_summary;
        onboardingItemList.add(exercisesSummaryItem);

        OnboardingViewItem.Builder exercisesLevelBuilder = new OnboardingViewItem.Builder();
        exercisesLevelBuilder.item.uniqueId = 7;
        exercisesLevelBuilder.buildWithTopBubble();
        OnboardingItem exercisesLevelItem = exercisesLevelBuilder.item;
        exercisesLevelItem.descriptionResId = R.string.onboarding_exercise_list_level;
        onboardingItemList.add(exercisesLevelItem);

        OnboardingViewItem.Builder exercisesHouseBuilder = new OnboardingViewItem.Builder();
        exercisesHouseBuilder.item.uniqueId = 6;
        exercisesHouseBuilder.buildWithTopBubble();
        OnboardingItem exercisesHouseItem = exercisesHouseBuilder.item;
        exercisesHouseItem.descriptionResId = R.string.onboarding_exercise_list_house;
        onboardingItemList.add(exercisesHouseItem);

        OnboardingViewItem.Builder exercisePlayBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem exercisePlayViewItem = exercisePlayBuilder.item;
        exercisePlayViewItem.uniqueId = 12;
        exercisePlayViewItem.dismissOnTouch = true;
        exercisePlayBuilder.buildWithBottomBubble();
        OnboardingItem exercisePlayItem = exercisePlayBuilder.item;
        exercisePlayItem.descriptionResId = R.string.onboarding_exercise_detail_play;
        onboardingItemList.add(exercisePlayItem);

        OnboardingViewItem.Builder startWorkoutBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem startWorkoutViewItem = startWorkoutBuilder.item;
        startWorkoutViewItem.uniqueId = 14;
        startWorkoutViewItem.dismissOnTouch = true;
        // The only entry that sets visible explicitly.
        startWorkoutViewItem.visible = true;
        startWorkoutBuilder.buildWithTopBubble();
        OnboardingItem startWorkoutItem = startWorkoutBuilder.item;
        startWorkoutItem.descriptionResId = R.string.onboarding_exercise_detail_start_workout;
        onboardingItemList.add(startWorkoutItem);

        // No bubble build call and no dismissOnTouch, as with the two summary entries, but this
        // one has no title or indicator drawable.
        OnboardingItem warmupItem = new OnboardingViewItem.Builder().item;
        warmupItem.uniqueId = 15;
        warmupItem.descriptionResId = R.string.onboarding_workout_warmup;
        onboardingItemList.add(warmupItem);

        OnboardingViewItem.Builder voiceCoachBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem voiceCoachViewItem = voiceCoachBuilder.item;
        voiceCoachViewItem.uniqueId = 16;
        voiceCoachViewItem.dismissOnTouch = true;
        voiceCoachBuilder.buildWithBottomBubble();
        OnboardingItem voiceCoachItem = voiceCoachBuilder.item;
        voiceCoachItem.descriptionResId = R.string.onboarding_workout_voice_coach;
        onboardingItemList.add(voiceCoachItem);

        OnboardingViewItem.Builder imageBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem imageViewItem = imageBuilder.item;
        imageViewItem.uniqueId = 18;
        imageViewItem.dismissOnTouch = true;
        imageBuilder.buildWithBottomBubble();
        OnboardingItem imageItem = imageBuilder.item;
        imageItem.descriptionResId = R.string.onboarding_additional_info_image;
        onboardingItemList.add(imageItem);

        OnboardingViewItem.Builder locationBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem locationViewItem = locationBuilder.item;
        locationViewItem.uniqueId = 19;
        locationViewItem.dismissOnTouch = true;
        locationBuilder.buildWithTopBubble();
        OnboardingViewItem locationItem = locationBuilder.item;
        // skippable is set only here and on the feeling and camera entries.
        locationItem.skippable = true;
        locationItem.descriptionResId = R.string.onboarding_additional_info_location;
        onboardingItemList.add(locationItem);

        OnboardingViewItem.Builder feelingBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem feelingViewItem = feelingBuilder.item;
        feelingViewItem.uniqueId = 20;
        feelingViewItem.dismissOnTouch = true;
        feelingBuilder.buildWithTopBubble();
        OnboardingViewItem feelingItem = feelingBuilder.item;
        feelingItem.skippable = true;
        feelingItem.descriptionResId = R.string.onboarding_additional_info_feeling;
        onboardingItemList.add(feelingItem);

        OnboardingViewItem.Builder facebookToggleBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem facebookToggleViewItem = facebookToggleBuilder.item;
        facebookToggleViewItem.uniqueId = 21;
        facebookToggleViewItem.dismissOnTouch = true;
        facebookToggleBuilder.buildWithBottomBubble();
        OnboardingItem facebookToggleItem = facebookToggleBuilder.item;
        facebookToggleItem.descriptionResId = R.string.onboarding_sharing_facebook_toggle;
        onboardingItemList.add(facebookToggleItem);

        OnboardingViewItem.Builder cameraBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem cameraViewItem = cameraBuilder.item;
        cameraViewItem.uniqueId = 23;
        cameraViewItem.dismissOnTouch = true;
        cameraBuilder.buildWithTopBubble();
        OnboardingViewItem cameraItem = cameraBuilder.item;
        cameraItem.skippable = true;
        cameraItem.descriptionResId = R.string.onboarding_progress_pics_camera;
        onboardingItemList.add(cameraItem);

        // Eighteen entries, each with its own id, in the order they are shown.
        return onboardingItemList;
    }
}
