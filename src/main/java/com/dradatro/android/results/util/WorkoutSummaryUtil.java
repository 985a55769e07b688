/*
 * Builds the rows of a workout results screen by inflating row views, filling their text views and
 * appending them to the container the caller passes in. Completed exercises come either from a
 * Cursor or from WorkoutContentProviderManager. The round-based builders walk the exercises in
 * stored order and buffer the rows of the current round in a temporary list. When the round number
 * changes, they flush a round summary with the summed duration, then that round's exercise rows,
 * and they flush once more after the loop. The first-round builders list only round-0 exercises
 * and scale each target by the round count, while names come from the cursor's name column or from
 * the training-day exercise map in WorkoutData.
 */
package com.dradatro.android.results.util;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.ui.layout.FlowLayout;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.data.WorkoutData;

import java.util.ArrayList;

/**
 * Holds only static helpers; each one appends to the container it receives, so the order of calls
 * decides the order of rows on screen.
 */
public class WorkoutSummaryUtil {

    private static char[] encodedChars = {};

    /**
     * The right-hand view is set to GONE rather than left blank, so the header row takes no space
     * for it.
     */
    private static void addRoundHeader(FragmentActivity activity, LayoutInflater inflater, ViewGroup container, int totalRounds) {
        View row = inflater.inflate(2130969025, null);
        TextView tvleft = (TextView) row.findViewById(2132018818);
        tvleft.setText(activity.getResources().getString(2131428714, String.valueOf(totalRounds)));
        row.findViewById(2132018819).setVisibility(View.GONE);
        container.addView(row);
    }

    /**
     * Rounds are zero-based, so both numbers are shifted by one for display: round 0 of lastRound
     * 2 is formatted with 1 and 3. The duration arrives in whole seconds and is scaled back to
     * milliseconds for formatDuration.
     */
    private static void addRoundSummary(FragmentActivity activity, LayoutInflater inflater, ViewGroup container, int duration, int round, int lastRound) {
        View row = inflater.inflate(2130969025, null);

        TextView tvleft = (TextView) row.findViewById(2132018818);
        tvleft.setText(activity.getString(2131428293, round + 1, lastRound + 1));

        TextView tvRight = (TextView) row.findViewById(2132018819);
        tvRight.setText(DradatroBaseFormatter.formatDuration(duration * 1000));

        container.addView(row);
    }

    /**
     * The cursor needs round and name columns. The last row's round is taken as the final round,
     * so rows are expected in round order. An empty cursor fails moveToLast and adds nothing.
     */
    public static void addRoundsFromCursor(FragmentActivity activity, LayoutInflater inflater,
                                           LinearLayout container,
                                           Cursor completedExercisesCursor) {
        int currentRound = 0;
        int roundDuration = 0;
        if (completedExercisesCursor.moveToLast()) {
            int lastRound = completedExercisesCursor.getInt(completedExercisesCursor.getColumnIndex("round"));
            // moveToLast moved the cursor, so it is rewound before the walk starts.
            completedExercisesCursor.moveToFirst();
            ArrayList<CompletedExercise.Row> tempCompletedExercises = new ArrayList<CompletedExercise.Row>();
            while (!completedExercisesCursor.isAfterLast()) {
                CompletedExercise.Row exerciseRow = CompletedExercise.Row.fromCursor(completedExercisesCursor);
                // exerciseId is overwritten with the name column so that addCompletedExerciseRows
                // shows a readable name.
                exerciseRow.exerciseId = completedExercisesCursor
                        .getString(completedExercisesCursor.getColumnIndex("name"));
                // a new round starts
                if (exerciseRow.round.intValue() != currentRound && exerciseRow.round.intValue() != 0) {
                    addRoundSummary(activity, inflater, container, roundDuration, currentRound, lastRound);
                    addCompletedExerciseRows(activity, inflater, container, tempCompletedExercises);
                    tempCompletedExercises.clear();
                    roundDuration = 0;
                    currentRound = exerciseRow.round;
                }
                tempCompletedExercises.add(exerciseRow);
                // Each row's milliseconds are truncated to whole seconds before summing, so rows
                // of 45500 and 30900 ms add up to 75 s, not 76.
                roundDuration += exerciseRow.actualDuration.intValue() / 1000;
                completedExercisesCursor.moveToNext();
            }
            // No later row triggers the final round's flush, so it is done here.
            addRoundSummary(activity, inflater, container, roundDuration, currentRound, lastRound);
            addCompletedExerciseRows(activity, inflater, container, tempCompletedExercises);
        }
    }

