/*
 * A started service that, on every start, reads the saved email from the "mypre" preferences,
 * POSTs it as JSON to a notification endpoint, and posts one system notification per non-empty
 * message in the returned "res" array. fetchnotification builds and queues the request. Its
 * response listener stores each message in the shared field message and then calls
 * generatenotification, which reads that field and the counter number to build the notification.
 * number is reset for every response and advanced once per posted notification, so each message in
 * one batch gets its own id. Binding is refused.
 */
package com.norrenex.gri.mmhd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyService extends Service {
    SharedPreferences sharedPreferences;
    String email;
    String url = "http://samplehost.example/api/notification.php";
    /**
     * Last message parsed from the response; generatenotification reads this field instead of
     * taking a parameter, so it must be set before each call.
     */
    String message;
    List<String> messages = new ArrayList<>();
    /**
     * Created on the first fetch and reused by later starts of the same service instance.
     */
    RequestQueue requestQueue;
    /**
     * Per-response counter that supplies the pending intent request code, the notification id and
     * the badge number.
     */
    int number;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so work happens only through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command triggers one fetch, and the superclass default start mode is
        // returned.
        fetchnotification();
        return super.onStartCommand(intent, flags, startId);
    }

    public void fetchnotification(){

        sharedPreferences = getSharedPreferences("mypre",MODE_PRIVATE);
        // When no email has been saved, the literal string "null" is sent as the email.
        email=sharedPreferences.getString("email","null");
        Log.d("emaillll",email);

        final JSONObject parms = new JSONObject();
        try {
            parms.put("email",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parms, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Restarts ids for this batch, so the first notification gets id 1 because number
                // is incremented before notify.
                number = 0;
                try {
                    JSONArray responsearr = response.getJSONArray("res");
                    for (int i=0;i< responsearr.length();i++){
                        JSONObject jsonObject = responsearr.getJSONObject(i);
                        message = jsonObject.getString("message");
                        messages.add(message);
                    // Empty messages produce no notification. A missing "message" key throws, and
                    // the catch ends the loop at that entry while keeping the notifications
                    // already posted.
                    if (!message.equals("")){
                        generatenotification();
                    }

                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts one notification for the current message, and tapping it opens NotiAct with the
     * message as an extra. The request code is number before the increment and the id is number
     * after it. For example, with number 0 the request code is 0 and the id is 1, and the next
     * message gets 1 and 2. FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent
     * with the same code. A later batch restarts at id 1 and replaces earlier notifications that
     * have the same ids.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void generatenotification() {
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        Intent myIntent = new Intent(MyService.this,NotiAct.class);
        myIntent.putExtra("message",message);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        taskStackBuilder.addParentStack(MainActivity.class);
        taskStackBuilder.addNextIntent(myIntent);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,number
                ,myIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setTicker("My Notification")
                .setContentTitle("Sample App")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_HIGH)
                .setNumber(++number)
                .setContentText(message);
        mBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(number,mBuilder.build());
    }

}
