/*
 * Shows a one-button alert whose message depends on a sync message type. The caller sets the type,
 * the profile name and the dismiss listener through the setters before the dialog is built,
 * because onCreateDialog reads them only at that point. The listener is passed to the OK button,
 * to the dialog's own dismiss listener, and to onCancel.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jaltenia.moneyproandroid.R;

public class SyncMessageDialogFragment extends DialogFragment {

    /**
     * The values setSyncMessageType handles; any other value leaves the message empty, and the
     * default of 0 selects the restore-backup text.
     */
    public static final int SYNC_MESSAGE_TYPE_RESTORE_BACKUP = 0;
    public static final int SYNC_MESSAGE_TYPE_PROFILE_DELETED = 1;
    public static final int SYNC_MESSAGE_TYPE_USER_DISCONNECTED = 2;

    private int syncMessageType;
    /**
     * Used only by the profile-deleted message, where it is substituted into the string resource.
     */
    private String profileName = "";
    private DialogInterface.OnDismissListener onDismissListener;

    public void setSyncMessageType(int syncMessageType) {
        this.syncMessageType = syncMessageType;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the platform light dialog theme without an action bar.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

        String message = "";
        switch (syncMessageType) {
            case SYNC_MESSAGE_TYPE_RESTORE_BACKUP:
                message = getString(R.string.CurrentAccountReplaceFromiCloudAndroid);
                break;
            case SYNC_MESSAGE_TYPE_PROFILE_DELETED:
                message = getString(R.string.MPCCurrentAccountDelete, profileName);
                break;
            case SYNC_MESSAGE_TYPE_USER_DISCONNECTED:
                message = getString(R.string.MPCCurrentAccountDisconnect);
                break;
        }

        builder.setTitle(null)
                .setMessage(message)
                .setPositiveButton(R.string.OkButtonTitle,
                        new DialogInterface.OnClickListener() {
                            // Passes getDialog, the dialog this fragment is showing, to the
                            // listener.
                            public void onClick(DialogInterface dialog, int id) {
                                if (onDismissListener != null) {
                                    onDismissListener.onDismiss(getDialog());
                                }
                            }
                        })
                .setOnDismissListener(onDismissListener);

        return builder.create();
    }

    /**
     * A back press or a touch outside the dialog cancels it; forwarding here also gives the
     * listener a call on that path.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
