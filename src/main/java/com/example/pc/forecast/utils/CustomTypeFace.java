/*
 * Loads Montserrat font files from the app assets into static Typeface fields on first request and
 * reuses them afterwards. It can also apply the regular face to every TextView inside a view tree.
 * setContext must run before any getter first loads a font.
 */
package com.example.pc.forecast.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CustomTypeFace {
    /**
     * Static context whose assets supply the font files; all getters share it.
     */
    public static Context context;

    public static void setContext(Context context) {
        CustomTypeFace.context = context;
    }

    // Fonts are loaded lazily on first use
    public static Typeface regular;
    public static Typeface medium;
    public static Typeface bold;
    public static Typeface extrabold;

    /**
     * Loads the file only while the field is null, so later calls return the same Typeface. The
     * other three getters follow the same pattern.
     */
    public static Typeface getRegularTf() {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.otf");
        }

        return regular;
    }

    public static Typeface getMediumTf() {
        if (medium == null) {
            medium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.otf");
        }

        return medium;
    }

    public static Typeface getBoldTf() {
        if (bold == null) {
            bold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.otf");
        }

        return bold;
    }

    public static Typeface getExtraBoldTf() {
        if (extrabold == null) {
            extrabold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-ExtraBold.otf");
        }

        return extrabold;
    }

    /**
     * Walks ViewGroup children depth-first and sets the regular face on TextView leaves. Each call
     * catches its own exceptions, so a failure on one view lets its siblings continue. The c
     * argument is only passed along and never used to load fonts.
     */
    public static void overrideFonts(final Context c, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(c, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(getRegularTf());
            }
        } catch (Exception e) {
        }
    }
}
