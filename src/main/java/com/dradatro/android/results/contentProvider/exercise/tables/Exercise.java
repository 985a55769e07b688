/*
 * Defines the SQLite schema for the "Exercise" table in two forms, one with and one without five
 * muscle-group flag columns, together with the matching column projections. Row carries one
 * exercise between storage and the rest of the app. fromCursor reads a stored row, toContentValues
 * produces values for writing one, and fromExercisePojo and toExercisePojo copy field by field to
 * and from ExercisePojo. Row can also report whether an exercise's videos are on the device by
 * passing its id to ExerciseVideoFileUtil. alreadyDone is copied between Row and ExercisePojo but
 * is never read from or written to the table.
 */
package com.dradatro.android.results.contentProvider.exercise.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.util.ExerciseVideoFileUtil;

import java.io.Serializable;

public class Exercise {

    /**
     * Column projections and CREATE statements; each array lists its columns in the same order as
     * the matching build method declares them.
     */
    public static class Table {
        /**
         * The thirteen base columns. A cursor built with only this projection lacks the five
         * muscle columns that fromCursor reads.
         */
        public static final String[] baseColumns = {
                "id",
                "numericId",
                "topicId",
                "name",
                "type",
                "difficulty",
                "category",
                "regressionId",
                "points",
                "imageUrl",
                "imagePath",
                "premiumOnly",
                "appropriateAtHome"
        };
        /**
         * The base thirteen plus the five muscle-group flags, eighteen in all; this is the
         * projection whose columns fromCursor reads.
         */
        public static final String[] columnsWithMuscles = {
                "id",
                "numericId",
                "topicId",
                "name",
                "type",
                "difficulty",
                "category",
                "regressionId",
                "points",
                "imageUrl",
                "imagePath",
                "premiumOnly",
                "appropriateAtHome",
                "abs_core",
                "legs",
                "upper_body",
                "arms",
                "butt"
        };

        /**
         * Declares all eighteen columns. id is the only column passed true as the third argument;
         * every other column gets false, false, null.
         */
        public static String buildCreateSql() {
            final TableCreateBuilder builder = new TableCreateBuilder("Exercise")
                    .addColumn("id", "TEXT", true, false, null)
                    .addColumn("numericId", "INTEGER", false, false, null)
                    .addColumn("topicId", "TEXT", false, false, null)
                    .addColumn("name", "TEXT", false, false, null)
                    .addColumn("type", "INTEGER", false, false, null)
                    .addColumn("difficulty", "INTEGER", false, false, null)
                    .addColumn("category", "TEXT", false, false, null)
                    .addColumn("regressionId", "TEXT", false, false, null)
                    .addColumn("points", "INTEGER", false, false, null)
                    .addColumn("imageUrl", "TEXT", false, false, null)
                    .addColumn("imagePath", "TEXT", false, false, null)
                    .addColumn("premiumOnly", "INTEGER", false, false, null)
                    .addColumn("appropriateAtHome", "INTEGER", false, false, null)
                    .addColumn("abs_core", "INTEGER", false, false, null)
                    .addColumn("legs", "INTEGER", false, false, null)
                    .addColumn("upper_body", "INTEGER", false, false, null)
                    .addColumn("arms", "INTEGER", false, false, null)
                    .addColumn("butt", "INTEGER", false, false, null)
                    ;
            // The statement is finished by appending the closing parenthesis straight to the
            // builder's sql buffer, so the returned string is the builder's text plus ")".
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Uses the same table name as buildCreateSql but stops after appropriateAtHome, so the two
         * statements describe alternative layouts of one "Exercise" table.
         */
        public static String buildBaseCreateSql() {
            final TableCreateBuilder builder = new TableCreateBuilder("Exercise")
                    .addColumn("id", "TEXT", true, false, null)
                    .addColumn("numericId", "INTEGER", false, false, null)
                    .addColumn("topicId", "TEXT", false, false, null)
                    .addColumn("name", "TEXT", false, false, null)
                    .addColumn("type", "INTEGER", false, false, null)
                    .addColumn("difficulty", "INTEGER", false, false, null)
                    .addColumn("category", "TEXT", false, false, null)
                    .addColumn("regressionId", "TEXT", false, false, null)
                    .addColumn("points", "INTEGER", false, false, null)
                    .addColumn("imageUrl", "TEXT", false, false, null)
                    .addColumn("imagePath", "TEXT", false, false, null)
                    .addColumn("premiumOnly", "INTEGER", false, false, null)
                    .addColumn("appropriateAtHome", "INTEGER", false, false, null)
                    ;
            builder.sql.append(")");
            return builder.sql.toString();
        }
    }


