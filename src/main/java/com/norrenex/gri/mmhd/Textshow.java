/*
 * Base screen: a subclass sets a string resource id in text from its constructor, and onCreateView
 * shows it in a TextView.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A screen that shows the string that its subclass names. */
public class Textshow extends Fragment {
    /**
     * Must be set before the view is created; the default 0 is no resource, so setText would
     * throw.
     */
    int text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        return textView;
    }
}
