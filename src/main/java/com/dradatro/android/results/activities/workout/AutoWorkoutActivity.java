package com.dradatro.android.results.activities.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.WorkoutPresenter;
import com.dradatro.android.results.modules.workout.WorkoutPresenterFactory;

import decoding.StringDecoder;

public class AutoWorkoutActivity extends WorkoutActivity {

    private static char[] cipherTable = {};
    private static char cipherKey = '\u0003';
    private static int flowCounter = 0;
    private static int flowSeed = 1;

    private long workoutId = -1;

    // Decodes an obfuscated string constant two characters at a time; the counters only drive the obfuscated control flow.
    private static String decode(char[] encoded) {
        char[] table = cipherTable;
        char key = cipherKey;
        char[] decoded = new char[10];
        int counter = flowSeed + 83;
        flowCounter = counter % 128;
        for (int index = 0; index < 10; index += 2) {
            counter = flowCounter + 31;
            flowSeed = counter % 128;
            boolean oddStep = counter % 2 != 0;
            char first = encoded[index];
            char second = encoded[index + 1];
            if (first == second) {
                if (oddStep) {
                    flowCounter = (flowSeed + 103) % 128;
                }
                decoded[index] = (char) (first - 68);
                decoded[index + 1] = (char) (second - 68);
                flowSeed = (flowCounter + 3) % 128;
            } else {
                int firstRow = StringDecoder.rowOf(first, key);
                int firstColumn = StringDecoder.columnOf(first, key);
                int secondRow = StringDecoder.rowOf(second, key);
                int secondColumn = StringDecoder.columnOf(second, key);
                int firstIndex;
                int secondIndex;
                if (firstColumn == secondColumn) {
                    int shiftedFirstRow = StringDecoder.shift(firstRow, key);
                    int shiftedSecondRow = StringDecoder.shift(secondRow, key);
                    firstIndex = StringDecoder.cellIndex(shiftedFirstRow, firstColumn, key);
                    secondIndex = StringDecoder.cellIndex(shiftedSecondRow, secondColumn, key);
                } else if (firstRow == secondRow) {
                    int shiftedFirstColumn = StringDecoder.shift(firstColumn, key);
                    int shiftedSecondColumn = StringDecoder.shift(secondColumn, key);
                    firstIndex = StringDecoder.cellIndex(firstRow, shiftedFirstColumn, key);
                    secondIndex = StringDecoder.cellIndex(secondRow, shiftedSecondColumn, key);
                } else {
                    firstIndex = StringDecoder.cellIndex(firstRow, secondColumn, key);
                    secondIndex = StringDecoder.cellIndex(secondRow, firstColumn, key);
                }
                decoded[index] = table[firstIndex];
                decoded[index + 1] = table[secondIndex];
            }
            flowCounter = (flowSeed + 91) % 128;
        }
        return new String(decoded);
    }

    public static Intent createWarmupIntent(FragmentActivity activity, WorkoutData warmupData, WorkoutData workoutData, String standaloneId) {
        Intent intent = new Intent(activity, AutoWorkoutActivity.class);
        intent.putExtra("warmupData", warmupData);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("singleExerciseId", standaloneId);
        return intent;
    }

    public static Intent createStandaloneIntent(FragmentActivity activity, WorkoutData workoutData, String standaloneId) {
        Intent intent = new Intent(activity, AutoWorkoutActivity.class);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("standaloneId", standaloneId);
        return intent;
    }

    public static Intent createWorkoutIntent(Context context, WorkoutData workoutData, Long id) {
        Intent intent = new Intent(context, AutoWorkoutActivity.class);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("workoutId", id);
        intent.putExtra("standaloneId", decode(new char[]{}).intern());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent().getExtras() != null) {
            workoutId = getIntent().getExtras().getLong("workoutId");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected WorkoutPresenterFactory createPresenterFactory() {
        return new WorkoutPresenterFactory(WorkoutPresenter.WorkoutType.AUTO_PROGRESS, workoutData, warmupData, standaloneId, singleExerciseId, workoutId, false);
    }
}
