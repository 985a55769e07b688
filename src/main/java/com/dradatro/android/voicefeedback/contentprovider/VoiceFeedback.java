/*
 * Describes the VoiceFeedback table of downloadable and built-in voice languages. Table holds the
 * column names and builds the CREATE statement, and Row holds one row's values and converts them
 * from a Cursor and into ContentValues. The two flags and gender are stored as INTEGER, and
 * language ID, system name, version and speaker name as TEXT.
 */
package com.dradatro.android.voicefeedback.contentprovider;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.util.Arrays;
import java.util.List;

public class VoiceFeedback {
    public static class Table {

        public static final String GENDER = "gender";
        public static final String IS_AVAILABLE = "isAvailable";
        public static final String IS_BUILT_IN = "isBuiltIn";
        public static final String VERSION = "version";
        public static final String LANGUAGE_ID = "language";
        public static final String LANGUAGE_SYSTEM_ID = "systemLanguageName";
        public static final String NAME = "name";
        public static final String ID = "_ID";
        public static final String TABLE_NAME = "VoiceFeedback";

        /**
         * No indexes are defined for this table, so callers always get an empty list.
         */
        public static List<String> getCreateIndexStatements() {
            return Arrays.asList();
        }

        public static String getCreateStatement() {
            TableCreateBuilder b = new TableCreateBuilder(TABLE_NAME);
            // ID is the only column declared with addColumnDefinition and its extra arguments;
            // every other column is added by name and type alone.
            b.addColumnDefinition(ID, "INTEGER", null, true, true);
            b.addColumn(LANGUAGE_ID, "TEXT");
            b.addColumn(LANGUAGE_SYSTEM_ID, "TEXT");
            b.addColumn(IS_BUILT_IN, "INTEGER");
            b.addColumn(IS_AVAILABLE, "INTEGER");
            b.addColumn(VERSION, "TEXT");
            b.addColumn(NAME, "TEXT");
            b.addColumn(GENDER, "INTEGER");
            return b.build();
        }
    }

    public static class Row {

        /**
         * The flags stay as the stored INTEGER values rather than being turned into booleans.
         */
        public int isBuiltIn;
        public int isAvailable;
        public String version;

        public String languageId;
        public String languageSystemId;
        public String name;
        public int gender;

        /**
         * Boxed so that a row not yet in the table can have no ID; toContentValues then leaves the
         * ID column out.
         */
        public Long _id;

        public Row() {
        }

        public static Row fromCursor(Cursor c) {
            Row result = new Row();
            // getColumnIndex returns -1 for a missing column, and Math.max turns that into 0, so a
            // missing column reads column 0 instead of failing; every field below uses the same
            // clamp.
            result._id = c.getLong(Math.max(c.getColumnIndex(Table.ID), 0));
            result.languageId = c.getString(Math.max(c.getColumnIndex(Table.LANGUAGE_ID), 0));
            result.languageSystemId = c.getString(Math.max(c.getColumnIndex(Table.LANGUAGE_SYSTEM_ID), 0));
            result.isBuiltIn = c.getInt(Math.max(c.getColumnIndex(Table.IS_BUILT_IN), 0));
            result.isAvailable = c.getInt(Math.max(c.getColumnIndex(Table.IS_AVAILABLE), 0));
            result.version = c.getString(Math.max(c.getColumnIndex(Table.VERSION), 0));
            result.name = c.getString(Math.max(c.getColumnIndex(Table.NAME), 0));
            result.gender = c.getInt(Math.max(c.getColumnIndex(Table.GENDER), 0));
            return result;
        }

        /**
         * The boxed flag arguments are unboxed into int fields, so passing null throws
         * NullPointerException; _id stays null.
         */
        public Row(Integer isBuiltIn, Integer isAvailable, String version, String languageId, String languageSystemId, String name, int gender) {
            this.isBuiltIn = isBuiltIn;
            this.isAvailable = isAvailable;
            this.version = version;
            this.languageId = languageId;
            this.languageSystemId = languageSystemId;
            this.name = name;
            this.gender = gender;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            if (_id != null) {
                values.put(Table.ID, _id);
            }
            values.put(Table.LANGUAGE_ID, languageId);
            values.put(Table.LANGUAGE_SYSTEM_ID, languageSystemId);
            values.put(Table.IS_BUILT_IN, isBuiltIn);
            values.put(Table.IS_AVAILABLE, isAvailable);
            values.put(Table.VERSION, version);
            values.put(Table.NAME, name);
            values.put(Table.GENDER, gender);
            return values;
        }
    }
}
