/*
 * Helpers shared by the Robolectric tests. They seed the "mypre" preferences, start MainActivity,
 * tap home buttons by fragment class name, and drive the log-in form. They also flatten views to
 * text and poll until a condition holds or a request finishes. Answers from the background are
 * delivered only when the main looper is idled, so every wait both sleeps and idles it.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

class Screen {

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 25 ms make the ten seconds. Sleeping lets Volley's background threads
        // progress; idling then delivers what they posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        // Checks once more, so a timeout fails as an assertion instead of returning quietly.
        assertTrue(done.call());
    }

    /** Waits until the request just added to queue is answered and delivered. */
    static void waitFor(RequestQueue queue) throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        // Only events after this line are seen, so it must be called before the request can
        // finish, that is, before the looper is idled. A finish of any request on the queue
        // counts.
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.set(true);
            }
        });
        waitFor(finished::get);
    }

    static SharedPreferences mypre() {
        // The same preferences file the app uses, in the test application's context.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypre", Context.MODE_PRIVATE);
    }

    /** MainActivity, signed in as a log-in leaves it, or signed out for a null email. */
    static MainActivity start(String email, String password) {
        // clear drops values left by an earlier test. putString with a null value removes the key,
        // so a null email gives a signed-out start.
        mypre().edit().clear().putString("email", email).putString("password", password).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the fragment commits and posted work from onCreate before the caller looks at the
        // screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the home's button that opens screen; returns what R.id.contentContainer then holds. */
    static Fragment open(MainActivity activity, Class<?> screen) {
        // Depends on MainActivity.open taking the fragment class from the tag.
        activity.getWindow().getDecorView().findViewWithTag(screen.getName()).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** Logs in through LogIn_Fragment; true when the stand-in server accepts it. */
    static boolean logsIn(String email, String password) throws Exception {
        MainActivity activity = start(null, null);
        // Drops earlier toasts, so the wait below sees only this attempt's answer.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.loginemail_edittext)).setText(email);
        ((EditText) activity.findViewById(R.id.loginpassword_edittext)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        // Success finishes the activity and failure shows a toast; either one ends the wait.
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity.isFinishing();
    }

    /** The text (or hint) of each TextView below view, a line each. */
    static String text(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView reports its hint, so unfilled form fields still appear. A Button
            // is a TextView, which is why SettingsTest sees an "Edit" line.
            return (textView.length() > 0 ? textView.getText() : textView.getHint()) + "\n";
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Whether the stand-in server has had this call. */
    static boolean served(String call) throws Exception {
        // Each served call is one line of the log; the trailing newline stops a call from matching
        // a longer one that starts with it.
        return Files.readString(Path.of("target/stubs.log")).contains(call + "\n");
    }
}
