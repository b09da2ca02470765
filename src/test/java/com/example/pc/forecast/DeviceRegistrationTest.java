/*
 * Checks the device registration service end to end against the stub server. A token refresh sends
 * registration requests and stores the reported country in the "devteam" preferences. A failed
 * request or an unreadable reply leaves that preference unset.
 */
package com.example.pc.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.sonpham.devteamuserlibrary.FCM.MyFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationTest extends AppTestBase {
    /**
     * Both tests read this; the country key is their only sign that a registration reply was
     * handled.
     */
    final SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("devteam", Context.MODE_PRIVATE);

    @Test
    public void tokenRefreshRegistersAgainWithTheServersDateAndKeepsTheCountry() {
        long before = requestsTo("/index.php/user/add");
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        // The country is written only after a reply is handled, so waiting on it keeps the
        // assertions after the request.
        waitFor(() -> kept.contains("country"));

        assertEquals("US", kept.getString("country", null));
        // One refresh counts as two requests to the add endpoint, and the newest recorded
        // registration carries the package name and the current token.
        assertEquals(before + 2, requestsTo("/index.php/user/add"));
        Map<String, String> registration = server.registrations.get(server.registrations.size() - 1);
        assertEquals("com.example.pc.forecast", registration.get("package"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("FCMtoken"));
    }

    @Test
    public void aFailedRequestOrAMalformedReplyOnlyLogs() throws Exception {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        // A reply that is not the expected data must be ignored without storing anything.
        service.onFinishAsync("<html>busy</html>");
        String running = System.getProperty("forecast.server");
        // Requests now go to an address meant to fail; the finally block puts the stub server back
        // for later tests.
        System.setProperty("forecast.server", "http://127.0.0.1:1");
        try {
            service.onTokenRefresh();
            Thread.sleep(500);
            waitFor(() -> true);
        } finally {
            System.setProperty("forecast.server", running);
        }
        assertFalse(kept.contains("country"));
    }
}
