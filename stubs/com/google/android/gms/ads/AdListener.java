/*
 * Stand-in for AdMob (not served; an ad service is not rebuilt): the members the app calls. No ad
 * ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
