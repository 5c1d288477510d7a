/*
 * Declares the app's Room database with the single testData table and hands out one shared
 * instance per process.
 */
package com.ixrazo.sanheapplication.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixrazo.sanheapplication.bean.TestData;
import com.ixrazo.sanheapplication.dao.TestDataDao;

/**
 * 应用的数据库，只有一张表 testData。
 */
@Database(entities = {TestData.class}, version = 1, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    private static final String DB_NAME = "sanhe_database.db";
    private static volatile MyDatabase instance;

    // synchronized makes concurrent first calls build only one database; the application context
    // is used so the instance keeps no activity alive.
    public static synchronized MyDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MyDatabase.class, DB_NAME).build();
        }
        return instance;
    }

    public abstract TestDataDao testDataDao();
}
