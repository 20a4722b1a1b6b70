/*
 * Profile screen built in code: a single TextView holding the email stored at log-in, or the text
 * "null" when none is stored.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows the signed-in user's email. */
public class MyProfile extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // Read once, when the view is created.
        textView.setText(getActivity().getSharedPreferences("mypre", Context.MODE_PRIVATE).getString("email", "null"));
        return textView;
    }
}
