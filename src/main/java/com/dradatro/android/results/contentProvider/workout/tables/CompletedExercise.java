/*
 * Maps one completed workout exercise between four forms: a database cursor row, the network
 * Exercise object, an in-memory Row, and the ContentValues used for writes. Table holds the column
 * list and the CREATE TABLE statement, and Row holds one record. fromExercise and toExercise
 * convert between an Exercise and a Row. The isDurationBased flag decides whether targetQuantity
 * holds a target duration or a target repetition count. The same flag decides whether
 * actualRepetitions is filled at all. toExercise labels every exercise it builds with a type
 * string produced by decodeString from the encodedChars table.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.AutoboxingUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CompletedExercise {
    public static class Table {
        /**
         * Same column names, in the same order, as the columns added in createTableSql.
         */
        public static final String[] columnNames = {
                "_id",
                "user_id",
                "workoutId",
                "exerciseId",
                "round",
                "indexInRound",
                "targetQuantity",
                "isDurationBased",
                "actualDuration",
                "actualRepetitions",
                "startTimestamp"
        };

        /**
         * Arrays.asList over an empty array gives a fixed-size empty list, so callers cannot add
         * to the result.
         */
        public static List<String> emptyColumnList() {
            return Arrays.asList(new String[0]);
        }

        public static String createTableSql() {
            // Only _id is passed true for both flags. Every other column passes false, false and
            // no default value.
            TableCreateBuilder builder = new TableCreateBuilder("CompletedExercise")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("user_id", "INTEGER", false, false, null)
                    .addColumn("workoutId", "INTEGER", false, false, null)
                    .addColumn("exerciseId", "TEXT", false, false, null)
                    .addColumn("round", "INTEGER", false, false, null)
                    .addColumn("indexInRound", "INTEGER", false, false, null)
                    .addColumn("targetQuantity", "INTEGER", false, false, null)
                    .addColumn("isDurationBased", "INTEGER", false, false, null)
                    .addColumn("actualDuration", "INTEGER", false, false, null)
                    .addColumn("actualRepetitions", "INTEGER", false, false, null)
                    .addColumn("startTimestamp", "INTEGER", false, false, null);
            // The builder's accumulated SQL is finished here with a closing parenthesis, and the
            // completed statement text is returned.
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }

    public static class Row implements Serializable {
        /**
         * Character table read by decodeString. toExercise reads all eight entries, starting at
         * index 0.
         */
        private static char[] encodedChars = {'2', 'l', 'n', 'f', 'j', 'k', 'n', 'n'};

        /**
         * All fields are boxed, so a value that was never set stays null. rowId stays null on rows
         * built by fromExercise.
         */
        public Long rowId;
        public Long userId;
        public Long workoutId;
        public String exerciseId;
        public Integer round;
        public Integer indexInRound;

        public Integer targetQuantity;
        public Integer actualDuration;
        public Integer actualRepetitions;
        public Boolean isDurationBased;
        public Long startTimestamp;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            row.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
            row.workoutId = cursor.getLong(cursor.getColumnIndex("workoutId"));
            row.exerciseId = cursor.getString(cursor.getColumnIndex("exerciseId"));
            row.round = cursor.getInt(cursor.getColumnIndex("round"));
            row.indexInRound = cursor.getInt(cursor.getColumnIndex("indexInRound"));
            row.targetQuantity = cursor.getInt(cursor.getColumnIndex("targetQuantity"));
            // The flag is true only when the stored value is exactly 1. Any other integer reads as
            // false.
            row.isDurationBased = 1 == cursor.getInt(cursor.getColumnIndex("isDurationBased"));
            row.actualDuration = cursor.getInt(cursor.getColumnIndex("actualDuration"));
            row.actualRepetitions = cursor.getInt(cursor.getColumnIndex("actualRepetitions"));
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            return row;
        }

        /**
         * Builds an unsaved Row for the current user, leaving rowId and workoutId null. Example:
         * targetDuration 30 gives isDurationBased true and targetQuantity 30, and
         * actualRepetitions stays null. With targetDuration null or 0 and targetRepetitions 12,
         * repetitions 10, the result is isDurationBased false, targetQuantity 12,
         * actualRepetitions 10.
         */
        public static Row fromExercise(Exercise exercise) {
            Row row = new Row();
            row.userId = ResultsUtils.getCurrentUserId();
            row.exerciseId = exercise.getExerciseId();
            row.round = AutoboxingUtil.orZero(exercise.getCurrentRound(), int.class);
            row.indexInRound = AutoboxingUtil.orZero(exercise.getIndexInRound(), int.class);
            // A positive target duration selects the duration-based form. Null is treated as 0 by
            // orZero, so it falls through to the repetition branch.
            if (AutoboxingUtil.orZero(exercise.getTargetDuration(), int.class).intValue() > 0) {
                row.isDurationBased = Boolean.valueOf(true);
                row.targetQuantity = AutoboxingUtil.orZero(exercise.getTargetDuration(), int.class);
            } else {
                row.isDurationBased = Boolean.valueOf(false);
                row.targetQuantity = AutoboxingUtil.orZero(exercise.getTargetRepetitions(), int.class);
                row.actualRepetitions = AutoboxingUtil.orZero(exercise.getRepetitions(), int.class);
            }
            // The actual duration is copied in both branches. Missing durations and start times
            // become 0 rather than null.
            row.actualDuration = AutoboxingUtil.orZero(exercise.getDuration(), int.class);
            row.startTimestamp = AutoboxingUtil.orZero(exercise.getStartedAt(), long.class);
            return row;
        }

        // Decodes an obfuscated string from the encoded character table.
        private static String decodeString(int[] params, byte[] oddFlags) {
            // params holds, in order, the start index in encodedChars, the length, a value
            // subtracted from every character, and a rotation count. oddFlags needs at least
            // length entries.
            int start = params[0];
            int length = params[1];
            int offset = params[2];
            int rotation = params[3];
            char[] source = new char[length];
            System.arraycopy(encodedChars, start, source, 0, length);
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (oddFlags[i] == 1) {
                    // Each output character is twice the source character, plus 1 when its flag is
                    // set, minus the previously decoded character. Because of this chaining, the
                    // first character is computed against '\0'.
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            // Rotates left by rotation places. For example, length 5 and rotation 2 turn "abcde"
            // into "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }
            // The whole buffer is reversed after rotation, so the rotation step applies to the
            // un-reversed order.
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }
            // The subtraction uses params[2], the same value as offset, and only runs when offset
            // is positive.
            if (offset > 0) {
                for (int i = 0; i < length; i++) {
                    reversed[i] -= params[2];
                }
            }
            return new String(reversed);
        }

        public final Exercise toExercise() {
            Exercise exercise = new Exercise();
            // This call uses the whole table with rotation and offset both 0, so only the chaining
            // and reversal steps affect the result.
            exercise.setExerciseType(decodeString(new int[]{0, 8, 0, 0}, new byte[]{(byte)1, (byte)0, (byte)0, (byte)0, (byte)1, (byte)1, (byte)1, (byte)1}).intern());
            exercise.setStartedAt(this.startTimestamp);
            exercise.setExerciseId(this.exerciseId);
            // isDurationBased is unboxed here, so it must be non-null. Rows from fromCursor or
            // fromExercise always have it set. In the duration case, actualRepetitions is not
            // copied.
            if (this.isDurationBased.booleanValue()) {
                exercise.setTargetDuration(this.targetQuantity);
            } else {
                exercise.setTargetRepetitions(this.targetQuantity);
                exercise.setRepetitions(this.actualRepetitions);
            }
            exercise.setDuration(this.actualDuration);
            exercise.setCurrentRound(this.round);
            exercise.setIndexInRound(this.indexInRound);
            return exercise;
        }

        /**
         * _id is left out when rowId is null, so an insert lets the database assign the key. Every
         * other column is written even when its value is null.
         */
        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            if (this.rowId != null) {
                contentValues.put("_id", this.rowId);
            }
            contentValues.put("user_id", this.userId);
            contentValues.put("workoutId", this.workoutId);
            contentValues.put("exerciseId", this.exerciseId);
            contentValues.put("round", this.round);
            contentValues.put("indexInRound", this.indexInRound);
            contentValues.put("targetQuantity", this.targetQuantity);
            contentValues.put("isDurationBased", this.isDurationBased);
            contentValues.put("actualDuration", this.actualDuration);
            contentValues.put("actualRepetitions", this.actualRepetitions);
            contentValues.put("startTimestamp", this.startTimestamp);
            return contentValues;
        }
    }
}
