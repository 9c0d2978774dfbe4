/*
 * Runs the first screen of software MFA setup. On init it asks IMFAManager to associate a software
 * MFA, then shows the returned secret both as a QR code and as text the user can copy, and can
 * open the full URI through a chooser. A cancellable progress dialog covers the wait; cancelling
 * it, or dismissing the error dialog after a failure, finishes the activity. The Next button opens
 * AWSMFASetupEnterCodeActivity, and an OK result from that screen closes this one too, while a
 * boolean intent extra switches every view between AWS colors and the app theme.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Lifecycle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.setupEnterCodeActivity.AWSMFASetupEnterCodeActivity;
import com.jaltenia.moneyproandroid.ui.errorDialogs.MPErrorDialogFragment;

import javax.inject.Inject;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IMFAManager;
import sync.logic.auth.LocalizationForException;

public class AWSMFASetupGenerateCodeActivity
    extends Hilt_AWSMFASetupGenerateCodeActivity {

    /**
     * Intent extra key for a boolean; when it is absent the screen uses the app theme. The value
     * is also passed on to the enter-code screen.
     */
    public final static String PARAM_APPLY_AWS_THEME = "AWSMFASetupGenerateCodeActivity.ApplyAWSTheme";

    /**
     * Read once in init, then used by applyCurrentTheme, configureLeftBarButton and the Next
     * button.
     */
    private boolean applyAWSTheme = false;

    private TextView infoLabel;
    private ImageView codeImage;
    private View separator;
    private TextView enterCodeLabel;
    private View codeView;
    private TextView codeLabel;
    private Button copyButton;
    private ImageButton shareButton;
    /**
     * Value of the URI's secret query parameter. It stays null until the success callback runs,
     * and also when the URI has no such parameter.
     */
    private String code;
    /**
     * Full URI string from the MFA manager; it is encoded into the QR code and opened by the share
     * button.
     */
    private String uriString;
    /**
     * Created by the failure callback; while needShowErrorDialog is true it holds the dialog that
     * still has to be shown.
     */
    private MPErrorDialogFragment errorDialogFragment = null;
    /**
     * Set only by the failure callback in generateCode and cleared once the dialog is shown, so
     * each failure shows it once. If the activity is already resumed when the failure arrives, the
     * dialog is shown at once instead.
     */
    private boolean needShowErrorDialog = false;

    @Inject
    IMFAManager mfaManager;

    @Inject
    MPSyncLogic syncLogic;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The error dialog is deferred until fragments can be safely shown
        if (needShowErrorDialog) {
            errorDialogFragment.show(getSupportFragmentManager(), "MPErrorDialogFragment");
            // Cleared after showing, so a later resume does not show the same dialog again.
            needShowErrorDialog = false;
        }
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_aws_mfa_setup_generate_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.AWSMFATitle);

        Intent intent = getIntent();
        this.applyAWSTheme = intent.getBooleanExtra(PARAM_APPLY_AWS_THEME, false);

        infoLabel = findViewById(R.id.info_label);
        infoLabel.setText(R.string.MFASetupGenerateCodeScanCode);

        codeImage = findViewById(R.id.code_image);

        separator = findViewById(R.id.separator);

        enterCodeLabel = findViewById(R.id.enter_code_label);
        enterCodeLabel.setText(R.string.MFASetupGenerateCodeEnterCode);

        codeView = findViewById(R.id.code_block);

        codeLabel = findViewById(R.id.code_label);

        copyButton = findViewById(R.id.copy_button);
        copyButton.setText(R.string.CopyKeyButton);
        copyButton.setOnClickListener(this.copyButtonOnClickListener);

        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this.shareButtonOnClickListener);

        // Called last, after every view has been found, because the success callback writes into
        // codeImage and codeLabel.
        generateCode();
    }

    /**
     * Uses views found in init, so it must run after init. The AWS branch skips
     * super.applyCurrentTheme and sets each color itself.
     */
    @Override
    public void applyCurrentTheme() {
        if (applyAWSTheme) {
            // A white background plus the light-status-bar flag, which asks the system to draw
            // dark status-bar icons.
            getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            if (actionBar != null) {
                actionBar.setBackgroundDrawable(themeManager.getDrawableTinted(R.drawable.bar_shadow, MPThemeManager.awsColor()));
                if (actionBarViewHolder.mTitleTextView != null) {
                    actionBarViewHolder.mTitleTextView.setTextColor(MPThemeManager.awsColor());
                }
                actionBarViewHolder.mLeftBarButton.setTextColor(MPThemeManager.awsColor());
                actionBarViewHolder.mRightBarButton.setTextColor(MPThemeManager.awsColor());
            }

            infoLabel.setTextColor(MPThemeManager.awsColor());

            // An alpha of 128 out of 255 makes the separator about half opaque; the code block
            // background below uses 64, about a quarter.
            separator.setBackgroundColor(ColorUtils.setAlphaComponent(MPThemeManager.awsColor(), 128));

            enterCodeLabel.setTextColor(MPThemeManager.awsColor());

            codeView.setBackground(themeManager.backgroundRectRoundedDrawable(ColorUtils.setAlphaComponent(MPThemeManager.awsColor(), 64)));
            codeLabel.setTextColor(MPThemeManager.awsColor());

            copyButton.setTextColor(MPThemeManager.awsColor());
            shareButton.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_share, MPThemeManager.awsButtonColors()));

            // Reapplies the back icon in AWS colors, since this branch does not go through the
            // superclass theming.
            this.configureLeftBarButton();
        } else {
            super.applyCurrentTheme();

            // The back icon is set directly here, using the app theme's colors.
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());

            infoLabel.setTextColor(themeManager.colorTint());

            separator.setBackgroundColor(themeManager.colorTableViewCellSeparator());

            enterCodeLabel.setTextColor(themeManager.colorTint());

            codeView.setBackground(themeManager.backgroundRectRoundedDrawable(ColorUtils.setAlphaComponent(themeManager.colorTint(), 64)));
            codeLabel.setTextColor(themeManager.colorTint());

            copyButton.setTextColor(themeManager.colorTint());
            shareButton.setImageDrawable(themeManager.shareIcon());
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        if (applyAWSTheme) {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon(MPThemeManager.awsButtonColors()));
        } else {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        }
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Finishes without setting a result, so whoever started this screen receives
        // RESULT_CANCELED.
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(R.string.NextButtonTitle);
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        Intent intent = new Intent(this, AWSMFASetupEnterCodeActivity.class);
        // Passes the theme choice on under the enter-code screen's own key string, not under
        // PARAM_APPLY_AWS_THEME.
        intent.putExtra("AWSMFASetupEnterCodeActivity.IsAWSTheme", this.applyAWSTheme);
        // Uses request code 0, which onActivityResult does not check.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK closes this screen; any other result, such as going back from the next
        // screen, leaves the QR code on screen for another try.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    private final View.OnClickListener copyButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboard != null) {
                // The secret serves as both the clip label and its text. If the clipboard service
                // is unavailable, nothing is copied and no toast appears.
                ClipData clip = ClipData.newPlainText(code, code);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(AWSMFASetupGenerateCodeActivity.this, R.string.CopyKeyDone, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private final View.OnClickListener shareButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the whole URI, not just the secret, in an app the user picks; the chooser has
            // no title.
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            startActivity(Intent.createChooser(shareIntent, null));
        }
    };

    private void generateCode() {
        final ProgressDialog progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setMessage(getString(R.string.WaitMessage));
        // Cancelling while waiting, for example with back, finishes the activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(dialogInterface -> finish());
        progressDialog.show();

        // Takes two callbacks: success receives the URI string and failure receives an exception.
        // Both dismiss the progress dialog and return null, because their callback types are not
        // void.
        this.mfaManager.associateSoftwareMFAJava(uri -> {
            this.uriString = uri;

            Uri uri1 = Uri.parse(uri);
            // For example, a URI ending in ?secret=XYZ sets code to XYZ.
            this.code = uri1.getQueryParameter("secret");

            Bitmap bitmap = null;

            try {
                // Asks for a 320 by 320 image. If encoding throws WriterException, the bitmap
                // stays null and the image view is cleared.
                bitmap = TextToImageEncode(this.uriString, 320);
            } catch (WriterException e) {
                exception(e);
            }
            this.codeImage.setImageBitmap(bitmap);

            this.codeLabel.setText(code);

            progressDialog.dismiss();

            return null;
        }, e -> {
            progressDialog.dismiss();

            errorDialogFragment = new MPErrorDialogFragment();
            // Falls back to the GetCurrencyRateError string when no message id is mapped for the
            // exception.
            errorDialogFragment.setMessage(LocalizationForException.INSTANCE.stringIdOrDefault(e, R.string.GetCurrencyRateError));
            // Dismissing the error dialog in any way finishes the activity.
            errorDialogFragment.setOnDismissListener(dialogInterface -> finish());
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                errorDialogFragment.show(getSupportFragmentManager(), "MPErrorDialogFragment");
            } else {
                needShowErrorDialog = true;
            }

            return null;
        });
    }

    // Renders the given text as a black-on-white QR code bitmap
    private Bitmap TextToImageEncode(String value, int imageSize) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // Passes no encoding hints. An IllegalArgumentException from the writer makes the
            // method return null instead of throwing.
            bitMatrix = new MultiFormatWriter().encode(value, BarcodeFormat.QR_CODE, imageSize, imageSize, null);
        } catch (IllegalArgumentException illegalArgumentException) {
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // Row-major buffer: pixel (x, y) sits at y * width + x, so in a matrix 320 wide the pixel
        // (5, 2) lands at index 645.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                // Set modules use the black color resource and unset ones use white; the color is
                // looked up again for every pixel.
                pixels[offset + x] = ContextCompat.getColor(this,
                        bitMatrix.get(x, y) ? R.color.black : R.color.white);
            }
        }
        // ARGB_4444 stores 16 bits per pixel, which is enough for two colors.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, imageSize, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

}
