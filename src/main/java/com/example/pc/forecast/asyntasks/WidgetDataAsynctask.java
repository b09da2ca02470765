/*
 * Fetches one URL with a Jsoup GET and a 10-second timeout, then passes the body to a
 * WidgetAsynctaskListener together with the int array given at construction. The array is not read
 * here; it only travels through to the callback, so the listener can tell which ids the result
 * belongs to.
 */
package com.example.pc.forecast.asyntasks;

import android.os.AsyncTask;

import com.example.pc.forecast.myInterface.WidgetAsynctaskListener;
import com.example.sonpham.devteamuserlibrary.Utility.ServerSetting;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class WidgetDataAsynctask extends AsyncTask<String, String, String> {
    private int[] appId;
    WidgetAsynctaskListener mListener;

    public WidgetDataAsynctask(int[] appId, WidgetAsynctaskListener mListener) {
        this.appId = appId;
        this.mListener = mListener;
    }

    @Override
    protected String doInBackground(String... params) {
        String url = params[0];
        String data = "";
        try {
            // ignoreContentType lets non-HTML responses through, so any text body is returned as
            // is.
            Connection.Response repResponse = Jsoup.connect(ServerSetting.resolve(url))
                    .timeout(10 * 1000)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) coc_coc_browser/61.4.120 Chrome/55.4.2883.120 Safari/537.36")
                    .ignoreContentType(true)
                    .method(Connection.Method.GET)
                    .execute();
            data = repResponse.body();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including a timeout, makes the result null, and onPostExecute
            // forwards it unchanged.
            data = null;
        }
        return data;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (mListener != null)
            mListener.onTaskCompleted(appId, s);
    }
}
