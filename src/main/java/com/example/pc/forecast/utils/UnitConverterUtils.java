/*
 * Converts weather readings scraped as text into the units chosen in settings. Each method takes
 * the first number out of its input string, treats it as Fahrenheit, inches or mph, then scales
 * and rounds it. A unit with no case gives 0 for temperature and leaves barometer and wind text
 * unchanged.
 */
package com.example.pc.forecast.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnitConverterUtils {

    /**
     * Returns 0 when no number is found or the unit is neither °C nor °F, so callers can't tell
     * that from a real zero. Example: "72°" with °C gives (72-32)*5/9 = 22.2, rounded to 22.
     */
    public static int convert_temp_unit(String temp, String temp_unit) {
        int result = 0;
        // temp is default in Fahrenheit
        Pattern pattern = Pattern.compile("-?(?:\\d*\\.)?\\d+");
        Matcher matcher = pattern.matcher(temp);
        if (matcher.find()) {
            Float value = Float.parseFloat(matcher.group(0));
            switch (temp_unit) {
                case "°C":
                    Float celsius = (value - 32) * 5 / 9;
                    result = Math.round(celsius);
                    break;
                case "°F":
                    result = Math.round(value);
                    break;
            }
        }
        return result;
    }

    public static String convert_barometer_unit(String barometer, String barometer_unit) {
        // This pattern has no minus sign. Example: 30.1 gives 30.1*25.4 = 764.5, so "765 mm"; for
        // kPa 764.5/7.50061561303 ≈ 101.9, so "102 kPa".
        Pattern pattern = Pattern.compile("(?:\\d*\\.)?\\d+");
        Matcher matcher = pattern.matcher(barometer);
        if (matcher.find()) {
            Float value = Float.parseFloat(matcher.group(0));
            //Default unit in inches
            switch (barometer_unit) {
                case "mm":
                    double mm = value * 25.4;
                    barometer = Math.round(mm) + " mm";
                    break;
                case "kPa":
                    double kpa = value * 25.4 / 7.50061561303;
                    barometer = Math.round(kpa) + " kPa";
                    break;
            }
        }
        return barometer;
    }

    //return wind speed in the given unit, optionally with direction
    public static String convert_wind_unit(String wind, String wind_unit, boolean show_direction) {
        // default in : mph
        String[] default_unit = wind.split(" ");
        // get direction
        String direction = default_unit[default_unit.length - 1];
        // The first space-separated token must be the number; if it doesn't parse, the speed
        // becomes 0 rather than failing.
        Float value = 0.0f;
        try {
            value = Float.parseFloat(default_unit[0]);
        } catch (Exception e) {
            value = 0.0f;
        }
        // Example: "10 mph NW" with kmh gives 10*1.609344 = 16.09, so "16 kmh NW". Any other unit,
        // such as the mph default, returns the input unchanged, with its direction, whatever
        // show_direction says.
        switch (wind_unit) {
            case "ms":
                long ms = Math.round(value * 0.44704);
                wind = ms + " ms " + (show_direction == false ? "" : direction);
                break;
            case "kmh":
                long kmh = Math.round(value * 1.609344);
                wind = kmh + " kmh " + (show_direction == false ? "" : direction);
                break;
        }
        return wind;
    }
}
