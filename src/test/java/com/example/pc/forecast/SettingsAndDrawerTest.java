/*
 * Drives the left drawer and the setting screen of the main activity. Menu rows are clicked the
 * way a user taps them. The tests show which screen or outside intent each drawer position leads
 * to. The setting test checks that each radio choice is stored, broadcast to the widget and
 * applied to the home page.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.fragment.HomeFragment;
import com.example.pc.forecast.fragment.MyCitiesFragment;
import com.example.pc.forecast.fragment.SettingFragment;
import com.example.pc.forecast.widget.AppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndDrawerTest extends AppTestBase {

    /**
     * Opens the drawer without animation so the menu rows can be clicked at once. Scrolling first
     * gives a holder to a row that lies below the visible part of the menu.
     */
    static void choose(MainActivity activity, int position) {
        MainActivity.drawer.openDrawer(GravityCompat.START, false);
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.rcvLeftMenu);
        menu.scrollToPosition(position);
        waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The drawer slides shut as it is drawn, so this draws the screen while the clock moves. */
    static void waitUntilDrawerCloses(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // Sized to the decor view so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            decor.draw(canvas);
            return !MainActivity.drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /**
     * Returns the fragment currently in the content frame, or null if there is none.
     */
    static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void settingSavesTheUnitsTellsTheWidgetAndHomeShowsThem() {
        MainActivity activity = WeatherPagesTest.start();
        // Position 4 opens setting, whose defaults are Fahrenheit, mph and inches.
        choose(activity, 4);
        assertTrue(screen(activity) instanceof SettingFragment);
        assertTrue(((RadioButton) activity.findViewById(R.id.rbFahrenheit)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbMph)).isChecked());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbInches)).isChecked());

        activity.findViewById(R.id.rbCelsius).performClick();
        activity.findViewById(R.id.rbKmh).performClick();
        activity.findViewById(R.id.rbMm).performClick();
        SharedPreferences setting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertEquals("°C", setting.getString("temp_unit", null));
        assertEquals("kmh", setting.getString("wind_unit", null));
        assertEquals("mm", setting.getString("pressure_unit", null));
        // One reload broadcast goes out per changed unit, three in all, so the widget hears every
        // change.
        long told = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> AppWidget.MY_WIDGET_RELOAD_SETTING_CHANGE.equals(i.getAction())).count();
        assertEquals(3, told);

        // Back on home, the page converts the stored values: 72°F → 22°C, 10 mph → 16 kmh, 29.92
        // in → 760 mm.
        choose(activity, 1);
        View page = WeatherPagesTest.loadedPage(activity, 0);
        assertEquals("22°C", text(page, R.id.txtTemp));
        assertEquals("16 kmh NW", text(page, R.id.txtWind));
        assertEquals("760 mm", text(page, R.id.txtBarometer));
    }

    @Test
    public void eachDrawerItemReachesItsScreenOrIntentAndClosesTheDrawer() {
        MainActivity activity = WeatherPagesTest.start();
        View page = WeatherPagesTest.loadedPage(activity, 0);
        RecyclerView hours = (RecyclerView) page.findViewById(R.id.rcvTodayFragment);

        // Position 2 switches the current page's list to the seven-day view, 7 rows instead of 6
        // hours.
        choose(activity, 2);
        assertEquals(7, hours.getAdapter().getItemCount());
        // Waits for the drawer to close before the next choice opens it again.
        waitUntilDrawerCloses(activity);
        choose(activity, 3);
        assertTrue(screen(activity) instanceof MyCitiesFragment);
        // A new home page starts on the hourly tab, back to six rows.
        choose(activity, 1);
        assertTrue(screen(activity) instanceof HomeFragment);
        RecyclerView list = (RecyclerView) WeatherPagesTest.loadedPage(activity, 0).findViewById(R.id.rcvTodayFragment);
        assertEquals(6, list.getAdapter().getItemCount());

        // Positions 6 to 9 start outside intents: the store page, a share chooser, a mailto
        // feedback message and a store search.
        choose(activity, 6);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.example.pc.forecast", rate.getDataString());
        choose(activity, 7);
        // The share message sits inside the chooser's EXTRA_INTENT, and its text carries the store
        // link.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("market://details?id=com.example.pc.forecast"));
        choose(activity, 8);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        choose(activity, 9);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));

        // Positions 5 and 0 start nothing, keep the home screen and leave the drawer open.
        choose(activity, 5);
        choose(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(screen(activity) instanceof HomeFragment);
        assertTrue(MainActivity.drawer.isDrawerOpen(GravityCompat.START));
        // Calling the handler directly closes the drawer, just as a tap does.
        activity.onLeftMenuItemSelected(7);
        waitUntilDrawerCloses(activity);
        assertFalse(MainActivity.drawer.isDrawerVisible(GravityCompat.START));
    }
}
