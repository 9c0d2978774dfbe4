/*
 * Lets the user choose how a repeating schedule ends, using a two-row list: row 0 clears the end
 * date and row 1 sets one through a date picker. The MPPeriodicity and its start date arrive as
 * intent extras, survive recreation through the saved-instance bundle, and are edited in place by
 * onClick and the picker callback. Leaving through the left bar button or back returns the edited
 * periodicity under RESULT with RESULT_OK, and no path discards the edits.
 */
package com.jaltenia.moneyproandroid;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EndPeriodicityActivity extends MPAppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_OBJECT = "EndPeriodicityActivity.Object";
    public static final String EXTRA_START_DATE = "EndPeriodicityActivity.StartDate";

    public static final String RESULT = "EndPeriodicityActivity.Result";

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    /**
     * Edited in place. It must be non-null after init, because row binding and clicks read its
     * endDate.
     */
    MPPeriodicity periodicity;
    /**
     * Start of the schedule. Here it only seeds a default end date through periodicity.nextDate.
     */
    Date startDate;

    @Override
    protected int contentViewId() {
        return R.layout.activity_periodicity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in init.
        outState.putSerializable("startDate", startDate);
        outState.putSerializable("periodicity", periodicity);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        setCustomTitle(R.string.EndRepeatCellTitle);

        // Read parameters from the intent on first launch
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            startDate = (Date) intent.getSerializableExtra(EXTRA_START_DATE);
            periodicity = (MPPeriodicity) intent.getSerializableExtra(EXTRA_OBJECT);
        } else {
            startDate = (Date) savedInstanceState.getSerializable("startDate");
            periodicity = (MPPeriodicity) savedInstanceState.getSerializable("periodicity");
        }

        // Setup ListView
        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration asks the adapter, through its DrawCallback, which rows get a divider, so
        // the callback must be the same adapter the list shows.
        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 32);
        mListView.addItemDecoration(decoration);
        mListViewAdapter = new ListViewAdapter();
        decoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Always reports RESULT_OK with the periodicity as edited, so any change made on this
        // screen is kept.
        Intent intent = new Intent();
        intent.putExtra(RESULT, periodicity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path. It passes null because the handler ignores its view argument.
        onLeftBarButtonClick(null);
    }

    // OnClickListener
    @Override
    public void onClick(View v) {

        // The row is the clicked item view's adapter position. NO_POSITION means the view has no
        // current adapter position, so the click is ignored.
        int row = mListView.getChildAdapterPosition(v);
        if (row == RecyclerView.NO_POSITION)
            return;

        if (row == 0) {
            periodicity.endDate = null;
            mListViewAdapter.notifyDataSetChanged();
        } else {
            if (periodicity.endDate == null) {
                // If row 1 is chosen and there is no end date yet, the default is the end of the
                // day of periodicity.nextDate(startDate, 1), so the row shows a date before the
                // picker opens. An existing end date is kept and used as the picker's starting
                // value.
                periodicity.endDate = MPDateUtils.endOfDay(periodicity.nextDate(startDate, 1));
            }
            mListViewAdapter.notifyDataSetChanged();

            // The listener below captures this calendar, so only year, month and day change before
            // endOfDay sets the time again. Dismissing the picker without choosing keeps the
            // default already stored above.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(periodicity.endDate);

            MPDatePickerDialogFragment fragment = new MPDatePickerDialogFragment();
            fragment.setCalendar(calendar);
            fragment.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    periodicity.endDate = MPDateUtils.endOfDay(calendar.getTime());
                    mListViewAdapter.notifyDataSetChanged();
                }
            });
            fragment.show(getSupportFragmentManager(), "datePicker");
        }
    }

    /**
     * Two fixed rows. A checkmark marks row 0 when endDate is null and row 1 otherwise, and only
     * row 1 shows a date as its detail.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

        @Override
        public SimpleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.list_item_simple, parent, false);
            return new SimpleListItemViewHolder(v, EndPeriodicityActivity.this, logger, themeManager);
        }

        @Override
        public void onBindViewHolder(SimpleListItemViewHolder holder, int position) {

            holder.applyCurrentTheme();

            int row = position;

            if (row == 0) {
                holder.setTitle(R.string.PeriodicityItem_1);
                holder.setDetail(null);
                if (periodicity.endDate == null)
                    holder.setDisclosureIndicator(themeManager.checkmarkIcon());
                else
                    holder.setDisclosureIndicator(themeManager.emptyIcon());
            } else {
                holder.setTitle(R.string.OnDatePeriodicityTitle);
                if (periodicity.endDate == null) {
                    holder.setDisclosureIndicator(themeManager.emptyIcon());
                    holder.setDetail(null);
                } else {
                    // Formats the date in the default locale's date style.
                    holder.setDetail(SimpleDateFormat.getDateInstance().format(periodicity.endDate));
                    holder.setDisclosureIndicator(themeManager.checkmarkIcon());
                }
            }

        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Every row gets a divider.
            return true;
        }
    }
}
