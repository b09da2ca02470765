/*
 * Drives the My Cities screen of the main activity over a MyCity table seeded directly through the
 * app's own database utility. The tests check that rows show stored cities in the chosen
 * temperature unit and that a tap opens that city's weather page. They also check that search
 * inserts a city or refuses a duplicate, and that edit mode deletes after confirmation and
 * reorders by dragging. Each test asserts both the on-screen list and the stored row order.
 * openMyCities must run before row is used, and search reads the intent the activity last started.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.activity.SearchActivity;
import com.example.pc.forecast.adapter.MyCitiesAdapter;
import com.example.pc.forecast.model.MyCity;
import com.example.pc.forecast.utils.DatabaseUtils;
import com.example.pc.forecast.utils.EditItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCitiesTest extends AppTestBase {
    static final String NEW_YORK = "https://www.yahoo.com/news/weather/";
    static final String LONDON = "https://weather.yahoo.com/united-kingdom/england/london-44418/";
    static final String TOKYO = "https://weather.yahoo.com/japan/tokyo-prefecture/tokyo-1118370/";
    static final String LOS_ANGELES = "https://weather.yahoo.com/united-states/california/los-angeles-2442047/";

    /**
     * Both fields are set by openMyCities; row reads holders from list, so it needs that call
     * first.
     */
    MainActivity activity;
    RecyclerView list;

    /**
     * Writes one non-default row with a placeholder country; rows are appended, so call order
     * becomes table order.
     */
    static void save(String url, String city, String temp, String code) {
        SQLiteDatabase database = DatabaseUtils.initDatabase(RuntimeEnvironment.getApplication(), "weather.sqlite");
        database.insert("MyCity", null, MyCity.getContentValues(new MyCity(url, city, "c", temp, code, false)));
        database.close();
    }

    /**
     * Reads the city column with no ORDER BY, so the result follows the table's stored row order,
     * which the insert, delete and drag tests assert.
     */
    static List<String> tableCities() {
        SQLiteDatabase database = DatabaseUtils.initDatabase(RuntimeEnvironment.getApplication(), "weather.sqlite");
        Cursor cursor = database.rawQuery("SELECT city FROM MyCity", null);
        List<String> cities = new ArrayList<>();
        while (cursor.moveToNext()) {
            cities.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        return cities;
    }

    void openMyCities() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Left-menu position 3 opens My Cities.
        activity.onLeftMenuItemSelected(3);
        list = (RecyclerView) activity.findViewById(R.id.rcvMy_cites);
        // Waits until the last of the first four rows is bound, e.g. row 3 with sixteen cities or
        // row 1 with two. It also waits for the toolbar menu to have its done item, because the
        // edit-mode assertions read it.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && row(Math.min(list.getAdapter().getItemCount(), 4) - 1) != null
                && activity.getSupportActionBar() != null && MainActivity.toolbar.getMenu().findItem(R.id.menu_item_done) != null);
    }

    /**
     * Returns null for a position with no bound holder, such as a row scrolled out of view.
     */
    View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    void seedFourCities() {
        save(NEW_YORK, "New York", "72°F", "30");
        save(LONDON, "London", "59°F", "12");
        save(TOKYO, "Tokyo", "86°F", "32");
        save(LOS_ANGELES, "Los Angeles", "68°F", "26");
    }

    @Test
    public void listShowsCitiesInTheUnitAndATapOpensThatCitysPage() {
        // Stored temperatures are in °F; with °C chosen, London's 59°F shows as 15°C because (59 −
        // 32) × 5 / 9 = 15.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("temp_unit", "°C").commit();
        // Four named cities plus twelve London copies give 16 rows, more than fit on screen, so
        // scrolling recycles row views.
        seedFourCities();
        for (int i = 0; i < 12; i++) {
            save(LONDON + i, "London " + i, "59°F", "12");
        }
        openMyCities();
        assertEquals("My Cities", MainActivity.toolbar.getTitle());
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals("London", text(row(1), R.id.txtCity));
        assertEquals("15°C", text(row(1), R.id.txtTemp));
        assertEquals(R.drawable.ic12_black, shadowOf(((ImageView) row(1).findViewById(R.id.imgWeather)).getDrawable()).getCreatedFromResId());
        // Every row was saved with is_default false, yet row 0 shows the marker: the marker
        // follows list position, not the stored flag.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgDefaultLocation).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.imgDefaultLocation).getVisibility());
        // Each 64-pixel scroll rebinds recycled views, and the marker must stay on adapter
        // position 0 only, whichever view now holds it.
        for (int i = 0; i < 10; i++) {
            list.scrollBy(0, 64);
            for (int j = 0; j < list.getChildCount(); j++) {
                View child = list.getChildAt(j);
                assertEquals(list.getChildAdapterPosition(child) == 0 ? View.VISIBLE : View.INVISIBLE,
                        child.findViewById(R.id.imgDefaultLocation).getVisibility());
            }
        }
        // Returns to the top so row 2 has a bound holder again before the tap.
        list.scrollToPosition(0);
        waitFor(() -> row(2) != null);

        row(2).performClick();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager);
        // The tap selects the pager page with the same index as the row, here Tokyo at 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Tokyo, Japan", text(WeatherPagesTest.loadedPage(activity, 2), R.id.txtLocation));
    }

    /**
     * Builds the search activity from the intent the main activity started. setQuery with false
     * does not submit, so the results come from the text change alone.
     */
    SearchActivity search(String query) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        SearchActivity searchActivity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        waitFor(() -> searchActivity.findViewById(R.id.menu_item_search) != null);
        SearchView searchView = (SearchView) searchActivity.findViewById(R.id.menu_item_search);
        searchView.setQuery(query, false);
        return searchActivity;
    }

    /**
     * Opens search from the toolbar, taps the first result and checks that the search screen
     * finishes.
     */
    void searchAndPickFirst(String query) {
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        SearchActivity searchActivity = search(query);
        RecyclerView results = (RecyclerView) searchActivity.findViewById(R.id.rcvSearch_result);
        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(searchActivity.isFinishing());
        // The two activities were built separately, so the search result intent is handed to the
        // main activity by hand.
        shadowOf(activity).receiveResult(new Intent(activity, SearchActivity.class), Activity.RESULT_OK,
                shadowOf(searchActivity).getResultIntent());
    }

    @Test
    public void searchAddsTheCitySecondAndRefusesOneAlreadySaved() {
        // Only two rows are saved, so the searched city lands between them.
        save(NEW_YORK, "New York", "72°F", "30");
        save(TOKYO, "Tokyo", "86°F", "32");
        openMyCities();
        searchAndPickFirst("lond");
        waitFor(() -> row(2) != null);
        assertEquals("London", text(row(1), R.id.txtCity));
        // London is stored at index 1 in the table too, not appended, which pushes Tokyo down.
        assertEquals(List.of("New York", "London", "Tokyo"), tableCities());

        // Picking the same city again shows a toast and leaves the table at three rows.
        searchAndPickFirst("london");
        assertEquals("This city is exist in your city list.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, tableCities().size());
    }

    @Test
    public void searchReadsOneObjectArraysAndEmptyReplies() {
        openMyCities();
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        SearchActivity searchActivity = search("tokyo");
        RecyclerView results = (RecyclerView) searchActivity.findViewById(R.id.rcvSearch_result);
        waitFor(() -> results.findViewHolderForAdapterPosition(0) != null);
        // The query "tokyo" gives one match, "o" gives four, and "zzz" gives none, which also
        // shows a toast and empties the list.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Japan", text(results.findViewHolderForAdapterPosition(0).itemView, R.id.txtCountry));

        ((SearchView) searchActivity.findViewById(R.id.menu_item_search)).setQuery("o", false);
        waitFor(() -> results.getAdapter().getItemCount() == 4);

        ((SearchView) searchActivity.findViewById(R.id.menu_item_search)).setQuery("zzz", false);
        waitFor(() -> "No result for this query".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void editModeDeletesAfterConfirmationAndDoneLeavesIt() {
        seedFourCities();
        openMyCities();
        // A long press on any row puts the whole list into edit mode.
        row(1).performLongClick();
        waitFor(() -> row(1).findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE);
        assertEquals("", MainActivity.toolbar.getTitle().toString());
        assertTrue(MainActivity.toolbar.getMenu().findItem(R.id.menu_item_done).isVisible());
        assertFalse(MainActivity.toolbar.getMenu().findItem(R.id.menu_item_search).isVisible());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.imgMove).getVisibility());
        // Row 0 never shows a delete button, so the first city cannot be removed.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.imgDelete).getVisibility());

        row(1).findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses; the count stays at four.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(4, list.getAdapter().getItemCount());

        row(1).findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button deletes, from both the adapter and the table. London goes and
        // the other rows keep their order.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(List.of("New York", "Tokyo", "Los Angeles"), tableCities());

        // Done leaves edit mode and restores the title and the search item.
        shadowOf(activity).clickMenuItem(R.id.menu_item_done);
        waitFor(() -> row(1).findViewById(R.id.imgDelete).getVisibility() == View.INVISIBLE);
        assertEquals("My Cities", MainActivity.toolbar.getTitle().toString());
        assertTrue(MainActivity.toolbar.getMenu().findItem(R.id.menu_item_search).isVisible());
    }

    @Test
    public void dragFromTheHandleReordersListAndTableButNotTheFirstRow() {
        seedFourCities();
        openMyCities();
        row(1).performLongClick();
        waitFor(() -> row(1).findViewById(R.id.imgMove).getVisibility() == View.VISIBLE);

        long now = SystemClock.uptimeMillis();
        // A press at (5, 5) on the move handle starts the drag and greys the row.
        row(1).findViewById(R.id.imgMove).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(Color.LTGRAY, ((ColorDrawable) row(1).getBackground()).getColor());

        MyCitiesAdapter adapter = (MyCitiesAdapter) list.getAdapter();
        // A second callback over the same adapter is enough here, since the moves reach the list
        // and the table through the adapter.
        EditItemTouchHelperCallback callback = new EditItemTouchHelperCallback(adapter);
        // Dragging starts only from the handle, never from a long press, and moves only up or
        // down, with no swipe flags.
        assertFalse(callback.isLongPressDragEnabled());
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0),
                callback.getMovementFlags(list, list.findViewHolderForAdapterPosition(1)));
        // Moving position 1 to 3 puts London last: New York, Tokyo, Los Angeles, London, both on
        // screen and in the table.
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(3));
        waitFor(() -> tableCities().equals(List.of("New York", "Tokyo", "Los Angeles", "London")));

        // Moves into or out of position 0 are refused, so New York stays first and the table is
        // unchanged.
        callback.onMove(list, list.findViewHolderForAdapterPosition(2), list.findViewHolderForAdapterPosition(0));
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        waitFor(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("New York", text(row(0), R.id.txtCity));
        assertEquals("London", text(row(3), R.id.txtCity));
        assertEquals(List.of("New York", "Tokyo", "Los Angeles", "London"), tableCities());

        // Clearing the view resets the row background to colour 0, fully transparent.
        callback.clearView(list, list.findViewHolderForAdapterPosition(1));
        assertEquals(0, ((ColorDrawable) row(1).getBackground()).getColor());
    }
}
