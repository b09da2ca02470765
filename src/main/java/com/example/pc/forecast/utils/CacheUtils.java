/*
 * Stores and reads LocationCache objects as Gson JSON strings in the private "location_cache"
 * SharedPreferences file, with one entry per URL key.
 */
package com.example.pc.forecast.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.pc.forecast.model.LocationCache;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class CacheUtils {

    public static final String LOCATION_CACHE = "location_cache";

    /**
     * Thirty minutes in milliseconds: 1000 × 60 × 30 = 1,800,000.
     */
    public static final int CACHE_TIME = 1000 * 60 * 30;

    private Context context;

    public CacheUtils(Context context) {
        this.context = context;
    }

    public void saveCache(String url, LocationCache locationCache) {
        SharedPreferences preferences = context.getSharedPreferences(LOCATION_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        Gson gson = new Gson();
        // The key is the URL's String hashCode plus "_hash", so two URLs with equal hash codes
        // share one entry and overwrite each other. apply() writes in the background.
        editor.putString(url.hashCode() + "_hash", gson.toJson(locationCache));
        editor.apply();
    }

    public LocationCache getCache(String url) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();

        SharedPreferences preferences = context.getSharedPreferences(LOCATION_CACHE, Context.MODE_PRIVATE);
        String string_location = preferences.getString(url.hashCode() + "_hash", "");
        // A missing key yields the empty default, so null is returned for a URL that was never
        // saved.
        if (string_location.equals("")) {
            return null;
        } else {
            return gson.fromJson(parser.parse(string_location).getAsJsonObject(), LocationCache.class);
        }
    }
}
