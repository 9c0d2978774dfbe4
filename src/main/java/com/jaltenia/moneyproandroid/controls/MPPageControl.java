/*
 * A row of round page-indicator dots, with the current page in a distinct color, centered in the
 * view. Code sets the count and current page, and the view redraws after each change. A tap on
 * either half of the view moves one page back or forward within range. Only taps notify the
 * listener.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaltenia.moneyproandroid.R;

public class MPPageControl extends View {

    public interface OnValueChangeListener {
        void onValueChange();
    }

    private Paint mPaint;

    /**
     * Both start at 0. currentPage stays below numberOfPages when numberOfPages is positive.
     */
    private int numberOfPages;
    private int currentPage;
    private OnValueChangeListener onValueChangeListener;

    public MPPageControl(Context context) {
        super(context);
        this.init();
    }

    public MPPageControl(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    public MPPageControl(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.init();
    }

    private void init() {

        numberOfPages = 0;
        currentPage = 0;

        // Clickable so the base onTouchEvent keeps receiving the gesture through to ACTION_UP.
        this.setClickable(true);
    }

    private Paint getPaint() {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
        }

        return mPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        Paint paint = this.getPaint();

        // Each dot is an 8 dp circle.
        float width = 8 * getResources().getDisplayMetrics().density;
        float height = 8 * getResources().getDisplayMetrics().density;
        float dw = getWidth();
        float dh = getHeight();

        float left = 0;
        float right = width;
        float top;
        float bottom = height;

        // Dots are separated by gaps as wide as a dot; the row is centered horizontally
        float center = (2 * numberOfPages - 1) * width;
        // For 3 pages at density 2, width is 16 and the row spans 80. In a view 200 wide the first
        // dot starts at 60, and the dots occupy 60–76, 92–108 and 124–140.
        center = (dw - center) / 2;

        left += center;
        right += center;

        // The dots are centered vertically.
        top = (dh - height) / 2;
        bottom = top + height;

        for (int i = 0; i < numberOfPages; i++) {
            // Colors are read from resources on every draw, so a theme or resource change shows on
            // the next draw.
            if (i == currentPage)
                paint.setColor(ContextCompat.getColor(getContext(), R.color.page_control_current_item));
            else
                paint.setColor(ContextCompat.getColor(getContext(), R.color.page_control_item));

            canvas.drawOval(new RectF(left, top, right, bottom), paint);

            left += 2 * width;
            right += 2 * width;
        }

    }

    public void setCurrentPage(int currentPage) {
        this.setCurrentPage(currentPage, false);
    }

    /**
     * Out-of-range or unchanged pages are ignored, with no redraw and no callback. The listener
     * fires only for touch-driven changes.
     */
    private void setCurrentPage(int currentPage, boolean isUserAction) {
        if ((currentPage >= 0) && ((currentPage < this.numberOfPages) &&
                (currentPage != this.currentPage))) {
            this.currentPage = currentPage;
            this.invalidate();

            if (isUserAction && (this.onValueChangeListener != null))
                this.onValueChangeListener.onValueChange();
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
        // With 0 pages, currentPage is already at least numberOfPages and so is set back to 0,
        // leaving it at 0.
        if (currentPage >= numberOfPages)
            currentPage = 0;
        this.invalidate();
    }

    public int getNumberOfPages() {
        return this.numberOfPages;
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            // The split is by half width, not by dot positions. A tap anywhere left of the middle
            // counts as back.
            float middle = getWidth() / 2.0f;
            int newPage = currentPage;

            // A tap on the left half goes back one page, on the right half forward
            if (x < middle) {
                newPage--;
            } else
                newPage++;

            // A step past either end is rejected by setCurrentPage. For example, a left tap on
            // page 0 gives -1 and nothing changes.
            setCurrentPage(newPage, true);
        }

        // The base handling still runs for every event, so click listeners and pressed state work
        // as for any clickable view.
        return super.onTouchEvent(event);
    }
}
