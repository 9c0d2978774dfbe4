/*
 * Lets the user choose how often something repeats and hands the edited MPPeriodicity back to the
 * caller. The caller passes the object and a list type. The type selects parallel title and value
 * arrays, and every type except goals gets an extra final row for a custom period. Tapping a
 * standard row writes its value into the object and closes at once. Tapping the custom row marks
 * the object custom and opens CustomPeriodicityFragment, whose Done button copies the chosen unit
 * and count back. Both the back arrow and a back press return the object with RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;

public class PeriodicityActivity extends MPAppCompatActivity implements View.OnClickListener {

    /**
     * EXTRA_TYPE takes one of the PARAM_TYPE_FOR_* values, EXTRA_OBJECT the periodicity to edit,
     * and RESULT carries the same object back.
     */
    public static final String EXTRA_TYPE = "PeriodicityActivity.Type";
    public static final String EXTRA_OBJECT = "PeriodicityActivity.Object";
    public static final String RESULT = "PeriodicityActivity.Result";

    public static final int PARAM_TYPE_FOR_TRANSACTION = 0;
    public static final int PARAM_TYPE_FOR_BUDGET = 1;
    public static final int PARAM_TYPE_FOR_GOAL = 2;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    private MPPeriodicity periodicity;
    /**
     * Stays the transaction list when the caller passes no type.
     */
    private int type = PARAM_TYPE_FOR_TRANSACTION;

    @Override
    protected int contentViewId() {
        return R.layout.activity_periodicity;
    }

    @Override
    protected void init(Bundle savedInstanceState){
        setCustomTitle(R.string.RepeatPeriodicityTitle);

        Intent i = getIntent();
        type = i.getIntExtra(EXTRA_TYPE, PARAM_TYPE_FOR_TRANSACTION);
        // This one object is edited in place, both by the rows and by the dialog, and is returned
        // on exit.
        periodicity = (MPPeriodicity) i.getSerializableExtra(EXTRA_OBJECT);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 32, 15);
        mListView.addItemDecoration(itemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // The adapter decides, per row, whether a divider is drawn and how large the top gap is.
        itemDecoration.setDrawCallback(mListViewAdapter);
        itemDecoration.setOffsetCallback(mListViewAdapter);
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
    protected void onLeftBarButtonClick(View v) {
        // The result always carries the object and RESULT_OK, whether or not anything changed.
        Intent data = new Intent();
        data.putExtra(RESULT, periodicity);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A back press returns the result the same way as the arrow.
        onLeftBarButtonClick(null);
    }

    @Override
    public void onClick(View v) {
        int position = mListView.getChildAdapterPosition(v);

        // -1 is returned for a view that has no adapter position at the moment, so the tap is
        // ignored.
        if (position == -1)
            return;

        // Index values.length is the custom row, which getItemCount only adds for non-goal types.
        if (position == mListViewAdapter.values.length) {
            // The object is marked custom before the dialog opens, so the checkmark moves to the
            // custom row at once and stays there even if the dialog is cancelled.
            periodicity.isCustom = true;
            mListViewAdapter.notifyDataSetChanged();

            final CustomPeriodicityFragment dialog = new CustomPeriodicityFragment();
            dialog.periodicity = periodicity;
            // Done copies the dialog's unit and count back; isCustom is already true at this
            // point.
            dialog.onDoneClickListener = (dialog1, which) -> {
                periodicity.periodicityType = dialog.periodicityType;
                periodicity.count = dialog.count;
                mListViewAdapter.notifyDataSetChanged();
            };
            dialog.show(getSupportFragmentManager(), "customPeriodicity");
        } else {
            // For example, tapping row 2 stores values[2], clears the custom flag, resets the
            // count to 1 and closes the screen.
            periodicity.periodicityType = mListViewAdapter.values[position];
            periodicity.isCustom = false;
            periodicity.count = 1;

            mListViewAdapter.notifyDataSetChanged();

            onLeftBarButtonClick(null);
        }
    }

    private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {
        /**
         * Parallel arrays: titles[i] labels values[i].
         */
        int[] values;
        String[] titles;

        public ListViewAdapter() {
            // The type chosen in init picks which pair of arrays the list shows.
            switch (type) {
                case PARAM_TYPE_FOR_TRANSACTION:
                    titles = MPPeriodicity.standardTitleTransactionArray(PeriodicityActivity.this);
                    values = MPPeriodicity.standardTransactionArray();
                    break;
                case PARAM_TYPE_FOR_BUDGET:
                    titles = MPPeriodicity.standardTitleBudgetArray(PeriodicityActivity.this);
                    values = MPPeriodicity.standardBudgetArray();
                    break;
                case PARAM_TYPE_FOR_GOAL:
                    titles = MPPeriodicity.standardTitleGoalArray(PeriodicityActivity.this);
                    values = MPPeriodicity.standardGoalArray();
                    break;
            }
        }

        @Override
        public SimpleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.list_item_simple_select, parent, false);
            SimpleListItemViewHolder viewHolder = new SimpleListItemViewHolder(v, PeriodicityActivity.this, logger, themeManager);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SimpleListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();

            // Positions below values.length are standard rows; the single position after them is
            // the custom row.
            if (position < values.length) {
                holder.setTitle(titles[position]);
                holder.setDetail(null);
                holder.setDisclosureIndicatorVisibility(View.INVISIBLE);
                // A standard row is checked only when the object is not custom and its type equals
                // that row's value.
                if (periodicity.isCustom || periodicity.periodicityType != values[position]) {
                    holder.setCheckbox(themeManager.emptyIcon());
                } else {
                    holder.setCheckbox(themeManager.checkmarkIcon());
                }
            } else {
                holder.setTitle(R.string.CustomPeriodTitle);
                holder.setDetail(null);
                holder.setDisclosureIndicatorVisibility(View.VISIBLE);
                // When custom, the row is checked and shows the object's own description as
                // detail.
                if (periodicity.isCustom) {
                    holder.setCheckbox(themeManager.checkmarkIcon());
                    holder.setDetail(periodicity.description(PeriodicityActivity.this));
                } else {
                    holder.setCheckbox(themeManager.emptyIcon());
                    holder.setDetail(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A transaction or budget list with N values has N + 1 rows; a goal list has exactly
            // N.
            return values.length + (type == PARAM_TYPE_FOR_GOAL ? 0 : 1);
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect outRect) {
            // Adds a 20 dp gap above the first row and above the custom row, for example 40 px at
            // density 2.0. A goal list has no row at values.length, so only the first gap applies.
            if (position == 0 || position == values.length) {
                final float density = getResources().getDisplayMetrics().density;
                outRect.top = Math.round(density * 20);
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Every row gets a divider.
            return true;
        }
    }

    public static class CustomPeriodicityFragment extends DialogFragment {

        /**
         * Set by the host before show(); when the fragment is recreated, onCreateDialog takes it
         * from the host activity.
         */
        private MPPeriodicity periodicity;
        private EditText editText;
        private AppCompatSpinner spinner;

        /**
         * Working values edited by the spinner and text field and read by the Done listener when
         * it runs.
         */
        int count;
        int periodicityType;
        DialogInterface.OnClickListener onDoneClickListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (periodicity == null) {
                final PeriodicityActivity host = (PeriodicityActivity) getActivity();
                periodicity = host.periodicity;
                // This fallback listener does the host's job directly: it sets isCustom, writes
                // the unit and count into the host's object and refreshes its list.
                onDoneClickListener = (dialog1, which) -> {
                    host.periodicity.isCustom = true;
                    host.periodicity.periodicityType = periodicityType;
                    host.periodicity.count = count;
                    host.mListViewAdapter.notifyDataSetChanged();
                };
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

            LayoutInflater inflater = getActivity().getLayoutInflater();

            View layout = inflater.inflate(R.layout.dialog_custom_periodicity, null);

            // Spinner entries are in the same order as customTransactionArray, so a spinner
            // position indexes that array.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, MPPeriodicity.customTitleTransactionArray(getActivity()));
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner = layout.findViewById(R.id.spinner);

            ViewCompat.setBackgroundTintList(spinner, ContextCompat.getColorStateList(getActivity(), R.color.color_black_button_states));
            spinner.setAdapter(arrayAdapter);

            final int[] array = MPPeriodicity.customTransactionArray();
            // Defaults to the first entry with type 1. If an entry equals convertType(), that
            // entry is selected instead and the object's own periodicityType is kept.
            spinner.setSelection(0);
            periodicityType = 1;
            for (int idx = 0; idx < array.length; idx++) {
                if (periodicity.convertType() == array[idx]) {
                    spinner.setSelection(idx);
                    periodicityType = periodicity.periodicityType;
                    break;
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the spinner position to its unit value.
                    periodicityType = array[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    periodicityType = 1;
                }
            });

            // The count the text field starts with, taken from convertCount.
            count = periodicity.convertCount();

            // Accepts an edit only if the resulting number lies between 1 and 31
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int dataStart, int dataEnd, Spanned spanned, int originStart, int originEnd) {
                    // The candidate is the current text with the replaced span removed and the new
                    // characters inserted where it began. For example, text "3" plus a typed "1"
                    // gives 31, which is accepted by returning null. A typed "2" gives 32, and
                    // returning "" drops it. Text that does not parse as a number hits
                    // NumberFormatException and is dropped the same way.
                    try {
                        String origin = spanned.toString().substring(0, originStart) + spanned.toString().substring(originEnd);
                        int value = Integer.parseInt(origin.substring(0, originStart) + charSequence.toString() + origin.substring(originStart));
                        if (isInRange(1, 31, value))
                            return null;
                    } catch (NumberFormatException nfe) {}
                    return "";
                }

                private boolean isInRange(int a, int b, int c) {
                    // Bounds may come in either order and both are inclusive: isInRange(1, 31, 31)
                    // is true and isInRange(1, 31, 0) is false.
                    return b > a ? c >= a && c <= b : c >= b && c <= a;
                }
            };

            editText = layout.findViewById(R.id.editText);
            // Cursor placed at the end so typing appends to the current count. The text is set
            // before the watcher and the filter are attached, so neither sees this initial value.
            editText.setText(String.valueOf(count));
            editText.setSelection(editText.getText().length());
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String v = s.toString();
                    // Empty text disables Done so no count can be confirmed. Otherwise the count
                    // is updated on every edit and Done is enabled again.
                    if (v.isEmpty()) {
                        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    } else {
                        ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        count = Integer.valueOf(v);
                    }
                }
            });
            editText.setFilters(new InputFilter[] { inputFilter });

            builder.setView(layout);

            // Done runs onDoneClickListener; Cancel does nothing, leaving the object as the host
            // last set it.
            builder.setTitle(R.string.CustomPeriodTitle)
                    .setNegativeButton(R.string.CancelButtonTitle, (dialog, which) -> {})
                    .setPositiveButton(R.string.DoneButtonTitle, onDoneClickListener);
            return builder.create();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Posted so it runs after the dialog's views are attached; it focuses the count field
            // and asks for the soft keyboard.
            editText.post(() -> {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            });
        }
    }
}
