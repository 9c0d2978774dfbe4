/*
 * Resolves resources for the active theme and builds colors, ColorStateLists and Drawables from
 * them for the UI. Themed lookups append "_" and the name returned by getCurrentTheme to a base
 * name, then find that resource by identifier. Most color accessors go through getColor. Icon
 * accessors load a drawable resource, wrap it with DrawableCompat, and tint it with either one
 * color or the pressed/disabled list from colorsForButton. Other accessors draw rounded shapes in
 * code, scaling dp radii by display density, or render today's day number into a tab bitmap. Guide
 * and currency images come from app assets or from a custom folder under the account path. Every
 * lookup reads the theme name at call time, so values fetched before a theme change are not
 * updated.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One injected instance shared by its injection scope. Besides the logger and path manager, its
 * only state is a cached background drawable; every other value is looked up again from resources
 * on each call.
 */
@Singleton
public class MPThemeManager extends MPThemeManagerBaseKotlin {
    /**
     * Log tag passed to the logger by the exception and log helpers at the bottom of the class.
     */
    private static final String TAG = "ThemeManager";

    /**
     * Set by imageBackground on its first call and reset to null by clearBackgroundImage.
     */
    private Drawable mImageBackground = null;
    private final ILogger logger;
    private final MPAccountPathManager accountPathManager;

    /**
     * The context and event emitter go to the base class, which provides getApplicationContext and
     * getCurrentTheme used throughout.
     */
    @Inject
    public MPThemeManager(Context context, ILogger logger, IEventEmitter eventEmitter, MPAccountPathManager accountPathManager) {
        super(context, eventEmitter);

        this.logger = logger;
        this.accountPathManager = accountPathManager;
    }

    /**
     * Dropping the cached drawable makes the next imageBackground call resolve the background for
     * whatever theme is current then.
     */
    @Override
    public void clearBackgroundImage() {
        this.mImageBackground = null;
    }

    /**
     * The current theme name is used directly as a style resource name in this package;
     * getIdentifier returns 0 when no style has that name.
     */
    public int getCurrentThemeId() {

        String currentTheme = getCurrentTheme();
        return getApplicationContext().getResources().getIdentifier(currentTheme, "style", getApplicationContext().getPackageName());
    }

    /**
     * setTheme only affects views inflated after it runs, so this has to be called before the
     * activity builds its layout. With dialog true, the activity's own applyCurrentTheme is also
     * run after the style is set.
     */
    public void applyCurrentTheme(MPAppCompatActivityBase currentActivity, boolean dialog) {

        currentActivity.setTheme(getCurrentThemeId());

        if (dialog) {
            currentActivity.applyCurrentTheme();
        }
    }

    /**
     * Builds the resource name as name + "_" + theme: with a theme named T, getColor("colorTint")
     * reads colorTint_T. If no such color exists, getIdentifier gives 0 and Context.getColor
     * throws Resources.NotFoundException.
     */
    public int getColor(String name)
    {
        String currentTheme = getCurrentTheme();
        int id = getApplicationContext().getResources().getIdentifier(name + "_"  + currentTheme, "color", getApplicationContext().getPackageName());
        return getApplicationContext().getColor(id);
    }

    /**
     * Same naming rule as getColor, for drawables; returns 0 when the themed drawable does not
     * exist.
     */
    private int getDrawableId(String name) {
        String drawableName = name + "_"  + getCurrentTheme();
        int resId = getApplicationContext().getResources().getIdentifier(drawableName, "drawable", getApplicationContext().getPackageName());

        return resId;
    }


    /**
     * Reads a themed integer resource, such as the alpha used by colorPlaceholder; throws
     * Resources.NotFoundException if the themed name is missing.
     */
    private int getInteger(String name)
    {
        String currentTheme = getCurrentTheme();
        int id = getApplicationContext().getResources().getIdentifier(name + "_"  + currentTheme, "integer", getApplicationContext().getPackageName());
        return getApplicationContext().getResources().getInteger(id);
    }

    /**
     * Reads a themed boolean resource; a missing name ends in Resources.NotFoundException from
     * getBoolean.
     */
    private boolean getBoolean(String name)
    {
        String currentTheme = getCurrentTheme();
        int id = getApplicationContext().getResources().getIdentifier(name + "_"  + currentTheme, "bool", getApplicationContext().getPackageName());
        return getApplicationContext().getResources().getBoolean(id);
    }

    /**
     * Loads the themed drawable name + "_" + theme through getDrawableId.
     */
    private Drawable getImage(String name)
    {
        int resId = getDrawableId(name);
        Drawable image = ContextCompat.getDrawable(getApplicationContext(), resId);
        return image;
    }

    /**
     * Base accent color of the theme, used as the default tint by most icons and as the enabled
     * color in the button and switch lists.
     */
    public int colorTint()
    {
        return getColor("colorTint");
    }

    /**
     * Replaces the tint's alpha with the themed placeholderAlpha integer. For example, a value of
     * 64 gives the tint at about 25% opacity. ColorUtils.setAlphaComponent throws
     * IllegalArgumentException unless the value is within 0–255.
     */
    public int colorPlaceholder()
    {
        int placeholderColor = ColorUtils.setAlphaComponent(colorTint(), this.getInteger("placeholderAlpha"));
        return placeholderColor;
    }

