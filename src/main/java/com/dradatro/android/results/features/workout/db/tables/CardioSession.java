/*
 * Describes the CardioSession table and builds its rows. Table gives the column names and a CREATE
 * TABLE statement with no indexes. Row is filled either from a Cursor or from a run-session
 * Resource plus the training week id the caller passes. The sportType column holds the value kept
 * in the sportTypeId field, and Row has no method that writes values back.
 */
package com.dradatro.android.results.features.workout.db.tables;

import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.util.AutoboxingUtil;

import java.util.Arrays;
import java.util.List;

public class CardioSession {
    public static class Table {
        public static final String[] columns = new String[]{
                "_id",
                "userId",
                "sportType",
                "startTimestamp",
                "duration",
                "trainingWeekResourceId"
        };

        public static String createTableSql() {
            TableCreateBuilder builder = new TableCreateBuilder("CardioSession")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("userId", "INTEGER", false, false, null)
                    .addColumn("sportType", "INTEGER", false, false, null)
                    .addColumn("startTimestamp", "INTEGER", false, false, null)
                    .addColumn("duration", "INTEGER", false, false, null)
                    .addColumn("trainingWeekResourceId", "TEXT", false, false, null);
            // Closes the column list opened by the builder.
            builder.sql.append(")");
            return builder.sql.toString();
        }

        public static List<String> createIndexes() {
            // The empty list is fixed-size, so callers cannot add indexes to it.
            return Arrays.asList();
        }
    }

    public static class Row {
        public Long rowId;
        public Long userId;
        public String trainingWeekResourceId;
        public Long startTimestamp;
        public Integer duration;
        public Integer sportTypeId;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            row.userId = cursor.getLong(cursor.getColumnIndex("userId"));
            // Reads the sportType column into sportTypeId; the names differ, so a rename must
            // change both.
            row.sportTypeId = cursor.getInt(cursor.getColumnIndex("sportType"));
            row.startTimestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"));
            row.duration = cursor.getInt(cursor.getColumnIndex("duration"));
            row.trainingWeekResourceId = cursor.getString(cursor.getColumnIndex("trainingWeekResourceId"));
            return row;
        }

        public static Row fromResource(Resource<?> resource, String trainingWeekResourceId) {
            Row row;
            // Any other sample type gives a null row; the attributes cast runs only for run
            // sessions.
            if (SampleType.parse(resource) != SampleType.RUN_SESSION) {
                row = null;
            } else {
                row = new Row();
                RunSessionAttributes runSessionAttributes = (RunSessionAttributes) resource
                        .getAttributes();
                // userId comes from the current user in ResultsUtils, not from the resource.
                row.userId = ResultsUtils.getUserId();
                row.trainingWeekResourceId = trainingWeekResourceId;
                // Each boxed attribute passes through unboxOrDefault with its primitive class,
                // long for the start time and int for duration and sport type.
                row.startTimestamp = AutoboxingUtil.unboxOrDefault(
                        runSessionAttributes.getStartTime(), long.class);
                row.duration = AutoboxingUtil.unboxOrDefault(runSessionAttributes.getDuration(), int.class);
                row.sportTypeId = AutoboxingUtil.unboxOrDefault(
                        runSessionAttributes.getSportTypeId(), int.class);
            }

            return row;
        }

        @Override
        public String toString() {
            return "startTimestamp: " + startTimestamp +
                    " - duration: " + duration +
                    " - trainingWeek: " + trainingWeekResourceId;
        }
    }
}
