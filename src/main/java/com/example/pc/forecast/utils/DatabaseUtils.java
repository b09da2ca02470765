/*
 * Opens or creates the named private database and makes sure the MyCity table exists.
 */
package com.example.pc.forecast.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's SQLite database. Table MyCity keeps its columns in the order the code reads by
 * index: url, city, country, temp, weather_res, is_default.
 */
public class DatabaseUtils {

    public static SQLiteDatabase initDatabase(Context context, String name) {
        SQLiteDatabase database = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets this run on every open, but it leaves an existing table's columns
        // unchanged.
        database.execSQL("CREATE TABLE IF NOT EXISTS MyCity (url TEXT, city TEXT, country TEXT, temp TEXT, weather_res TEXT, is_default INTEGER)");
        return database;
    }
}
