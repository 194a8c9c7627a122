/*
 * Opens the SQLite file goldrate.db through ORMLite and maps one table from ComponentEntity.
 * getInstance hands out a single helper that every caller shares.
 */
package com.ixtavik.gold.rate.india.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One helper for the process, created with the application context on the first call.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "goldrate.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Set once by getInstance and then kept for the life of the process.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so that two threads making the first call together still build only one helper;
     * keeping the application context means no activity is held by the helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ComponentEntity.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is wrapped and rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Any version change drops the table, ignoring errors because of the true flag, then recreates
     * it empty, so every stored row is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, ComponentEntity.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
