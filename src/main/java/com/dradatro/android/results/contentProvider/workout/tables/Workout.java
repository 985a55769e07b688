/*
 * Converts a workout between three forms: a row of the local "Workout" SQLite table, the in-memory
 * Row object, and a run-session sample Resource exchanged over the network. Table holds the column
 * names and the CREATE statement. Row.fromCursor and toContentValues move data between the
 * database and Row. Row.fromResource and toResource move data between Row and the sample model.
 * Exercises, body parts and the workout scheme live in other tables, so Row fetches them lazily
 * through WorkoutContentProviderManager, keyed by rowId, and caches them in its fields. A Row's
 * synced flag decides whether toContentValues bumps the version and stamps a new local update
 * time.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Data;
import com.dradatro.android.network.base.data.Relationship;
import com.dradatro.android.network.base.data.Relationships;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.data.base.RelationshipType;
import com.dradatro.android.network.sample.legacy.data.base.SampleAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.runsession.Exercise;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.data.runsession.TrainingPlanState;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutData;
import com.dradatro.android.network.sample.legacy.data.runsession.WorkoutSchema;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.AutoboxingUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Workout
{
    /**
     * Schema side of the workout table; Row reads and writes columns by the same names.
     */
    public static class Table
    {
        /**
         * Same names in the same order as the addColumn calls in createTableSql, so any change to
         * the schema must be made in both places.
         */
        public static final String[] columns = {
            "",
            "user_id",
            "genericId",
            "type",
            "sampleId",
            "createdAt",
            "updatedAt",
            "deletedAt",
            "updatedAtLocal",
            "startTimestamp",
            "startTimestampZoneOffset",
            "endTimestamp",
            "endTimestampZoneOffset",
            "warmupDuration",
            "workoutDuration",
            "stretchingDuration",
            "trainingPlanStatusId",
            "trainingPlanLevel",
            "trainingPlanWeek",
            "trainingPlanDay",
            "trainingPlanDaysPerWeek",
            "trainingPlanTopicId",
            "subjective_intensity",
            "location_context",
            "subjective_feeling",
            "calories",
            "appId",
            "version",
            "note",
            "total_manual_pause"
        };

        public static String createTableSql()
        {
            // Defaults follow the Row field initialisers: -1 for updatedAt, deletedAt and
            // updatedAtLocal, which mark "not set", and 0 for the training plan counters. The
            // version column defaults to 1, while Row starts its private version at -1.
            final TableCreateBuilder builder = new TableCreateBuilder("Workout")
                .addColumn("", "INTEGER", true, true, null)
                .addColumn("user_id", "INTEGER", false, false, null)
                .addColumn("genericId", "TEXT", false, false, null)
                .addColumn("type", "TEXT", false, false, null)
                .addColumn("sampleId", "TEXT", false, false, null)
                .addColumn("createdAt", "INTEGER", false, false, null)
                .addColumn("updatedAt", "INTEGER", false, false, "-1")
                .addColumn("deletedAt", "INTEGER", false, false, "-1")
                .addColumn("updatedAtLocal", "INTEGER", false, false, "-1")
                .addColumn("startTimestamp", "INTEGER", false, false, null)
                .addColumn("startTimestampZoneOffset", "INTEGER", false, false, null)
                .addColumn("endTimestamp", "INTEGER", false, false, null)
                .addColumn("endTimestampZoneOffset", "INTEGER", false, false, null)
                .addColumn("warmupDuration", "INTEGER", false, false, null)
                .addColumn("workoutDuration", "INTEGER", false, false, null)
                .addColumn("stretchingDuration", "INTEGER", false, false, null)
                .addColumn("trainingPlanStatusId", "TEXT", false, false, null)
                .addColumn("trainingPlanLevel", "INTEGER", false, false, "0")
                .addColumn("trainingPlanWeek", "INTEGER", false, false, "0")
                .addColumn("trainingPlanDay", "INTEGER", false, false, "0")
                .addColumn("trainingPlanDaysPerWeek", "INTEGER", false, false, "0")
                .addColumn("trainingPlanTopicId", "TEXT", false, false, null)
                .addColumn("subjective_intensity", "TEXT", false, false, null)
                .addColumn("location_context", "TEXT", false, false, null)
                .addColumn("subjective_feeling", "INTEGER", false, false, null)
                .addColumn("calories", "INTEGER", false, false, null)
                .addColumn("appId", "TEXT", false, false, null)
                .addColumn("version", "INTEGER", false, false, "1")
                .addColumn("note", "TEXT", false, false, null)
                .addColumn("total_manual_pause", "INTEGER", false, false, null);
            // The builder's sql buffer is read directly, and the closing parenthesis is added only
            // here after the last column, so any new column must be added before this line.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> getEmptyList()
        {
            // Arrays.asList over an empty array gives a fixed-size list; calling add or remove on
            // it throws UnsupportedOperationException.
            return Arrays.asList(new String[0]);
        }

    }

    /**
     * One workout record. Child data (exercises, body part, scheme) is held in fields that may
     * still be null until loaded or supplied.
     */
    public static class Row implements Serializable
    {
        /**
         * Null until the row has been stored. toContentValues leaves the key out while it is null,
         * and the lazy getters skip the provider lookup.
         */
        public Long rowId;

        public Long userId;
        public String genericId;
        public String type;
        public String sampleId;
        public long createdAt;
        /**
         * -1 is the "absent" marker. toResource turns a deletedAt of -1 into null, and
         * fromResource turns a null timestamp back into -1.
         */
        public long updatedAt = -1L;
        public long deletedAt = -1L;
        /**
         * Local edit time. While it is -1 on an unsynced row, the next toContentValues also
         * increments version.
         */
        public long updatedAtLocal = -1L;
        public Long startTimestamp;
        public Integer startTimestampZoneOffset;
        public Long endTimestamp;
        public Integer endTimestampZoneOffset;
        public Integer warmupDuration;
        public Integer workoutDuration;
        public Integer stretchingDuration;

        public String trainingPlanStatusId;
        public Integer trainingPlanLevel;
        public Integer trainingPlanWeek;
        public Integer trainingPlanDay;
        public Integer trainingPlanDaysPerWeek;
        public String trainingPlanTopicId;

        public String subjectiveIntensity;
        public String locationContext;
        public Integer subjectiveFeeling;
        public Integer calories;
        public String appId;
        /**
         * -1 means no version yet. toContentValues turns it into 1 on the first local save.
         */
        private long version = -1L;
        public String note;

        /**
         * Set to true only by fromResource, so rows built from server data are stored without a
         * version bump or a new local time. Rows from fromCursor or new Row() keep false.
         */
        private boolean synced = false;

        // character table used by decode()
        private static char[] encodedChars = {};

        /**
         * Null means the list has not been loaded. toResource then fetches it from the provider by
         * rowId and keeps the result in this field.
         */
        public List<CompletedExercise.Row> exercises;

        /**
         * Stored in the total_manual_pause column and sent as the session pause duration.
         */
        public int pauseDuration = 0;

        /**
         * Cache for getBodyPart; it is filled by fromResource or by a provider lookup.
         */
        private WorkoutCreatorBodyPart.Row bodyPart;
        /**
         * Cache for getScheme; it is filled by fromResource or by a provider lookup.
         */
        private WorkoutScheme.Row scheme;

        /**
         * Reads the current row of the cursor without moving it. Every column in Table.columns
         * must be in the projection, because getColumnIndex returns -1 for a missing name. The
         * nullable boxed fields are assigned from primitive getLong and getInt results, so they
         * are never null after this call; whatever the cursor returns for SQL NULL is stored
         * instead. exercises, bodyPart and scheme stay null, and synced stays false.
         */
        public static Row fromCursor(Cursor cursor)
        {
            final Row workout = new Row();

            workout.rowId = cursor.getLong(cursor.getColumnIndex(""));
            workout.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
            workout.genericId = cursor.getString(cursor.getColumnIndex("genericId"));
            workout.type = cursor.getString(cursor.getColumnIndex("type"));
            workout.sampleId = cursor.getString(cursor.getColumnIndex("sampleId"));

            workout.createdAt = cursor.getLong(cursor.getColumnIndex("createdAt"));
            workout.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
            workout.deletedAt = cursor.getLong(cursor.getColumnIndex("deletedAt"));
            workout.updatedAtLocal = cursor.getLong(cursor.getColumnIndex("updatedAtLocal"));

            workout.startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            workout.startTimestampZoneOffset = cursor.getInt(cursor.getColumnIndex("startTimestampZoneOffset"));
            workout.endTimestamp = cursor.getLong(cursor.getColumnIndex("endTimestamp"));
            workout.endTimestampZoneOffset = cursor.getInt(cursor.getColumnIndex("endTimestampZoneOffset"));
            workout.warmupDuration = cursor.getInt(cursor.getColumnIndex("warmupDuration"));
            workout.workoutDuration = cursor.getInt(cursor.getColumnIndex("workoutDuration"));
            workout.stretchingDuration = cursor.getInt(cursor.getColumnIndex("stretchingDuration"));

            workout.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"));
            workout.trainingPlanLevel = cursor.getInt(cursor.getColumnIndex("trainingPlanLevel"));
            workout.trainingPlanWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanWeek"));
            workout.trainingPlanDay = cursor.getInt(cursor.getColumnIndex("trainingPlanDay"));
            workout.trainingPlanDaysPerWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanDaysPerWeek"));
            workout.trainingPlanTopicId = cursor.getString(cursor.getColumnIndex("trainingPlanTopicId"));

            workout.subjectiveIntensity = cursor.getString(cursor.getColumnIndex("subjective_intensity"));
            workout.locationContext = cursor.getString(cursor.getColumnIndex("location_context"));
            workout.subjectiveFeeling = cursor.getInt(cursor.getColumnIndex("subjective_feeling"));
            workout.calories = cursor.getInt(cursor.getColumnIndex("calories"));
            workout.appId = cursor.getString(cursor.getColumnIndex("appId"));
            // version is private, so restoring it here is the only way a stored row carries its
            // version back into memory.
            workout.version = cursor.getLong(cursor.getColumnIndex("version"));
            workout.note = cursor.getString(cursor.getColumnIndex("note"));

            workout.pauseDuration = cursor.getInt(cursor.getColumnIndex("total_manual_pause"));

            return workout;
        }

        /**
         * Returns null for any resource whose parsed sample type is not RUN_SESSION. Otherwise it
         * builds a Row marked synced and owned by the current user. Its attributes are expected to
         * be RunSessionAttributes carrying workout data.
         */
        public static Row fromResource(Resource<?> resource)
        {
            if (SampleType.parse(resource) != SampleType.RUN_SESSION)
            {
                return null;
            }

            final Row entry = new Row();
            final RunSessionAttributes attributes = (RunSessionAttributes) resource.getAttributes();
            final WorkoutData workoutData = attributes.getWorkoutData();
            // Marks the row as server data, so the first toContentValues keeps the server's
            // version and updatedAtLocal.
            entry.synced = true;
            entry.userId = ResultsUtils.getUserId();
            entry.type = workoutData.getWorkoutType();
            entry.genericId = workoutData.getWorkoutId();
            entry.sampleId = resource.getId();
            entry.version = AutoboxingUtil.orZero(attributes.getVersion(), long.class).longValue();
            entry.createdAt = AutoboxingUtil.orZero(attributes.getCreatedAt(), long.class).longValue();

            // A missing server timestamp is stored as -1 rather than null, to match the column
            // default and the primitive field.
            final Long updatedAt = attributes.getUpdatedAt();
            if (updatedAt != null)
            {
                entry.updatedAt = updatedAt;
            }
            else
            {
                entry.updatedAt = -1L;
            }

            final Long deletedAt = attributes.getDeletedAt();
            if (deletedAt != null)
            {
                entry.deletedAt = deletedAt;
            }
            else
            {
                entry.deletedAt = -1L;
            }

            // For sessions with sport type id 81, the topic id is preset to a constant. The
            // training plan branch below overwrites it when the workout type matches and a plan
            // state is present.
            if (attributes.getSportTypeId().equals(Integer.valueOf(81)))
            {
                entry.trainingPlanTopicId = decode(new int[]{}, new byte[]{}).intern();
            }

            // The training plan fields are filled only for the matching workout type with a
            // non-null current plan state. Otherwise they stay null, and null is what
            // toContentValues writes for them.
            if (workoutData.getWorkoutType().equals(decode(new int[]{}, new byte[]{}).intern()))
            {
                final TrainingPlanState currentTrainingPlanState = attributes.getCurrentTrainingPlanState();
                if (currentTrainingPlanState != null)
                {
                    entry.trainingPlanTopicId = currentTrainingPlanState.getTrainingPlanType();
                    entry.trainingPlanStatusId = currentTrainingPlanState.getTrainingPlanStatusId();
                    entry.trainingPlanLevel = AutoboxingUtil.orZero(currentTrainingPlanState.getLevel(), int.class);
                    entry.trainingPlanWeek = AutoboxingUtil.orZero(currentTrainingPlanState.getWeek(), int.class);
                    entry.trainingPlanDay = AutoboxingUtil.orZero(currentTrainingPlanState.getDay(), int.class);
                    entry.trainingPlanDaysPerWeek = AutoboxingUtil.orZero(currentTrainingPlanState.getDaysPerWeek(), int.class);
                }
            }

            // Times, offsets and durations all go through AutoboxingUtil.orZero, while calories
            // and the text fields are copied as they are, nulls included.
            entry.startTimestamp = AutoboxingUtil.orZero(attributes.getStartTime(), long.class);
            entry.startTimestampZoneOffset = AutoboxingUtil.orZero(attributes.getStartTimeTimezoneOffset(), int.class);
            entry.endTimestamp = AutoboxingUtil.orZero(attributes.getEndTime(), long.class);
            entry.endTimestampZoneOffset = AutoboxingUtil.orZero(attributes.getEndTimeTimezoneOffset(), int.class);
            entry.warmupDuration = AutoboxingUtil.orZero(workoutData.getWarmupDuration(), int.class);
            entry.workoutDuration = AutoboxingUtil.orZero(attributes.getDuration(), int.class);
            entry.stretchingDuration = AutoboxingUtil.orZero(workoutData.getStretchingDuration(), int.class);
            entry.subjectiveIntensity = attributes.getSubjectiveIntensity();
            entry.locationContext = attributes.getLocationContext();
            entry.calories = attributes.getCalories();
            entry.version = AutoboxingUtil.orZero(attributes.getVersion(), long.class);
            entry.note = attributes.getNotes();
            entry.subjectiveFeeling = AutoboxingUtil.orZero(attributes.getSubjectiveFeelingId(), int.class);
            // The creating application's id is taken from the first data entry of the
            // CREATION_APPLICATION relationship, so the resource is expected to carry that
            // relationship with at least one entry.
            entry.appId = ((Data) ((Relationship) resource.getRelationships().getRelationship()
                .get(RelationshipType.CREATION_APPLICATION.getJsonKey())).getData().get(0)).getId();

            // Each exercise is converted in list order. When the sample has no exercise list,
            // exercises stays null, and toResource later loads it from the provider.
            final List<Exercise> exercises = workoutData.getExercises();
            if (exercises != null)
            {
                entry.exercises = new LinkedList<>();
                final Iterator<Exercise> iterator = exercises.iterator();
                while (iterator.hasNext())
                {
                    entry.exercises.add(CompletedExercise.Row.fromExercise(iterator.next()));
                }
            }

            final List<String> bodyParts = workoutData.getBodyParts();
            if (bodyParts != null)
            {
                entry.bodyPart = WorkoutCreatorBodyPart.Row.fromSample(bodyParts);
            }

            final WorkoutSchema workoutSchema = workoutData.getWorkoutSchema();
            if (workoutSchema != null)
            {
                entry.scheme = WorkoutScheme.Row.fromSchema(workoutSchema);
            }

            // A missing pause duration becomes 0, because pauseDuration is a primitive int.
            if (attributes.getPauseDuration() == null)
            {
                entry.pauseDuration = 0;
            }
            else
            {
                entry.pauseDuration = attributes.getPauseDuration();
            }
            return entry;
        }

        // Decodes an obfuscated string from the character table: undoes the delta coding,
        // rotates, reverses and finally shifts every character back.
        private static String decode(int[] params, byte[] flags)
        {
            // params holds four values in order: the start offset into encodedChars, the number of
            // characters, a per-character subtraction amount and a left rotation count. flags must
            // hold at least length entries.
            final int offset = params[0];
            final int length = params[1];
            final int shift = params[2];
            final int rotation = params[3];

            final char[] source = new char[length];
            // Takes length characters from encodedChars, starting at offset.
            System.arraycopy(encodedChars, offset, source, 0, length);

            final char[] decoded = new char[length];
            char previous = '\0';
            // Each output character is twice the source character minus the previous output
            // character, plus 1 where flags[i] is 1. The first character uses 0 as its previous
            // value, so every step depends on the result of the step before it.
            for (int i = 0; i < length; i++)
            {
                if (flags[i] == 1)
                {
                    decoded[i] = (char) ((source[i] << 1) + 1 - previous);
                }
                else
                {
                    decoded[i] = (char) ((source[i] << 1) - previous);
                }
                previous = decoded[i];
            }

            // Rotates left by rotation places: the first rotation characters move to the end, and
            // the rest move to the front.
            if (rotation > 0)
            {
                final char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                System.arraycopy(copy, 0, decoded, length - rotation, rotation);
                // Both copies read from the snapshot in copy, so the moves do not overwrite
                // characters that are still to be read.
                System.arraycopy(copy, rotation, decoded, 0, length - rotation);
            }

            // The rotated characters are then written back in reverse order.
            final char[] reversed = new char[length];
            for (int i = 0; i < length; i++)
            {
                reversed[i] = decoded[length - i - 1];
            }

            // Finally each character is lowered by params[2], but only when that value is
            // positive.
            if (shift > 0)
            {
                for (int i = 0; i < length; i++)
                {
                    reversed[i] -= params[2];
                }
            }
            return new String(reversed);
        }

        /**
         * Two rows are equal when these nine fields match under ResultsUtils.isEqual: ids, user,
         * end time, workout duration and the training plan fields. Fields such as sampleId, type,
         * timestamps other than the end time and note are ignored.
         */
        @Override
        public boolean equals(Object o)
        {
            if (o != null && o instanceof Row)
            {
                final Row row = (Row) o;
                return ResultsUtils.isEqual(rowId, row.rowId)
                    && ResultsUtils.isEqual(userId, row.userId)
                    && ResultsUtils.isEqual(trainingPlanDay, row.trainingPlanDay)
                    && ResultsUtils.isEqual(trainingPlanDaysPerWeek, row.trainingPlanDaysPerWeek)
                    && ResultsUtils.isEqual(endTimestamp, row.endTimestamp)
                    && ResultsUtils.isEqual(trainingPlanLevel, row.trainingPlanLevel)
                    && ResultsUtils.isEqual(trainingPlanStatusId, row.trainingPlanStatusId)
                    && ResultsUtils.isEqual(workoutDuration, row.workoutDuration)
                    && ResultsUtils.isEqual(trainingPlanWeek, row.trainingPlanWeek);
            }
            return false;
        }

        /**
         * Builds the values for an insert or update. For unsynced rows this has side effects on
         * the object: it can raise version and it always sets updatedAtLocal to the current time.
         * Calling it twice therefore changes the stored values the second time.
         */
        public final ContentValues toContentValues()
        {
            final ContentValues contentValues = new ContentValues();
            // Leaving the key out when rowId is null leaves its value to the database on insert.
            if (rowId != null)
            {
                contentValues.put("", rowId);
            }
            contentValues.put("user_id", userId);
            contentValues.put("genericId", genericId);
            contentValues.put("type", type);
            contentValues.put("sampleId", sampleId);
            contentValues.put("createdAt", Long.valueOf(createdAt));
            contentValues.put("updatedAt", Long.valueOf(updatedAt));
            contentValues.put("deletedAt", Long.valueOf(deletedAt));
            // rows not coming from a sync get a version bump and a fresh local update time
            if (!synced)
            {
                // The version grows only when updatedAtLocal is still -1. For example, a row
                // loaded with version 3 and updatedAtLocal -1 is saved as version 4 with the
                // current time. A second save finds updatedAtLocal already set, so the version
                // stays 4 and only the time is refreshed.
                if (updatedAtLocal == -1L)
                {
                    if (version == -1L)
                    {
                        version = 1L;
                    }
                    else
                    {
                        version += 1L;
                    }
                }
                updatedAtLocal = ResultsUtils.getCurrentTime();
            }
            // Synced rows skip the block above, so they store updatedAtLocal and version exactly
            // as they arrived.
            contentValues.put("updatedAtLocal", Long.valueOf(updatedAtLocal));
            contentValues.put("startTimestamp", startTimestamp);
            contentValues.put("startTimestampZoneOffset", startTimestampZoneOffset);
            contentValues.put("endTimestamp", endTimestamp);
            contentValues.put("endTimestampZoneOffset", endTimestampZoneOffset);
            contentValues.put("warmupDuration", warmupDuration);
            contentValues.put("workoutDuration", workoutDuration);
            contentValues.put("stretchingDuration", stretchingDuration);
            contentValues.put("trainingPlanStatusId", trainingPlanStatusId);
            contentValues.put("trainingPlanLevel", trainingPlanLevel);
            contentValues.put("trainingPlanWeek", trainingPlanWeek);
            contentValues.put("trainingPlanDay", trainingPlanDay);
            contentValues.put("trainingPlanDaysPerWeek", trainingPlanDaysPerWeek);
            contentValues.put("trainingPlanTopicId", trainingPlanTopicId);
            contentValues.put("subjective_intensity", subjectiveIntensity);
            contentValues.put("location_context", locationContext);
            contentValues.put("subjective_feeling", subjectiveFeeling);
            contentValues.put("calories", calories);
            contentValues.put("appId", appId);
            contentValues.put("version", Long.valueOf(version));
            contentValues.put("note", note);
            contentValues.put("total_manual_pause", Integer.valueOf(pauseDuration));
            return contentValues;
        }

        /**
         * Builds the run-session Resource for this row, always with sport type id 81. It can hit
         * the provider for exercises, body part and scheme, and keeps whatever it loads in this
         * row's fields. warmupDuration and stretchingDuration must be non-null, because intValue
         * is called on them.
         */
        public final Resource<SampleAttributes> toResource(Context context)
        {
            final Resource resource = new Resource<>();
            final RunSessionAttributes runSessionAttributes = new RunSessionAttributes();
            final WorkoutData data = new WorkoutData();
            resource.setId(sampleId);
            resource.setType(SampleType.RUN_SESSION.asString());
            runSessionAttributes.setSportTypeId(81);
            runSessionAttributes.setStartTime(startTimestamp);
            runSessionAttributes.setStartTimeTimezoneOffset(startTimestampZoneOffset);
            runSessionAttributes.setEndTime(endTimestamp);
            runSessionAttributes.setEndTimeTimezoneOffset(endTimestampZoneOffset);
            runSessionAttributes.setSubjectiveIntensity(subjectiveIntensity);
            runSessionAttributes.setLocationContext(locationContext);
            runSessionAttributes.setDuration(workoutDuration);
            runSessionAttributes.setVersion(version);
            runSessionAttributes.setCalories(calories);
            runSessionAttributes.setSubjectiveFeelingId(subjectiveFeeling);
            runSessionAttributes.setNotes(note);
            // The -1 "not deleted" marker is sent as a null deletedAt instead of the number.
            final Long deletedAtValue;
            if (deletedAt != -1L)
            {
                deletedAtValue = deletedAt;
            }
            else
            {
                deletedAtValue = null;
            }
            runSessionAttributes.setDeletedAt(deletedAtValue);
            runSessionAttributes.setPauseDuration(pauseDuration);
            data.setWorkoutType(type);
            data.setWorkoutId(genericId);
            // Zero or negative durations are left unset on the workout data rather than sent.
            if (warmupDuration.intValue() > 0)
            {
                data.setWarmupDuration(warmupDuration);
            }
            if (stretchingDuration.intValue() > 0)
            {
                data.setStretchingDuration(stretchingDuration);
            }

            // Loads the exercises once by rowId when none are held, and caches them. The loop
            // below expects a non-null list back.
            if (exercises == null)
            {
                exercises = WorkoutContentProviderManager.getInstance(context).getCompletedExercisesOfWorkout(rowId);
            }
            final List<CompletedExercise.Row> list = exercises;
            final List<Exercise> sampleExercises = new ArrayList<>();
            final Iterator<CompletedExercise.Row> iterator = list.iterator();
            while (iterator.hasNext())
            {
                sampleExercises.add(iterator.next().toExercise());
            }
            data.setExercises(sampleExercises);

            final WorkoutCreatorBodyPart.Row bodyPartRow = getBodyPart(context);
            if (bodyPartRow != null)
            {
                data.setBodyParts(bodyPartRow.toSample());
            }

            // The scheme row is copied field by field into a new WorkoutSchema: type, exercise
            // duration and pause duration.
            final WorkoutScheme.Row schemeRow = getScheme(context);
            if (schemeRow != null)
            {
                final WorkoutSchema workoutSchema = new WorkoutSchema();
                workoutSchema.setType(schemeRow.type);
                workoutSchema.setExerciseDuration(schemeRow.exerciseDuration);
                workoutSchema.setExercisePauseDuration(schemeRow.exercisePauseDuration);
                data.setWorkoutSchema(workoutSchema);
            }

            // Only the matching workout type gets a plan state. Its status id comes from
            // ResultsUtils.getTrainingPlanStatusId, not from the row's stored
            // trainingPlanStatusId, and genericId is sent as the plan id.
            if (type.equals(decode(new int[]{}, new byte[]{}).intern()))
            {
                final TrainingPlanState trainingPlanState = new TrainingPlanState();
                trainingPlanState.setTrainingPlanType(trainingPlanTopicId);
                trainingPlanState.setTrainingPlanId(genericId);
                trainingPlanState.setTrainingPlanStatusId(ResultsUtils.getTrainingPlanStatusId());
                trainingPlanState.setLevel(trainingPlanLevel);
                trainingPlanState.setWeek(trainingPlanWeek);
                trainingPlanState.setDay(trainingPlanDay);
                trainingPlanState.setDaysPerWeek(trainingPlanDaysPerWeek);
                runSessionAttributes.setCurrentTrainingPlanState(trainingPlanState);
            }

            runSessionAttributes.setWorkoutData(data);
            resource.setAttributes(runSessionAttributes);
            // Rebuilds the CREATION_APPLICATION relationship with a single application entry
            // holding appId. This mirrors how fromResource reads appId back.
            final Relationships relationships = new Relationships();
            final Relationship relationship = RelationshipType.CREATION_APPLICATION.toRelationship();
            final Data applicationData = new Data();
            applicationData.setId(appId);
            applicationData.setType(SampleType.APPLICATION.asString());
            relationship.setData(Collections.singletonList(applicationData));
            relationships.setRelationship(Collections.singletonMap(RelationshipType.CREATION_APPLICATION.getJsonKey(), relationship));
            resource.setRelationships(relationships);
            return resource;
        }

        /**
         * Queries the provider only while nothing is cached and the row has been stored. If the
         * lookup returns null, the next call queries again.
         */
        public final WorkoutScheme.Row getScheme(Context context)
        {
            if (scheme == null && rowId != null)
            {
                scheme = WorkoutContentProviderManager.getInstance(context).getWorkoutScheme(rowId);
            }
            return scheme;
        }

        /**
         * Same lazy, cached lookup as getScheme, for the row's body part selection.
         */
        public final WorkoutCreatorBodyPart.Row getBodyPart(Context context)
        {
            if (bodyPart == null && rowId != null)
            {
                bodyPart = WorkoutContentProviderManager.getInstance(context).getWorkoutCreatorBodyParts(rowId);
            }
            return bodyPart;
        }
    }
}
