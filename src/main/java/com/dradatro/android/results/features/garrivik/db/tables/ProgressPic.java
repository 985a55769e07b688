/*
 * Maps progress pictures between SQLite rows and Java objects. Row holds one picture's fields plus
 * the sync fields it inherits; fromCursor reads a Row from the cursor's current position, and
 * toContentValues turns a Row back into insert or update values. Table names the table and its
 * columns, lists them for query projections and supplies the CREATE TABLE and index statements.
 * The column constants are the shared contract: a new column must be added to the constants,
 * columnNames, createTable, fromCursor and toContentValues together, or reads and writes drift
 * apart.
 */
package com.dradatro.android.results.features.garrivik.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.resources.domain.BaseResource;
import com.dradatro.android.results.sync.SyncableRow;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ProgressPic
{
    /**
     * One stored progress picture. resourceId, lockVersion, the timestamps and the two upload
     * flags are inherited from SyncableRow; the rest are declared here.
     */
    public static class Row extends SyncableRow
    {
        public Long rowId;
        public Long userId;
        public Integer width;
        public Integer height;
        public String url;
        public Boolean isBeforePicture;
        public Boolean isAfterPicture;
        public Float userWeight;
        public Float userBodyFat;
        public Long takenAt;
        public Integer trainingWeekNumber;
        public String trainingWeekId;
        public String trainingPlanStatusId;
        /**
         * This field is primitive, unlike the others, so it is false on a new Row.
         */
        public boolean isDeleted;


        /**
         * Leaves the boxed fields declared here null. toContentValues then writes nulls for them,
         * except the two picture flags, which become 0, and the id, which is left out.
         */
        public Row()
        {

        }

        /**
         * Reads the row the cursor currently points at. Every column is looked up by name, so the
         * projection must include all of them, as Table.columnNames does. Each boxed numeric field
         * is filled by autoboxing a primitive getter, so it is never null afterwards; only the
         * String fields can come back null.
         */
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex(Table.ID));
            // Flags are true only when the stored integer is exactly 1, so both the column default
            // of -1 and the value 0 read as false.
            row.isUploaded = cursor.getInt(cursor.getColumnIndex(Table.IS_UPLOADED)) == 1;
            row.isUpdatedLocal = cursor.getLong(cursor.getColumnIndex(Table.IS_UPDATED_LOCAL)) == 1;
            row.resourceId = cursor.getString(cursor.getColumnIndex(Table.RESOURCE_ID));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_PLAN_STATUS_ID));
            row.lockVersion = cursor.getLong(cursor.getColumnIndex(Table.LOCK_VERSION));
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.CREATED_AT));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.UPDATED_AT));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex(Table.UPDATED_AT_LOCAL));
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.USER_ID));
            row.width = cursor.getInt(cursor.getColumnIndex(Table.WIDTH));
            row.height = cursor.getInt(cursor.getColumnIndex(Table.HEIGHT));
            row.url = cursor.getString(cursor.getColumnIndex(Table.URL));
            row.isBeforePicture = cursor.getInt(cursor.getColumnIndex(Table.IS_BEFORE_PICTURE)) == 1;
            row.isAfterPicture = cursor.getInt(cursor.getColumnIndex(Table.IS_AFTER_PICTURE)) == 1;
            row.userWeight = cursor.getFloat(cursor.getColumnIndex(Table.USER_WEIGHT));
            row.userBodyFat = cursor.getFloat(cursor.getColumnIndex(Table.USER_BODYFAT));
            row.takenAt = cursor.getLong(cursor.getColumnIndex(Table.TAKEN_AT));
            row.trainingWeekNumber = cursor.getInt(cursor.getColumnIndex(Table.TRAINING_WEEK_NUMBER));
            row.trainingWeekId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_WEEK_ID));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.TRAINING_PLAN_STATUS_ID));
            row.isDeleted = cursor.getInt(cursor.getColumnIndex(Table.IS_DELETED)) == 1;
            return row;
        }

        /**
         * Builds the values for an insert or update, with one entry for each column in Table.
         */
        @Override
        public ContentValues toContentValues()
        {
            ContentValues cv = new ContentValues();
            // The id is only put when it is known, so a Row made with the no-argument constructor
            // leaves _id out of the values.
            if (rowId != null)
            {
                cv.put(ProgressPic.Table.ID, rowId);
            }
            cv.put(ProgressPic.Table.IS_UPLOADED, isUploaded);
            cv.put(ProgressPic.Table.IS_UPDATED_LOCAL, isUpdatedLocal);
            cv.put(Table.RESOURCE_ID, resourceId);
            cv.put(Table.LOCK_VERSION, lockVersion);
            cv.put(Table.CREATED_AT, createdAt);
            cv.put(Table.UPDATED_AT, updatedAt);
            cv.put(Table.UPDATED_AT_LOCAL, updatedAtLocal);
            cv.put(Table.USER_ID, userId);
            cv.put(Table.WIDTH, width);
            cv.put(Table.HEIGHT, height);
            cv.put(Table.URL, url);
            // The nullable picture flags collapse to 1 or 0, matching the equals-1 test in
            // fromCursor. For example, isBeforePicture null gives 0 and true gives 1.
            cv.put(Table.IS_BEFORE_PICTURE, (isBeforePicture != null && isBeforePicture) ? 1 : 0);
            cv.put(Table.IS_AFTER_PICTURE, (isAfterPicture != null && isAfterPicture) ? 1 : 0);
            cv.put(Table.USER_WEIGHT, userWeight);
            cv.put(Table.USER_BODYFAT, userBodyFat);
            cv.put(Table.TAKEN_AT, takenAt);
            cv.put(Table.TRAINING_WEEK_NUMBER, trainingWeekNumber);
            cv.put(Table.TRAINING_WEEK_ID, trainingWeekId);
            cv.put(Table.TRAINING_PLAN_STATUS_ID, trainingPlanStatusId);
            cv.put(Table.IS_DELETED, isDeleted);
            return cv;
        }

        @Override
        public BaseResource toDomainObject()
        {
            return null;
        }
    }

    /**
     * Schema of the ProgressPic table: the column name constants shared by Row, by queries and by
     * the SQL builders below.
     */
    public static class Table
    {
        public static final String TABLE_NAME = "ProgressPic";

        public static final String ID = "_id";
        public static final String IS_UPLOADED = "isUploaded";
        public static final String IS_UPDATED_LOCAL = "isUpdatedLocal";
        public static final String RESOURCE_ID = "resource_id";
        public static final String LOCK_VERSION = "lockVersion";
        public static final String CREATED_AT = "createdAt";
        public static final String UPDATED_AT = "updatedAt";
        public static final String UPDATED_AT_LOCAL = "updatedAtLocal";
        public static final String USER_ID = "userId";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String URL = "url";
        public static final String IS_BEFORE_PICTURE = "isBeforePicture";
        public static final String IS_AFTER_PICTURE = "isAfterPicture";
        public static final String USER_WEIGHT = "userWeight";
        public static final String USER_BODYFAT = "userBodyFat";
        public static final String TAKEN_AT = "takenAt";
        public static final String TRAINING_WEEK_NUMBER = "trainingWeekNumber";
        public static final String TRAINING_WEEK_ID = "trainingWeekId";
        public static final String TRAINING_PLAN_STATUS_ID = "trainingPlanStatusId";
        public static final String IS_DELETED = "isDeleted";

        /**
         * A projection holding all 21 column names, which covers every column fromCursor reads.
         * The order differs from createTable, which is harmless because fromCursor looks columns
         * up by name.
         */
        public static final String[] columnNames = {
                ID,
                IS_UPLOADED,
                IS_UPDATED_LOCAL,
                RESOURCE_ID,
                LOCK_VERSION,
                CREATED_AT,
                UPDATED_AT,
                UPDATED_AT_LOCAL,
                USER_ID,
                WIDTH,
                HEIGHT,
                URL,
                USER_WEIGHT,
                USER_BODYFAT,
                IS_BEFORE_PICTURE,
                IS_AFTER_PICTURE,
                TAKEN_AT,
                TRAINING_WEEK_NUMBER,
                TRAINING_WEEK_ID,
                TRAINING_PLAN_STATUS_ID,
                IS_DELETED
        };

        /**
         * Builds the CREATE TABLE statement one addColumn call at a time. ID is the only column
         * given true for both boolean arguments. Defaults are passed as strings: the two upload
         * flags default to -1, which fromCursor reads as false, and most numeric picture columns
         * default to 0.
         */
        public static String createTable()
        {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME)
                    .addColumn(ID, "INTEGER", true, true, null)
                    .addColumn(IS_UPLOADED, "INTEGER", false, false, String.valueOf(-1))
                    .addColumn(IS_UPDATED_LOCAL, "INTEGER", false, false, String.valueOf(-1))
                    .addColumn(RESOURCE_ID, "TEXT", false, false, null)
                    .addColumn(LOCK_VERSION, "INTEGER", false, false, null)
                    .addColumn(CREATED_AT, "INTEGER", false, false, null)
                    .addColumn(UPDATED_AT, "INTEGER", false, false, null)
                    .addColumn(UPDATED_AT_LOCAL, "INTEGER", false, false, null)
                    .addColumn(USER_ID, "TEXT", false, false, null)
                    .addColumn(WIDTH, "INTEGER", false, false, "0")
                    .addColumn(HEIGHT, "INTEGER", false, false, "0")
                    .addColumn(URL, "TEXT", false, false, null)
                    .addColumn(IS_BEFORE_PICTURE, "INTEGER", false, false, "0")
                    .addColumn(IS_AFTER_PICTURE, "INTEGER", false, false, "0")
                    .addColumn(USER_WEIGHT, "INTEGER", false, false, "0")
                    .addColumn(USER_BODYFAT, "REAL", false, false, "0")
                    .addColumn(TAKEN_AT, "INTEGER", false, false, "0")
                    .addColumn(TRAINING_WEEK_NUMBER, "INTEGER", false, false, "0")
                    .addColumn(TRAINING_WEEK_ID, "TEXT", false, false, null)
                    .addColumn(TRAINING_PLAN_STATUS_ID, "TEXT", false, false, null)
                    .addColumn(IS_DELETED, "INTEGER", false, false, "0");
            // The column list is closed by appending directly to the builder's sql buffer, so any
            // new column must go into the addColumn chain above this line.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        /**
         * Returns the index statements to run for this table, as a list holding one statement.
         */
        public static List<String> createIndexes()
        {
            List<String> result = new LinkedList<String>();
            // This formats to CREATE UNIQUE INDEX IF NOT EXISTS ProgressPic_1 ON ProgressPic
            // (resource_id);. The unique index makes a second row with the same non-null
            // resource_id conflict with the first. IF NOT EXISTS lets the statement run again
            // without error, and Locale.US keeps the formatting independent of the device locale.
            result.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", TABLE_NAME + "_1", TABLE_NAME, RESOURCE_ID));
            return result;
        }
    }
}
