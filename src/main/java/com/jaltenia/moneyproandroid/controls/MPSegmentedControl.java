/*
 * Draws a row of equal-width text segments inside a rounded outline and lets the user pick one by
 * touch. Any change to the items through setItems, addItem or removeItem runs calculatePaths, as
 * does onSizeChanged when the view is resized. calculatePaths splits the current width into one
 * rectangle path and one hit-test region per item. draw fills the selected segment in the tint
 * colour and a pressed segment in the placeholder colour, then writes centred, shortened labels.
 * onTouchEvent marks the segment under the finger as highlighted, and on release makes it the
 * selection and reports the old and new indexes to the callback.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jaltenia.moneyproandroid.MPThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MPSegmentedControl extends Hilt_MPSegmentedControl {

    /**
     * Called only when a touch release changes the selection, never by setSelectedIndex; oldIndex
     * is -1 when nothing was selected before.
     */
    public interface MPSegmentedControlCallback {
        void onSelectedIndexChange(int oldIndex, int newIndex);
    }

    @Inject MPThemeManager themeManager;

    private Paint strokePaint;
    private Paint highlightedPaint;
    private Paint selectedPaint;
    private TextPaint normalTextPaint;
    private TextPaint selectedTextPaint;

    /**
     * paths and regions hold one entry per item, at the same index as mItems. Each method here
     * that changes mItems then calls calculatePaths, so draw and onTouchEvent can index all three
     * lists with the same loop bound.
     */
    private final List<String> mItems =new ArrayList<>();
    private final List<Path> paths = new ArrayList<>();
    private final List<Region> regions = new ArrayList<>();

    private Path clipPath;

    /**
     * -1 means no segment. mHighlightedIndex is the segment under an active touch; mSelectedIndex
     * is the committed choice.
     */
    private int mHighlightedIndex = -1;
    private int mSelectedIndex = -1;
    private MPSegmentedControlCallback mCallback;

    public MPSegmentedControl(Context context) {
        super(context);
        init();
    }

    public MPSegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads themeManager, so the injected field must already be set when this runs. Sizes are dp
     * values times density, so 13 becomes 26 px at density 2.
     */
    private void init() {
        // A clickable view's base onTouchEvent returns true on ACTION_DOWN, which keeps the
        // following MOVE and UP events coming to this view.
        setClickable(true);
        float screenDensity = getResources().getDisplayMetrics().density;

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(themeManager.colorTint());
        strokePaint.setStrokeWidth(1 * screenDensity);

        highlightedPaint = new Paint();
        highlightedPaint.setAntiAlias(true);
        highlightedPaint.setStyle(Paint.Style.FILL);
        highlightedPaint.setColor(themeManager.colorPlaceholder());

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(themeManager.colorTint());

        normalTextPaint = new TextPaint();
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setStyle(Paint.Style.FILL);
        normalTextPaint.setColor(themeManager.colorTint());
        normalTextPaint.setTextSize(13 * screenDensity);
        normalTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        selectedTextPaint = new TextPaint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setColor(themeManager.colorDateRangeFocusedText());
        selectedTextPaint.setTextSize(13 * screenDensity);
        selectedTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    /**
     * Example: a width of 300 px with three items gives segmentWidth 100, so item 1 covers x 100
     * to 200 over the full height.
     */
    private void calculatePaths() {
        float screenDensity = getResources().getDisplayMetrics().density;
        float mPathHeight = getHeight();
        float mPathWidth = getWidth();
        float rx = 5 * screenDensity;
        float ry = rx;

        float segmentWidth = 0;
        // Guards the division; with no items the loop below builds nothing and only the outline is
        // drawn.
        if (mItems.size() > 0) {
            segmentWidth = mPathWidth / (float) mItems.size();
        }

        clipPath = new Path();
        // The outline is inset by the stroke width on the top and left, and by the stroke width
        // plus one pixel on the right and bottom, so the stroke centred on the path stays inside
        // the view. draw both strokes it and clips to it.
        clipPath.addRoundRect(new RectF(strokePaint.getStrokeWidth(), strokePaint.getStrokeWidth(), mPathWidth - strokePaint.getStrokeWidth() - 1, mPathHeight - strokePaint.getStrokeWidth() - 1), rx, ry, Path.Direction.CW);

        paths.clear();
        regions.clear();
        for (int i = 0; i < mItems.size(); i++) {
            Path p = new Path();
            p.addRect(segmentWidth * (float) i, 0, segmentWidth * (float) (i + 1), mPathHeight, Path.Direction.CW);
            paths.add(p);

            RectF bounds = new RectF();
            p.computeBounds(bounds, true);

            Region region = new Region();
            // Region.setPath needs a clip region. Passing the path's own integer bounds yields a
            // region equal to the segment rectangle, which onTouchEvent tests with truncated
            // integer touch coordinates.
            region.setPath(p, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            regions.add(region);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculatePaths();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float screenDensity = getResources().getDisplayMetrics().density;

        // The outline is drawn first, then the canvas is clipped to it for the rest of draw, so
        // the square segment fills stay inside the rounded corners.
        canvas.drawPath(clipPath, strokePaint);
        canvas.clipPath(clipPath);

        for (int i = 0; i < mItems.size(); i++) {
            TextPaint textPaint = normalTextPaint;
            // Selection takes precedence over highlight, so pressing the selected segment shows no
            // separate highlight fill.
            if (i == mSelectedIndex) {
                canvas.drawPath(paths.get(i), selectedPaint);
                textPaint = selectedTextPaint;
            } else if (i == mHighlightedIndex) {
                canvas.drawPath(paths.get(i), highlightedPaint);
            }

            RectF bounds = new RectF();
            paths.get(i).computeBounds(bounds, true);

            // Labels are cut with a trailing ellipsis to the segment width minus 8 dp, which
            // leaves 4 dp of room on each side.
            String formattedLabel = TextUtils.ellipsize(mItems.get(i), textPaint, bounds.width() - 8 * screenDensity, TextUtils.TruncateAt.END).toString();
            // x centres the measured label. The baseline is the bottom minus half the unused
            // height minus 2 dp; at density 1, a height of 30 and a text size of 13 give 30 - 8.5
            // - 2 = 19.5.
            canvas.drawText(formattedLabel, bounds.left + (bounds.width() - textPaint.measureText(formattedLabel)) / 2.0f, bounds.bottom - (bounds.height() - textPaint.getTextSize()) / 2.0f - (2 * screenDensity), textPaint);

            // Draws a divider at each segment's left edge except the first, so n segments get n-1
            // lines.
            if (i > 0) {
                canvas.drawLine(bounds.left, bounds.top, bounds.left, bounds.bottom, strokePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN and MOVE recompute which region holds the touch point; a finger outside every
        // region clears the highlight to -1.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            mHighlightedIndex = -1;
            for (int i = 0; i < mItems.size(); i++) {
                if (regions.get(i).contains((int)event.getX(), (int)event.getY())) {
                    mHighlightedIndex = i;
                    break;
                }
            }
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mHighlightedIndex != -1 && mHighlightedIndex != mSelectedIndex) {
                int previousSelectedIndex = mSelectedIndex;
                mSelectedIndex = mHighlightedIndex;
                mHighlightedIndex = -1;
                invalidate();
                // The callback runs after the state change and invalidate, so a listener that
                // reads getSelectedIndex sees the new value.
                if (mCallback != null) {
                    mCallback.onSelectedIndexChange(previousSelectedIndex, mSelectedIndex);
                }
            }
        } else {
            mHighlightedIndex = -1;
            invalidate();
        }

        // Base handling still runs, so click listeners and the pressed state see every event.
        return super.onTouchEvent(event);
    }

    /**
     * Any index out of range, which is every value when there are no items, clears the selection
     * to -1; no callback is fired.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex >= 0 && selectedIndex < mItems.size()) {
            mSelectedIndex = selectedIndex;
        } else {
            mSelectedIndex = -1;
        }
        invalidate();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        calculatePaths();
        invalidate();
    }

    /**
     * Returns the internal list itself; changes meant to be drawn should go through setItems,
     * addItem or removeItem, which rebuild the paths.
     */
    public List<String> getItems() {
        return mItems;
    }

    public void addItem(String p) {
        mItems.add(p);
        calculatePaths();
        invalidate();
    }

    /**
     * An invalid index removes nothing, but the paths are still rebuilt. A selection past the new
     * end moves to the last item, or to -1 when the list is empty; removing item 2 of 3 while item
     * 2 is selected selects item 1.
     */
    public void removeItem(int Index) {
        if (Index >= 0 && Index < mItems.size()) {
            mItems.remove(Index);
        }
        if (mSelectedIndex >= mItems.size()) {
            mSelectedIndex = mItems.size() - 1;
        }
        calculatePaths();
        invalidate();
    }

    public void setCallback(MPSegmentedControlCallback callback) {
        this.mCallback = callback;
    }

    /**
     * size is in dp, scaled by density as in init. Nothing is invalidated here, so the new size
     * appears at the next redraw.
     */
    public void setTextSize(float size) {
        float screenDensity = getResources().getDisplayMetrics().density;
        normalTextPaint.setTextSize(size * screenDensity);
        selectedTextPaint.setTextSize(size * screenDensity);
    }
}
