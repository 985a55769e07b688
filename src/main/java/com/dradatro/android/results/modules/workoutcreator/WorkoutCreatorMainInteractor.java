/*
 * Supplies the workout creator screen with stored settings, unlock state and restrictions, and
 * builds a random workout. createWorkoutObservable loads the skeletons for the chosen minutes and
 * drops those with too few exercises per round for the selected body parts. It then picks one
 * skeleton at random and lets pickExercises fill it from the shuffled exercises of those body
 * parts. buildRounds repeats those picks as rounds. Regression ids gathered while picking keep
 * related exercises out of the picks and are later added to the returned exercise map, together
 * with the pause exercise when the skeleton pauses after rounds.
 */
package com.dradatro.android.results.modules.workoutcreator;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.internal.LinkedHashTreeMap;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Skeleton;
import com.dradatro.android.results.data.CreatorWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingDay;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.events.WorkoutCreatorDeepLinkEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.util.FileUtil;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.user.model.AbilityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import cipher.PairCipher;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Holds no instance state: every method works on its arguments or on shared singletons such as
 * ResultsSettings, the content provider managers and the default EventBus.
 */
public class WorkoutCreatorMainInteractor implements WorkoutCreatorMainContract.Interactor
{
    // key parts for the string cipher, in the order the cipher takes them
    private static char cipherKey0 = '\u16f0';
    private static char cipherKey1 = '\uf16e';
    private static char cipherKey2 = '\u1fab';
    private static char cipherKey3 = '\u32b2';
    private static int opaqueCounter = 0;
    private static int opaqueSeed = 1;

    @Override
    public final String getLastWorkoutName()
    {
        // Returns the stored body-part string unchanged; saveBodyParts writes the same setting as
        // a serialized set, and addSelectedBodyPart writes it as one raw string.
        return ResultsSettings.getInstance().lastWorkoutCreatorBodyParts.get();
    }

    @Override
    public final ScalarSynchronousObservable<CreatorWorkoutData> createWorkoutObservable(final DradatroBaseApplication application, final HashSet<String> set, final int n)
    {
        // Multiplies the minutes by 60 before querying, so 15 minutes queries with 900; an empty
        // result makes the nextInt calls below throw, because nextInt needs a positive bound.
        final List<Skeleton.Row> skeletons = WorkoutContentProviderManager.getInstance(ResultsApplication.getInstance()).getWorkoutSkeletonsForTime(n * 60);
        final Random random = new Random();
        // draws and discards one skeleton before filtering
        skeletons.get(random.nextInt(skeletons.size()));
        // Filters the loaded list in place, so the skeleton drawn next has at least as many
        // exercises per round as there are selected body parts whenever any skeleton does.
        filterSkeletonsByBodyPartCount(skeletons, set);
        final Skeleton.Row skeleton = skeletons.get(random.nextInt(skeletons.size()));
        final List<Exercise.Row> allExercisesForBodyParts = ExerciseContentProviderManager.getInstance(application).getAllExercisesForBodyParts(set);
        final ArrayList<String> bodyParts = new ArrayList<String>(set);
        // Sets how many paired exercises pickExercises may add; for example 8 per round with 3
        // body parts allows 4 pairs, and a result of zero or below allows none.
        final int remainingPairs = skeleton.numberOfExercisesPerRound.intValue() - set.size() - 1;
        // Shuffling both lists makes the exercise picks and the body-part turn order random.
        Collections.shuffle(allExercisesForBodyParts);
        Collections.shuffle(bodyParts);
        // pickExercises fills this list and uses it to exclude ids while picking; the loop below
        // then adds those rows to the result.
        final ArrayList<String> regressionIds = new ArrayList<String>();
        final LinkedHashTreeMap<String, Exercise.Row> exercises = pickExercises(application, skeleton, bodyParts, allExercisesForBodyParts, remainingPairs, regressionIds);
        final TrainingDay trainingDay = new TrainingDay();
        // Rounds are built before the pause and regression rows go into the map, so those later
        // entries appear in the map but not as exercises in any round.
        trainingDay.setRounds(buildRounds(exercises, skeleton));
        if (skeleton.pauseAfterRound.intValue() > 0) {
            final Exercise.Row pause = ExerciseContentProviderManager.getInstance(application).getExerciseById(decode(new char[] {}).intern());
            exercises.put(pause.id, pause);
        }
        for (final String id : regressionIds) {
            final Exercise.Row regression = ExerciseContentProviderManager.getInstance(application).getExerciseById(id);
            // Skips regression ids for which no row is found.
            if (regression != null) {
                exercises.put(regression.id, regression);
            }
        }
        // Everything above runs when this method is called; the observable only carries the
        // finished value.
        return (ScalarSynchronousObservable<CreatorWorkoutData>) Observable.just(new CreatorWorkoutData(exercises, trainingDay, skeleton.exerciseDuration.intValue(), skeleton.pauseDuration.intValue(), skeleton.numberOfRounds.intValue(), skeleton.numberOfExercisesPerRound.intValue(), skeleton.pauseAfterRound.intValue()));
    }

