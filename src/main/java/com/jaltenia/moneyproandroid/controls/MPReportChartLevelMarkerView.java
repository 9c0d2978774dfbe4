/*
 * Builds and paints a callout for a report chart: a rounded box of formatted amounts with a
 * triangle pointing at a chart point. configure prepares a single amount, while advancedConfigure
 * prepares one row per series, each with a colored square, and shortens or drops rows so the box
 * fits. Both compute levelMarkerRectF and trianglePath from the chart's static size and padding on
 * MPReportChartViewController. draw renders whatever the most recent configure call prepared. The
 * paints built in init are shared by all three methods, and advancedMode selects which layout draw
 * uses.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * The paints are created once in the constructor, while the geometry and texts are rebuilt on
 * every configure call, so one instance can be reused for successive points.
 */
public class MPReportChartLevelMarkerView extends Hilt_MPReportChartLevelMarkerView {

    /**
     * init reads themeManager, so the injected fields must already be set by the time the
     * constructor reaches it.
     */
    public MPReportChartLevelMarkerView(Context context) {
        super(context);

        init();
    }

    /**
     * configure or advancedConfigure must run first, because levelMarkerRectF, trianglePath and
     * levelMarkerTexts stay null until then. The box is painted first, then the rows, then the
     * pointer.
     */
    public void draw(Canvas canvas) {
        super.draw(canvas);
    
        float dp = getResources().getDisplayMetrics().density;

        Rect textBounds = new Rect();
        // Only the first text is measured. Its width centres the simple layout and its height sets
        // that layout's line spacing.
        levelMarkerTextPaint.getTextBounds(levelMarkerTexts.get(0), 0, levelMarkerTexts.get(0).length(), textBounds);

        // The corner radius is 3dp, for example 6 px at density 2.
        canvas.drawRoundRect(levelMarkerRectF, 3f * dp, 3f * dp, levelMarkerBackPaint);

        float textHalfWidth = (float)(textBounds.right - textBounds.left) / 2f;
        float textHalfHeight = (float)(textBounds.bottom - textBounds.top) / 2f;

        // The baseline of row i sits (i + 1) row steps below the box top, where a step is
        // squareSide plus 10dp. The text starts 15dp plus one square from the left edge, which
        // leaves a 5dp gap after a square that begins 10dp in.
        if (advancedMode) {
            for (int i = 0; i < colors.size(); i++) {
                levelMarkerColorMarkerPaint.setColor(colors.get(i));
                canvas.drawPath(squareColorPaths.get(i), levelMarkerColorMarkerPaint);
                canvas.drawText(levelMarkerTexts.get(i),
                        levelMarkerRectF.left + 15f * dp + squareSide,
                        levelMarkerRectF.top + (i + 1) * (squareSide + 10f * dp),
                        levelMarkerTextPaint);
            }
        } else {
            // The text is centred in the box, with its baseline at centerY plus half the text
            // height, and each further line moves up by one text height. configure adds exactly
            // one text, so only i = 0 runs on that path.
            for (int i = 0; i < levelMarkerTexts.size(); i++) {
                canvas.drawText(levelMarkerTexts.get(i),
                        levelMarkerRectF.centerX() - textHalfWidth + (advancedMode ? (squareSide + 5f * dp) / 2f : 0),
                        levelMarkerRectF.centerY() + textHalfHeight - (textBounds.bottom - textBounds.top) * i,
                        levelMarkerTextPaint);
            }
        }

        // The pointer uses the box's fill paint, so the two read as one shape.
        canvas.drawPath(trianglePath, levelMarkerBackPaint);
    }

    /**
     * Builds the two shared paints, with a text size of 14dp (28 px at density 2). The paint for
     * the colored squares is created later, in advancedConfigure.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;

        levelMarkerTextPaint = new Paint();
        levelMarkerTextPaint.setColor(themeManager.colorDateRangeFocusedText());
        levelMarkerTextPaint.setTextSize(14f * density);
        levelMarkerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        levelMarkerBackPaint = new Paint();
        levelMarkerBackPaint.setColor(themeManager.colorTint());
        levelMarkerBackPaint.setAntiAlias(true);
        levelMarkerBackPaint.setStyle(Paint.Style.FILL);
    }

    private Paint levelMarkerTextPaint, levelMarkerBackPaint;
    private RectF levelMarkerRectF;
    private Path trianglePath;
    private ArrayList<String> levelMarkerTexts;

    /**
     * MPReportChartLevelMarkerView_MembersInjector assigns these fields directly, so they need at
     * least package access.
     */
    @Inject
    MPThemeManager themeManager;
    @Inject
    MPNumberFormatter formatter;
    @Inject
    MPCommonSettingsBase commonSettings;
    @Inject
    IDefaultCurrencyProvider defaultCurrencyProvider;

