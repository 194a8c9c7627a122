/*
 * Runs one interstitial ad from a started service. Creation loads the ad and starts a one-second
 * cooldown. A start command shows the ad only when it is loaded and no cooldown runs. Closing the
 * ad requests the next one and restarts the cooldown. While the cooldown runs, a timer broadcasts
 * the remaining milliseconds every second, and a click on the ad logs an analytics event.
 */
package com.ixtavik.gold.rate.india.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.ixtavik.gold.rate.india.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CounterAdService extends Service {

    /**
     * Action of the countdown broadcasts; receivers read the remaining milliseconds from the
     * "countdown" extra.
     */
    public static final String COUNTDOWN_BR= "in.ixtavik.app";
    private static final long COOLDOWN_MILLISECONDS1 = 1000;
    private CountDownTimer mCountDownTimer;
    private Button mRetryButton;
    private long mTimerMilliseconds;
    /**
     * True from startCooldown until the timer finishes; while it is true, onStartCommand shows no
     * ad.
     */
    private boolean mCooldownInProgress;
    private static FirebaseAnalytics firebaseAnalytics;
    Intent countdownBroadcast = new Intent(COUNTDOWN_BR);
    InterstitialAd mInterstitialAd1;
    Bundle params;
    String inter_ad = "inter_ad";
    String inter_ad_opened = "inter_ad_opened";

    /**
     * Cancels any running timer first, so each new cooldown replaces the old one instead of
     * running beside it.
     */
    private void createTimer(long milliseconds) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(milliseconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownBroadcast.putExtra("countdown", millisUntilFinished);
                sendBroadcast(countdownBroadcast);
                mTimerMilliseconds = millisUntilFinished;
                // Adds one to the whole seconds left: 999 ms prints 1 and 1000 ms prints 2.
                System.out.println("Countdown seconds remaining: " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                mCooldownInProgress = false;
            }
        };
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate ( ) {
        super.onCreate ( );
        params = new Bundle();
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        mInterstitialAd1 = new InterstitialAd(this);

        mInterstitialAd1.setAdUnitId(getString(R.string.Inter_Ad_interstitialads1));
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               // Closing the ad requests the next one and restarts the one-second cooldown, so a
               // new start command right after closing shows nothing.
               loadSlot1();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                pushFirebaseEvent();
            }
        });
        loadSlot1();


    }

    @Override
    public int onStartCommand ( Intent intent, int flags, int startId ) {
        // Both gates must pass. A start that arrives during the cooldown or before the ad loads
        // does nothing and is not queued.
        if (!mCooldownInProgress && mInterstitialAd1.isLoaded()) {

            showInterstitial1();
        }
        return super.onStartCommand ( intent, flags, startId );
    }
    private void showInterstitial1() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
            mInterstitialAd1.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadSlot1();
        }
    }

    public void pushFirebaseEvent() {
        Log.d("AD_INTER", "opened");
        // The same Bundle is reused, so each click overwrites the stored value with the current
        // epoch milliseconds before logging.
        params.putString(inter_ad, String.valueOf(System.currentTimeMillis()));
        firebaseAnalytics.logEvent(inter_ad_opened,params);

    }
    private void loadSlot1() {
        // Request a new ad if one isn't already loaded, and kick off the timer.
        if (!mInterstitialAd1.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd1.loadAd(adRequest);
        }
        // The cooldown starts whether or not a request was made, including when an ad is already
        // loaded.
        startCooldown(COOLDOWN_MILLISECONDS1);
    }
    private void startCooldown(long milliseconds) {
        mCooldownInProgress = true;
        mTimerMilliseconds = milliseconds;
        createTimer(milliseconds);
        mCountDownTimer.start();
    }
    @Override
    public void onDestroy ( ) {
        super.onDestroy ( );
        // The timer is non-null here because onCreate reaches startCooldown through loadSlot1.
        mCountDownTimer.cancel();
    }


}
