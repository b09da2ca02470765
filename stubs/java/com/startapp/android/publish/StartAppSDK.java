package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK (ad service, not reachable here): initializing does nothing.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
