/*
 * Defines the Photo table and its row, which records each workout photo's file, size, server ids,
 * text fields and two flags, isUploaded and isDownloaded. Rows come from the database through
 * fromCursor or from a photo Resource through fromResource. They return to the database through
 * toContentValues, which stores each flag as 1 or 0. Rows built from a resource start with both
 * flags true.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.photo.PhotoAttributes;

import java.util.Arrays;
import java.util.List;

public class Photo {

    public static class Table {

        /**
         * These names must match those in createTableSql, fromCursor and toContentValues; the
         * three are kept in step by hand.
         */
        public static final String[] columns = new String[]{
                "_id",
                "workoutSampleId",
                "photoSampleId",
                "photoId",
                "width",
                "height",
                "fileSize",
                "fileName",
                "timestamp",
                "isUploaded",
                "url",
                "description",
                "updatedAt",
                "isDownloaded"
        };

        /**
         * isUploaded and isDownloaded are the only columns given "0" as the last addColumn
         * argument; every other column passes null.
         */
        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder("Photo")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("workoutSampleId", "TEXT", false, false, null)
                    .addColumn("photoSampleId", "TEXT", false, false, null)
                    .addColumn("photoId", "INTEGER", false, false, null)
                    .addColumn("width", "INTEGER", false, false, null)
                    .addColumn("height", "INTEGER", false, false, null)
                    .addColumn("fileSize", "INTEGER", false, false, null)
                    .addColumn("fileName", "TEXT", false, false, null)
                    .addColumn("timestamp", "INTEGER", false, false, null)
                    .addColumn("isUploaded", "INTEGER", false, false, "0")
                    .addColumn("url", "TEXT", false, false, null)
                    .addColumn("description", "TEXT", false, false, null)
                    .addColumn("updatedAt", "TEXT", false, false, null)
                    .addColumn("isDownloaded", "INTEGER", false, false, "0");
            // Closes the column list the builder leaves open.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> createIndexes() {
            // Fixed-size empty list; the table has no extra indexes.
            return Arrays.asList();
        }
    }

    public static class Row {

        /**
         * Set only by fromCursor.
         */
        public Long rowId;
        public String workoutSampleId;
        public String photoSampleId;
        public Long photoId;
        public Integer width;
        public Integer height;
        public Integer fileSize;
        public String fileName;
        public Long timestamp;
        public Boolean isUploaded;
        public String url;
        public String description;
        public Long updatedAt;
        public Boolean isDownloaded;

        public static Row fromResource(Resource<?> resource, String workoutSampleId) {
            // A resource of any other sample type returns null, so callers must check the result.
            if (SampleType.parse(resource) != SampleType.PHOTO) {
                return null;
            }
            Row newInstance = new Row();
            PhotoAttributes attributes = (PhotoAttributes)resource.getAttributes();

            // Only the sample ids, url, description and updatedAt come from the resource; photoId,
            // size, file name and timestamp stay null.
            newInstance.workoutSampleId = workoutSampleId;
            newInstance.photoSampleId = resource.getId();
            newInstance.url = attributes.getUrl();
            newInstance.description = attributes.getDescription();
            newInstance.updatedAt = attributes.getUpdatedAt();
            // The row is built from a network resource, so both flags start true.
            newInstance.isDownloaded = true;
            newInstance.isUploaded = true;

            return newInstance;
        }

        public static Row fromCursor(Cursor cursor) {
            Row newInstance = new Row();
            // Every column is read by name, so the cursor must include each one listed in
            // Table.columns.
            newInstance.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            newInstance.workoutSampleId = cursor.getString(cursor.getColumnIndex("workoutSampleId"));
            newInstance.photoSampleId = cursor.getString(cursor.getColumnIndex("photoSampleId"));
            newInstance.photoId = cursor.getLong(cursor.getColumnIndex("photoId"));
            newInstance.width = cursor.getInt(cursor.getColumnIndex("width"));
            newInstance.height = cursor.getInt(cursor.getColumnIndex("height"));
            newInstance.fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
            newInstance.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            newInstance.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
            // Only the stored integer 1 reads as true; 0 or any other value reads as false.
            newInstance.isUploaded = cursor.getInt(cursor.getColumnIndex("isUploaded")) == 1;
            newInstance.url = cursor.getString(cursor.getColumnIndex("url"));
            newInstance.description = cursor.getString(cursor.getColumnIndex("description"));
            newInstance.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
            newInstance.isDownloaded = cursor.getInt(cursor.getColumnIndex("isDownloaded")) == 1;
            return newInstance;
        }

        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // _id is written only when known; rows from fromResource leave it out and the insert
            // does not set it.
            if (rowId != null) {
                values.put("_id", rowId);
            }
            values.put("workoutSampleId", workoutSampleId);
            values.put("photoSampleId", photoSampleId);
            values.put("photoId", photoId);
            values.put("width", width);
            values.put("height", height);
            values.put("fileSize", fileSize);
            values.put("fileName", fileName);
            values.put("timestamp", timestamp);
            // Both flags are unboxed here, so a Row with either flag null throws
            // NullPointerException; fromCursor and fromResource always set them.
            values.put("isUploaded", (isUploaded ? 1 : 0));
            values.put("url", url);
            values.put("description", description);
            values.put("updatedAt", updatedAt);
            values.put("isDownloaded", (isDownloaded ? 1 : 0));
            return values;
        }
    }
}
