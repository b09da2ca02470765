/*
 * Holds one entry of a daily list: a day label, an image source and high and low temperatures, all
 * kept as plain strings exactly as passed in, with no parsing or unit conversion. Build it fully
 * through the constructor, or start empty and fill it through the setters.
 */
package com.example.pc.forecast.model;

public class AccordionItem
{
    private String dayofweek, img_src, high_temp, low_temp;

    public AccordionItem() {}

    public AccordionItem(String dayofweek, String img_src, String high_temp, String low_temp)
    {
        this.dayofweek = dayofweek;
        this.img_src = img_src;
        this.high_temp = high_temp;
        this.low_temp = low_temp;
    }

    public String getDayofweek()
    {
        return dayofweek;
    }

    public void setDayofweek(String dayofweek)
    {
        this.dayofweek = dayofweek;
    }

    public String getImg_src()
    {
        return img_src;
    }

    public void setImg_src(String img_src)
    {
        this.img_src = img_src;
    }

    public String getHigh_temp() {
        return high_temp;
    }

    public void setHigh_temp(String high_temp) {
        this.high_temp = high_temp;
    }

    public String getLow_temp() {
        return low_temp;
    }

    public void setLow_temp(String low_temp) {
        this.low_temp = low_temp;
    }
}
