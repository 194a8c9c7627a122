package com.ixtavik.gold.rate.india;

import android.app.Application;

import com.ixtavik.gold.rate.india.db.DatabaseHelper;
import com.squareup.otto.Bus;

/**
 * Holds the one event bus of the process and opens the database helper with the application
 * context, so later callers with any context get the same helper.
 */
public class GoldApplication extends Application {

    private static final Bus bus = new Bus();

    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHelper.getInstance(this);
    }

    public static Bus getBusInstance() {
        return bus;
    }
}
