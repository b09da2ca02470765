/*
 * setCountry stores the country under the key country; apply writes in the background, while
 * readers of the same preferences see the value at once.
 */
package com.example.sonpham.devteamuserlibrary.Utility;

import android.content.Context;

/**
 * Keeps what the backend tells about this device in the "devteam" preferences.
 */
public class ShareReferrentHelper {
    public static void setCountry(Context context, String country) {
        context.getSharedPreferences("devteam", Context.MODE_PRIVATE).edit().putString("country", country).apply();
    }
}