    /**
     * The left text is the target quantity followed by the name, and the right text is the time
     * actually taken.
     */
    private static void addCompletedExerciseRows(FragmentActivity activity,
                                                 LayoutInflater inflater,
                                                 LinearLayout linearLayout, ArrayList<CompletedExercise.Row> completedExercises) {
        for (CompletedExercise.Row completedExercise : completedExercises) {
            View row = inflater.inflate(2130969026,
                    null);
            String durationString;
            if (completedExercise.isDurationBased) {
                // Duration-based targets are stored in milliseconds: 45000 becomes "45" followed
                // by the unit string. Count-based targets such as 12 are shown as they are.
                durationString = completedExercise.targetQuantity / 1000 + activity.getString(2131428308);
            } else {
                durationString = String.valueOf(completedExercise.targetQuantity);
            }
            // exerciseId holds the name copied from the cursor, and "Unknown" stands in when that
            // name was null.
            String name = completedExercise.exerciseId != null ? completedExercise.exerciseId : "Unknown";
            TextView tvleft = (TextView) row.findViewById(2132018820);
            tvleft.setText(durationString + " " + name);
            TextView tvRight = (TextView) row.findViewById(2132018821);
            tvRight.setText(DradatroBaseFormatter.formatDuration(completedExercise.actualDuration));
            linearLayout.addView(row);
        }
    }

    /**
     * Only the exercise name is shown on the left. The right column gives the target multiplied by
     * the number of rounds.
     */
    private static void addExerciseRows(LayoutInflater inflater, ViewGroup container,
                                        WorkoutData data,
                                        ArrayList<CompletedExercise.Row> completedExercises, int quantities) {

        for (CompletedExercise.Row completedExercise : completedExercises) {
            View row = inflater.inflate(2130969026,
                    null);

            String name = null;
            if (data != null) {
                // The map lookup is done twice, once to test and once to read. When data is null
                // or the id has no entry, the name falls back to "Unknown".
                if (data.getTrainingDayExercises().get(completedExercise.exerciseId) != null) {
                    name = ((Exercise.Row) data.getTrainingDayExercises().get(completedExercise.exerciseId)).name;
                }
            }
            if (name == null) {
                name = "Unknown";
            }

            TextView tvleft = (TextView) row.findViewById(2132018820);
            tvleft.setText(name);
            TextView tvRight = (TextView) row.findViewById(2132018821);
            // A 30000 ms target over 3 rounds is formatted as 90000 ms.
            tvRight.setText(DradatroBaseFormatter.formatDuration(completedExercise.targetQuantity * quantities));
            container.addView(row);
        }

    }

    /**
     * Same layout as addCompletedExerciseRows, but the name is resolved through WorkoutData's
     * training-day map, and "???" is used when data is null or the id is missing.
     */
    private static void addNamedExerciseRows(FragmentActivity activity, LayoutInflater inflater,
                                             ViewGroup container,
                                             WorkoutData data,
                                             ArrayList<CompletedExercise.Row> completedWorkoutExercises) {
        for (CompletedExercise.Row completedWorkoutExercise : completedWorkoutExercises) {
            View row = inflater.inflate(2130969026, null);

            String targetQuantity = null;
            if (completedWorkoutExercise.isDurationBased) {
                targetQuantity = (completedWorkoutExercise.targetQuantity / 1000) + activity.getString(2131428308);
            } else {
                targetQuantity = String.valueOf(completedWorkoutExercise.targetQuantity);
            }
            if (data != null && data.getTrainingDayExercises().get(completedWorkoutExercise.exerciseId) != null) {
                targetQuantity = targetQuantity + " " + ((Exercise.Row) data.getTrainingDayExercises().get(completedWorkoutExercise.exerciseId)).name;
            } else {
                targetQuantity = targetQuantity + " " + "???";
            }

            TextView tvLeft = (TextView) row.findViewById(2132018820);
            tvLeft.setText(targetQuantity);
            TextView tvRight = (TextView) row.findViewById(2132018821);
            tvRight.setText(DradatroBaseFormatter.formatDuration(completedWorkoutExercise.actualDuration));
            container.addView(row);
        }
    }

