/*
 * Builds, on each call, a new ordered list of eighteen onboarding entries, each made from its own
 * OnboardingViewItem.Builder. Every entry gets a numeric offsetX and a string resource in margin;
 * fifteen of them also call useShapeTypeZero or useShapeTypeOne on their builder, and some set the
 * dismissOnTouch, skippable or visible flags. The provider keeps no state, so every call returns a
 * fresh list the caller may change.
 */
package com.dradatro.android.results.features.onboarding;

import com.dradatro.android.onboarding.OnboardingProvider;
import com.dradatro.android.onboarding.data.OnboardingItem;
import com.dradatro.android.onboarding.data.OnboardingViewItem;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; getOnboardingItems is its only member.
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
        // Fields of the built OnboardingViewItem: offsetX is the id, offsetY the title, index the
        // icon, margin the message; shape type 0 or 1 for the top or bottom bubble. The ids here run
        // 0, 3, 1, 2, 8, 10, 4, … out of sequence. All ids in this method are distinct.
        List<OnboardingItem> onboardingItemList = new ArrayList<>();

        // Taken straight from a new builder with no useShapeType…() call. This entry and the
        // exercises summary are the only ones given an indicator drawable and a title.
        OnboardingViewItem workoutsSummaryItem = new OnboardingViewItem.Builder().item;
        // These four writes touch plain fields of one object, so their order among themselves does
        // not matter.
        workoutsSummaryItem.offsetX = 0;
        workoutsSummaryItem.index = R.drawable.ic_workout_board;
        workoutsSummaryItem.offsetY = R.string.workout_tab_access_all_workouts;
        workoutsSummaryItem.margin = R.string.onboarding_standalone_workouts_summary;
        onboardingItemList.add(workoutsSummaryItem);

        // The id is set on builder.item before useShapeTypeZero(). The description is set on
        // builder.item as read after the call. The entries below follow the same order of steps.
        OnboardingViewItem.Builder workoutsExercisesBuilder = new OnboardingViewItem.Builder();
        // dismissOnTouch is not set for this entry, nor for the duration, house, level or
        // exercises-house entries.
        workoutsExercisesBuilder.item.offsetX = 3;
        // Shape zero is used by the exercises, duration, play, level, exercises-house,
        // start-workout, location, feeling and camera entries.
        workoutsExercisesBuilder.useShapeTypeZero();
        OnboardingItem workoutsExercisesItem = workoutsExercisesBuilder.item;
        workoutsExercisesItem.margin = R.string.onboarding_standalone_workouts_exercises;
        onboardingItemList.add(workoutsExercisesItem);

        OnboardingViewItem.Builder workoutsDurationBuilder = new OnboardingViewItem.Builder();
        // Id 1 is added third, after id 3; display follows list order, not id value.
        workoutsDurationBuilder.item.offsetX = 1;
        workoutsDurationBuilder.useShapeTypeZero();
        OnboardingItem workoutsDurationItem = workoutsDurationBuilder.item;
        workoutsDurationItem.margin = R.string.onboarding_standalone_workouts_duration;
        onboardingItemList.add(workoutsDurationItem);

        OnboardingViewItem.Builder workoutsHouseBuilder = new OnboardingViewItem.Builder();
        workoutsHouseBuilder.item.offsetX = 2;
        // Shape one is used by the house, regression, exercise-play, voice-coach, image and
        // Facebook-toggle entries.
        workoutsHouseBuilder.useShapeTypeOne();
        OnboardingItem workoutsHouseItem = workoutsHouseBuilder.item;
        workoutsHouseItem.margin = R.string.onboarding_standalone_workouts_house;
        onboardingItemList.add(workoutsHouseItem);

        OnboardingViewItem.Builder regressionBuilder = new OnboardingViewItem.Builder();
        regressionBuilder.item.offsetX = 8;
        regressionBuilder.useShapeTypeOne();
        OnboardingViewItem regressionItem = regressionBuilder.item;
        // dismissOnTouch is set here after useShapeTypeOne(). The later entries set it
        // before their build call.
        regressionItem.dismissOnTouch = true;
        // margin is the last field set before add; the same holds in every block of this method.
        regressionItem.margin = R.string.onboarding_workout_detail_regression;
        onboardingItemList.add(regressionItem);

        OnboardingViewItem.Builder workoutPlayBuilder = new OnboardingViewItem.Builder();
        // The id and dismissOnTouch are set before useShapeTypeZero(); only the description is
        // set after it.
        OnboardingViewItem workoutPlayViewItem = workoutPlayBuilder.item;
        workoutPlayViewItem.offsetX = 10;
        workoutPlayViewItem.dismissOnTouch = true;
        workoutPlayBuilder.useShapeTypeZero();
        OnboardingItem workoutPlayItem = workoutPlayBuilder.item;
        workoutPlayItem.margin = R.string.onboarding_workout_detail_play;
        onboardingItemList.add(workoutPlayItem);

        // Second entry built without a shape call, like the workouts summary; its id is written
        // after icon and title, which makes no difference for plain field writes.
        OnboardingViewItem exercisesSummaryItem = new OnboardingViewItem.Builder().item;
        exercisesSummaryItem.index = R.drawable.ic_body;
        exercisesSummaryItem.offsetY = R.string.workout_tab_access_all_exercises;
        exercisesSummaryItem.offsetX = 4;
        exercisesSummaryItem.margin = R.string.onboarding_exercise_list_summary;
        onboardingItemList.add(exercisesSummaryItem);

        OnboardingViewItem.Builder exercisesLevelBuilder = new OnboardingViewItem.Builder();
        // Level and exercises-house follow the same id, shape-zero, margin pattern as the first
        // three builder entries.
        exercisesLevelBuilder.item.offsetX = 7;
        exercisesLevelBuilder.useShapeTypeZero();
        OnboardingItem exercisesLevelItem = exercisesLevelBuilder.item;
        exercisesLevelItem.margin = R.string.onboarding_exercise_list_level;
        onboardingItemList.add(exercisesLevelItem);

        OnboardingViewItem.Builder exercisesHouseBuilder = new OnboardingViewItem.Builder();
        exercisesHouseBuilder.item.offsetX = 6;
        exercisesHouseBuilder.useShapeTypeZero();
        OnboardingItem exercisesHouseItem = exercisesHouseBuilder.item;
        exercisesHouseItem.margin = R.string.onboarding_exercise_list_house;
        onboardingItemList.add(exercisesHouseItem);

        OnboardingViewItem.Builder exercisePlayBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem exercisePlayViewItem = exercisePlayBuilder.item;
        exercisePlayViewItem.offsetX = 12;
        exercisePlayViewItem.dismissOnTouch = true;
        exercisePlayBuilder.useShapeTypeOne();
        OnboardingItem exercisePlayItem = exercisePlayBuilder.item;
        exercisePlayItem.margin = R.string.onboarding_exercise_detail_play;
        onboardingItemList.add(exercisePlayItem);

        OnboardingViewItem.Builder startWorkoutBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem startWorkoutViewItem = startWorkoutBuilder.item;
        startWorkoutViewItem.offsetX = 14;
        startWorkoutViewItem.dismissOnTouch = true;
        // The only entry in the list that sets visible; all others leave it untouched.
        startWorkoutViewItem.visible = true;
        startWorkoutBuilder.useShapeTypeZero();
        OnboardingItem startWorkoutItem = startWorkoutBuilder.item;
        startWorkoutItem.margin = R.string.onboarding_exercise_detail_start_workout;
        onboardingItemList.add(startWorkoutItem);

        // Warmup gets only an id and a message: no shape call, no icon or title and no flags, and
        // it is typed as OnboardingItem throughout.
        OnboardingItem warmupItem = new OnboardingViewItem.Builder().item;
        warmupItem.offsetX = 15;
        warmupItem.margin = R.string.onboarding_workout_warmup;
        onboardingItemList.add(warmupItem);

        OnboardingViewItem.Builder voiceCoachBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem voiceCoachViewItem = voiceCoachBuilder.item;
        voiceCoachViewItem.offsetX = 16;
        voiceCoachViewItem.dismissOnTouch = true;
        // Voice coach, image and Facebook toggle all pair dismissOnTouch with shape one.
        voiceCoachBuilder.useShapeTypeOne();
        OnboardingItem voiceCoachItem = voiceCoachBuilder.item;
        voiceCoachItem.margin = R.string.onboarding_workout_voice_coach;
        onboardingItemList.add(voiceCoachItem);

        OnboardingViewItem.Builder imageBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem imageViewItem = imageBuilder.item;
        imageViewItem.offsetX = 18;
        imageViewItem.dismissOnTouch = true;
        imageBuilder.useShapeTypeOne();
        OnboardingItem imageItem = imageBuilder.item;
        imageItem.margin = R.string.onboarding_additional_info_image;
        onboardingItemList.add(imageItem);

        OnboardingViewItem.Builder locationBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem locationViewItem = locationBuilder.item;
        locationViewItem.offsetX = 19;
        locationViewItem.dismissOnTouch = true;
        locationBuilder.useShapeTypeZero();
        OnboardingViewItem locationItem = locationBuilder.item;
        // Location, feeling and camera are the only entries marked skippable, and each pairs it
        // with dismissOnTouch and shape zero.
        locationItem.skippable = true;
        locationItem.margin = R.string.onboarding_additional_info_location;
        onboardingItemList.add(locationItem);

        OnboardingViewItem.Builder feelingBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem feelingViewItem = feelingBuilder.item;
        feelingViewItem.offsetX = 20;
        feelingViewItem.dismissOnTouch = true;
        feelingBuilder.useShapeTypeZero();
        OnboardingViewItem feelingItem = feelingBuilder.item;
        feelingItem.skippable = true;
        feelingItem.margin = R.string.onboarding_additional_info_feeling;
        onboardingItemList.add(feelingItem);

        OnboardingViewItem.Builder facebookToggleBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem facebookToggleViewItem = facebookToggleBuilder.item;
        facebookToggleViewItem.offsetX = 21;
        facebookToggleViewItem.dismissOnTouch = true;
        facebookToggleBuilder.useShapeTypeOne();
        OnboardingItem facebookToggleItem = facebookToggleBuilder.item;
        facebookToggleItem.margin = R.string.onboarding_sharing_facebook_toggle;
        onboardingItemList.add(facebookToggleItem);

        OnboardingViewItem.Builder cameraBuilder = new OnboardingViewItem.Builder();
        OnboardingViewItem cameraViewItem = cameraBuilder.item;
        // Id 23 is the highest in the list, and camera is the last entry added.
        cameraViewItem.offsetX = 23;
        cameraViewItem.dismissOnTouch = true;
        cameraBuilder.useShapeTypeZero();
        OnboardingViewItem cameraItem = cameraBuilder.item;
        cameraItem.skippable = true;
        cameraItem.margin = R.string.onboarding_progress_pics_camera;
        onboardingItemList.add(cameraItem);

        // The adds above are unconditional, so the returned list always holds eighteen entries and
        // is never empty.
        return onboardingItemList;
    }
}