    @Override
    public final int getDurationRestriction()
    {
        return ResultsApptimizeUtil.getWorkoutCreatorDurationRestriction();
    }

    @Override
    public final void setWorkoutMinutes(final int workoutMinutes)
    {
        // getWorkoutMinutes reads back this same stored value.
        ResultsSettings.getInstance().minutesPreselectedWorkoutCreator.set(Integer.valueOf(workoutMinutes));
    }

    /**
     * Adds the row's regression id and every exercise id sharing it; when the regression id is
     * null or empty, the list is left untouched, and repeated ids may be added.
     */
    private static void collectRegressionIds(final DradatroBaseApplication dradatroBaseApplication, final ArrayList<String> list, final Exercise.Row row) {
        if (!TextUtils.isEmpty(row.regressionId)) {
            list.add(row.regressionId);
            list.addAll(ExerciseContentProviderManager.getInstance(dradatroBaseApplication).getAllExerciseIdsHavingRegressionId(row.regressionId));
        }
    }

    @Override
    public final boolean isUnlocked()
    {
        return AbilityUtil.getInstance().abilities.contains("workoutCreator");
    }

    @Override
    public final int getWorkoutMinutes()
    {
        return ResultsSettings.getInstance().minutesPreselectedWorkoutCreator.get().intValue();
    }

    @Override
    @Nullable
    public final WorkoutCreatorDeepLinkEvent getDeepLinkEvent()
    {
        // The sticky event stays on the bus until it is removed; loadViewState in the presenter
        // removes it after use.
        return EventBus.getDefault().getStickyEvent(WorkoutCreatorDeepLinkEvent.class);
    }

    /**
     * Makes one bean per picked exercise, in map order, with the exercise duration, plus a
     * trailing pause bean. Every round gets its own list copy of these shared beans, and only the
     * last round drops the pause: 3 rounds of 4 exercises give 5, 5 and 4 beans.
     */
    private static ArrayList<Round> buildRounds(final LinkedHashTreeMap<String, Exercise.Row> linkedHashTreeMap, final Skeleton.Row row) {
        final List<TrainingPlanExerciseBean> beans = new ArrayList<TrainingPlanExerciseBean>();
        for (final Map.Entry<String, Exercise.Row> entry : linkedHashTreeMap.entrySet()) {
            final Exercise.Row exercise = entry.getValue();
            final TrainingPlanExerciseBean trainingPlanExerciseBean = new TrainingPlanExerciseBean();
            trainingPlanExerciseBean.setId(exercise.id);
            trainingPlanExerciseBean.setTargetDuration(row.exerciseDuration);
            beans.add(trainingPlanExerciseBean);
        }
        final Integer pauseAfterRound = row.pauseAfterRound;
        final TrainingPlanExerciseBean pauseBean = new TrainingPlanExerciseBean();
        pauseBean.setId(decode(new char[] {}).intern());
        pauseBean.setTargetDuration(pauseAfterRound);
        beans.add(pauseBean);
        final ArrayList<Round> rounds = new ArrayList<Round>();
        for (int i = 0; i < row.numberOfRounds.intValue(); ++i) {
            final Round round = new Round();
            if (i < row.numberOfRounds.intValue() - 1) {
                round.setTrainingPlanExerciseBeans(new ArrayList<TrainingPlanExerciseBean>(beans));
            }
            else {
                // the last round ends without the pause
                final List<TrainingPlanExerciseBean> lastRoundBeans = new ArrayList<TrainingPlanExerciseBean>(beans);
                lastRoundBeans.remove(lastRoundBeans.size() - 1);
                round.setTrainingPlanExerciseBeans(lastRoundBeans);
            }
            rounds.add(round);
        }
        return rounds;
    }

