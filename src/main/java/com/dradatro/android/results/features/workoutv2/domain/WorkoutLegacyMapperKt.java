/*
 * Converts stored standalone-workout rows into Workout and SoldaVik domain objects, resolving text
 * through Android string resources. toWorkout and toSoldaVik each pick a Context (the argument or
 * Locator's, chosen by bit 0 of their int flag), fill an empty description from a named string
 * resource, and choose a URL image or an image named after the row id. Only toWorkout parses the
 * row's trainingDayJson with the shared Gson and passes the resulting TrainingDay to
 * mapRoundsToExerciseSets, which turns its rounds into nested lists of ExerciseSet targets. Both
 * mappers pass fixed values and empty lists for the remaining constructor arguments.
 */
package com.dradatro.android.results.features.workoutv2.domain;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.results.di.Locator;
import com.dradatro.android.results.domain.workout.ExerciseSet;
import com.dradatro.android.results.domain.workout.SoldaVik;
import com.dradatro.android.results.domain.workout.Workout;
import com.dradatro.android.results.features.exercisev2.ExerciseMetric;
import com.dradatro.android.results.features.standaloneworkouts.db.tables.StandaloneWorkout;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.Image;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;

import org.threeten.bp.Duration;

@Instrumented
public final class WorkoutLegacyMapperKt {
    /**
     * Parser taken from Locator once, when the class initializes; toWorkout reads every
     * trainingDayJson with it.
     */
    public static final Gson gson = Locator.INSTANCE.getGson();

    /**
     * Maps a row to a Workout with a title chosen by type and rounds parsed from trainingDayJson.
     * duration, secondaryDuration and version are unboxed, so a null in any of them throws
     * NullPointerException.
     */
    public static Workout toWorkout(StandaloneWorkout.Row toWorkout, Context context, int i) {
        int i2;
        String string;
        Context context2 = context;
        // Bit 0 of i replaces the argument with Locator's context, e.g. i = 1 ignores context
        // while i = 0 uses it.
        if ((i & 1) != 0) {
            context2 = Locator.INSTANCE.getContext();
        }
        Context context3 = context2;
        String str = toWorkout.id;
        String str2 = toWorkout.type;
        if (str2 != null) {
            // The hash test only narrows the match and each branch confirms with equals. As a
            // result warm_up gets R.string.warmup, stretching gets R.string.stretching, and any
            // other type, a hash collision or a null type keeps the row name.
            int hashCode = str2.hashCode();
            if (hashCode != -659450179) {
                if (hashCode == 1124406933 && str2.equals("warm_up")) {
                    string = context3.getString(R.string.warmup);
                } else {
                    string = toWorkout.name;
                } 
            } else if (str2.equals("stretching")) {
                string = context3.getString(R.string.stretching);
            } else {
                string = toWorkout.name;
            } 
        } else {
            string = toWorkout.name;
        }

        String descriptionString = null;
        String str4 = toWorkout.description;
        // A null or empty description sets i2 = 1 and triggers the resource fallback; any
        // non-empty text, even whitespace, is used unchanged.
        if (str4 == null || str4.length() == 0) {
            i2 = 1;
        } else {
            i2 = 0;
        } 
        if (i2 == 0) {
            descriptionString = toWorkout.description;
        } else {
            String descriptionResName = toWorkout.descriptionResName;
            if (descriptionResName != null) {
                // getIdentifier returns 0 when the app package has no string of that name, so an
                // unknown name gives the empty string, as does a null name.
                int strId = context3.getResources().getIdentifier(descriptionResName, "string", context3.getPackageName());
                if (strId > 0) {
                    descriptionString = context3.getString(strId);
                } else {
                    descriptionString = null;
                }

                if (descriptionString == null) {
                    descriptionString = "";
                }
            } else {
                descriptionString = "";
            }
        }

        // Looks up a name built from the row id, e.g. id abc gives
        // workouts_tab_standalone_abc_description; if no such resource exists the text is empty.
        int id = context3.getResources().getIdentifier(
                "workouts_tab_standalone_" + toWorkout.id + "_description", "string", context3.getPackageName());
        String challengeDescription = id > 0 ? context3.getString(id) : "";

        boolean killParam = toWorkout.premiumOnly;
        Duration duration = Duration.e(toWorkout.duration.intValue());
        Duration d2 = Duration.e(toWorkout.secondaryDuration.intValue());
        long intValue = toWorkout.version.intValue();
        String str6 = toWorkout.imageUrl;
        // A non-null imageUrl wins, otherwise the image is named after the id, e.g.
        // workout_img_abc. The secondary image has no fallback and is null without a URL.
        Image image = str6 != null ? new Image.UrlImage(str6) : new Image.ResourceIdentifierImage("workout_img_" + toWorkout.id);
        String str7 = toWorkout.secondaryImageUrl;

        String trainingDayJson = toWorkout.trainingDayJson;
        // With a non-null gson the instanceof test always holds, so parsing goes through
        // GsonInstrumentation.fromJson with the same gson and JSON.
        List<List<ExerciseSet>> exerciseSetsRound = mapRoundsToExerciseSets((TrainingDay) (!(gson instanceof Gson)
                ? gson.fromJson(trainingDayJson, TrainingDay.class)
                : GsonInstrumentation.fromJson(gson, trainingDayJson, TrainingDay.class)));

        EmptyList emptyList = EmptyList.INSTANCE;
        String str8 = toWorkout.type;
        // Defaults to workout_surrogate. Only the warm_up and stretching types replace it;
        // default, any other type and null keep it.
        String inStr = "workout_surrogate";
        if (str8 != null) {
            int hashCode2 = str8.hashCode();
            if (hashCode2 != -659450179) {
                if (hashCode2 != 1124406933) {
                    if (hashCode2 == 1544803905) {
                        str8.equals("default");
                    }
                } else if (str8.equals("warm_up")) {
                    inStr = "warmup_workout_surrogate";
                }
            } else if (str8.equals("stretching")) {
                inStr = "stretching_workout_surrogate";
            }
        }

        // Besides the mapped fields, the constructor gets the fixed values -1 twice, null, false,
        // the string en and true, and the same empty list for both list arguments before the
        // surrogate key.
        return new Workout(str, intValue, -1L, -1L, null, string, descriptionString, challengeDescription, false, killParam, duration, d2, "en", true, image, str7 != null ? new Image.UrlImage(str7) : null, exerciseSetsRound, emptyList, emptyList, inStr);
    }