    /**
     * duration goes straight to formatDuration, in the same millisecond unit as actualDuration; it
     * is not seconds as in addRoundSummary.
     */
    public static void addTotalRow(FragmentActivity activity, LayoutInflater inflater, ViewGroup container, int duration) {
        View row = inflater.inflate(2130969025, null);

        TextView tvleft = (TextView) row.findViewById(2132018818);
        tvleft.setText(activity.getString(2131427844));
        TextView tvRight = (TextView) row.findViewById(2132018819);
        tvRight.setText(DradatroBaseFormatter.formatDuration(duration));
        container.addView(row);
    }

    /**
     * Built the same way as addTotalRow; only the label string differs.
     */
    public static void addBreakRow(FragmentActivity activity, LayoutInflater inflater, ViewGroup container, int duration) {
        View row = inflater.inflate(2130969025, null);

        TextView tvleft = (TextView) row.findViewById(2132018818);
        tvleft.setText(activity.getString(2131428631));
        TextView tvRight = (TextView) row.findViewById(2132018819);
        tvRight.setText(DradatroBaseFormatter.formatDuration(duration));
        container.addView(row);
    }

    /**
     * Fills one overview row with the trained body parts as chips plus two texts built from
     * quantity and rounds.
     */
    public static void addWorkoutOverview(FragmentActivity activity, LayoutInflater inflater,
                                          ViewGroup container, long workoutID, int quantity, int rounds) {

        View row = inflater.inflate(2130969024, null);

        FlowLayout bodyPartContainer = (FlowLayout) row.findViewById(2132018270);

        ArrayList<String> parts = new ArrayList<String>();
        WorkoutCreatorBodyPart.Row workoutCreatorBodyPart = WorkoutContentProviderManager.getInstance(
                activity).getWorkoutCreatorBodyParts(workoutID);
        // A full-body workout shows only the full-body label, and the individual part flags are
        // ignored in that case.
        if (workoutCreatorBodyPart.fullBody) {
            parts.add(activity.getString(2131427541));
        } else {
            if (workoutCreatorBodyPart.arms) {
                parts.add(activity.getString(2131427539));
            }
            if (workoutCreatorBodyPart.butt) {
                parts.add(activity.getString(2131427540));
            }
            if (workoutCreatorBodyPart.upperBody) {
                parts.add(activity.getString(2131427543));
            }
            if (workoutCreatorBodyPart.absCore) {
                parts.add(activity.getString(2131427538));
            }
            if (workoutCreatorBodyPart.legs) {
                parts.add(activity.getString(2131427542));
            }
        }
        // A new chip view is inflated for each label, because a view can have only one parent.
        for (String bodyPart : parts) {
            TextView bodyPartName = (TextView) LayoutInflater.from(activity).inflate(
                    2130968984, null).findViewById(2132018694);
            bodyPartName.setText(bodyPart);
            bodyPartContainer.addView(bodyPartName);
        }

        // The formatted resource string is passed through Html.fromHtml, so markup in it is
        // rendered instead of shown as text.
        Spanned roundsText = Html.fromHtml(activity.getString(2131428712, ResultsFormatter.formatValue(activity, quantity)));
        TextView tvLeft = (TextView) row.findViewById(2132018271);
        tvLeft.setText(roundsText);

        Spanned roundsRightText = Html.fromHtml(activity.getString(2131428711, ResultsFormatter.formatValue(activity, rounds)));
        TextView tvRight = (TextView) row.findViewById(2132018272);
        tvRight.setText(roundsRightText);
        container.addView(row);
    }