    @Override
    public final List<String> getSelectedBodyParts()
    {
        return ResultsApptimizeUtil.getWorkoutCreatorUnlockedBodyParts();
    }

    /**
     * Picks exercises round-robin over the body parts until the skeleton's exercises per round are filled.
     * Paired exercises are added together with their counterpart while pairs remain.
     */
    private static LinkedHashTreeMap<String, Exercise.Row> pickExercises(final DradatroBaseApplication dradatroBaseApplication, final Skeleton.Row row, final ArrayList<String> list, final List<Exercise.Row> exercises, int remainingPairs, final ArrayList<String> excludedIds) {
        // Keeps insertion order, so buildRounds lays out exercises in the order they were picked.
        final LinkedHashTreeMap<String, Exercise.Row> linkedHashTreeMap = new LinkedHashTreeMap<String, Exercise.Row>();
        // bodyPartIndex advances only when an exercise is placed; exerciseIndex walks the exercise
        // list cyclically.
        int bodyPartIndex = 0;
        int exerciseIndex = 0;
        do {
            final String s = list.get(bodyPartIndex);
            final Exercise.Row exercise = exercises.get(exerciseIndex);
            final boolean isPaired = exercise.id.endsWith("") || exercise.id.endsWith("");
            // An exercise that is excluded, already picked, or whose regression is already picked
            // is removed from the list, so later passes never see it again.
            if (!excludedIds.contains(exercise.id) && !linkedHashTreeMap.containsKey(exercise.id) && !linkedHashTreeMap.containsKey(exercise.regressionId)) {
                // An exercise not matching the current body part stays in the list for a later
                // turn.
                if ((exercise.absCore && s.equals("abs_core")) || (exercise.arms && s.equals("arms")) || (exercise.butt && s.equals("butt")) || (exercise.upperBody && s.equals("upper_body")) || (exercise.legs && s.equals("legs"))) {
                    if (isPaired) {
                        // A pair needs an allowance left and room for both rows: with 7 per round
                        // and 6 already picked, no pair fits.
                        if (remainingPairs > 0 && linkedHashTreeMap.size() + 2 <= row.numberOfExercisesPerRound.intValue()) {
                            if (exercise.id.endsWith("")) {
                                // Both branches put the two rows in the same relative order,
                                // whichever one was drawn.
                                linkedHashTreeMap.put(exercise.id, exercise);
                                final int lastIndexOf = exercise.id.lastIndexOf("");
                                final String counterpartId = exercise.id.substring(0, lastIndexOf) + "";
                                final Exercise.Row counterpart = ExerciseContentProviderManager.getInstance(dradatroBaseApplication).getExerciseById(counterpartId);
                                linkedHashTreeMap.put(counterpart.id, counterpart);
                                collectRegressionIds(dradatroBaseApplication, excludedIds, exercise);
                                collectRegressionIds(dradatroBaseApplication, excludedIds, counterpart);
                            }
                            else if (exercise.id.endsWith("")) {
                                final int lastIndexOf = exercise.id.lastIndexOf("");
                                final String counterpartId = exercise.id.substring(0, lastIndexOf) + "";
                                final Exercise.Row counterpart = ExerciseContentProviderManager.getInstance(dradatroBaseApplication).getExerciseById(counterpartId);
                                linkedHashTreeMap.put(counterpart.id, counterpart);
                                linkedHashTreeMap.put(exercise.id, exercise);
                                collectRegressionIds(dradatroBaseApplication, excludedIds, counterpart);
                                collectRegressionIds(dradatroBaseApplication, excludedIds, exercise);
                            }
                            // A pair uses one pair allowance and one body-part turn.
                            --remainingPairs;
                            ++bodyPartIndex;
                        }
                    }
                    else {
                        linkedHashTreeMap.put(exercise.id, exercise);
                        collectRegressionIds(dradatroBaseApplication, excludedIds, exercise);
                        ++bodyPartIndex;
                    }
                    // After every body part has had a turn, the order is shuffled again for the
                    // next cycle.
                    if (bodyPartIndex == list.size()) {
                        bodyPartIndex = 0;
                        Collections.shuffle(list);
                    }
                }
            }
            else {
                // The decrement cancels the increment below, so the element that slid into this
                // slot is checked next.
                exercises.remove(exerciseIndex);
                --exerciseIndex;
            }
            ++exerciseIndex;
            if (exerciseIndex == exercises.size()) {
                exerciseIndex = 0;
            }
        } while (linkedHashTreeMap.size() < row.numberOfExercisesPerRound.intValue());
        return linkedHashTreeMap;
    }

