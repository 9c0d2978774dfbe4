/*
 * Shows an error dialog whose title, message and dismiss callback are set through setters.
 * onCreateDialog reads those fields when it builds the dialog, so the setters must be called
 * before the dialog is shown.
 */
package com.jaltenia.moneyproandroid.ui.errorDialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltenia.moneyproandroid.R;

public class MPErrorDialogFragment extends DialogFragment {
    private CharSequence title = null;
    private CharSequence message;
    private int messageId;
    private DialogInterface.OnDismissListener onDismissListener;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Stores a string resource id, which is used only when no CharSequence message has been set.
     */
    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        // A null title falls back to the standard error title resource.
        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle(R.string.ErrorDialogTitle);
        }

        builder.setPositiveButton(R.string.OkButtonTitle, (dialog, id) -> {
            //do nothing
        });

        if (message != null) {
            builder.setMessage(message);
        } else {
            builder.setMessage(messageId);
        }

        builder.setOnDismissListener(onDismissListener);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * After the fragment's own dismissal handling, forwards to the stored listener when one is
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
