/*
 * Converts one page of sport activities from the network model into the domain model, building one
 * domain activity per network activity in the same order and passing the next-page URL and overall
 * count through unchanged. Each optional feature stays null when the network activity lacks it,
 * while nullable numbers inside a present feature become 0. Null notes and a missing map trace
 * become empty strings. Enum values are mapped constant by constant with the same name, and
 * exercise kinds by subtype; a value with no branch throws NoWhenBranchMatchedException out of the
 * whole call.
 */
package com.dradatro.android.sport.activities.repo;

import com.dradatro.android.network.sport.activities.data.domain.HeartRateFeature;
import com.dradatro.android.network.sport.activities.data.domain.MapFeature;
import com.dradatro.android.network.sport.activities.data.domain.StepsFeature;
import com.dradatro.android.network.sport.activities.data.domain.TrackMetricsFeature;
import com.dradatro.android.network.sport.activities.data.domain.WeatherFeature;
import com.dradatro.android.network.sport.activities.data.domain.WorkoutExercise;
import com.dradatro.android.network.sport.activities.data.domain.WorkoutFeature;
import com.dradatro.android.network.sport.activities.data.domain.WorkoutRoundsFeature;
import com.dradatro.android.network.sport.activities.data.domain.WorkoutTrainingPlanStatusFeature;
import com.dradatro.android.sport.activities.domain.ExerciseItem;
import com.dradatro.android.sport.activities.domain.SportActivitiesPage;
import com.dradatro.android.sport.activities.domain.SportActivity;
import com.dradatro.android.sport.activities.domain.Workout;
import com.dradatro.android.sport.activities.domain.WorkoutRound;
import com.dradatro.android.sport.activities.domain.WorkoutSourceFeature;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt__IterablesKt;
import kotlin.collections.EmptyList;

/**
 * Has no fields, so calls never share state and one instance can map any number of pages.
 */
