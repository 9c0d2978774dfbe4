/*
 * Shows a bitmap behind a fixed crop circle, lets the user pan it with one finger and zoom it with
 * a pinch, and returns the circle's square as a 256x256 icon. setImage supplies the bitmap, and
 * configure must follow it: it sizes the image to the cropper width and derives the crop rectangle
 * and the starting zoom. onTouchEvent and ScaleListener update the shared offset mPosX/mPosY and
 * mScaleFactor. On lift or cancel they clamp the zoom and call returnToCircleBounds so the image
 * covers the crop area. Each onDraw paints the transformed image on screen and again into the icon
 * bitmap, which getIcon crops.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import javax.inject.Inject;

public class CropImageView extends Hilt_CropImageView {

    @Inject
    Context applicationContext;

    /**
     * Marks that no finger is being tracked for panning.
     */
    private static final int INVALID_POINTER_ID = -1;
    private static final int DEFAULT_IMAGE_SIZE = 256;

    private Drawable mImage;

    private ScaleGestureDetector mScaleDetector;
    /**
     * Zoom applied around the original image centre. A pinch keeps it within 0.1..5, and when the
     * gesture ends it is raised to at least 1, or to the minimum that fills the crop area.
     */
    private float mScaleFactor = 1.f;
    /**
     * Square crop area in view pixels, one display width tall and centred on the image. configure
     * builds it, and the lift and cancel handling needs it.
     */
    private Rect mCropCircleBounds;

    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pan offset in view pixels, applied as a canvas translation before scaling.
     */
    private float mPosX;
    private float mPosY;

    private int mActivePointerId = INVALID_POINTER_ID;

    /**
     * Offscreen copy of the last drawn frame. Every onDraw refreshes it and getIcon reads it.
     */
    private Bitmap icon;

    public CropImageView(android.content.Context context) {
        this(context, null, 0);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public CropImageView(android.content.Context context, android.util.AttributeSet attrs) {
        this(context, attrs, 0);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * The one- and two-argument constructors route through this one, so every instance ends up
     * with a scale detector bound to ScaleListener.
     */
    public CropImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /**
     * An icon is cropped just like it was cropped in image view.
     * @return image of size 256x256
     */
    public Bitmap getIcon() {
        // icon is only assigned once onDraw has run, so this needs a drawn frame.
        int height = icon.getHeight();
        int width = icon.getWidth();
        // Takes the vertically centred width-by-width square, matching the crop circle whose
        // diameter is the full width. A 1080x1920 frame gives diff 420, so rows 420 to 1499. The
        // square replaces icon, so a repeat call before the next draw finds diff 0 and keeps the
        // same square.
        int diff = (height - width)/2;
        icon = Bitmap.createBitmap(icon, 0, diff, width, width);
        return Bitmap.createScaledBitmap(icon, DEFAULT_IMAGE_SIZE, DEFAULT_IMAGE_SIZE, false);
    }

    public Drawable getImage() {
        return mImage;
    }

    public void setImage(Bitmap bitmap) {
        this.mImage = new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Fits the image to the cropper width and centres it vertically. With width 1080, height 1920
     * and a 540x720 image, scale is 2 and the scaled height is 1440, giving bounds
     * 0,240,1080,1680.
     */
    public void configure() {
        int intrinsicWidth = mImage.getIntrinsicWidth();
        int intrinsicHeight = mImage.getIntrinsicHeight();
        float scale = MPImageCropperView.width / (float) intrinsicWidth;
        float scaledHeight = intrinsicHeight * scale;

        int top = (int)((MPImageCropperView.height - scaledHeight) / 2.f);
        int bottom = MPImageCropperView.height - (int)((MPImageCropperView.height - scaledHeight) / 2.f);


        mImage.setBounds(0, top, MPImageCropperView.width, bottom);

        // The crop rectangle spans the display width and is as tall as it is wide, centred on the
        // image. A 1080-pixel display with image centre 960 gives 420 to 1500.
        int screenSize = applicationContext.getResources().getDisplayMetrics().widthPixels;
        int halfWidth = (int) (screenSize / 2.0);

        mCropCircleBounds = new Rect(0,
                mImage.getBounds().centerY() - halfWidth,
                screenSize,
                mImage.getBounds().centerY() + halfWidth);

        // An image shorter than the crop rectangle starts zoomed so its height fills it. A
        // 540-pixel-tall image against 1080 gives mScaleFactor 2.
        if (mImage.getBounds().height() < mCropCircleBounds.height()) {
            mScaleFactor = (float) mCropCircleBounds.height() / mImage.getBounds().height();
        }
    }

    @Override
    public void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        if (mImage == null) {
            return;
        }

        int xCenter = mImage.getBounds().centerX();
        int yCenter = mImage.getBounds().centerY();

        canvas.save();
        canvas.translate(mPosX, mPosY);
        // The pivot is given in translated coordinates. Subtracting the offset keeps the zoom
        // centred on the original on-screen image centre instead of moving with the pan.
        canvas.scale(mScaleFactor, mScaleFactor, xCenter - mPosX, yCenter - mPosY);
        mImage.draw(canvas);
        canvas.restore();

        // Repeats the same transform into a bitmap the size of the canvas, so icon holds exactly
        // what the user sees.
        icon = Bitmap.createBitmap(canvas.getWidth(),
                canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas mBitmapCanvas = new Canvas(icon);

        mBitmapCanvas.save();
        mBitmapCanvas.translate(mPosX, mPosY);
        mBitmapCanvas.scale(mScaleFactor, mScaleFactor, xCenter - mPosX, yCenter - mPosY);
        mImage.draw(mBitmapCanvas);
        mBitmapCanvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so isInProgress is current when the move is handled.
        mScaleDetector.onTouchEvent(event);

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();

                mLastTouchX = x;
                mLastTouchY = y;
                mActivePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The tracked pointer is looked up by id because pointer indices shift when other
                // fingers lift.
                final int pointerIndex = event.findPointerIndex(mActivePointerId);
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // During a pinch the offset stays frozen. The last position still updates below,
                // so the image does not jump when the pinch ends.
                if (!mScaleDetector.isInProgress()) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    mPosX += dx;
                    mPosY += dy;

                    invalidate();
                }

                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }

            case MotionEvent.ACTION_UP: {
                // On lift the zoom is pushed back up: below 1 becomes 1, and an image shorter than
                // the crop rectangle needs at least the ratio that fills it. For example, 540
                // against 1080 needs 2.
                mActivePointerId = INVALID_POINTER_ID;
                if (mScaleFactor < 1) { mScaleFactor = 1; }
                if (mImage.getBounds().height() < mCropCircleBounds.height()) { // image is shorter than the crop circle
                    float minimumScale = (float) mCropCircleBounds.height() / mImage.getBounds().height();
                    if (minimumScale > mScaleFactor) { // smaller than minimum level, zoom to minimum
                        mScaleFactor = minimumScale;
                    }
                }
                // The offset is corrected only after the zoom is final, because the correction
                // divides by mScaleFactor.
                returnToCircleBounds();
                invalidate();
                break;
            }

            // Same clamping as on lift, except that an image shorter than the crop rectangle also
            // has its pan reset to zero.
            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = INVALID_POINTER_ID;
                if (mScaleFactor < 1) { mScaleFactor = 1; }
                if (mImage.getBounds().height() < mCropCircleBounds.height()) { // image is shorter than the crop circle
                    float minimumScale = (float) mCropCircleBounds.height() / mImage.getBounds().height();
                    if (minimumScale > mScaleFactor) { // smaller than minimum level, zoom to minimum
                        mScaleFactor = minimumScale;
                    }
                    mPosX = 0;
                    mPosY = 0;
                }
                returnToCircleBounds();
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // If the tracked finger lifted, tracking moves to the other of the first two
                    // pointers (index 0 lifting hands over to index 1), and that pointer's
                    // position becomes the new reference.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = event.getX(newPointerIndex);
                    mLastTouchY = event.getY(newPointerIndex);
                    mActivePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Consuming every event keeps the following moves and lifts coming to this view.
        return true;
    }

    /**
     * Estimates where the zoomed, panned image lies and shifts the offset so its edges reach the
     * crop rectangle's edges. Each axis gets at most one correction, with left checked before
     * right and top before bottom.
     */
    private void returnToCircleBounds() {
        Rect imageBounds = mImage.getBounds();
        Rect scaledImageBounds = new Rect(imageBounds);

        if (mScaleFactor > 1) {
            // Zoom grows the bounds equally on each side. Bounds 0,240,1080,1680 at 1.5 grow by
            // 540 in width and 720 in height, giving -270,-120,1350,2040.
            float livetimeAddedWidth = (imageBounds.width() * mScaleFactor) - imageBounds.width();
            float livetimeAddedHeight = (imageBounds.height() * mScaleFactor) - imageBounds.height();

            scaledImageBounds.left -= livetimeAddedWidth / 2;
            scaledImageBounds.right += livetimeAddedWidth / 2;
            scaledImageBounds.top -= livetimeAddedHeight / 2;
            scaledImageBounds.bottom += livetimeAddedHeight / 2;
        }

        // The pan is added scaled. With mPosX 400 at 1.5, the left edge moves from -270 to 330.
        scaledImageBounds.left += mPosX * mScaleFactor;
        scaledImageBounds.right += mPosX * mScaleFactor;
        scaledImageBounds.bottom += mPosY * mScaleFactor;
        scaledImageBounds.top += mPosY * mScaleFactor;

        // A gap is converted back to offset units by dividing by the zoom. A left gap of 330 at
        // 1.5 lowers mPosX by 220, to 180.
        if (mCropCircleBounds.left < scaledImageBounds.left) { // image is outside left circle bound
            mPosX -= (scaledImageBounds.left - mCropCircleBounds.left) / mScaleFactor;
        } else if (mCropCircleBounds.right > scaledImageBounds.right) { // image is outside right circle bound
            mPosX += (mCropCircleBounds.right - scaledImageBounds.right) / mScaleFactor;
        }

        if (mCropCircleBounds.top < scaledImageBounds.top) { // image is outside top circle bound
            mPosY -= (scaledImageBounds.top - mCropCircleBounds.top) / mScaleFactor;
        } else if (mCropCircleBounds.bottom > scaledImageBounds.bottom) { // image is outside bottom circle bound
            mPosY += (mCropCircleBounds.bottom - scaledImageBounds.bottom) / mScaleFactor;
        }
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies in the pinch's incremental factor and clamps the result to 0.1..5. Values
            // below 1 are allowed mid-gesture and raised on lift.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));
            invalidate();
            return true;
        }
    }
}
