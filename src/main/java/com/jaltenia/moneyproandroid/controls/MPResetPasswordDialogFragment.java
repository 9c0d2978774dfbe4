/*
 * Shows a light alert dialog with the login-error message, a forgot-password button and a close
 * button, whose click handlers the caller supplies through the two setters.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltenia.moneyproandroid.R;

public class MPResetPasswordDialogFragment extends DialogFragment {

    /**
     * The listeners are plain fields read only when the dialog is built, so they must be set
     * before the fragment is shown; they are not part of any saved state.
     */
    private DialogInterface.OnClickListener mPositiveButtonOnClickListener;
    private DialogInterface.OnClickListener mNegativeButtonOnClickListener;

    public void setPositiveButtonOnClickListener(DialogInterface.OnClickListener positiveButtonOnClickListener) {
        mPositiveButtonOnClickListener = positiveButtonOnClickListener;
    }

    public void setNegativeButtonOnClickListener(DialogInterface.OnClickListener negativeButtonOnClickListener) {
        mNegativeButtonOnClickListener = negativeButtonOnClickListener;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The theme is passed explicitly, so the dialog uses the device's default light dialog
        // style without an action bar, whatever the activity theme is.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        
        builder.setMessage(R.string.ErrorLoginMessage).setPositiveButton(R.string.ForgotPassword, mPositiveButtonOnClickListener).setNegativeButton(R.string.CloseButtonTitle, mNegativeButtonOnClickListener);  
        return builder.create();
    }
}
