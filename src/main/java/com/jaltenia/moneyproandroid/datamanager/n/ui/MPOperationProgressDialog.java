/*
 * Shows a non-cancelable progress dialog built from an inflated layout whose cancel button closes
 * it. Closing it through cancel and calling completed both set a synchronized cancelled flag,
 * which another thread can poll through isCancelled to learn the dialog is gone. completed then
 * opens the transaction editor for the given key.
 */
package com.jaltenia.moneyproandroid.datamanager.n.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.ui.compose.ActivityLauncherKt;

public class MPOperationProgressDialog {

    private final Context applicationContext;
    public AlertDialog progressDialog;

    private boolean cancelled = false;
    /**
     * Becomes true on either cancel or completion, so by itself it cannot tell the two apart.
     */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public MPOperationProgressDialog(Context context) {
        this.applicationContext = context;

        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        // Back presses and outside taps do not close it; only the cancel button or a call from
        // code does.
        adb.setCancelable(false);

        LayoutInflater inflater= (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView= inflater.inflate(R.layout.dialog_progress, null);
        adb.setView(mainView);

        progressDialog = adb.create();

        View cancelButton = mainView.findViewById(R.id.progress_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPOperationProgressDialog.this.dismiss();
            }
        });
    }

    public void dismiss() {
        setCancelled();
        progressDialog.dismiss();
    }

    public void show() {
        progressDialog.show();
    }

    public void completed(MPTransaction.Key transactionKey){
        setCancelled();
        progressDialog.dismiss();

        // The flag is already set and the dialog dismissed before the editor is launched with the
        // given key.
        ActivityLauncherKt.startEditTransactionActivity(applicationContext, null, transactionKey);
    }

    private synchronized void setCancelled(){
        cancelled = true;
    }
}
