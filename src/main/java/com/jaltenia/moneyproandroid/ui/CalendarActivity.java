/*
 * Shows a month calendar in a three-page ViewPager whose pages hold the previous, current and next
 * month around currentDate, with the middle page, index 1, always the one in view. When a swipe
 * settles, currentDate moves one month toward the page reached, the existing pages are reloaded
 * for the new month and the pager snaps back to index 1. The activity listens to the data manager
 * between onResume and onPause or onStop and reloads on each change. Page callbacks open
 * transaction screens or show action sheets that reschedule, register or delete through
 * transactionLogic.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.ui.calendar.CalendarPageViewHolder;
import com.jaltenia.moneyproandroid.controls.calendar.CalendarViewPager;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.ui.compose.ActivityLauncherKt;
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class CalendarActivity extends Hilt_CalendarActivity implements Observer,
        CalendarPageViewHolder.CalendarPageViewHolderCallback, CalendarViewPager.CalendarViewPagerSwipeAdapter {

    /**
     * Intent extra key carrying a Date; the calendar opens on that date's month with that day
     * selected.
     */
    static final public String EXTRA_SELECTED_DATE = "CalendarActivity.SelectedDate";

    private static final int REQUEST_CODE_ADD_TRANSACTION = 1001;

    /**
     * The day picked on the centre page, or null when none is picked. It is saved across
     * recreation and cleared whenever a swipe settles.
     */
    private Date selectedDate = null;
    /**
     * First day of the month shown on the centre page; the side pages are derived from it by one
     * month either way.
     */
    private Date currentDate;

    private CalendarViewPager viewPager;
    /**
     * Index of the page last selected in the pager; the idle handler reads it to decide which way
     * the month moves.
     */
    int currentPage = 0;

    @Inject
    IMPObserverConnector connector;

    @Inject
    MPTransactionLogic transactionLogic;

    @Inject
    CalendarPageViewHolder.Factory factoryCalendarPageViewHolder;

    @Override
    protected int contentViewId() {
        return R.layout.activity_calendar;
    }

    @Override
    protected int customActionBarId() {
        return R.layout.custom_action_bar_2r;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that init reads back when savedInstanceState is non-null.
        outState.putSerializable("selectedDate", this.selectedDate);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A fresh start takes the date from the launching intent; recreation takes the saved one,
        // so a day picked before rotation survives it.
        if (savedInstanceState == null) {
            this.selectedDate = (Date) getIntent().getSerializableExtra(EXTRA_SELECTED_DATE);
        } else {
            this.selectedDate = (Date) savedInstanceState.getSerializable("selectedDate");
        }
        // With no selected date the calendar opens on today's month; otherwise on the month of the
        // selected date, normalised to its start.
        if (this.selectedDate == null)
            this.currentDate = MPDateUtils.startOfMonth(new Date());
        else
            this.currentDate = MPDateUtils.startOfMonth(this.selectedDate);

        updateTitle();

        viewPager = (CalendarViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The pages that still exist are reloaded here. A page destroyed by the swipe
                    // is recreated by setCurrentItem below and loads in instantiateItem.
                    selectedDate = null;

                    // Page 0 means the user swiped back one month, page 2 forward one. For
                    // currentDate in month M, settling on page 0 makes it M-1, and after the
                    // reload the pages show M-2, M-1 and M.
                    if (currentPage < 1)
                        currentDate = MPDateUtils.getDateByAddingMonths(currentDate, -1);
                    else if (currentPage > 1)
                        currentDate = MPDateUtils.getDateByAddingMonths(currentDate, 1);

                    updateTitle();

                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View child = viewPager.getChildAt(i);
                        if (child != null) {
                            CalendarPageViewHolder h = (CalendarPageViewHolder) child.getTag();
                            if (h != null)
                                loadPage(h);
                        }
                    }

                    // Without this snap-back the pager would rest on an edge page and could not
                    // swipe further in that direction. Selecting page 1 also sets currentPage back
                    // to 1 through onPageSelected.
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        // Lets the activity decide, per touch, whether a drag may turn the page; see
        // isSwipeAllowed.
        viewPager.setSwipeAdapter(this);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // Opens on the middle page so there is a page to swipe to on each side.
        viewPager.setCurrentItem(1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disconnects in both onPause and onStop. onResume reconnects, so data changes are handled
        // only while the activity is in the foreground.
        connector.disconnect(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        connector.disconnect(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads right after connecting so that changes made while away, for example in screens
        // opened from here, show up at once.
        connector.connect(new MPDataManagerEvent("ConnectEvent"), this,true);
        reload();
    }

    @Override
    public void update(Observable observable, Object o) {
        reload();
    }

    private void updateTitle() {
        // LLLL gives the stand-alone month name in the default locale, followed by the four-digit
        // year.
        SimpleDateFormat sdf = new SimpleDateFormat("LLLL yyyy");
        String dateStr = sdf.format(this.currentDate);
        setCustomTitle(dateStr);
    }

    /**
     * Rebuilds every page currently attached to the pager from the present currentDate and
     * selectedDate without moving the month. Each page view must carry its CalendarPageViewHolder
     * as its tag.
     */
    private void reload() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child != null) {
                CalendarPageViewHolder h = (CalendarPageViewHolder) child.getTag();
                if (h != null)
                    loadPage(h);
            }
        }

        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        actionBarViewHolder.setRightBarButtonIcon(themeManager.searchIcon());
        actionBarViewHolder.setRightBarButton1Icon(themeManager.plusIcon());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        // The button shows a back icon labelled Today, and pressing it closes the activity.
        actionBarViewHolder.setLeftBarButtonText(R.string.Today);
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButton1Visibility(View.VISIBLE);
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // The extra asks the search screen to include planned transactions.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("SearchActivity.IncludePlan", true);
        startActivity(intent);
    }

    @Override
    protected void onRightBarButton1Click(View view) {
        // Combines the day from selectedDate, or today when none is picked, with the current time
        // of day. For a selected day D at midnight and a clock at 14:05:30, the new transaction is
        // dated D at 14:05:30.
        Calendar now = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        if (this.selectedDate != null)
            dateCalendar.setTime(selectedDate);
        dateCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        dateCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        dateCalendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
        dateCalendar.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
        ActivityLauncherKt.startCreateTransactionActivity(this, null, dateCalendar.getTime(), null, null);
    }

    //---------------------------------------------------------------------------------------------
    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed at three pages: previous month, current month, next month.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == ((CalendarPageViewHolder) o).pageView);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            View pageView = inflater.inflate(R.layout.view_calendar_page, collection, false);
            CalendarPageViewHolder h = factoryCalendarPageViewHolder.create(pageView);
            h.setCallback(CalendarActivity.this);
            // The page's direction is its index, so loadPage treats 0 as previous month, 1 as
            // current and 2 as next.
            h.direction = position;

            // Pages load as they are created. That includes the page recreated when the idle
            // handler recentres on page 1, which its reload loop ran too early to reach.
            loadPage(h);

            collection.addView(h.pageView);

            return h;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as changed means a data-set change notification makes the pager
            // rebuild its pages rather than keep old views.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object o) {
            View view = ((CalendarPageViewHolder) o).pageView;
            collection.removeView(view);
        }

    }

    //---------------------------------------------------------------------------------------------
    private void loadPage(CalendarPageViewHolder h) {
        // Each load reapplies the theme, so reloads also pick up theme changes.
        h.applyCurrentTheme();

        Date periodDate = this.currentDate;
        if (h.direction < 1)
            periodDate = MPDateUtils.getDateByAddingMonths(periodDate, -1);
        else if (h.direction > 1)
            periodDate = MPDateUtils.getDateByAddingMonths(periodDate, 1);
        h.setPeriodFromDate(periodDate);

        // Only the centre page shows the selected day and loads indicators; the side pages get
        // just their month.
        if (h.direction == 1) {
            if (this.selectedDate != null)
                h.selectDate(this.selectedDate);
            h.loadIndicators();
        }
    }

    //---------------------------------------------------------------------------------------------
    private final ActionSheetDialog.OnItemSelectListener rescheduleActionSheetDialogOnItemSelectListener = (actionSheetDialog, item) -> {
        // The transaction comes from the dialog's tag, set by onTransactionReschedule before show.
        MPTransaction tr = (MPTransaction) actionSheetDialog.getTag();

        // Item tags 1, 2 and 3 map to 1, 3 and 7 days. Any other tag leaves addDays at 0.
        int addDays = 0;
        if (item.getTag() == 1)
            addDays = 1;
        else if (item.getTag() == 2)
            addDays = 3;
        else if (item.getTag() == 3)
            addDays = 7;

        transactionLogic.rescheduleTransaction(tr, addDays);
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (actionSheetDialog, item) -> {
        // Tag 1 is the single delete option for registered or non-periodic transactions. Tag 2
        // deletes with the false flag and tag 3 without it; they are offered only for periodic,
        // unregistered ones.
        MPTransaction tr = (MPTransaction) actionSheetDialog.getTag();
        if (item.getTag() == 1)
            transactionLogic.deleteObject(tr);
        else if (item.getTag() == 2) {
            transactionLogic.deleteObject(tr, false);
        } else if (item.getTag() == 3) {
            transactionLogic.deleteObject(tr);
        }
    };

    //---------------------------------------------------------------------------------------------
    public void handleTransactionRegisterClick(MPTransaction tr) {
        // Online plan transactions open in the editor in suggested mode instead of being
        // registered directly; all others are registered at once.
        if (tr.isOnlinePlanTransaction(balanceLogic))
            ActivityLauncherKt.startEditTransactionActivityInSuggestedMode(this, tr.key());
        else
            transactionLogic.registerTransaction(tr);
    }

    // region CalendarPageViewHolderCallback
    //=============================================================================================
    @Override
    public void onDateSelect(Date date) {
        // Only records the day; a later reload or the plus button uses it.
        this.selectedDate = date;
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onTransactionSelect(MPTransaction tr) {
        if (tr != null)
            ActivityLauncherKt.startEditTransactionActivity(this, null, tr.key());
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onTransactionRegister(MPTransaction tr) {
        if (tr != null)
            handleTransactionRegisterClick(tr);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onTransactionReschedule(MPTransaction tr) {
        if (tr != null) {
            // Tags 1, 2 and 3 here are the values rescheduleActionSheetDialogOnItemSelectListener
            // turns into day offsets.
            ActionSheetDialogItem[] items = new ActionSheetDialogItem[3];
            items[0] = new ActionSheetDialogItem(
                    0,
                    getString(R.string.ResheduleTomorrow), 1);
            items[1] = new ActionSheetDialogItem(
                    0,
                    getString(R.string.Reshedule3Days), 2);
            items[2] = new ActionSheetDialogItem(
                    0,
                    getString(R.string.ResheduleNextWeek), 3);

            ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(
                    this,
                    items,
                    rescheduleActionSheetDialogOnItemSelectListener);
            actionSheetDialog.setTag(tr);
            actionSheetDialog.show();
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onTransactionCopy(MPTransaction tr) {
        if (tr != null)
            ActivityLauncherKt.startCopyTransactionActivity(this, tr.key());
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onTransactionDelete(MPTransaction tr) {
        if (tr != null) {
            ActionSheetDialogItem[] items = null;
            // Registered transactions and those with periodicity type 0 get a single delete
            // option; all others get the choice between deleting future entries and deleting only
            // the current plan entry.
            if (tr.isRegistered() || tr.getPeriodicity().periodicityType == 0) {
                items = new ActionSheetDialogItem[1];
                items[0] = new ActionSheetDialogItem(
                        2,
                        getString(R.string.DeleteShortButtonTitle), 1);
            } else {
                items = new ActionSheetDialogItem[2];
                items[0] = new ActionSheetDialogItem(
                        2,
                        getString(R.string.DeleteFutureEnteres), 2);
                items[1] = new ActionSheetDialogItem(
                        0,
                        getString(R.string.DeleteCurrentPlanButtonTitle), 3);
            }
            ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(
                    this,
                    items,
                    deleteActionSheetDialogOnItemSelectListener);
            actionSheetDialog.setTag(tr);
            actionSheetDialog.show();
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public boolean isSwipeAllowed(MotionEvent motionEvent) {
        // Looks for the page whose currentDate is the very Date object held here, compared by
        // reference, and lets it decide from the touch's raw screen position. If no page matches,
        // swiping is allowed.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child != null) {
                CalendarPageViewHolder h = (CalendarPageViewHolder) child.getTag();
                if (h != null && h.currentDate == currentDate)
                    return h.isCalendarAt(Math.round(motionEvent.getRawX()), Math.round(motionEvent.getRawY()));
            }
        }
        return true;
    }
    //endregion
}
