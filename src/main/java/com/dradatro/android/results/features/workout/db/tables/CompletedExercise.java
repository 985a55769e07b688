/*
 * Converts one completed exercise between three forms: an Exercise from a workout sample, a row of
 * a database Cursor, and ContentValues for writing. Row holds the column values. fromExercise and
 * fromCursor each build a new Row. toContentValues writes a Row back under the same column names
 * that fromCursor reads. The user id comes from the class-wide userRepo at the moment a row is
 * built from an Exercise, not from the Exercise itself.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.internal.fitness.a_2;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.util.AutoboxingUtil;
import com.dradatro.android.user2.UserServiceLocator;

import io.embrace.android.embracesdk.j_2;

import java.io.Serializable;

public class CompletedExercise {
    /**
     * Fetched once, when the class loads. Each fromExercise call still invokes userId, so the id
     * is read at the time each row is built.
     */
    public static final UserRepo userRepo = UserServiceLocator.getUserRepo3();

    /**
     * Every field is boxed, so a value that was never set stays null, and toContentValues then
     * writes it as a null column.
     */
    public static class Row implements Serializable {
        public Integer actualDuration;
        public Integer actualRepetitions;
        public String exerciseId;
        public Long id;
        public Integer indexInRound;
        public Boolean isDurationBased;
        public Integer round;
        public Long startTimestamp;
        public Integer targetQuantity;
        public Long userId;
        public Long workoutId;

        /**
         * A completed exercise of a sample's workout data (the same reading as
         * WorkoutSession.Row.fromResource makes of it).
         */
        public static Row fromExercise(Exercise exercise) {
            // id and workoutId are left null here, and for a duration based exercise
            // actualRepetitions also stays null, so these must be set before a save if they are
            // needed.
            Row row = new Row();
            row.userId = userRepo.userId.invoke();
            row.exerciseId = exercise.getExerciseId();
            row.round = AutoboxingUtil.valueOrDefault(exercise.getCurrentRound(), int.class);
            row.indexInRound = AutoboxingUtil.valueOrDefault(exercise.getIndexInRound(), int.class);
            // A positive target duration marks a duration based exercise, otherwise it is repetition based
            if (AutoboxingUtil.valueOrDefault(exercise.getTargetDuration(), int.class).intValue() > 0) {
                row.isDurationBased = Boolean.TRUE;
                row.targetQuantity = AutoboxingUtil.valueOrDefault(exercise.getTargetDuration(), int.class);
            } else {
                row.isDurationBased = Boolean.FALSE;
                row.targetQuantity = AutoboxingUtil.valueOrDefault(exercise.getTargetRepetitions(), int.class);
                row.actualRepetitions = AutoboxingUtil.valueOrDefault(exercise.getRepetitions(), int.class);
            }
            row.actualDuration = AutoboxingUtil.valueOrDefault(exercise.getDuration(), int.class);
            row.startTimestamp = AutoboxingUtil.valueOrDefault(exercise.getStartedAt(), long.class);
            return row;
        }

        @SuppressLint({"Range"})
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = a_2.m(cursor, "_id");
            row.userId = a_2.m(cursor, "user_id");
            row.workoutId = a_2.m(cursor, "workoutId");
            // getColumnIndex returns -1 for a column the cursor lacks, so the query must select
            // exerciseId and isDurationBased; the Range lint warning for these calls is suppressed
            // above.
            row.exerciseId = cursor.getString(cursor.getColumnIndex("exerciseId"));
            row.round = j_2.g(cursor, "round");
            row.indexInRound = j_2.g(cursor, "indexInRound");
            row.targetQuantity = j_2.g(cursor, "targetQuantity");
            // Only a stored 1 reads as true. toContentValues puts the Boolean, which SQLite keeps
            // as 1 or 0, so the round trip holds.
            row.isDurationBased = cursor.getInt(cursor.getColumnIndex("isDurationBased")) == 1;
            row.actualDuration = j_2.g(cursor, "actualDuration");
            row.actualRepetitions = j_2.g(cursor, "actualRepetitions");
            row.startTimestamp = a_2.m(cursor, "startTimestamp");
            return row;
        }

        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            Long l = this.id;
            // _id is written only when the row already has an id, so the values for a new row
            // carry no _id at all.
            if (l != null) {
                contentValues.put("_id", l);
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
