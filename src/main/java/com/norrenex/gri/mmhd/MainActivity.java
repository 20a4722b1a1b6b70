package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start. Nobody signed in: the log-in screen in R.id.frame. Signed in: the home, whose
 * buttons open the top-level screens in R.id.contentContainer, and MyService.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences("mypre", MODE_PRIVATE);
        if (!sharedPreferences.contains("email")) {
            setContentView(R.layout.activity_main);
            getFragmentManager().beginTransaction().replace(R.id.frame, new LogIn_Fragment()).commit();
        } else {
            setContentView(R.layout.home);
            startService(new Intent(this, MyService.class));
            open(findViewById(R.id.network));
        }
    }

    /**
     * The home's buttons call this: each names in its tag the fragment that it opens.
     */
    public void open(View view) {
        Fragment fragment = Fragment.instantiate(this, (String) view.getTag());
        getFragmentManager().beginTransaction().replace(R.id.contentContainer, fragment).commit();
    }
}
