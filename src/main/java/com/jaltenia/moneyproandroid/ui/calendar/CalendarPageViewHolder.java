/*
 * Drives one month page of a calendar: a seven-column grid of days under a header row of weekday
 * names, and below it a list of transactions for the month or for the selected day. A caller sets
 * the month with setPeriodFromDate and then calls loadIndicators. That call fetches the
 * transactions of the whole full-week span once, sorts them into registered, overdue and planned
 * maps for the day indicators, and filters the same result into the list. Tapping a day changes
 * selectedDates and reloads the list with a fresh query. Both adapters read the shared lists and
 * maps directly, so each change to them is followed by a notifyDataSetChanged call.
 */
package com.jaltenia.moneyproandroid.ui.calendar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPTask;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CalendarPageViewHolder {

    private final TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder;
    private final MPThemeManager themeManager;
    private final MPTransactionLogic transactionLogic;
    private final ILocaleProvider localeProvider;
    private final MPAmountWidthManager amountWidthManager;
    private final CalendarItemViewHolder.Factory factoryCalendarItemViewHolder;
    private final RecyclerView mCalendarView;
    private final CalendarViewAdapter mCalendarViewAdapter;

    private final View mSeparator;
    private final RecyclerView mListView;
    private final ListViewAdapter mListViewAdapter;
    private final MPSwipeOnItemTouchListener itemTouchListener;

    /**
     * First and last moment of the month being shown; set by setPeriodFromDate and read by the day
     * binding, so binding before that call has no bounds to compare against.
     */
    private Date startPeriodDate;
    private Date endPeriodDate;

    /**
     * The month bounds widened to whole weeks, so the grid starts and ends on full rows and shows
     * the leading and trailing days of the neighbouring months.
     */
    private Date startDate;
    private Date endDate;

    /**
     * One Date per grid cell from startDate to endDate; adapter position p (p of 7 or more) shows
     * items.get(p - 7).
     */
    private final List<Date> items = new ArrayList<>();
    /**
     * Rows of the transaction list, replaced as a whole by setTransactions and cleared when the
     * month changes.
     */
    private final List<MPTransaction> transactions = new ArrayList<>();
    public View pageView;
    public int direction;
    public Date currentDate;

    /**
     * Selected days, compared by Date.equals, so a day matches only when its milliseconds are
     * equal; selectDate keeps at most one entry, while the range code below accepts several.
     */
    private final List<Date> selectedDates = new ArrayList<>();

    private CalendarPageViewHolderCallback mCalendarPageViewHolderCallback;

    /**
     * Transactions grouped by the start of their day for the grid indicators; a grid date finds
     * its entry only when it equals that start-of-day key to the millisecond.
     */
    private final Map<Date, List<MPTransaction>> transactionRegisteredMap = new HashMap<>();
    private final Map<Date, List<MPTransaction>> transactionPlannedMap = new HashMap<>();
    private final Map<Date, List<MPTransaction>> transactionOverdueMap = new HashMap<>();

    /**
     * Shared amount column width for every list row, recomputed whenever the list contents change.
     */
    private float amountWidth;

    /**
     * The running loads; each is cancelled before it is replaced, and each callback returns early
     * when its canceled flag is set.
     */
    private MPTask taskLoadIndicators = new MPTask();
    private MPTask taskLoadTransactions = new MPTask();

    protected CalendarPageViewHolder(View pageView,
                                     MPThemeManager themeManager,
                                     MPTransactionLogic transactionLogic,
                                     ILocaleProvider localeProvider,
                                     MPAmountWidthManager amountWidthManager,
                                     CalendarItemViewHolder.Factory factoryCalendarItemViewHolder,
                                     TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
        this.themeManager = themeManager;
        this.transactionLogic = transactionLogic;
        this.localeProvider = localeProvider;
        this.amountWidthManager = amountWidthManager;
        this.factoryCalendarItemViewHolder = factoryCalendarItemViewHolder;
        this.factoryTransactionListItemViewHolder = factoryTransactionListItemViewHolder;
        this.pageView = pageView;
        // The tag lets code holding only the page view get back to this holder.
        this.pageView.setTag(this);

        mCalendarView = this.pageView.findViewById(R.id.calendar_view);
        // Seven columns, one per weekday, so every group of seven positions forms one row of the
        // grid.
        mCalendarView.setLayoutManager(new GridLayoutManager(pageView.getContext(), 7, RecyclerView.VERTICAL, false));
        mCalendarViewAdapter = new CalendarViewAdapter();
        mCalendarView.setAdapter(mCalendarViewAdapter);

        mSeparator = this.pageView.findViewById(R.id.separator);

        mListView = this.pageView.findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(pageView.getContext()));

        // The list adapter acts as the draw callback, so it decides per row whether a divider line
        // is drawn.
        MPDividerItemDecoration listDecoration = new MPDividerItemDecoration(pageView.getContext(), themeManager, itemLeftMargin, itemRightMargin);
        mListView.addItemDecoration(listDecoration);
        mListViewAdapter = new ListViewAdapter();
        listDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Its position field marks the row whose swipe buttons are open; the code here resets it
        // to NO_POSITION whenever the rows are replaced.
        itemTouchListener = new MPSwipeOnItemTouchListener(mListView);
    }

    public void applyCurrentTheme() {

        mSeparator.setBackgroundColor(themeManager.colorTableViewCellSeparator());
    }

    public void setCallback(CalendarPageViewHolderCallback callback) {

        this.mCalendarPageViewHolderCallback = callback;
    }

    /**
     * Rebuilds the grid for the month containing the date and drops the selection, indicators and
     * list rows, which loadIndicators fills again.
     */
    public void setPeriodFromDate(Date date) {

        // Any date in the month already shown returns at once, so selection and currentDate stay
        // as they were; for example, moving from the 3rd to the 20th of the same month changes
        // nothing.
        if (startPeriodDate != null && startPeriodDate.getTime() == MPDateUtils.startOfMonth(date).getTime()) return;

        currentDate = date;

        // Closes any open swipe menu before the rows it refers to are removed.
        itemTouchListener.position = RecyclerView.NO_POSITION;

        transactions.clear();
        mListViewAdapter.notifyDataSetChanged();

        startPeriodDate = MPDateUtils.startOfMonth(date);
        endPeriodDate = MPDateUtils.endOfMonth(date);

        startDate = MPDateUtils.startOfWeek(startPeriodDate);
        endDate = MPDateUtils.endOfWeek(endPeriodDate);

        selectedDates.clear();

        transactionRegisteredMap.clear();
        transactionPlannedMap.clear();
        transactionOverdueMap.clear();

        items.clear();
        // Both ends are inclusive, one day per step; five full weeks give 35 dates, and the
        // adapter then reports 42 positions.
        for (Date d = startDate; d.getTime() <= endDate.getTime(); d = MPDateUtils.getDateByAddingDays(d, 1)) {
            items.add(d);
        }
        mCalendarViewAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole selection with the start of the given day; it does not reload the list.
     */
    public void selectDate(Date date) {

        selectedDates.clear();
        selectedDates.add(MPDateUtils.startOfDay(date));
        mCalendarViewAdapter.notifyDataSetChanged();
    }

    /**
     * One query covers the whole grid span, and its result feeds both the indicators and the list,
     * so no second query is needed.
     */
    public void loadIndicators() {

        taskLoadIndicators.cancel();
        taskLoadIndicators = transactionLogic.getObjectsByDate(startDate, endDate, new MPRunnable<List<MPTransaction>>() {
            @Override
            public void run() {
                if (this.canceled) return;

                CalendarPageViewHolder.this.setIndicators(this.result);
                CalendarPageViewHolder.this.loadTransactionsFromResult(this.result);
            }
        });
    }

    /**
     * Narrows an already fetched result to the list's range: the whole month when nothing is
     * selected, otherwise the span from the earliest to the latest selected day.
     */
    private void loadTransactionsFromResult(List<MPTransaction> result) {

        Date startDate;
        Date endDate;

        if (selectedDates.size() == 0) {
            startDate = startPeriodDate;
            endDate = endPeriodDate;
        } else {
            Date currentStartDate = selectedDates.get(0);
            Date currentEndDate = selectedDates.get(selectedDates.size() - 1);
            // Scans for the smallest and largest time, so the order of selectedDates does not
            // matter.
            for (int i = 1; i < selectedDates.size(); i++) {
                Date d = selectedDates.get(i);
                if (d.getTime() < currentStartDate.getTime()) {
                    currentStartDate = d;
                }
                if (d.getTime() > currentEndDate.getTime()) {
                    currentEndDate = d;
                }
            }
            // A single selected day gives an empty span, so the end moves to the end of that day.
            // For example, day 5 at 00:00 becomes the range from day 5 00:00 to the end of day 5.
            if (currentEndDate.equals(currentStartDate)) {
                currentEndDate = MPDateUtils.endOfDay(currentStartDate);
            }
            startDate = currentStartDate;
            endDate = currentEndDate;
        }

        long startTime = startDate.getTime();
        long endTime = endDate.getTime();
        List<MPTransaction> transactions = new ArrayList<>();
        // On a null result the list keeps its previous rows; only a log entry is written.
        if (result == null) {
            Log.d("Calendar", "Null list detected");
            return;
        }
        for (MPTransaction t : result) {
            // Transactions without a date cannot be placed in the range and are skipped.
            if (t.getDate() == null) {
                continue;
            }
            long time = t.getDate().getTime();
            // Both bounds are inclusive; with the whole month as range, days of the neighbouring
            // months shown in the grid stay out of the list.
            if (time >= startTime && time <= endTime) {
                transactions.add(t);
            }
        }
        this.setTransactions(transactions);
    }

    /**
     * Called after each tap on a day; unlike loadIndicators it asks transactionLogic for just the
     * list range and leaves the indicators unchanged.
     */
    private void loadTransactions() {

        taskLoadTransactions.cancel();

        // With no selection the list covers the month proper, not the wider grid span.
        if (selectedDates.isEmpty()) {
            taskLoadTransactions = transactionLogic.getObjectsByDate(startPeriodDate, endPeriodDate, new MPRunnable<List<MPTransaction>>() {
                @Override
                public void run() {
                    if (this.canceled) return;

                    CalendarPageViewHolder.this.setTransactions(this.result);
                }
            });
        } else {
            Date currentStartDate = selectedDates.get(0);
            Date currentEndDate = selectedDates.get(selectedDates.size() - 1);
            for (int i = 1; i < selectedDates.size(); i++) {
                Date d = selectedDates.get(i);
                if (d.getTime() < currentStartDate.getTime()) {
                    currentStartDate = d;
                }
                if (d.getTime() > currentEndDate.getTime()) {
                    currentEndDate = d;
                }
            }

            // The span runs from the start of the earliest selected day to the end of the latest,
            // so one selected day covers that whole day.
            taskLoadTransactions = transactionLogic.getObjectsByDate(MPDateUtils.startOfDay(currentStartDate), MPDateUtils.endOfDay(currentEndDate), new MPRunnable<List<MPTransaction>>() {
                @Override
                public void run() {
                    if (this.canceled) return;

                    CalendarPageViewHolder.this.setTransactions(this.result);
                }
            });
        }
    }

    /**
     * Sorts each transaction into exactly one map; several maps can hold the same day, so a day
     * can show more than one indicator.
     */
    private void setIndicators(List<MPTransaction> result) {

        if (result == null) {
            Log.d("Calendar", "Null list detected");
            return;
        }

        // Cleared first so transactions removed since the last load lose their indicators.
        transactionRegisteredMap.clear();
        transactionPlannedMap.clear();
        transactionOverdueMap.clear();

        for (MPTransaction t : result) {
            Date d = MPDateUtils.startOfDay(t.getDate());
            List<MPTransaction> items;
            if (t.isRegistered()) {
                items = transactionRegisteredMap.get(d);
                if (items == null) {
                    items = new ArrayList<>();
                    transactionRegisteredMap.put(d, items);
                }
                items.add(t);
            } else {
                // Unregistered transactions are split by the current clock: one dated yesterday
                // counts as overdue, one dated tomorrow as planned.
                if (t.getDate().getTime() < new Date().getTime()) {
                    items = transactionOverdueMap.get(d);
                    if (items == null) {
                        items = new ArrayList<>();
                        transactionOverdueMap.put(d, items);
                    }
                    items.add(t);
                } else {
                    items = transactionPlannedMap.get(d);
                    if (items == null) {
                        items = new ArrayList<>();
                        transactionPlannedMap.put(d, items);
                    }
                    items.add(t);
                }
            }
        }

        // Rebinds every cell so the new indicator states appear.
        mCalendarViewAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list rows with a copy of the result's entries; a null result leaves the list
     * unchanged.
     */
    private void setTransactions(List<MPTransaction> result) {

        if (result == null) {
            Log.d("Calendar", "Null list detected");
            return;
        }

        // Closes any open swipe menu, since its position may now point at a different transaction.
        itemTouchListener.position = RecyclerView.NO_POSITION;

        transactions.clear();
        transactions.addAll(result);

        // Measured over all rows together so the amounts line up in one column.
        amountWidth = amountWidthManager.measureTransactionsAmountWidth(transactions, null);

        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Positions 0 to 6 are weekday headers and position 7 onward are days, so day positions are
     * offset by 7 into items.
     */
    private class CalendarViewAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_WEEKDAY = 0;
        private static final int VIEW_TYPE_DAY = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) CalendarPageViewHolder.this.pageView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (viewType == VIEW_TYPE_WEEKDAY) {
                View view = inflater.inflate(R.layout.calendar_weekday, parent, false);
                return new CalendarWeekdayItemViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.calendar_item, parent, false);
                CalendarItemViewHolder ivh = CalendarPageViewHolder.this.factoryCalendarItemViewHolder.create(view);
                return ivh;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Header positions 0 to 6 are passed straight on as weekday indexes for both the short
            // name and the weekend color.
            if (this.getItemViewType(position) == VIEW_TYPE_WEEKDAY) {
                CalendarWeekdayItemViewHolder itemHolder = (CalendarWeekdayItemViewHolder) holder;
                itemHolder.setTitle(MPDateUtils.weekdayShortStringForIndex(position, localeProvider.getLocale()));
                if (MPDateUtils.isWeekend(position)) {
                    itemHolder.setDayTextColor(themeManager.colorCalendarInactiveDay());
                } else {
                    itemHolder.setDayTextColor(themeManager.colorCalendarActiveDay());
                }
            } else {
                CalendarItemViewHolder itemHolder = (CalendarItemViewHolder) holder;

                // The day is read from the view's tag when tapped, so the tag must hold a Date for
                // the cast to succeed.
                itemHolder.itemView.setOnClickListener(view -> {
                    Date date = (Date) view.getTag();
                    // Tapping the selected day clears the selection and reports null; tapping any
                    // other day replaces the selection and reports that day.
                    if (selectedDates.contains(date)) {
                        selectedDates.clear();
                        mCalendarViewAdapter.notifyDataSetChanged();
                        if (mCalendarPageViewHolderCallback != null) {
                            mCalendarPageViewHolderCallback.onDateSelect(null);
                        }
                    } else {
                        CalendarPageViewHolder.this.selectDate(date);
                        if (mCalendarPageViewHolderCallback != null) {
                            mCalendarPageViewHolderCallback.onDateSelect(date);
                        }
                    }
                    // Runs in both branches, so the list switches between the day and the whole
                    // month.
                    CalendarPageViewHolder.this.loadTransactions();
                });

                // Example: position 7 is items.get(0), the first cell under the headers.
                Date date = items.get(position - 7);
                itemHolder.setDate(date);
                // Days outside the month are dimmed to half opacity and never marked as today.
                if (date.getTime() >= startPeriodDate.getTime() && date.getTime() <= endPeriodDate.getTime()) {
                    itemHolder.itemView.setAlpha(1);
                    itemHolder.setIsToday(MPDateUtils.isToday(date));
                } else {
                    itemHolder.itemView.setAlpha(0.5f);
                    itemHolder.setIsToday(false);
                }

                if (MPDateUtils.isWeekend(date)) {
                    itemHolder.setDayTextColor(themeManager.colorCalendarInactiveDay());
                } else {
                    itemHolder.setDayTextColor(themeManager.colorCalendarActiveDay());
                }

                itemHolder.setSelected(selectedDates.contains(date));

                itemHolder.setIndicatorStates(
                        transactionRegisteredMap.containsKey(date),
                        transactionPlannedMap.containsKey(date),
                        transactionOverdueMap.containsKey(date)
                );
            }
        }

        @Override
        public int getItemCount() {

            // the first row holds the seven weekday headers
            return items.size() + 7;
        }

        @Override
        public int getItemViewType(int position) {

            // The first seven positions form the header row; every other position is a day cell.
            if (position < 7) {
                return VIEW_TYPE_WEEKDAY;
            } else {
                return VIEW_TYPE_DAY;
            }
        }
    }

    /**
     * Horizontal margins passed to the divider decoration in the constructor.
     */
    private final int itemLeftMargin = 15;
    private final int itemRightMargin = 15;

    /**
     * Shows the transactions list and supplies the per-row divider rule for the decoration.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater) CalendarPageViewHolder.this.pageView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.list_item_transaction, parent, false);
            TransactionListItemViewHolder ivh = CalendarPageViewHolder.this.factoryTransactionListItemViewHolder.create(view, view1 -> {
                // The position is looked up when tapped, not when created, so a recycled holder
                // reports its current row; NO_POSITION taps are ignored.
                int position = mListView.getChildAdapterPosition(view1);
                if (position != RecyclerView.NO_POSITION) {
                    MPTransaction transaction = transactions.get(position);
                    if (CalendarPageViewHolder.this.mCalendarPageViewHolderCallback != null) CalendarPageViewHolder.this.mCalendarPageViewHolderCallback.onTransactionSelect(transaction);
                }
            });
            return ivh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            MPTransaction transaction = transactions.get(position);

            TransactionListItemViewHolder itemHolder = (TransactionListItemViewHolder) holder;
            itemHolder.applyCurrentTheme();

            itemHolder.setTransaction(transaction, amountWidth, false);

            // Four swipe actions are wired to the callback, each sending the transaction bound
            // here; the last two slots are passed as null.
            itemHolder.configureSwipeMenuItems(view -> {
                if (CalendarPageViewHolder.this.mCalendarPageViewHolderCallback != null) CalendarPageViewHolder.this.mCalendarPageViewHolderCallback.onTransactionRegister(transaction);
            }, view -> {
                if (CalendarPageViewHolder.this.mCalendarPageViewHolderCallback != null) CalendarPageViewHolder.this.mCalendarPageViewHolderCallback.onTransactionReschedule(transaction);
            }, view -> {
                if (CalendarPageViewHolder.this.mCalendarPageViewHolderCallback != null) CalendarPageViewHolder.this.mCalendarPageViewHolderCallback.onTransactionCopy(transaction);
            }, view -> {
                if (CalendarPageViewHolder.this.mCalendarPageViewHolderCallback != null) CalendarPageViewHolder.this.mCalendarPageViewHolderCallback.onTransactionDelete(transaction);
            }, null, null);

            // Only the row matching the listener's stored position shows its swipe buttons, so at
            // most one row is open after a rebind.
            itemHolder.setButtonsViewVisible(position == itemTouchListener.position);
        }

        @Override
        public int getItemCount() {

            return transactions.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {

            // Every row but the last gets a divider; with three rows, positions 0 and 1 draw one
            // and position 2 does not.
            return position != this.getItemCount() - 1;
        }
    }

    /**
     * Tests y against the calendar's top and bottom on screen, inclusive; for example, top 200 and
     * height 600 accept y from 200 to 800.
     */
    public boolean isCalendarAt(int x, int y) {

        int[] location = new int[2];
        mCalendarView.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        float calendarWidth = mCalendarView.getWidth();
        float calendarHeight = mCalendarView.getHeight();

        float bottom = top + calendarHeight;

        if (y < top || y > bottom) {
            return false;
        }
        return true;
    }

    /**
     * Reports taps and swipe actions to the owner; each call is skipped while no callback is set.
     */
    public interface CalendarPageViewHolderCallback {

        /**
         * A null date means the selection was cleared.
         */
        void onDateSelect(Date date);

        void onTransactionSelect(MPTransaction transaction);

        void onTransactionRegister(MPTransaction transaction);

        void onTransactionReschedule(MPTransaction transaction);

        void onTransactionCopy(MPTransaction transaction);

        void onTransactionDelete(MPTransaction transaction);

    }

    /**
     * Holds the shared dependencies once so a holder can be built for each page view with only the
     * view supplied.
     */
    public static class Factory {

        private final MPThemeManager themeManager;
        private final MPTransactionLogic transactionLogic;
        private final ILocaleProvider localeProvider;
        private final MPAmountWidthManager amountWidthManager;
        private final CalendarItemViewHolder.Factory factoryCalendarItemViewHolder;
        private final TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder;

        @Inject
        public Factory(MPThemeManager themeManager,
                       ILocaleProvider localeProvider,
                       MPAmountWidthManager amountWidthManager,
                       MPTransactionLogic transactionLogic,
                       CalendarItemViewHolder.Factory factoryCalendarItemViewHolder,
                       TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
            this.themeManager = themeManager;
            this.transactionLogic = transactionLogic;
            this.localeProvider = localeProvider;
            this.amountWidthManager = amountWidthManager;
            this.factoryCalendarItemViewHolder = factoryCalendarItemViewHolder;
            this.factoryTransactionListItemViewHolder = factoryTransactionListItemViewHolder;
        }

        /**
         * Each call builds a new holder that tags the given view with itself.
         */
        public CalendarPageViewHolder create(View pageView) {
            return new CalendarPageViewHolder(
                    pageView,
                    themeManager,
                    transactionLogic,
                    localeProvider,
                    amountWidthManager,
                    factoryCalendarItemViewHolder,
                    factoryTransactionListItemViewHolder);
        }

    }

}
