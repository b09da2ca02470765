/*
 * Shows one location's current weather, details and a horizontal forecast list, with a background
 * image that slides across the screen. onCreate reads the page url from the arguments, and
 * onCreateView binds the views. initData then shows cached data at once or starts a
 * GetDataAsyncTask, and onTaskCompleted parses the returned HTML, updates the MyCity table and the
 * cache, and hands the result to showCacheData, which fills every view. IS_LOADING,
 * LOAD_DATA_ATTEMP_TIMES and CURRENT_TAB are shared between these callbacks to guard against
 * overlapping loads, count retries and pick the list shown. The background uses two image views
 * that take turns through start_bg_animator.
 */
package com.example.pc.forecast.fragment;

import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.forecast.R;
import com.example.pc.forecast.adapter.ForecastAdapter;
import com.example.pc.forecast.asyntasks.GetDataAsyncTask;
import com.example.pc.forecast.model.AccordionItem;
import com.example.pc.forecast.model.Detail;
import com.example.pc.forecast.model.Location;
import com.example.pc.forecast.model.LocationCache;
import com.example.pc.forecast.model.TodayForecastItem;
import com.example.pc.forecast.utils.CacheUtils;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.pc.forecast.utils.DatabaseUtils;
import com.example.pc.forecast.utils.MyResource;
import com.example.pc.forecast.utils.UnitConverterUtils;
import com.example.pc.forecast.utils.WeatherDataHTMLParser;
import com.example.pc.forecast.widget.AppWidget;
import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements GetDataAsyncTask.Listener so the task reports back through onTaskCompleted with the
 * url it loaded and the page data, which is null when the load failed.
 */
public class TodayFragment extends Fragment implements GetDataAsyncTask.Listener {
    private View mView;
    /**
     * 0 selects the today list and any other value the week list; showCacheData reapplies it after
     * each load, and only switch_tab changes it.
     */
    private int CURRENT_TAB = 0;
    /**
     * The page address from the arguments; it is also the key for the cache and for the MyCity
     * row.
     */
    private String myUrl = "";
    /**
     * True while a task is running; reloadTodayFragment refuses to start another, and
     * onTaskCompleted clears it.
     */
    private boolean IS_LOADING = false;
    /**
     * Attempt counter for the current load, set back to 1 after a success or once the retries are
     * used up.
     */
    public int LOAD_DATA_ATTEMP_TIMES = 1;

    TextView txtLocation, txtWeatherDesc, txtTemp, txtMinTemp, txtMaxTemp, txtHumidity, txtWind,
            txtFeels, txtUv, txtSunrise, txtSunset, txtBarometer, txtVisibility, txtTabToday, txtTabWeek;
    ImageView imgWeather, bg_transition_1, bg_transition_2;

    RecyclerView rcvTodayFragment;
    View container;
    SpinKitView spin_kit;
    DisplayMetrics displayMetrics;
    /**
     * Hourly items for the today tab, with temperatures already converted to the preferred unit.
     */
    ArrayList<TodayForecastItem> forecastItems;
    /**
     * Rows for the week tab, built from at most the first seven accordion entries.
     */
    ArrayList<TodayForecastItem> weekForecast;

    /**
     * Only the latest animator is held here, because each start_bg_animator call replaces it, so
     * only that one can be stopped.
     */
    ValueAnimator animator;

    /**
     * Created in onCreate, which runs before onCreateView, so it exists when initData reads the
     * cache.
     */
    CacheUtils cacheUtils;

    public TodayFragment() {

    }

