/*
 * The property is read on every call, so setting or clearing it takes effect at once.
 */
package com.example.sonpham.devteamuserlibrary.Utility;

/**
 * The setting forecast.server, a Java system property such as http://127.0.0.1:8089. Where it is
 * set, a request keeps its path and query and goes to that server instead of the scheme and host
 * of its URL; unset, the URL is used as it is.
 */
public class ServerSetting {
    public static String resolve(String url) {
        String server = System.getProperty("forecast.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Finds the first slash after the host: for a URL of scheme, host and then /a?b=1, the
        // part kept is /a?b=1. With nothing after the host, the server plus a single slash is
        // used.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }
}
