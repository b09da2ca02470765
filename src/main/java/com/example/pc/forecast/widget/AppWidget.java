/*
 * Home-screen widget that draws current weather and a clock as text bitmaps. onUpdate renders
 * cached page data at once and, when the cache is older than CacheUtils.CACHE_TIME, starts
 * WidgetDataAsynctask with itself as listener; onTaskCompleted then parses the fresh HTML and
 * redraws using the same Bundle keys. updateTime draws the clock and sets an alarm broadcast for
 * the next minute, which onReceive turns into a partial update that sets the next one. The static
 * context and widgetManager are set in onUpdate, and context also on the time broadcast, before
 * initView, updateTime or onTaskCompleted use them.
 */
package com.example.pc.forecast.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.example.pc.forecast.R;
import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.asyntasks.WidgetDataAsynctask;
import com.example.pc.forecast.model.Detail;
import com.example.pc.forecast.model.Location;
import com.example.pc.forecast.model.LocationCache;
import com.example.pc.forecast.myInterface.WidgetAsynctaskListener;
import com.example.pc.forecast.utils.CacheUtils;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.pc.forecast.utils.ImageUltils;
import com.example.pc.forecast.utils.MyResource;
import com.example.pc.forecast.utils.UnitConverterUtils;
import com.example.pc.forecast.utils.WeatherDataHTMLParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AppWidget extends AppWidgetProvider implements WidgetAsynctaskListener {

    /**
     * Custom broadcast actions handled in onReceive: the two reload actions rebuild the whole
     * widget, while the time action only redraws the clock.
     */
    public static final String MY_WIDGET_RELOAD_SETTING_CHANGE = "MY_WIDGET_RELOAD_SETTING_CHANGE";
    public static final String MY_WIDGET_RELOAD_NEW_CACHE = "MY_WIDGET_RELOAD_NEW_CACHE";
    public static final String MY_WIDGET_TIME_UPDATE_ACTION = "MY_WIDGET_TIME_UPDATE_ACTION";
    /**
     * Static so the alarm path and the async callback can reach a Context; it must be set before
     * any view is built.
     */
    private static Context context;
    /**
     * Set in onUpdate before the async task starts, so onTaskCompleted on this instance can push
     * its views.
     */
    private AppWidgetManager widgetManager;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        AppWidget.context = context;
        widgetManager = appWidgetManager;
        CacheUtils cacheUtils = new CacheUtils(context);
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // Keyed by the same URL the background task fetches; null means nothing is cached yet.
        LocationCache locationCache = cacheUtils.getCache("https://www.yahoo.com/news/weather/");
        //update
        final Calendar c = Calendar.getInstance();
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_myapp);
        //set onclick :
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        // Clicks on the widget open MainActivity, whether the content or the progress bar is
        // showing.
        view.setOnClickPendingIntent(R.id.full_container, pendingIntent);
        if (locationCache != null) {
            view.setViewVisibility(R.id.progressbar, View.GONE);
            view.setViewVisibility(R.id.container, View.VISIBLE);
            // reload in background when the cache is older than 30 minutes
            if (c.getTimeInMillis() - locationCache.getCacheTime() > CacheUtils.CACHE_TIME) {
                // Cached values are still drawn below; fresh ones replace them when
                // onTaskCompleted fires.
                WidgetDataAsynctask asynctask = new WidgetDataAsynctask(appWidgetIds, this);
                asynctask.execute("https://www.yahoo.com/news/weather/");
            }
            // With the defaults °F and mph, temperatures are only rounded and the wind text passes
            // through unchanged.
            String default_temp_unit = preferences.getString("temp_unit", "°F");
            String wind_unit = preferences.getString("wind_unit", "mph");
            Bundle b = new Bundle();
            String feel = locationCache.getDetail().getFeels_like();
            String wind = locationCache.getWind();
            Location location = locationCache.getLocation();

            // Example: low 18 and high 25 give "18° | 25°"; no unit letter is added here.
            String min_max = location.getLow_temp(default_temp_unit)
                    + "° | " + location.getHigh_temp(default_temp_unit) + "°";

            // convert
            b.putString("feel", UnitConverterUtils.convert_temp_unit(feel, default_temp_unit) + default_temp_unit);
            b.putString("wind", UnitConverterUtils.convert_wind_unit(wind, wind_unit, false));
            b.putString("temp", " " + location.getCurent_temp_without_unit(default_temp_unit));
            b.putString("min_max", min_max);
            b.putString("country", location.getCountry());
            b.putString("city", location.getCity().toUpperCase());
            b.putString("weather_desc", location.getdesc_img_src());
            // initView reads exactly these keys, and onTaskCompleted fills a Bundle with the same
            // ones.
            initView(view, b);
        } else {
            // No cache yet: only the progress bar shows until onTaskCompleted swaps in the
            // content.
            view.setViewVisibility(R.id.progressbar, View.VISIBLE);
            view.setViewVisibility(R.id.container, View.GONE);
        }
        // Instruct the widget manager to update the widget
        widgetManager.updateAppWidget(appWidgetIds, view);
    }

    /**
     * Draws each value as a bitmap with buildString, loads the weather icon chosen from the
     * data-code string, and ends by redrawing the clock, which also sets the next minute alarm.
     */
    private void initView(RemoteViews view, Bundle data) {
        //set onclick
        Intent intent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.container, pendingIntent);
        view.setOnClickPendingIntent(R.id.progressbar, pendingIntent);
        // CustomTypeFace needs the context before its typefaces are fetched.
        CustomTypeFace.setContext(context);
        Typeface tfBold = CustomTypeFace.getBoldTf();
        Typeface tfRegular = CustomTypeFace.getRegularTf();
        // Sizes are given before buildString's 1.5 scale-up; e.g. 42 by 14 becomes a 63 by 21
        // bitmap with 21-pixel text.
        Bitmap feel = buildString(data.getString("feel"), 42, 14, Color.WHITE, 14, tfRegular);
        view.setImageViewBitmap(R.id.imgFeel, feel);

        Bitmap wind = buildString(data.getString("wind"), 48, 14, Color.WHITE, 14, tfRegular);
        view.setImageViewBitmap(R.id.imgWind, wind);

        Bitmap temp = buildString(data.getString("temp"), 180, 90, Color.WHITE, 90, tfRegular);
        view.setImageViewBitmap(R.id.imgTemp, temp);

        Bitmap minmax = buildString(data.getString("min_max"), 80, 20, Color.WHITE, 20, tfRegular);
        view.setImageViewBitmap(R.id.imgMinMax, minmax);

        // align 1: right
        Bitmap country = buildString(data.getString("country"), 250, 14, Color.WHITE, 14, tfRegular, 1);
        view.setImageViewBitmap(R.id.txtCountry, country);

        Bitmap city = buildString(data.getString("city"), 250, 16, Color.WHITE, 16, tfBold, 1);
        view.setImageViewBitmap(R.id.txtCity, city);
        // image
        int resid = MyResource.getWeatherResource(data.getString("weather_desc"));
        ImageUltils.setContext(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resid);
        view.setImageViewBitmap(R.id.imgWeather, bitmap);

        // update TIME :
        updateTime(view);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes the standard widget broadcasts to onUpdate; the switch handles
        // only this widget's own actions and connectivity changes.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidget = new ComponentName(context.getPackageName(), AppWidget.class.getName());
        // Ids of every instance of this widget, so each broadcast updates all of them.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
        Log.e("RECEIVED_BROADCAST", intent.getAction());
        switch (intent.getAction()) {
            // fired every minute by the alarm set in updateTime
            case AppWidget.MY_WIDGET_TIME_UPDATE_ACTION:
                // updateTime reads the static context and the typefaces, so both are set here
                // rather than depending on an earlier onUpdate.
                CustomTypeFace.setContext(context);
                AppWidget.context = context;
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_myapp);
                updateTime(remoteViews);
                Log.e("UPDATE_TIME", "UPDATE_WIDGET_TIME");
                // A partial update changes only the three clock images and keeps the rest of the
                // widget as drawn.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);
                break;
            case AppWidget.MY_WIDGET_RELOAD_SETTING_CHANGE:
            case AppWidget.MY_WIDGET_RELOAD_NEW_CACHE:
            case ConnectivityManager.CONNECTIVITY_ACTION:
                //When settings, cache or network changed..
                Log.e("BROADCAST_NETWORK", "CHANGED");
                // Rebuilds the whole widget from cache, which also starts a fetch if the cache is
                // stale.
                onUpdate(context, appWidgetManager, appWidgetIds);
                break;
        }
    }

    /**
     * Formats time as HH:mm, day as EEE and date as MMM dd in US English, then sets a one-shot RTC
     * alarm; each time broadcast calls this again, so the alarms chain minute by minute.
     */
    private void updateTime(RemoteViews view) {
        Typeface tfRegular = CustomTypeFace.getRegularTf();
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat timef = new SimpleDateFormat("HH:mm", Locale.US);
        String formattedTime = timef.format(c.getTime());
        SimpleDateFormat dowf = new SimpleDateFormat("EEE", Locale.US);
        String formattedDOW = dowf.format(c.getTime());
        SimpleDateFormat dayf = new SimpleDateFormat("MMM dd", Locale.US);
        String formatedDay = dayf.format(c.getTime());
        //Set time to update
        Bitmap time = buildString(formattedTime, 100, 35, Color.WHITE, 35, tfRegular);
        view.setImageViewBitmap(R.id.imgTime, time);
        Bitmap dayofweek = buildString(formattedDOW, 30, 14, Color.WHITE, 14, tfRegular);
        view.setImageViewBitmap(R.id.txtDayofWeek, dayofweek);
        Bitmap day = buildString(formatedDay, 48, 14, Color.GRAY, 14, tfRegular);
        view.setImageViewBitmap(R.id.txtDay, day);

        //handle auto update
        Calendar next = Calendar.getInstance();
        // Example: at 10:15:42 the alarm goes to 10:16:00 plus the current milliseconds, since
        // only seconds are cleared.
        next.add(Calendar.MINUTE, 1);
        next.set(Calendar.SECOND, 0);
        //Get the AlarmManager Service
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //Create an Intent to broadcast to this widget
        Intent intent = new Intent(context, AppWidget.class);
        // Same component, action and request code each time, so the PendingIntent matches the
        // earlier one and set replaces the pending alarm instead of adding another.
        intent.setAction(MY_WIDGET_TIME_UPDATE_ACTION);

        //Create a PendingIntent to be fired by the AlarmManager
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                0, intent, 0);
        //Use AlarmManager to request fire of a PendingIntent at the desired time
        alarmMgr.set(AlarmManager.RTC, next.getTimeInMillis(), alarmIntent);
        Log.e("SET NEXT TIME", "" + next.getTimeInMillis());
    }

    /**
     * Draws txt left-aligned on a transparent bitmap 1.5 times the given size, with the baseline
     * 4/5 of the way down; e.g. height 14 gives 21 pixels with the baseline at 21 - 21/5 = 17.
     * Text wider than the bitmap is cut off.
     */
    public Bitmap buildString(String txt, int width, int height, int color, int size, Typeface tf) {
        int bitmap_height = (int) (height * 1.5);
        int bitmap_width = (int) (width * 1.5);
        Bitmap myBitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize((int) (size * 1.5));
        paint.setTextAlign(Paint.Align.LEFT);
        myCanvas.drawText(txt, 0, bitmap_height - bitmap_height / 5, paint);
        return myBitmap;
    }

    // align: 0 left, 1 right, otherwise center
    public Bitmap buildString(String txt, int width, int height, int color, int size, Typeface tf, int align) {
        // Same scaling as the six-argument version, but the baseline sits 7/8 down; e.g. height 16
        // gives 24 pixels with the baseline at 24 - 24/8 = 21. Right-aligned text ends at the
        // bitmap's right edge.
        int bitmap_width = (int) (width * 1.5);
        int bitmap_height = (int) (height * 1.5);
        Bitmap myBitmap = Bitmap.createBitmap(bitmap_width, bitmap_height, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setTypeface(tf);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize((int) (size * 1.5));
        if (align == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            myCanvas.drawText(txt, 0, bitmap_height - bitmap_height / 8, paint);
        } else if (align == 1) {
            paint.setTextAlign(Paint.Align.RIGHT);
            myCanvas.drawText(txt, bitmap_width, bitmap_height - bitmap_height / 8, paint);
        } else {
            paint.setTextAlign(Paint.Align.CENTER);
            myCanvas.drawText(txt, bitmap_width / 2, bitmap_height - bitmap_height / 8, paint);
        }
        return myBitmap;
    }

    @Override
    public void onTaskCompleted(int[] appIds, String source) {
        // A null source means the fetch gave nothing; the widget keeps whatever onUpdate drew.
        if (source != null) {
            Log.e("RECEIVED", "WIDGET_TASK_COMPLETED");
            // Relies on the static context and the widgetManager set in onUpdate before this task
            // was started.
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget_myapp);
            //show content
            view.setViewVisibility(R.id.progressbar, View.GONE);
            view.setViewVisibility(R.id.container, View.VISIBLE);
            //parse and set text
            WeatherDataHTMLParser htmlParser = new WeatherDataHTMLParser(source);
            SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String default_temp_unit = preferences.getString("temp_unit", "°F");
            String wind_unit = preferences.getString("wind_unit", "mph");
            Location location = htmlParser.getTempPannel();
            Detail detail = htmlParser.getDetail();
            // Same conversions as onUpdate, but from the freshly parsed page rather than the
            // cache; wind comes through getWind without direction.
            int convert_feels_like = UnitConverterUtils.convert_temp_unit(detail.getFeels_like(), default_temp_unit);
            String min_max = location.getLow_temp(default_temp_unit)
                    + "° | " + location.getHigh_temp(default_temp_unit) + "°";
            Bundle b = new Bundle();
            // convert
            b.putString("feel", convert_feels_like + default_temp_unit);
            b.putString("wind", htmlParser.getWind(wind_unit, false));
            b.putString("temp", " " + location.getCurent_temp_without_unit(default_temp_unit));
            b.putString("min_max", min_max);
            b.putString("country", location.getCountry());
            b.putString("city", location.getCity().toUpperCase());
            b.putString("weather_desc", location.getdesc_img_src());
            initView(view, b);
            // Updates only the ids handed to the task, not a fresh lookup of all instances.
            widgetManager.updateAppWidget(appIds, view);
        }
    }
}
