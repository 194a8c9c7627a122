/*
 * Shared app-wide values: a mutable static flag, integer codes that label network call outcomes,
 * and the text used when sharing the app.
 */
package com.ixtavik.gold.rate.india.helper;

public class Constants {
    /**
     * Not final and not synchronized, so any class can change it; it starts false.
     */
    public static boolean isServiceRunning;
    /*Network Constants*/
    public static final int SUCCESS = 1;
    public static final int SERVER_FAILURE = 0;
    public static final int NO_INTERNET = 2;
    public static final int FAILURE_RESPONSE = 3;
    public static final int INTERNAL_PROBLEM = 4;

    public static final String shareApp = "Hey !\nGold Rate in India app is strongly recommended to know about gold,silver price in india upto date.\n\n" +
            "Click below link to download..\n"+"https://play.google.com/store/apps/details?id=com.ixtavik.gold.rate.india";

}
