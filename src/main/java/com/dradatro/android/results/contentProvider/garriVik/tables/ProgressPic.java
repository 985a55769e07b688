/*
 * Defines the SQLite schema of the ProgressPic table and the row object that carries data between
 * that table and the content provider. Table holds the column names, the projection array used by
 * queries, the CREATE TABLE text built with TableCreateBuilder and a unique index on resource_id.
 * Row.fromCursor reads one cursor row into a Row, turning integer 0/1 flags into booleans, and
 * toContentValues maps a Row back to column values for inserts and updates. Row extends
 * SyncableRow, whose sync fields (upload and local-update flags, resource id, lock version and
 * timestamps) are read and written with the picture's own fields.
 */
package com.dradatro.android.results.contentProvider.garriVik.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.results.contentProvider.SyncableRow;

import java.util.LinkedList;
import java.util.Locale;

public class ProgressPic {
    public static class Table {
        /**
         * Every query in ProgressPicContentProviderManager that builds rows passes this array, so
         * a column added to the table must also be listed here or fromCursor cannot find it.
         */
        public static final String[] columns = new String[]{Cols._id, Cols.isUploaded, Cols.isUpdatedLocal, Cols.resource_id, Cols.lockVersion, Cols.createdAt, Cols.updatedAt, Cols.updatedAtLocal, Cols.userId, Cols.width, Cols.height, Cols.url, Cols.userWeight, Cols.userBodyFat, Cols.isBeforePicture, Cols.isAfterPicture, Cols.takenAt, Cols.trainingWeekNumber, Cols.trainingWeekId, Cols.trainingPlanStatusId, Cols.isDeleted};

        public static class Cols {
            public static final String _id = "_id";
            public static final String createdAt = "createdAt";
            public static final String height = "height";
            public static final String isAfterPicture = "isAfterPicture";
            public static final String isBeforePicture = "isBeforePicture";
            public static final String isDeleted = "isDeleted";
            public static final String isUpdatedLocal = "isUpdatedLocal";
            public static final String isUploaded = "isUploaded";
            public static final String lockVersion = "lockVersion";
            public static final String resource_id = "resource_id";
            public static final String takenAt = "takenAt";
            public static final String trainingPlanStatusId = "trainingPlanStatusId";
            public static final String trainingWeekId = "trainingWeekId";
            public static final String trainingWeekNumber = "trainingWeekNumber";
            public static final String updatedAt = "updatedAt";
            public static final String updatedAtLocal = "updatedAtLocal";
            public static final String url = "url";
            public static final String userBodyFat = "userBodyFat";
            public static final String userId = "userId";
            public static final String userWeight = "userWeight";
            public static final String width = "width";
        }

        public static String createTableStatement() {
            // Defaults are given as SQL literal text. isUploaded and isUpdatedLocal default to -1,
            // so a freshly inserted row that omits them reads back as false for both, because
            // fromCursor treats only 1 as true.
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder("ProgressPic").addColumn(Cols._id, "INTEGER", true, true, null).addColumn(Cols.isUploaded, "INTEGER", false, false, "-1").addColumn(Cols.isUpdatedLocal, "INTEGER", false, false, "-1").addColumn(Cols.resource_id, "TEXT", false, false, null).addColumn(Cols.lockVersion, "INTEGER", false, false, null).addColumn(Cols.createdAt, "INTEGER", false, false, null).addColumn(Cols.updatedAt, "INTEGER", false, false, null).addColumn(Cols.updatedAtLocal, "INTEGER", false, false, null).addColumn(Cols.userId, "TEXT", false, false, null).addColumn(Cols.width, "INTEGER", false, false, "0").addColumn(Cols.height, "INTEGER", false, false, "0").addColumn(Cols.url, "TEXT", false, false, null).addColumn(Cols.isBeforePicture, "INTEGER", false, false, "0").addColumn(Cols.isAfterPicture, "INTEGER", false, false, "0").addColumn(Cols.userWeight, "INTEGER", false, false, "0").addColumn(Cols.userBodyFat, "REAL", false, false, "0").addColumn(Cols.takenAt, "INTEGER", false, false, "0").addColumn(Cols.trainingWeekNumber, "INTEGER", false, false, "0").addColumn(Cols.trainingWeekId, "TEXT", false, false, null).addColumn(Cols.trainingPlanStatusId, "TEXT", false, false, null).addColumn(Cols.isDeleted, "INTEGER", false, false, "0");
            // The builder leaves the column list open, so the closing parenthesis is appended here
            // before the text is returned.
            tableCreateBuilder.sql.append(")");
            return tableCreateBuilder.sql.toString();
        }

