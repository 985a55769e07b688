/*
 * Maps an application record between a network Resource, a Cursor row of the application table and
 * ContentValues for writing. Table holds the column names, the CREATE TABLE statement and a unique
 * index on appId; Row carries the values and keeps rowId only when it was read from the database.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class Application {
    public static class Table {
        public static final String[] columns = new String[]{
                "_id",
                "appId",
                "appKey",
                "appVersion",
                "appFeatureSet",
                "appBranch",
                "platform"
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder("application")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("appId", "TEXT", false, false, null)
                    .addColumn("appKey", "TEXT", false, false, null)
                    .addColumn("appVersion", "TEXT", false, false, null)
                    .addColumn("appFeatureSet", "TEXT", false, false, null)
                    .addColumn("appBranch", "TEXT", false, false, null)
                    .addColumn("platform", "TEXT", false, false, null);
            // Closes the column list the builder leaves open, so the returned string is the
            // complete CREATE TABLE statement.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> createIndexes() {
            List<String> indexes = new LinkedList<>();
            // The unique index lets the table hold at most one row per appId; Locale.US keeps the
            // formatted SQL free of locale-specific formatting.
            indexes.add(String.format(Locale.US, "CREATE UNIQUE INDEX IF NOT EXISTS %s ON %s (%s);",
                    "application_1",
                    "application",
                    "appId"));
            return indexes;
        }
    }

    public static class Row {

        /**
         * Null until the row has been read from the database.
         */
        public Long rowId;
        public String appId;
        public String appFeatureSet;
        public String appBranch;
        public String appKey;
        public String appVersion;
        public String platform;

        public static Row fromResource(Resource<?> resource) {
            // Any other sample type returns null, so callers must check; the attribute cast below
            // runs only after this test passes.
            if (SampleType.parse(resource) != SampleType.APPLICATION) {
                return null;
            }
            Row newInstance = new Row();
            // appId is the resource's own id, while the other fields come from its
            // ApplicationAttributes.
            newInstance.appId = resource.getId();
            ApplicationAttributes attributes = (ApplicationAttributes) resource.getAttributes();
            newInstance.appKey = attributes.getAppKey();
            newInstance.appVersion = attributes.getAppVersion();
            newInstance.appBranch = attributes.getAppBranch();
            newInstance.appFeatureSet = attributes.getAppFeatureSet();
            newInstance.platform = attributes.getPlatform();
            return newInstance;
        }

        public static Row fromCursor(Cursor cursor) {
            Row newInstance = new Row();
            // Columns are looked up by name, so the cursor's projection must contain every column
            // read here; Table.columns lists all of them.
            newInstance.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            newInstance.appId = cursor.getString(cursor.getColumnIndex("appId"));
            newInstance.appKey = cursor.getString(cursor.getColumnIndex("appKey"));
            newInstance.appVersion = cursor.getString(cursor.getColumnIndex("appVersion"));
            newInstance.appBranch = cursor.getString(cursor.getColumnIndex("appBranch"));
            newInstance.appFeatureSet = cursor.getString(cursor.getColumnIndex("appFeatureSet"));
            newInstance.platform = cursor.getString(cursor.getColumnIndex("platform"));
            return newInstance;
        }

        public final ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // Rows from fromResource have no rowId, so _id is left out of the values and the
            // insert does not set it.
            if (rowId != null) {
                values.put("_id", rowId);
            }
            values.put("appId", appId);
            values.put("appKey", appKey);
            values.put("appVersion", appVersion);
            values.put("appFeatureSet", appFeatureSet);
            values.put("appBranch", appBranch);
            values.put("platform", platform);
            return values;
        }
    }
}
