/*
 * Describes the nutrition guide article table: its column names, its SQL create statement, and a
 * row type that converts to and from database values. Table gives the names and SQL, which the
 * facade gathers when creating the database. Row writes an article to ContentValues and rebuilds
 * one from a cursor positioned on a result row. The premium flag is stored as an INTEGER column.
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

public class NutritionGuide
{
    public static class Table
    {
        public static final String TABLE_NAME = "NutritionGuide";
        public static final String ID = "_id";
        public static final String CATEGORY = "category";
        public static final String NUMBER = "number";
        public static final String TITLE = "title";
        public static final String TEASER = "teaser";
        public static final String IMAGE_NAME = "imageName";
        public static final String PREMIUM_ONLY = "premiumOnly";
        /**
         * Lists the columns in table order, for use as a query projection.
         */
        public static final String[] COLUMNS = new String[]
                {
                        ID,
                        CATEGORY,
                        NUMBER,
                        TITLE,
                        TEASER,
                        IMAGE_NAME,
                        PREMIUM_ONLY
                };

        public static String getCreateStatement()
        {
            TableCreateBuilder builder = new TableCreateBuilder(TABLE_NAME);
            builder.addColumnDefinition(ID, "INTEGER", null, true, true);
            builder.addColumn(CATEGORY, "TEXT");
            builder.addColumn(NUMBER, "INTEGER");
            builder.addColumn(TITLE, "TEXT");
            builder.addColumn(TEASER, "TEXT");
            builder.addColumn(IMAGE_NAME, "TEXT");
            // Declared INTEGER because SQLite has no boolean type; Row reads it back as a number.
            builder.addColumn(PREMIUM_ONLY, "INTEGER");
            return builder.build();
        }

        public static List<String> getCreateIndexStatement()
        {
            // With no arguments, Arrays.asList returns an empty fixed-size list, so this table
            // declares no indexes.
            List<String> l = Arrays.asList();
            return l;
        }
    }

    public static class Row implements Serializable
    {
        public Long _id;
        public String category;
        /**
         * A primitive, so it is always written and defaults to 0 when never set.
         */
        public int number;
        public String title;
        public String teaser;
        public String imageName;
        /**
         * Boxed, so it may be null before a row is written; after fromCursor it is never null.
         */
        public Boolean premiumOnly;

        public ContentValues toContentValues()
        {
            ContentValues cv = new ContentValues();
            // When _id is null the key is left out entirely, so a new row is inserted without an
            // explicit id.
            if (_id != null)
            {
                cv.put(Table.ID, _id);
            }
            cv.put(Table.CATEGORY, category);
            cv.put(Table.NUMBER, number);
            cv.put(Table.TITLE, title);
            cv.put(Table.TEASER, teaser);
            cv.put(Table.IMAGE_NAME, imageName);
            // A null premiumOnly is still put, which writes a SQL NULL into the column.
            cv.put(Table.PREMIUM_ONLY, premiumOnly);
            return cv;
        }

        /**
         * Suppresses the lint warning that getColumnIndex may return -1; the cursor must include
         * every column read here.
         */
        @SuppressLint("Range")
        public static Row fromCursor(Cursor cursor)
        {
						Row row = new Row();
						row._id = a_2.m(cursor, Table.ID);
						row.category = cursor.getString(cursor.getColumnIndex(Table.CATEGORY));
						row.number = cursor.getInt(cursor.getColumnIndex(Table.NUMBER));
						row.title = cursor.getString(cursor.getColumnIndex(Table.TITLE));
						row.teaser = cursor.getString(cursor.getColumnIndex(Table.TEASER));
						row.imageName = cursor.getString(cursor.getColumnIndex(Table.IMAGE_NAME));
						// Any non-zero stored integer becomes true and 0 becomes false, so a
						// stored 1 reads back as true.
						row.premiumOnly = cursor.getInt(cursor.getColumnIndex(Table.PREMIUM_ONLY)) != 0;

            return row;
        }
    }
}
