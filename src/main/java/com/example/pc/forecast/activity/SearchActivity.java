/*
 * Lets the user look up cities and return one to the calling activity. Each change of query text
 * clears the results, cancels pending calls on the shared OkHttp client, shows a spinner and
 * starts a SearchAsyncTask. The task reports back through onSearchCompleted, which parses the JSON
 * reply into MyCity rows for the SearchAdapter. Tapping a row sends that city back as the result
 * and closes the screen. myCityArrayList is shared with the adapter, so changes to it are followed
 * by a notify call.
 */
package com.example.pc.forecast.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.example.pc.forecast.R;
import com.example.pc.forecast.adapter.SearchAdapter;
import com.example.pc.forecast.asyntasks.SearchAsyncTask;
import com.example.pc.forecast.model.MyCity;
import com.example.pc.forecast.myInterface.OnSearchCompletedListener;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

public class SearchActivity extends AppCompatActivity implements OnSearchCompletedListener, SearchAdapter.SearchViewOnItemClick {

    RecyclerView rcvSearch_result;
    SearchAdapter searchAdapter;
    ArrayList<MyCity> myCityArrayList;
    SpinKitView spin_kit;
    private Toast mToast;
    /**
     * Static, and replaced with a new client on each onCreate.
     */
    public static OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#57a9ff"));

        client = new OkHttpClient();
        // The adapter keeps this same list, so it is filled in place and never reassigned.
        myCityArrayList = new ArrayList<>();
        searchAdapter = new SearchAdapter(SearchActivity.this, myCityArrayList, this);

        addControls();

        setTitle("");
    }

    private void addControls() {
        rcvSearch_result = (RecyclerView) findViewById(R.id.rcvSearch_result);
        spin_kit = (SpinKitView) findViewById(R.id.spin_kit);
        // Hidden until a search is running.
        spin_kit.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvSearch_result.setLayoutManager(linearLayoutManager);
        rcvSearch_result.setAdapter(searchAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem search = menu.findItem(R.id.menu_item_search);
        search.setIcon(R.drawable.btn_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // Shows the search field expanded and ready for typing as soon as the menu appears.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search_autocomplete(query);
                // Returning false leaves the default submit handling to the SearchView.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Searches on every keystroke, not just on submit, and each new search replaces
                // the one before.
                search_autocomplete(newText);

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void search_autocomplete(String query) {
        // Emptied and redrawn first, so results from the earlier query never sit beside the new
        // query.
        myCityArrayList.clear();
        searchAdapter.notifyDataSetChanged();
        // Drops requests from the earlier query that are still queued or running on this client.
        client.dispatcher().cancelAll();
        spin_kit.setVisibility(View.VISIBLE);
        SearchAsyncTask searchAsyncTask = new SearchAsyncTask(SearchActivity.this);
        searchAsyncTask.execute(query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when the key exists and holds a JSON object. getJSONObject throws for a
     * missing key or for an array, and the catch turns that into false.
     */
    public boolean isJsonObject(JSONObject json, String JSON_name) {
        boolean status = false;
        try {
            json.getJSONObject(JSON_name);
            status = true;
        } catch (Exception e) {
        }
        return status;
    }

    @Override
    public void onItemClickListener(int position) {

        // A newer query may have cleared the list since the row was drawn, so a stale position is
        // ignored.
        if (position < myCityArrayList.size()) {
            MyCity newCity = myCityArrayList.get(position);
            Intent output = new Intent();
            // The caller reads the chosen city from the "new_city" extra when the result is
            // RESULT_OK.
            output.putExtra("new_city", newCity);
            setResult(RESULT_OK, output);
            finish();
        }
    }

    @Override
    public void onSearchCompleted(String _json) {
        // Hidden first, so the spinner stops even when parsing fails below.
        spin_kit.setVisibility(View.GONE);
        try {
            myCityArrayList.clear();
            JSONObject json = new JSONObject(_json);
            // The expected reply has query.count, and query.results.channel holding either one
            // object or an array of them.
            JSONObject query = json.getJSONObject("query");
            int count = query.getInt("count");
            if (count == 0) {
                // Cancels the earlier toast so repeated empty results do not queue up messages.
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(this, "No result for this query", Toast.LENGTH_SHORT);
                mToast.show();
            } else {
                JSONObject results = query.getJSONObject("results");
                // A single match comes back as an object and several as an array; isJsonObject
                // picks the branch.
                if (isJsonObject(results, "channel")) {

                    JSONObject object = results.getJSONObject("channel");
                    JSONObject json_location = object.getJSONObject("location");
                    JSONObject json_item = object.getJSONObject("item");
                    JSONObject json_condition = json_item.getJSONObject("condition");

                    String link = object.getString("link");

                    String real_link = link.substring(link.indexOf("https://"));
                    String country = json_location.getString("country");
                    String city = json_location.getString("city");

                    String temp = json_condition.getString("temp");
                    String weather_res = json_condition.getString("code");

                    MyCity myCity = new MyCity(real_link, city, country, temp, weather_res, false);
                    myCityArrayList.add(myCity);
                } else {

                    JSONArray jsonArray = results.getJSONArray("channel");
                Log.e("ARRAY",json.toString());

                    // An exception on any entry stops the loop, leaving only the rows added before
                    // it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject json_location = object.getJSONObject("location");
                        JSONObject json_item = object.getJSONObject("item");
                        JSONObject json_condition = json_item.getJSONObject("condition");

                        String link = object.getString("link");

                        String real_link = link.substring(link.indexOf("https://"));
                        String country = json_location.getString("country");
                        String city = json_location.getString("city");

                        String temp = json_condition.getString("temp");
                        String weather_res = json_condition.getString("code");

                        MyCity myCity = new MyCity(real_link, city, country, temp, weather_res, false);
                        myCityArrayList.add(myCity);
                    }
                }
                    searchAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The list was cleared, and maybe partly refilled, before the failure.
            searchAdapter.notifyDataSetChanged();
        }
    }
}
