/*
 * White text label drawn in the cropper's bottom menu band and used as a left- or right-aligned
 * button. init prepares a white paint whose size is 19 density-scaled units. configure stores the
 * title, measures it and fixes the baseline and start x that onDraw and isClicked both rely on, so
 * configure must run before either.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CropMenuButton extends View {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private String title;

    private float textWidth;
    private float textHeight;
    private float x;
    private float y;

    private Paint paint;

    public CropMenuButton(Context context) {
        super(context);
        init();
    }
    public CropMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CropMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(title, x, y, paint);
    }

    public void configure(String title, int align) {
        this.title = title;
        float scale = getResources().getDisplayMetrics().density;
        Rect bounds = new Rect();
        paint.getTextBounds(title, 0, title.length(), bounds);
        textHeight = bounds.bottom - bounds.top;
        textWidth = bounds.right - bounds.left;

        // The band is the bottom 15% of the cropper height, and the baseline sits half the spare
        // band height above the bottom. Height 1920 gives a 288 band, so text 40 tall lands at y
        // 1920 - 124 = 1796.
        float menuHeight = 15 * MPImageCropperView.height / 100.f;


        y = MPImageCropperView.height - ((menuHeight - textHeight) / 2.f);

        // Any align other than LEFT is treated as right, with a 20 density-unit margin from that
        // edge.
        if (align == LEFT) {
            x = 20 * scale;
        } else {
            x = MPImageCropperView.width - textWidth - (20 * scale);
        }
    }

    /**
     * The hit box spans the text width from x, and half the text height on either side of the
     * baseline.
     */
    public boolean isClicked(float x, float y) {
        return (x >= this.x && x <= this.x + textWidth) &&
                (y >= this.y - (textHeight / 2.f) && y <= this.y + (textHeight / 2.f));
    }

    private void init() {
        float scale = getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(19 * scale);
    }
}
