/*
 * Stores one Context in a static field; each setContext call replaces it for every reader.
 */
package com.example.pc.forecast.utils;

import android.content.Context;

/**
 * Keeps the context that the widget's image work runs in.
 */
public class ImageUltils {
    public static Context context;

    public static void setContext(Context context) {
        ImageUltils.context = context;
    }
}
