/*
 * A fragment that lists the user's past notifications. On view creation it reads the email from
 * the "mypre" preferences and calls fetchnotifi. fetchnotifi attaches an adapter over the
 * still-empty items list and then POSTs the email as JSON. The response listener appends one
 * Clients per entry of the "res" array, filling it from the "msg" and "date" fields. items is the
 * same list the adapter shows, so parsed entries land directly in the displayed data.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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

public class Notificationshow extends Fragment {

    SharedPreferences sharedPreferences;
    String email;
    List<Clients> items;
    String url = "http://samplehost.example/api/show_notification.php";
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    notiadapter notiadptr;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_notificationshow, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mypre",Context.MODE_PRIVATE);
        // With no saved email, the string "pull" is what gets sent.
        email = sharedPreferences.getString("email","pull");
        // A fresh list for every view creation, so coming back to the fragment starts empty
        // instead of adding to earlier results.
        items = new ArrayList<>();
        recyclerView = view.findViewById(R.id.notifyrecycle);
        fetchnotifi();
        return view;


    }

    public void fetchnotifi(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email",email);
            Log.d("notiemailllll",email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment has detached. getActivity is then
                // null, and the Toasts and layout manager below would have no context, so the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Toast.makeText(getActivity(),response.toString(),Toast.LENGTH_SHORT).show();
                    // A missing "res" array throws, and the catch discards the whole response. A
                    // missing "msg" or "date" key stops the loop at that entry and keeps the
                    // entries before it.
                    JSONArray jsonArray= response.getJSONArray("res");
                    Log.d("jsnarrdate",jsonArray.toString());
                    Toast.makeText(getActivity(),jsonArray.toString(),Toast.LENGTH_SHORT).show();
                    for (int i = 0;i<jsonArray.length();i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        Clients clients = new Clients();
                        clients.setNotification(jsonObject1.getString("msg"));
                        clients.setDate(jsonObject1.getString("date"));
                        String dte= jsonObject1.getString("date");
                        Toast.makeText(getActivity(),dte,Toast.LENGTH_SHORT).show();
                        Log.d("date",dte);
                        items.add(clients);

                        // A new layout manager is set on every iteration, so when "res" is empty
                        // no layout manager is ever set by this code.
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The adapter is attached before the request is sent, over the same list the listener
        // fills later.
        notiadptr = new notiadapter(getActivity(),items);
        recyclerView.setAdapter(notiadptr);


        // A new queue is created on every call.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);

    }

}