        public static LinkedList createIndexStatements() {
            LinkedList linkedList = new LinkedList();
            // This yields CREATE UNIQUE INDEX IF NOT EXISTS ProgressPic_1 ON ProgressPic
            // (resource_id);. It allows at most one row per resource_id, though SQLite lets
            // several NULL values coexist in a unique index, and IF NOT EXISTS lets the statement
            // run again without error.
            linkedList.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);", new Object[]{"ProgressPic_1", "ProgressPic", Cols.resource_id}));
            return linkedList;
        }
    }

    public static class Row extends SyncableRow {
        public Long id;
        public Integer width;
        public Integer height;
        public String url;
        public Boolean isBeforePicture;
        public Boolean isAfterPicture;
        public Float userWeight;
        public Float userBodyFat;
        public Long takenAt;
        public String trainingWeekId;
        public String trainingPlanStatusId;
        public Integer trainingWeekNumber;
        public Long userId;
        /**
         * Unlike the boxed fields above, which can be null when unset, isDeleted is a primitive
         * and starts as false.
         */
        public boolean isDeleted;

        /**
         * The cursor must already be on a row and contain every column read here. userId, stored
         * as TEXT, is read with getLong.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.id = cursor.getLong(cursor.getColumnIndex(Table.Cols._id));
            // Only the stored value 1 becomes true; the default -1 and 0 both read as false.
            row.isUploaded = cursor.getInt(cursor.getColumnIndex(Table.Cols.isUploaded)) == 1;
            row.isUpdatedLocal = cursor.getLong(cursor.getColumnIndex(Table.Cols.isUpdatedLocal)) == 1;
            row.resourceId = cursor.getString(cursor.getColumnIndex(Table.Cols.resource_id));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.Cols.trainingPlanStatusId));
            row.lockVersion = cursor.getLong(cursor.getColumnIndex(Table.Cols.lockVersion));
            row.createdAt = cursor.getLong(cursor.getColumnIndex(Table.Cols.createdAt));
            row.updatedAt = cursor.getLong(cursor.getColumnIndex(Table.Cols.updatedAt));
            row.updatedAtLocal = cursor.getLong(cursor.getColumnIndex(Table.Cols.updatedAtLocal));
            row.userId = cursor.getLong(cursor.getColumnIndex(Table.Cols.userId));
            row.width = cursor.getInt(cursor.getColumnIndex(Table.Cols.width));
            row.height = cursor.getInt(cursor.getColumnIndex(Table.Cols.height));
            row.url = cursor.getString(cursor.getColumnIndex(Table.Cols.url));
            row.isBeforePicture = cursor.getInt(cursor.getColumnIndex(Table.Cols.isBeforePicture)) == 1;
            row.isAfterPicture = cursor.getInt(cursor.getColumnIndex(Table.Cols.isAfterPicture)) == 1;
            // userWeight is declared INTEGER but read as a float, so a stored 80 becomes 80.0f.
            row.userWeight = cursor.getFloat(cursor.getColumnIndex(Table.Cols.userWeight));
            row.userBodyFat = cursor.getFloat(cursor.getColumnIndex(Table.Cols.userBodyFat));
            row.takenAt = cursor.getLong(cursor.getColumnIndex(Table.Cols.takenAt));
            row.trainingWeekNumber = cursor.getInt(cursor.getColumnIndex(Table.Cols.trainingWeekNumber));
            row.trainingWeekId = cursor.getString(cursor.getColumnIndex(Table.Cols.trainingWeekId));
            row.trainingPlanStatusId = cursor.getString(cursor.getColumnIndex(Table.Cols.trainingPlanStatusId));
            row.isDeleted = cursor.getInt(cursor.getColumnIndex(Table.Cols.isDeleted)) == 1;
            return row;
        }

        @Override
        public final ContentValues toContentValues() {
            ContentValues contentValues = new ContentValues();
            // The id is left out when null so that the table assigns one on insert.
            if (this.id != null) {
                contentValues.put(Table.Cols._id, this.id);
            }
            contentValues.put(Table.Cols.isUploaded, this.isUploaded);
            contentValues.put(Table.Cols.isUpdatedLocal, this.isUpdatedLocal);
            contentValues.put(Table.Cols.resource_id, this.resourceId);
            contentValues.put(Table.Cols.lockVersion, this.lockVersion);
            contentValues.put(Table.Cols.createdAt, this.createdAt);
            contentValues.put(Table.Cols.updatedAt, this.updatedAt);
            contentValues.put(Table.Cols.updatedAtLocal, this.updatedAtLocal);
            contentValues.put(Table.Cols.userId, this.userId);
            contentValues.put(Table.Cols.width, this.width);
            contentValues.put(Table.Cols.height, this.height);
            contentValues.put(Table.Cols.url, this.url);
            // Null and false both become 0 and true becomes 1, matching the integer values
            // fromCursor compares with 1; for example, an unset isBeforePicture is stored as 0.
            contentValues.put(Table.Cols.isBeforePicture, Integer.valueOf((this.isBeforePicture == null || !this.isBeforePicture.booleanValue()) ? 0 : 1));
            contentValues.put(Table.Cols.isAfterPicture, Integer.valueOf((this.isAfterPicture == null || !this.isAfterPicture.booleanValue()) ? 0 : 1));
            contentValues.put(Table.Cols.userWeight, this.userWeight);
            contentValues.put(Table.Cols.userBodyFat, this.userBodyFat);
            contentValues.put(Table.Cols.takenAt, this.takenAt);
            contentValues.put(Table.Cols.trainingWeekNumber, this.trainingWeekNumber);
            contentValues.put(Table.Cols.trainingWeekId, this.trainingWeekId);
            contentValues.put(Table.Cols.trainingPlanStatusId, this.trainingPlanStatusId);
            // isDeleted is put as a Boolean object rather than as the 0/1 Integer used for the two
            // picture flags above.
            contentValues.put(Table.Cols.isDeleted, Boolean.valueOf(this.isDeleted));
            return contentValues;
        }

        @Override
        public final Resource<? extends Attributes> toResource() {
            return null;
        }
    }
}
