/*
 * A fragment that changes the password after checking the old one against the copy saved under
 * "password" in "mypre". The click handler first flags empty fields. It then compares the old
 * password with that copy and the new password with its confirmation. It calls insertnewpass only
 * when all three fields are non-empty. insertnewpass POSTs email and new password as form
 * parameters, and a "success" body replaces the saved copy. savedpass is read only in
 * onCreateView, so the old-password check keeps using the value loaded when the view was created.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Resetpassword extends Fragment {

    EditText editTextoldpassword,editTextnewpassword,editTextcnfrmpassword;
    Button button;
    String savedpass;
    String oldpass;
    String newpass;
    String email;
    String cnfrmpass;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    String url="https://samplehost.example/api/password.php";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_resetpassword, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        // With no saved password, the old password must equal the literal string "null" to pass
        // the check.
        savedpass = sharedPreferences.getString("password","null");

        email = sharedPreferences.getString("email","null");
        Log.d("email",email);


        editTextoldpassword = view.findViewById(R.id.editText12);
        editTextnewpassword = view.findViewById(R.id.editText13);
        editTextcnfrmpassword = view.findViewById(R.id.editText14);
        button = view.findViewById(R.id.button3);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 oldpass = editTextoldpassword.getText().toString();
                newpass = editTextnewpassword.getText().toString();
                cnfrmpass = editTextcnfrmpassword.getText().toString();


                // The empty checks only mark fields. The if-else chain below decides whether
                // anything is sent.
                if (oldpass.equals("")){
                    editTextoldpassword.setError("please enter valid password");
                    editTextoldpassword.requestFocus();
                }
                if (newpass.equals("")){
                    editTextnewpassword.setError("please enter valid password");
                    editTextnewpassword.requestFocus();
                }
                if (cnfrmpass.equals("")){
                    editTextcnfrmpassword.setError("please enter valid password");
                    editTextcnfrmpassword.requestFocus();
                }

                // The old-password check runs first, so a wrong old password hides a mismatch
                // between the new fields. For example, if the old password is correct, new is "a"
                // and confirm is "b", the else-if marks the confirm field and nothing is sent.
                if (!oldpass.equals(savedpass)){
                    editTextoldpassword.setError("please enter old  valid password");
                    editTextoldpassword.requestFocus();
                }
                else if (!newpass.equals(cnfrmpass)){
                    editTextcnfrmpassword.setError("Password Not matched");
                    editTextcnfrmpassword.requestFocus();
                }
                else {
                    // Reaching here means oldpass equals savedpass and newpass equals cnfrmpass.
                    // The guard therefore fails only when a field is empty, for example when new
                    // and confirm are both empty.
                    if (!oldpass.equals("")&&!newpass.equals("")&&!cnfrmpass.equals("")){
                        insertnewpass();
                    }
                    else {
                        Toast.makeText(getActivity(), "please enter valid password", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;}

    public void insertnewpass(){
        // Rereads all three fields. Only the email and the new password are sent, and the old
        // password is checked only against the local copy.
        oldpass = editTextoldpassword.getText().toString();
        newpass = editTextnewpassword.getText().toString();
        cnfrmpass = editTextcnfrmpassword.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("success")) {
                    // Updates the saved copy that Otpget also writes. savedpass in this fragment
                    // keeps its earlier value until the view is created again.
                    sharedPreferences.edit().putString("password", newpass).commit();
                }
                Toast.makeText(button.getContext(), response, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(button.getContext(), "check your internet connectivity", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes this map as the POST body. getParams reads the newpass field
                // when the body is built.
                Map<String,String>params = new HashMap<>();
                params.put("email",email);
                params.put("password",newpass);
                return params;
            }
        };
        // A new queue is created on every call.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


}
