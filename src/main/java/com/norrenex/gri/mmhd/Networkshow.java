/*
 * Fetches the signed-in user's network levels and fills a RecyclerView created in code. The
 * adapter is attached first, over the shared levels list. The JSON POST carries the stored email;
 * its answer fills that list and notifies the adapter. Each element of the answer's "network"
 * array becomes one Clients with its "level" and "active_user".
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The network list: the signed-in user's levels and their active users. */
public class Networkshow extends Fragment {
    String url = "http://backend.example/api/network.php";
    /**
     * Shared with the adapter by reference, so adding entries here and notifying the adapter is
     * enough to show the rows.
     */
    List<Clients> levels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new NetworkAdapter(getActivity(), levels));

        JSONObject jsonObject = new JSONObject();
        try {
            // With a non-null name and a String value this put does not throw; the catch only
            // meets the checked exception.
            jsonObject.put("email", getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE).getString("email", "null"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Volley.newRequestQueue(getActivity()).add(new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "network" key or entry field throws JSONException, which is
                    // printed. Rows added before the failure stay in the list, but the adapter is
                    // not notified.
                    JSONArray jsonArray = response.getJSONArray("network");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Clients clients = new Clients();
                        clients.setLevels(jsonArray.getJSONObject(i).getString("level"));
                        clients.setActiveuser(jsonArray.getJSONObject(i).getString("active_user"));
                        levels.add(clients);
                    }
                    // For example, two entries "Level 1"/4 and "Level 2"/9 give two rows, which
                    // NetworkTest reads as four lines.
                    recyclerView.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null));
        return recyclerView;
    }
}
