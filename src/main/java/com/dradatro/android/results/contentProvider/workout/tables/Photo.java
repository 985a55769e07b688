/*
 * Maps photo records between a database table, a network resource, and the ContentValues used for
 * writes. Table supplies the column list and the CREATE TABLE statement, in which isUploaded and
 * isDownloaded default to 0. Row reads a cursor row or a photo resource and writes itself back
 * out. The two flags are stored as 1 or 0 integers and read back as true only when equal to 1.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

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
     * Order matches the columns added in createTableSql.
     */
    public static final String[] columnNames = new String[] {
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
     * Returns a fixed-size empty list from Arrays.asList.
     */
    public static List<String> emptyColumnList() {
      return Arrays.asList(new String[0]);
    }

    /**
     * Only _id is passed true for both flags. isUploaded and isDownloaded are the only columns
     * given a default value, "0".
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
      // Completes the builder's accumulated SQL with a closing parenthesis before returning it.
      builder.sql.append(")");
      return builder.sql.toString();
    }
  }

  /**
   * Fields are boxed, so anything not set stays null. This matters in toContentValues, which
   * unboxes the two flags.
   */
  public static class Row {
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

    public static Row fromCursor(Cursor cursor) {
      Row row = new Row();
      row.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
      row.workoutSampleId = cursor.getString(cursor.getColumnIndex("workoutSampleId"));
      row.photoSampleId = cursor.getString(cursor.getColumnIndex("photoSampleId"));
      row.photoId = cursor.getLong(cursor.getColumnIndex("photoId"));
      row.width = cursor.getInt(cursor.getColumnIndex("width"));
      row.height = cursor.getInt(cursor.getColumnIndex("height"));
      row.fileSize = cursor.getInt(cursor.getColumnIndex("fileSize"));
      row.fileName = cursor.getString(cursor.getColumnIndex("fileName"));
      row.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
      // Only a stored 1 reads as true, so the column default 0 reads as false.
      row.isUploaded = 1 == cursor.getInt(cursor.getColumnIndex("isUploaded"));
      row.url = cursor.getString(cursor.getColumnIndex("url"));
      row.description = cursor.getString(cursor.getColumnIndex("description"));
      row.updatedAt = cursor.getLong(cursor.getColumnIndex("updatedAt"));
      row.isDownloaded = 1 == cursor.getInt(cursor.getColumnIndex("isDownloaded"));
      return row;
    }

    /**
     * Returns null for any resource whose parsed sample type is not PHOTO, so callers must check
     * the result. For a photo resource, only the sample ids, url, description and updatedAt are
     * filled in. rowId, photoId, size fields, fileName and timestamp stay null.
     */
    public static Row fromResource(Resource<?> resource, String workoutSampleId)
    {
      if (SampleType.parse(resource) != SampleType.PHOTO) {
        return null;
      }
      Row photo = new Row();
      // The cast relies on the PHOTO check above. Resources of that type are expected to carry
      // PhotoAttributes.
      PhotoAttributes attributes = (PhotoAttributes)resource.getAttributes();
      photo.workoutSampleId = workoutSampleId;
      photo.photoSampleId = resource.getId();
      photo.url = attributes.getUrl();
      photo.description = attributes.getDescription();
      photo.updatedAt = attributes.getUpdatedAt();
      // Both flags are set to true because the record is built from a resource.
      photo.isDownloaded = Boolean.valueOf(true);
      photo.isUploaded = Boolean.valueOf(true);
      return photo;
    }

    public final ContentValues toContentValues() {
      ContentValues contentValues = new ContentValues();
      if (this.rowId != null)
        contentValues.put("_id", this.rowId);
      contentValues.put("workoutSampleId", this.workoutSampleId);
      contentValues.put("photoSampleId", this.photoSampleId);
      contentValues.put("photoId", this.photoId);
      contentValues.put("width", this.width);
      contentValues.put("height", this.height);
      contentValues.put("fileSize", this.fileSize);
      contentValues.put("fileName", this.fileName);
      contentValues.put("timestamp", this.timestamp);
      // Both flags are unboxed and written as 1 or 0, so isUploaded and isDownloaded must be
      // non-null before this call. fromCursor and fromResource both set them.
      contentValues.put("isUploaded", Integer.valueOf(this.isUploaded.booleanValue() ? 1 : 0));
      contentValues.put("url", this.url);
      contentValues.put("description", this.description);
      contentValues.put("updatedAt", this.updatedAt);
      contentValues.put("isDownloaded", Integer.valueOf(this.isDownloaded.booleanValue() ? 1 : 0));
      return contentValues;
    }
  }
}