    /**
     * Puts the url in the arguments bundle so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static TodayFragment newInstance(String url) {
        TodayFragment fragment = new TodayFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            myUrl = getArguments().getString("url");
        }

        // Screen size used by setBackgroundTransition to scale the background to the screen
        // height.
        displayMetrics = getActivity().getResources().getDisplayMetrics();
        cacheUtils = new CacheUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_today, container, false);

        // Views must be bound before initData, because initData can call showCacheData straight
        // away and it writes to those views.
        addControls();
        initData();
        addEvents();
        return mView;
    }

    /**
     * Swaps the content for the spinner and requests myUrl again; while a load is running the call
     * does nothing, so taps and retries cannot stack requests.
     */
    public void reloadTodayFragment() {
        if (!IS_LOADING) {
            spin_kit.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);
            GetDataAsyncTask task = new GetDataAsyncTask(this);
            task.execute(myUrl);
            IS_LOADING = true;
        }

    }

    private void addEvents() {
        txtTabToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_rcv_today_tab();
            }
        });
        txtTabWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change_rcv_week_tab();
            }
        });
    }

    /**
     * Lists are created here before any load, so showCacheData and the tab handlers never see them
     * null.
     */
    private void initData() {
        forecastItems = new ArrayList<>();
        weekForecast = new ArrayList<>();

        if (myUrl != null) {
            LocationCache locationCache = cacheUtils.getCache(myUrl);
            // With no cache nothing is filled in until onTaskCompleted delivers data.
            if (locationCache == null) {
                IS_LOADING = true;
                GetDataAsyncTask task = new GetDataAsyncTask(TodayFragment.this);
                task.execute(myUrl);
            } else {
                Calendar c = Calendar.getInstance();

                // Stale cache (over 30 min) is still shown at once, and the task
                // result replaces it later. A null url loads nothing and leaves the spinner and
                // container as inflated.
                if (c.getTimeInMillis() - locationCache.getCacheTime() > CacheUtils.CACHE_TIME) { //Cache is 30 mins old +> reload data
                    IS_LOADING = true;
                    GetDataAsyncTask task = new GetDataAsyncTask(TodayFragment.this);
                    task.execute(myUrl);
                }
                showCacheData(locationCache);
            }
        }
    }

    /**
     * Fills every view from a LocationCache, for cached and fresh data alike. Temperatures follow
     * the temp_unit setting (°F by default), wind and visibility the wind_unit setting (mph), and
     * pressure the pressure_unit setting (inches). It then rebuilds both lists, reapplies the
     * current tab, restarts the background and swaps the spinner for the content.
     */
    private void showCacheData(LocationCache locationCache) {
        SharedPreferences preferences = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        Location location = locationCache.getLocation();

        txtLocation.setText(location.getCity() + ", " + location.getCountry());

        String default_temp_unit = preferences.getString("temp_unit", "°F");

        txtTemp.setText(location.getCurrent_temp(default_temp_unit));
        txtMinTemp.setText(location.getLow_temp(default_temp_unit));
        txtMaxTemp.setText(location.getHigh_temp(default_temp_unit));
        txtWeatherDesc.setText(location.getDesc());

        Detail detail = locationCache.getDetail();

        int convert_feels_like = UnitConverterUtils.convert_temp_unit(detail.getFeels_like(), default_temp_unit);

        // The converted value is an int with the unit appended, so a result of 21 with °C shows as
        // 21°C.
        txtFeels.setText(convert_feels_like + default_temp_unit);

        txtHumidity.setText(detail.getHumidity());
        txtUv.setText(detail.getUv());

        String wind_unit = preferences.getString("wind_unit", "mph");

        String wind = UnitConverterUtils.convert_wind_unit(locationCache.getWind(), wind_unit, true);
        txtWind.setText(wind);

        // Visibility uses the wind unit setting, not a separate one.
        String visibility = detail.getVisibility(wind_unit);
        txtVisibility.setText(visibility);

        String barometer_unit = preferences.getString("pressure_unit", "inches");

        String barometer = UnitConverterUtils.convert_barometer_unit(locationCache.getBarometer(), barometer_unit);
        txtBarometer.setText(barometer);

        String sunrise = locationCache.getSunrise();
        txtSunrise.setText(sunrise);
        String sunset = locationCache.getSunset();
        txtSunset.setText(sunset);

        int weather_res_id = MyResource.getWeatherResource(location.getdesc_img_src());
        imgWeather.setImageResource(weather_res_id);

        // Cleared before refilling so that repeated calls do not append duplicate hours.
        forecastItems.clear();

        //Today temp forecast
        ArrayList<TodayForecastItem> cachedForecastItems = locationCache.getForecastItems();

        for (int i = 0; i < cachedForecastItems.size(); i++) {
            TodayForecastItem item = cachedForecastItems.get(i);
            // Each item's temperature is replaced by the converted number plus the unit before the
            // item is added to the list.
            String convert_temp = UnitConverterUtils.convert_temp_unit(item.getTemp(), default_temp_unit) + default_temp_unit;
            item.setTemp(convert_temp);
            forecastItems.add(item);
        }

        //Next 7 days forecast
        weekForecast.clear();
        ArrayList<AccordionItem> accordionItems = locationCache.getAccordionItems();

        // Indices 0 to 6 are used, so ten entries give seven rows and fewer than seven give as
        // many rows as there are entries.
        for (int i = 0; i < accordionItems.size(); i++) {
            if (i > 6) break; //only 7 days

            AccordionItem acr = accordionItems.get(i);
            String time = acr.getDayofweek();
            String img = acr.getImg_src();
            int low_temp_convert = UnitConverterUtils.convert_temp_unit(acr.getLow_temp(), default_temp_unit);
            int high_temp_convert = UnitConverterUtils.convert_temp_unit(acr.getHigh_temp(), default_temp_unit);

            // A low of 12 and a high of 20 with °C become the text 12/20°C.
            String temp = low_temp_convert + "/" + high_temp_convert + default_temp_unit;
            TodayForecastItem item = new TodayForecastItem(time, img, temp);
            weekForecast.add(item);
        }

        // Sets a new adapter for the current tab so the rebuilt list is displayed.
        switch_tab(CURRENT_TAB);

        // The background is chosen from the same image source as the weather icon.
        setBackgroundTransition(MyResource.getBackgroundResource(location.getdesc_img_src()));

        spin_kit.setVisibility(View.INVISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    private void addControls() {
        txtLocation = (TextView) mView.findViewById(R.id.txtLocation);
        txtMinTemp = (TextView) mView.findViewById(R.id.txtMinTemp);
        txtMaxTemp = (TextView) mView.findViewById(R.id.txtMaxTemp);
        txtTemp = (TextView) mView.findViewById(R.id.txtTemp);
        txtWeatherDesc = (TextView) mView.findViewById(R.id.txtWeatherDesc);
        txtFeels = (TextView) mView.findViewById(R.id.txtFeels);
        txtHumidity = (TextView) mView.findViewById(R.id.txtHumidity);
        txtVisibility = (TextView) mView.findViewById(R.id.txtVisibility);
        txtUv = (TextView) mView.findViewById(R.id.txtUv);
        txtWind = (TextView) mView.findViewById(R.id.txtWind);
        txtBarometer = (TextView) mView.findViewById(R.id.txtBarometer);
        txtSunrise = (TextView) mView.findViewById(R.id.txtSunrise);
        txtSunset = (TextView) mView.findViewById(R.id.txtSunset);

        imgWeather = (ImageView) mView.findViewById(R.id.imgWeather);

        spin_kit = (SpinKitView) mView.findViewById(R.id.spin_kit);

        container = mView.findViewById(R.id.container);

        rcvTodayFragment = (RecyclerView) mView.findViewById(R.id.rcvTodayFragment);

        // Horizontal, so forecast items scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvTodayFragment.setLayoutManager(linearLayoutManager);
        rcvTodayFragment.setHasFixedSize(true);

        txtTabToday = (TextView) mView.findViewById(R.id.txtTabToday);
        txtTabWeek = (TextView) mView.findViewById(R.id.txtTabWeek);

        // addFonts runs after overrideFonts, so the typefaces it sets on particular views are the
        // last ones applied.
        CustomTypeFace.overrideFonts(getActivity(), container);
        addFonts();
    }

    private void addFonts() {
        Typeface bold_tf = CustomTypeFace.getMediumTf();
        txtTemp.setTypeface(CustomTypeFace.getExtraBoldTf());

        txtTabToday.setTypeface(bold_tf);
        txtTabWeek.setTypeface(bold_tf);

        setFontForTextView(R.id.textViewSunrise, bold_tf);
        setFontForTextView(R.id.textViewSunset, bold_tf);
        setFontForTextView(R.id.textViewBarometer, bold_tf);
        setFontForTextView(R.id.textViewWind, bold_tf);
    }

    /**
     * The id must refer to a TextView in this layout, or the cast fails.
     */
    private void setFontForTextView(int viewId, Typeface tf) {
        ((TextView) mView.findViewById(viewId)).setTypeface(tf);
    }

    /**
     * Slide horizontal animation for background
     */
    private void setBackgroundTransition(int drawableId) {
        // Both views are looked up on each call because the view may have been recreated since the
        // last one.
        bg_transition_1 = (ImageView) mView.findViewById(R.id.bg_transition_1);
        bg_transition_2 = (ImageView) mView.findViewById(R.id.bg_transition_2);

        // Listeners are removed before end(), because end() jumps to the final value and would
        // otherwise run the update listener and its swap logic one more time.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.end();
            animator.cancel();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image size is read; no bitmap is decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getActivity().getResources(),
                drawableId, options);

        // Keeps the aspect ratio at screen height using integer arithmetic, so the quotient is
        // truncated: a 1000x700 image on a screen 1080 high gives 1000*1080/700 = 1542 wide and
        // 1080 high.
        int new_width = Math.round(options.outWidth * displayMetrics.heightPixels / options.outHeight);
        int new_height = displayMetrics.heightPixels;

        Log.e("DISPLAY_METRIC_WH", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        Log.e("IMAGE", options.outWidth + "x" + options.outHeight);
        Log.e("NEW_IMAGE", new_width + "x" + new_height);

        // Both start hidden; start_bg_animator makes the first one visible.
        bg_transition_1.setVisibility(View.GONE);
        bg_transition_2.setVisibility(View.GONE);

        // Both views hold the same picture, so the cross-fade between them looks like a continuous
        // loop.
        Picasso.with(getActivity()).load(drawableId).resize(new_width, new_height).into(bg_transition_1);
        Picasso.with(getActivity()).load(drawableId).resize(new_width, new_height).into(bg_transition_2);

        // Sizing the views to the scaled image makes them wider than the screen, which gives them
        // room to slide.
        bg_transition_1.getLayoutParams().width = new_width;
        bg_transition_1.getLayoutParams().height = new_height;

        bg_transition_2.getLayoutParams().width = new_width;
        bg_transition_2.getLayoutParams().height = new_height;

        // start_bg_animator calls getResources, which needs the fragment to be attached.
        if (isAdded()) {
            start_bg_animator(bg_transition_1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The background animator holds the old views. A new view starts its own in showCacheData.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    /**
     * Moves the view left by driving a progress value from 1 to 0 over 60 s. Once the image's
     * right edge comes within 10 px of the screen's right edge, it stops itself, fades this view
     * out and the other view in, and then restarts on the other view. A 3840 px image on a 1080 px
     * screen hits the limit at progress 1090/3840, about 0.28, roughly 43 s in. If the view has
     * not been laid out, its width is 0 and the swap starts on the first frame.
     */
    public void start_bg_animator(final ImageView bg_transition) {
        bg_transition.setVisibility(View.VISIBLE);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        animator = ValueAnimator.ofFloat(1.0f, 0f);
        // Set to repeat forever, but the edge check below stops it well before one cycle ends.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(60000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                final float width = bg_transition.getWidth();
                final float translationX = width * progress;
                // At progress 1 the offset is 0; at progress 0.5 it is minus half the width, so
                // the image slides left.
                bg_transition.setTranslationX(translationX - width);

                if (translationX < displayMetrics.widthPixels + 10) { //gửi tín hiệu bắt đầu animation bg_transition_2 + 10 dư để tránh flick
                    // Listeners are removed before end() so the final-value frame cannot enter
                    // this block a second time.
                    animation.removeAllListeners();
                    animation.removeAllUpdateListeners();
                    animation.end();
                    animation.cancel();


                    Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
                    fadeOutAnimation.setDuration(5000);
                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // When the fade-out ends, the faded view is rewound to offset 0 and a
                            // new animator is started on the other view, which replaces the
                            // animator field.
                            switch (bg_transition.getId()) {
                                case R.id.bg_transition_1:
                                    bg_transition_1.setTranslationX(0f);
                                    start_bg_animator(bg_transition_2);

                                    break;
                                case R.id.bg_transition_2:
                                    bg_transition_2.setTranslationX(0f);
                                    start_bg_animator(bg_transition_1);
                                    break;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    bg_transition.setAnimation(fadeOutAnimation);
                    // The view is marked invisible while its fade-out is attached, so it ends
                    // hidden when the fade completes.
                    bg_transition.setVisibility(View.INVISIBLE);

                    //Fade in
                    Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setInterpolator(new DecelerateInterpolator());
                    // The incoming view begins fading in at 3 s and is fully shown at 4 s, before
                    // the 5 s fade-out ends, so there is never an empty gap.
                    fadeInAnimation.setStartOffset(3000);
                    fadeInAnimation.setDuration(1000);

                    switch (bg_transition.getId()) {
                        case R.id.bg_transition_1:
                            bg_transition_2.setAnimation(fadeInAnimation);
                            bg_transition_2.setVisibility(View.VISIBLE);
                            break;
                        case R.id.bg_transition_2:
                            bg_transition_1.setAnimation(fadeInAnimation);
                            bg_transition_1.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public void onTaskCompleted(String url, String data) {
        Log.e("LOAD_TRIED", LOAD_DATA_ATTEMP_TIMES + "");
        IS_LOADING = false;
        // Returns when the fragment is detached or its views were never created.
        if (!isAdded() || getActivity() == null || spin_kit == null) return;

        if (data == null) {
            // The counter starts at 1, so at most three retries follow the first failure, four
            // requests in all. After the last one the counter is reset for the next load, and the
            // cached data, if any, is shown again in place of the spinner.
            if (LOAD_DATA_ATTEMP_TIMES <= 3) {
                LOAD_DATA_ATTEMP_TIMES++;
                // Shows the spinner again and requests myUrl, not the url passed in.
                reloadTodayFragment();
            } else {
                LOAD_DATA_ATTEMP_TIMES = 1;
                LocationCache locationCache = cacheUtils.getCache(url);
                if (locationCache != null) {
                    showCacheData(locationCache);
                } else {
                    spin_kit.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            LOAD_DATA_ATTEMP_TIMES = 1;
            // Values are parsed in °F, mph and inches and stored that way, and showCacheData
            // converts them for display from the settings.
            WeatherDataHTMLParser htmlParser = new WeatherDataHTMLParser(data);
            Location location = htmlParser.getTempPannel();
            Detail detail = htmlParser.getDetail();
            String wind = htmlParser.getWind("mph", true);
            String barometer = htmlParser.getBarometer("inches");
            String sunrise = htmlParser.getSunrise();
            String sunset = htmlParser.getSunset();
            ArrayList<TodayForecastItem> forecasts = htmlParser.getForecastTemp("°F"); // Request data in °F unit
            ArrayList<AccordionItem> accordions = htmlParser.get10days();

            //To Db
            ContentValues contentValues = new ContentValues();
            contentValues.put("url", url);
            contentValues.put("city", location.getCity());
            contentValues.put("country", location.getCountry());
            contentValues.put("temp", location.getCurrent_temp("°F"));
            contentValues.put("weather_res", location.getdesc_img_src());
            // Marks the row as default only for that one fixed url.
            contentValues.put("is_default", url.equals("https://www.yahoo.com/news/weather/") ? 1 : 0);

            SQLiteDatabase database = DatabaseUtils.initDatabase(getActivity(), "weather.sqlite");
            // update only changes an existing MyCity row with a matching url; if no such row
            // exists, nothing is inserted.
            database.update("MyCity", contentValues, "url = ?", new String[]{url + ""});
            database.close();

            LocationCache locationCache = new LocationCache(location, detail, wind, sunrise, sunset, barometer, forecasts, accordions);

            cacheUtils.saveCache(url, locationCache);

            // Only the default location feeds the widget, so only its refresh triggers the
            // widget's reload broadcast.
            if (url.equals("https://www.yahoo.com/news/weather/")) {
                Intent intent = new Intent(getActivity(), AppWidget.class);
                intent.setAction(AppWidget.MY_WIDGET_RELOAD_NEW_CACHE);
                getActivity().sendBroadcast(intent);
            }
            showCacheData(locationCache);
        }
    }


    /**
     * Highlights the today label and sets a new adapter on each call; CURRENT_TAB is left
     * unchanged, so the next showCacheData returns to the tab last set through switch_tab.
     */
    public void change_rcv_today_tab() {
        if (forecastItems != null) {
            txtTabToday.setTextColor(getResources().getColor(R.color.colorHighlightYellow));
            txtTabWeek.setTextColor(Color.WHITE);
            ForecastAdapter adapter = new ForecastAdapter(getActivity(), forecastItems);
            rcvTodayFragment.setAdapter(adapter);
        }
    }

    /**
     * Same as the today tab, but with the week rows and the week label highlighted.
     */
    public void change_rcv_week_tab() {
        if (weekForecast != null) {
            txtTabWeek.setTextColor(getResources().getColor(R.color.colorHighlightYellow));
            txtTabToday.setTextColor(Color.WHITE);
            ForecastAdapter adapter = new ForecastAdapter(getActivity(), weekForecast);
            rcvTodayFragment.setAdapter(adapter);
        }
    }

    /**
     * Stores the tab and applies it only while attached; when detached, the stored value takes
     * effect at the next showCacheData.
     */
    public void switch_tab(int t) {
        this.CURRENT_TAB = t;
        if (getActivity() != null) {
            if (t == 0) {
                change_rcv_today_tab();
            } else {
                change_rcv_week_tab();
            }
        }
    }
}
