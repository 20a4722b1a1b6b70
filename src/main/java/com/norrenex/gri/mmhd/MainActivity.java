/*
 * Entry activity that picks its layout by whether "mypre" holds an "email". Without one, the
 * log-in fragment goes into R.id.frame. With one, the home layout loads, MyService starts, and the
 * network button's screen opens. open is also the click handler of the home's buttons.
 */
package com.norrenex.gri.mmhd;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/** The start: the log-in screen, or for a signed-in user the home and MyService. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("mypre", MODE_PRIVATE).contains("email")) {
            setContentView(R.layout.activity_main);
            getFragmentManager().beginTransaction().replace(R.id.frame, new LogIn_Fragment()).commit();
        } else {
            setContentView(R.layout.home);
            startService(new Intent(this, MyService.class));
            open(findViewById(R.id.network));
        }
    }

    // The home's buttons: each tag names a fragment.
    public void open(View view) {
        // The tag must be a full fragment class name; the tests find these buttons by
        // Class.getName().
        Fragment fragment = Fragment.instantiate(this, (String) view.getTag());
        // Nothing is added to the back stack, so switching between home screens leaves no history.
        getFragmentManager().beginTransaction().replace(R.id.contentContainer, fragment).commit();
    }
}
