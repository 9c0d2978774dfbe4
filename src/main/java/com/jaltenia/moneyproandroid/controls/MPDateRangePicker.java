/*
 * Draws a three-part date-range bar (start date, end date and a "..." menu button) as a clickable
 * custom view, and lets the user change the range through date-picker and period-list dialogs.
 * Paths and hit-test regions are rebuilt from the view size in calculatePaths, and draw paints
 * each segment in its normal or highlighted state. onTouchEvent sets the highlight flags on press
 * and opens the matching dialog on release. All date state and dialog behaviour sit in the single
 * static `instance`, one of three inner strategy classes. Each dialog writes new dates back into
 * `instance` and then notifies the registered callback.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects the theme manager, settings provider and context through the generated base class,
 * and init reads those fields in the constructor. `instance` is a static field, so every picker in
 * the process reads and writes the same date range and strategy.
 */
@AndroidEntryPoint
public class MPDateRangePicker extends Hilt_MPDateRangePicker {

    /**
     * Touch state for the three segments: onTouchEvent sets these flags and draw reads them to
     * choose paints and paths. On release, only the first true flag in start, end, more order
     * opens a dialog.
     */
    private boolean startDateHighlighted = false;
    private boolean endDateHighlighted = false;
    private boolean moreHighlighted = false;

    /**
     * Each segment's text comes in a normal and a highlighted variant, so draw only swaps the
     * paint object per frame. The variants differ only in colour.
     */
    private TextPaint normalTitleTextPaint;
    private TextPaint highlightedTitleTextPaint;
    private TextPaint normalLabelTextPaint;
    private TextPaint highlightedLabelTextPaint;
    private TextPaint normalMoreTextPaint;
    private TextPaint highlightedMoreTextPaint;
    /**
     * Fill for segments that are not pressed, while highlightedPaint fills the pressed one.
     */
    private Paint backgroundPaint;
    private Paint highlightedPaint;

    /**
     * The outline is used for drawing and for its hit region, and the highlighted variant is wider
     * so the pressed segment covers the gap at the arrow joint.
     */
    private Path startDatePath;
    private Region startDateRegion;
    private Path startDatePathHighlighted;

    /**
     * Mirror of the start segment: a notch on the left edge receives the start segment's arrow
     * tip.
     */
    private Path endDatePath;
    private Region endDateRegion;
    private Path endDatePathHighlighted;

    /**
     * Square button at the right end of the bar. It has no highlighted path, because only the fill
     * colour changes when pressed.
     */
    private Path morePath;
    private Region moreRegion;

    /**
     * Static and therefore shared by all picker views and by PeriodPickerFragment, which reads its
     * item list directly. Replacing it through setType or setAdvancedType changes the state every
     * view sees.
     */
    static MPBaseDatePickerInstance instance;

    @Inject
    MPThemeManager themeManager;

    /**
     * Fetched once in init; only the planned strategy writes to it, when it clamps a past start
     * date.
     */
    MPAccountSettings accountSettings;
    @Inject
    IAccountSettingsProvider accountSettingsProvider;

    @Inject
    Context applicationContext;

    /**
     * May be null; each dialog listener checks for null before calling onPeriodChanged.
     */
    private MPDateRangePickerCallback callback;

    /**
     * setType handles only TYPE_NORMAL and TYPE_PLANNED. The advanced strategy needs the
     * all-period bounds, so it is installed through setAdvancedType.
     */
    public static final int TYPE_ADVANCED = 12;
    public static final int TYPE_PLANNED = 11;
    public static final int TYPE_NORMAL = 10;

    public MPDateRangePicker(Context context) {
        super(context);
        // Both constructors run the same init, so views inflated from XML get the same paints,
        // default strategy and current-month range as views created in code.
        init();
    }

    public MPDateRangePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MPBaseDatePickerInstance instance (){
        return instance;
    }

