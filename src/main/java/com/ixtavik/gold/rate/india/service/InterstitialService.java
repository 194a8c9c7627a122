/*
 * Rotates three interstitial ads from a started service. Closing the first loads the second,
 * closing the second loads the third, and closing the third loads the first again, and each load
 * starts a cooldown. A start command shows the first loaded ad in slot order, but only when no
 * cooldown runs, and a single timer and flag serve all three slots. While the cooldown runs, the
 * timer broadcasts the remaining milliseconds every second, and a click on any ad logs an
 * analytics event.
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

public class InterstitialService extends Service {

    private static final String TAG = "BroadcastService";
    public static final String COUNTDOWN_BR= "in.ixtavik.app";
    /**
     * The cooldown after loading slot one is one second; slots two and three wait ten seconds.
     */
    private static final long COOLDOWN_MILLISECONDS1 = 1000;
    private static final long COOLDOWN_MILLISECONDS2 = 10000;
    private static final long COOLDOWN_MILLISECONDS3 = 10000;
    private CountDownTimer mCountDownTimer;
    private Button mRetryButton;
    private long mTimerMilliseconds;
    /**
     * Shared by all slots, so a cooldown started for one slot also blocks showing the other two.
     */
    private boolean mCooldownInProgress;
    private static FirebaseAnalytics firebaseAnalytics;
    Intent countdownBroadcast = new Intent(COUNTDOWN_BR);
    InterstitialAd mInterstitialAd1;
    InterstitialAd mInterstitialAd2;
    InterstitialAd mInterstitialAd3;
    InterstitialAd mInterstitialAd4;
    Bundle params;
    String inter_ad = "inter_ad";
    String inter_ad_opened = "inter_ad_opened";
    CountDownTimer cdt = null;

    @Override
    public void onCreate ( ) {
        super.onCreate ( );
        params = new Bundle();
        System.out.println("Starting Timer...");
        firebaseAnalytics= FirebaseAnalytics.getInstance(this);
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd2 = new InterstitialAd(this);

        mInterstitialAd3 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getString(R.string.Inter_Ad_interstitialads1));
        mInterstitialAd2.setAdUnitId(getString(R.string.Inter_Ad_interstitialads2));
        // The third slot uses the same ad unit resource as the first.
        mInterstitialAd3.setAdUnitId(getString(R.string.Inter_Ad_interstitialads1));
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing this ad moves the rotation on to slot two, whose load starts a
                // ten-second cooldown.
                loadSlot2();

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                pushFirebaseEvent();
            }

        });
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadSlot3();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                pushFirebaseEvent();
            }
        });
        mInterstitialAd3.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadSlot1();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                pushFirebaseEvent();
            }
        });

        // At creation only slot one is requested; the other slots are requested when the previous
        // slot's ad closes.
        loadSlot1();


    }
    public void pushFirebaseEvent() {
        Log.d("AD_INTER", "opened");
        params.putString(inter_ad, String.valueOf(System.currentTimeMillis()));
        firebaseAnalytics.logEvent(inter_ad_opened,params);

    }

    /**
     * Cancels the running timer first, so a new cooldown from any slot replaces the current one.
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
                // Prints the whole seconds left plus one, e.g. 9500 ms prints 10.
                System.out.println("Countdown seconds remaining: " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                mCooldownInProgress = false;
            }
        };
    }
    @Override
    public int onStartCommand ( Intent intent, int flags, int startId ) {
        // Tries the slots in order and shows at most one ad. With no cooldown, slot one not loaded
        // and slot two loaded, slot two is shown even if slot three is also loaded.
        if (!mCooldownInProgress && mInterstitialAd1.isLoaded()) {

            showInterstitial1();
        }
        else if (!mCooldownInProgress && mInterstitialAd2.isLoaded()) {

            showInterstitial2();
        }
        else if (!mCooldownInProgress && mInterstitialAd3.isLoaded()) {
            showInterstitial3();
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
    private void showInterstitial2() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (mInterstitialAd2 != null && mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadSlot2();
        }
    }

    private void showInterstitial3() {
        // Show the ad if it's ready. Otherwise toast and reload the ad.
        if (mInterstitialAd3 != null && mInterstitialAd3.isLoaded()) {
            mInterstitialAd3.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
            loadSlot3();
        }
    }

    private void loadSlot1() {

        if (!mInterstitialAd1.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd1.loadAd(adRequest);
        }
        startCooldown(COOLDOWN_MILLISECONDS1);
    }

    private void loadSlot2() {

        if (!mInterstitialAd2.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd2.loadAd(adRequest);
        }
        startCooldown(COOLDOWN_MILLISECONDS2);
    }

    private void loadSlot3() {

        if (!mInterstitialAd3.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd3.loadAd(adRequest);
        }
        startCooldown(COOLDOWN_MILLISECONDS3);
    }

    /**
     * Service has no onResume callback, so this runs only when called directly. It restarts the
     * cooldown with the time left; e.g. 4000 ms left gives a new four-second timer.
     */
    public void onResume(){
        if (mCooldownInProgress) {
            startCooldown(mTimerMilliseconds);
        }
    }
    public void onRestart() {
        loadSlot1();

    }
    /**
     * Cancelling leaves mCooldownInProgress true, so no ad shows until onResume or a slot load
     * starts a fresh timer that can finish.
     */
    public void onPause() {
        // Cancel the timer to prevent a memory leak.
        mCountDownTimer.cancel();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }
    /**
     * Sets the flag before the timer starts, so onStartCommand is blocked for the whole period.
     * mTimerMilliseconds keeps the last remaining time for onResume.
     */
    private void startCooldown(long milliseconds) {
        mCooldownInProgress = true;
        mTimerMilliseconds = milliseconds;

        createTimer(milliseconds);
        mCountDownTimer.start();
    }
    @Override
    public void onDestroy ( ) {
        super.onDestroy ( );
        mCountDownTimer.cancel();
        Log.i(TAG, "Timer cancelled");
    }

}