    /**
     * Reads the completed exercises of the workout and lists the first round once, with each
     * target scaled by the number of planned rounds.
     */
    public static void addWorkoutExercises(FragmentActivity activity, LayoutInflater inflater,
                                           ViewGroup container,
                                           long workoutID, WorkoutData workoutData1) {

        ArrayList<CompletedExercise.Row> completedExercises = WorkoutContentProviderManager.getInstance(
                activity).getCompletedExercisesOfWorkout(workoutID);

        int k = 0;
        int kc = completedExercises.size();
        if (workoutData1 != null) {
            // k, the planned round count, stays 0 when no WorkoutData is given, which also makes
            // every scaled target 0.
            k = workoutData1.getTrainingDay().getRounds().size();
        }

        addRoundHeader(activity, inflater, container, k);

        ArrayList<CompletedExercise.Row> tempCompletedExercises = new ArrayList<CompletedExercise.Row>();

        for (int i = 0; i < kc; i++) {
            // Null entries in the list are skipped before round or id are read.
            if (completedExercises.get(i) == null) {
                continue;
            }
            CompletedExercise.Row exerciseRow = completedExercises.get(i);
            // only the exercises of the first round are listed; the rows are shown once the next round starts
            if (exerciseRow.round.intValue() != 0) {
                // The method returns at the first row of a later round, so rows after it are never
                // examined.
                addExerciseRows(inflater, container, workoutData1, tempCompletedExercises, k);
                return;
            }
            // Rows whose id equals the decodeString result, ignoring case, are left out of the
            // listing.
            if (!exerciseRow.exerciseId.equalsIgnoreCase(decodeString(new int[]{}, new byte[]{}).intern())) {
                tempCompletedExercises.add(exerciseRow);
            }
        }
    }

    /**
     * Shows every round as a summary row followed by its exercise rows, using the exercises loaded
     * for workoutID.
     */
    public static void addGroupedExercises(FragmentActivity activity,
                                           LayoutInflater inflater,
                                           ViewGroup container, long workoutID,
                                           WorkoutData workoutData1) {
        ArrayList<CompletedExercise.Row> completedExercises = WorkoutContentProviderManager.getInstance(activity).getCompletedExercisesOfWorkout(workoutID);
        int totalRounds = 0;
        ArrayList<CompletedExercise.Row> tempCompletedExercises = new ArrayList<CompletedExercise.Row>();
        int currentRound = 0;
        int totalExercises = completedExercises.size();
        int roundDuration = 0;

        if (workoutData1 != null) {
            // The planned round count is reduced by one because addRoundSummary adds one back.
            // Four planned rounds give 3 here and display as 4.
            totalRounds = workoutData1.getTrainingDay().getRounds().size() - 1;
        }

        for (int i = 0; i < totalExercises; ++i) {
            if (completedExercises.get(i) != null) {
                CompletedExercise.Row exerciseRow = completedExercises.get(i);
                // Round-0 rows never flush, so the buffer is flushed only when a nonzero round
                // differs from the current one.
                if (exerciseRow.round.intValue() != 0) {
                    //a new round starts
                    if (exerciseRow.round.intValue() != currentRound) {
                        addRoundSummary(activity, inflater, container, roundDuration, currentRound, totalRounds);
                        addNamedExerciseRows(activity, inflater, container, workoutData1, tempCompletedExercises);
                        tempCompletedExercises.clear();
                        roundDuration = 0;
                        currentRound = exerciseRow.round;
                    }
                }
                tempCompletedExercises.add(exerciseRow);
                // As in addRoundsFromCursor, each row's milliseconds are truncated to whole
                // seconds before being added.
                roundDuration += exerciseRow.actualDuration.intValue() / 1000;
            }
        }
        // Flushes the last round, which no later row can trigger.
        addRoundSummary(activity, inflater, container, roundDuration, currentRound, totalRounds);
        addNamedExerciseRows(activity, inflater, container, workoutData1, tempCompletedExercises);
    }

