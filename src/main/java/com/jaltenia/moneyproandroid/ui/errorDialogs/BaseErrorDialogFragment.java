/*
 * Shows a fixed error dialog with a preset title, message and OK button, and lets callers attach
 * an optional click handler for that button and an optional dismiss callback.
 */
package com.jaltenia.moneyproandroid.ui.errorDialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltenia.moneyproandroid.R;

public class BaseErrorDialogFragment extends DialogFragment {
    protected DialogInterface.OnClickListener onClickListener;
    protected DialogInterface.OnDismissListener onDismissListener;

    /**
     * The shorter constructors leave one or both listeners null, and onCreateDialog and onDismiss
     * both check for that.
     */
    public BaseErrorDialogFragment(DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        this.onClickListener = onClickListener;
        this.onDismissListener = onDismissListener;
    }

    public BaseErrorDialogFragment(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BaseErrorDialogFragment(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    public BaseErrorDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        // When no click listener was given, an empty one is passed, so pressing OK only closes the
        // dialog.
        builder.setMessage(R.string.ErrorDirectConnectHeader)
                .setTitle(R.string.ErrorDialogTitle)
                .setPositiveButton(R.string.OkButtonTitle, onClickListener == null ? new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                } : onClickListener);

        if (onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener);
        }

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Runs the fragment's own dismissal first, then forwards to the stored listener if one was
     * set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