    public void setCallback(MPDateRangePickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Delegates to the current strategy, whose setter also calls invalidate. With the planned
     * strategy, a date earlier than now is replaced with the start of today.
     */
    public void setStartDate(Date startDate){
        instance.setStartDate(startDate);
    }

    public void setEndDate(Date endDate){
        instance.setEndDate(endDate);
    }

    public Date getStartDate(){
        return instance.getStartDate();
    }

    public Date getEndDate(){
        return instance.getEndDate();
    }

    /**
     * Creates a fresh strategy whose start and end dates are null, and any other value leaves
     * `instance` as it was. Call setStartDate and setEndDate afterwards, because draw formats both
     * dates.
     */
    public void setType(int type){
        switch (type){
            case TYPE_NORMAL:
                instance = new MPStandardDatePickerInstance();
                break;
            case TYPE_PLANNED:
                instance = new MPPlannedDatePickerInstance();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the strategy with the advanced one and carries over the current range unless
     * byDefault asks for the full all-period bounds.
     */
    public void setAdvancedType(Date calculatedBeginDateForAllPeriodType, Date calculatedEndDateForAllPeriodType, boolean byDefault){
        // Read before replacing `instance`, because the new strategy starts with null dates and
        // the old values would be lost.
        Date startDate = instance.startDate;
        Date endDate = instance.endDate;
        instance = new MPAdvancedDatePickerInstance(calculatedBeginDateForAllPeriodType, calculatedEndDateForAllPeriodType);
        // Example: with byDefault true and bounds from the first to the last recorded date, the
        // bar shows the whole span. With false, a range the user picked earlier survives the
        // strategy change.
        if (byDefault){
            instance.setStartDate(calculatedBeginDateForAllPeriodType);
            instance.setEndDate(calculatedEndDateForAllPeriodType);
        } else {
            instance.setStartDate(startDate);
            instance.setEndDate(endDate);
        }
    }

    private void init(){
        // The standard strategy is the default, so a picker works without setType being called.
        instance = new MPStandardDatePickerInstance();
        // Uses injected fields, which relies on the generated Hilt base constructor having run
        // before this line.
        accountSettings = accountSettingsProvider.getAccountSettings();

        // Makes the view clickable, which keeps super.onTouchEvent consuming the gesture so that
        // ACTION_MOVE and ACTION_UP reach onTouchEvent after ACTION_DOWN.
        setClickable(true);

        // Density turns dp sizes into pixels: with density 2.0, the 12-unit text below becomes 24
        // px and the 22-unit "..." becomes 44 px.
        final float scaleFactor = getResources().getDisplayMetrics().density;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(themeManager.colorPlaceholder());


        highlightedPaint = new Paint();
        highlightedPaint.setAntiAlias(true);
        highlightedPaint.setStyle(Paint.Style.FILL);
        highlightedPaint.setColor(themeManager.colorTint());

        normalTitleTextPaint = new TextPaint();
        normalTitleTextPaint.setAntiAlias(true);
        normalTitleTextPaint.setStyle(Paint.Style.FILL);
        normalTitleTextPaint.setColor(themeManager.colorTint());
        normalTitleTextPaint.setTextSize(12 * scaleFactor);
        normalTitleTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        highlightedTitleTextPaint = new TextPaint();
        highlightedTitleTextPaint.setAntiAlias(true);
        highlightedTitleTextPaint.setStyle(Paint.Style.FILL);
        highlightedTitleTextPaint.setColor(themeManager.colorDateRangeFocusedText());
        highlightedTitleTextPaint.setTextSize(12 * scaleFactor);
        highlightedTitleTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        normalLabelTextPaint = new TextPaint();
        normalLabelTextPaint.setAntiAlias(true);
        normalLabelTextPaint.setStyle(Paint.Style.FILL);
        normalLabelTextPaint.setColor(themeManager.colorTint());
        normalLabelTextPaint.setTextSize(12 * scaleFactor);
        normalLabelTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        highlightedLabelTextPaint = new TextPaint();
        highlightedLabelTextPaint.setAntiAlias(true);
        highlightedLabelTextPaint.setStyle(Paint.Style.FILL);
        highlightedLabelTextPaint.setColor(themeManager.colorDateRangeFocusedText());
        highlightedLabelTextPaint.setTextSize(12 * scaleFactor);
        highlightedLabelTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        normalMoreTextPaint = new TextPaint();
        normalMoreTextPaint.setAntiAlias(true);
        normalMoreTextPaint.setStyle(Paint.Style.FILL);
        normalMoreTextPaint.setColor(themeManager.colorTint());
        // The "..." glyphs are larger and bold so they fill the square button.
        normalMoreTextPaint.setTextSize(22 * scaleFactor);
        normalMoreTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));

        highlightedMoreTextPaint = new TextPaint();
        highlightedMoreTextPaint.setAntiAlias(true);
        highlightedMoreTextPaint.setStyle(Paint.Style.FILL);
        highlightedMoreTextPaint.setColor(themeManager.colorDateRangeFocusedText());
        highlightedMoreTextPaint.setTextSize(22 * scaleFactor);
        highlightedMoreTextPaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));



        // Runs while the view has not been laid out, so width and height are 0 and the paths are
        // empty. onSizeChanged rebuilds them once a real size is known.
        calculatePaths();