    /**
     * ColorStateList picks the first entry whose states match, so pressed is checked before
     * disabled and the empty set must stay last as the fallback. Pressed and disabled both show
     * the disclosure-indicator color.
     */
    public ColorStateList colorsForButton()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                colorTableViewCellDisclosureIndicator(),
                colorTableViewCellDisclosureIndicator(),
                colorTint()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Pressed and disabled replace the color's alpha with 128 instead of scaling it. For example,
     * 0xFF3366CC becomes 0x803366CC, and an input already at alpha 0x40 also ends up at 0x80.
     */
    public ColorStateList colorsForButton(int color)
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(color, 128),
                ColorUtils.setAlphaComponent(color, 128),
                color
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Built from colorPlaceholder. The pressed and disabled entries overwrite the placeholder's
     * themed alpha with 128, so they can be more opaque than the default entry.
     */
    public ColorStateList colorsForButtonLight()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(colorPlaceholder(), 128),
                ColorUtils.setAlphaComponent(colorPlaceholder(), 128),
                colorPlaceholder()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Unchecked views get a transparent color, so the checkmark is invisible but still takes up
     * space.
     */
    public ColorStateList colorsForCheckmark()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked},
                new int[] {}
        };

        final int[] colors = new int[] {
                colorTint(),
                Color.TRANSPARENT
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Matched top to bottom: checked+enabled gets the registered color, checked+disabled its alpha
     * variant, and unchecked+disabled the indicator color. Every other state, which is
     * unchecked+enabled, falls through to the tint.
     */
    public ColorStateList colorsForSwitchTrack()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked, android.R.attr.state_enabled},
                new int[] { android.R.attr.state_checked, -android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_checked, -android.R.attr.state_enabled},
                new int[] {},
        };

        final int[] colors = new int[] {
                colorTransactionStateRegistered(),
                colorTransactionStateRegisteredAlpha(),
                colorTableViewCellDisclosureIndicator(),
                colorTint(),
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Only the disabled state differs from the tint. The first entry, checked+enabled, and the
     * empty fallback both give colorTint.
     */
    public ColorStateList colorsForSwitchThumb()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked, android.R.attr.state_enabled},
                new int[] {-android.R.attr.state_enabled},
                new int[] {},
        };

        final int[] colors = new int[] {
                colorTint(),
                colorTableViewCellDisclosureIndicator(),
                colorTint(),
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * This and the plain accessors below each resolve a themed color resource of the same name
     * through getColor, so each name needs a variant for every theme.
     */
    public int colorTableViewCellSeparator() {
        return getColor("colorTableViewCellSeparator");
    }

    public int colorTableViewCellDisclosureIndicator() {
        return getColor("colorTableViewCellDisclosureIndicator");
    }

    public int colorBarShadow()
    {
        return getColor("colorBarShadow");
    }

    public int colorPopover()
    {
        return getColor("colorPopover");
    }

    public int colorDeleteButton()
    {
        return getColor("colorDeleteButton");
    }

    public int colorDeleteButtonText()
    {
        return getColor("colorDeleteButtonText");
    }

    public int colorRestoreButton()
    {
        return getColor("colorRestoreButton");
    }

    public int colorRestoreButtonText()
    {
        return getColor("colorRestoreButtonText");
    }

    public int colorSumText()
    {
        return getColor("colorSumText");
    }

    public int colorPositiveSumText()
    {
        return getColor("colorPositiveSumText");
    }

    public int colorNegativeSumText()
    {
        return getColor("colorNegativeSumText");
    }

    public int colorNeutralSumText()
    {
        return getColor("colorNeutralSumText");
    }

    public int colorPositiveValue()
    {
        return getColor("colorPositiveValue");
    }

    public int colorNegativeValue()
    {
        return getColor("colorNegativeValue");
    }

    public int colorNeutralValue()
    {
        return getColor("colorNeutralValue");
    }

    public int colorTransactionStateOverdue()
    {
        return getColor("colorTransactionStateOverdue");
    }

    public int colorTransactionStateRegistered()
    {
        return getColor("colorTransactionStateRegistered");
    }

    /**
     * Used by colorsForSwitchTrack for a checked switch that is disabled.
     */
    public int colorTransactionStateRegisteredAlpha()
    {
        return getColor("colorTransactionStateRegisteredAlpha");
    }

    public int colorTransactionStatePlanned()
    {
        return getColor("colorTransactionStatePlanned");
    }

    public int colorBudgetLine()
    {
        return getColor("colorBudgetLine");
    }

    public int colorBudgetFill()
    {
        return getColor("colorBudgetFill");
    }

    public int colorBudgetLightText()
    {
        return getColor("colorBudgetLightText");
    }

    /**
     * Alpha is 0.15 × 255 = 38.25, rounded to 38, applied to the tint.
     */
    public int colorBudgetWidgetFill()
    {
        return ColorUtils.setAlphaComponent(colorTint(), Math.round(0.15f * 255));
    }

    /**
     * Alpha is 0.3 × 255 = 76.5, which Math.round turns into 77, applied to the tint.
     */
    public int colorBudgetWidgetSelectedFill()
    {
        return ColorUtils.setAlphaComponent(colorTint(), Math.round(0.3f * 255));
    }

    public int colorPlanBudget()
    {
        return getColor("colorPlanBudget");
    }

    public int colorCalendarActiveDay()
    {
        return getColor("colorCalendarActiveDay");
    }

    public int colorCalendarInactiveDay()
    {
        return getColor("colorCalendarInactiveDay");
    }

    public int colorCalendarSelection()
    {
        return getColor("colorCalendarSelection");
    }

    public int colorDateRangeFocusedText()
    {
        return getColor("colorDateRangeFocusedText");
    }

    public int colorCalculatorAction()
    {
        return getColor("colorCalculatorAction");
    }

    public int colorCalculatorDigit()
    {
        return getColor("colorCalculatorDigit");
    }

    public int colorCalculatorOther()
    {
        return getColor("colorCalculatorOther");
    }

    public int colorCalculatorActionText()
    {
        return getColor("colorCalculatorActionText");
    }

    public int colorCalculatorDigitText()
    {
        return getColor("colorCalculatorDigitText");
    }

    public int colorCalculatorOtherText()
    {
        return getColor("colorCalculatorOtherText");
    }

    public int colorCalculatorBackground()
    {
        return getColor("colorCalculatorBackground");
    }

    /**
     * Returns eight themed chart colors in fixed order, indexes 0 to 7, each read with its own
     * getColor call.
     */
    public int[] colorsChart()
    {
        int[] colors = new int[] {
                getColor("colorChart_0"),
                getColor("colorChart_1"),
                getColor("colorChart_2"),
                getColor("colorChart_3"),
                getColor("colorChart_4"),
                getColor("colorChart_5"),
                getColor("colorChart_6"),
                getColor("colorChart_7")
        };

        return colors;
    }

    public int colorReportBlue()
    {
        return 0;
    }

    public int colorReportRed()
    {
        return 0;
    }

    public int colorReportAtIndex(int index)
    {
        return 0;
    }

    /**
     * Static and independent of the theme; darkColorsForButton derives its states from it.
     */
    public static int darkColor()
    {
        return Color.BLACK;
    }

    public static int lightColor()
    {
        return Color.BLACK;
    }

    /**
     * Opaque red built through the int overload of color.
     */
    public int warningColor()
    {
        return color(255, 0, 0);
    }

    /**
     * Parameters come in r, g, b, a order but are passed to Color.argb in a, r, g, b order. This
     * float overload of Color.argb takes components in the 0–1 range and needs API level 26.
     */
    public int color(float r, float g, float b, float a)
    {
        return Color.argb(a, r, g, b);
    }

    /**
     * Color.rgb always sets alpha to 255, so the result is opaque.
     */
    public int color(int r, int g, int b)
    {
        return Color.rgb(r, g, b);
    }

    /**
     * Tints the resource with the colorsForButton list, so the icon changes color when pressed or
     * disabled.
     */
    public Drawable getDrawable(int drawableId)
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), drawableId));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    /**
     * newDrawable().mutate() gives this instance its own state, so the tint does not carry over to
     * other drawables loaded from the same resource, which share constant state. A resource whose
     * ConstantState is null would make this chain throw.
     */
    public Drawable getDrawableTinted(int drawableId, int color)
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), drawableId).getConstantState().newDrawable().mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Tints a drawable the caller already holds instead of loading a resource. helpIcon(int) and
     * the today tab icons use it to recolor drawables built elsewhere.
     */
    private Drawable getDrawableTinted(Drawable drawable, int color)
    {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Same mutate-then-tint path as the int overload, but takes a state list so the color follows
     * pressed and disabled states.
     */
    public Drawable getDrawableTinted(int drawableId, ColorStateList color)
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), drawableId).getConstantState().newDrawable().mutate());
        DrawableCompat.setTintList(drawable, color);
        return drawable;
    }

    /**
     * Resolves the themed drawable named background through getImage. The field is only filled on
     * the first call after construction or after clearBackgroundImage.
     */
    public Drawable imageBackground()
    {
        if (mImageBackground == null) {
            mImageBackground = getImage("background");
        }

        return getImage("background");
    }

    /**
     * Both bar shadows are fixed drawables tinted with the themed bar-shadow color.
     */
    public Drawable imageBarShadowDrawable()
    {
        return getDrawableTinted(R.drawable.bar_shadow, colorBarShadow());
    }

    public Drawable imageTabbarShadowDrawable()
    {
        return getDrawableTinted(R.drawable.tabbar_shadow, colorBarShadow());
    }

    /**
     * Defaults to the placeholder color with an 8 dp radius.
     */
    public Drawable backgroundRectRoundedDrawable()
    {
        return backgroundRectRoundedDrawable(colorPlaceholder());
    }

    public Drawable backgroundRectRoundedDrawable(int color)
    {
        return backgroundRectRoundedDrawable(color, 8);
    }

    /**
     * RoundRectShape takes eight values, an x and y radius for each of the four corners; all get
     * the same scaled radius. At density 3.0, 8 dp becomes 24 px. Null inset and inner radii give
     * a filled shape without a hole.
     */
    public Drawable backgroundRectRoundedDrawable(int color, float radius)
    {
        radius *= getApplicationContext().getResources().getDisplayMetrics().density;
        float[] corners = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(corners,null,null);

        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);

        return drawable;
    }

    /**
     * An oval that fills its bounds, so it is a circle only when the view is given a square size.
     */
    public Drawable backgroundCircleDrawable()
    {
        OvalShape rr = new OvalShape();
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(colorPlaceholder());

        return drawable;
    }

    public Drawable getFingerprintIcon()
    {
        return getDrawableTinted(R.drawable.ic_action_fingerprint, colorTint());
    }

    public Drawable getFingerprintIcon(int color)
    {
        return getDrawableTinted(R.drawable.ic_action_fingerprint, color);
    }

    public Drawable getRefreshIcon()
    {
        return getDrawableTinted(R.drawable.ic_refresh, colorTint());
    }

    /**
     * Defaults to a 3 dp corner radius.
     */
    public StateListDrawable drawableForButton(int color)
    {
        return drawableForButton(color, 3);
    }

    /**
     * Both state drawables share one RoundRectShape and differ only in paint color. Pressed and
     * disabled use the color with alpha 128. The empty state set is added last so it only catches
     * states the first two entries do not match.
     */
    public StateListDrawable drawableForButton(int color, float radius)
    {
        int colorPressed = ColorUtils.setAlphaComponent(color, 128);

        radius *= this.getApplicationContext().getResources().getDisplayMetrics().density;
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(radii,null,null);

        ShapeDrawable draw = new ShapeDrawable(rr);
        draw.getPaint().setColor(color);

        ShapeDrawable drawPressed = new ShapeDrawable(rr);
        drawPressed.getPaint().setColor(colorPressed);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawPressed);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawPressed);
        stateListDrawable.addState(new int[]{}, draw);

        return stateListDrawable;
    }

    /**
     * The RectF inset of one dp on each side and the reused radii define an inner rounded
     * rectangle. The paint is set to stroke so the shape is drawn as an outline. At density 2.0, a
     * 4 dp radius gives 8 px, the inset is 2 px and the stroke is 1.5 × 2 = 3 px.
     */
    public Drawable drawableForBorderButton(int color, float radius)
    {
        float scaleFactor = this.getApplicationContext().getResources().getDisplayMetrics().density;
        radius *= scaleFactor;
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(radii, new RectF(scaleFactor, scaleFactor, scaleFactor, scaleFactor), radii);

        ShapeDrawable draw = new ShapeDrawable(rr);
        draw.getPaint().setColor(color);
        draw.getPaint().setStyle(Paint.Style.STROKE);
        draw.getPaint().setStrokeWidth(1.5f * scaleFactor);

        return draw;
    }

    /**
     * Fixed 3 dp rounded fill with no state variants, unlike drawableForButton.
     */
    public Drawable drawableForSimpleButton(int color)
    {
        float scaleFactor = this.getApplicationContext().getResources().getDisplayMetrics().density;
        float radius = 3;
        radius *= scaleFactor;
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rr = new RoundRectShape(radii,null,null);

        ShapeDrawable draw = new ShapeDrawable(rr);
        draw.getPaint().setColor(color);

        return draw;
    }

    /**
     * Transparent at rest and placeholder-colored when pressed or focused. GradientDrawable with
     * only a color fills its whole bounds.
     */
    public StateListDrawable drawableForListItem()
    {
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable colorDrawablePressed = new GradientDrawable();
        colorDrawablePressed.setColor(colorPlaceholder());

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawablePressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, colorDrawablePressed);
        stateListDrawable.addState(new int[]{}, colorDrawable);

        return stateListDrawable;
    }

    /**
     * Same pressed/focused layout as the no-argument version, with the caller's color for the
     * highlight.
     */
    public StateListDrawable drawableForListItem(int color)
    {
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.TRANSPARENT);

        GradientDrawable colorDrawablePressed = new GradientDrawable();
        colorDrawablePressed.setColor(color);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawablePressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, colorDrawablePressed);
        stateListDrawable.addState(new int[]{}, colorDrawable);

        return stateListDrawable;
    }

    /**
     * A plain rectangle filled with the color across the drawable's bounds.
     */
    public Drawable drawableForBackground(int color)
    {
        RectShape rr = new RectShape();

        ShapeDrawable sd = new ShapeDrawable(rr);
        sd.getPaint().setColor(color);

        return sd;
    }

    /**
     * Delegates to the mutating single-color getDrawableTinted.
     */
    public Drawable getDrawableForId(int drawableId, int color)
    {
        return getDrawableTinted(drawableId, color);
    }

    public Drawable emptyIcon()
    {
        return getDrawableTinted(R.drawable.ic_empty, colorTint());
    }

    public Drawable checkmarkIcon()
    {
        return getDrawableTinted(R.drawable.ic_checkmark, colorTint());
    }

    public Drawable disclosureIndicator()
    {
        return getDrawableTinted(R.drawable.ic_disclosure_indicator, colorTableViewCellDisclosureIndicator());
    }

    /**
     * Uses the static awsColor, so the result does not depend on the current theme.
     */
    public Drawable awsDisclosureIndicator()
    {
        return getDrawableTinted(R.drawable.ic_disclosure_indicator, awsColor());
    }

    /**
     * This group of icons is tinted with the colorsForButton state list instead of a single color,
     * so they react to pressed and disabled states.
     */
    public Drawable backIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    /**
     * Same back icon, with a caller-supplied state list in place of colorsForButton.
     */
    public Drawable backIcon(ColorStateList colors) {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back));
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    public Drawable backIconCentered() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_back_centered));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable forwardIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_forward));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable infoIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_info));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable helpIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_help));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    /**
     * helpIcon first sets the button state list; setTint then replaces it with one color, so this
     * variant no longer changes when pressed.
     */
    public Drawable helpIcon(int color) {

        Drawable drawable = helpIcon();
        return getDrawableTinted(drawable, color);
    }

    public Drawable addLargeIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add_large));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable addIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_add));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable plusIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_plus));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable trashIcon()
    {
        return getDrawableTinted(R.drawable.ic_trash, colorTint());
    }

    /**
     * Tinted with the fixed dialog_default color resource rather than a themed color, so it looks
     * the same in every theme.
     */
    public Drawable trashSystemIcon()
    {
        return getDrawableTinted(R.drawable.ic_trash, ContextCompat.getColor(getApplicationContext(), R.color.dialog_default));
    }

    public Drawable shareSystemIcon()
    {
        return getDrawableTinted(R.drawable.ic_share, ContextCompat.getColor(getApplicationContext(), R.color.dialog_default));
    }

    public Drawable shareIcon()
    {
        // Goes through the mutating overload with the button state list, unlike the sibling icons
        // that wrap the resource directly.
        return getDrawableTinted(R.drawable.ic_share, colorsForButton());
    }

    public Drawable shareSystemIcon(int color)
    {
        return getDrawableTinted(R.drawable.ic_share, color);
    }

    public Drawable copyIcon()
    {
        return getDrawableTinted(R.drawable.ic_copy, colorTint());
    }

    public Drawable editIcon()
    {
        return getDrawableTinted(R.drawable.ic_edit, colorTint());
    }

    public Drawable reorderIcon()
    {
        return getDrawableTinted(R.drawable.ic_reorder, colorTableViewCellDisclosureIndicator());
    }

    public Drawable searchIcon()
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_search));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable searchIcon(int color) {
        return getDrawableTinted(R.drawable.ic_search, color);
    }

    public Drawable searchIconLight() { return getDrawableTinted(R.drawable.ic_search_light, colorPlaceholder()); }

    /**
     * This and the next two icons use the tint with its alpha replaced by 128, about half opacity.
     */
    public Drawable facebookIcon()
    {
        return getDrawableTinted(R.drawable.ic_facebook, ColorUtils.setAlphaComponent(colorTint(), 128));
    }

    public Drawable twitterIcon()
    {
        return getDrawableTinted(R.drawable.ic_twitter, ColorUtils.setAlphaComponent(colorTint(), 128));
    }

    public Drawable instagramIcon()
    {
        return getDrawableTinted(R.drawable.ic_instagram, ColorUtils.setAlphaComponent(colorTint(), 128));
    }

    public Drawable filterIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_filter));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable filterIconActive() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_filter_active));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable piechartIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_piechart));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable circleIcon()
    {
        return getDrawableTinted(R.drawable.ic_circle, colorTint());
    }

    public Drawable minusIcon()
    {
        return getDrawableTinted(R.drawable.ic_minus, colorTint());
    }

    public Drawable barchartIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_barchart));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    /**
     * Builds a bitmap with today's day number cut out, then tints it. With the default SRC_IN tint
     * mode the tint recolors every visible pixel, so only the shape and alpha of the generated
     * bitmap survive.
     */
    public Drawable iconTabTodayActive()
    {
        Drawable drawableBase = createTodayDrawable(R.drawable.ic_tab_today_active, true);
        return getDrawableTinted(drawableBase, colorTint());
    }

    /**
     * The inactive tab draws the day number as text, then the whole bitmap is tinted with the
     * bar-shadow color.
     */
    public Drawable iconTabTodayInactive()
    {
        Drawable drawableBase = createTodayDrawable(R.drawable.ic_tab_today_inactive, false);
        return getDrawableTinted(drawableBase, colorBarShadow());
    }

    public Drawable transactionStateRegisteredIcon()
    {
        return getDrawableTinted(R.drawable.ic_transaction_state_registered, colorTransactionStateRegistered());
    }

    public Drawable transactionStateRegisteredIcon(int color) {

        return getDrawableTinted(R.drawable.ic_transaction_state_registered, color);
    }

    public Drawable transactionStatePlannedIcon()
    {
        return getDrawableTinted(R.drawable.ic_transaction_state_planned, colorTransactionStatePlanned());
    }

    public Drawable transactionStatePlannedSmallIcon()
    {
        return getDrawableTinted(R.drawable.ic_transaction_state_planned_small, colorTransactionStatePlanned());
    }

    public Drawable transactionStateOverdueIcon()
    {
        return getDrawableTinted(R.drawable.ic_transaction_state_overdue, colorTransactionStateOverdue());
    }

    public Drawable transactionStateOverdueSmallIcon()
    {
        return getDrawableTinted(R.drawable.ic_transaction_state_overdue_small, colorTransactionStateOverdue());
    }

    public Drawable transactionStateClearedIcon() {
        return getDrawableTinted(R.drawable.ic_transaction_state_cleared, colorTint());
    }

    public Drawable transactionStateClearedSmallIcon() {
        return getDrawableTinted(R.drawable.ic_transaction_state_cleared_small, colorTint());
    }

    /**
     * Loads the resource through ContextCompat and passes it to the private overload, which tints
     * it without calling mutate first.
     */
    public Drawable transactionStateUnclearedIcon() {
        return getDrawableTinted(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_state_uncleared), colorTint());
    }

    public Drawable transactionStateUnclearedSmallIcon() {
        return getDrawableTinted(R.drawable.ic_transaction_state_uncleared_small, colorTint());
    }

    public Drawable transactionMenuDescriptionIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_menu_description));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable transactionMenuImageIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_menu_image));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable transactionMenuCheckNumberIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_menu_ckeck_number));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable transactionMenuPayeeIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_menu_payee));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable transactionMenuClassTypeIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_transaction_menu_class_type));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable expandMoreIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_expand_more));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable expandLessIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_expand_less));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable expandMoreIcon(int color) {

        return getDrawableTinted(R.drawable.ic_expand_more, color);
    }

    public Drawable expandLessIcon(int color) {

        return getDrawableTinted(R.drawable.ic_expand_less, color);
    }

    public Drawable clearIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_clear));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable clearIcon(int color) {

        return getDrawableTinted(R.drawable.ic_clear, color);
    }

    public Drawable clearIconLight() {

        return getDrawableTinted(R.drawable.ic_clear, colorTableViewCellDisclosureIndicator());
    }

    public Drawable lockIcon() {

        return getDrawableTinted(R.drawable.ic_lock, colorTableViewCellDisclosureIndicator());
    }

    public Drawable lockIcon(int color) {

        return getDrawableTinted(R.drawable.ic_lock, color);
    }

    public Drawable lockSyncIcon()
    {
        return getDrawableTinted(R.drawable.ic_lock_sync, colorTint());
    }

    public Drawable syncAvailableIcon() {

        return getDrawableTinted(R.drawable.ic_sync_available, colorTint());
    }

    public Drawable syncNotAvailableIcon() {

        return getDrawableTinted(R.drawable.ic_sync_not_available, colorTableViewCellDisclosureIndicator());
    }

    public Drawable userIcon() {

        return getDrawableTinted(R.drawable.ic_user, colorTint());
    }

    public Drawable errorIcon() {
        return getDrawableTinted(R.drawable.ic_error, errorColor());
    }

    public Drawable errorIcon(int color) {
        return getDrawableTinted(R.drawable.ic_error, color);
    }

    public Drawable creditCardIcon(int color) {

        return getDrawableTinted(R.drawable.ic_credit_card, color);
    }

    public Drawable moneyBoxIcon(int color) {

        return getDrawableTinted(R.drawable.ic_money_box, color);
    }

    public Drawable mortgageIcon(int color) {

        return getDrawableTinted(R.drawable.ic_mortgage, color);
    }

    public Drawable ideaIcon() {

        return getDrawableTinted(R.drawable.ic_idea, colorTint());
    }

    public Drawable paperClipIcon() {

        return getDrawableTinted(R.drawable.ic_paper_clip, colorTint());
    }

    /**
     * Renders today's day of the month onto a copy of a bitmap resource. SimpleDateFormat("d")
     * uses the default locale and time zone and has no leading zero, so the text is one or two
     * digits, such as "7" or "23". The text is 18 dp high, centered horizontally and has its
     * baseline 5 dp above the bottom edge. For example, a 75 px wide bitmap with 21 px of text
     * gives insetX = 27. scaleFactor stays at 1, so the output keeps the source bitmap's pixel
     * size.
     */
    private Drawable createTodayDrawable(int resId, boolean isActive)
    {
        Bitmap src = BitmapFactory.decodeResource(getApplicationContext().getResources(), resId);
        float scaleFactor = 1;

        float width = src.getWidth() * scaleFactor;
        float height = src.getHeight() * scaleFactor;

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("d");

        String todaysDay = formatter.format(date);

        // Same size and pixel config as the source, so the source can be drawn at 0,0 without
        // scaling.
        Bitmap resultBitmap = Bitmap.createBitmap((int)width, (int)height, src.getConfig());
        Canvas canvas = new Canvas(resultBitmap);

        float densityFactor = getApplicationContext().getResources().getDisplayMetrics().density;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(colorTint());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(18 * densityFactor * scaleFactor);
        textPaint.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));

        float textWidth = textPaint.measureText(todaysDay);

        float insetX = (width - textWidth) / 2;
        float insetY = height - 5 * densityFactor * scaleFactor;

        if (isActive) {
            // Cut the day number out of the icon instead of drawing it
            Path clipPath = new Path();
            // getTextPath uses the same origin and paint as drawText would, so the clipped hole
            // lines up with where the digits would appear.
            textPaint.getTextPath(todaysDay, 0, todaysDay.length(), insetX, insetY, clipPath);

            // The clip has to be set before the bitmap is drawn below; a clip set afterwards would
            // not affect pixels already drawn.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        } else {
            canvas.drawText(todaysDay, insetX, insetY, textPaint);
        }



        // Drawn last in both branches: the active icon gets holes where the digits are clipped
        // out, and the inactive icon paints over the text drawn earlier wherever the source bitmap
        // has opaque pixels.
        canvas.drawBitmap(src, 0, 0, textPaint);

        return new BitmapDrawable(getApplicationContext().getResources(), resultBitmap);
    }

    /**
     * Each remaining tab pair uses the tint for the active icon and the bar-shadow color for the
     * inactive one.
     */
    public Drawable iconTabBalanceActive()
    {
        return getDrawableTinted(R.drawable.ic_tab_balance_active, colorTint());
    }

    public Drawable iconTabBalanceInactive()
    {
        return getDrawableTinted(R.drawable.ic_tab_balance_inactive, colorBarShadow());
    }

    public Drawable iconTabBudgetActive()
    {
        return getDrawableTinted(R.drawable.ic_tab_budget_active, colorTint());
    }

    public Drawable iconTabBudgetInactive()
    {
        return getDrawableTinted(R.drawable.ic_tab_budget_inactive, colorBarShadow());
    }

    public Drawable iconTabReportsActive()
    {
        return getDrawableTinted(R.drawable.ic_tab_reports_active, colorTint());
    }

    public Drawable iconTabReportsInactive()
    {
        return getDrawableTinted(R.drawable.ic_tab_reports_inactive, colorBarShadow());
    }

    public Drawable iconTabMoreActive()
    {
        return getDrawableTinted(R.drawable.ic_tab_more_active, colorTint());
    }

    public Drawable iconTabMoreInactive()
    {
        return getDrawableTinted(R.drawable.ic_tab_more_inactive, colorBarShadow());
    }

    public Drawable importIcon()
    {
        return getDrawableTinted(R.drawable.ic_import, colorTint());
    }

    /**
     * Tints any drawable resource id with the theme tint through the mutating overload.
     */
    public Drawable iconWithId(int resId)
    {
        return getDrawableTinted(resId, colorTint());
    }

    /**
     * The name's length alone picks the source: "abc" (3 characters) loads
     * assets/guide_images/abc.png tinted with the theme color, while "abcdefg" (7) goes to
     * customGuideImage, which returns an untinted circular image. An IOException is printed and
     * the method returns null.
     */
    public Drawable guideImage(String fileName)
    {
        if (fileName.length() > 6) {
            return customGuideImage(fileName);
        }

        AssetManager am = getApplicationContext().getAssets();
        InputStream is = null;

        try {
            is = am.open("guide_images/" + fileName + ".png");
            Drawable drawable = DrawableCompat.wrap(Drawable.createFromStream(is, null));
            DrawableCompat.setTint(drawable, colorTint());
            is.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same length rule as guideImage; the caller's color only applies to asset images, because
     * custom images are returned untinted.
     */
    public Drawable guideImageTinted(String fileName, int color)
    {
        if (fileName.length() > 6) {
            return customGuideImage(fileName);
        }

        AssetManager am = getApplicationContext().getAssets();
        InputStream is = null;

        try {
            is = am.open("guide_images/" + fileName + ".png");
            Drawable drawable = DrawableCompat.wrap(Drawable.createFromStream(is, null));
            DrawableCompat.setTint(drawable, color);
            is.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This overload skips the length check and always reads from assets. The bounds are set in
     * pixels from a dp size: 24 at density 2.5 gives 60 × 60.
     */
    public Drawable guideImage(String fileName, int size)
    {
        AssetManager am = getApplicationContext().getAssets();
        InputStream is = null;

        try {
            is = am.open("guide_images/" + fileName + ".png");
            Drawable drawable = DrawableCompat.wrap(Drawable.createFromStream(is, null));
            DrawableCompat.setTint(drawable, colorTint());

            float densityFactor = getApplicationContext().getResources().getDisplayMetrics().density;
            int sizeInPixels = Math.round(size * densityFactor);
            drawable.setBounds(0, 0, sizeInPixels, sizeInPixels);

            is.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads <name>.png from the folder given by the account path manager. A missing file raises
     * FileNotFoundException, an IOException, so the result is null. setCircular crops the bitmap
     * to a circle.
     */
    public Drawable customGuideImage(String fileName)
    {
        try {
            File file = new File(accountPathManager.getCustomGuideImagesPath(), fileName + ".png");

            FileInputStream fis       = new FileInputStream(file);

            RoundedBitmapDrawable roundedDrawable =
                    RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), fis);
            roundedDrawable.setCircular(true);

            fis.close();

            return roundedDrawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Loads assets/currency_images/<name>.png with rounded corners; radius is in dp, so 4 at
     * density 3 gives 12 px. Returns null if the asset cannot be opened.
     */
    public Drawable currencyImageRounded(String fileName, float radius)
    {
        AssetManager am = getApplicationContext().getAssets();
        InputStream is = null;

        try {
            float densityFactor = getApplicationContext().getResources().getDisplayMetrics().density;
            is = am.open("currency_images/" + fileName + ".png");
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), is);
            drawable.setCornerRadius(radius * densityFactor);
            is.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Drawable arIcon()
    {
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ar));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    /**
     * Only 0 through 9 map to an image; any other digit falls through the switch and returns null.
     * All digits use the calculator digit-text color.
     */
    public Drawable imageCalculatorDigit(int digit) {

        Drawable drawable = null;

        switch (digit) {
            case (0): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit0, colorCalculatorDigitText());
                break;
            }
            case (1): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit1, colorCalculatorDigitText());
                break;
            }
            case (2): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit2, colorCalculatorDigitText());
                break;
            }
            case (3): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit3, colorCalculatorDigitText());
                break;
            }
            case (4): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit4, colorCalculatorDigitText());
                break;
            }
            case (5): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit5, colorCalculatorDigitText());
                break;
            }
            case (6): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit6, colorCalculatorDigitText());
                break;
            }
            case (7): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit7, colorCalculatorDigitText());
                break;
            }
            case (8): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit8, colorCalculatorDigitText());
                break;
            }
            case (9): {
                drawable = getDrawableTinted(R.drawable.ic_calculator_digit9, colorCalculatorDigitText());
                break;
            }
        }

        return drawable;
    }

    /**
     * The four arithmetic operator images use the action-text color, while comma and dot below
     * share the digit-text color.
     */
    public Drawable imageCalculatorAddition() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_addition, colorCalculatorActionText());
        return drawable;
    }

    public Drawable imageCalculatorSubtraction() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_substraction, colorCalculatorActionText());
        return drawable;
    }

    public Drawable imageCalculatorMultiplication() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_multiplication, colorCalculatorActionText());
        return drawable;
    }

    public Drawable imageCalculatorDivision() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_division, colorCalculatorActionText());
        return drawable;
    }

    public Drawable imageCalculatorComma() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_comma, colorCalculatorDigitText());
        return drawable;
    }

    public Drawable imageCalculatorDot() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_dot, colorCalculatorDigitText());
        return drawable;
    }

    /**
     * Done, result, sign and erase use the other-text color.
     */
    public Drawable imageCalculatorDone() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_done, colorCalculatorOtherText());
        return drawable;
    }

    public Drawable imageCalculatorResult() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_result, colorCalculatorOtherText());
        return drawable;
    }

    public Drawable imageCalculatorSign() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_sign, colorCalculatorOtherText());
        return drawable;
    }

    public Drawable imageCalculatorErase() {

        Drawable drawable = getDrawableTinted(R.drawable.ic_calculator_erase, colorCalculatorOtherText());
        return drawable;
    }

    /**
     * Both password icons use the button state list and differ only in their resource.
     */
    public Drawable showPasswordIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_visible));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable hidePasswordIcon() {

        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_hidden));
        DrawableCompat.setTintList(drawable, colorsForButton());
        return drawable;
    }

    public Drawable warningIcon() {

        return getDrawableTinted(R.drawable.ic_warning, colorTint());
    }

    public Drawable warningIcon(int color) {

        return getDrawableTinted(R.drawable.ic_warning, color);
    }

    /**
     * Read from a themed bool resource, so each theme sets this on its own; a missing name throws
     * Resources.NotFoundException.
     */
    public boolean needDrawStatusBarBackground()
    {
        return getBoolean("needDrawStatusBarBackground");
    }

    /**
     * Comes from the fixed dialog_destructive color resource, not from the theme; errorIcon() uses
     * it.
     */
    public int errorColor() {
        return ContextCompat.getColor(getApplicationContext(), R.color.dialog_destructive);
    }

    public Drawable arrowUp() {

        return getDrawableTinted(R.drawable.ic_arrow_up, colorTint());
    }

    public Drawable arrowDown() {

        return getDrawableTinted(R.drawable.ic_arrow_down, colorTint());
    }

    /**
     * These four static colors are constant ARGB values and do not depend on the current theme.
     */
    public static int awsColor()
    {
        return Color.argb(255, 100, 100, 100);
    }

    public static int awsAlphaColor()
    {
        return Color.argb(128, 100, 100, 100);
    }

    public static int awsLightColor()
    {
        return Color.argb(255, 200, 200, 200);
    }

    public static int awsActiveColor()
    {
        return Color.argb(255, 51, 187, 144);
    }

    /**
     * The first entry requires pressed and not-enabled together, so it matches only a view that is
     * pressed while disabled; every other state gets awsColor.
     */
    public static ColorStateList awsButtonColors()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed, -android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(awsColor(), 128),
                awsColor()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Same two-entry layout as awsButtonColors, built from awsLightColor.
     */
    public static ColorStateList awsLightButtonColors()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed, -android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(awsLightColor(), 128),
                awsLightColor()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Only the pressed state gets the half-alpha color; disabled views fall through to the opaque
     * active color.
     */
    public static ColorStateList awsButtonActiveColors()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(awsActiveColor(), 128),
                awsActiveColor()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Same pressed-and-disabled rule as awsButtonColors, for any color; the first entry replaces
     * the color's alpha with 128.
     */
    public static ColorStateList buttonColors(int mainColor)
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed, -android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(mainColor, 128),
                mainColor
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Static equivalent of colorsForButton(int) built from darkColor, usable without an instance.
     */
    public static ColorStateList darkColorsForButton()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(darkColor(), 128),
                ColorUtils.setAlphaComponent(darkColor(), 128),
                darkColor()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Pressed and disabled show black at alpha 64, about 25% opacity, instead of a faded white;
     * the default is opaque white.
     */
    public static ColorStateList whiteColorsForButton()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(Color.BLACK, 64),
                ColorUtils.setAlphaComponent(Color.BLACK, 64),
                Color.WHITE
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * Same three-entry layout as darkColorsForButton, built from lightColor.
     */
    public static ColorStateList lightColorsForButton()
    {
        final int[][] states = new int[][] {
                new int[] { android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_enabled},
                new int[] {}
        };

        final int[] colors = new int[] {
                ColorUtils.setAlphaComponent(lightColor(), 128),
                ColorUtils.setAlphaComponent(lightColor(), 128),
                lightColor()
        };

        ColorStateList csl = new ColorStateList(states, colors);
        return csl;
    }

    /**
     * The images are added untinted. StateListDrawable takes the first matching entry, so any
     * checked state or a pressed unchecked state shows the visible-password image, and everything
     * else shows the hidden one.
     */
    public StateListDrawable drawableForTogglePassword()
    {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_visible));
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_visible));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_visible));
        stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_password_hidden));

        return stateListDrawable;
    }

    /**
     * Forwards the exception to the logger under TAG.
     */
    private void exception(Exception ex)
    {
        logger.exception(TAG, ex);
    }

    /**
     * Sends a debug message to the logger under TAG.
     */
    private void log(String message)
    {
        logger.d(TAG, message);
    }
}
