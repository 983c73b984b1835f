/*
 * Stand-in for AdMob (not served; an ad service is not rebuilt): the members the app calls. No ad
 * ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** The request goes nowhere: no ad fills, so the listener hears nothing. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never reached while isLoaded() is false. */
    public void show() {
    }
}
