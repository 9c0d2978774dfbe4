/*
 * Shows a month calendar in a three-page pager, where page 1 is the displayed month and pages 0
 * and 2 are its neighbours. When a swipe settles, currentDate moves by one month, every attached
 * page is reloaded and the pager jumps back to page 1 without animation, so swiping never runs out
 * of pages. selectedDate comes from the intent or saved state, is updated by page callbacks and is
 * passed to the new-transaction screen. While resumed, the activity observes the data connector
 * and reloads pages on every notification. Transaction actions from pages go to subclass hooks, or
 * to action sheets whose listeners read the transaction back from the dialog tag and call
 * transactionLogic.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;
import com.jaltenia.moneyproandroid.ui.SearchActivity;
import com.jaltenia.moneyproandroid.ui.transactionActivity.TransactionActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public abstract class CalendarActivityBase extends MPAppCompatActivity implements
        Observer, CalendarPageViewHolder.CalendarPageViewHolderCallback, CalendarViewPager.CalendarViewPagerSwipeAdapter {

    /**
     * Intent extra holding a Date; it preselects that day and also picks the first displayed
     * month.
     */
    public static final String EXTRA_SELECTED_DATE = "CalendarActivity.SelectedDate";

    /**
     * Lets onActivityResult react only when the add-transaction screen started from the plus
     * button returns.
     */
    private static final int REQUEST_CODE_ADD_TRANSACTION = 1001;

    @Inject
    IMPObserverConnector connector;

    @Inject
    MPTransactionLogic transactionLogic;

    @Inject
    CalendarPageViewHolder.Factory factoryCalendarPageViewHolder;

    /**
     * Month of the centre page; set from startOfMonth in init, then moved only in whole months.
     */
    private Date currentDate;
    /**
     * Null means no day is picked; cleared whenever a swipe settles.
     */
    private Date selectedDate = null;

    CalendarViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Last page index reported by onPageSelected, read when scrolling goes idle.
     */
    int currentPage = 0;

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

        // Saved under the key init reads back after recreation.
        outState.putSerializable("selectedDate", selectedDate);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the intent extra is used; otherwise the saved
        // value wins.
        if (savedInstanceState == null) {
            this.selectedDate = (Date) this.getIntent().getSerializableExtra(EXTRA_SELECTED_DATE);
        } else {
            this.selectedDate = (Date) savedInstanceState.getSerializable("selectedDate");
        }

        // Without a selected day the current month is shown, otherwise the month containing the
        // selected day.
        if (this.selectedDate == null) {
            this.currentDate = MPDateUtils.startOfMonth(new Date());
        } else {
            this.currentDate = MPDateUtils.startOfMonth(this.selectedDate);
        }

        this.updateTitle();

        viewPager = this.findViewById(R.id.view_pager);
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
                // Acting only on idle skips intermediate scroll states; a drag that settles back
                // on page 1 leaves currentPage at 1, so the month is kept and pages are just
                // reloaded.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // The displayed month may have changed, so the old selection is dropped.
                    selectedDate = null;

                    // Pages 0, 1 and 2 show the previous, current and next month; shift the month and recenter on page 1
                    if (currentPage < 1) {
                        currentDate = MPDateUtils.getDateByAddingMonths(currentDate, -1);
                    } else if (currentPage > 1) {
                        currentDate = MPDateUtils.getDateByAddingMonths(currentDate, 1);
                    }

                    updateTitle();

                    // Holders are found through each child view's tag; children without a view or
                    // holder are skipped.
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View v = viewPager.getChildAt(i);

                        if (v == null) {
                            continue;
                        }

                        CalendarPageViewHolder holder = (CalendarPageViewHolder) v.getTag();

                        if (holder == null) {
                            continue;
                        }

                        loadPage(holder);
                    }

                    // Recentring on page 1 keeps one page of room on both sides for the next
                    // swipe.
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
        // The pager asks isSwipeAllowed before it starts a swipe.
        viewPager.setSwipeAdapter(this);

        viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(1, false);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disconnecting in both onPause and onStop covers either lifecycle path; onResume connects
        // again.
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

        // Reconnected on every resume so updates arrive only while the screen is in front.
        connector.connect(new MPDataManagerEvent("ConnectEvent"), this, true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every notification reloads, whatever the observable or argument.
        reload();
    }

    private void updateTitle() {
        // LLLL gives the standalone month name and yyyy the four-digit year, formatted in the
        // default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("LLLL yyyy");

        setCustomTitle(sdf.format(currentDate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled adds are ignored; other data changes reach the screen through update().
        if (requestCode == REQUEST_CODE_ADD_TRANSACTION && resultCode == RESULT_OK) {
            reload();
        }
    }

    /**
     * Same page loop as the idle handler but without shifting the month or clearing the selection.
     */
    private void reload() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);

            if (v == null) {
                continue;
            }

            CalendarPageViewHolder holder = (CalendarPageViewHolder) v.getTag();

            if (holder == null) {
                continue;
            }

            loadPage(holder);
        }

        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBarViewHolder.setLeftBarButtonIcon(this.themeManager.backIcon());
        actionBarViewHolder.setRightBarButtonIcon(this.themeManager.searchIcon());
        actionBarViewHolder.setRightBarButton1Icon(this.themeManager.plusIcon());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(this.themeManager.backIcon());
        actionBarViewHolder.setLeftBarButtonText(R.string.Today);
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // The left button, labelled Today, simply closes this screen.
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
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("SearchActivity.IncludePlan", true);
        startActivity(intent);
    }

    @Override
    protected void onRightBarButton1Click(View view) {
        Intent intent = new Intent(this, TransactionActivity.class);
        // The date extra is added only when a day is selected, so otherwise the transaction screen
        // chooses its own date.
        intent.putExtra("TransactionActivityCreatePresenter.TransactionType", 0);
        if (this.selectedDate != null) {
            intent.putExtra("TransactionActivityCreatePresenter.Date", this.selectedDate);
        }
        this.startActivityForResult(intent, REQUEST_CODE_ADD_TRANSACTION);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Fixed three pages: previous, current and next month.
            return 3;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as changed, so a data-set change makes the pager recreate them
            // instead of reusing stale ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the holder itself, matched to its view by identity.
            return view == ((CalendarPageViewHolder) object).pageView;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) CalendarActivityBase.this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_calendar_page, container, false);
            CalendarPageViewHolder holder = factoryCalendarPageViewHolder.create(view);
            holder.setCallback(CalendarActivityBase.this);
            // direction is the page position and tells loadPage which month offset to use.
            holder.direction = position;
            // Pages are filled as they are created, including the one recreated when the idle
            // handler recentres on page 1, after its reload loop has run.
            loadPage(holder);
            container.addView(holder.pageView);
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((CalendarPageViewHolder) object).pageView);
        }
    }

    /**
     * Chooses the page month from direction: with currentDate at the start of March, direction 0
     * loads February, 1 March and 2 April.
     */
    private void loadPage(CalendarPageViewHolder holder) {
        holder.applyCurrentTheme();

        Date date = currentDate;
        if (holder.direction < 1) {
            date = MPDateUtils.getDateByAddingMonths(currentDate, -1);
        } else if (holder.direction > 1){
            date = MPDateUtils.getDateByAddingMonths(currentDate, 1);
        }
        holder.setPeriodFromDate(date);

        // Only the centre page gets the selection and indicators; neighbour pages show the bare
        // month.
        if (holder.direction == 1) {
            if (selectedDate != null) {
                holder.selectDate(selectedDate);
            }
            holder.loadIndicators();
        }
    }

    @Override
    public void onDateSelect(Date date) {
        // Stored for the plus button and saved state; nothing is pushed back to the pages here.
        this.selectedDate = date;
    }

    @Override
    public void onTransactionSelect(MPTransaction transaction) {
        if (transaction != null) {
            startEditTransactionActivity(transaction);
        }
    }

    @Override
    public void onTransactionRegister(MPTransaction transaction) {
        if (transaction != null) {
            handleTransactionRegisterClick(transaction);
        }
    }

    @Override
    public void onTransactionReschedule(MPTransaction transaction) {
        if (transaction != null) {
            // Item tags 1 to 3 are turned into day offsets by the reschedule listener.
            ActionSheetDialogItem dialogItems[] = {
                    new ActionSheetDialogItem(0, getString(R.string.ResheduleTomorrow), 1),
                    new ActionSheetDialogItem(0, getString(R.string.Reshedule3Days), 2),
                    new ActionSheetDialogItem(0, getString(R.string.ResheduleNextWeek), 3)
            };
            ActionSheetDialog dialog = ActionSheetDialog.create(this, dialogItems, rescheduleActionSheetDialogOnItemSelectListener);
            // The dialog tag carries the transaction to the shared listener, which casts it back.
            dialog.setTag(transaction);
            dialog.show();
        }
    }

    @Override
    public void onTransactionCopy(MPTransaction transaction) {
        if (transaction != null) {
            // Uses the TransactionActivity in the ui package, not the imported one used for
            // adding.
            Intent intent = new Intent(this, com.jaltenia.moneyproandroid.ui.TransactionActivity.class);
            intent.putExtra("TransactionActivity.IsEditing", false);
            intent.putExtra("TransactionActivity.CreateCopy", true);
            intent.putExtra("TransactionActivity.PrimaryKey", transaction.key());
            startActivity(intent);
        }
    }

    @Override
    public void onTransactionDelete(MPTransaction transaction) {
        if (transaction != null) {
            ActionSheetDialogItem dialogItems[] = null;
            // An unregistered recurring entry offers deleting future entries or this plan only;
            // anything else gets a single delete option.
            if (!transaction.isRegistered() && transaction.getPeriodicity().periodicityType != 0) {
                dialogItems = new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(2, getString(R.string.DeleteFutureEnteres), 2),
                        new ActionSheetDialogItem(0, getString(R.string.DeleteCurrentPlanButtonTitle), 3)
                };
            } else {
                dialogItems = new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
                };
            }
            ActionSheetDialog dialog = ActionSheetDialog.create(this, dialogItems, deleteActionSheetDialogOnItemSelectListener);
            dialog.setTag(transaction);
            dialog.show();
        }
    }

    protected abstract void handleTransactionRegisterClick(MPTransaction transaction);

    protected abstract void startEditTransactionActivity(MPTransaction transaction);

    private final ActionSheetDialog.OnItemSelectListener rescheduleActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        MPTransaction transaction = (MPTransaction) dialog.getTag();
        // Tag 1 becomes 1, tag 2 becomes 3 and tag 3 becomes 7; any other tag leaves 0.
        int option = 0;
        if (item.getTag() == 1) {
            option = 1;
        } else if (item.getTag() == 2) {
            option = 3;
        } else if (item.getTag() == 3) {
            option = 7;
        }
        transactionLogic.rescheduleTransaction(transaction, option);
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        MPTransaction transaction = (MPTransaction) dialog.getTag();
        // Tags 1 and 3 both use the one-argument delete; tag 2 passes false as the extra argument.
        if (item.getTag() == 1) {
            transactionLogic.deleteObject(transaction);
        } else if (item.getTag() == 2) {
            transactionLogic.deleteObject(transaction, false);
        } else if (item.getTag() == 3) {
            transactionLogic.deleteObject(transaction);
        }
    };

    /**
     * Searches for the page whose currentDate is the same object as the activity's, compared by
     * reference, and lets it decide from the raw screen coordinates whether a swipe may start;
     * with no match the swipe is allowed.
     */
    @Override
    public boolean isSwipeAllowed(MotionEvent event) {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View v = viewPager.getChildAt(i);

            if (v == null) {
                continue;
            }

            CalendarPageViewHolder holder = (CalendarPageViewHolder) v.getTag();

            if (holder != null && holder.currentDate == currentDate) {
                return holder.isCalendarAt(Math.round(event.getRawX()), Math.round(event.getRawY()));
            }
        }

        return true;
    }

}
