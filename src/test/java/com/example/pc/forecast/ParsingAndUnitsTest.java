/*
 * Plain unit tests, with no Android runner, for the page parser and the unit converters. The
 * parser reads a page the stub server generates for London, and every expected value comes from
 * that page. The converters turn the page's imperial values into the chosen units and round to
 * whole numbers. Unreadable input or an unknown unit gives 0 instead of an exception.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;

import com.example.pc.forecast.model.AccordionItem;
import com.example.pc.forecast.model.Detail;
import com.example.pc.forecast.model.Location;
import com.example.pc.forecast.model.TodayForecastItem;
import com.example.pc.forecast.utils.UnitConverterUtils;
import com.example.pc.forecast.utils.WeatherDataHTMLParser;

import java.util.ArrayList;

import org.junit.Test;

import stubserver.StubServer;

public class ParsingAndUnitsTest {

    @Test
    public void parserReadsEveryPartOfAServedPage() {
        WeatherDataHTMLParser parser = new WeatherDataHTMLParser(StubServer.page(StubServer.CITIES.get(1)));
        Location location = parser.getTempPannel();
        assertEquals("London", location.getCity());
        assertEquals("United Kingdom", location.getCountry());
        assertEquals("Rain", location.getDesc());
        assertEquals("12", location.getdesc_img_src());
        // High and low come back as bare numbers; the current temperature keeps its unit sign.
        assertEquals("61", location.getHigh_temp("°F"));
        assertEquals("50", location.getLow_temp("°F"));
        assertEquals("59°F", location.getCurrent_temp("°F"));

        assertEquals("16 mph SW", parser.getWind("mph", true));
        // The page's 16 mph becomes 26 kmh, since 16 × 1.609 ≈ 25.7 rounds up.
        assertEquals("26 kmh SW", parser.getWind("kmh", true));
        assertEquals("29.65 in", parser.getBarometer("inches"));
        assertEquals("5:43 AM", parser.getSunrise());
        assertEquals("8:21 PM", parser.getSunset());

        // The parser returns six hourly items and ten daily ones. Daily temperatures keep the
        // page's degree form with no unit letter.
        ArrayList<TodayForecastItem> hours = parser.getForecastTemp("°C");
        assertEquals(6, hours.size());
        assertEquals("12", hours.get(0).getImg_src());
        assertEquals("14°C", hours.get(0).getTemp());

        ArrayList<AccordionItem> days = parser.get10days();
        assertEquals(10, days.size());
        assertEquals("60°", days.get(0).getHigh_temp());
        assertEquals("49°", days.get(0).getLow_temp());
        assertEquals("12", days.get(0).getImg_src());

        Detail detail = parser.getDetail();
        assertEquals("57°", detail.getFeels_like());
        assertEquals("88%", detail.getHumidity());
        assertEquals("2", detail.getUv());
        assertEquals("6.0 miles", detail.getVisibility("mph"));
    }

    @Test
    public void temperatureConversion() {
        assertEquals(72, UnitConverterUtils.convert_temp_unit("72°", "°F"));
        // 72°F gives (72 − 32) × 5 / 9 ≈ 22.2, rounded to 22; −4°F gives exactly −20.
        assertEquals(22, UnitConverterUtils.convert_temp_unit("72°", "°C"));
        assertEquals(-20, UnitConverterUtils.convert_temp_unit("-4°", "°C"));
        // Text that does not parse and an unknown target unit both give 0.
        assertEquals(0, UnitConverterUtils.convert_temp_unit("n/a", "°C"));
        assertEquals(0, UnitConverterUtils.convert_temp_unit("72", "K"));

        Location location = new Location("a", "b", "78°", "64°", "72°", "c", "30");
        assertEquals("22°C", location.getCurrent_temp("°C"));
        assertEquals("22º", location.getCurent_temp_without_unit("°C"));
        // 78°F ≈ 25.6 rounds to 26 and 64°F ≈ 17.8 rounds to 18, so results round rather than
        // truncate.
        assertEquals("26", location.getHigh_temp("°C"));
        assertEquals("18", location.getLow_temp("°C"));
    }

    @Test
    public void windPressureAndVisibilityConversion() {
        // 10 mph ≈ 16.1 kmh and ≈ 4.47 m/s. With the flag false the direction is dropped, but the
        // trailing space stays.
        assertEquals("16 kmh NW", UnitConverterUtils.convert_wind_unit("10 mph NW", "kmh", true));
        assertEquals("4 ms NW", UnitConverterUtils.convert_wind_unit("10 mph NW", "ms", true));
        assertEquals("16 kmh ", UnitConverterUtils.convert_wind_unit("10 mph NW", "kmh", false));
        assertEquals("10 mph NW", UnitConverterUtils.convert_wind_unit("10 mph NW", "mph", false));
        // Text with no number reads as 0, and its words are kept in the direction's place.
        assertEquals("0 kmh calm", UnitConverterUtils.convert_wind_unit("calm", "kmh", true));

        // 29.92 in × 25.4 ≈ 760 mm and ≈ 101.3 kPa; "inches" returns the text unchanged.
        assertEquals("760 mm", UnitConverterUtils.convert_barometer_unit("29.92 in", "mm"));
        assertEquals("101 kPa", UnitConverterUtils.convert_barometer_unit("29.92 in", "kPa"));
        assertEquals("29.92 in", UnitConverterUtils.convert_barometer_unit("29.92 in", "inches"));

        Detail detail = new Detail(" 74° ", "60%", "10.5 mi", "5");
        // Feels-like is trimmed of surrounding spaces.
        assertEquals("74°", detail.getFeels_like());
        // Both metric wind units show visibility in km: 10.5 mi ≈ 16.9 km, rounded to 17. mph only
        // relabels the value as miles, and any other unit returns the stored text.
        assertEquals("17 km", detail.getVisibility("kmh"));
        assertEquals("17 km", detail.getVisibility("ms"));
        assertEquals("10.5 miles", detail.getVisibility("mph"));
        assertEquals("10.5 mi", detail.getVisibility("knots"));
    }
}
