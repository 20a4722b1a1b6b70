/*
 * Shows the account settings screen and turns taps on its rows into navigation, a contact dialog
 * or a logout. onCreateView inflates the layout and attaches one click listener per row. Most rows
 * swap a different fragment into the activity's contentContainer and push the change on the back
 * stack, so Back returns here. The logout row first calls logout, which reads the stored email
 * from the "mypre" preferences into the email field and queues a POST to url. The click handler
 * then wipes those preferences and restarts MainActivity as a fresh task.
 */
package com.norrenex.gri.mmhd;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Settings extends Fragment {

    /**
     * Clickable rows of the settings layout. Each is looked up once in onCreateView and given its
     * own listener.
     */
    LinearLayout profileLayout,aboutLayout,bankDetailsLayout,resetPasswordLayout,history,support,howtouse,advrwthus,logout;
    /**
     * Filled by logout from the "mypre" preferences and read later by the request's getParams, so
     * it carries the value across the asynchronous send.
     */
    String email;
    /**
     * Replaced with a new queue on every logout call.
     */
    RequestQueue requestQueue;
    /**
     * Endpoint that logout posts the email to.
     */
    String url = "https://app-server.example/api/logout.php";


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must keep that shape.
     */
    public Settings() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.settings, container, false);
        Log.d("settings page","settings page");
        profileLayout = root.findViewById(R.id.main);
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new MyProfile();

                FragmentManager fragmentManager = getFragmentManager();
                // replace removes whatever fragment sits in contentContainer and adds the new one.
                // addToBackStack records the transaction under "MyService", so Back reverses it
                // and shows Settings again. The other navigation rows repeat this same
                // transaction, each with its own fragment.
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
        }
        });

        aboutLayout = root.findViewById(R.id.main2);
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Aboutus();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });
        // Layout ids do not follow row order: main7 is the bank details row, main3 the history row
        // and main8 the reset password row.
        bankDetailsLayout = root.findViewById(R.id.main7);
        bankDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Userbankdetailshow();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });
        history = root.findViewById(R.id.main3);
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Blancehistory();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });
        resetPasswordLayout = root.findViewById(R.id.main8);
        resetPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Resetpassword();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });
        support = root.findViewById(R.id.support);
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity supplies the context, so the dialog belongs to the hosting
                // activity's window.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());

                final AlertDialog alert;
                // setCancelable(false) blocks dismissal by Back or by touching outside, so OK is
                // the only way to close it. Its listener can stay empty because AlertDialog
                // dismisses itself when a button is pressed.
                builder.setTitle("Contact These Email!")
                        .setMessage("support@app-server.example")
                        .setCancelable(false)

                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            final DialogInterface dialog,
                                            final int id) {

                                    }
                                });

                alert= builder.create();
                alert.show();
            }
        });
        howtouse = root.findViewById(R.id.main5);
        howtouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Howtouse();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });

        advrwthus = root.findViewById(R.id.main6);
        advrwthus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new AdvertiseWithUs();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.contentContainer, newPost).addToBackStack(
                        "MyService");
                fragmentTransaction.commit();
            }
        });
        logout = root.findViewById(R.id.main9);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // This must run before the clear below. logout() copies the stored email into the
                    // email field, so the request carries the real address rather than the "null"
                    // default.
                    logout();
                    // Reads the same preferences file that logout read, before the clear below, so
                    // the log line shows the address that was sent.
                    SharedPreferences idsp = getActivity().getSharedPreferences("mypre", getActivity().MODE_PRIVATE);
                    String email = idsp.getString("email", "null");
                    Log.d("email",email);
                    // clear removes every key in "mypre", not only the email. commit writes
                    // synchronously, so the cleared state is on disk before MainActivity starts.
                    idsp.edit().clear().commit();
                    Intent intent=new Intent(getActivity(),MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK finishes every activity in the current
                    // task, including the one hosting this fragment, so Back cannot return to the
                    // signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

            }
        });

        return root;
    }

    /**
     * Reads the stored email, builds a form-encoded POST carrying it as the single "email"
     * parameter, and queues it. The method returns at once while Volley sends on its own threads.
     * Both listeners are empty, so the caller goes on to clear state and navigate whatever the
     * server answers. When no email is stored, the literal string "null" is sent.
     */
    public void logout() {

        SharedPreferences pref = getActivity().getSharedPreferences(
                "mypre", getActivity().MODE_PRIVATE);
        email = pref.getString("email", "null");
        Log.d("email",email);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the request body. It reads the email
                // field, which was set above before the request was queued.
                Map<String, String> params = new HashMap<>();
                Log.d("volleyemail",email);
                params.put("email",email);

                return params;
            }
        };
        // newRequestQueue creates and starts a fresh queue bound to the activity context on each
        // call.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }



}
