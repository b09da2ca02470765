package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Stand-in for Firebase's Query (a server that can't be had here): reads the tree at its path as
 * JSON from GET {forecast.server}/{path}.json, keeps the children whose orderBy child equals the
 * wanted value, in key order, up to the limit, and calls the listener on the UI thread.
 */
public class Query {
    private final String path;
    private final String orderBy;
    private final Object equalTo;
    private final int limit;

    Query(String path, String orderBy, Object equalTo, int limit) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, equalTo, limit);
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderBy, value, limit);
    }

    public Query limitToFirst(int count) {
        return new Query(path, orderBy, equalTo, count);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject tree = new JSONObject(read());
                    String previous = null;
                    int count = 0;
                    for (Iterator<String> keys = tree.keys(); keys.hasNext() && count < limit; ) {
                        final String key = keys.next();
                        final JSONObject child = tree.optJSONObject(key);
                        if (child == null || (orderBy != null && equalTo != null && !equalTo.equals(child.opt(orderBy)))) {
                            continue;
                        }
                        count++;
                        final String previousKey = previous;
                        previous = key;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onChildAdded(new DataSnapshot(key, child), previousKey);
                            }
                        });
                    }
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(new DatabaseError(String.valueOf(e)));
                        }
                    });
                }
            }
        }).start();
        return listener;
    }

    private String read() throws Exception {
        String server = System.getProperty("forecast.server");
        if (server == null) {
            throw new IllegalStateException("no database server: forecast.server is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + path + ".json").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
