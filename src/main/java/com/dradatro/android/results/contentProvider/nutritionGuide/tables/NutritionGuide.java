/*
 * Defines the NutritionGuide table's columns and creation SQL, along with Row, which converts one
 * guide between a cursor row and ContentValues using the same column names.
 */
package com.dradatro.android.results.contentProvider.nutritionGuide.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NutritionGuide {

    public static class Row implements Serializable {
        public String imageName;
        public Boolean premiumOnly;
        public String teaser;
        public String title;
        public int week;

        /**
         * Reads columns by name, so the cursor must include all five, as Table.columns does;
         * premiumOnly is stored as an integer, and any nonzero value becomes true.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row.week = cursor.getInt(cursor.getColumnIndex("week"));
            row.title = cursor.getString(cursor.getColumnIndex("title"));
            row.teaser = cursor.getString(cursor.getColumnIndex("teaser"));
            row.imageName = cursor.getString(cursor.getColumnIndex("imageName"));
            row.premiumOnly = Boolean.valueOf(cursor.getInt(cursor.getColumnIndex("premiumOnly")) != 0);
            return row;
        }

        public ContentValues toContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("week", Integer.valueOf(this.week));
            cv.put("title", this.title);
            cv.put("teaser", this.teaser);
            cv.put("imageName", this.imageName);
            cv.put("premiumOnly", this.premiumOnly);
            return cv;
        }
    }

    public static class Table {
        /**
         * The manager's queries use this as their projection; fromCursor looks columns up by name,
         * so their order does not matter.
         */
        public static final String[] columns = new String[]{"week", "title", "teaser", "imageName", "premiumOnly"};

        public static String getCreateTableSql() {
            return new TableCreateBuilder("NutritionGuide").addColumn("week", "INTEGER", true, false).addColumn("title", "TEXT").addColumn("teaser", "TEXT").addColumn("imageName", "TEXT").addColumn("premiumOnly", "INTEGER").build();
        }

        public static List<String> getCreateIndexSql() {
            // No indexes: an empty fixed-size list, which the facade copies into its own list.
            return Arrays.asList(new String[0]);
        }
    }
}
