package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (ad service, not reachable here): callbacks that do nothing
 * unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
