/*
 * A fragment for setting a new password for the email saved in the "mypre" preferences. The button
 * handler marks empty or mismatched fields and calls changepass only when both fields are
 * non-empty and equal. changepass POSTs email and password as form parameters. On a "success" body
 * it saves the new password locally under "password", the value Resetpassword later compares
 * against. In every case it shows either the server's body or a connectivity message.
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

public class Otpget extends Fragment {

    EditText editTextnewpassword,editTextcnfrmpassword;
    Button buttonchange;
    SharedPreferences sharedPreferences;
    String email;
    String password;
    String cnfrmpass;
    RequestQueue requestQueue;
    String url="https://samplehost.example/api/password.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_otpget, container, false);
        sharedPreferences = getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email","null");
        Log.d("email",email);


        editTextnewpassword = root.findViewById(R.id.chngpassnwpass);
        editTextcnfrmpassword = root.findViewById(R.id.chngpassnwpasscnfrm);
        buttonchange = root.findViewById(R.id.changepassword);
        buttonchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password = editTextnewpassword.getText().toString();
                cnfrmpass = editTextcnfrmpassword.getText().toString();
                // These empty checks only mark the field and do not stop the handler. For example,
                // with both fields empty, both get errors, the values count as equal, the guard
                // below fails, and a toast is shown.
                if (password.equals("")){
                    editTextnewpassword.setError("please enter valid password");
                    editTextnewpassword.requestFocus();
                }
                if (cnfrmpass.equals("")){
                    editTextcnfrmpassword.setError("please enter valid password");
                    editTextcnfrmpassword.requestFocus();
                }
                // A mismatch sets the confirm error and sends nothing. A mismatch error can
                // overwrite the empty-field error on the confirm box.
                if (!password.equals(cnfrmpass)){
                    editTextcnfrmpassword.setError("Password Not matched");
                    editTextcnfrmpassword.requestFocus();}
                else {

                    // This guard is needed because the empty checks above fall through to here.
                    if (!password.equals("")&&!cnfrmpass.equals("") && password.equals(cnfrmpass)){
                        changepass();
                    }
                    else{
                        Toast.makeText(getActivity(), "please enter valid password", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return root;
    }
    public void changepass(){
        // Rereads both fields just before sending. getParams reads the password field when Volley
        // builds the body, not a copy taken here.
        password = editTextnewpassword.getText().toString();
        cnfrmpass = editTextcnfrmpassword.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only an exact "success" body updates the saved password. commit writes it
                // synchronously.
                if (response.equals("success")) {
                    sharedPreferences.edit().putString("password", password).commit();
                }
                // Whatever the server returns is shown as-is.
                Toast.makeText(buttonchange.getContext(), response, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(buttonchange.getContext(),"check your internet connectivity",Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String>params = new HashMap<>();
                params.put("email",email);
                params.put("password",password);
                return params;
            }
        };
        // A new queue is created on every call.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }

}
