package com.norrenex.gri.mmhd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Stand-in for the payment gateway, which can't be had here. It shows the name and email that
 * Signupfrag hands on and the amount, and answers unpaid: it registers nobody.
 */
public class PayMentGateWay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("email")
                + "\n999 rupees: not paid");
        setContentView(textView);
    }
}
