/*
 * Lets the user pick how often something repeats. The screen shows a list of standard choices and,
 * except for goals, a final custom row that opens a dialog for a unit and a count. The periodicity
 * object comes in as an intent extra. Row clicks and the dialog's Done button change that object
 * in place, and it is sent back as the result when the user leaves through the left bar button or
 * back. The dialog's periodicity and Done listener are plain fields, so init sets them again on a
 * fragment restored by the fragment manager.
 */
package com.jaltenia.moneyproandroid;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

public class PeriodicityActivity extends MPAppCompatActivity implements
		View.OnClickListener
{
	public static final int PARAM_TYPE_FOR_TRANSACTION = 0;
	public static final int PARAM_TYPE_FOR_BUDGET = 1;
	public static final int PARAM_TYPE_FOR_GOAL = 2;

	public static final String EXTRA_TYPE = "PeriodicityActivity.Type";
	public static final String EXTRA_OBJECT = "PeriodicityActivity.Object";
	public static final String RESULT = "PeriodicityActivity.Result";

	private RecyclerView mListView;
	private ListViewAdapter mListViewAdapter;

	private MPPeriodicity periodicity;
	private int type;

	@Override
	protected int contentViewId()
	{
		return R.layout.activity_periodicity;
	}

	@Override
	protected void init(Bundle savedInstanceState)
	{
		setCustomTitle(R.string.RepeatPeriodicityTitle);

		Intent i = getIntent();
		// When the extra is missing, the list falls back to the transaction choices.
		type = i.getIntExtra(EXTRA_TYPE, PARAM_TYPE_FOR_TRANSACTION);
		// This object is edited in place by every choice on this screen and is the same object put
		// in the result.
		periodicity = (MPPeriodicity) i.getSerializableExtra(EXTRA_OBJECT);

		mListView = findViewById(R.id.list_view);
		mListView.setLayoutManager(new LinearLayoutManager(this));
		MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 32, 15);
		mListView.addItemDecoration(dividerItemDecoration);
		mListViewAdapter = new ListViewAdapter();
		dividerItemDecoration.setDrawCallback(mListViewAdapter);
		dividerItemDecoration.setOffsetCallback(mListViewAdapter);
		mListView.setAdapter(mListViewAdapter);

		// A restored dialog fragment loses its fields, so they are set again here.
		CustomPeriodicityFragment fragment = (CustomPeriodicityFragment) getSupportFragmentManager().findFragmentByTag("customPeriodicity");
		if (fragment != null)
		{
			// A live dialog only exists after the custom row was tapped, so the custom flag is set
			// again to match.
			this.periodicity.isCustom = true;
			fragment.periodicity = this.periodicity;
			// The fragment's type and count are copied into the shared periodicity only when Done
			// is pressed; the rebind then moves the checkmark and refreshes the custom row's
			// detail text.
			fragment.onDoneClickListener = (dialog, which) -> {

				this.periodicity.periodicityType = fragment.periodicityType;
				this.periodicity.count = fragment.count;

				mListViewAdapter.notifyDataSetChanged();

			};
		}
	}

	@Override
	public void applyCurrentTheme()
	{
		super.applyCurrentTheme();

		actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
	}

	@Override
	protected void configureLeftBarButton()
	{
		super.configureLeftBarButton();
		this.actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
	}

	@Override
	protected void onLeftBarButtonClick(View view)
	{
		Intent i = new Intent();
		// The result code is RESULT_OK on every exit, so the caller always gets the periodicity
		// with any edits made here.
		i.putExtra(RESULT, periodicity);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// Back behaves the same as the left bar button and returns the current periodicity instead
		// of cancelling.
		onLeftBarButtonClick(null);
	}

	@Override
	public void onClick(View view)
	{
		// NO_POSITION comes back for a view that is no longer bound, such as during a layout
		// change, so the click is ignored.
		int pos = mListView.getChildAdapterPosition(view);
		if (pos == RecyclerView.NO_POSITION)
		{
			return;
		}

		// custom
		if (pos == mListViewAdapter.values.length)
		{
			// The custom row sits right after the standard rows, for example at index 5 when there
			// are 5 values. The flag is set before the dialog opens and Cancel does not reset it.
			this.periodicity.isCustom = true;
			mListViewAdapter.notifyDataSetChanged();

			CustomPeriodicityFragment fragment = new CustomPeriodicityFragment();
			fragment.periodicity = this.periodicity;
			fragment.onDoneClickListener = (dialog, which) -> {

				this.periodicity.periodicityType = fragment.periodicityType;
				this.periodicity.count = fragment.count;

				mListViewAdapter.notifyDataSetChanged();

			};

			// This tag must match the lookup in init, or a restored dialog would keep a null
			// periodicity and listener.
			fragment.show(getSupportFragmentManager(),
                    "customPeriodicity");
		}
		else
		{
			// A standard choice clears custom mode, resets the count to 1 and closes the screen at
			// once.
			this.periodicity.periodicityType = mListViewAdapter.values[pos];
			this.periodicity.isCustom = false;
			this.periodicity.count = 1;

			mListViewAdapter.notifyDataSetChanged();

			onLeftBarButtonClick(null);
		}
	}

	/**
	 * Rows 0 to values.length-1 map index for index onto titles and values; any row after them is
	 * the custom row.
	 */
	private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback
	{
		String titles[];
		int values[];

		public ListViewAdapter()
		{
			super();

			// Each case pairs a title array with a value array that share the same indexes.
			switch (type)
			{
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

		@NonNull
		@Override
		public SimpleListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View view = getLayoutInflater().inflate(R.layout.list_item_simple_select, parent, false);
			return new SimpleListItemViewHolder(view, PeriodicityActivity.this, logger, themeManager) ;
		}

		@Override
		public void onBindViewHolder(@NonNull SimpleListItemViewHolder holder, int position)
		{
			holder.applyCurrentTheme();

			if (position < values.length)
			{
				holder.setTitle(titles[position]);
				holder.setDetail(null);
				holder.setDisclosureIndicatorVisibility(View.INVISIBLE);

				// A custom periodicity never ticks a standard row, even when its type equals that
				// row's value, so only one row shows a checkmark.
				if ((!periodicity.isCustom) && (periodicity.periodicityType == values[position]))
				{
					holder.setCheckbox(themeManager.checkmarkIcon());
				}
				else
				{
					holder.setCheckbox(themeManager.emptyIcon());
				}
			}
			else
			{
				holder.setTitle(R.string.CustomPeriodTitle);
				holder.setDetail(null);
				holder.setDisclosureIndicatorVisibility(View.VISIBLE);

				if (periodicity.isCustom)
				{
					holder.setCheckbox(themeManager.checkmarkIcon());
					// The custom row's detail text appears only while custom mode is on.
					holder.setDetail(periodicity.description(PeriodicityActivity.this));
				}
				else
				{
					holder.setCheckbox(themeManager.emptyIcon());
					holder.setDetail(null);
				}
			}
		}

		@Override
		public int getItemCount()
		{
			// Goals get no custom row: with 4 values, a goal list has 4 rows and the other types
			// have 5.
			return values.length + (type == PARAM_TYPE_FOR_GOAL ? 0 : 1);
		}

		@Override
		public boolean drawDividerForPosition(int position)
		{
			return true;
		}

		@Override
		public void itemOffsetsForPosition(int position, Rect outRect)
		{
			// A 20dp gap goes above the first row and above the custom row. At density 2.0 that is
			// 40 px.
			if ((position == 0) || (position == values.length))
			{
				outRect.top = Math.round(20 * getResources().getDisplayMetrics().density);
			}
		}
	}

	public static class CustomPeriodicityFragment extends DialogFragment
	{
		/**
		 * These are package-private so the activity's Done listener can read the chosen unit and
		 * count.
		 */
		int periodicityType;
		int count;
		private AppCompatSpinner spinner;
		private EditText editText;

		DialogInterface.OnClickListener onDoneClickListener;

		private MPPeriodicity periodicity;

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);

			View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom_periodicity, null);

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, MPPeriodicity.customTitleTransactionArray(getActivity()));
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

			spinner = dialogView.findViewById(R.id.spinner);
			ViewCompat.setBackgroundTintList(spinner, ContextCompat.getColorStateList(getActivity(), R.color.color_black_button_states));
			spinner.setAdapter(adapter);
			int[] array = MPPeriodicity.customTransactionArray();
			// If the periodicity's converted type is not in the custom array, the spinner stays at
			// index 0 and the type defaults to 1. On a match the spinner moves to that index, but
			// the field keeps the periodicity's own type rather than array[i].
			periodicityType = 1;
			spinner.setSelection(0);
			for (int i = 0; i < array.length; i++)
			{
				if (periodicity.convertType() == array[i])
				{
					spinner.setSelection(i);
					periodicityType = periodicity.periodicityType;
					break;
				}
			}

			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{

				public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
				{
					// The array index follows the adapter, which is built from the matching custom
					// title array.
					periodicityType = array[i];
				}

				public void onNothingSelected(AdapterView<?> adapterView)
				{
					periodicityType = 1;
				}
			});

			// The converted count fills the edit box and is what Done returns if the text is never
			// changed.
			count = periodicity.convertCount();

			InputFilter filter = new InputFilter()
			{
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
				{
					try
					{
						// This rebuilds the text as it would be after the edit. For example, dest
						// "12" with "5" typed at the end gives "125", which is outside 1 to 31 and
						// is dropped. An empty result fails to parse and returns "", so a full
						// deletion still goes through.
						String deletedStr = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
						String tempStr = deletedStr.substring(0, dstart) + source.toString() + deletedStr.substring(dstart);

						if (isInRange(1, 31, Integer.parseInt(tempStr)))
						{
							return null;
						}
					}
					catch (NumberFormatException e)
					{
					}

					return "";
				}

				// Both bounds are inclusive, and the order of min and max does not matter.
				private boolean isInRange(int min, int max, int input)
				{
					// If the range is positive, things are simple...
					if (max > min)
					{
						return input >= min && input <= max;
					}

					// ...otherwise, if max is lower than min, the range is inverted...
					return input >= max && input <= min;
				}
			};

			editText = dialogView.findViewById(R.id.editText);
			// The cursor is placed at the end so typing adds to the current count. This initial
			// text is set before the filter and watcher are attached, so neither one sees it.
			editText.setText(String.valueOf(count));
			editText.setSelection(editText.getText().length());

			editText.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{
					String str = s.toString();
					// Empty text disables Done because there is no count to report. Otherwise the
					// filter has already limited the text to a number from 1 to 31.
					if (str.isEmpty())
					{
						((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
					}
					else
					{
						((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
						count = Integer.valueOf(str);
					}
				}
			});

			editText.setFilters(new InputFilter[] { filter });

			builder.setView(dialogView);
			// onDoneClickListener is read when the dialog is built, so it must be assigned before
			// this runs. Cancel does nothing, leaving the periodicity as it was.
			builder.
					setTitle(R.string.CustomPeriodTitle).
					setNegativeButton(R.string.CancelButtonTitle, (dialog, which) -> {}).
					setPositiveButton(R.string.DoneButtonTitle, onDoneClickListener);

			return builder.create();
		}

		@Override
		public void onResume()
		{
			super.onResume();

			// Posting waits until the edit box is attached and laid out, so the focus request and
			// soft keyboard call can take effect.
			editText.post(() -> {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			});
		}
	}
}
