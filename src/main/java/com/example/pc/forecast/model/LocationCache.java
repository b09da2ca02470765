/*
 * Holds the parts of one weather page together: location, details, the wind, sunrise, sunset and
 * barometer texts, and the today and accordion item lists. All are fixed at construction and
 * exposed through getters only, and the lists are kept by reference.
 */
package com.example.pc.forecast.model;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One parsed weather page as CacheUtils stores it, with the time it was made.
 */
public class LocationCache
{
    private Location location;
    private Detail detail;
    private String wind, sunrise, sunset, barometer;
    private ArrayList<TodayForecastItem> forecastItems;
    private ArrayList<AccordionItem> accordionItems;
    /**
     * Milliseconds since the epoch on the device clock, taken when the object is built rather than
     * when the data was fetched. AppWidgetTest treats a page one minute old as fresh and one 31
     * minutes old as needing a new fetch.
     */
    private long cacheTime;

    public LocationCache(Location location, Detail detail, String wind, String sunrise, String sunset, String barometer,
                         ArrayList<TodayForecastItem> forecastItems, ArrayList<AccordionItem> accordionItems)
    {
        this.location = location;
        this.detail = detail;
        this.wind = wind;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.barometer = barometer;
        this.forecastItems = forecastItems;
        this.accordionItems = accordionItems;
        this.cacheTime = Calendar.getInstance().getTimeInMillis();
    }

    public Location getLocation() {
        return location;
    }

    public Detail getDetail() {
        return detail;
    }

    public String getWind() {
        return wind;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getBarometer() {
        return barometer;
    }

    public ArrayList<TodayForecastItem> getForecastItems() {
        return forecastItems;
    }

    public ArrayList<AccordionItem> getAccordionItems() {
        return accordionItems;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
