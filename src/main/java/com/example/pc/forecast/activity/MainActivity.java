/*
 * Hosts the app's screens. onCreate starts the ads and the shared typeface and dialog helpers,
 * wires the toolbar to the drawer, puts the navigation menu in its container and shows the one
 * HomeFragment kept for the activity's life. Menu taps come back through onLeftMenuItemSelected,
 * which either swaps the content frame or starts a store, share or mail intent, and then closes
 * the drawer. Home is reused rather than rebuilt, so its state survives visits to other screens,
 * while My cities and Setting are created anew on each visit.
 */
package com.example.pc.forecast.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.example.adshelper.AdsHelper;
import com.example.pc.forecast.R;
import com.example.pc.forecast.fragment.HomeFragment;
import com.example.pc.forecast.fragment.MyCitiesFragment;
import com.example.pc.forecast.fragment.NavigationFragment;
import com.example.pc.forecast.fragment.SettingFragment;
import com.example.pc.forecast.utils.CustomTypeFace;
import com.example.sonpham.devteamuserlibrary.View.ShowDiaLog;

/**
 * The start: a drawer menu, the toolbar and the banner ad around one screen at a time (Home, My
 * cities or Setting).
 */
public class MainActivity extends AppCompatActivity implements NavigationFragment.OnLeftMenuItemSelected {

    /**
     * Public and static so other code can reach the drawer and toolbar; each onCreate overwrites
     * them with that activity's views.
     */
    public static Toolbar toolbar;
    public static ActionBarDrawerToggle toggle;
    public static DrawerLayout drawer;
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads start before setContentView, but the banner is attached only at the end, once the
        // layout holding its ad views exists.
        AdsHelper.init(this);
        AdsHelper.showSplashAds(this, savedInstanceState);
        setContentView(R.layout.activity_main);
        CustomTypeFace.setContext(getApplicationContext());
        ShowDiaLog.getInstance().init(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationFragment navigationFragment = new NavigationFragment();
        // The listener is set before the commit, so the menu has it by the time it is shown.
        navigationFragment.setMylistener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_container, navigationFragment).commit();
        homeFragment = HomeFragment.newInstance();
        showFragment(homeFragment);

        AdsHelper.showBannerAds(this, R.id.adView, R.id.startAppBanner);
        AdsHelper.initFullAds();
    }

    /**
     * Only Home gets its title here, because the other screens set their own title when their view
     * is made. commitNow attaches the fragment synchronously, which the callers rely on when they
     * call into homeFragment right after.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == homeFragment) {
            setTitle(R.string.app_name);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
    }

    /**
     * Shows Home on the page of the city at that position of the saved list.
     */
    public void navigateTodayFragment(int position) {
        showFragment(homeFragment);
        // Runs after showFragment's synchronous commit, so Home's views are already in place.
        homeFragment.changePager(position);
    }

    @Override
    public void onLeftMenuItemSelected(int position) {
        // Store page URI of this package, used by both the rate item and the share item.
        String store = "market://details?id=" + getPackageName();
        switch (position) {
            case 1:
            case 2:
                showFragment(homeFragment);
                // Positions 1 and 2 become tab 0 and tab 1 of Home.
                homeFragment.switch_tab_today_week(position - 1);
                AdsHelper.showFullAds();
                break;
            case 3:
                showFragment(new MyCitiesFragment());
                AdsHelper.showFullAds();
                break;
            case 4:
                showFragment(new SettingFragment());
                AdsHelper.showFullAds();
                break;
            case 6:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
                break;
            case 7:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": " + store);
                startActivity(Intent.createChooser(share, "Share"));
                break;
            case 8:
                Intent feedback = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                feedback.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback");
                startActivity(feedback);
                break;
            case 9:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.publisher))));
                break;
            // Any other position, such as 0 or 5, returns before the drawer is closed, so the
            // drawer stays open.
            default:
                return;
        }
        drawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload acts only while Home is on screen; otherwise the item falls through to the
        // default handling and its result is returned.
        if (item.getItemId() == R.id.menu_item_reload && homeFragment.isVisible()) {
            homeFragment.reloadCurrentviewPager();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (ShowDiaLog.getInstance().isAppInstalled(this)) {
            super.onBackPressed();
        }
    }
}
