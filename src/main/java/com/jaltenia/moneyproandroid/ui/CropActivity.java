/*
 * Shows a black, full-screen image crop editor for an image whose URI string arrives in the
 * launching Intent, with a guide overlay that can be switched off.
 */
package com.jaltenia.moneyproandroid.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView;

import java.io.IOException;

public class CropActivity extends MPAppCompatActivity {
    public static String PARAM_IMAGE_URI = "imageUri";
    public static String RESULT = "CropActivity.Result";
    public static String PARAM_NOT_GUIDE_IMAGE = "notGuideImage";
    private MPImageCropperView imageCropperView;
    private RelativeLayout layout;

    private final static String TAG = "CropActivity";

    /**
     * Hides the action bar and paints the layout and status bar black. It reads layout, so it
     * depends on init having already looked that view up.
     */
    @Override
    public void applyCurrentTheme() {
        getSupportActionBar().hide();
        layout.setBackgroundColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        imageCropperView = findViewById(R.id.icon_editor);
        layout = findViewById(R.id.layout);
        // getStringExtra returns null when the extra is missing, and Uri.parse then throws
        // NullPointerException, so callers must supply PARAM_IMAGE_URI.
        Uri uri = Uri.parse(getIntent().getStringExtra(PARAM_IMAGE_URI));
        // The guide is on by default; only a true value under PARAM_NOT_GUIDE_IMAGE turns it off.
        Boolean showGuide = !getIntent().getBooleanExtra(PARAM_NOT_GUIDE_IMAGE, false);
        try {
            imageCropperView.setImage(uri, showGuide);
        } catch (IOException e) {
            // A failure to load the image is only logged; the activity is not closed here.
            logger.exception(TAG, e);
        }

    }
}
