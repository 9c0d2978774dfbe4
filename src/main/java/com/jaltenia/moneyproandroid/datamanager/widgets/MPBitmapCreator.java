/*
 * Renders widget and list images into new ARGB_8888 bitmaps. Sizes are given in dp and turned into
 * pixels with the display density of the application context. Each method makes a fresh bitmap and
 * canvas, sets a drawable's bounds to the full bitmap and draws into it. Budget backgrounds come
 * from a new BudgetCategoryBackgroundDrawable made by the injected factory. Icons and checkmarks
 * come from MPThemeManager or from the caller. Layered images draw the background first and the
 * icon second, so the icon ends up on top.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;

import javax.inject.Inject;

public class MPBitmapCreator {

    /**
     * Used to make a new background drawable on each call, so percent and flag settings never
     * carry over between images.
     */
    private final BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable;
    /**
     * Serves as a corner radius in raw pixels in getBottomRoundedBitmap and as a size in dp in
     * backIcon.
     */
    private static final float ROUND = 40f;
    private final Context applicationContext;
    private final MPThemeManager themeManager;

    @Inject
    public MPBitmapCreator(Context applicationContext, MPThemeManager themeManager, BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
        this.applicationContext = applicationContext;
        this.themeManager = themeManager;
        this.factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable;
    }

    /**
     * Rounds every corner with a 40 px radius. The rounded rectangle is drawn first as an opaque
     * mask, and then SRC_IN keeps only the source pixels that fall inside that mask. If the
     * xfermode were set before the mask was drawn, the mask itself would be blended against the
     * empty bitmap and nothing would show. The output is always the input's size.
     */
    public static Bitmap getBottomRoundedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        canvas.drawRoundRect(rectf, ROUND, ROUND, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0f, 0f, paint);

        return output;
    }

    /**
     * Returns a square of 40 dp, for example 80 px at density 2.0. The caller's background is
     * drawn first and the centered back icon on top of it. Both drawables have their bounds reset
     * to the full square, which changes the caller's background drawable.
     */
    public Bitmap backIcon(BudgetCategoryBackgroundDrawable drawableCategoryBackground) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int iconSize = (int) (ROUND * density);
        Bitmap backIconWidgetImage = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backIconWidgetImage);
        drawableCategoryBackground.setBounds(0, 0, iconSize, iconSize);
        drawableCategoryBackground.draw(canvas);

        Drawable backIconDrawable = themeManager.backIconCentered();
        backIconDrawable.setBounds(0, 0, iconSize, iconSize);
        backIconDrawable.draw(canvas);

        return backIconWidgetImage;
    }

    public Bitmap parentCategoryImage(Drawable image) {
        return getIcon(image, 36, 36);
    }

    /**
     * Returns a strip as wide as the screen in pixels and 2 dp high, with the cast truncating. At
     * density 1.5 it is 3 px; at 1.25 it is 2 px. The strip is filled by copying a second bitmap
     * that has been erased to the separator color.
     */
    public Bitmap divider() {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int width = applicationContext.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, (int) (2 * density), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Bitmap separator = Bitmap.createBitmap(width, (int) (2 * density), Bitmap.Config.ARGB_8888);
        int color = themeManager.colorTableViewCellSeparator();
        separator.eraseColor(color);
        canvas.drawBitmap(separator, 0, 0, new Paint());

        return bitmap;
    }

    public Bitmap categoryImage(Drawable image) {
        return getIcon(image, 36, 36);
    }

    /**
     * Returns a 68 dp square. The budget background fills it and the image is inset by half of a 9
     * dp padding on each side. At density 2.0 this gives width 136, padding 18 and paddingHalf 9,
     * so the image bounds are 9..127. The image is not null-checked here, unlike getIcon, so a
     * null image throws NullPointerException.
     */
    public Bitmap customCategoryImage(Drawable image, boolean isMainScreen, double percent) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int width = (int) (68 * density);
        int height = width;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        BudgetCategoryBackgroundDrawable backgroundDrawable = factoryBudgetCategoryBackgroundDrawable.create();
        // isMainScreen is passed through as the negative flag of the background.
        backgroundDrawable.setIsNegative(isMainScreen);
        backgroundDrawable.setPercent(percent);
        backgroundDrawable.setBounds(0, 0, width, height);
        backgroundDrawable.draw(canvas);

        int padding = (int) (9 * density);
        int paddingHalf = padding / 2;
        image.setBounds(paddingHalf, paddingHalf, width - paddingHalf, height - paddingHalf);
        image.draw(canvas);

        return bitmap;
    }

    /**
     * Produces the same 68 dp budget background as customCategoryImage, with no icon drawn on top.
     */
    public Bitmap budgetBackground(boolean isMainScreen, double percent) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int width = (int) (68 * density);
        int height = width;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        BudgetCategoryBackgroundDrawable backgroundDrawable = factoryBudgetCategoryBackgroundDrawable.create();
        backgroundDrawable.setIsNegative(isMainScreen);
        backgroundDrawable.setPercent(percent);
        backgroundDrawable.setBounds(0, 0, width, height);
        backgroundDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Differs from budgetBackground only in setting the on-home-screen flag before drawing.
     */
    public Bitmap iconWidgetCategoryBackground(boolean isMainScreen, double percent) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int width = (int) (68 * density);
        int height = width;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        BudgetCategoryBackgroundDrawable backgroundDrawable = factoryBudgetCategoryBackgroundDrawable.create();
        backgroundDrawable.setIsNegative(isMainScreen);
        backgroundDrawable.setPercent(percent);
        backgroundDrawable.setBounds(0, 0, width, height);
        backgroundDrawable.setOnHomeScreen(true);
        backgroundDrawable.draw(canvas);

        return bitmap;
    }

    public Bitmap transactionIconImage(Drawable drawable) {
        return getIcon(drawable, 28, 28);
    }

    public Bitmap transactionTypeImage(Drawable drawable) {
        return getIcon(drawable, 12, 12);
    }

    /**
     * The width is taken as pixels and is not scaled. The height is 30 dp. The pill has a 3 dp
     * radius and is filled with the given color. The text is set at 16 dp in the popover color.
     */
    public Bitmap transactionAmountImage(int width, String formatString, int colorTableViewCellTextSecondary) {
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int height = (int) (30 * density);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        float radius = 3 * density;
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        Paint paint = new Paint();
        paint.setColor(colorTableViewCellTextSecondary);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(16 * density);
        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        textPaint.setTypeface(font);
        textPaint.setColor(themeManager.colorPopover());

        Rect bounds = new Rect();
        textPaint.getTextBounds(formatString, 0, formatString.length(), bounds);
        // Centers the text horizontally from its measured bounds. For example, width 200 and text
        // width 60 give x = 70; with height 60 and text height 22, y = 38.
        float x = (width - bounds.width()) / 2f;
        float y = (height + bounds.height()) / 2f - 3f; // vertically centered baseline, moved up by 3px
        canvas.drawText(formatString, x, y, textPaint);

        return bitmap;
    }

    /**
     * Both checkmark methods return 28 dp icons. A theme icon of null passes through getIcon and
     * comes back as null.
     */
    public Bitmap uncheckedIcon() {
        Drawable uncheckedIcon = themeManager.transactionStateUnclearedIcon();
        return getIcon(uncheckedIcon, 28, 28);
    }

    public Bitmap checkedIcon() {
        Drawable uncheckedIcon = themeManager.transactionStateClearedIcon();
        return getIcon(uncheckedIcon, 28, 28);
    }

    /**
     * Returns null for a null drawable. Otherwise it converts the dp sizes to pixels, truncating,
     * and stretches the drawable over the whole bitmap. For example, 28 dp at density 2.625 gives
     * 73.5, which becomes 73 px.
     */
    private Bitmap getIcon(Drawable icon, int width, int height) {
        if (icon == null) {
            return null;
        }
        float density = applicationContext.getResources().getDisplayMetrics().density;
        int w = (int) (width * density);
        int h = (int) (height * density);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        return output;
    }

    /**
     * Keeps the same three dependencies as MPBitmapCreator so callers can make creators on demand.
     * Each create() call returns a new MPBitmapCreator that shares those dependencies.
     */
    public static class Factory {
        private final Context applicationContext;
        private final MPThemeManager themeManager;
        private final BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable;

        @Inject
        public Factory(Context applicationContext, MPThemeManager themeManager, BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
            this.applicationContext = applicationContext;
            this.themeManager = themeManager;
            this.factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable;
        }

        public MPBitmapCreator create() {
            return new MPBitmapCreator(applicationContext, themeManager, factoryBudgetCategoryBackgroundDrawable);
        }
    }
}
