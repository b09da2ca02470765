/*
 * Lists the saved cities from the MyCity table in a RecyclerView with drag support and lets the
 * user add cities through SearchActivity. A long press switches to edit mode: it rewrites the
 * shared toolbar and drawer toggle held in MainActivity's static fields, sets the adapter to mode
 * 1, and swaps the Search menu item for Done until clearUIFinishActionMode restores all of it. A
 * plain click in normal mode hands the row position to MainActivity.navigateTodayFragment. Adding
 * a city inserts it into the list and then replaces every table row with the list's contents, so
 * the table follows the list's order.
 */
package com.example.pc.forecast.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.pc.forecast.R;
import com.example.pc.forecast.activity.MainActivity;
import com.example.pc.forecast.activity.SearchActivity;
import com.example.pc.forecast.adapter.MyCitiesAdapter;
import com.example.pc.forecast.model.MyCity;
import com.example.pc.forecast.myInterface.OnRecycleviewItemClickListener;
import com.example.pc.forecast.myInterface.OnStartDragListener;
import com.example.pc.forecast.utils.DatabaseUtils;
import com.example.pc.forecast.utils.EditItemTouchHelperCallback;

import java.util.ArrayList;

public class MyCitiesFragment extends Fragment implements OnStartDragListener, OnRecycleviewItemClickListener {

    private View mView;
    RecyclerView rcvMy_cites;
    private ArrayList<MyCity> myCityArrayList;
    ItemTouchHelper mItemTouchHelper;
    private final int SEARCH_REQUEST_CODE = 1;
    private MyCitiesAdapter myCityAdapter;
    /**
     * Read by onRecycleviewItemClick, which ignores taps while this is 1.
     */
    private int mode = 0; // 0 normal mode 1 : editmode
    /**
     * Set in onCreateOptionsMenu; the long-press and finish handlers use them, so the options menu
     * must exist before either one runs.
     */
    MenuItem done_menu, search_menu;

    public MyCitiesFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_cities, container, false);
        setHasOptionsMenu(true);
        // Order matters: addControls finds the RecyclerView, initData builds the adapter, and
        // addEvents attaches the drag helper and that adapter to the view.
        addControls();
        initData();
        addEvents();
        addFonts();
        return mView;
    }

    private void addEvents() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcvMy_cites.setLayoutManager(linearLayoutManager);

        // The callback is built around the same adapter the RecyclerView shows; onStartDrag later
        // starts drags through the helper made from it.
        ItemTouchHelper.Callback callback =
                new EditItemTouchHelperCallback(myCityAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rcvMy_cites);
        rcvMy_cites.setAdapter(myCityAdapter);
    }

    private void initData() {
        myCityArrayList = new ArrayList<>();
        myCityAdapter = new MyCitiesAdapter(getActivity(), myCityArrayList, this, this);
        init_data_sqlite();
    }

    private void init_data_sqlite() {
        String url, city, country, temp, weather_res;
        boolean is_default;
        SQLiteDatabase database = DatabaseUtils.initDatabase(getActivity(), "weather.sqlite");
        Cursor cursor = database.rawQuery("SELECT * FROM MyCity", null);
        // Columns are read in the order url, city, country, temp, weather_res, and an is_default
        // flag stored as 1 for true.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                url = cursor.getString(0);
                city = cursor.getString(1);
                country = cursor.getString(2);
                temp = cursor.getString(3);
                weather_res = cursor.getString(4);
                is_default = cursor.getInt(5)==1;
                MyCity m_city = new MyCity(url, city, country, temp, weather_res, is_default);
                myCityArrayList.add(m_city);
            }
        } else {
            // With an empty table, a default city is kept in memory only; unlike HomeFragment,
            // nothing is written back here, but the list still starts with one entry.
            myCityArrayList.add(new MyCity("https://www.yahoo.com/news/weather/", "n/a", "n/a", "00", "1", true));
        }
        cursor.close();
        database.close();
    }


    private void addControls() {
        rcvMy_cites = (RecyclerView) mView.findViewById(R.id.rcvMy_cites);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        getActivity().setTitle("My Cities");
        inflater.inflate(R.menu.mycites, menu);
        done_menu = menu.findItem(R.id.menu_item_done);
        done_menu.setVisible(false);
        search_menu = menu.findItem(R.id.menu_item_search);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivityForResult(intent, SEARCH_REQUEST_CODE, null);
                break;
            case R.id.menu_item_done:
                clearUIFinishActionMode();
                break;
            default:
                break;
        }
        // Returning false leaves the item unconsumed, so normal menu processing continues after
        // this handler.
        return false;
    }

    private void addFonts() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    @Override
    public void onRecycleviewItemLongClick(int position) {
        mode = 1;
        // Edit mode clears the title, hides the drawer indicator and shows a back icon whose click
        // leaves edit mode instead of opening the drawer.
        MainActivity.toolbar.setTitle("");
        MainActivity.toggle.setDrawerIndicatorEnabled(false);
        MainActivity.toolbar.setNavigationIcon(R.drawable.btn_back);
        MainActivity.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close actionbar
                clearUIFinishActionMode();
            }
        });
        myCityAdapter.setMode(1);
        done_menu.setVisible(true);
        search_menu.setVisible(false);
    }

    @Override
    public void onRecycleviewItemClick(int position) {
        if (mode == 0) {
            //normal mode
            ((MainActivity) getActivity()).navigateTodayFragment(position);
        }
    }

    private void clearUIFinishActionMode() {
        mode = 0;
        done_menu.setVisible(false);
        search_menu.setVisible(true);
        myCityAdapter.setMode(0);
        MainActivity.toggle.setDrawerIndicatorEnabled(true);
        // A fresh toggle is built on the same drawer and toolbar and then synced, which redraws
        // the drawer icon in place of the back arrow set in edit mode.
        MainActivity.toggle = new ActionBarDrawerToggle(getActivity(), MainActivity.drawer, MainActivity.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        MainActivity.toggle.syncState();
        MainActivity.toolbar.setTitle("My Cities");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SEARCH_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("new_city")) {
                    MyCity newcity = data.getParcelableExtra("new_city");
                    SQLiteDatabase database = DatabaseUtils.initDatabase(getActivity(), "weather.sqlite");
                    // A city counts as already saved when a row with the same url exists; in that
                    // case a toast is shown and neither the list nor the table changes.
                    Cursor cursor = database.rawQuery("select * from MyCity where url = ?",new String[]{newcity.getUrl()});
                    boolean exists = cursor.moveToFirst();
                    cursor.close();
                    if (exists){
                        Toast.makeText(getActivity(), "This city is exist in your city list.", Toast.LENGTH_SHORT).show();
                        database.close();
                        return;
                    }
                    if (data != null) {
                        // Inserted at index 1 so the first entry stays first; for example, a list
                        // [A, B] with C added becomes [A, C, B]. Index 1 needs at least one entry
                        // already present, and init_data_sqlite adds one even for an empty table.
                        myCityArrayList.add(1, newcity);
                        myCityAdapter.notifyItemInserted(1);
                        //update sqlite
                        database.execSQL("delete from MyCity");
                        // Together with the delete above, this rewrites the whole table from the
                        // list, so row order on disk matches the list, including the new city.
                        for (MyCity c : myCityArrayList) {
                            ContentValues contentValues = MyCity.getContentValues(c);
                            database.insert("MyCity", null, contentValues);
                        }
                        database.close();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
