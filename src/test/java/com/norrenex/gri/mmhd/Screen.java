package com.norrenex.gri.mmhd;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: start the app, wait for the stand-in server's answers, read what a screen shows.
 */
class Screen {

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until a request of this queue, already added, has been answered and delivered. */
    static void waitFor(RequestQueue queue) throws InterruptedException {
        final AtomicBoolean finished = new AtomicBoolean();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.set(true);
            }
        });
        waitFor(finished::get);
    }

    /** MainActivity, with email and password stored as a log-in does, or signed out for null. */
    static MainActivity start(String email, String password) {
        SharedPreferences.Editor mypre = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mypre", Context.MODE_PRIVATE).edit().clear();
        if (email != null) {
            mypre.putString("email", email).putString("password", password);
        }
        mypre.commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the home's button that opens screen. */
    static void open(MainActivity activity, Class<?> screen) {
        activity.getWindow().getDecorView().findViewWithTag(screen.getName()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through LogIn_Fragment; true when the stand-in server accepts it. */
    static boolean logsIn(String email, String password) throws InterruptedException {
        MainActivity activity = start(null, null);
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.loginemail_edittext)).setText(email);
        ((EditText) activity.findViewById(R.id.loginpassword_edittext)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
        return activity.isFinishing();
    }

    /** The texts (or, where empty, the hints) of every TextView below view, a line each. */
    static String text(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            return (textView.length() > 0 ? textView.getText() : textView.getHint()) + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Whether the stand-in server has had this call (its path and the fields that it got). */
    static boolean served(String call) {
        try {
            return new String(Files.readAllBytes(Path.of("target/stubs.log"))).contains(call + "\n");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