        // Writing the fields directly skips the setters, so no invalidate is queued during
        // construction. The default range is the first to the last moment of the current month.
        instance.startDate = MPDateUtils.startOfMonth(MPDateUtils.today());
        instance.endDate = MPDateUtils.endOfMonth(instance.startDate);
    }

    /**
     * Builds the three segment outlines and their hit regions from the current size. The start and
     * end segments share the space left of the square "..." button and interlock with an arrow and
     * a notch.
     */
    private void calculatePaths(){
        final float scaleFactor = getResources().getDisplayMetrics().density;
        float height = getHeight();
        float width = getWidth();

        // Corner radius in pixels, and the arrow depth is 28% of the height, so the joint keeps
        // its proportions at any size.
        float corners = 3 * scaleFactor;
        float separatorWidth = 0.28f * height;

        morePath = new Path();
        // The button is a square of side height at the right edge, inset by 1 px on top, right and
        // bottom. Example: width 300 and height 40 give x from 260 to 299.
        RectF more = new RectF(width - height, 1, width - 1, height - 1);
        morePath.addRoundRect(more, corners, corners, Path.Direction.CW);
        RectF moreBounds = new RectF();
        morePath.computeBounds(moreBounds, true);
        moreRegion = new Region();
        // Region.setPath needs a clip region, and the path's bounding box is used so the region
        // keeps every pixel inside the rounded rectangle.
        moreRegion.setPath(morePath, new Region((int)moreBounds.left, (int)moreBounds.top, (int)moreBounds.right, (int)moreBounds.bottom));

        // Right edge of the end segment, 2 dp left of the button. With width 300, height 40 and
        // density 1 this is 258.
        float left = width - height - 2 * scaleFactor;


        // Each half of `left` gets half the arrow depth added: 258/2 + 11.2/2 = 134.6. The
        // rectangle then stops 1 dp short, at 133.6.
        float startDateWidth = left / 2 + separatorWidth / 2;
        RectF startDate = new RectF(0, 1, startDateWidth - scaleFactor, height - 1);

        startDatePath = new Path();
        // The outline runs from the top of the diagonal (122.4, 1) to the tip at the vertical
        // centre (133.6, 20), back to the bottom, then along the bottom with rounded left corners.
        startDatePath.moveTo(startDate.right - separatorWidth, startDate.top);
        startDatePath.lineTo(startDate.right, startDate.centerY());
        startDatePath.lineTo(startDate.right - separatorWidth, startDate.bottom);
        startDatePath.lineTo(startDate.left + corners, startDate.bottom);
        startDatePath.quadTo(startDate.left, startDate.bottom, startDate.left, startDate.bottom - corners);
        startDatePath.lineTo(startDate.left, startDate.top + corners);
        startDatePath.quadTo(startDate.left, startDate.top, startDate.left + corners, startDate.top);
        startDatePath.close();

        // Extends 1 dp further right instead of 1 dp short, so when pressed the tip reaches 135.6
        // and closes the 2 dp gap to the notch.
        RectF startDateHighlighted = new RectF(0, 1, startDateWidth + scaleFactor, height - 1);

        startDatePathHighlighted = new Path();
        startDatePathHighlighted.moveTo(startDateHighlighted.right - separatorWidth, startDateHighlighted.top);
        startDatePathHighlighted.lineTo(startDateHighlighted.right, startDateHighlighted.centerY());
        startDatePathHighlighted.lineTo(startDateHighlighted.right - separatorWidth, startDateHighlighted.bottom);
        startDatePathHighlighted.lineTo(startDateHighlighted.left + corners, startDateHighlighted.bottom);
        startDatePathHighlighted.quadTo(startDateHighlighted.left, startDateHighlighted.bottom, startDateHighlighted.left, startDateHighlighted.bottom - corners);
        startDatePathHighlighted.lineTo(startDateHighlighted.left, startDateHighlighted.top + corners);
        startDatePathHighlighted.quadTo(startDateHighlighted.left, startDateHighlighted.top, startDateHighlighted.left + corners, startDateHighlighted.top);
        startDatePathHighlighted.close();

        RectF startBounds = new RectF();
        startDatePath.computeBounds(startBounds, true);
        startDateRegion = new Region();
        startDateRegion.setPath(startDatePath, new Region((int)startBounds.left, (int)startBounds.top, (int)startBounds.right, (int)startBounds.bottom));

        // Subtracting half the arrow depth gives 258/2 - 11.2/2 = 123.4, and the end rectangle
        // starts 1 dp later at 124.4.
        float endDateWidth = left / 2 - separatorWidth / 2;
        RectF endDate = new RectF(endDateWidth + scaleFactor, 1, left, height - 1);

        endDatePath = new Path();
        endDatePath.moveTo(endDate.left, endDate.top);
        // The notch runs from the top-left corner in to the vertical centre at left + 11.2
        // (135.6), mirroring the start arrow 2 dp to its right.
        endDatePath.lineTo(endDate.left + separatorWidth, endDate.centerY());
        endDatePath.lineTo(endDate.left, endDate.bottom);
        endDatePath.lineTo(endDate.right - corners, endDate.bottom);
        endDatePath.quadTo(endDate.right, endDate.bottom, endDate.right, endDate.bottom - corners);
        endDatePath.lineTo(endDate.right, endDate.top + corners);
        endDatePath.quadTo(endDate.right, endDate.top, endDate.right - corners, endDate.top);
        endDatePath.close();

        // Starts 1 dp before endDateWidth (122.4), so the pressed end segment reaches across the
        // joint to the start arrow.
        RectF endDateHighlighted = new RectF(endDateWidth - scaleFactor, 1, left, height - 1);

        endDatePathHighlighted = new Path();
        endDatePathHighlighted.moveTo(endDateHighlighted.left, endDateHighlighted.top);
        endDatePathHighlighted.lineTo(endDateHighlighted.left + separatorWidth, endDateHighlighted.centerY());
        endDatePathHighlighted.lineTo(endDateHighlighted.left, endDateHighlighted.bottom);
        endDatePathHighlighted.lineTo(endDateHighlighted.right - corners, endDateHighlighted.bottom);
        endDatePathHighlighted.quadTo(endDateHighlighted.right, endDateHighlighted.bottom, endDateHighlighted.right, endDateHighlighted.bottom - corners);
        endDatePathHighlighted.lineTo(endDateHighlighted.right, endDateHighlighted.top + corners);
        endDatePathHighlighted.quadTo(endDateHighlighted.right, endDateHighlighted.top, endDateHighlighted.right - corners, endDateHighlighted.top);
        endDatePathHighlighted.close();

        RectF endBounds = new RectF();
        endDatePath.computeBounds(endBounds, true);
        endDateRegion = new Region();
        endDateRegion.setPath(endDatePath, new Region((int)endBounds.left, (int)endBounds.top, (int)endBounds.right, (int)endBounds.bottom));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds paths and regions for every size change. Without this, the empty paths from
        // init would stay, and nothing would draw or hit-test.
        calculatePaths();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing happens after super.draw, so the segments are painted over the view's own
        // background.
        super.draw(canvas);

        final float scaleFactor = getResources().getDisplayMetrics().density;

        //start date path
        if (startDateHighlighted) {
            canvas.drawPath(startDatePathHighlighted, highlightedPaint);
        } else {
            canvas.drawPath(startDatePath, backgroundPaint);
        }

        RectF startBounds = new RectF();
        startDatePath.computeBounds(startBounds, true);

        TextPaint startDateTextPaint = startDateHighlighted ? highlightedTitleTextPaint : normalTitleTextPaint;
        // The two-line block height is the title size plus the label size (24 px at density 1). It
        // is centred vertically in the segment, with 3 dp between the lines.
        float startDateTextSize = normalTitleTextPaint.getTextSize() + normalLabelTextPaint.getTextSize();
        String startDateTextString = applicationContext.getString(R.string.BeginPeriodTitle);
        // Example with bounds height 38 (y 1 to 39), density 1 and a 24 px block: the label
        // baseline is 39 - (38 - 24 - 3) / 2 = 33.5. The title baseline is 15 px higher at 18.5,
        // and both are then raised 2 dp.
        float startYLocation = startBounds.bottom - (startBounds.height() - startDateTextSize - 3 * scaleFactor) / 2 - (normalLabelTextPaint.getTextSize() + 3 * scaleFactor);
        canvas.drawText(startDateTextString, startBounds.left + 15 * scaleFactor, startYLocation - 2 * scaleFactor, startDateTextPaint);

        TextPaint startDateLabelPaint = startDateHighlighted ? highlightedLabelTextPaint : normalLabelTextPaint;
        // The medium date style follows the device locale, and the value comes from the shared
        // strategy, so any date change shows after the next invalidate.
        String startDateLabelString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(instance.getStartDate());
        float startLabelYLocation = startBounds.bottom - (startBounds.height() - startDateTextSize - 3 * scaleFactor) / 2;
        canvas.drawText(startDateLabelString, startBounds.left + 15 * scaleFactor, startLabelYLocation  - 2 * scaleFactor, startDateLabelPaint);

        //end period path
        if (endDateHighlighted) {
            canvas.drawPath(endDatePathHighlighted, highlightedPaint);
        } else {
            canvas.drawPath(endDatePath, backgroundPaint);
        }

        RectF endBounds = new RectF();
        endDatePath.computeBounds(endBounds, true);

        TextPaint endDateTextPaint = endDateHighlighted ? highlightedTitleTextPaint : normalTitleTextPaint;
        float endDateTextSize = normalTitleTextPaint.getTextSize() + normalLabelTextPaint.getTextSize();
        String endDateTextString = applicationContext.getString(R.string.EndPeriodTitle);
        float endYLocation = endBounds.bottom - (endBounds.height() - endDateTextSize - 3 * scaleFactor) / 2 - (normalLabelTextPaint.getTextSize() + 3 * scaleFactor);
        // The end text is shifted right by the notch depth (0.28 of the height) so it starts past
        // the notch instead of overlapping it.
        canvas.drawText(endDateTextString, endBounds.left + 15 * scaleFactor + getHeight() * 0.28f, endYLocation - 2 * scaleFactor, endDateTextPaint);

        TextPaint endDateLabelPaint = endDateHighlighted ? highlightedLabelTextPaint : normalLabelTextPaint;
        String endDateLabelString = DateFormat.getDateInstance(DateFormat.MEDIUM).format(instance.getEndDate());
        float endLabelYLocation = endBounds.bottom - (endBounds.height() - endDateTextSize - 3 * scaleFactor) / 2;
        canvas.drawText(endDateLabelString, endBounds.left + 15 * scaleFactor + getHeight() * 0.28f, endLabelYLocation  - 2 * scaleFactor, endDateLabelPaint);

        //more path
        Paint morePaint = moreHighlighted ? highlightedPaint : backgroundPaint;
        canvas.drawPath(morePath, morePaint);

        RectF moreBounds = new RectF();
        morePath.computeBounds(moreBounds, true);

        TextPaint moreTextPaint = moreHighlighted ? highlightedMoreTextPaint : normalMoreTextPaint;
        // The text is centred horizontally using the measured width. Vertically, example with
        // height 38, 22 px text and density 1: 39 - (38 - 22) / 2 - 9 = 22, and the extra 9 dp
        // raises the baseline-aligned dots.
        float moreTextWidth = moreTextPaint.measureText("...");
        float moreYLocation = moreBounds.bottom - (moreBounds.height() - moreTextPaint.getTextSize()) / 2 - 9 * scaleFactor;
        canvas.drawText("...", moreBounds.left + (moreBounds.width() - moreTextWidth) / 2,  moreYLocation, moreTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press and drag re-test the finger against all three regions, so sliding off a segment
        // clears its highlight and sliding onto another moves it there.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            startDateHighlighted = startDateRegion.contains((int)event.getX(), (int)event.getY());
            endDateHighlighted = endDateRegion.contains((int)event.getX(), (int)event.getY());
            moreHighlighted = moreRegion.contains((int)event.getX(), (int)event.getY());
            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP){
            if (startDateHighlighted){
                showStartDatePicker();
            } else if (endDateHighlighted){
                showEndDatePicker();
            } else if (moreHighlighted){
                showPeriodPicker();
            }
        } else {
            // Any other action, such as ACTION_CANCEL, clears all highlights so no segment stays
            // pressed.
            startDateHighlighted = false;
            endDateHighlighted = false;
            moreHighlighted = false;
            invalidate();
        }
        // Passing the event on keeps the standard click handling active in addition to the custom
        // regions.
        return super.onTouchEvent(event);
    }

    /**
     * The highlight is cleared before the dialog opens, so the bar is repainted unpressed behind
     * it. The cast requires the view's context to be a FragmentActivity.
     */
    private void showStartDatePicker(){
        startDateHighlighted = false;
        invalidate();
        instance.getStartDatePickerDialogFragment().show(((FragmentActivity)getContext()).getSupportFragmentManager(), "startDatePicker");
    }

    private void showEndDatePicker(){
        endDateHighlighted = false;
        invalidate();
        instance.getEndDatePickerDialogFragment().show(((FragmentActivity)getContext()).getSupportFragmentManager(), "endDatePicker");
    }

    private void showPeriodPicker(){
        moreHighlighted = false;
        invalidate();
        // The fragment reads its listeners from static fields, so they must be assigned before
        // show. The item listener comes from the current strategy, so its `which` index matches
        // the order of getItems.
        PeriodPickerFragment.onItemClickListener = instance.getOnClickListener();
        PeriodPickerFragment.onCancelClickListener = (dialog, which) -> {};
        new PeriodPickerFragment().show(((FragmentActivity)getContext()).getSupportFragmentManager(), "periodPicker");
    }

    /**
     * Shows the strategy's period names as a list with a Cancel button. It keeps no state of its
     * own and reads the shared `instance` and the two static listeners when the dialog is created.
     */
    public static class PeriodPickerFragment extends DialogFragment {

        static DialogInterface.OnClickListener onItemClickListener;
        static DialogInterface.OnClickListener onCancelClickListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // Items and types are parallel arrays in each strategy, so the tapped position is used
            // directly as an index into getTypes.
            builder.setItems(instance.getItems(), onItemClickListener)
                    .setNegativeButton(R.string.CancelButtonTitle, onCancelClickListener);

            return builder.create();
        }
    }

    /**
     * Shared date storage for the three strategies. As a non-static inner class, each setter can
     * call the outer view's invalidate, and the abstract methods supply the dialog content that
     * differs by type.
     */
    public abstract class MPBaseDatePickerInstance{
        private Date startDate;
        private Date endDate;

        /**
         * The private constructor means only classes nested in MPDateRangePicker can extend it.
         */
        private MPBaseDatePickerInstance() {}

        public Date getStartDate() {
            return startDate;
        }

        /**
         * Stores the date and schedules a redraw of the outer view. A null value is accepted here,
         * but draw formats the stored dates.
         */
        public void setStartDate(Date startDate) {
            this.startDate = startDate;
            invalidate();
        }

        public Date getEndDate() {
            return endDate;
        }

        public void setEndDate(Date endDate) {
            this.endDate = endDate;
            invalidate();
        }

        abstract String[] getItems();
        abstract int[] getTypes();
        abstract MPDatePickerDialogFragment getStartDatePickerDialogFragment();
        abstract MPDatePickerDialogFragment getEndDatePickerDialogFragment();
        abstract DialogInterface.OnClickListener getOnClickListener();
    }

    /**
     * Strategy for past and current ranges: start and end date pickers with no limits, and a list
     * of preset periods ending today or covering whole months and years.
     */
    public class MPStandardDatePickerInstance extends MPBaseDatePickerInstance{

        /**
         * Menu codes matched in getOnClickListener. Only their match with getTypes matters: the
         * numeric values do not follow menu order.
         */
        static final int PeriodTypeLast7Days = 5;
        static final int PeriodTypeLast30Days = 6;
        static final int PeriodTypeLast90Days = 7;
        static final int PeriodTypeThisMonth = 1;
        static final int PeriodTypeLastMonth = 2;
        static final int PeriodTypeThisYear = 3;
        static final int PeriodTypeLastYear = 4;

        @Override
        String[] getItems(){
            return new String[]{
                    applicationContext.getString(R.string.PeriodLast7Days),
                    applicationContext.getString(R.string.PeriodLast30Days),
                    applicationContext.getString(R.string.PeriodLast90Days),
                    applicationContext.getString(R.string.PeriodThisMonth),
                    applicationContext.getString(R.string.PeriodLastMonth),
                    applicationContext.getString(R.string.PeriodThisYear),
                    applicationContext.getString(R.string.PeriodLastYear)
            };
        }

        /**
         * Must stay in the same order as getItems, because the list position indexes this array.
         * Example: position 0, "Last 7 days", maps to PeriodTypeLast7Days.
         */
        @Override
        int[] getTypes(){
            return new int[]{
                    PeriodTypeLast7Days,
                    PeriodTypeLast30Days,
                    PeriodTypeLast90Days,
                    PeriodTypeThisMonth,
                    PeriodTypeLastMonth,
                    PeriodTypeThisYear,
                    PeriodTypeLastYear
            };
        }

        @Override
        MPDatePickerDialogFragment getStartDatePickerDialogFragment(){
            // The calendar is created per dialog and captured by the listener, which writes the
            // picked year, month and day into it. This keeps the original time fields until
            // startOfDay normalises them.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(instance.getStartDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setCalendar(calendar);
            // Month values from the picker are zero-based, the same as Calendar.MONTH, so they are
            // set without adjustment.
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setStartDate(MPDateUtils.startOfDay(calendar.getTime()));
                // Keeps start no later than end by moving the end forward. Example: the end is 5
                // March and the user picks 10 March as the start, so the end becomes 10 March at
                // end of day.
                if (getEndDate().getTime() < getStartDate().getTime()){
                    setEndDate(MPDateUtils.endOfDay(getStartDate()));
                }
                invalidate();
                // The callback runs after both dates are settled, so a listener always reads a
                // consistent range.
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        MPDatePickerDialogFragment getEndDatePickerDialogFragment(){
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(getEndDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setCalendar(calendar);
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setEndDate(MPDateUtils.endOfDay(calendar.getTime()));
                // The mirror rule: picking an end before the start pulls the start back to the
                // start of that same day.
                if (getEndDate().getTime() < getStartDate().getTime()){
                    setStartDate(MPDateUtils.startOfDay(getEndDate()));
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        DialogInterface.OnClickListener getOnClickListener(){
            return (dialog, which) -> {
                // The tapped position goes through getTypes to a period code. The switch has a
                // case for every code in getTypes, so the default branch is never reached from
                // this menu.
                switch (getTypes()[which]){
                    case PeriodTypeThisMonth:{
                        setStartDate(MPDateUtils.startOfMonth(MPDateUtils.today()));
                        setEndDate(MPDateUtils.endOfMonth(getStartDate()));
                        break;
                    }
                    case PeriodTypeLastMonth:{
                        setStartDate(MPDateUtils.getDateByAddingMonths(MPDateUtils.startOfMonth(MPDateUtils.today()), -1));
                        setEndDate(MPDateUtils.endOfMonth(getStartDate()));
                        break;
                    }
                    case PeriodTypeThisYear:{
                        setStartDate(MPDateUtils.startOfYear(MPDateUtils.today()));
                        setEndDate(MPDateUtils.endOfYear(getStartDate()));
                        break;
                    }
                    case PeriodTypeLastYear:{
                        setStartDate(MPDateUtils.getDateByAddingYears(MPDateUtils.startOfYear(MPDateUtils.today()), -1));
                        setEndDate(MPDateUtils.endOfYear(getStartDate()));
                        break;
                    }
                    case PeriodTypeLast7Days:{
                        // The end is set first because the start is derived from it. Going back 6
                        // days gives 7 calendar days including today: if today is the 20th, the
                        // range is 14th to 20th. The 30-day and 90-day cases use 29 and 89 for the
                        // same reason.
                        setEndDate(MPDateUtils.endOfDay(MPDateUtils.today()));
                        setStartDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(getEndDate(), -6)));
                        break;
                    }
                    case PeriodTypeLast30Days:{
                        setEndDate(MPDateUtils.endOfDay(MPDateUtils.today()));
                        setStartDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(getEndDate(), -29)));
                        break;
                    }
                    case PeriodTypeLast90Days:{
                        setEndDate(MPDateUtils.endOfDay(MPDateUtils.today()));
                        setStartDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(getEndDate(), -89)));
                        break;
                    }
                    default:
                        break;
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            };
        }
    }

    /**
     * Strategy for future ranges: the pickers cannot go before today, and the presets start today
     * or at the next month or year.
     */
    public class MPPlannedDatePickerInstance extends MPBaseDatePickerInstance{
        static final int PeriodTypePlannedNext7Days = 1;
        static final int PeriodTypePlannedNext30Days = 2;
        static final int PeriodTypePlannedNext90Days = 3;
        static final int PeriodTypePlannedThisMonth = 4;
        static final int PeriodTypePlannedNextMonth = 5;
        static final int PeriodTypePlannedThisYear = 6;
        static final int PeriodTypePlannedNextYear = 7;

        /**
         * Any start earlier than the current moment, including an earlier time today, is replaced
         * with the start of today. The replacement is saved to the account settings before it is
         * stored.
         */
        @Override
        public void setStartDate(Date startDate) {
            // ограничение для планируемого периода: только период позднее сегодняшнего дня
            if (startDate.before(new Date(System.currentTimeMillis()))) {
                startDate = MPDateUtils.startOfDay(new Date(System.currentTimeMillis()));
                accountSettings.setPeriodPlannedBeginDate(startDate);
            }
            super.setStartDate(startDate);
        }

        @Override
        String[] getItems() {
            return new String[] {
                    applicationContext.getString(R.string.PeriodNext7Days),
                    applicationContext.getString(R.string.PeriodNext30Days),
                    applicationContext.getString(R.string.PeriodNext90Days),
                    applicationContext.getString(R.string.PeriodThisMonth),
                    applicationContext.getString(R.string.PeriodNextMonth),
                    applicationContext.getString(R.string.PeriodThisYear),
                    applicationContext.getString(R.string.PeriodNextYear)
            };
        }

        @Override
        int[] getTypes() {
            return new int[]{
                    PeriodTypePlannedNext7Days,
                    PeriodTypePlannedNext30Days,
                    PeriodTypePlannedNext90Days,
                    PeriodTypePlannedThisMonth,
                    PeriodTypePlannedNextMonth,
                    PeriodTypePlannedThisYear,
                    PeriodTypePlannedNextYear
            };
        }

        @Override
        MPDatePickerDialogFragment getStartDatePickerDialogFragment() {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(instance.getStartDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            // Both planned pickers use today as the minimum, so the dialog cannot offer past days.
            // The start setter override still covers dates that arrive through other paths.
            fragment.setMinDate(MPDateUtils.today().getTime());
            fragment.setCalendar(calendar);
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setStartDate(MPDateUtils.startOfDay(calendar.getTime()));
                // The same ordering rule as the standard strategy: a start after the end moves the
                // end to the end of the start day.
                if (getEndDate().getTime() < getStartDate().getTime()){
                    setEndDate(MPDateUtils.endOfDay(getStartDate()));
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        MPDatePickerDialogFragment getEndDatePickerDialogFragment() {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(getEndDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setMinDate(MPDateUtils.today().getTime());
            fragment.setCalendar(calendar);
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setEndDate(MPDateUtils.endOfDay(calendar.getTime()));
                if (getEndDate().getTime() < getStartDate().getTime()){
                    setStartDate(MPDateUtils.startOfDay(getEndDate()));
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        DialogInterface.OnClickListener getOnClickListener(){
            return (dialog, which) -> {
                switch (getTypes()[which]){
                    case PeriodTypePlannedNext7Days:{
                        // These presets pass today's date directly to setStartDate, so the
                        // override above may replace it with the start of today. The end is
                        // derived from the stored start by adding days, with no end-of-day
                        // adjustment.
                        setStartDate(MPDateUtils.today());
                        setEndDate(MPDateUtils.getDateByAddingDays(getStartDate(), 6));
                        break;
                    }
                    case PeriodTypePlannedNext30Days:{
                        setStartDate(MPDateUtils.today());
                        setEndDate(MPDateUtils.getDateByAddingDays(getStartDate(), 29));
                        break;
                    }
                    case PeriodTypePlannedNext90Days:{
                        setStartDate(MPDateUtils.today());
                        setEndDate(MPDateUtils.getDateByAddingDays(getStartDate(), 89));
                        break;
                    }
                    case PeriodTypePlannedNextMonth:{
                        // The month is moved forward from today before taking the start of the
                        // month. Example: today 20 May gives 1 June to the end of June.
                        setStartDate(MPDateUtils.startOfMonth(MPDateUtils.getDateByAddingMonths(MPDateUtils.today(), 1)));
                        setEndDate(MPDateUtils.endOfMonth(getStartDate()));
                        break;
                    }
                    case PeriodTypePlannedThisMonth:{
                        // "This month" starts today rather than on the first of the month, so it
                        // covers only the rest of the current month.
                        setStartDate(MPDateUtils.today());
                        setEndDate(MPDateUtils.endOfMonth(getStartDate()));
                        break;
                    }
                    case PeriodTypePlannedNextYear:{
                        setStartDate(MPDateUtils.startOfYear(MPDateUtils.getDateByAddingYears(MPDateUtils.today(), 1)));
                        setEndDate(MPDateUtils.endOfYear(getStartDate()));
                        break;
                    }
                    case PeriodTypePlannedThisYear:{
                        setStartDate(MPDateUtils.today());
                        setEndDate(MPDateUtils.endOfYear(getStartDate()));
                        break;
                    }

                    default:
                        break;
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            };
        }
    }

    /**
     * Strategy for a range that is limited in both dialogs and can be reset to a caller-supplied
     * full span. It also records which preset was last chosen.
     */
    public class MPAdvancedDatePickerInstance extends  MPBaseDatePickerInstance{

        public static final int PeriodTypeLast30Days = 2;
        public static final int PeriodTypeLast90Days = 3;
        public static final int PeriodTypeThisMonth = 0;
        public static final int PeriodTypeThisYear = 1;
        /**
         * Custom is not among the codes returned by getTypes, so the menu listener never assigns
         * it.
         */
        public static final int PeriodTypeCustom = -1;
        public static final int PeriodTypeAll = 4;

        private final Date calculatedBeginDateForAllPeriodType;
        private final Date calculatedEndDateForAllPeriodType;

        /**
         * Holds the code of the last tapped preset. It starts at 0, the same value as
         * PeriodTypeThisMonth, and picking dates in the dialogs does not change it.
         */
        private int periodType;

        /**
         * The all-period bounds are fixed for the life of this strategy and are applied only when
         * the "All" preset is chosen.
         */
        public MPAdvancedDatePickerInstance(Date calculatedBeginDateForAllPeriodType, Date calculatedEndDateForAllPeriodType) {
            this.calculatedBeginDateForAllPeriodType = calculatedBeginDateForAllPeriodType;
            this.calculatedEndDateForAllPeriodType = calculatedEndDateForAllPeriodType;
        }

        @Override
        String[] getItems(){
            return new String[]{
                    applicationContext.getString(R.string.PeriodLast30Days),
                    applicationContext.getString(R.string.PeriodLast90Days),
                    applicationContext.getString(R.string.PeriodThisMonth),
                    applicationContext.getString(R.string.PeriodThisYear),
                    applicationContext.getString(R.string.FiltrTypeAllTitle)
            };
        }

        @Override
        int[] getTypes(){
            return new int[]{
                    PeriodTypeLast30Days,
                    PeriodTypeLast90Days,
                    PeriodTypeThisMonth,
                    PeriodTypeThisYear,
                    PeriodTypeAll
            };
        }

        @Override
        MPDatePickerDialogFragment getStartDatePickerDialogFragment(){
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(instance.getStartDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setCalendar(calendar);
            // The start picker's maximum is one day before the current end, so the dialog itself
            // keeps the start before the end. The check in the listener handles any remaining
            // case.
            fragment.setMaxDate(MPDateUtils.getDateByAddingDays(getEndDate(), -1).getTime());
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setStartDate(MPDateUtils.startOfDay(calendar.getTime()));
                if (getStartDate().getTime() > getEndDate().getTime()){
                    setEndDate(MPDateUtils.endOfDay(getStartDate()));
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        MPDatePickerDialogFragment getEndDatePickerDialogFragment(){
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(getEndDate());

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setCalendar(calendar);
            // The end picker's minimum is one day after the current start, so in the dialog the
            // end is always at least a day later.
            fragment.setMinDate(MPDateUtils.getDateByAddingDays(getStartDate(), 1).getTime());
            fragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setEndDate(MPDateUtils.endOfDay(calendar.getTime()));
                if (getEndDate().getTime() < getStartDate().getTime()){
                    setStartDate(MPDateUtils.startOfDay(getEndDate()));
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            });

            return fragment;
        }

        @Override
        DialogInterface.OnClickListener getOnClickListener(){
            return (dialog, which) -> {
                // The chosen code is stored before the switch, so getPeriodType reports the preset
                // even when its case only copies dates.
                periodType = getTypes()[which];
                switch (periodType){
                    case PeriodTypeThisMonth:{
                        setStartDate(MPDateUtils.startOfMonth(MPDateUtils.today()));
                        setEndDate(MPDateUtils.endOfMonth(getStartDate()));
                        break;
                    }
                    case PeriodTypeThisYear:{
                        setStartDate(MPDateUtils.startOfYear(MPDateUtils.today()));
                        setEndDate(MPDateUtils.endOfYear(getStartDate()));
                        break;
                    }
                    case PeriodTypeLast30Days:{
                        setEndDate(MPDateUtils.endOfDay(MPDateUtils.today()));
                        setStartDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(getEndDate(), -29)));
                        break;
                    }
                    case PeriodTypeLast90Days:{
                        setEndDate(MPDateUtils.endOfDay(MPDateUtils.today()));
                        setStartDate(MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(getEndDate(), -89)));
                        break;
                    }
                    // Copies the bounds passed to the constructor. They are not checked against
                    // each other or against today.
                    case PeriodTypeAll:{
                        setStartDate(calculatedBeginDateForAllPeriodType);
                        setEndDate(calculatedEndDateForAllPeriodType);
                        break;
                    }
                    default:
                        break;
                }
                invalidate();
                if (callback != null){
                    callback.onPeriodChanged(MPDateRangePicker.this);
                }
            };
        }

        /**
         * Returns the last preset chosen from the menu, or 0 if none has been chosen since this
         * strategy was created.
         */
        public int getPeriodType() {
            return periodType;
        }
    }

    /**
     * Called after any dialog changes the range, with the picker passed in so the listener can
     * read getStartDate and getEndDate.
     */
    public interface MPDateRangePickerCallback{
        void onPeriodChanged(MPDateRangePicker picker);
    }
}
