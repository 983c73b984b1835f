/*
 * Stand-in for AdMob (not served; an ad service is not rebuilt): the members the app calls. No ad
 * ever loads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
