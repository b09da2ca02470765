/*
 * Parses one fetched weather page with Jsoup in the constructor and reads its sections out with
 * CSS selectors, one getter per section of the widget or screen. Wind, barometer and hourly
 * temperatures go through UnitConverterUtils with the caller's unit, and the other values are
 * returned as page text. Several getters pick results by position or with first(), so they depend
 * on the page having at least that many matching elements.
 */
package com.example.pc.forecast.utils;

import com.example.pc.forecast.model.AccordionItem;
import com.example.pc.forecast.model.Detail;
import com.example.pc.forecast.model.Location;
import com.example.pc.forecast.model.TodayForecastItem;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WeatherDataHTMLParser {

    /**
     * Parsed once; every getter queries it and none changes it.
     */
    private Document doc;

    public WeatherDataHTMLParser(String html) {
        doc = Jsoup.parse(html);
    }

    public String getWind(String wind_unit, boolean show_direction) {
        // text() joins the text of all matching paragraphs with spaces, which convert_wind_unit
        // then splits on.
        String default_wind_unit = doc.select(".wind p").text();
        return UnitConverterUtils.convert_wind_unit(default_wind_unit, wind_unit, show_direction);
    }

    public String getBarometer(String barometer_unit) {
        String barometer = doc.select(".barometric p").text();
        return UnitConverterUtils.convert_barometer_unit(barometer, barometer_unit);
    }

    /**
     * Span 0 of the sun-moon block is skipped: sunrise is the second span and sunset the third.
     */
    public String getSunrise() {
        return doc.select(".sun-moon span").get(1).text();
    }

    public String getSunset() {
        return doc.select(".sun-moon span").get(2).text();
    }

    public Location getTempPannel() {
        String city = doc.select(".city").text();
        String country = doc.select(".country").text();
        Elements temp_pannel = doc.select(".temperature");
        String desc = temp_pannel.select(".description").text();
        // The weather code is the data-code attribute of an image's ancestors; attr returns it
        // from the first element that has it, or an empty string.
        String desc_img = temp_pannel.select("img").parents().attr("data-code");
        Elements high_low_el = temp_pannel.select(".high-low span");
        String high = high_low_el.get(0).text();
        String low = high_low_el.get(1).text();
        // High, low and current temperature stay as page text here; callers pass a unit to the
        // Location getters.
        String current_temp = doc.select(".now span").first().text();
        return new Location(city, country, high, low, current_temp, desc, desc_img);
    }

    public ArrayList<TodayForecastItem> getForecastTemp(String temp_unit) {
        ArrayList<TodayForecastItem> todayForecast = new ArrayList<TodayForecastItem>();
        Elements hour_items = doc.select("ul.hourly li");
        for (Element el : hour_items) {
            String hour = el.select("span").first().text();
            Elements temp_cond = el.select(".temp-cond");
            String img_src = temp_cond.select("img").parents().attr("data-code");
            String temp = temp_cond.select("span").first().text();
            // Each hourly li gives its first span as the hour and the first span under .temp-cond
            // as the temperature, which is converted and has the unit appended, e.g. "72°" with °C
            // becomes "22°C".
            int convert_temp = UnitConverterUtils.convert_temp_unit(temp, temp_unit);
            TodayForecastItem todayForecastItem = new TodayForecastItem(hour, img_src, convert_temp + temp_unit);
            todayForecast.add(todayForecastItem);
        }
        return todayForecast;
    }

    public ArrayList<AccordionItem> get10days() {
        ArrayList<AccordionItem> accordionItems = new ArrayList<AccordionItem>();
        Elements ac = doc.select(".accordion .forecast-item");

        for (Element e : ac) {

            // The day name is the first span inside any div of the item; high and low come from
            // spans with those classes and are not converted.
            String dayofweek = e.select("div span").first().text();
            Elements spanElements = e.select("span");
            String img_src = spanElements.select("img").parents().attr("data-code");
            String high_temp = spanElements.select(".high").text();
            String low_temp = spanElements.select(".low").text();
            AccordionItem acd = new AccordionItem(dayofweek, img_src, high_temp, low_temp);
            accordionItems.add(acd);
        }
        return accordionItems;
    }

    public Detail getDetail() {
        // Rows are read by position: feels-like, humidity, visibility and UV in the first four li,
        // each value being the second div of its row.
        Elements detailList = doc.select(".detail ul.list li");
        String feel_like = detailList.get(0).select("div").get(1).text();
        String humidity = detailList.get(1).select("div").get(1).text();
        String visibility = detailList.get(2).select("div").get(1).text();
        String uv = detailList.get(3).select("div").get(1).text();
        return new Detail(feel_like, humidity, visibility, uv);
    }

}
