/*
 * Maps icon and background id strings to drawable resource ids through three lookup tables that
 * share the keys "0" to "47". Any other string falls back to the platform's ic_dialog_map
 * drawable. The returned ints are resource ids, not loaded images; the plain, black or background
 * set is chosen by which method is called.
 */
package com.example.pc.forecast.utils;

import com.example.pc.forecast.R;

public class MyResource
{
    /**
     * Matching uses exact string equality, so the id must be unpadded decimal text: "7" finds
     * ic07, while "07", " 7" or "7.0" fall through to the default. A null id throws
     * NullPointerException, because a switch on a String calls its hashCode.
     */
    public static int getWeatherResource(String icon_id)
    {
        // Each branch assigns exactly once before its break, so the single return below always has
        // a definite value.
        int resource;
        switch (icon_id)
        {
            // Single-digit ids map to zero-padded drawable names, for example "3" to ic03. The
            // padding exists only in the resource names, never in the keys.
            case "0":
                // R.drawable.ic00 is a generated int constant, so the lookup does no I/O and is
                // cheap to call for every list row.
                resource = R.drawable.ic00;
                break;
            case "1":
                resource = R.drawable.ic01;
                break;
            case "2":
                resource = R.drawable.ic02;
                break;
            case "3":
                resource = R.drawable.ic03;
                break;
            case "4":
                resource = R.drawable.ic04;
                break;
            case "5":
                resource = R.drawable.ic05;
                break;
            case "6":
                resource = R.drawable.ic06;
                break;
            case "7":
                resource = R.drawable.ic07;
                break;
            case "8":
                resource = R.drawable.ic08;
                break;
            case "9":
                resource = R.drawable.ic09;
                break;
            // From "10" on, the key digits and the name digits match, so a further icon needs one
            // new case, such as key "48" with drawable ic48.
            case "10":
                resource = R.drawable.ic10;
                break;
            case "11":
                resource = R.drawable.ic11;
                break;
            case "12":
                resource = R.drawable.ic12;
                break;
            case "13":
                resource = R.drawable.ic13;
                break;
            case "14":
                resource = R.drawable.ic14;
                break;
            case "15":
                resource = R.drawable.ic15;
                break;
            case "16":
                resource = R.drawable.ic16;
                break;
            case "17":
                resource = R.drawable.ic17;
                break;
            case "18":
                resource = R.drawable.ic18;
                break;
            case "19":
                resource = R.drawable.ic19;
                break;
            case "20":
                resource = R.drawable.ic20;
                break;
            case "21":
                resource = R.drawable.ic21;
                break;
            case "22":
                resource = R.drawable.ic22;
                break;
            case "23":
                // Example from the plain set: "23" matches here and yields ic23. The same id gives
                // ic23_black and bg_23 in the other two methods.
                resource = R.drawable.ic23;
                break;
            case "24":
                resource = R.drawable.ic24;
                break;
            case "25":
                resource = R.drawable.ic25;
                break;
            case "26":
                resource = R.drawable.ic26;
                break;
            case "27":
                resource = R.drawable.ic27;
                break;
            case "28":
                resource = R.drawable.ic28;
                break;
            case "29":
                resource = R.drawable.ic29;
                break;
            case "30":
                resource = R.drawable.ic30;
                break;
            case "31":
                resource = R.drawable.ic31;
                break;
            case "32":
                resource = R.drawable.ic32;
                break;
            case "33":
                resource = R.drawable.ic33;
                break;
            case "34":
                resource = R.drawable.ic34;
                break;
            case "35":
                resource = R.drawable.ic35;
                break;
            case "36":
                resource = R.drawable.ic36;
                break;
            case "37":
                resource = R.drawable.ic37;
                break;
            case "38":
                resource = R.drawable.ic38;
                break;
            case "39":
                resource = R.drawable.ic39;
                break;
            case "40":
                resource = R.drawable.ic40;
                break;
            case "41":
                resource = R.drawable.ic41;
                break;
            case "42":
                resource = R.drawable.ic42;
                break;
            case "43":
                resource = R.drawable.ic43;
                break;
            case "44":
                resource = R.drawable.ic44;
                break;
            case "45":
                resource = R.drawable.ic45;
                break;
            case "46":
                resource = R.drawable.ic46;
                break;
            case "47":
                // This is the last key handled; any larger number, such as "48", reaches the
                // default.
                resource = R.drawable.ic47;
                break;
            // The fallback comes from the Android framework's android.R, not the app's own R
            // class, so an unknown id still yields a valid resource instead of zero or an
            // exception.
            default:
                resource = android.R.drawable.ic_dialog_map;
                break;
        }
        // The result is never zero: every path assigns either an app or a framework drawable id.
        return resource;
    }

