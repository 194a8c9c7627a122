/*
 * Holds the server endpoint strings and a lazily built, shared Retrofit client with long timeouts.
 * The endpoints are concatenated from serverUrl once, when the class loads, so assigning serverUrl
 * later changes only the base address of a client not yet built.
 */
package com.ixtavik.gold.rate.india.retrofit;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitURL {
    /**
     * The server address; the system property "rates.server" replaces it (e.g. a stand-in on this
     * machine), and every address below is built from it.
     */
    public static String serverUrl = System.getProperty("rates.server", "https://www.goldrates.example/");
    public static final String regDetails = serverUrl + "android-gold/user/register/";
    public static final String regToken = serverUrl + "android-gold/user/update/";
    public static final String updateUsage = serverUrl + "android-gold/user_track/";
    public static final String homeUrl = serverUrl + "android-gold/all-locations";
    /**
     * The download callback fills this shared list with the name of each city it receives.
     */
    public static final ArrayList<String> CITYARRAY = new ArrayList<String>();

    private static Retrofit retrofit = null;

    private static OkHttpClient okClient() {
        // Connect, write and read may each take up to ten minutes before the call fails.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
    }

    public static Retrofit getClient() {
        // The client is built on the first call and returned unchanged afterwards, so its base
        // address and timeouts are fixed from then on.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(okClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

}