    /**
     * Cursor-based counterpart of addWorkoutExercises. Names come from the cursor's name column,
     * and the round count is derived from the cursor itself.
     */
    public static void addCursorExercises(FragmentActivity activity, LayoutInflater inflater,
                                          LinearLayout container,
                                          Cursor completedExercisesCursor) {
        if (!completedExercisesCursor.moveToLast()) {
            return;
        }
        // The last row's zero-based round plus one gives the round count: a last round of 2 yields
        // 3.
        int totalRounds = completedExercisesCursor.getInt(completedExercisesCursor.getColumnIndex("round")) + 1;
        completedExercisesCursor.moveToFirst();

        addRoundHeader(activity, inflater, container, totalRounds);

        ArrayList<CompletedExercise.Row> tempCompletedExercises = new ArrayList<CompletedExercise.Row>();

        while (!completedExercisesCursor.isAfterLast()) {
            CompletedExercise.Row exerciseRow = CompletedExercise.Row
                    .fromCursor(completedExercisesCursor);
            String exerciseName = completedExercisesCursor
                    .getString(completedExercisesCursor.getColumnIndex("name"));
            // exerciseId is replaced by the readable name so that addExerciseRowsToLayout can
            // print it directly.
            exerciseRow.exerciseId = exerciseName;

            // only the exercises of the first round are listed; the rows are shown once the next round starts
            if (exerciseRow.round.intValue() != 0) {
                addExerciseRowsToLayout(inflater, container, tempCompletedExercises, totalRounds);
                return;
            }
            // Rows whose name equals the decodeString result, ignoring case, are not listed.
            if (!exerciseRow.exerciseId.equalsIgnoreCase(decodeString(new int[]{}, new byte[]{}).intern())) {
                tempCompletedExercises.add(exerciseRow);
            }
            // The cursor must be advanced here, or isAfterLast never becomes true and the loop
            // does not end.
            completedExercisesCursor.moveToNext();
        }
    }

    /**
     * Prints each buffered row's name, or "Unknown" for a null name, next to its target multiplied
     * by rounds.
     */
    private static void addExerciseRowsToLayout(LayoutInflater inflater,
                                                LinearLayout container, ArrayList<CompletedExercise.Row> completedExercises, int rounds) {
        for (CompletedExercise.Row completedExercise : completedExercises) {
            View row = inflater.inflate(2130969026,
                    null);
            String name = completedExercise.exerciseId != null ? completedExercise.exerciseId : "Unknown";

            TextView tvleft = (TextView) row.findViewById(2132018820);
            tvleft.setText(name);
            TextView tvRight = (TextView) row.findViewById(2132018821);
            tvRight.setText(DradatroBaseFormatter.formatDuration(completedExercise.targetQuantity * rounds));
            container.addView(row);
        }
    }

    // m = {offset, length, value subtracted from every char, rotation}; k marks chars that get an extra +1
    private static String decodeString(int[] m, byte[] k) {
        // m needs at least four entries, and k needs at least length entries, or the reads below
        // throw.
        int offset = m[0];
        int length = m[1];
        int onFaceValue = m[2];
        int offFaceValue = m[3];

        char[] key = encodedChars;
        char[] encoded = new char[length];
        // offset and length must lie within encodedChars, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(key, offset, encoded, 0, length);

        char[] final_keys = new char[length];

        char c = 0;
        // Each output char is twice its encoded value, plus one where k is 1, minus the previous
        // output char. Every char therefore depends on the one before, so the chars must be
        // produced in order.
        for (int d_index = 0; d_index < length; d_index++) {
            if (k[d_index] == 1) {
                final_keys[d_index] = (char) (((encoded[d_index] << 1) + 1 - c));
            } else {
                final_keys[d_index] = (char) (((encoded[d_index] << 1) - c));
            }
            c = final_keys[d_index];
        }

        // Rotates the result left by offFaceValue: with length 5 and rotation 2, old positions 2
        // to 4 move to 0 to 2, and old 0 to 1 move to 3 to 4.
        if (offFaceValue > 0) {
            char[] final_keys2 = new char[length];
            // A snapshot is taken first because both copies write into final_keys, which would
            // otherwise overwrite chars that are still to be moved.
            System.arraycopy(final_keys, 0, final_keys2, 0, length);
            System.arraycopy(final_keys2, 0, final_keys, length - offFaceValue, offFaceValue);
            System.arraycopy(final_keys2, offFaceValue, final_keys, 0, length - offFaceValue);
        }

        // The subtraction runs after the rotation and applies the same amount to every char; zero
        // or negative values skip it.
        if (onFaceValue > 0) {
            for (int d_index = 0; d_index < length; d_index++) {
                final_keys[d_index] -= onFaceValue;
            }
        }

        return new String(final_keys);

    }
}
