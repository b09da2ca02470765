/*
 * Carries four text values, trimmed when built through the full constructor, and can rewrite the
 * stored visibility text as kilometres or miles depending on a wind unit code.
 */
package com.example.pc.forecast.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Detail
{
    private String feels_like;
    private String humidity;
    private String visibility;
    private String uv;

    public Detail() {}

    /**
     * Each argument is trimmed, so none may be null here; the setters store values untrimmed and
     * accept null.
     */
    public Detail(String feels_like, String humidity, String visibility, String uv)
    {
        this.feels_like = feels_like.trim();
        this.humidity = humidity.trim();
        this.visibility = visibility.trim();
        this.uv = uv.trim();
    }

    public String getFeels_like() {
        return feels_like;
    }

    public void setFeels_like(String feels_like) {
        this.feels_like = feels_like;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility(String wind_unit) {
        // Finds the first number in the text, with an optional decimal part, so "10.5 mi" yields
        // 10.5. Text without digits, or a unit other than the three handled, returns the stored
        // text unchanged.
        Pattern decimal_pattern = Pattern.compile("(?:\\d*\\.)?\\d+");
        Matcher matcher = decimal_pattern.matcher(this.visibility);
        if (matcher.find()) {
            Float visibility_number = Float.parseFloat(matcher.group(0));
            switch (wind_unit) {
                case "kmh":
                case "ms":
                    // The stored figure is treated as miles: 10.5 × 1.609344 = 16.898…, which
                    // rounds to 17 and gives "17 km". The mph branch keeps the float, so 10 prints
                    // as "10.0 miles".
                    long km_number = Math.round(visibility_number * 1.609344);
                    return km_number + " km";
                case "mph":
                    return visibility_number + " miles";
            }
        }
        return this.visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }
}
