// Replacement of React Native's AsyncStorage database (com.facebook.react.modules.storage), which the
// served react-android (0.71) no longer holds, written for this project from its callers: the
// "RKStorage" SQLite database that the JS AsyncStorage keeps its keys in, and its wipe.
package com.facebook.react.modules.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReactDatabaseSupplier extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "RKStorage";
    static final String TABLE_CATALYST = "catalystLocalStorage";
    private static final int DATABASE_VERSION = 1;

    private static ReactDatabaseSupplier instance;

    private final Context context;

    private ReactDatabaseSupplier(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized ReactDatabaseSupplier getInstance(Context context) {
        if (instance == null) {
            instance = new ReactDatabaseSupplier(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CATALYST + " (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATALYST);
        onCreate(db);
    }

    /**
     * Removes every stored key and closes the database; if the rows can't be removed, the database
     * file is deleted instead.
     */
    public synchronized void clearAndCloseDatabase() {
        try {
            getWritableDatabase().delete(TABLE_CATALYST, null, null);
            close();
        } catch (Exception e) {
            close();
            context.deleteDatabase(DATABASE_NAME);
        }
    }
}
