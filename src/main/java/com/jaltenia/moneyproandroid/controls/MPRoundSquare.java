/*
 * Draws a filled, anti-aliased rounded rectangle that covers the view minus an even inset on all
 * sides. The padding and corner radius are set in dp and the color is set directly on the paint.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MPRoundSquare extends View {
    
    private float padding;
    private float rounding;
    private Paint paint;
    private  RectF rectF;

    public MPRoundSquare(Context context) {
        super(context);
        this.init();
    }

    public MPRoundSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public MPRoundSquare(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    /**
     * The paint both fills and strokes with a 1 dp outline, so the shape reaches half a stroke
     * beyond the computed rectangle.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.f * density);
        paint.setAntiAlias(true);

        rectF = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        
        // The rectangle is recomputed from the canvas size on each draw. With density 2,
        // setPadding(4) gives 8 px, so a 100 by 50 canvas gets 8 to 92 across and 8 to 42 down.
        // Before any setter runs, padding and rounding are 0 and the whole canvas is a
        // square-cornered fill.
        rectF.top = padding;
        rectF.bottom = canvas.getHeight() - padding;
        rectF.left = padding;
        rectF.right = canvas.getWidth() - padding;
        canvas.drawRoundRect(rectF, rounding, rounding, paint);
    }    

    /**
     * Stores the value in pixels at call time; neither setter invalidates, so a change shows on
     * the next redraw.
     */
    public void setPadding(float padding) {
        this.padding = padding * getResources().getDisplayMetrics().density;
    }

    public void setRounding(float rounding) {
        this.rounding = rounding * getResources().getDisplayMetrics().density;
    }
    
    public void setColor(int color) {
        paint.setColor(color);
    }
}