    private final int lineMargin = 10, rectPadding = 10;

    /**
     * Lays out a one-line marker for value at chart point (x, y) and clears advancedMode so that
     * draw uses the centred layout. The box is the text's bounds grown by 10dp on every side.
     */
    public void configure(float x, float y, double value) {
        float dp = getResources().getDisplayMetrics().density;
        float padding = MPReportChartViewController.padding;

        advancedMode = false;
        levelMarkerTexts = new ArrayList<>();
        // The amount uses the default currency's symbol and decimal places. Whether the fraction
        // part always shows follows the report setting.
        levelMarkerTexts.add(formatter.formatAmountNew(value, commonSettings.alwaysDisplayDecimalFractionPartForReports(),
                defaultCurrencyProvider.getDefaultCurrency().symbol, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));

        Rect bounds = new Rect();
        levelMarkerTextPaint.getTextBounds(levelMarkerTexts.get(0), 0, levelMarkerTexts.get(0).length(), bounds);
        int margin = (int) (10 * dp);
        bounds.bottom += margin;
        bounds.top -= margin;
        bounds.left -= margin;
        bounds.right += margin;

        levelMarkerRectF = new RectF(bounds);

        float height = levelMarkerRectF.height();
        float width = levelMarkerRectF.width();

        // x is shifted by the chart padding, and the box is centred on that point unless it would
        // cross an edge. For a 100 px box on a 400 px chart, cornerX 380 gives 430 > 400, so the
        // box is pinned to 300..400. cornerX 30 gives -20 < 0, so it is pinned to 0..100.
        float cornerX = padding + x;

        if (cornerX + width/2 > MPReportChartViewController.width) {
            levelMarkerRectF.right = MPReportChartViewController.width;
            levelMarkerRectF.left = levelMarkerRectF.right - width;
        } else {
            if (cornerX - width / 2 < 0) {
                levelMarkerRectF.left = 0;
                levelMarkerRectF.right = levelMarkerRectF.left + width;
            } else {
                levelMarkerRectF.right = cornerX + width / 2;
                levelMarkerRectF.left = cornerX - width / 2;
            }
        }

        // The pointer's base is 60/√3, about 34.6 px, and is not scaled by density here.
        float triangleWidth = (float) (60 / Math.sqrt(3));
        trianglePath = new Path();

        float bottomPadding = MPReportChartViewController.bottomPadding;

        // Place the marker above the point if there is room, otherwise below it
        if (20f * dp + height < y - 40f * dp) {
            // The marker goes above the point when 20dp plus the box height is less than y minus
            // 40dp; at density 2 with a 40 px box, that means y > 160. The pointer's base starts
            // 1dp inside the box's bottom edge so the two fills overlap, and its apex sits at
            // (cornerX, y - bottomPadding).
            levelMarkerRectF.bottom = y - bottomPadding - 13 * dp;
            levelMarkerRectF.top = levelMarkerRectF.bottom - height;
            trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * dp);
            trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.bottom - 1f * dp);
            trianglePath.lineTo(cornerX, y - bottomPadding);
            trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * dp);
        } else {
            // Below the point, the box top sits 13dp under the point, and the pointer's base
            // starts 1dp inside that top edge.
            levelMarkerRectF.top = y - bottomPadding + 13 * dp;
            levelMarkerRectF.bottom = levelMarkerRectF.top + height;
            trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * dp);
            trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.top + 1f * dp);
            trianglePath.lineTo(cornerX, y - bottomPadding);
            trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * dp);
        }
    }

    /**
     * State used only by advancedConfigure and the row layout in draw: one square path and one
     * color per row, the square side in pixels, and the row count.
     */
    private ArrayList<Path> squareColorPaths;
    private Paint levelMarkerColorMarkerPaint;
    private ArrayList<Integer> colors;
    private int squareSide;
    private int count = 1;
    /**
     * Selects the row layout in draw. Only advancedConfigure sets it to true.
     */
    private boolean advancedMode = false;

    /**
     * Row i reads names[i] and values[i], ys holds the y position of each series at x, and colors
     * gives one color per row. names must not be longer than values, and ys must not be empty. The
     * box goes above the topmost point when it fits there, otherwise below the lowest point, and
     * otherwise rows are dropped until it fits.
     */
    public void advancedConfigure(float x, ArrayList<Double> ys, ArrayList<Double> values, ArrayList<Integer> colors, ArrayList<String> names) {
        float dp = getResources().getDisplayMetrics().density;
        levelMarkerColorMarkerPaint = new Paint();
        levelMarkerColorMarkerPaint.setAntiAlias(true);
        levelMarkerColorMarkerPaint.setStyle(Paint.Style.FILL);

        this.colors = colors;

        levelMarkerTexts = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            // formatAmountDecimalJava is used when the setting is off and formatAmountJava when it
            // is on. Both use the default currency's decimal places.
            if (!commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
                levelMarkerTexts.add(names.get(i) + ": " + formatter.formatAmountDecimalJava(values.get(i),
                        defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            } else {
                levelMarkerTexts.add(names.get(i) + ": " + formatter.formatAmountJava(values.get(i),
                        defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
            }
        }

        float density = getResources().getDisplayMetrics().density;
        float padding = MPReportChartViewController.padding;

        // The row count comes from colors, not names, and it sets the box height below.
        count = colors.size();

        Rect bounds = new Rect();
        Rect maxBounds = new Rect();

        // Finds the widest text and its index. maxBounds starts with zero width, so the first text
        // with any width wins the first comparison.
        String maxText = levelMarkerTexts.get(0);
        int maxIndex = 0;
        int index = 0;
        for (String s : levelMarkerTexts) {
            levelMarkerTextPaint.getTextBounds(s, 0, s.length(), bounds);
            if (bounds.right - bounds.left > maxBounds.right - maxBounds.left) {
                maxBounds.set(bounds);
                maxText = s;
                maxIndex = index;
            }
            index++;
        }

        // remains is the available width (the chart width less 25dp and the square allowance)
        // divided by the widest text's width. A value of 1 or less means the text does not fit.
        double remains = (MPReportChartViewController.width - 25d * density - squareSide * density) / (double)(maxBounds.right - maxBounds.left);

        // Shorten the name part of the widest text when it does not fit
        if (remains <= 1) {
            // For example, "Groceries and more: 1,234.00" has 28 characters, so with remains 0.75,
            // newSize is 21. The last ':' part, " 1,234.00", has 9 characters, so 21 - 9 - 5 = 7
            // name characters are kept, giving "Groceri... : 1,234.00". Math.max keeps the cut at
            // zero or above when the amount alone is too long.
            int newSize = (int)(maxText.length() * remains);
            String[] splittedText = maxText.split(":");
            String keyText = "";
            for(int i = 0; i < splittedText.length - 1; i++) {
                keyText += splittedText[i];
            }
            keyText = keyText.substring(0, Math.max(0, newSize - splittedText[splittedText.length - 1].length() - 5)) + "... :" + splittedText[splittedText.length - 1];
            // maxBounds is measured again so the box width follows the shortened text.
            levelMarkerTextPaint.getTextBounds(keyText, 0, keyText.length(), maxBounds);
            levelMarkerTexts.set(maxIndex, keyText);
        }

        Rect b = new Rect(maxBounds);
        // Each color square is as tall as the widest text, and the row step is squareSide plus
        // 10dp.
        squareSide = b.bottom - b.top;

        // Each side grows by half of (count - 1) row steps plus 10dp, so the height is squareSide
        // + (count - 1) * (squareSide + 10dp) + 20dp. With squareSide 20, density 2 and count 3,
        // that is 20 + 80 + 40 = 140 px.
        b.bottom += (int) ((float)(count - 1) * (squareSide + 10 * dp) / 2 + 10 * dp);
        b.top -= (int) ((float)(count - 1) * (squareSide + 10 * dp) / 2 + 10 * dp);
        // The left side gains 15dp plus one square to make room for the color marker, and the
        // right side gains 10dp.
        b.left -= (int) (15d * density + squareSide);
        b.right += (int) (10 * dp);

        levelMarkerRectF = new RectF(b);

        float height = levelMarkerRectF.height();
        float width = levelMarkerRectF.width();

        float cornerX = padding + x;

        if (cornerX + width/2 > MPReportChartViewController.width) {
            levelMarkerRectF.right = MPReportChartViewController.width;
            levelMarkerRectF.left = levelMarkerRectF.right - width;
        } else {
            if (cornerX - width / 2 < 0) {
                levelMarkerRectF.left = 0;
                levelMarkerRectF.right = levelMarkerRectF.left + width;
            } else {
                levelMarkerRectF.right = cornerX + width / 2;
                levelMarkerRectF.left = cornerX - width / 2;
            }
        }

        // Here the pointer's base is scaled by density: 30/√3 dp, about 17.3dp.
        float triangleWidth = (float) (30 / Math.sqrt(3)) * density;
        trianglePath = new Path();

        float bottomPadding = MPReportChartViewController.bottomPadding;

        // Screen y grows downward, so the smallest y is the topmost point, and the box goes above
        // it when there is room, using the same test as configure.
        double maxY = Collections.max(ys);
        if (20f * density + height < Collections.min(ys) - 40f * density) {
            double minY = Collections.min(ys);
            levelMarkerRectF.bottom = (float) minY - bottomPadding - 13 * density;
            levelMarkerRectF.top = levelMarkerRectF.bottom - height;
            trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
            trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
            trianglePath.lineTo(cornerX, (float) minY - bottomPadding);
            trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
        } else {
            // Otherwise the box goes below the lowest point (the largest y) if 20dp plus the box
            // height fits under it.
            if (20f * density + height < MPReportChartViewController.height - maxY) {
                levelMarkerRectF.top = (float)maxY - bottomPadding + 13 * density;
                levelMarkerRectF.bottom = levelMarkerRectF.top + height;
                trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * density);
                trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.top + 1f * density);
                trianglePath.lineTo(cornerX, (float)maxY - bottomPadding);
                trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * density);
            } else {
                // When neither side fits, rows are dropped from the end until the box height plus
                // 70dp fits the larger space or only one row is left. topSpace works out to maxY.
                // b holds ints, so each half step is truncated as it is subtracted.
                double bottomSpace = MPReportChartViewController.height - maxY;
                double topSpace = MPReportChartViewController.height - bottomSpace;
                int removedCount = 0;
                // Drop trailing entries until the marker fits; the last line then shows the hidden count
                while(colors.size() > 1 && b.height() + 70 * density > Math.max(topSpace, bottomSpace)) {
                    removedCount++;
                    colors.remove(colors.size() - 1);
                    levelMarkerTexts.remove(levelMarkerTexts.size() - 1);
                    b.bottom -= (squareSide + 10 * density)/2;
                    b.top += (squareSide + 10 * density)/2;
                }
                // Only the vertical edges come from b; left and right keep the clamped position
                // computed above.
                levelMarkerRectF.bottom = b.bottom;
                levelMarkerRectF.top = b.top;
                float newHeight = levelMarkerRectF.height();
                if (removedCount > 0) {
                    // The last kept row becomes a resource string formatted with an empty string
                    // and the number of hidden rows. Its color is set to 0, which is fully
                    // transparent, so that row's square does not show.
                    levelMarkerTexts.set(levelMarkerTexts.size() - 1, getString(R.string.MPCSharedProfileDetail, "", removedCount));
                    colors.set(colors.size() - 1, 0);
                }
                // The box goes on whichever side has more space, pointing at the topmost point or
                // the lowest one.
                if (topSpace > bottomSpace) {
                    double minY = Collections.min(ys);
                    levelMarkerRectF.bottom = (float) minY - bottomPadding - 13 * density;
                    levelMarkerRectF.top = levelMarkerRectF.bottom - newHeight;
                    trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
                    trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
                    trianglePath.lineTo(cornerX, (float) minY - bottomPadding);
                    trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.bottom - 1f * density);
                } else {
                    levelMarkerRectF.top = (float)maxY - bottomPadding + 13 * density;
                    levelMarkerRectF.bottom = levelMarkerRectF.top + newHeight;
                    trianglePath.moveTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * density);
                    trianglePath.lineTo(cornerX + triangleWidth / 2, levelMarkerRectF.top + 1f * density);
                    trianglePath.lineTo(cornerX, (float)maxY - bottomPadding);
                    trianglePath.lineTo(cornerX - triangleWidth / 2, levelMarkerRectF.top + 1f * density);
                }
            }
        }

        // Builds one square path per remaining row, starting 10dp inside the box's top-left corner
        // and stepping down by squareSide plus 10dp. Each text baseline in draw then lines up with
        // the bottom of its square.
        squareColorPaths = new ArrayList<>();

        RectF rect = new RectF();

        rect.left = (int) (levelMarkerRectF.left + 10 * dp);
        rect.right = rect.left + squareSide;
        rect.top = (int) (levelMarkerRectF.top + 10 * dp);
        rect.bottom = rect.top + squareSide;

        for(int i = 0; i < colors.size(); i++) {
            Path path = new Path();
            path.addRect(rect, Path.Direction.CW);

            squareColorPaths.add(path);
            rect.top += squareSide + 10 * density;
            rect.bottom = rect.top + squareSide;
        }

        // Set last; it switches draw() to per-row layout. configure() clears it.
        advancedMode = true;
    }

    /**
     * Resolves a formatted string resource through the view's context.
     */
    protected String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

}
