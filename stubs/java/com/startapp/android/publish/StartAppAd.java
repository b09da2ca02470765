package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for StartApp's full-screen ads (ad service, not reachable here): no splash shows, and a
 * full-screen ad is a plain toast that says where it would be.
 */
public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void showAd(Context context) {
        Toast.makeText(context, "StartApp ad", Toast.LENGTH_SHORT).show();
    }
}