    /**
     * Uses the same key set and fallback as getWeatherResource, but each key maps to the _black
     * variant, for example "12" to ic12_black. Keep the two tables in step, because a key added to
     * only one of them gets the map fallback from the other.
     */
    public static int getWeatherResourceBlack(String icon_id)
    {
        // Declared without an initializer because every branch, including the default, sets it.
        int resource;
        // As in the plain set, a null id throws NullPointerException, and unknown or padded
        // strings such as "05" take the default branch.
        switch (icon_id)
        {
            // Key "0" maps to ic00_black, following the same zero-padding rule as the plain set.
            case "0":
                resource = R.drawable.ic00_black;
                break;
            case "1":
                resource = R.drawable.ic01_black;
                break;
            case "2":
                resource = R.drawable.ic02_black;
                break;
            case "3":
                resource = R.drawable.ic03_black;
                break;
            case "4":
                resource = R.drawable.ic04_black;
                break;
            case "5":
                resource = R.drawable.ic05_black;
                break;
            case "6":
                resource = R.drawable.ic06_black;
                break;
            case "7":
                resource = R.drawable.ic07_black;
                break;
            case "8":
                resource = R.drawable.ic08_black;
                break;
            case "9":
                resource = R.drawable.ic09_black;
                break;
            // Ids ten through forty-seven need no padding, for example "30" maps to ic30_black.
            case "10":
                resource = R.drawable.ic10_black;
                break;
            case "11":
                resource = R.drawable.ic11_black;
                break;
            case "12":
                resource = R.drawable.ic12_black;
                break;
            case "13":
                resource = R.drawable.ic13_black;
                break;
            case "14":
                resource = R.drawable.ic14_black;
                break;
            case "15":
                resource = R.drawable.ic15_black;
                break;
            case "16":
                resource = R.drawable.ic16_black;
                break;
            case "17":
                resource = R.drawable.ic17_black;
                break;
            case "18":
                resource = R.drawable.ic18_black;
                break;
            case "19":
                resource = R.drawable.ic19_black;
                break;
            case "20":
                resource = R.drawable.ic20_black;
                break;
            case "21":
                resource = R.drawable.ic21_black;
                break;
            case "22":
                // Worked lookup: "22" equals this key exactly, so ic22_black is assigned and the
                // break skips the remaining cases.
                resource = R.drawable.ic22_black;
                break;
            case "23":
                resource = R.drawable.ic23_black;
                break;
            case "24":
                resource = R.drawable.ic24_black;
                break;
            case "25":
                resource = R.drawable.ic25_black;
                break;
            case "26":
                resource = R.drawable.ic26_black;
                break;
            case "27":
                resource = R.drawable.ic27_black;
                break;
            case "28":
                resource = R.drawable.ic28_black;
                break;
            case "29":
                resource = R.drawable.ic29_black;
                break;
            case "30":
                resource = R.drawable.ic30_black;
                break;
            case "31":
                resource = R.drawable.ic31_black;
                break;
            case "32":
                resource = R.drawable.ic32_black;
                break;
            case "33":
                resource = R.drawable.ic33_black;
                break;
            case "34":
                resource = R.drawable.ic34_black;
                break;
            case "35":
                resource = R.drawable.ic35_black;
                break;
            case "36":
                resource = R.drawable.ic36_black;
                break;
            case "37":
                resource = R.drawable.ic37_black;
                break;
            case "38":
                resource = R.drawable.ic38_black;
                break;
            case "39":
                resource = R.drawable.ic39_black;
                break;
            case "40":
                resource = R.drawable.ic40_black;
                break;
            case "41":
                resource = R.drawable.ic41_black;
                break;
            case "42":
                resource = R.drawable.ic42_black;
                break;
            case "43":
                resource = R.drawable.ic43_black;
                break;
            case "44":
                resource = R.drawable.ic44_black;
                break;
            case "45":
                resource = R.drawable.ic45_black;
                break;
            case "46":
                resource = R.drawable.ic46_black;
                break;
            // This is the last black icon key, so the range matches the other two tables exactly.
            case "47":
                resource = R.drawable.ic47_black;
                break;
            // The fallback is the same framework map icon as in the plain set, not a black
            // variant.
            default:
                resource = android.R.drawable.ic_dialog_map;
                break;
        }
        return resource;
    }

