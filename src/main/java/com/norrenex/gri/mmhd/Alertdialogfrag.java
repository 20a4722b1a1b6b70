/*
 * Dialog fragment that shows its "name" argument as the alert's message, with an OK button.
 */
package com.norrenex.gri.mmhd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** Opened by a tap on a row of the network list: shows the level's "name". */
public class Alertdialogfrag extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must hold a "name" entry; the null listener leaves OK with only the
        // default dismiss behaviour.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("name"))
                .setPositiveButton("OK", null)
                .create();
    }
}
