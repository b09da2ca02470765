/*
 * Draws AppWidget through Robolectric and checks each ImageView by comparing its bitmap with one
 * that AppWidget.buildString renders for the expected text, so text, size and font must all match.
 * The tests cover three cases: a fresh cached page with unit changes and the clock alarm, a stale
 * cache replaced by a fetch, and a widget waiting for the app to load its default city.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.pc.forecast.widget.AppWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubserver.StubServer;

/**
 * Native graphics mode renders the bitmaps for real, so sameAs compares actual pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWidgetTest extends AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Whether an ImageView of the widget shows the text as AppWidget draws it (white, regular font). */
    static boolean shows(View widget, int id, String text, int width, int height, int size) {
        Bitmap expected = new AppWidget().buildString(text, width, height, Color.WHITE, size, CustomTypeFace.getRegularTf());
        return ((BitmapDrawable) ((ImageView) widget.findViewById(id)).getDrawable()).getBitmap().sameAs(expected);
    }

    static boolean showsCity(View widget, String city) {
        // The city is drawn in bold, and buildString takes one more argument for it than for the
        // other texts.
        Bitmap expected = new AppWidget().buildString(city, 250, 16, Color.WHITE, 16, CustomTypeFace.getBoldTf(), 1);
        return ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.txtCity)).getDrawable()).getBitmap().sameAs(expected);
    }

    void units(String temp, String wind) {
        // commit writes synchronously, so the next redraw reads these units.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("temp_unit", temp).putString("wind_unit", wind).commit();
    }

    void broadcast(String action) {
        app.sendBroadcast(new Intent(app, AppWidget.class).setAction(action));
        // A condition that holds at once runs a single 16 ms frame, which is enough for the
        // broadcast to be handled.
        waitFor(() -> true);
    }

    @Test
    public void cachedPageIsDrawnRedrawnOnSettingsAndTheClockTicks() {
        units("°F", "kmh");
        // A cached New York page one minute old is drawn without a fetch, as the unchanged request
        // count shows.
        WeatherPagesTest.cachePage(WeatherPagesTest.DEFAULT_URL, StubServer.CITIES.get(0), 60 * 1000);
        long fetches = requestsTo("/news/weather/");
        int id = widgets.createWidget(AppWidget.class, R.layout.widget_myapp);
        View view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.progressbar).getVisibility());
        assertTrue(showsCity(view, "NEW YORK"));
        assertTrue(shows(view, R.id.imgTemp, " 72º", 180, 90, 90));
        assertTrue(shows(view, R.id.imgMinMax, "64° | 78°", 80, 20, 20));
        assertTrue(shows(view, R.id.imgFeel, "74°F", 42, 14, 14));
        assertTrue(shows(view, R.id.imgWind, "16 kmh ", 48, 14, 14));
        assertTrue(shows(view, R.id.txtDayofWeek, new SimpleDateFormat("EEE", Locale.US).format(Calendar.getInstance().getTime()), 30, 14, 14));
        assertEquals(fetches, requestsTo("/news/weather/"));

        units("°C", "mph");
        broadcast(AppWidget.MY_WIDGET_RELOAD_SETTING_CHANGE);
        // The °C and mph numbers match the usual conversions: (72 − 32) × 5/9 ≈ 22.2 shows 22, 74
        // °F ≈ 23.3 shows 23, and 16 ÷ 1.609 ≈ 9.9 shows 10.
        assertTrue(shows(view, R.id.imgTemp, " 22º", 180, 90, 90));
        assertTrue(shows(view, R.id.imgFeel, "23°C", 42, 14, 14));
        assertTrue(shows(view, R.id.imgWind, "10 mph NW", 48, 14, 14));

        broadcast(AppWidget.MY_WIDGET_TIME_UPDATE_ACTION);
        Calendar now = Calendar.getInstance();
        assertTrue(shows(view, R.id.imgTime, new SimpleDateFormat("HH:mm", Locale.US).format(now.getTime()), 100, 35, 35));
        // The time tick redraws HH:mm and schedules the next alarm for the start of the next
        // minute. Both times are compared in whole seconds, so milliseconds don't matter.
        long next = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        now.add(Calendar.MINUTE, 1);
        now.set(Calendar.SECOND, 0);
        assertEquals(now.getTimeInMillis() / 1000, next / 1000);

        view.findViewById(R.id.full_container).performClick();
        // A click on the widget's full container starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleCacheIsDrawnThenReplacedByTheFetchedPageWithTheSameWindText() {
        units("°F", "kmh");
        // A London page 31 minutes old counts as stale: it is drawn first and then replaced once
        // the stub server's New York page is fetched.
        WeatherPagesTest.cachePage(WeatherPagesTest.DEFAULT_URL, StubServer.CITIES.get(1), 31 * 60 * 1000);
        int id = widgets.createWidget(AppWidget.class, R.layout.widget_myapp);
        View view = widgets.getViewFor(id);
        assertTrue(showsCity(view, "LONDON"));
        waitFor(() -> showsCity(widgets.getViewFor(id), "NEW YORK"));
        view = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.container).getVisibility());
        // The fetched page's wind text matches the cached one in the same units.
        assertTrue(shows(view, R.id.imgWind, "16 kmh ", 48, 14, 14));
    }

    @Test
    public void widgetWaitsOnItsProgressBarUntilTheAppLoadsTheDefaultCity() {
        int id = widgets.createWidget(AppWidget.class, R.layout.widget_myapp);
        // With no cached page, the widget shows only its progress bar.
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.container).getVisibility());

        // Starting the app and loading its page 0 gives the widget its default city, after which
        // the bar hides and the city is drawn.
        WeatherPagesTest.loadedPage(WeatherPagesTest.start(), 0);
        waitFor(() -> widgets.getViewFor(id).findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertTrue(showsCity(widgets.getViewFor(id), "NEW YORK"));
    }
}
