/*
 * Builds the drawer's fixed menu and forwards row clicks to whatever was registered through
 * setMylistener. The menu is a hard-coded list of ten Nav_menu_item entries shown by
 * NavigationAdapter, where the titles "HEADER" and "LINE" select header and separator rows. The
 * position passed on is the raw list index, so the header and separator entries shift the numbers
 * of the rows after them.
 */
package com.example.pc.forecast.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.pc.forecast.R;
import com.example.pc.forecast.adapter.NavigationAdapter;
import com.example.pc.forecast.model.Nav_menu_item;
import com.example.pc.forecast.myInterface.OnRecycleviewItemClickListener;

import java.util.ArrayList;

public class NavigationFragment extends Fragment implements OnRecycleviewItemClickListener {

    /**
     * Must be set before any menu row is clicked, since onRecycleviewItemClick calls it without a
     * null check.
     */
    OnLeftMenuItemSelected mlistener;
    public void setMylistener(OnLeftMenuItemSelected mylistener)
    {
        this.mlistener = mylistener;
    }
    View view;
    LinearLayout navigation_wrapper;
    ImageView img_logo;
    RecyclerView rcvLeftMenu;
    ArrayList<Nav_menu_item> nav_menu_items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.navi_fragment,container,false);
        // initData must run first because initView hands nav_menu_items to the adapter.
        initData();
        initView();
        return view;
    }

    private void initImagesRes() {
    }

    private void initData() {
        nav_menu_items = new ArrayList<>();
        // Icon 0 is never shown, because the adapter binds neither header nor separator rows.
        nav_menu_items.add(new Nav_menu_item(0,"HEADER"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_today_weather,"Today Weather"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_10_day_weather,"Week Weather"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_my_cities,"My cities"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_setting,"Setting"));
        nav_menu_items.add(new Nav_menu_item(0,"LINE"));
        // The LINE entry at index 5 takes up a position, so clicking Rate reports 6 rather than 5.
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_rating,"Rate"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_share,"Share"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_feedback,"Feedback"));
        nav_menu_items.add(new Nav_menu_item(R.drawable.btn_more_app,"More apps"));
    }

    private void initView() {
        navigation_wrapper = (LinearLayout) view.findViewById(R.id.navigation_wrapper);
        // An empty listener makes the wrapper clickable, so taps on blank panel space are consumed
        // here instead of reaching views behind the drawer.
        navigation_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        img_logo = (ImageView)view.findViewById(R.id.img_logo);
        rcvLeftMenu = (RecyclerView)view.findViewById(R.id.rcvLeftMenu);
        rcvLeftMenu.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        rcvLeftMenu.setLayoutManager(linearLayoutManager);
        NavigationAdapter navigationAdapter = new NavigationAdapter(getActivity(),nav_menu_items,this);
        rcvLeftMenu.setAdapter(navigationAdapter);
    }

    @Override
    public void onRecycleviewItemLongClick(int position) {

    }

    @Override
    public void onRecycleviewItemClick(int position) {
        // Receives the NavigationAdapter position directly; for example, Today Weather arrives as
        // 1 and Setting as 4.
        mlistener.onLeftMenuItemSelected(position);
    }

    public interface OnLeftMenuItemSelected {
        void onLeftMenuItemSelected(int position);
    }
}
