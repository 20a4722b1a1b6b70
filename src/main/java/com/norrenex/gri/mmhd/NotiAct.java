/*
 * Activity whose whole content is one TextView showing the intent's "message" extra; without that
 * extra the view is empty.
 */
package com.norrenex.gri.mmhd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/** Opened from MyService's notification: shows its "message". */
public class NotiAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("message"));
        setContentView(textView);
    }
}