    /**
     * Builds a SoldaVik from a stored row. Bit 0 of i selects Locator's context over the
     * argument. The title is always the row name, with no type-based localization.
     */
    public static SoldaVik toSoldaVik(StandaloneWorkout.Row toSoldaVik, Context context, int i) {
        int i2;
        Context context2 = context;
        if ((i & 1) != 0) {
            context2 = Locator.INSTANCE.getContext();
        }

        String str = toSoldaVik.id;
        String str2 = toSoldaVik.name;

        String descriptionString = null;
        String str4 = toSoldaVik.description;
        // Same description fallback as toWorkout: the row text, then the named resource, else the
        // empty string, so the result is never null.
        if (str4 == null || str4.length() == 0) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        if (i2 == 0) {
            descriptionString = toSoldaVik.description;
        } else {
            String descriptionResName = toSoldaVik.descriptionResName;
            if (descriptionResName != null) {
                int strId = context2.getResources().getIdentifier(descriptionResName, "string", context2.getPackageName());
                descriptionString = strId > 0 ? context2.getString(strId) : null;
                if (descriptionString == null) {
                    descriptionString = "";
                }
            } else {
                descriptionString = "";
            }
        }

        String str6 = descriptionString;

        // Unlike toWorkout, the row's featured flag becomes killParam here and premiumOnly becomes
        // halfWeight. No challenge text is looked up and trainingDayJson is not parsed, so the
        // trailing list is always empty.
        boolean killParam = toSoldaVik.featured;
        boolean halfWeight = toSoldaVik.premiumOnly;
        Duration duration = Duration.e(toSoldaVik.duration.intValue());
        long intValue = toSoldaVik.version.intValue();
        String str7 = toSoldaVik.imageUrl;
        Image image = str7 != null ? new Image.UrlImage(str7) : new Image.ResourceIdentifierImage("workout_img_" + toSoldaVik.id);
        String str8 = toSoldaVik.secondaryImageUrl;
        Image.UrlImage urlImage = str8 != null ? new Image.UrlImage(str8) : null;
        Integer num = toSoldaVik.previewStart;
        // A null bound falls back to a start of 0 or an end of 10000, e.g. previewStart null with
        // previewEnd 30000 gives 0 to 30000.
        long intValue2 = num != null ? (long) num.intValue() : 0;
        Integer num2 = toSoldaVik.previewEnd;
        long intValue3 = num2 != null ? (long) num2.intValue() : 10000;
        String videoId = toSoldaVik.videoId;
        EmptyList emptyList = EmptyList.INSTANCE;
        return new SoldaVik(str, intValue, -1L, -1L, null, str2, "en", true, str6, "", killParam, halfWeight, image, urlImage, duration, intValue2, intValue3, videoId, emptyList);
    }

    /**
     * Builds one inner list per round, in round order, with one ExerciseSet per exercise bean. A
     * null rounds list gives an empty outer list. A round with null beans still adds an empty
     * inner list, so the outer size equals the round count. trainingDay itself must be non-null.
     */
    public static final List<List<ExerciseSet>> mapRoundsToExerciseSets(TrainingDay trainingDay) {
        List list = EmptyList.INSTANCE;
        Iterable rounds = trainingDay.getRounds();
        if (rounds != null) {
            list = new ArrayList(RxJavaPlugins.H(rounds, 10));
            for (Round round : (Iterable<Round>) rounds) {
                Iterable trainingPlanExerciseBeans = round.getTrainingPlanExerciseBeans();
                Collection collection;
                if (trainingPlanExerciseBeans != null) {
                    collection = new ArrayList(RxJavaPlugins.H(trainingPlanExerciseBeans, 10));
                    for (TrainingPlanExerciseBean trainingPlanExerciseBean : (Iterable<TrainingPlanExerciseBean>) trainingPlanExerciseBeans) {
                        // A positive targetDuration gives a DURATION set with that value. Zero or
                        // a negative value falls back to REPETITIONS with targetRepetitions, even
                        // when that is 0. For example, duration 30 with reps 10 gives DURATION 30,
                        // and duration 0 with reps 12 gives REPETITIONS 12.
                        collection.add(trainingPlanExerciseBean.getTargetDuration() > 0 ?
                                new ExerciseSet(trainingPlanExerciseBean.getId(),
                                        ExerciseMetric.DURATION,
                                        trainingPlanExerciseBean.getTargetDuration()) :
                                new ExerciseSet(trainingPlanExerciseBean.getId(),
                                        ExerciseMetric.REPETITIONS,
                                        trainingPlanExerciseBean.getTargetRepetitions()));
                    }
                } else {
                    collection = EmptyList.INSTANCE;
                }
                list.add((List) collection);
            }
        }
        return (List) list;
    }
}
