/*
 * Downloads the body of one URL off the UI thread and hands it, together with that URL, to a
 * Listener on completion. The request is a Jsoup GET, and the URL is first passed through
 * ServerSetting.resolve.
 */
package com.example.pc.forecast.asyntasks;

import android.os.AsyncTask;

import com.example.sonpham.devteamuserlibrary.Utility.ServerSetting;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class GetDataAsyncTask extends AsyncTask<String, String, String> {
    private Listener listener;
    private String url;

    public GetDataAsyncTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        String data = "";
        // Only the first parameter is used; it is kept in a field so onPostExecute can report
        // which URL finished.
        url = params[0];
        try {
            // A 10-second timeout applies, and ignoreContentType lets non-HTML bodies through
            // instead of failing on them.
            Connection.Response repResponse = Jsoup.connect(ServerSetting.resolve(url))
                    .timeout(10 * 1000)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) coc_coc_browser/61.4.120 Chrome/55.4.2883.120 Safari/537.36")
                    .ignoreContentType(true)
                    .method(Connection.Method.GET)
                    .execute();
            data = repResponse.body();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, including a timeout, yields null rather than an empty string, which
            // keeps a failed fetch distinct from an empty body.
            data = null;
        }
        return data;

    }

    @Override
    protected void onPostExecute(String s) {
        if (listener != null) {
            listener.onTaskCompleted(url, s);
        }
    }


    public interface Listener {
        void onTaskCompleted(String url, String content);
    }
}
