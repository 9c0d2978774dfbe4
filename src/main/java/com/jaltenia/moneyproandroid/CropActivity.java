/*
 * Shows an image, taken from a URI passed in the intent, inside an MPImageCropperView on a black
 * background with the action bar hidden. init loads the image, and applyCurrentTheme colours the
 * layout and the status bar.
 */
package com.jaltenia.moneyproandroid;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.jaltenia.moneyproandroid.controls.CustomIconEditor.MPImageCropperView;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.io.IOException;

public class CropActivity extends MPAppCompatActivity {

    public static String PARAM_IMAGE_URI = "imageUri";
    public static String PARAM_NOT_GUIDE_IMAGE = "notGuideImage";

    public static String RESULT = "CropActivity.Result";

    private static final String TAG = "CropActivity";

    private MPImageCropperView imageCropperView;
    private RelativeLayout layout_2;

    @Override
    protected int contentViewId() {
        return R.layout.activity_crop;
    }

    /**
     * Uses layout_2, which init assigns, so it relies on init having run before the theme is
     * applied.
     */
    @Override
    public void applyCurrentTheme() {
        getSupportActionBar().hide();
        layout_2.setBackgroundColor(Color.BLACK);
        getWindow().setStatusBarColor(Color.BLACK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        imageCropperView = (MPImageCropperView) findViewById(R.id.icon_editor);
        layout_2 = (RelativeLayout) findViewById(R.id.layout);
        // Expects the PARAM_IMAGE_URI extra to hold a URI string.
        Uri imageUri = Uri.parse(getIntent().getStringExtra(PARAM_IMAGE_URI));
        // The guide is drawn unless PARAM_NOT_GUIDE_IMAGE is true. A missing extra counts as
        // false, so the guide is on by default.
        boolean drawGuide = !getIntent().getBooleanExtra(PARAM_NOT_GUIDE_IMAGE, false);
        try {
            imageCropperView.setImage(imageUri, drawGuide);
        } catch (IOException e) {
            // A failed image load is only logged, and the activity stays open without an image.
            logger.exception(TAG, e);
        }
    }
}
