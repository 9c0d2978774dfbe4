/*
 * Lets the user choose how a repeating item ends: either never, or on a chosen date. The start
 * date and the MPPeriodicity to edit come from intent extras on first launch, or from saved state
 * after recreation. A two-row list is kept in sync with periodicity.endDate: row 0 means no end
 * date (null) and row 1 means an end date. Clicks on either row change endDate in place and rebind
 * both rows. The edited periodicity is sent back under RESULT with RESULT_OK when the user leaves
 * through the left bar button or the back key.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EndPeriodicityActivity extends MPAppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key for the Date that the default end date is computed from, read with
     * getSerializableExtra in init.
     */
    public static final String EXTRA_START_DATE = "EndPeriodicityActivity.StartDate";
    /**
     * Intent extra key for the MPPeriodicity to edit; the object read from it is changed in place
     * and returned under RESULT.
     */
    public static final String EXTRA_OBJECT = "EndPeriodicityActivity.Object";
    public static final String RESULT = "EndPeriodicityActivity.Result";

    private RecyclerView mListView;
    /**
     * Package-private so the inner adapter and the date listener can use it; a null endDate means
     * the periodicity never ends.
     */
    MPPeriodicity periodicity;
    Date startDate;
    private ListViewAdapter mListViewAdapter;

    @Override
    protected int contentViewId() {
        return R.layout.activity_periodicity;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both startDate and the periodicity being edited are written to the saved state.
        outState.putSerializable("startDate", startDate);
        outState.putSerializable("periodicity", periodicity);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.EndRepeatCellTitle);

        // A fresh launch reads the extras, while a recreated activity reads the keys written in
        // onSaveInstanceState, so an end date picked before a rotation is kept.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            startDate = (Date) intent.getSerializableExtra(EXTRA_START_DATE);
            periodicity = (MPPeriodicity) intent.getSerializableExtra(EXTRA_OBJECT);
        } else {
            startDate = (Date) savedInstanceState.getSerializable("startDate");
            periodicity = (MPPeriodicity) savedInstanceState.getSerializable("periodicity");
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 32);
        mListView.addItemDecoration(decoration);
        mListViewAdapter = new ListViewAdapter();
        // The adapter is also the decoration's draw callback; because its drawDividerForPosition
        // returns true, a divider is drawn for both rows.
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
        // There is no cancel path: leaving always reports RESULT_OK with the current periodicity,
        // whether or not endDate changed.
        Intent intent = new Intent();
        intent.putExtra(RESULT, periodicity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same handler, so it also commits the edit; the null view is never
        // read there.
        onLeftBarButtonClick(null);
    }

    @Override
    public void onClick(View v) {
        int position = mListView.getChildAdapterPosition(v);

        // NO_POSITION is returned for a view that is no longer bound to an adapter item, so such a
        // click is ignored.
        if (position == RecyclerView.NO_POSITION) return;

        // Row 0 clears the end date; the rebind moves the checkmark from row 1 to row 0.
        if (position == 0) {
            periodicity.endDate = null;
            mListViewAdapter.notifyDataSetChanged();
        } else {
            // The first time the date row is chosen, endDate is seeded with
            // periodicity.nextDate(startDate, 1) moved to end of day, so the picker opens on that
            // date. If the dialog is then dismissed, this default stays set and row 1 stays
            // checked.
            if (periodicity.endDate == null) {
                periodicity.endDate = MPDateUtils.endOfDay(periodicity.nextDate(startDate, 1));
            }

            mListViewAdapter.notifyDataSetChanged();

            // The listener below captures this Calendar, so the picked year, month and day
            // overwrite fields of the current endDate.
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(periodicity.endDate);
            MPDatePickerDialogFragment datePicker = new MPDatePickerDialogFragment();
            datePicker.setCalendar(calendar);
            datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    // Month is 0-based as in Calendar, so picking 5 March passes month 2. endOfDay
                    // is then applied, the same as for the default.
                    calendar.set(Calendar.DATE, day);
                    periodicity.endDate = MPDateUtils.endOfDay(calendar.getTime());
                    mListViewAdapter.notifyDataSetChanged();
                }
            });
            datePicker.show(getSupportFragmentManager(), "datePicker");
        }
    }

    /**
     * Fixed two-row adapter whose rows are always rebuilt from periodicity.endDate, so any change
     * only needs notifyDataSetChanged.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

        @Override
        public SimpleListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = getLayoutInflater().inflate(R.layout.list_item_simple, viewGroup, false);
            ILogger activityLogger = logger;
            MPThemeManager activityThemeManager = themeManager;
            // The activity is passed to each holder; onClick above then maps the clicked view back
            // to row 0 or 1.
            return new SimpleListItemViewHolder(view, EndPeriodicityActivity.this, activityLogger, activityThemeManager);
        }

        @Override
        public void onBindViewHolder(SimpleListItemViewHolder holder, int position) {
            // Theme is reapplied on every bind because holders are recycled between rows.
            holder.applyCurrentTheme();

            // Exactly one row shows the checkmark: row 0 when endDate is null, row 1 otherwise.
            if (position == 0) {
                holder.setTitle(R.string.PeriodicityItem_1);
                holder.setDetail(null);

                if (periodicity.endDate == null) {
                    holder.setDisclosureIndicator(themeManager.checkmarkIcon());
                } else {
                    holder.setDisclosureIndicator(themeManager.emptyIcon());
                }
            } else {
                holder.setTitle(R.string.OnDatePeriodicityTitle);

                if (periodicity.endDate == null) {
                    holder.setDisclosureIndicator(themeManager.emptyIcon());
                    holder.setDetail(null);
                } else {
                    // Formats in the default locale's default date style, with no time part.
                    DateFormat dateFormat = SimpleDateFormat.getDateInstance();
                    holder.setDetail(dateFormat.format(periodicity.endDate));
                    holder.setDisclosureIndicator(themeManager.checkmarkIcon());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Must stay 2: onClick treats position 0 as "never" and every other position as the
            // date row.
            return 2;
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return true;
        }
    }
}
