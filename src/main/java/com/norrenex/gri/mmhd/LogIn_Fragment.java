/*
 * Log-in form that posts the typed email and password and acts on the server's plain-text answer.
 * login copies both fields into members when the button is tapped. getParams reads those same
 * members later, when Volley builds the request. Only the exact answer "success" stores the
 * credentials and replaces this activity with a fresh MainActivity. That activity then finds
 * "email" and shows the home. Any other answer is shown as a toast.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/** On success stores "email" and "password" in "mypre" and starts MainActivity: the home. */
public class LogIn_Fragment extends Fragment {
    EditText eml, pswrd;
    /**
     * A snapshot of the fields at the last tap, shared by login and the request's callbacks.
     */
    String email, password;
    String url = "https://app-server.example/api/login.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        eml = view.findViewById(R.id.loginemail_edittext);
        pswrd = view.findViewById(R.id.loginpassword_edittext);
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        view.findViewById(R.id.signup_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Added to the back stack so that Back returns from sign-up to this form.
                getFragmentManager().beginTransaction().replace(R.id.frame, new Signupfrag())
                        .addToBackStack(null).commit();
            }
        });
        return view;
    }

    public void login() {
        email = eml.getText().toString();
        password = pswrd.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Exact, case-sensitive match: an answer such as "Success" counts as a failure and
                // is shown as a toast.
                if (response.equals("success")) {
                    // Stored before the new activity starts, because MainActivity chooses between
                    // log-in and home by whether "email" exists.
                    getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE).edit()
                            .putString("email", email).putString("password", password).commit();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // Finishing removes this log-in screen, so Back from the home does not return
                    // to it.
                    getActivity().finish();
                } else {
                    // The server's own text is shown; for example, LogInTest expects "wrong email
                    // or password" after a wrong password.
                    Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
                }
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
