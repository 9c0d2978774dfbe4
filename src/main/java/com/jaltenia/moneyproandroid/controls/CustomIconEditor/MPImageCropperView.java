/*
 * Runs an image-cropping screen that paints four layers onto one canvas: the image being cropped,
 * a mask, and cancel and accept buttons. setImage decodes the picked image from a temp file
 * supplied by the icon manager, undoes EXIF rotation, caps the longer side at 2048 pixels and
 * hands the bitmap to the crop layer. onSizeChanged records the view size in static fields and
 * configures the layers. Touches go first to a tap detector that serves the buttons; all other
 * touches go to the crop layer. Accept either saves the crop as a custom guide image or returns a
 * temp image path to the calling activity.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.ui.CropActivity;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.io.IOException;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MPImageCropperView extends Hilt_MPImageCropperView {


    /**
     * Read only in onSizeChanged, to load the two button titles.
     */
    @Inject
    Context applicationContext;

    @Inject
    MPIconManager iconManager;

    /**
     * Selects what accept does: true saves the crop as a custom guide image and finishes, false
     * returns a temp image path as the activity result. It starts true, which matches the
     * one-argument setImage.
     */
    private boolean isCustomGuideImage = true;

    private final CropImageView cropImageView;
    private final CustomIconMask mask;

    /**
     * The button listeners cast this context to MPAppCompatActivity or CropActivity, so the view
     * has to be created inside such an activity.
     */
    private final Context context;

    /**
     * These are static, so all instances share them and each size change of any instance
     * overwrites them.
     */
    public static int width;
    public static int height;
    public static final float bottomBarPercent = 15f;
    public static final int bottomBarAlpha = 200;
    public static final int maskAlpha = 150;
    private final CropMenuButton cancelButton;
    private final CropMenuButton acceptButton;

    /**
     * Every constructor builds the four layers from the same arguments it received and then calls
     * init. init creates the tap detector that onTouchEvent needs, so it has to run before the
     * first touch.
     */
    public MPImageCropperView(Context context) {
        super(context);
        this.cropImageView = new CropImageView(context);
        this.mask = new CustomIconMask(context);
        this.cancelButton = new CropMenuButton(context);
        this.acceptButton = new CropMenuButton(context);
        this.context = context;
        init();
    }

    public MPImageCropperView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.cropImageView = new CropImageView(context, attributeSet);
        this.mask = new CustomIconMask(context, attributeSet);
        this.cancelButton = new CropMenuButton(context, attributeSet);
        this.acceptButton = new CropMenuButton(context, attributeSet);
        this.context = context;
        init();
    }

    public MPImageCropperView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.cropImageView = new CropImageView(context, attributeSet, defStyle);
        this.mask = new CustomIconMask(context, attributeSet, defStyle);
        this.cancelButton = new CropMenuButton(context, attributeSet, defStyle);
        this.acceptButton = new CropMenuButton(context, attributeSet, defStyle);
        this.context = context;
        init();
    }

    /**
     * Defaults to guide-image mode.
     */
    public void setImage(Uri uri) throws IOException {
        setImage(uri, true);
    }

    public void setImage(Uri uri, boolean isGuideIcon) throws IOException {
        isCustomGuideImage = isGuideIcon;
        Bitmap bitmap = normalizedBitmap(iconManager.getTempFilePath(uri, isCustomGuideImage));
        // The temp file is removed before the null check, so it is gone even when decoding fails.
        iconManager.deleteTempFile(isCustomGuideImage);
        if (bitmap == null) {
            throw new IOException("Image could not be decoded");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // This is a second cap that matters when EXIF reading failed and normalizedBitmap returned
        // the full-size bitmap. For example, 4000×3000 gives ratio 4000, width 2048 and height
        // round(3000·2048/4000) = 1536.
        if ((width > 2048) || (height > 2048)) {
            float ratio = Math.max(width, height);
            width = Math.round((float) width * 2048.0F / ratio);
            height = Math.round((float) height * 2048.0F / ratio);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        cropImageView.setImage(bitmap);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // The titles are reloaded on every size change. The second argument is 0 for cancel and 1
        // for accept.
        cancelButton.configure(applicationContext.getString(R.string.CancelButtonTitle), 0);
        acceptButton.configure(applicationContext.getString(R.string.SelectMenuItem), 1);
        // Without a decoded image there is nothing to fit; only the buttons work then.
        if (cropImageView.getImage() != null) {
            cropImageView.configure();
        }
        mask.configure();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Later layers paint over earlier ones, so the mask covers the image and the buttons sit
        // on top of both.
        super.onDraw(canvas);
        cropImageView.draw(canvas);
        mask.draw(canvas);
        cancelButton.draw(canvas);
        acceptButton.draw(canvas);
    }

    /**
     * Returns null only when the file can't be decoded. Only the three plain rotation tags set an
     * angle; any other orientation value leaves the image as decoded.
     */
    private Bitmap normalizedBitmap(String path) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return null;
        }
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            float angle = 0f;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270f;
                    break;
            }
            if (angle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                // A 90° or 270° turn swaps the sides, so a 3000×4000 bitmap becomes 4000×3000
                // before the size cap below is checked.
                src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            }
            if (src.getWidth() > 2048 || src.getHeight() > 2048) {
                int maxValue = Math.max(src.getWidth(), src.getHeight());
                int bitmapWidth = Math.round(src.getWidth() * 2048.0F / (float)maxValue);
                int bitmapHeight = Math.round(src.getHeight() * 2048.0F / (float)maxValue);
                Bitmap bitmap = Bitmap.createScaledBitmap(src, bitmapWidth, bitmapHeight, false);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return src;
    }

    private GestureDetector detector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector returns true only for a completed single tap. Such a tap is checked against
        // accept first and then cancel, and a tap that misses both is not passed to the crop
        // layer. Other events reach the crop layer only when an image is set, and each one
        // triggers a redraw.
        if (detector.onTouchEvent(event)) {
            if (acceptButton.isClicked(event.getX(), event.getY())) {
                return acceptButton.callOnClick();
            } else if (cancelButton.isClicked(event.getX(), event.getY())) {
                return cancelButton.callOnClick();
            }
            return false;
        } else if (cropImageView.getImage() == null) {
            return false;
        } else {
            boolean res = cropImageView.onTouchEvent(event);
            invalidate();
            return res;
        }
    }

    /**
     * Finishes the host activity without setting a result.
     */
    private final OnClickListener cancelButtonOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((MPAppCompatActivity) MPImageCropperView.this.context).finish();
        }
    };

    @Inject
    IExecutor executor;

    /**
     * Does nothing until an image is set. Guide mode stores the icon through the executor and
     * closes the screen. Otherwise the crop is written as a temp image, and its path is returned
     * under CropActivity.RESULT with RESULT_OK.
     */
    private final OnClickListener acceptButtonOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cropImageView.getImage() == null) {
                return;
            }
            if (isCustomGuideImage) {
                iconManager.addCustomGuideImage(cropImageView.getIcon(), executor);
                ((MPAppCompatActivity) MPImageCropperView.this.context).finish();
                return;
            }

            String path = iconManager.addTempImage(cropImageView.getIcon());
            CropActivity activity = (CropActivity) MPImageCropperView.this.context;
            Intent intent = new Intent();
            intent.putExtra(CropActivity.RESULT, path);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    };

    private void init() {
        cancelButton.setOnClickListener(cancelButtonOnClickListener);
        acceptButton.setOnClickListener(acceptButtonOnClickListener);
        detector = new GestureDetector(context, new SingleTapConfirm());
    }

    /**
     * Returning true from onSingleTapUp is what makes the detector report a tap, which
     * onTouchEvent uses to tell button presses from crop gestures.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }
}
