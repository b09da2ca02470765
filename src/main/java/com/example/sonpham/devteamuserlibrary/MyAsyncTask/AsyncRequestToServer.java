/*
 * Call init with the link and parameters, and optionally setListener, before execute. onPreExecute
 * tells the listener the request is starting, and doInBackground builds a form body from the map
 * and posts it with a fresh OkHttpClient. onPostExecute then passes a non-null reply on.
 */
package com.example.sonpham.devteamuserlibrary.MyAsyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.sonpham.devteamuserlibrary.MyInterface.ListenerAsyncRequestDevTeam;
import com.example.sonpham.devteamuserlibrary.Utility.ServerSetting;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the parameters as a form to the link, with the date when one is given to execute, and
 * hands the reply to the listener on the UI thread. A failed request is only logged.
 */
public class AsyncRequestToServer extends AsyncTask<String, Void, String> {
    private String link;
    private HashMap<String, String> parameters;
    private ListenerAsyncRequestDevTeam listener;

    public void init(String link, HashMap<String, String> parameters, Context context) {
        this.link = link;
        this.parameters = parameters;
    }

    public void setListener(ListenerAsyncRequestDevTeam listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStartAsync();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // Entries with null values are left out, because FormBody.Builder.add takes no null.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Calling execute() with no argument, or with a null one, sends no date field.
        if (params.length > 0 && params[0] != null) {
            form.add("date", params[0]);
        }
        Request request = new Request.Builder().url(ServerSetting.resolve(link)).post(form.build()).build();
        // try-with-resources closes the response even when reading the body throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (Exception e) {
            // Any failure, in the network or in reading, becomes null, so onFinishAsync is not
            // called and onStartAsync gets no follow-up.
            Log.e("AsyncRequest", "request failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (response != null && listener != null) {
            listener.onFinishAsync(response);
        }
    }
}
