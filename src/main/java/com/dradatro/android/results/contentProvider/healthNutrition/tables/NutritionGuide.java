/*
 * Holds the schema and row mapping for nutrition guides, one row per category and week number. Row
 * converts between cursors or ContentValues and fields, and Table provides the column list and
 * CREATE TABLE statement for the facade.
 */
package com.dradatro.android.results.contentProvider.healthNutrition.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NutritionGuide {

    public static class Row implements Serializable {

        public Long _id;
        public String category;
        /**
         * Holds the week number that the manager matches with number=?; as a primitive it stays 0
         * when the JSON omits it.
         */
        public int number;
        public String title;
        public String teaser;
        public String imageName;
        /**
         * Boxed, so it can be null after JSON parsing, in which case toContentValues stores a
         * null.
         */
        public Boolean premiumOnly;

        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row._id = cursor.getLong(cursor.getColumnIndex("_id"));
            row.category = cursor.getString(cursor.getColumnIndex("category"));
            row.number = cursor.getInt(cursor.getColumnIndex("number"));
            row.title = cursor.getString(cursor.getColumnIndex("title"));
            row.teaser = cursor.getString(cursor.getColumnIndex("teaser"));
            row.imageName = cursor.getString(cursor.getColumnIndex("imageName"));
            // The value is stored as an INTEGER, so any non-zero value reads as true and 0 as
            // false; the field is never null once it is read from a cursor.
            row.premiumOnly = (cursor.getInt(cursor.getColumnIndex("premiumOnly"))) != 0;
            return row;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // A null _id is omitted, as in NutritionCategories.Row, so imported guides carry no
            // _id value of their own.
            if (_id != null) {
                values.put("_id", _id);
            }
            values.put("category", category);
            values.put("number", number);
            values.put("title", title);
            values.put("teaser", teaser);
            values.put("imageName", imageName);
            values.put("premiumOnly", premiumOnly);
            return values;
        }

    }

    public static class Table {

        public static final String[] columns = new String[]{"_id", "category", "number", "title", "teaser", "imageName", "premiumOnly"};

        public static String getCreateTableStatement() {
            TableCreateBuilder rawBuilder = new TableCreateBuilder("NutritionGuide")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("category", "TEXT", false, false,null)
                    .addColumn("number", "INTEGER", false, false, null)
                    .addColumn("title", "TEXT", false, false, null)
                    .addColumn("teaser", "TEXT", false, false, null)
                    .addColumn("imageName", "TEXT", false, false, null)
                    .addColumn("premiumOnly", "INTEGER", false, false, null);

            // Closes the column list that the builder leaves open.
            rawBuilder.sqlBuilder.append(")");
            return rawBuilder.sqlBuilder.toString();
        }

        public static List<String> getIndexStatements() {
            // This table has no indexes either, so the facade adds nothing for it.
            return Arrays.asList();
        }

    }
}
