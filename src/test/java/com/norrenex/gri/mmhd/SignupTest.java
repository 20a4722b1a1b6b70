package com.norrenex.gri.mmhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {
    MainActivity activity = Screen.start(null, null);
    Signupfrag signup = open();

    Signupfrag open() {
        activity.findViewById(R.id.signup_text).performClick();
        ShadowLooper.idleMainLooper();
        return (Signupfrag) activity.getFragmentManager().findFragmentById(R.id.frame);
    }

    void fill(String name, String email, String password, String phone) {
        signup.nm.setText(name);
        signup.eml.setText(email);
        signup.pswrd.setText(password);
        signup.phnnmber.setText(phone);
        signup.birthdayEdittext.performClick();
        signup.datePickerDialog.updateDate(2001, 2, 5);
        signup.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.female).performClick();
    }

    String registerToast() {
        signup.regstr.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFormAndMissingTickAreRefused() {
        assertEquals("please fill all the parameters first", registerToast());
        fill("Nina Das", "nina@example.com", "nina123", "9876543210");
        assertEquals("Accept Terms and Conditions first", registerToast());
    }

    @Test
    public void badFieldsShowTheirErrors() {
        signup.checkBox.performClick();
        fill("Nina Das", "nina@example", "nina1", "987654321");
        assertEquals("Enter Valid Details", registerToast());
        assertEquals("not valid email", signup.eml.getError().toString());
        assertEquals("Not Valid Number...phone Number upto 10 digits", signup.phnnmber.getError().toString());
        assertEquals("not valid passsword..password in between 6 to 10 characters", signup.pswrd.getError().toString());
    }

    @Test
    public void goodFormAsksForThePaymentAndProceedHandsOnTheFields() {
        signup.checkBox.performClick();
        fill("Nina Das", "nina@example.com", "nina123", "9876543210");
        assertEquals("5/3/2001", signup.birthdayEdittext.getText().toString());
        signup.regstr.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("for completing your registeration you will have to pay us 999 rupees.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMentGateWay.class.getName(), intent.getComponent().getClassName());
        assertEquals("Nina Das", intent.getStringExtra("name"));
        assertEquals("nina@example.com", intent.getStringExtra("email"));
        assertEquals("Female", intent.getStringExtra("gender"));
        assertEquals("5/3/2001", intent.getStringExtra("bday"));
        assertTrue(intent.getStringExtra("refercode").matches("[A-Z]{2}[1-9][0-9]{2}"));
    }

    @Test
    public void nameFilterRefusesDigits() {
        signup.nm.setText("Ann3");
        assertEquals("", signup.nm.getText().toString());
        assertEquals("only use alphabates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksOpenTermsPrivacyAndLogIn() {
        signup.textViewterms.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof Terms);
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        signup.textViewprivcyplc.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof Privcyplcy);
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        signup.textView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof LogIn_Fragment);
    }

    @Test
    public void insertdataRegistersTheUserAndShowsLogIn() throws Exception {
        fill("Nina Das", "nina@example.com", "nina123", "9876543210");
        signup.insertdata();
        Screen.waitFor(signup.requestQueue);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof LogIn_Fragment);
        assertTrue(Screen.logsIn("nina@example.com", "nina123"));
    }
}