    /**
     * Picks a background drawable named bg_NN, where NN is the id padded to two digits, for
     * example "4" to bg_04 and "41" to bg_41. The same exact-match and null rules apply as for the
     * icon tables.
     */
    public static int getBackgroundResource(String bg_id)
    {
        int resource;
        // The keys match the icon tables one for one, so any id the icon methods recognise is
        // recognised here too.
        switch (bg_id)
        {
            // Background names put an underscore before the digits, unlike ic00, so key "0"
            // resolves to bg_00.
            case "0":
                resource = R.drawable.bg_00;
                break;
            case "1":
                resource = R.drawable.bg_01;
                break;
            case "2":
                resource = R.drawable.bg_02;
                break;
            case "3":
                resource = R.drawable.bg_03;
                break;
            case "4":
                resource = R.drawable.bg_04;
                break;
            case "5":
                resource = R.drawable.bg_05;
                break;
            case "6":
                resource = R.drawable.bg_06;
                break;
            case "7":
                resource = R.drawable.bg_07;
                break;
            case "8":
                resource = R.drawable.bg_08;
                break;
            case "9":
                resource = R.drawable.bg_09;
                break;
            // Two-digit keys again map digit for digit, for example "10" to bg_10.
            case "10":
                resource = R.drawable.bg_10;
                break;
            case "11":
                resource = R.drawable.bg_11;
                break;
            case "12":
                resource = R.drawable.bg_12;
                break;
            case "13":
                resource = R.drawable.bg_13;
                break;
            case "14":
                resource = R.drawable.bg_14;
                break;
            case "15":
                resource = R.drawable.bg_15;
                break;
            case "16":
                resource = R.drawable.bg_16;
                break;
            case "17":
                resource = R.drawable.bg_17;
                break;
            case "18":
                resource = R.drawable.bg_18;
                break;
            case "19":
                resource = R.drawable.bg_19;
                break;
            case "20":
                resource = R.drawable.bg_20;
                break;
            case "21":
                resource = R.drawable.bg_21;
                break;
            case "22":
                resource = R.drawable.bg_22;
                break;
            case "23":
                resource = R.drawable.bg_23;
                break;
            case "24":
                resource = R.drawable.bg_24;
                break;
            case "25":
                resource = R.drawable.bg_25;
                break;
            case "26":
                resource = R.drawable.bg_26;
                break;
            case "27":
                resource = R.drawable.bg_27;
                break;
            case "28":
                resource = R.drawable.bg_28;
                break;
            case "29":
                resource = R.drawable.bg_29;
                break;
            case "30":
                resource = R.drawable.bg_30;
                break;
            case "31":
                resource = R.drawable.bg_31;
                break;
            case "32":
                resource = R.drawable.bg_32;
                break;
            case "33":
                resource = R.drawable.bg_33;
                break;
            case "34":
                resource = R.drawable.bg_34;
                break;
            case "35":
                // Example: "35" yields bg_35 here, ic35 from getWeatherResource and ic35_black
                // from getWeatherResourceBlack.
                resource = R.drawable.bg_35;
                break;
            case "36":
                resource = R.drawable.bg_36;
                break;
            case "37":
                resource = R.drawable.bg_37;
                break;
            case "38":
                resource = R.drawable.bg_38;
                break;
            case "39":
                resource = R.drawable.bg_39;
                break;
            case "40":
                resource = R.drawable.bg_40;
                break;
            case "41":
                resource = R.drawable.bg_41;
                break;
            case "42":
                resource = R.drawable.bg_42;
                break;
            case "43":
                resource = R.drawable.bg_43;
                break;
            case "44":
                resource = R.drawable.bg_44;
                break;
            case "45":
                resource = R.drawable.bg_45;
                break;
            case "46":
                resource = R.drawable.bg_46;
                break;
            // bg_47 is the last background, so any higher key falls to the default.
            case "47":
                resource = R.drawable.bg_47;
                break;
            // The fallback for backgrounds is not a bg_ drawable but the same framework resource
            // that the icon methods return for unknown ids.
            default:
                resource = android.R.drawable.ic_dialog_map;
                break;
        }
        return resource;
    }
}
