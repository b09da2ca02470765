/*
 * Handles a refreshed FCM registration token by posting the device-info map plus the current token
 * to the backend user-add endpoint through AsyncRequestToServer, with this service as its
 * listener. onFinishAsync parses the JSON reply. A nonzero "error" makes it send the same request
 * again, passing the reply's "date" to execute. An "error" of 0 stores the reply's "country" and
 * subscribes to two FCM topics, the "package" value from the device-info map and that country.
 */
package com.example.sonpham.devteamuserlibrary.FCM;

import android.util.Log;

import com.example.sonpham.devteamuserlibrary.DeviceInformation.DeviceName;
import com.example.sonpham.devteamuserlibrary.MyAsyncTask.AsyncRequestToServer;
import com.example.sonpham.devteamuserlibrary.MyInterface.ListenerAsyncRequestDevTeam;
import com.example.sonpham.devteamuserlibrary.Utility.ShareReferrentHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements ListenerAsyncRequestDevTeam {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("Kai", "Refreshed token received");
        // getDiviceInfo runs before every getDeiveInfoFromSR call in this class, so each map
        // logged or sent here is read after it.
        DeviceName.getDiviceInfo(getApplicationContext());
        HashMap<String, String> parameter = DeviceName.getDeiveInfoFromSR(getApplicationContext());
        Log.e("Kai", "parameter: " + parameter.toString());
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        String link = "https://data.appbackend.example/index.php/user/add";
        HashMap<String, String> parameter = DeviceName.getDeiveInfoFromSR(getApplicationContext());
        // The token is fetched again from FirebaseInstanceId rather than taken from the token
        // parameter.
        parameter.put("FCMtoken", FirebaseInstanceId.getInstance().getToken());
        AsyncRequestToServer _asyncRequestToServer = new AsyncRequestToServer();
        _asyncRequestToServer.init(link, parameter, getApplicationContext());
        // The listener must be set before execute so that the reply reaches onFinishAsync.
        _asyncRequestToServer.setListener(MyFirebaseInstanceIDService.this);
        _asyncRequestToServer.execute();
    }

    @Override
    public void onStartAsync() {

    }

    @Override
    public void onFinishAsync(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // getInt throws JSONException if "error" is missing or not numeric; the catch below
            // then ends the flow with no resend and no subscription.
            int error = root.getInt("error");
            if (error != 0) {
                // Every reply with a nonzero error starts another identical request, so requests
                // repeat until a reply carries error 0 or fails to parse.
                String date = root.getString("date");
                String link = "https://data.appbackend.example/index.php/user/add";
                HashMap<String, String> parameter = DeviceName.getDeiveInfoFromSR(getApplicationContext());
                parameter.put("FCMtoken", FirebaseInstanceId.getInstance().getToken());
                AsyncRequestToServer _asyncRequestToServer = new AsyncRequestToServer();
                _asyncRequestToServer.init(link, parameter, getApplicationContext());
                _asyncRequestToServer.setListener(MyFirebaseInstanceIDService.this);
                _asyncRequestToServer.execute(date);
            } else {
                String country = root.getString("country");
                // The stored country is also used as a topic name below.
                ShareReferrentHelper.setCountry(getApplicationContext(), country);
                HashMap<String, String> parameter = DeviceName.getDeiveInfoFromSR(getApplicationContext());
                FirebaseMessaging.getInstance().subscribeToTopic(parameter.get("package"));
                FirebaseMessaging.getInstance().subscribeToTopic(country);
                Log.e("Kai", "DONE: " + country);
            }
        } catch (JSONException e) {
            // Parse failures are only printed.
            e.printStackTrace();
        }
    }
}
