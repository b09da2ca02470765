/*
 * Wraps two ad networks, AdMob and StartApp, behind static methods for splash, interstitial and
 * banner ads. init stores the context that every later call uses, so it must run first.
 * initFullAds then builds the one shared interstitial, which reloads itself after each close.
 * MODE_ADS is shared state: it starts on AdMob and switches to StartApp when an interstitial or a
 * banner fails to load, and nothing here switches it back. showFullAds shows an ad only on some
 * calls, counted by adsCount.
 */
package com.example.adshelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AdsHelper {

    /**
     * Counts every call to showFullAds, whether or not an ad appears.
     */
    public static int adsCount = 0;
    public static int MAX_ADS = 4;  // displays per 4 turns
    /**
     * Chooses which network showFullAds uses; it holds MODE_ADMOB or MODE_STARTAPP.
     */
    static int MODE_ADS = 0;
    static final int MODE_ADMOB = 0;
    static final int MODE_STARTAPP = 1;
    static InterstitialAd mInterstitialAd;
    static Context mContext;

    public static void init(Context context) {
        mContext = context;
        StartAppSDK.init(mContext, "YOUR_STARTAPP_APP_ID", true);
        MobileAds.initialize(mContext, mContext.getString(R.string.app_ad_unit_id));
    }

    public static void showSplashAds(Activity activity, Bundle savedInstanceState) {
        StartAppAd.showSplash(activity, savedInstanceState);
    }

    /**
     * Needs init to have run, since it reads mContext. The first load starts at the end, after the
     * listener is in place, so the listener sees that load's result.
     */
    public static void initFullAds() {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.full_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad as soon as one is dismissed, so a later showFullAds can find
                // it loaded.
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // From here on, interstitials go to StartApp.
                MODE_ADS = MODE_STARTAPP;
                Log.d("Thai", "Ads load failed " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        requestNewInterstitial();
    }

    private static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public static void showFullAds() {
        // MAX_ADS / 3 is integer division (4 / 3 = 1), and the count is taken before the
        // increment. So with MAX_ADS = 4, an ad is tried on the 2nd, 6th and 10th calls (counts 1,
        // 5 and 9).
        if (adsCount++ % MAX_ADS == MAX_ADS / 3) {
            switch (MODE_ADS) {
                case MODE_ADMOB:
                    // An AdMob ad that has not finished loading is skipped rather than waited for,
                    // and that call still counts.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    break;

                case MODE_STARTAPP:
                    StartAppAd.showAd(mContext);
                    break;
            }
        }
    }

    /**
     * Expects both view ids in the activity's layout. The AdMob banner is shown only once it
     * loads, and the StartApp banner view takes its place when loading fails.
     */
    public static void showBannerAds(Activity activity, int bannerID, int startAppBannerID) {
        final AdView mAdView = (AdView) activity.findViewById(bannerID);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
                activity.findViewById(startAppBannerID).setVisibility(View.GONE);
                Log.e("Thai", "Show ads ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.e("Thai", "Ads open");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("Thai", "Ads onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
                activity.findViewById(startAppBannerID).setVisibility(View.VISIBLE);
                Log.e("Thai", "error " + i);
                // A banner failure also switches interstitials to StartApp.
                MODE_ADS = MODE_STARTAPP;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.e("Thai", "Ads onAdLeftApplication");
            }
        });
        mAdView.loadAd(adRequest);
    }
}
