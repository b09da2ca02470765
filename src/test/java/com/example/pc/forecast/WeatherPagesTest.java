/*
 * Tests the weather pages of the main activity: one pager page per MyCity row, in table order,
 * each filled from the stub server or from the page cache. Helpers seed rows and cache entries
 * before start builds the activity, which reads both when it is created. loadedPage waits until a
 * page's content is visible. The cache tests set the stored cache time directly to make an entry
 * fresh or stale. They count requests per path to prove whether the server was asked.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.adapter.ViewPagerAdapter;
import com.example.pc.forecast.fragment.HomeFragment;
import com.example.pc.forecast.fragment.TodayFragment;
import com.example.pc.forecast.model.LocationCache;
import com.example.pc.forecast.utils.CacheUtils;
import com.example.pc.forecast.utils.DatabaseUtils;
import com.example.pc.forecast.utils.WeatherDataHTMLParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherPagesTest extends AppTestBase {
    static final String DEFAULT_URL = "https://www.yahoo.com/news/weather/";
    static final String LONDON_URL = "https://weather.yahoo.com/united-kingdom/england/london-44418/";
    static final String TOKYO_URL = "https://weather.yahoo.com/japan/tokyo-prefecture/tokyo-1118370/";

    /**
     * Runs the activity through create, start and resume.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /**
     * The pager adapter hands back the fragment for a position; its view may not exist yet.
     */
    static TodayFragment page(MainActivity activity, int position) {
        return ((ViewPagerAdapter) pager(activity).getAdapter()).getItem(position);
    }

    /**
     * A page counts as loaded once its content container is visible; after a failed fetch with no
     * cache it never becomes visible.
     */
    static View loadedPage(MainActivity activity, int position) {
        final TodayFragment page = page(activity, position);
        waitFor(() -> page.getView() != null && page.getView().findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return page.getView();
    }

    /**
     * Inserts a bare row whose text fields are placeholders; only the URL and is_default, 1 for
     * the default city and 0 otherwise, matter to these tests.
     */
    static void addCity(String url, int isDefault) {
        SQLiteDatabase database = DatabaseUtils.initDatabase(RuntimeEnvironment.getApplication(), "weather.sqlite");
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("city", "n/a");
        values.put("country", "n/a");
        values.put("temp", "70");
        values.put("weather_res", "1");
        values.put("is_default", isDefault);
        database.insert("MyCity", null, values);
        database.close();
    }

    /**
     * Stores a cache entry under url, built from the given city's page in °F, mph and inches, even
     * when that city is not the one the URL names.
     */
    static void cachePage(String url, StubServer.City city, long age) {
        Context context = RuntimeEnvironment.getApplication();
        WeatherDataHTMLParser parser = new WeatherDataHTMLParser(StubServer.page(city));
        new CacheUtils(context).saveCache(url, new LocationCache(parser.getTempPannel(), parser.getDetail(),
                parser.getWind("mph", true), parser.getSunrise(), parser.getSunset(), parser.getBarometer("inches"),
                parser.getForecastTemp("°F"), parser.get10days()));
        SharedPreferences preferences = context.getSharedPreferences(CacheUtils.LOCATION_CACHE, Context.MODE_PRIVATE);
        // The entry is a JSON string kept under the URL's hashCode plus "_hash". Rewriting
        // cacheTime to now minus age ages it, e.g. 31 × 60 × 1000 ms makes it 31 minutes old.
        String key = url.hashCode() + "_hash";
        JsonObject json = JsonParser.parseString(preferences.getString(key, "")).getAsJsonObject();
        json.addProperty("cacheTime", System.currentTimeMillis() - age);
        preferences.edit().putString(key, json.toString()).commit();
    }

    @Test
    public void firstStartSeedsDefaultCityLoadsItsPageAndStoresIt() {
        // With an empty table the activity seeds the default city itself.
        MainActivity activity = start();
        View page = loadedPage(activity, 0);

        assertEquals("New York, United States", text(page, R.id.txtLocation));
        assertEquals("72°F", text(page, R.id.txtTemp));
        assertEquals("64", text(page, R.id.txtMinTemp));
        assertEquals("78", text(page, R.id.txtMaxTemp));
        assertEquals("Partly Cloudy", text(page, R.id.txtWeatherDesc));
        assertEquals("74°F", text(page, R.id.txtFeels));
        assertEquals("60%", text(page, R.id.txtHumidity));
        assertEquals("5", text(page, R.id.txtUv));
        assertEquals("10 mph NW", text(page, R.id.txtWind));
        assertEquals("10.0 miles", text(page, R.id.txtVisibility));
        assertEquals("29.92 in", text(page, R.id.txtBarometer));
        assertEquals("6:12 AM", text(page, R.id.txtSunrise));
        assertEquals("7:45 PM", text(page, R.id.txtSunset));
        assertEquals(R.drawable.ic30, shadowOf(((android.widget.ImageView) page.findViewById(R.id.imgWeather)).getDrawable()).getCreatedFromResId());

        SQLiteDatabase database = DatabaseUtils.initDatabase(activity, "weather.sqlite");
        Cursor cursor = database.rawQuery("SELECT * FROM MyCity", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Columns are read by index: url, city, country, temp, the weather code, then is_default.
        assertEquals(DEFAULT_URL, cursor.getString(0));
        assertEquals("New York", cursor.getString(1));
        assertEquals("United States", cursor.getString(2));
        assertEquals("72°F", cursor.getString(3));
        assertEquals("30", cursor.getString(4));
        assertEquals(1, cursor.getInt(5));
        database.close();
        assertNotNull(new CacheUtils(activity).getCache(DEFAULT_URL));
    }

    @Test
    public void unitsFromSettingShapeThePage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("temp_unit", "°C").putString("wind_unit", "kmh").putString("pressure_unit", "mm").commit();
        View page = loadedPage(start(), 0);

        assertEquals("22°C", text(page, R.id.txtTemp));
        assertEquals("18", text(page, R.id.txtMinTemp));
        assertEquals("26", text(page, R.id.txtMaxTemp));
        // Feels-like 74°F → 23.3 → 23°C, and 10 mi visibility → 16.1 → 16 km.
        assertEquals("23°C", text(page, R.id.txtFeels));
        assertEquals("16 kmh NW", text(page, R.id.txtWind));
        assertEquals("16 km", text(page, R.id.txtVisibility));
        assertEquals("760 mm", text(page, R.id.txtBarometer));
    }

    @Test
    public void tabsSwitchBetweenHoursAndSevenDays() {
        MainActivity activity = start();
        View page = loadedPage(activity, 0);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rcvTodayFragment);
        assertEquals(6, list.getAdapter().getItemCount());

        page.findViewById(R.id.txtTabWeek).performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(7, list.getAdapter().getItemCount());
        // Seven-day rows show low/high with the unit.
        assertEquals("63/77°F", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtTemp));

        // The today tab restores six rows; the fragment's switch called with 1 then selects the
        // week, just as the tab does.
        page.findViewById(R.id.txtTabToday).performClick();
        assertEquals(6, list.getAdapter().getItemCount());

        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).switch_tab_today_week(1);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void freshCacheShowsWithoutARequest() {
        // A London page is cached under the default URL, one minute old. London on screen proves
        // the cache was used, and the unchanged request count proves there was no fetch.
        cachePage(DEFAULT_URL, StubServer.CITIES.get(1), 60 * 1000);
        addCity(DEFAULT_URL, 1);
        long before = requestsTo("/news/weather/");
        View page = loadedPage(start(), 0);
        assertEquals("London, United Kingdom", text(page, R.id.txtLocation));
        assertEquals(before, requestsTo("/news/weather/"));
    }

    @Test
    public void staleCacheShowsAtOnceThenTheFreshPage() {
        // Thirty-one minutes is past the freshness limit, so the page shows the cache and fetches
        // again.
        cachePage(DEFAULT_URL, StubServer.CITIES.get(1), 31 * 60 * 1000);
        addCity(DEFAULT_URL, 1);
        CountDownLatch fetches = new CountDownLatch(1);
        // Holds the serial AsyncTask executor until the latch opens. The refetch queued behind it
        // therefore cannot replace the cached page before that page is checked.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                fetches.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        View page = loadedPage(start(), 0);
        assertEquals("London, United Kingdom", text(page, R.id.txtLocation));
        // Releasing the latch lets the fetch run, and the fresh New York page replaces the cached
        // one.
        fetches.countDown();
        waitFor(() -> text(page, R.id.txtLocation).equals("New York, United States"));
    }

    @Test
    public void failedFetchRetriesThreeTimesThenShowsTheCacheOrHidesTheSpinner() throws Exception {
        // Neither URL is served, so every fetch fails; only the second has a stale cache to fall
        // back on.
        addCity("https://weather.yahoo.com/nowhere/x/unknown-1/", 0);
        addCity("https://weather.yahoo.com/nowhere/x/unknown-2/", 0);
        cachePage("https://weather.yahoo.com/nowhere/x/unknown-2/", StubServer.CITIES.get(1), 31 * 60 * 1000);
        MainActivity activity = start();
        // Four requests each: the first try plus three retries.
        waitFor(() -> requestsTo("/nowhere/x/unknown-1/") == 4 && requestsTo("/nowhere/x/unknown-2/") == 4);
        // After a pause and a drained main looper the count is still 4, so retries stop at three.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, requestsTo("/nowhere/x/unknown-1/"));
        // With no cache, the failed page hides both the spinner and the content.
        View page = page(activity, 0).getView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.container).getVisibility());
        // With a cache, the failed page shows the cached city and hides the spinner.
        assertEquals("London, United Kingdom", text(loadedPage(activity, 1), R.id.txtLocation));
        assertEquals(View.INVISIBLE, page(activity, 1).getView().findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void onePagePerRowInTableOrderAndReloadOfTheCurrentPage() {
        addCity(DEFAULT_URL, 1);
        addCity(LONDON_URL, 0);
        addCity(TOKYO_URL, 0);
        MainActivity activity = start();
        // Three rows give three pages, in insertion order.
        assertEquals(3, pager(activity).getAdapter().getCount());
        assertEquals("New York, United States", text(loadedPage(activity, 0), R.id.txtLocation));
        pager(activity).setCurrentItem(2, false);
        assertEquals("Tokyo, Japan", text(loadedPage(activity, 2), R.id.txtLocation));
        pager(activity).setCurrentItem(1, false);
        assertEquals("London, United Kingdom", text(loadedPage(activity, 1), R.id.txtLocation));

        long before = requestsTo("/united-kingdom/england/london-44418/");
        // Reload fetches only the current page, London, once more.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_item_reload));
        waitFor(() -> requestsTo("/united-kingdom/england/london-44418/") == before + 1);
        assertEquals("London, United Kingdom", text(loadedPage(activity, 1), R.id.txtLocation));
    }
}