    @Override
    public final List<String> getUnlockedBodyParts()
    {
        return ResultsApptimizeUtil.getWorkoutCreatorPreselectedBodyParts();
    }

    /**
     * Drops skeletons with fewer exercises per round than selected body parts,
     * but only if at least one skeleton has enough.
     */
    private static void filterSkeletonsByBodyPartCount(final List<Skeleton.Row> list, final HashSet<String> set) {
        boolean hasFittingSkeleton = false;
        for (final Skeleton.Row row : list) {
            // For example, with 3 body parts and skeletons of 2, 4 and 6 per round, only the 2 is
            // dropped; if every skeleton is short, the list is kept whole.
            if (row.numberOfExercisesPerRound.intValue() >= set.size()) {
                hasFittingSkeleton = true;
                break;
            }
        }
        if (hasFittingSkeleton) {
            // Removing through the iterator avoids a ConcurrentModificationException from the
            // list.
            final Iterator<Skeleton.Row> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().numberOfExercisesPerRound.intValue() < set.size()) {
                    iterator.remove();
                }
            }
        }
    }

    // decodes an obfuscated string constant; the first decoded char holds the length
    private static String decode(final char[] array) {
        final char[] decoded = new char[6];
        final char[] pair = new char[2];
        // Decrypts the input two chars at a time with the four key chars, so it reads only the
        // first six chars.
        for (int i = 0; i < 6; i += 2) {
            final int next = opaqueSeed + 67;
            opaqueCounter = next % 128;
            pair[0] = array[i];
            pair[1] = array[i + 1];
            PairCipher.decrypt(pair, cipherKey0, cipherKey1, cipherKey2, cipherKey3);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        final char length = decoded[0];
        return new String(decoded, 1, length);
    }

    @Override
    public final void saveBodyParts(final boolean b, final HashSet<String> set) {
        final HashSet<String> bodyParts = new HashSet<String>();
        if (b) {
            bodyParts.add("full_body");
        }
        else {
            for (final String s : set) {
                if (!s.equals("full_body")) {
                    bodyParts.add(s);
                }
            }
        }
        ResultsSettings.getInstance().lastWorkoutCreatorBodyParts.set(FileUtil.setToString(bodyParts));
    }

    @Override
    public final void addSelectedBodyPart(final String bodyPart) {
        // Overwrites the whole stored value with this one string; the presenter uses this to
        // restore a value it read earlier through getLastWorkoutName.
        ResultsSettings.getInstance().lastWorkoutCreatorBodyParts.set(bodyPart);
    }
}
