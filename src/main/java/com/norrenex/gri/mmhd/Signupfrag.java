/*
 * Collects sign-up details, checks them on the device, and hands a valid form to the payment
 * screen together with a generated referral code. onCreateView binds the fields, links to the
 * terms, privacy and log-in screens, and wires the register button. It also calls gnrtchrctr and
 * number so that letters and digits are ready before any click. Acceptance of the terms is taken
 * from a "hello" key in the "mypre" preferences rather than from the checkbox state; ok writes
 * that key and the register handler clears the file after a successful pass. insertdata holds a
 * direct POST to url followed by a redirect to log-in.
 */
package com.norrenex.gri.mmhd;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Signupfrag extends Fragment {
    String url = "https://app-server.example/api/sign_in.php";
    Button regstr;
    EditText nm, eml, pswrd, phnnmber,refrlcode, birthdayEdittext;
    /**
     * Copies of the form values, refreshed from the EditTexts on each register click and again in
     * alertdialog. gender is set only by the radio group listener and stays null until a button is
     * chosen.
     */
    String name, email, gender, password, phonenumber, rfrnccode, getbdaydate;
    TextView textView,textViewterms,textViewprivcyplc;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    RequestQueue requestQueue;
    Random random;
    StringBuilder stringBuilder;
    /**
     * letters holds two random capitals from gnrtchrctr and digits holds a three-digit string from
     * number. Joined they form the referral code, e.g. "QK" + "417" = "QK417".
     */
    String letters;
    String digits;
    int number;
    /**
     * mrg and refferalcode both hold letters + digits. alertdialog fills mrg and insertdata fills
     * refferalcode.
     */
    String mrg;
    String refferalcode;
    CheckBox checkBox;
    /**
     * Value of the "hello" preference read at register time. The string "null" means no checkbox
     * click has been recorded since the last clear.
     */
    String chckbox;
    /**
     * Rebuilt by prepareDatePickerDialog on every tap of the birthday field.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * One-based month of the last date picked.
     */
    int month;
    Date date;
    DateFormat dateFormat;


    public Signupfrag() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signupfrag, container, false);

        regstr = view.findViewById(R.id.register_button);

        nm = view.findViewById(R.id.firstname_edittext);
        eml = view.findViewById(R.id.email_edittext);
        pswrd = view.findViewById(R.id.password_edittext);
        phnnmber = view.findViewById(R.id.phonenumber_edittext);
        refrlcode = view.findViewById(R.id.raferalcode_edittext);
        birthdayEdittext =view.findViewById(R.id.birthday_edittext);
        radioGroup = view.findViewById(R.id.gender_radiogroup);
        textViewterms = view.findViewById(R.id.textView8);
        textViewprivcyplc = view.findViewById(R.id.textView6);
        checkBox = view.findViewById(R.id.checkbox);
        // ok runs on every click of the box, so the flag it writes records a click, whatever the
        // box's checked state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ok(view);
            }
        });
        textViewterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Terms();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                // The terms and privacy screens replace this form inside R.id.frame with a
                // back-stack entry named "Signupfrag", so Back returns to the form.
                fragmentTransaction.replace(R.id.frame, newPost).addToBackStack(
                        "Signupfrag");
                fragmentTransaction.commit();
            }
        });

        textViewprivcyplc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newPost = new Privcyplcy();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                fragmentTransaction.replace(R.id.frame, newPost).addToBackStack(
                        "Signupfrag");
                fragmentTransaction.commit();
            }
        });


        textView = view.findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log-in link uses the activity's fragment manager and an unnamed back-stack
                // entry, unlike the terms links.
                LogIn_Fragment fragment = new LogIn_Fragment();
                android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
                android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });



        birthdayEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt before each show, so it opens on today's date as of the
                // tap.
                prepareDatePickerDialog();
                datePickerDialog.show();
            }
        });


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                int selectedId = radioGroup.getCheckedRadioButtonId();
                radioButton = view.findViewById(selectedId);
                gender = radioButton.getText().toString();
                Log.d("gender", String.valueOf(gender));
            }
        });

        //This filter will allow to enter only alphapets for name field.

        nm.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source and pass through unchanged. A typed chunk
                // such as "Ann" matches the letters-and-spaces pattern and is kept. "Ann2" fails
                // as a whole, and returning "" drops the entire chunk, not just the digit.
                if (!source.equals("")) { // for backspace

                    if (source.toString().matches("[a-zA-Z ]+")) {
                        return source;
                    } else {
                        Toast.makeText(getActivity(), "only use alphabates", Toast.LENGTH_SHORT).show();
                        return "";
                    }
                }
                return source;
            }
        }});

        regstr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Reads the acceptance flag at click time, so a checkbox click at any moment
                // before register counts.
                SharedPreferences idsp = getActivity().getSharedPreferences("mypre", getActivity().MODE_PRIVATE);
                chckbox = idsp.getString("hello", "null");
                Log.d("chckbox", chckbox);
                name = nm.getText().toString();
                email = eml.getText().toString();
                password = pswrd.getText().toString();
                phonenumber = phnnmber.getText().toString();
                rfrnccode = refrlcode.getText().toString();
                getbdaydate = birthdayEdittext.getText().toString();
                Log.d("getbdaydate", getbdaydate);
                // These three calls run first for their side effect: each sets an error on its
                // field when the value fails. Every bad field is marked even though the results
                // are discarded here, and the checks run again in the else-if chain below.
                isValidMail(email);

                isValidMobile(phonenumber);
                isValidpassword(password);

                // Name and birthday get field errors here because no validator covers them. When
                // both are empty the later requestFocus wins, so focus lands on the birthday
                // field.
                if (name.equals("")) {
                    nm.setError("name not entered");
                    nm.requestFocus();
                }
                if (getbdaydate.equals("")) {
                    birthdayEdittext.setError("birthday date not entered");
                    birthdayEdittext.requestFocus();
                }

                // The order of branches decides which message shows. The fill-all toast appears
                // only when all five main fields are empty. Once some are filled, a missing
                // acceptance flag is reported before any field problem. The last test also
                // requires a referral code and a chosen gender, which the first test leaves out.
                if (name.equals("") && email.equals("") && password.equals("") && phonenumber.equals("") && getbdaydate.equals(""))

                {

                    Toast.makeText(getActivity(), "please fill all the parameters first", Toast.LENGTH_SHORT).show();

                } else if(chckbox.equals("null"))
                {
                    Toast.makeText(getActivity(), "Accept Terms and Conditions first", Toast.LENGTH_SHORT).show();
                }else if (name.equals("") || email.equals("") || password.equals("") || phonenumber.equals("") || rfrnccode.equals("") || getbdaydate.equals("") || gender == null || !isValidMail(email) || !isValidMobile(phonenumber) || !isValidpassword(password)) {

                    Toast.makeText(getActivity(), "Enter Valid Details", Toast.LENGTH_SHORT).show();

                } else {

                    // The preference file is cleared as soon as the dialog is shown, before the
                    // user answers it. After a Cancel, another register click reports terms not
                    // accepted until the box is clicked again.
                    alertdialog();
                    idsp.edit().clear().commit();
                }

            }

        });
        // Generates the code parts once at startup, so alertdialog has letters and digits even
        // though the register path does not regenerate them.
        gnrtchrctr();
        number();


        return view;
    }


    /**
     * Builds a date picker preset to today. On selection it writes the date as day/month/year with
     * no zero padding and keeps getbdaydate in step with the field.
     */
    public void prepareDatePickerDialog() {
        Calendar currentDate = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, so 5 March 2001 arrives as monthOfYear 2 and
                // is shown as "5/3/2001".
                month = monthOfYear + 1;
                Log.d("month", String.valueOf(month));
                birthdayEdittext.setText(dayOfMonth + "/" + (month) + "/" + year);
                getbdaydate = birthdayEdittext.getText().toString();
                Log.d("bdaydate", birthdayEdittext.getText().toString());
                datePickerDialog.dismiss();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Regenerates the referral parts, reloads the form values and queues a form-encoded POST of
     * them to url. It then moves to the log-in screen at once, without waiting for the empty
     * listeners. The body carries name, email, password, phone, the birthday string, gender, the
     * new referral code and the entered code with the "Refer Code" prefix.
     */
    public void insertdata() {
        gnrtchrctr();
        number();
        refferalcode = letters + digits;

        name = nm.getText().toString();
        email = eml.getText().toString();
        password = pswrd.getText().toString();
        phonenumber = phnnmber.getText().toString();
        rfrnccode = refrlcode.getText().toString();
        // The prefix is joined with no separator, e.g. an entered "AB123" gives "Refer CodeAB123".
        String rffrnccode = "Refer Code" + rfrnccode;
        Log.d("rffffrnccode", rffrnccode);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            // Volley calls this when it builds the body, after insertdata has returned, so it
            // sends whatever the fields hold at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("email", email);
                params.put("password", password);
                params.put("phonenumber", phonenumber);
                params.put("dob", getbdaydate);
                params.put("gender", gender);
                params.put("referal_code",refferalcode);
                params.put("reference_code", rffrnccode);
                return params;
            }
        };

        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
        redirect();
    }

    /**
     * Builds two random uppercase letters, for example "QK", and stores them in letters.
     */
    public void gnrtchrctr() {
        random = new Random();
        stringBuilder = new StringBuilder("");
        char[] chars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        // Each pick is independent, so repeats such as "AA" can occur; there are 26 × 26 = 676
        // possible pairs.
        for (int i = 0; i < 2; i++) {
            stringBuilder.append(chars[random.nextInt(chars.length)]);
        }

        letters = stringBuilder.toString();
        Log.d("string", letters);
    }


    public void number() {
        random = new Random();
        // nextInt(899) yields 0 to 898, so the result runs from 100 to 998 and always has three
        // digits, e.g. 317 + 100 = 417.
        int number = (random.nextInt(899) + 100);
        // Only digits carries the value out, because this local number hides the field of the same
        // name.
        digits = String.valueOf(number);

        Log.d("numberrr", digits);
    }


    /**
     * Same transaction as the log-in link: LogIn_Fragment replaces the form in R.id.frame with an
     * unnamed back-stack entry.
     */
    public void redirect() {
        LogIn_Fragment fragment = new LogIn_Fragment();
        android.app.FragmentManager fragmentManager = getActivity().getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    public boolean isValidMail(String mail) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern p = Pattern.compile(EMAIL_STRING);
        Matcher m = p.matcher(mail);
        boolean check = m.matches();
        if (!check) {
            eml.setError("not valid email");
        }
        return check;

    }

    /**
     * Checks only that the text has exactly ten characters, without looking at what they are.
     * "12345abcde" passes, and a nine-digit number fails with the field error.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (phone.length() != 10) {
            check = false;
            phnnmber.setError("Not Valid Number...phone Number upto 10 digits");
        } else {
            check = true;
        }

        return check;
    }

    /**
     * Accepts lengths 6 through 10 inclusive. "abcdef" passes, while "abcde" and an 11-character
     * string fail and mark the field.
     */
    public boolean isValidpassword(String pass) {
        boolean check = false;
        if (pass.length() < 6 || pass.length() > 10) {
            check = false;
            pswrd.setError("not valid passsword..password in between 6 to 10 characters");
        } else {
            check = true;
        }
        return check;
    }


    /**
     * Records acceptance by storing "hello" in "mypre". The register handler treats any stored
     * value other than the "null" default as accepted.
     */
    public void ok(View view){
        SharedPreferences idsp = getActivity().getSharedPreferences("mypre", getActivity().MODE_PRIVATE);

        idsp.edit().putString("hello","hiii").commit();

    }

    /**
     * Re-reads the form, builds the referral code from the letters and digits already generated,
     * and then asks the user to confirm payment.
     */
    public  void alertdialog(){
        name = nm.getText().toString();
        email = eml.getText().toString();
        password = pswrd.getText().toString();
        phonenumber = phnnmber.getText().toString();
        rfrnccode = refrlcode.getText().toString();

        // For example, letters "QK" and digits "417" make mrg "QK417".
        mrg = letters + digits;

             Log.d("mrgsss", mrg);

        String rffrnccode = "Refer Code" + mrg;

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("for completing your registeration you will have to pay us 999 rupees.");
        // The dialog is not cancelable, so the user must press Proceed or Cancel. Proceed passes
        // the form values and the generated code to PayMentGateWay.
        alertDialogBuilder.setCancelable(false).setPositiveButton("proceed", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The birthday comes from getbdaydate, set by the date picker or the register
                // click. gender is whatever the radio group last set.
                Intent intent = new Intent(getActivity(), PayMentGateWay.class);
                Log.d("somnnnlll",mrg);
                intent.putExtra("name",name );
                intent.putExtra("email", email);
                intent.putExtra("password",password);
                intent.putExtra("phonenumber",phonenumber);
                intent.putExtra("bday",getbdaydate);
                intent.putExtra("gender",gender);
                intent.putExtra("refercode",mrg);
                intent.putExtra("rfrnccode",rfrnccode);
                startActivity(intent);

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
