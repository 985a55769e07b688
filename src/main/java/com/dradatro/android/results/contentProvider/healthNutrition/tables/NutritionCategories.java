/*
 * Holds the schema and row mapping for nutrition categories. Row converts between a cursor row or
 * ContentValues and plain fields, and Table supplies the column list and CREATE TABLE statement
 * used by the facade.
 */
package com.dradatro.android.results.contentProvider.healthNutrition.tables;

import android.content.ContentValues;
import android.database.Cursor;

import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NutritionCategories {

    public static class Row implements Serializable {

        public Long _id;
        public String category;
        public String teaser;
        public String imageName;

        /**
         * Each column is read by name, so the cursor must include all four, as the projection in
         * Table.columns does.
         */
        public static Row fromCursor(Cursor cursor) {
            Row row = new Row();
            row._id = cursor.getLong(cursor.getColumnIndex("_id"));
            row.category = cursor.getString(cursor.getColumnIndex("category"));
            row.teaser = cursor.getString(cursor.getColumnIndex("teaser"));
            row.imageName = cursor.getString(cursor.getColumnIndex("imageName"));
            return row;
        }

        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            // A null _id is left out of the values, so categories imported from JSON without ids
            // are inserted with no _id value of their own.
            if (_id != null) {
                values.put("_id", _id);
            }
            values.put("category", category);
            values.put("teaser", teaser);
            values.put("imageName", imageName);
            return values;
        }

    }

    public static class Table {

        public static final String[] columns = new String[]{"_id", "category", "teaser", "imageName"};

        public static String getCreateTableStatement() {
            TableCreateBuilder rawBuilder = new TableCreateBuilder("NutritionCategories")
                    .addColumn("_id", "INTEGER", true, true, null)
                    .addColumn("category", "TEXT", false, false,null)
                    .addColumn("teaser", "TEXT", false, false, null)
                    .addColumn("imageName", "TEXT", false, false, null)
            ;
            // The builder leaves the column list open, so the closing parenthesis is appended here
            // before the statement is returned.
            rawBuilder.sqlBuilder.append(")");
            return rawBuilder.sqlBuilder.toString();
        }

        public static List<String> getIndexStatements() {
            // This table has no indexes, so an empty fixed-size list is returned.
            return Arrays.asList();
        }

    }
}
