/*
 * Shows the signed-in user's bank details. When the view is created it reads the stored email from
 * the "mypre" preferences, posts it as JSON to a backend endpoint, and writes the returned fields
 * into five text views. The edit button replaces this screen with a Bankdetails fragment and puts
 * the change on the back stack. The text views must be bound before fetchbankdetails runs, because
 * its response callback writes into them.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Userbankdetailshow extends Fragment {
    Button editbutton;
    SharedPreferences  sharedPreferences;
    String email;
    RequestQueue requestQueue;
    TextView textViewbankname,textViewbranchaddress,textViewholdername,textViewaccountno,textViewifsccode;
    String url2 = "https://backend.example/api/show_bankdetail.php";
    String bnknm;
    String brnchadrs;
    String acnthldrnm;
    String acno;
    String ifsccde;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_userbankdetailshow, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // If no email is stored, the literal string "null" is used and sent, not a Java null.
        email = sharedPreferences.getString("email", "null");
        Log.d("emaillll", email);

        textViewbankname = view.findViewById(R.id.profiletext);
        textViewbranchaddress = view.findViewById(R.id.profiletext1);
        textViewholdername = view.findViewById(R.id.profiletext2);
        textViewaccountno = view.findViewById(R.id.profiletext3);
        textViewifsccode = view.findViewById(R.id.profiletext4);

        // The five text views are looked up first because the response fills them later, on the
        // main thread, after this method has returned.
        fetchbankdetails();
        editbutton = view.findViewById(R.id.editbutton);
        editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment mFragment = new Bankdetails();
                FragmentManager mFragmentManager = getFragmentManager();
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                // The replace swaps out whatever is in contentContainer. addToBackStack lets Back
                // pop the edit screen and show this one again.
                mFragmentTransaction.replace(R.id.contentContainer, mFragment).addToBackStack("Userbankdetailshow");
                mFragmentTransaction.commit();
            }
        });

        return view;

    }
    /**
     * Sends a Volley POST with the body {"email": email} and returns at once. The text views are
     * filled only when a response arrives.
     */
    public void fetchbankdetails(){
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("email", email);
            Log.d("emaillllsr", email);
        } catch (JSONException e) {
            // If put fails, the request is still sent, with an empty body.
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url2, jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Expects a response shaped like {"detail":[{...}]}. A missing "detail" key or
                    // missing field throws JSONException and jumps to the catch, so views already
                    // set keep their values.
                    JSONArray jsonArray = response.getJSONArray("detail");
                    Log.d("jsnarr", jsonArray.toString());
                    // Each element overwrites the fields and all five views, so with several rows
                    // only the last one stays shown. An empty array leaves the views unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        bnknm = jsonObject.getString("bank_name");
                        Log.d("bnknm", bnknm);
                        brnchadrs = jsonObject.getString("branch_address");
                        Log.d("brnchadrs", brnchadrs);
                        acnthldrnm = jsonObject.getString("acc_holder_name");
                        Log.d("acnthldenm", acnthldrnm);
                        acno = jsonObject.getString("account_no");
                        ifsccde = jsonObject.getString("ifsc_code");

                        textViewbankname.setText(bnknm);
                        textViewbranchaddress.setText(brnchadrs);
                        textViewholdername.setText(acnthldrnm);
                        textViewaccountno.setText(acno);
                        textViewifsccode.setText(ifsccde);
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

        // Each call builds a new request queue from the activity context.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(jsonObjectRequest);

    }
}
