/*
 * Adds an action-bar segmented control to the filter list screen so the user can switch between
 * income and expense filters. filterList holds the list on screen, and the income or expense field
 * holds the other one. init() builds the custom bar and loads both lists. The switch listener
 * swaps filterList with the stored list and calls update(). save() merges both lists for a moment
 * so the parent save sees every filter, then takes the other type back out.
 */
package com.jaltenia.moneypro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.controls.MPSegmentedControl;
import com.jaltenia.moneypro.datamanager.reports.MPFilter;
import com.jaltenia.moneypro.datamanager.reports.MPFilterManager;

import java.util.List;

public class FilterListActivityCustomActionBar extends FilterListActivity {
	
	MPSegmentedControl mActionBarSwitch;
	Button mBackButton;
	
	List<MPFilter> income;
	List<MPFilter> expense;
	
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		
		// 16 = show custom view
		getSupportActionBar().setDisplayOptions(16);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setCustomView(R.layout.action_bar_filter);
		mActionBarSwitch = (MPSegmentedControl) findViewById(R.id.switcher);
		mActionBarSwitch.addItem(getResources().getString(R.string.IncomeTitle));
		mActionBarSwitch.addItem(getResources().getString(R.string.OutcomeTitle));
		// Index 1 is the expense segment, so the switch starts on expense.
		mActionBarSwitch.setSelectedIndex(1);
		mActionBarSwitch.setOnClickListener(SwitchClickListener);
		mBackButton = (Button) findViewById(R.id.left_button);
		mBackButton.setCompoundDrawablesWithIntrinsicBounds(MPThemeManager.getInstance().backIcon(), null, null, null);
		mBackButton.setOnClickListener(BackClickListener);
		
		// 1 = income categories, 2 = expense categories
		income = MPFilterManager.getListForCatType(1);
		expense = MPFilterManager.getListForCatType(2);
	}

	@Override
	protected int contentViewId() {
		return super.contentViewId();		
	}

	@Override
	public void applyCurrentTheme() {
		super.applyCurrentTheme();		
	}	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}	
	
	@Override
	public void save() {
		// At index 0, income becomes the same list object as filterList. Adding and later removing
		// the expense entries therefore leaves income holding only its own filters.
		if(mActionBarSwitch.getSelectedIndex() == 0) {
			income = filterList;
			filterList.addAll(expense);
		} else {
			expense = filterList;
			filterList.addAll(income);
		}
		
		super.save();
		
		if(mActionBarSwitch.getSelectedIndex() == 0) {
			// removeAll drops every entry equal to one in the other list. This undoes the merge
			// before filterList is shown again.
			filterList.removeAll(expense);
		} else {
			filterList.removeAll(income);
		}
	}
	
	View.OnClickListener BackClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			finish();		
		}
	};
	
	View.OnClickListener SwitchClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View view) {
			// The list shown before the tap is stored in the other segment's field before
			// filterList is replaced. Edits made there are kept for the next switch and for
			// save().
			if(mActionBarSwitch.getSelectedIndex() == 0) {
				mActionBarSwitch.setSelectedIndex(0);
				expense = filterList;
				filterList = income;
				FilterListActivityCustomActionBar.this.update();
			} else {
				mActionBarSwitch.setSelectedIndex(1);
				income = filterList;
				filterList = expense;
				FilterListActivityCustomActionBar.this.update();
			}
		}
	};
}
