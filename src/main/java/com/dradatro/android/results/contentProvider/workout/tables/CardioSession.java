/*
 * Maps cardio sessions between run session sample resources and rows of the "CardioSession" table.
 * fromRunSession builds a row from an incoming resource, tagging it with the current user and the
 * training week it belongs to. fromCursor reads a stored row back. Table supplies the column list
 * and the CREATE TABLE statement, and WorkoutFacade adds these to its schema along with an empty
 * index list.
 */
package com.dradatro.android.results.contentProvider.workout.tables;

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
    public CardioSession() {
    }

    /**
     * One stored session. rowId stays null for rows built from a resource, because only fromCursor
     * sets it.
     */
    public static class Row {
        public Long rowId;
        public Long userId;
        public Integer sportType;
        public Long startTimestamp;
        public Integer duration;
        public String trainingWeekResourceId;

        public Row() {
        }

        /**
         * Reads each column by name, converting the numeric columns to boxed values. The cursor
         * must be positioned on a row that includes all six columns.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.rowId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("_id")));
            row.userId = Long.valueOf(cursor.getLong(cursor.getColumnIndex("userId")));
            row.sportType = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("sportType")));
            row.startTimestamp = Long.valueOf(cursor.getLong(cursor.getColumnIndex("startTimestamp")));
            row.duration = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("duration")));
            row.trainingWeekResourceId = cursor.getString(cursor.getColumnIndex("trainingWeekResourceId"));
            return row;
        }


        /**
         * Returns null unless the resource is a RUN_SESSION sample. The caller supplies the
         * training week id, since the attributes do not provide it.
         */
        public static Row fromRunSession(Resource<?> resource, String trainingWeekResourceId) {
            if (SampleType.parse(resource) != SampleType.RUN_SESSION) {
                return null;
            } else {
                Row row = new Row();
                RunSessionAttributes runSessionAttributes = (RunSessionAttributes) resource.getAttributes();
                // The user id comes from ResultsUtils at conversion time, not from the resource,
                // so the row is tagged with whichever user is current then.
                row.userId = ResultsUtils.getUserId();
                row.trainingWeekResourceId = trainingWeekResourceId;
                // Start time, duration and sport type each go through AutoboxingUtil.orZero with
                // their primitive type before being stored.
                row.startTimestamp = AutoboxingUtil.orZero(runSessionAttributes.getStartTime(), Long.TYPE);
                row.duration = AutoboxingUtil.orZero(runSessionAttributes.getDuration(), Integer.TYPE);
                row.sportType = AutoboxingUtil.orZero(runSessionAttributes.getSportTypeId(), Integer.TYPE);
                return row;
            }
        }

        @Override
        public String toString() {
            // Gives, for example, "startTimestamp: 1000 - duration: 60 - trainingWeek: null" when
            // no week id was given.
            return "startTimestamp: "+startTimestamp+" - duration: "+duration+" - trainingWeek: "+trainingWeekResourceId;
        }
    }

    public static class Table {
        /**
         * Lists the columns in the same order as the CREATE TABLE statement.
         */
        public static final String[] columns = new String[]{"_id", "userId", "sportType", "startTimestamp", "duration", "trainingWeekResourceId"};

        public Table() {
        }

        public static String createTableStatement() {
            TableCreateBuilder tableCreateBuilder = new TableCreateBuilder("CardioSession");
            tableCreateBuilder.addColumn("_id", "INTEGER", true, true, null);
            tableCreateBuilder.addColumn("userId", "INTEGER", false, false, null);
            tableCreateBuilder.addColumn("sportType", "INTEGER", false, false, null);
            tableCreateBuilder.addColumn("startTimestamp", "INTEGER", false, false, null);
            tableCreateBuilder.addColumn("duration", "INTEGER", false, false, null);
            tableCreateBuilder.addColumn("trainingWeekResourceId", "TEXT", false, false, null);
            // Closes the column list that the builder leaves open.
            tableCreateBuilder.sql.append(")");
            return tableCreateBuilder.sql.toString();
        }

        public static List<String> createIndexStatements() {
            // Returns an empty list: this table has no indexes, and adding one here would make
            // WorkoutFacade include it.
            return Arrays.asList();
        }
    }
}