public final class NetworkToDomainMapper {
    /**
     * Walks the network activities once, converting every field and feature inline, and returns
     * the converted list wrapped with the page's URL and count.
     */
    public final SportActivitiesPage toDomainPage(com.dradatro.android.network.sport.activities.data.domain.SportActivitiesPage sportActivitiesPage) {
        String nextPageUrl = sportActivitiesPage.getNextPageUrl();
        int overallCount = sportActivitiesPage.getOverallCount();
        Iterable<com.dradatro.android.network.sport.activities.data.domain.SportActivity> sportActivities = sportActivitiesPage.getSportActivities();
        // Kotlin's collectionSizeOrDefault gives the exact size when the Iterable is a Collection
        // and 10 otherwise, so this only presizes the list and does not limit how many activities
        // are added.
        ArrayList<SportActivity> arrayList = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(sportActivities, 10));
        for (com.dradatro.android.network.sport.activities.data.domain.SportActivity sportActivity : sportActivities) {
            String id = sportActivity.getId();
            String userGuid = sportActivity.getUserGuid();
            long version = sportActivity.getVersion();
            long startTime = sportActivity.getStartTime();
            long startTimeTimezoneOffset = sportActivity.getStartTimeTimezoneOffset();
            long userPerceivedStartTime = sportActivity.getUserPerceivedStartTime();
            long duration = sportActivity.getDuration();
            long pause = sportActivity.getPause();
            long createdAt = sportActivity.getCreatedAt();
            long updatedAt = sportActivity.getUpdatedAt();
            Long deletedAt = sportActivity.getDeletedAt();
            int sportType = sportActivity.getSportType();
            int calories = sportActivity.getCalories();
            String notes = sportActivity.getNotes();
            // Starts as null so an activity with no subjective feeling keeps a null feeling in the
            // domain model.
            SportActivity.Feeling feeling = null;
            // A null note becomes "", so domain activities never carry null notes.
            if (notes == null) {
                notes = "";
            }
            com.dradatro.android.network.sport.activities.data.domain.SportActivity.Feeling subjectiveFeeling = sportActivity.getSubjectiveFeeling();
            if (subjectiveFeeling != null) {
                // Maps by matching constant names; the default branch is reached only by a
                // constant not listed here, and it throws, aborting the mapping of the entire page
                // rather than skipping one activity.
                switch (subjectiveFeeling) {
                    case Awesome:
                        feeling = SportActivity.Feeling.Awesome;
                        break;
                    case Good:
                        feeling = SportActivity.Feeling.Good;
                        break;
                    case Soso:
                        feeling = SportActivity.Feeling.Soso;
                        break;
                    case Sluggish:
                        feeling = SportActivity.Feeling.Sluggish;
                        break;
                    case Injured:
                        feeling = SportActivity.Feeling.Injured;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            com.dradatro.android.sport.activities.domain.HeartRateFeature heartRateFeature = null;
            HeartRateFeature networkHeartRateFeature = sportActivity.getHeartRateFeature();
            // Copies only the average and maximum; a missing network feature leaves
            // heartRateFeature null.
            if (networkHeartRateFeature != null) {
                heartRateFeature = new com.dradatro.android.sport.activities.domain.HeartRateFeature(networkHeartRateFeature.getAverage(), networkHeartRateFeature.getMax());
            }
            StepsFeature stepsFeature = sportActivity.getStepsFeature();
            // Passes average step rate, maximum step rate, total steps and average step length in
            // that order; a missing feature maps to null.
            com.dradatro.android.sport.activities.domain.StepsFeature domainStepsFeature = stepsFeature == null ? null : new com.dradatro.android.sport.activities.domain.StepsFeature(stepsFeature.getAverageStepRate(), stepsFeature.getMaximumStepRate(), stepsFeature.getTotalSteps(), stepsFeature.getAverageStepLength());
            TrackMetricsFeature trackMetricsFeature = sportActivity.getTrackMetricsFeature();
            com.dradatro.android.sport.activities.domain.TrackMetricsFeature domainTrackMetricsFeature = null;
            if (trackMetricsFeature != null) {
                float distance = trackMetricsFeature.getDistance();
                float averageSpeed = trackMetricsFeature.getAverageSpeed();
                long averagePace = trackMetricsFeature.getAveragePace();
                Float maxSpeed = trackMetricsFeature.getMaxSpeed();
                // An absent maximum speed becomes 0.0f, so the domain value cannot tell "not
                // recorded" from a real zero; for example null gives 0.0f and 5.2f stays 5.2f.
                float maxSpeedValue = maxSpeed == null ? 0.0f : maxSpeed.floatValue();
                Integer elevationGain = trackMetricsFeature.getElevationGain();
                // Elevation gain and loss follow the same rule: null becomes 0, and any other
                // value is unboxed as is.
                int elevationGainValue = elevationGain == null ? 0 : elevationGain.intValue();
                Integer elevationLoss = trackMetricsFeature.getElevationLoss();
                int elevationLossValue = elevationLoss == null ? 0 : elevationLoss.intValue();
                TrackMetricsFeature.Surface surface = trackMetricsFeature.getSurface();
                com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface domainSurface = null;
                // A null surface leaves domainSurface null while the track metrics object is still
                // built; a surface constant with no branch here throws.
                if (surface != null) {
                    switch (surface) {
                        case Road:
                            domainSurface = com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface.Road;
                            break;
                        case Trail:
                            domainSurface = com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface.Trail;
                            break;
                        case Offroad:
                            domainSurface = com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface.Offroad;
                            break;
                        case Mixed:
                            domainSurface = com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface.Mixed;
                            break;
                        case Beach:
                            domainSurface = com.dradatro.android.sport.activities.domain.TrackMetricsFeature.Surface.Beach;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                // The argument order is distance, average speed, average pace, max speed,
                // elevation gain, elevation loss, surface, so reordering the domain constructor
                // means updating this call.
                domainTrackMetricsFeature = new com.dradatro.android.sport.activities.domain.TrackMetricsFeature(distance, averageSpeed, averagePace, maxSpeedValue, elevationGainValue, elevationLossValue, domainSurface);
            }
            WeatherFeature weatherFeature = sportActivity.getWeatherFeature();
            com.dradatro.android.sport.activities.domain.WeatherFeature domainWeatherFeature = null;
            if (weatherFeature != null) {
                WeatherFeature.Conditions conditions = weatherFeature.getConditions();
                com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions domainConditions = null;
                // Conditions may be null and then stay null, but the weather feature itself is
                // still created with the numeric values below.
                if (conditions != null) {
                    switch (conditions) {
                        case Sunny:
                            domainConditions = com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions.Sunny;
                            break;
                        case Cloudy:
                            domainConditions = com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions.Cloudy;
                            break;
                        case Rainy:
                            domainConditions = com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions.Rainy;
                            break;
                        case Snowy:
                            domainConditions = com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions.Snowy;
                            break;
                        case Night:
                            domainConditions = com.dradatro.android.sport.activities.domain.WeatherFeature.Conditions.Night;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                Float temperature = weatherFeature.getTemperature();
                // Temperature, wind speed, wind direction and humidity each turn null into 0.0f,
                // so a missing reading and a measured zero look the same in the domain model.
                float temperatureValue = temperature == null ? 0.0f : temperature.floatValue();
                Float windSpeed = weatherFeature.getWindSpeed();
                float windSpeedValue = windSpeed == null ? 0.0f : windSpeed.floatValue();
                Float windDirection = weatherFeature.getWindDirection();
                float windDirectionValue = windDirection == null ? 0.0f : windDirection.floatValue();
                Float humidity = weatherFeature.getHumidity();
                float humidityValue = humidity == null ? 0.0f : humidity.floatValue();
                domainWeatherFeature = new com.dradatro.android.sport.activities.domain.WeatherFeature(domainConditions, temperatureValue, windSpeedValue, windDirectionValue, humidityValue);
            }
            WorkoutFeature workoutFeature = sportActivity.getWorkoutFeature();
            // The workout source keeps only the workout type and id from the network workout
            // feature, and stays null when that feature is absent.
            WorkoutSourceFeature workoutSourceFeature = workoutFeature == null ? null : new WorkoutSourceFeature(workoutFeature.getWorkoutType(), workoutFeature.getWorkoutId());
            WorkoutRoundsFeature workoutRoundsFeature = sportActivity.getWorkoutRoundsFeature();
            com.dradatro.android.sport.activities.domain.WorkoutFeature domainWorkoutFeature = null;
            // Rebuilds the nested workout as rounds of exercise items, keeping both the round
            // order and the set order within each round.
            if (workoutRoundsFeature != null) {
                Integer warmupDuration = workoutRoundsFeature.getWarmupDuration();
                // A null warm-up duration becomes 0.
                int warmupDurationValue = warmupDuration == null ? 0 : warmupDuration.intValue();
                int workoutDuration = workoutRoundsFeature.getWorkout().getDuration();
                Iterable<com.dradatro.android.network.sport.activities.data.domain.WorkoutRound> rounds = workoutRoundsFeature.getWorkout().getRounds();
                // Sized the same way as the outer activity list, using the number of rounds when
                // the rounds form a Collection.
                ArrayList<WorkoutRound> workoutRounds = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(rounds, 10));
                for (com.dradatro.android.network.sport.activities.data.domain.WorkoutRound round : rounds) {
                    Iterable<WorkoutExercise> sets = round.getSets();
                    ArrayList<ExerciseItem> exerciseItems = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(sets, 10));
                    for (WorkoutExercise workoutExercise : sets) {
                        ExerciseItem exerciseItem;
                        // Picks the domain item by the network subtype, checked in this order:
                        // repetition-based, pause, duration-based; any other subtype throws and
                        // ends the page mapping.
                        if (workoutExercise instanceof WorkoutExercise.RepetitionBasedExercise) {
                            WorkoutExercise.RepetitionBasedExercise repetitionBasedExercise = (WorkoutExercise.RepetitionBasedExercise) workoutExercise;
                            int exerciseDuration = repetitionBasedExercise.getDuration();
                            int targetRepetitions = repetitionBasedExercise.getTargetRepetitions();
                            String exerciseType = repetitionBasedExercise.getExerciseType();
                            String exerciseId = repetitionBasedExercise.getExerciseId();
                            // The getters are read as duration, target repetitions, type, id, but
                            // the constructor receives id before type, so this argument order has
                            // to match the domain class.
                            exerciseItem = new ExerciseItem.RepetitionBasedExercise(exerciseDuration, targetRepetitions, exerciseId, exerciseType);
                        } else if (workoutExercise instanceof WorkoutExercise.Pause) {
                            // A pause carries only its duration.
                            exerciseItem = new ExerciseItem.Pause(((WorkoutExercise.Pause) workoutExercise).getDuration());
                        } else if (workoutExercise instanceof WorkoutExercise.DurationBasedExercise) {
                            WorkoutExercise.DurationBasedExercise durationBasedExercise = (WorkoutExercise.DurationBasedExercise) workoutExercise;
                            int exerciseDuration = durationBasedExercise.getDuration();
                            String exerciseType = durationBasedExercise.getExerciseType();
                            String exerciseId = durationBasedExercise.getExerciseId();
                            int targetDuration = durationBasedExercise.getTargetDuration();
                            // The target duration is read last but passed second, and id again
                            // comes before type, matching the domain constructor's order.
                            exerciseItem = new ExerciseItem.DurationBasedExercise(exerciseDuration, targetDuration, exerciseId, exerciseType);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                        exerciseItems.add(exerciseItem);
                    }
                    // Each round wraps its converted items in the order the sets were listed.
                    workoutRounds.add(new WorkoutRound(exerciseItems));
                }
                // The workout's total duration is copied from the network workout and is not
                // recomputed from the rounds.
                Workout workout = new Workout(workoutDuration, workoutRounds);
                Integer stretchingDuration = workoutRoundsFeature.getStretchingDuration();
                // A null stretching duration becomes 0, like the warm-up, so a present rounds
                // feature always has both durations set.
                domainWorkoutFeature = new com.dradatro.android.sport.activities.domain.WorkoutFeature(warmupDurationValue, workout, stretchingDuration == null ? 0 : stretchingDuration.intValue());
            }
            WorkoutTrainingPlanStatusFeature workoutTrainingPlanStatusFeature = sportActivity.getWorkoutTrainingPlanStatusFeature();
            // Copies the workout number in the current week, the current week number, the plan id
            // and the plan type in that order; a missing feature maps to null.
            com.dradatro.android.sport.activities.domain.WorkoutTrainingPlanStatusFeature domainTrainingPlanStatusFeature = workoutTrainingPlanStatusFeature == null ? null : new com.dradatro.android.sport.activities.domain.WorkoutTrainingPlanStatusFeature(workoutTrainingPlanStatusFeature.getNumberOfWorkoutInCurrentWeek(), workoutTrainingPlanStatusFeature.getNumberOfCurrentWeek(), workoutTrainingPlanStatusFeature.getTrainingPlanId(), workoutTrainingPlanStatusFeature.getTrainingPlanType());
            MapFeature mapFeature = sportActivity.getMapFeature();
            String encodedTrace = mapFeature == null ? null : mapFeature.getEncodedTrace();
            // A missing map feature and a missing trace both give a map feature with an empty
            // trace, so every domain activity gets a non-null map feature.
            com.dradatro.android.sport.activities.domain.MapFeature domainMapFeature = new com.dradatro.android.sport.activities.domain.MapFeature(encodedTrace == null ? "" : encodedTrace);
            // Kotlin's shared empty-list singleton, handed to every activity, so the list argument
            // it fills never comes from the network data.
            EmptyList emptyList = EmptyList.INSTANCE;
            // Every activity gets EmptyList and "" for its last two arguments, and sportType is
            // passed before deletedAt even though it was read after it; keep this order aligned
            // with the SportActivity constructor.
            arrayList.add(new SportActivity(id, userGuid, version, startTime, startTimeTimezoneOffset, userPerceivedStartTime, duration, pause, createdAt, updatedAt, sportType, deletedAt, calories, notes, feeling, heartRateFeature, domainStepsFeature, domainTrackMetricsFeature, domainWeatherFeature, workoutSourceFeature, domainWorkoutFeature, domainTrainingPlanStatusFeature, domainMapFeature, emptyList, ""));
        }
        // The converted list has exactly one entry per network activity, so the page's size
        // matches its source page.
        return new SportActivitiesPage(arrayList, nextPageUrl, overallCount);
    }
}
