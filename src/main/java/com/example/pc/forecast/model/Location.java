/*
 * Holds a place's name, country, description and image source, plus three temperatures stored as
 * raw strings. The temperature getters pass the raw value and a requested unit to
 * UnitConverterUtils.convert_temp_unit, then append a different suffix to each result.
 */
package com.example.pc.forecast.model;

import com.example.pc.forecast.utils.UnitConverterUtils;

public class Location
{
    private String city, country, high_temp, low_temp, current_temp, desc, desc_img_src;

    public Location() {}

    public Location(String city, String country, String high_temp, String low_temp,
                    String current_temp, String desc, String desc_img_src)
    {
        this.city = city;
        this.country = country;
        this.high_temp = high_temp;
        this.low_temp = low_temp;
        this.current_temp = current_temp;
        this.desc = desc;
        this.desc_img_src = desc_img_src;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getHigh_temp(String temp_unit)
    {
        // Appending "" turns the converter result into a String with no unit mark. The low
        // temperature getter works the same way.
        return UnitConverterUtils.convert_temp_unit(high_temp, temp_unit) + "";
    }

    public void setHigh_temp(String high_temp)
    {
        this.high_temp = high_temp;
    }

    public String getLow_temp(String temp_unit)
    {
        return UnitConverterUtils.convert_temp_unit(low_temp, temp_unit) + "";
    }

    public void setLow_temp(String low_temp)
    {
        this.low_temp = low_temp;
    }

    public String getCurrent_temp(String temp_unit)
    {
        // Unlike the high and low getters, this appends the unit argument itself, so the text
        // after the number is whatever code the caller passed.
        return UnitConverterUtils.convert_temp_unit(current_temp, temp_unit) + temp_unit;
    }

    public String getCurent_temp_without_unit(String temp_unit)
    {
        // Does the same conversion as the current temperature getter, but ends with the "º"
        // character instead of the unit code.
        return UnitConverterUtils.convert_temp_unit(current_temp, temp_unit) + "º";
    }

    public void setCurrent_temp(String current_temp) {
        this.current_temp = current_temp;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getdesc_img_src()
    {
        return desc_img_src;
    }

    public void setdesc_img_src(String desc_img_src)
    {
        this.desc_img_src = desc_img_src;
    }
}
