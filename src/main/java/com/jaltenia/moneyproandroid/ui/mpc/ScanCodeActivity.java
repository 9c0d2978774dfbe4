/*
 * Screen that reads a sharing code from a QR code seen by the back camera, with manual entry as a
 * second path. init wires the views, a QR-only detector and a camera source that the preview
 * surface starts and stops. Detections are posted to the main thread and handed to processCode,
 * which stops the camera, shows a progress dialog and asks syncLogic to apply the code. A success,
 * whether scanned or entered on EnterCodeActivity, finishes with RESULT_OK. An invalid code shows
 * an alert that closes the screen, and a user-limit error shows an error dialog.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity.EnterCodeActivity;
import com.jaltenia.moneyproandroid.ui.errorDialogs.MPErrorDialogFragment;

import java.io.IOException;

import javax.inject.Inject;

import sync.logic.MPSyncLogic;
import sync.logic.MPSyncRequestManager;

public class ScanCodeActivity extends Hilt_ScanCodeActivity {
    /**
     * Built in init to decode only QR codes; its processor receives the frames that cameraSource
     * captures.
     */
    BarcodeDetector barcodeDetector;
    /**
     * Started when the preview surface exists and camera permission is held, and again after a
     * permission grant or a cancelled progress dialog; stopped when the surface is destroyed or a
     * code is being applied.
     */
    CameraSource cameraSource;
    SurfaceView cameraPreview;
    TextView infoLabel;
    TextView enterCodeLabel;
    Button enterCodeButton;
    /**
     * Non-null and showing means a code is being applied, which processCode uses to drop further
     * detections; the cancel listener sets it back to null.
     */
    ProgressDialog progress;

    /**
     * Filled by ScanCodeActivity_MembersInjector.injectSyncLogic before init runs, and used by
     * processCode to apply scanned codes.
     */
    @Inject MPSyncLogic syncLogic;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only the camera
     * request starts the camera.
     */
    final int RequestCameraPermissionId = 1001;

    /**
     * Registered in init, before the activity is started, as registerForActivityResult requires;
     * startEnterCodeActivity launches it.
     */
    ActivityResultLauncher<Intent> enterCodeActivityResultLauncher;

    @Override
    protected int contentViewId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        enterCodeActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Any result other than RESULT_OK from the enter-code screen leaves the
                    // scanner open.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        finishWithSuccess();
                    }
                }
        );

        setCustomTitle(R.string.FSScanTitle);
        infoLabel = findViewById(R.id.info_label);
        infoLabel.setText(R.string.FSQRCodeScanInfo);
        cameraPreview = findViewById(R.id.camera_preview);
        enterCodeLabel = findViewById(R.id.enter_code_label);
        enterCodeLabel.setText(R.string.FSEnterCodeInfo);
        enterCodeButton = findViewById(R.id.enter_code_button);
        enterCodeButton.setText(R.string.FSEnterQRSegment1);
        enterCodeButton.setOnClickListener(enterCodeButtonOnClickListener);

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();

        // Back camera at 15 frames per second with autofocus; each frame goes to barcodeDetector
        // and then to its processor.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(true)
                .build();

        cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // Without permission the camera stays off here and a request is made;
                // onRequestPermissionsResult starts it once the permission is granted.
                if (ActivityCompat.checkSelfPermission(ScanCodeActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ScanCodeActivity.this, new String[]{Manifest.permission.CAMERA}, RequestCameraPermissionId);
                    return;
                }

                try {
                    // A start failure is only printed; the preview then stays empty, but the
                    // enter-code button still works.
                    cameraSource.start(cameraPreview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Stops capture together with the surface it draws to, so frames aren't decoded
                // after the preview is gone.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(@NonNull Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Frames without a barcode are ignored.
                if (barcodes.size() != 0) {
                    // Posted to the main looper because processCode shows dialogs and starts
                    // network work that needs the main thread.
                    Handler handler = new Handler(getMainLooper());
                    handler.post(() -> {
                        // With several codes in one frame, only the one at index 0 is applied.
                        Barcode barcode = barcodes.valueAt(0);
                        String code = barcode.displayValue;
                        processCode(code);
                    });
                }
            }
        });

        if (!barcodeDetector.isOperational()) {
            // Fall back to manual code entry when the detector is unavailable
            startEnterCodeActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again before starting, because cameraSource.start needs it.
        if (requestCode == RequestCameraPermissionId) {
            // A denied or empty result leaves the camera off, and the enter-code button stays
            // available.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(ScanCodeActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                try {
                    cameraSource.start(cameraPreview.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());

        // These views are set in init, so theming that runs before init would meet null fields.
        infoLabel.setTextColor(themeManager.colorTint());
        enterCodeLabel.setTextColor(themeManager.colorBudgetLightText());
        enterCodeButton.setTextColor(themeManager.colorsForButton());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // Leaves without setting a result.
        finishWithCancel();
    }

    /**
     * Runs on the main thread. Stopping the camera first keeps new frames from being decoded while
     * this code is applied. Frames decoded before the camera stopped post this again; they are
     * dropped while the progress dialog of the code being applied shows.
     */
    private void processCode(String code) {
        if (progress != null && progress.isShowing()) {
            return;
        }
        cameraSource.stop();

        progress = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progress.setTitle(R.string.FSInviteConnection);
        progress.setMessage(getString(R.string.FSInviteWaitInfo));
        progress.setCancelable(true);
        // Cancelling lets the next detection start a new apply and restarts the camera if
        // permission is still held. The pending request keeps running, so its result can still
        // arrive.
        progress.setOnCancelListener(dialog -> {
            progress = null;
            if (ActivityCompat.checkSelfPermission(ScanCodeActivity.this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            try {
                cameraSource.start(cameraPreview.getHolder());
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        progress.show();

        // The request runs off the main thread; its result is handled back on the main thread,
        // unless the screen was closed while waiting.
        syncLogic.applySharingCodeAsync(code).thenAccept(requestResult -> runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            // Success ends the screen with RESULT_OK, as a successful manual entry does.
            if(requestResult instanceof MPSyncRequestManager.RequestApplySharingCodeResult.Success) {
                finishWithSuccess();
            } else if (requestResult instanceof MPSyncRequestManager.RequestApplySharingCodeResult.UserLimitError) {
                // The progress dialog is null here if the user cancelled it while waiting.
                if (progress != null) {
                    progress.dismiss();
                }
                // The screen stays open behind this dialog with the camera still stopped, since
                // only cancelling the progress dialog restarts it.
                MPErrorDialogFragment mpErrorDialogFragment = new MPErrorDialogFragment();
                mpErrorDialogFragment.setTitle(getString(R.string.ShareLimitUsersPerProfileErrorShareAcceptTitle));
                mpErrorDialogFragment.setMessage(R.string.ShareLimitUsersPerProfileErrorShareAcceptMessage);
                mpErrorDialogFragment.show(getSupportFragmentManager(), "MPErrorDialogFragment");
            } else {
                // Every other result shows an invalid-code alert whose OK button closes the screen
                // without a result.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                builder.setTitle(R.string.ErrorDialogTitle);
                builder.setMessage(R.string.MPCInvalidInvitationCode);
                builder.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> finishWithCancel());
                AlertDialog ad = builder.create();
                ad.show();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back handling, which sets no result here, unlike finishWithSuccess.
        super.onBackPressed();
    }

    /**
     * Opens manual entry; its result comes back through enterCodeActivityResultLauncher.
     */
    private final View.OnClickListener enterCodeButtonOnClickListener = view -> {
        startEnterCodeActivity();
    };

    /**
     * Called by the button and by init when the detector is not operational.
     */
    private void startEnterCodeActivity(){
        Intent intent = new Intent(this, EnterCodeActivity.class);
        enterCodeActivityResultLauncher.launch(intent);
    }

    /**
     * Without setResult the caller gets the default RESULT_CANCELED.
     */
    private void finishWithCancel(){
        finish();
    }

    private void finishWithSuccess(){
        // Set after a successful apply here, or after EnterCodeActivity returns RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
