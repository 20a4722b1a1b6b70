package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank details form, opened by Userbankdetailshow's Edit: saves the five fields for the
 * signed-in user, then goes back to Userbankdetailshow, which fetches them again.
 */
public class Bankdetails extends Fragment {
    EditText bankname, branchaddress, holdername, accountno, ifsccode;
    RequestQueue requestQueue;
    String url = "http://backend.example/api/bankdetail.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bankdetails, container, false);
        bankname = (EditText) view.findViewById(R.id.bankname_edittext);
        branchaddress = (EditText) view.findViewById(R.id.branchaddress_edittext);
        holdername = (EditText) view.findViewById(R.id.holdername_edittext);
        accountno = (EditText) view.findViewById(R.id.accountno_edittext);
        ifsccode = (EditText) view.findViewById(R.id.ifsccode_edittext);
        view.findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savebankdetails();
            }
        });
        return view;
    }

    public void savebankdetails() {
        final Map<String, String> params = new HashMap<>();
        params.put("email", getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE).getString("email", "null"));
        params.put("bank_name", bankname.getText().toString());
        params.put("branch_address", branchaddress.getText().toString());
        params.put("acc_holder_name", holdername.getText().toString());
        params.put("account_no", accountno.getText().toString());
        params.put("ifsc_code", ifsccode.getText().toString());

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                getFragmentManager().popBackStack();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "check your internet connectivity", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
