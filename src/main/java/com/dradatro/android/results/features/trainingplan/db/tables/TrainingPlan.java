/*
 * Maps stored training plans between the TrainingPlan table and a Row: fromCursor reads a row,
 * toContentValues writes one back, and toPlanData turns it into what the plan screens show. Flags
 * are kept as INTEGER columns and are read back as true only when the stored value is 1. The
 * static helpers look up string resources named from the plan id and a suffix, the plan's name
 * from the workout metadata, and the week of a stored TrainingPlanDay through the content
 * resolver.
 */
package com.dradatro.android.results.features.trainingplan.db.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanFacade;
import com.dradatro.android.results.features.main.plantab.model.PlanData;
import com.dradatro.android.results.features.main.plantab.model.PlanQuote;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.workoutmetadata.data.WorkoutMetaDataData;

import java.util.Arrays;
import java.util.List;

public class TrainingPlan {

    public static class Row {
        public String planId;
        public String planName;
        public String topicId;
        public Integer version;
        public Integer noOfWeeks;
        public String gender;
        public Boolean premiumOnly;
        public Boolean hasCardioGoal;
        public Boolean hasNutritionContent;
        public Boolean hasQuestionnaire;
        public Boolean hasFullDuration;
        /**
         * A plan imported from its metadata is offered; the plan lists only select available ones.
         */
        public Boolean isAvailable = Boolean.TRUE;

        /**
         * The cursor must sit on a row and include every column in Table.columns, since each index
         * is looked up by name. The boxed fields come back non-null because getInt yields a
         * primitive, and a flag is true only when the stored value is exactly 1.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.planId = cursor.getString(cursor.getColumnIndex(Table.ID));
            row.planName = cursor.getString(cursor.getColumnIndex(Table.NAME));
            row.topicId = cursor.getString(cursor.getColumnIndex(Table.TOPIC_ID));
            row.version = cursor.getInt(cursor.getColumnIndex(Table.VERSION));
            row.noOfWeeks = cursor.getInt(cursor.getColumnIndex(Table.NO_OF_WEEKS));
            row.gender = cursor.getString(cursor.getColumnIndex(Table.GENDER));
            row.premiumOnly = cursor.getInt(cursor.getColumnIndex(Table.PREMIUM_ONLY)) == 1;
            row.hasCardioGoal = cursor.getInt(cursor.getColumnIndex(Table.HAS_CARDIO_GOAL)) == 1;
            row.hasNutritionContent = cursor.getInt(cursor.getColumnIndex(Table.HAS_NUTRITION_CONTENT)) == 1;
            row.hasQuestionnaire = cursor.getInt(cursor.getColumnIndex(Table.HAS_QUESTIONNAIRE)) == 1;
            row.hasFullDuration = cursor.getInt(cursor.getColumnIndex(Table.HAS_FULL_DURATION)) == 1;
            row.isAvailable = cursor.getInt(cursor.getColumnIndex(Table.IS_AVAILABLE)) == 1;
            return row;
        }

        /**
         * Keys match Table's column names, and a null field is written as a null value. Boolean
         * flags go in as Boolean, which SQLite stores as 1 or 0, matching the == 1 test in
         * fromCursor.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put(Table.ID, planId);
            values.put(Table.NAME, planName);
            values.put(Table.TOPIC_ID, topicId);
            values.put(Table.VERSION, version);
            values.put(Table.NO_OF_WEEKS, noOfWeeks);
            values.put(Table.GENDER, gender);
            values.put(Table.PREMIUM_ONLY, premiumOnly);
            values.put(Table.HAS_CARDIO_GOAL, hasCardioGoal);
            values.put(Table.HAS_NUTRITION_CONTENT, hasNutritionContent);
            values.put(Table.HAS_QUESTIONNAIRE, hasQuestionnaire);
            values.put(Table.HAS_FULL_DURATION, hasFullDuration);
            values.put(Table.IS_AVAILABLE, isAvailable);
            return values;
        }

        /**
         * The string resource named by the plan id and the suffix, e.g. an option text of the
         * plan's questionnaire; 0 when the plan has none.
         */
        public static int getResourceId(Context context, String trainingPlanId, String suffix) {
            // The name is a plain concatenation looked up in the app's own package, e.g. id "p1"
            // and suffix "_q1" look up the string resource "p1_q1".
            return context.getResources().getIdentifier(trainingPlanId + suffix, "string", context.getPackageName());
        }

        /**
         * The string resource that describes the plan's workout of the given day, named by the plan
         * id and the day like the plan's other texts; 0 when the plan has none.
         */
        public static int getPlanWorkoutDescriptionRes(Context context, int day, String trainingPlanId) {
            // For day 3 of plan "p1" the name looked up is "p1_day3_description".
            return getResourceId(context, trainingPlanId, "_day" + day + "_description");
        }