    /**
     * Inherits every field from ExercisePojo and adds conversions to and from storage and the
     * pojo, plus video-presence checks.
     */
    public static class Row extends ExercisePojo implements Serializable {

        /**
         * Reads the cursor's current row, so the cursor must already be positioned on a row and
         * must contain all eighteen columns of columnsWithMuscles. alreadyDone is not a column and
         * keeps its default.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = cursor.getString(cursor.getColumnIndex("id"));
            row.numericId = cursor.getInt(cursor.getColumnIndex("numericId"));
            row.topicId = cursor.getString(cursor.getColumnIndex("topicId"));
            row.name = cursor.getString(cursor.getColumnIndex("name"));
            row.difficulty = cursor.getInt(cursor.getColumnIndex("difficulty"));
            row.type = cursor.getInt(cursor.getColumnIndex("type"));
            row.category = cursor.getString(cursor.getColumnIndex("category"));
            row.regressionId = cursor.getString(cursor.getColumnIndex("regressionId"));
            row.points = cursor.getInt(cursor.getColumnIndex("points"));
            row.imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
            row.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
            // Flags are stored as integers, and any nonzero value counts as true. For example, a
            // stored 1 gives true and a stored 0 gives false.
            row.premiumOnly = cursor.getInt(cursor.getColumnIndex("premiumOnly"))!=0;
            row.appropriateAtHome = cursor.getInt(cursor.getColumnIndex("appropriateAtHome"))!=0;
            row.absCore = cursor.getInt(cursor.getColumnIndex("abs_core"))!=0;
            row.legs = cursor.getInt(cursor.getColumnIndex("legs"))!=0;
            row.upperBody = cursor.getInt(cursor.getColumnIndex("upper_body"))!=0;
            row.arms = cursor.getInt(cursor.getColumnIndex("arms"))!=0;
            row.butt = cursor.getInt(cursor.getColumnIndex("butt"))!=0;
            return row;
        }

        /**
         * A null argument yields null rather than an empty Row. Otherwise every field is copied,
         * including alreadyDone, which exists only in memory.
         */
        public static Row fromExercisePojo(ExercisePojo exercisePojo) {
            if (exercisePojo==null)
                return null;

            Row row = new Row();
            row.id = exercisePojo.id;
            row.numericId = exercisePojo.numericId;
            row.topicId = exercisePojo.topicId;
            row.name = exercisePojo.name;
            row.difficulty = exercisePojo.difficulty;
            row.type = exercisePojo.type;
            row.category = exercisePojo.category;
            row.regressionId = exercisePojo.regressionId;
            row.points = exercisePojo.points;
            row.imageUrl = exercisePojo.imageUrl;
            row.imagePath = exercisePojo.imagePath;
            row.appropriateAtHome = exercisePojo.appropriateAtHome;
            row.premiumOnly = exercisePojo.premiumOnly;
            row.absCore = exercisePojo.absCore;
            row.legs = exercisePojo.legs;
            row.upperBody = exercisePojo.upperBody;
            row.arms = exercisePojo.arms;
            row.butt = exercisePojo.butt;
            // Keeping alreadyDone here lets it survive a round trip back through toExercisePojo,
            // even though toContentValues does not store it.
            row.alreadyDone = exercisePojo.alreadyDone;
            return row;
        }

