/*
 * Draws horizontal divider lines over RecyclerView rows and can supply item offsets for each
 * position. Three optional callbacks steer it: OffsetCallback fills the item offsets, DrawCallback
 * decides which positions get a line, and LocationCallback picks the row's bottom or top edge for
 * the line. Each line is drawn twice, first with a paint in the popover color and then with the
 * separator paint, both 1 dp wide. Colors are read from the theme manager on every draw pass, so a
 * theme change shows on the next redraw.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;

public class MPDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeftPadding;
    private final int mRightPadding;
    private final Paint mPaint;
    private final Paint mErasePaint;
    /**
     * Zero means no override, and onDrawOver then uses the theme's separator color, so a fully
     * transparent color cannot be set through setDividerColor.
     */
    private int mColor = 0;
    private DrawCallback mDrawCallback;
    private LocationCallback mLocationCallback;
    private OffsetCallback mOffsetCallback;

    private final MPThemeManager themeManager;

    public MPDividerItemDecoration(Context context, MPThemeManager themeManager, int paddingLeft, int paddingRight) {
        this.themeManager = themeManager;

        // Paddings arrive in dp and are stored in pixels, e.g. 16 dp at density 2.0 gives 32 px.
        final float dpConversion = context.getResources().getDisplayMetrics().density;
        mLeftPadding = Math.round(paddingLeft * dpConversion);
        mRightPadding = Math.round(paddingRight * dpConversion);

        mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mErasePaint.setStyle(Paint.Style.FILL);
        mErasePaint.setStrokeWidth(1 * dpConversion);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(themeManager.colorTableViewCellSeparator());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1 * dpConversion);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The offsets for each position are supplied by the offset callback.
        if (mOffsetCallback != null) {
            int position = parent.getChildAdapterPosition(view);
            // Rows being removed or not yet bound report NO_POSITION and keep the zero offsets set
            // by the superclass.
            if (position != RecyclerView.NO_POSITION) {
                mOffsetCallback.itemOffsetsForPosition(position, outRect);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();
        // Lines span the parent's width minus its padding and the extra insets, e.g. a 400 px
        // parent with 8 px padding on each side and 32 px insets draws from 40 to 360.
        int left = parent.getPaddingLeft() + mLeftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - mRightPadding;

        mErasePaint.setColor(themeManager.colorPopover());
        if (mColor != 0) {
            mPaint.setColor(mColor);
        } else {
            mPaint.setColor(themeManager.colorTableViewCellSeparator());
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Make sure this view type should have divider drawn after it.
            if (mDrawCallback != null) {
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (!mDrawCallback.drawDividerForPosition(position)) {
                    continue;
                }
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bottom edge plus margin plus any translation, so dividers follow rows while they are
            // animated.
            int divideY = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            if (mLocationCallback != null) {
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                // A false result moves the line to the row's top edge, above its top margin.
                if (!mLocationCallback.locationForPosition(position)) {
                    divideY = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                }
            }

            // The popover-colored pass is painted under the separator, so a translucent separator
            // color blends with the popover color instead of with what lies beneath.
            canvas.drawLine(left, divideY, right, divideY, mErasePaint);
            canvas.drawLine(left, divideY, right, divideY, mPaint);
        }
        canvas.restore();
    }

    public void setDrawCallback(DrawCallback callback) {
        mDrawCallback = callback;
    }

    public void setLocationCallback(LocationCallback callback) {
        mLocationCallback = callback;
    }

    public interface DrawCallback {
        boolean drawDividerForPosition(int position);
    }

    public interface LocationCallback {
        boolean locationForPosition(int position);
    }

    public void setOffsetCallback(OffsetCallback callback) {
        mOffsetCallback = callback;
    }

    public interface OffsetCallback {
        void itemOffsetsForPosition(int position, Rect outRect);
    }

    /**
     * Pass 0 to go back to the theme's separator color.
     */
    public void setDividerColor (int color) {
        mColor = color;
    }
}
