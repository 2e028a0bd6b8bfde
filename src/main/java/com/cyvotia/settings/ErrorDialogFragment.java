/*
 * Builds a one-button alert from the three strings supplied through newInstance.
 */
package com.cyvotia.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Alert with a heading, a message and one button that closes it.
 */
public class ErrorDialogFragment extends DialogFragment {

    public static ErrorDialogFragment newInstance(String heading, String message, String button) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        // The strings travel in the arguments bundle, which the framework restores when it
        // re-creates the fragment, so the dialog can be rebuilt after a rotation.
        Bundle args = new Bundle();
        args.putString("heading", heading);
        args.putString("message", message);
        args.putString("button", button);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button has no click listener, so tapping it only closes the dialog, which is
        // AlertDialog's default behaviour.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("heading"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(getArguments().getString("button"), null)
                .create();
    }
}
