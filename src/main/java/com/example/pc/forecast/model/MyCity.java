/*
 * Holds a saved city entry (URL, names, temperature text, weather resource text and a default
 * flag). It can be passed between Android components as a Parcel and turned into ContentValues for
 * a database row. The Parcel constructor must read fields in exactly the order that writeToParcel
 * writes them.
 */
package com.example.pc.forecast.model;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class MyCity implements Parcelable {

    private String url;
    private String city;
    private String country;
    private String temp;
    private String weather_res;
    private boolean isDefault;

    public MyCity(String url, String city, String country, String temp, String weather_res, boolean isDefault) {
        this.url = url;
        this.city = city;
        this.country = country;
        this.temp = temp;
        this.weather_res = weather_res;
        this.isDefault = isDefault;
    }

    /**
     * Reads fields back in writeToParcel order: five strings, then one byte, where any nonzero
     * byte means true.
     */
    protected MyCity(Parcel in) {
        url = in.readString();
        city = in.readString();
        country = in.readString();
        temp = in.readString();
        weather_res = in.readString();
        isDefault = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel. The
     * Parcelable contract requires this field name.
     */
    public static final Creator<MyCity> CREATOR = new Creator<MyCity>() {
        @Override
        public MyCity createFromParcel(Parcel in) {
            return new MyCity(in);
        }

        @Override
        public MyCity[] newArray(int size) {
            return new MyCity[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWeather_res() {
        return weather_res;
    }

    public void setWeather_res(String weather_res) {
        this.weather_res = weather_res;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    /**
     * Builds a row keyed by the column names url, city, country, temp, weather_res and is_default.
     * A null URL throws NullPointerException at the equals call.
     */
    public static ContentValues getContentValues(MyCity c) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", c.getUrl());
        contentValues.put("city", c.getCity());
        contentValues.put("country", c.getCountry());
        contentValues.put("temp", c.getTemp());
        contentValues.put("weather_res", c.getWeather_res());
        // is_default is not copied from the isDefault field but recomputed. It is true only when
        // the URL equals this exact string, so the value set through setDefault is not what gets
        // stored.
        contentValues.put("is_default", c.getUrl().equals("https://www.yahoo.com/news/weather/"));
        return contentValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(temp);
        dest.writeString(weather_res);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}
