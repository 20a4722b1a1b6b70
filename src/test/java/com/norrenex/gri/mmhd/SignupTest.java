/*
 * Tests the sign-up form reached from the log-in screen. It covers field validation and its
 * messages, and the payment dialog that hands the fields to PayMentGateWay. It also covers the
 * links to terms, privacy and log-in, and insertdata's registration followed by a working log-in.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    /**
     * JUnit makes a new instance for each test, so every test starts signed out on the sign-up
     * form.
     */
    MainActivity activity = Screen.start(null, null);
    /**
     * tap reads activity, so this initialiser must stay after the one above.
     */
    Signupfrag signup = (Signupfrag) tap(R.id.signup_text);

    Object tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        // Sign-up screens live in R.id.frame, not in the home's content container.
        return activity.getFragmentManager().findFragmentById(R.id.frame);
    }

    void fill(String email, String password, String phone) {
        signup.nm.setText("Nina Das");
        signup.eml.setText(email);
        signup.pswrd.setText(password);
        signup.phnnmber.setText(phone);
        signup.birthdayEdittext.performClick();
        // DatePickerDialog months start at zero, so 2 is March; the form later reports 5/3/2001.
        signup.datePickerDialog.updateDate(2001, 2, 5);
        signup.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(R.id.female);
        signup.refrlcode.setText("QK457");
    }

    String registerToast() {
        signup.regstr.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void digitsInTheNameEmptyFormMissingTickBadFieldsAndNoBirthdayAreRefused() {
        // A digit in the name must be rejected as it is typed: the field ends empty and a toast
        // explains why.
        signup.nm.setText("Ann3");
        assertEquals("", signup.nm.getText().toString());
        assertEquals("only use alphabates", ShadowToast.getTextOfLatestToast());
        assertEquals("please fill all the parameters first", registerToast());
        // Email, password and phone are all invalid here: the email has no domain suffix, the
        // password has five characters, and the phone has nine digits.
        fill("nina@example", "nina1", "987654321");
        // The terms tick is checked before the fields are validated.
        assertEquals("Accept Terms and Conditions first", registerToast());
        signup.checkBox.performClick();
        assertEquals("Enter Valid Details", registerToast());
        assertEquals("not valid email", signup.eml.getError().toString());
        assertEquals("Not Valid Number...phone Number upto 10 digits", signup.phnnmber.getError().toString());
        assertEquals("not valid passsword..password in between 6 to 10 characters", signup.pswrd.getError().toString());
        fill("nina@example.com", "nina123", "9876543210");
        // Clearing only the birthday must still be refused; resetting the toasts makes sure the
        // text comes from this attempt.
        signup.birthdayEdittext.setText("");
        ShadowToast.reset();
        assertEquals("Enter Valid Details", registerToast());
    }

    @Test
    public void goodFormAsksForThePaymentAndProceedHandsOnTheFields() {
        signup.checkBox.performClick();
        fill("nina@example.com", "nina123", "9876543210");
        signup.regstr.performClick();
        // Confirming the payment dialog is what starts PayMentGateWay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMentGateWay.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nina Das nina@example.com Female 5/3/2001", intent.getStringExtra("name") + " "
                + intent.getStringExtra("email") + " " + intent.getStringExtra("gender") + " " + intent.getStringExtra("bday"));
        // The referral code passed on must be two capital letters followed by three digits, the
        // first of them not zero.
        assertTrue(intent.getStringExtra("refercode").matches("[A-Z]{2}[1-9][0-9]{2}"));
    }

    @Test
    public void linksOpenTermsPrivacyAndLogIn() {
        // Each link adds to the back stack, so popping returns to the form.
        assertTrue(tap(R.id.textView8) instanceof Terms);
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        assertTrue(tap(R.id.textView6) instanceof Privcyplcy);
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        assertTrue(tap(R.id.text) instanceof LogIn_Fragment);
    }

    @Test
    public void insertdataRegistersTheUserAndShowsLogIn() throws Exception {
        fill("nina@example.com", "nina123", "9876543210");
        // Called directly, without going through the payment dialog.
        signup.insertdata();
        Screen.waitFor(signup.requestQueue);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof LogIn_Fragment);
        // The registered account must then be able to log in.
        assertTrue(Screen.logsIn("nina@example.com", "nina123"));
    }
}