        /**
         * The week of the plan that the stored training plan day belongs to; 0 when that day is not
         * stored.
         */
        public static int getTrainingWeekIndex(Context context, int trainingPlanDayId, String trainingPlanId) {
            // The query matches both the day's id and the plan id, so a day id from another plan
            // yields 0. Only the WEEK column is fetched, hence getInt(0) below.
            Cursor cursor = context.getContentResolver().query(TrainingPlanFacade.CONTENT_URI_TRAINING_PLAN_DAY,
                    new String[]{TrainingPlanDay.Table.WEEK},
                    TrainingPlanDay.Table.ID + "=? AND " + TrainingPlanDay.Table.TRAINING_PLAN_ID + "=?",
                    new String[]{String.valueOf(trainingPlanDayId), trainingPlanId}, null);
            // ContentResolver.query may return null, and that case is treated like no match.
            if (cursor == null) {
                return 0;
            }
            // Only the first matching row counts, and the finally block closes the cursor on every
            // path, including an exception from getInt.
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }

        /**
         * The plan's name is the training plan name of its id; the week is the one the caller shows
         * it for.
         */
        public static String getTrainingPlanName(Context context, int week, String trainingPlanId) {
            return WorkoutMetaDataData.trainingPlanMetaData.resolveOutputEntry(context, trainingPlanId).getName();
        }

        /**
         * What the plan screens show of this plan. A plan without a premiumOnly value counts as
         * premium-only, as its import does.
         */
        public PlanData toPlanData(Context context) {
            String title = getTrainingPlanName(context, 1, planId);
            // A missing week count becomes 0 so the plurals lookup still gets a quantity; e.g.
            // noOfWeeks 8 picks the plural form for 8 and formats 8 into it.
            int weeks = noOfWeeks != null ? noOfWeeks : 0;
            String duration = context.getResources().getQuantityString(R.plurals.training_plan_duration_weeks, weeks, weeks);
            // One placeholder quote with the default avatar and empty texts fills both quote slots
            // of the PlanData, and the duration string fills two of its fields.
            PlanQuote quote = new PlanQuote(R.drawable.avatar_default, "", "");
            return new PlanData(planId, title, duration, "", "", "", duration, R.drawable.img_training_plan_background,
                    quote, quote, premiumOnly == null || premiumOnly, "");
        }
    }

    /**
     * Changing a value here changes the column name in new tables, in Row's cursor lookups and in
     * its content values at once.
     */
    public static class Table {

        public static final String TABLE_NAME = "TrainingPlan";

        public static final String ID = "id";

        public static final String NAME = "name";

        public static final String TOPIC_ID = "topicId";

        public static final String VERSION = "version";

        public static final String NO_OF_WEEKS = "noOfWeeks";

        public static final String GENDER = "gender";

        public static final String PREMIUM_ONLY = "premiumOnly";

        public static final String HAS_CARDIO_GOAL = "hasCardioGoal";

        public static final String HAS_NUTRITION_CONTENT = "hasNutritionContent";

        public static final String HAS_QUESTIONNAIRE = "hasQuestionnaire";

        public static final String HAS_FULL_DURATION = "hasFullDuration";

        public static final String IS_AVAILABLE = "isAvailable";

        /**
         * Empty and fixed-size: the table has no extra indexes.
         */
        public static List<String> getIndexes() {
            return Arrays.asList();
        }

        /**
         * Listed in the same order as createTableSql adds the columns; a projection of this array
         * gives fromCursor every column it reads.
         */
        public static final String[] columns = {
                ID,
                NAME,
                TOPIC_ID,
                VERSION,
                NO_OF_WEEKS,
                GENDER,
                PREMIUM_ONLY,
                HAS_CARDIO_GOAL,
                HAS_NUTRITION_CONTENT,
                HAS_QUESTIONNAIRE,
                HAS_FULL_DURATION,
                IS_AVAILABLE,
        };

        /**
         * ID is added through addColumnDefinition with its extra arguments, while every other
         * column gets just a name and a SQL type. build() yields the finished statement string.
         */
        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME);
            builder.addColumnDefinition(ID, "TEXT", null, true, false);
            builder.addColumn(NAME, "TEXT");
            builder.addColumn(TOPIC_ID, "TEXT");
            builder.addColumn(VERSION, "INTEGER");
            builder.addColumn(NO_OF_WEEKS, "INTEGER");
            builder.addColumn(GENDER, "TEXT");
            builder.addColumn(PREMIUM_ONLY, "INTEGER");
            builder.addColumn(HAS_CARDIO_GOAL, "INTEGER");
            builder.addColumn(HAS_NUTRITION_CONTENT, "INTEGER");
            builder.addColumn(HAS_QUESTIONNAIRE, "INTEGER");
            builder.addColumn(HAS_FULL_DURATION, "INTEGER");
            builder.addColumn(IS_AVAILABLE, "INTEGER");
            // close the column list
            return builder.build();
        }
    }
}
