/*
 * Reads and writes a few user settings in SharedPreferences through static methods that each take
 * a Context. The city position and city name share the USER_DETAILS file, the first-launch flag
 * has its own file, and the history api string is in the API_HIS file under the key api. Each call
 * reopens its file, and writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package com.ixtavik.gold.rate.india.firebase;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    /**
     * Both fields are reassigned on every call, so they only refer to the file touched last and
     * carry no state between calls.
     */
    static SharedPreferences settings;
    static SharedPreferences.Editor editor;
    public static int NOTIFICATION_ID;

    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String PREFS_NAME = "USER_DETAILS";
    public static final String PREFS_POS = "city_pos";
    public static final String PREFS_CITY = "city_name";
    /**
     * This name serves both as the file name and as the key inside that file.
     */
    public static final String First_Time_Launch = "First_Time_Launch";
    public static final String API = "api";
    public static final String API_HIS = "API_HIS";

    public static void setPrefCityPos(Context context, String pos) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(PREFS_POS, pos);
        editor.apply();
    }

    public static void setFirst_Time_Launch(Context context, boolean isFirstTime) {
        settings = context.getSharedPreferences(First_Time_Launch, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean(First_Time_Launch, isFirstTime);
        editor.apply();
    }

    /**
     * Returns false until setFirst_Time_Launch has stored a value.
     */
    public static boolean getFirst_Time_Launch(Context context) {
        settings = context.getSharedPreferences(First_Time_Launch, Context.MODE_PRIVATE);
        return settings.getBoolean(First_Time_Launch, false);
    }

    public static void setPrefCityName(Context context, String name) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(PREFS_CITY, name);
        editor.apply();
    }

    public static void setHistoryAPI(Context context, String api) {
        settings = context.getSharedPreferences(API_HIS, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(API, api);
        editor.apply();
    }

    /**
     * Returns null when no history api has been stored.
     */
    public static String getHistoryAPI(Context context) {
        settings = context.getSharedPreferences(API_HIS, Context.MODE_PRIVATE);
        return settings.getString(API, null);
    }

    /**
     * The position is stored as a string, and null means none was saved.
     */
    public static String getPrefCityPos(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(PREFS_POS, null);
    }

    public static String getPrefCityName(Context context) {
        settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(PREFS_CITY, null);
    }

}
