/*
 * Builds a nested query that finds the place ids matching the search text and selects their
 * forecasts. It fetches the query as JSON on a background thread and delivers the reply body to
 * the listener.
 */
package com.example.pc.forecast.asyntasks;

import android.os.AsyncTask;

import com.example.pc.forecast.activity.SearchActivity;
import com.example.pc.forecast.myInterface.OnSearchCompletedListener;
import com.example.sonpham.devteamuserlibrary.Utility.ServerSetting;

import java.net.URLEncoder;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the weather service's public query endpoint for the places whose name matches the text,
 * through SearchActivity.client so that a newer search cancels it, and hands the JSON reply to the
 * listener on the UI thread. A failed or cancelled search hands nothing.
 */
public class SearchAsyncTask extends AsyncTask<String, String, String> {
    private OnSearchCompletedListener listener;

    public SearchAsyncTask(OnSearchCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String yql = "select * from weather.forecast where woeid in (select woeid from geo.places where text=\"" + params[0] + "\")";
            // The whole query is URL-encoded as UTF-8, so the quotes and spaces in it survive in
            // the query string.
            String url = "https://query.yahooapis.com/v1/public/yql?q=" + URLEncoder.encode(yql, "UTF-8") + "&format=json";
            // resolve sends the request to the forecast.server setting when one is set.
            Request request = new Request.Builder().url(ServerSetting.resolve(url)).build();
            Response response = SearchActivity.client.newCall(request).execute();
            String data = response.body().string();
            response.close();
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s != null && listener != null) {
            listener.onSearchCompleted(s);
        }
    }
}
