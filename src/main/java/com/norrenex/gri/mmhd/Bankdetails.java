/*
 * Form screen that sends the signed-in user's bank details to the server and then goes back to the
 * previous screen. onCreateView binds the five EditTexts and the save button. savebankdetails
 * reads the fields into form parameters, adds the email stored in "mypre", and queues a Volley
 * POST. Any answer, whatever its text, pops the back stack.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/** Opened by Userbankdetailshow's Edit: saves the five fields, then goes back to it. */
public class Bankdetails extends Fragment {
    /**
     * Bound in onCreateView and read by savebankdetails, so a save can only run after the view
     * exists.
     */
    EditText bankname, branchaddress, holdername, accountno, ifsccode;
    String url = "https://backend.example/api/bankdetail.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bankdetails, container, false);
        bankname = view.findViewById(R.id.bankname_edittext);
        branchaddress = view.findViewById(R.id.branchaddress_edittext);
        holdername = view.findViewById(R.id.holdername_edittext);
        accountno = view.findViewById(R.id.accountno_edittext);
        ifsccode = view.findViewById(R.id.ifsccode_edittext);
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
        // The email is the one a log-in stored; when no email is stored, the literal text "null"
        // is sent.
        params.put("email", getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE).getString("email", "null"));
        params.put("bank_name", bankname.getText().toString());
        params.put("branch_address", branchaddress.getText().toString());
        params.put("acc_holder_name", holdername.getText().toString());
        params.put("account_no", accountno.getText().toString());
        params.put("ifsc_code", ifsccode.getText().toString());

        // The values are read when the button is tapped; Volley sends the map from getParams as a
        // form-encoded body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment has left its activity; getActivity() is
                // then null, and the pop is skipped.
                if (getActivity() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // A new request queue is made for each save.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
