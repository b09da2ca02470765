/*
 * getDiviceInfo saves the package name, manufacturer, model, Android release and the locale's
 * country and language. getDeiveInfoFromSR returns everything in that preferences file as strings.
 */
package com.example.sonpham.devteamuserlibrary.DeviceInformation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Gathers this device's information into the "device_info" preferences and reads it back.
 */
public class DeviceName {
    private static final String DEVICE_INFO = "device_info";

    public static void getDiviceInfo(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        SharedPreferences.Editor editor = context.getSharedPreferences(DEVICE_INFO, Context.MODE_PRIVATE).edit();
        editor.putString("package", context.getPackageName());
        editor.putString("manufacturer", Build.MANUFACTURER);
        editor.putString("model", Build.MODEL);
        editor.putString("os_version", Build.VERSION.RELEASE);
        editor.putString("country", locale.getCountry());
        editor.putString("language", locale.getLanguage());
        // commit writes to disk before it returns.
        editor.commit();
    }

    public static HashMap<String, String> getDeiveInfoFromSR(Context context) {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(DEVICE_INFO, Context.MODE_PRIVATE).getAll().entrySet()) {
            // String.valueOf turns any stored type into text and a null value into "null"; an
            // empty file gives an empty map.
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return info;
    }
}
