/* Stand-in for Google Mobile Ads (not served by any registry here): the ad callbacks, all no-ops. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