        /**
         * Passes true for the full-length video; isShortVideoDownloaded passes false for the short
         * one. The file lookup is keyed only by this row's id.
         */
        public boolean isFullVideoDownloaded(Context context) {
            return ExerciseVideoFileUtil.videoExists(context, id, true);
        }

        public boolean isShortVideoDownloaded(Context context) {
            return ExerciseVideoFileUtil.videoExists(context, id, false);
        }

        /**
         * Readiness depends on the exercise kind, so callers should use this check instead of
         * checking one video alone.
         */
        public boolean isVideoDownloaded(Context context) {
            if (isRepetitionBased()) {
                //if repetition based we need the short and the long video downloaded!
                return isFullVideoDownloaded(context) && isShortVideoDownloaded(context);
            } else {
                // Exercises that are not repetition-based need only the full video; a missing
                // short video does not affect the result.
                return isFullVideoDownloaded(context);
            }
        }

        /**
         * The keys are the eighteen column names from buildCreateSql, so the target table must
         * have the muscle columns. The flags are put as Boolean values, and fromCursor reads them
         * back as integers, treating nonzero as true. alreadyDone is left out.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("numericId", numericId);
            values.put("topicId", topicId);
            values.put("name", name);
            values.put("type", type);
            values.put("difficulty", difficulty);
            values.put("category", category);
            values.put("regressionId", regressionId);
            values.put("points", points);
            values.put("imageUrl", imageUrl);
            values.put("imagePath", imagePath);
            values.put("premiumOnly", premiumOnly);
            values.put("appropriateAtHome", appropriateAtHome);
            values.put("abs_core", absCore);
            values.put("legs", legs);
            values.put("upper_body", upperBody);
            values.put("arms", arms);
            values.put("butt", butt);
            return values;
        }

        /**
         * Builds a new ExercisePojo from this row's fields. It mirrors fromExercisePojo, so a pojo
         * converted to a Row and back keeps all of its fields, alreadyDone included.
         */
        public ExercisePojo toExercisePojo() {
            ExercisePojo exercisePojo = new ExercisePojo();
            exercisePojo.id = id;
            exercisePojo.numericId = numericId;
            exercisePojo.topicId = topicId;
            exercisePojo.name = name;
            exercisePojo.difficulty = difficulty;
            exercisePojo.type = type;
            exercisePojo.category = category;
            exercisePojo.regressionId = regressionId;
            exercisePojo.points = points;
            exercisePojo.imageUrl = imageUrl;
            exercisePojo.imagePath = imagePath;
            exercisePojo.appropriateAtHome = appropriateAtHome;
            exercisePojo.premiumOnly = premiumOnly;
            exercisePojo.absCore = absCore;
            exercisePojo.legs = legs;
            exercisePojo.upperBody = upperBody;
            exercisePojo.arms = arms;
            exercisePojo.butt = butt;
            exercisePojo.alreadyDone = alreadyDone;
            return exercisePojo;
        }
    }

    /**
     * returns the id for the given exercise without "_l" or "_r" at the end.
     * If id equals null, null is returned.
     * @param id id to remove the _r or _l
     * @return string without the _l or _r, otherwise null if id equals null
     */
    public static String stripSideSuffix(String id) {
        // Only one lowercase suffix is removed. "squat_l" becomes "squat", "a_l_r" becomes "a_l",
        // "squat_L" and "squat_left" are returned unchanged, and "_l" itself becomes an empty
        // string because substring(0, 0) is taken.
        if (id != null && (id.endsWith("_l") || id.endsWith("_r"))) {
            return id.substring(0, id.length() - 2);
        }
        // Ids without a side suffix, and null, come back as the same reference that was passed in.
        return id;
    }
}
