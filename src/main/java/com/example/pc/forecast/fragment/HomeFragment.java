/*
 * Shows one TodayFragment page for each row of the MyCity table in a ViewPager, reading each
 * page's URL from the row's first column. When the table is empty, it inserts one default row and
 * builds a single page for it, so the pager has at least one page after initData. The public
 * methods act on whichever page is current. They need onCreateView to have run first, because they
 * use viewPager and its adapter.
 */
package com.example.pc.forecast.fragment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.pc.forecast.R;
import com.example.pc.forecast.adapter.ViewPagerAdapter;
import com.example.pc.forecast.utils.DatabaseUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private View mView;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Page selected when the view is built; changePager updates it, so a recreated view opens on
     * the last chosen page.
     */
    private int default_position = 0;
    ArrayList<TodayFragment> listFragment;

    SQLiteDatabase database;


    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        listFragment = new ArrayList<>();
        // The adapter wraps listFragment itself, so initData fills this same list and then
        // notifies the adapter.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), listFragment);
        viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        viewPager.setAdapter(viewPagerAdapter);
        initData();
        // Set after initData so the position refers to pages that already exist.
        viewPager.setCurrentItem(default_position);
        return mView;
    }


    private void initData() {
        listFragment.clear();
        database = DatabaseUtils.initDatabase(getActivity(), "weather.sqlite");
        Cursor cursor = database.rawQuery("SELECT * FROM MyCity", null);
        // The empty branch writes a default row back to the table, so the next read finds that row
        // instead of landing here again.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()){
                String url = cursor.getString(0);
                listFragment.add(TodayFragment.newInstance(url));
            }
         }
        else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("url", "https://www.yahoo.com/news/weather/");
            contentValues.put("city", "n/a");
            contentValues.put("country", "n/a");
            contentValues.put("temp", "70");
            contentValues.put("weather_res", "1");
            contentValues.put("is_default", 1);
            database.insert("MyCity",null,contentValues);
            listFragment.add(TodayFragment.newInstance("https://www.yahoo.com/news/weather/"));
        }

        cursor.close();
        database.close();
        viewPagerAdapter.notifyDataSetChanged();
    }




    public void reloadCurrentviewPager() {
        int current_pos = viewPager.getCurrentItem();
        TodayFragment current = viewPagerAdapter.getItem(current_pos);
        current.reloadTodayFragment();
        // After asking the current page to reload, this sets that page's LOAD_DATA_ATTEMP_TIMES
        // back to 1.
        current.LOAD_DATA_ATTEMP_TIMES = 1;
    }

    public void changePager(int position) {
        // Positions at or past the page count are ignored, as are calls made before the view
        // exists.
        if (viewPager != null && position<listFragment.size()) {
            default_position = position;
            viewPager.setCurrentItem(position, true);
        }
    }


    public void switch_tab_today_week(int tab) {
        int current_pos = viewPager.getCurrentItem();
        TodayFragment fragment = viewPagerAdapter.getItem(current_pos);
        fragment.switch_tab(tab);
    }

}
