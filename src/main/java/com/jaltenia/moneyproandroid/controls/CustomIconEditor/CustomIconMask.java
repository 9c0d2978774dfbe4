/*
 * Draws the dimmed overlay around the crop circle. It has three layers: a darker band over the
 * bottom 15% for the menu, a translucent path over the areas above and below a circle as wide as
 * the cropper and centred vertically, and a thin white circle outline. configure builds the path
 * from the cropper's static width and height and must run before onDraw draws it.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CustomIconMask extends View {

    private Paint circlePaint;
    private Paint rootPaint;
    private Path rootPath;

    public CustomIconMask(Context context) {
        super(context);
        init();
    }

    public CustomIconMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomIconMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void configure() {
        // The circle's bounding square is width by width and centred vertically. Width 1080 and
        // height 1920 give 0,420,1080,1500.
        RectF rect = new RectF(0, (MPImageCropperView.height - MPImageCropperView.width)/2, MPImageCropperView.width, MPImageCropperView.height - (MPImageCropperView.height - MPImageCropperView.width)/2);
        rootPath = new Path();
        // The first part runs down the left edge to mid-height, around the upper half of the
        // circle and back across the top. The second part does the same for the lower half and
        // closes at the 85% line where the menu band begins.
        rootPath.moveTo(0, 0);
        rootPath.lineTo(0, MPImageCropperView.height/2);
        rootPath.addArc(rect, -180, 180);
        rootPath.lineTo(MPImageCropperView.width, 0);
        rootPath.lineTo(0, 0);
        rootPath.moveTo(0, MPImageCropperView.height);
        rootPath.lineTo(0, MPImageCropperView.height/2);
        rootPath.addArc(rect, -180, -180);
        rootPath.lineTo(MPImageCropperView.width, MPImageCropperView.height * 0.85f);
        rootPath.lineTo(0, MPImageCropperView.height * 0.85f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setColor also resets alpha, so the alpha is set after it each time.
        rootPaint.setColor(Color.BLACK);
        rootPaint.setAlpha(200);
        canvas.drawRect(0, MPImageCropperView.height * 0.85f, MPImageCropperView.width, MPImageCropperView.height, rootPaint);

        rootPaint.setColor(Color.BLACK);
        rootPaint.setAlpha(150);
        canvas.drawPath(rootPath, rootPaint);

        // Drawn as an outline only, because circlePaint uses the stroke style with a one
        // density-unit width.
        canvas.drawCircle(MPImageCropperView.width / 2, MPImageCropperView.height / 2, MPImageCropperView.width / 2, circlePaint);
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;

        circlePaint = new Paint();
        circlePaint.setColor(0xFFFFFFFF);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStrokeWidth(1 * density);
        circlePaint.setAntiAlias(true);


        rootPaint = new Paint();
        rootPaint.setColor(0xFFFFFFFF);
        rootPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rootPaint.setAlpha(150);
    }
}
