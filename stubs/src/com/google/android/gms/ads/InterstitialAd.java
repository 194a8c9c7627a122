/*
 * Stand-in for Google Mobile Ads (not served by any registry here). There is no ad network: loadAd
 * loads at once and reports onAdLoaded; show() displays nothing and reports the ad closed at once,
 * so it must be loaded again. performClick() is what the ad host calls when the user taps the
 * shown ad: it reports onAdClicked.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void performClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
