/*
 * Darkens a themed background image with a translucent black layer. Because the clip is the
 * inverse of a rounded rectangle covering the whole view, only the four corner areas outside that
 * shape are painted, and the inside stays untouched.
 */
package com.jaltenia.moneyproandroid.billing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.MPThemeManager;

import javax.inject.Inject;

public class MaskedView extends Hilt_MaskedView {
    private final Path mPath = new Path();

    @Inject
    MPThemeManager themeManager;

    public MaskedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedView(Context context) {
        super(context);
    }

    public MaskedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Corner radius is 15 dp in pixels, truncated to an int: density 2.0 gives 30 px, density
        // 1.5 gives 22.5, which becomes 22 px.
        float density = getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(
                0, 0, getWidth(), getHeight(), (int)(15 * density), (int)(15 * density), Path.Direction.CW);
        // The inverse fill turns the clip into everything outside the rounded rectangle.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.clipPath(mPath);

        // themeManager must already be injected, which the base constructors do outside edit mode;
        // the drawable is stretched to the full view size.
        Drawable drawable = themeManager.imageBackground();
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);

        // An alpha of 150 out of 255 lays about 59 percent black over the image in the corner
        // areas.
        canvas.drawColor(ColorUtils.setAlphaComponent(Color.BLACK, 150));
    }
}
