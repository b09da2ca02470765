/*
 * Holds one time slot of a forecast: a time label, an image source and a temperature. All three
 * are plain strings stored exactly as given, with no conversion; build it fully or empty and fill
 * it through the setters.
 */
package com.example.pc.forecast.model;

public class TodayForecastItem
{
    private String time, img_src, temp;

    public TodayForecastItem() {}

    public TodayForecastItem(String time, String img_src, String temp) {
        this.time = time;
        this.img_src = img_src;
        this.temp = temp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }
}
