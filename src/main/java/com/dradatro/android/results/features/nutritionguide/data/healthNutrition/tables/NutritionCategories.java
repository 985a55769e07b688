/*
 * Describes the nutrition category table: its column names, its SQL create statement, and a row
 * type that converts to and from database values. Table gives the names and SQL, which the facade
 * gathers when creating the database. Row writes a category to ContentValues for inserts and
 * rebuilds one from a cursor positioned on a result row.
 */
package com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import com.google.android.gms.internal.fitness.a_2;
import com.dradatro.android.common.util.TableCreateBuilder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class NutritionCategories
{

    public static class Table
    {

        public static final String TABLE_NAME = "NutritionCategories";
        public static final String ID = "_id";
        public static final String CATEGORY = "category";
        public static final String TEASER = "teaser";
        public static final String IMAGE_NAME = "imageName";
        /**
         * Lists the columns in table order, for use as a query projection.
         */
        public static final String[] COLUMNS = new String[]
                {
                        ID,
                        CATEGORY,
                        TEASER,
                        IMAGE_NAME
                };

        public static String getCreateStatement()
        {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME);
            builder.addColumnDefinition(ID, "INTEGER", null, true, true);
            builder.addColumn(CATEGORY, "TEXT");
            builder.addColumn(TEASER, "TEXT");
            builder.addColumn(IMAGE_NAME, "TEXT");
            return builder.build();
        }

        public static List<String> getCreateIndexStatement()
        {
            // With no arguments, Arrays.asList returns an empty fixed-size list, so this table
            // declares no indexes and the facade's addAll adds nothing.
            List<String> l = Arrays.asList();
            return l;
        }
    }

    /**
     * Serializable so a whole category can be passed between Android components, for example in an
     * Intent or Bundle.
     */
    public static class Row implements Serializable
    {
        public Long _id;
        public String category;
        public String teaser;
        public String imageName;

        public ContentValues toContentValues()
        {
            ContentValues cv = new ContentValues();
            // When _id is null the key is left out entirely rather than written as null, so a new
            // row is inserted without an explicit id.
            if (_id != null)
            {
                cv.put(Table.ID, _id);
            }
            // Text fields are put even when null, which writes a SQL NULL into that column.
            cv.put(Table.CATEGORY, category);
            cv.put(Table.TEASER, teaser);
            cv.put(Table.IMAGE_NAME, imageName);
            return cv;
        }

        /**
         * Suppresses the lint warning that getColumnIndex may return -1; the cursor must include
         * these columns for the reads to succeed.
         */
        @SuppressLint("Range")
        public static Row fromCursor(Cursor cursor)
        {
            Row row = new Row();
            row._id = a_2.m(cursor, Table.ID);
            row.category = cursor.getString(cursor.getColumnIndex(Table.CATEGORY));
            row.teaser = cursor.getString(cursor.getColumnIndex(Table.TEASER));
            row.imageName = cursor.getString(cursor.getColumnIndex(Table.IMAGE_NAME));

            return row;
        }
    }
}
