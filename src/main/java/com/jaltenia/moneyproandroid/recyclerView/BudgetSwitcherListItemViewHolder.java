/*
 * Row holding a three-segment control for the budget display mode. The segments are plan with
 * fact, fact only and remaining, added in that order, so their indexes 0, 1 and 2 match the values
 * of BudgetListItemViewHolder's TYPE_ constants. The row has no click listener and starts hidden.
 * show, hide and setVisibility act on the control alone, and isHidden returns true only for GONE,
 * not for INVISIBLE.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.content.Context;
import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPSegmentedControl;

public class BudgetSwitcherListItemViewHolder extends MPBaseListItemViewHolder {

    private final MPSegmentedControl segmentedControl;

    public BudgetSwitcherListItemViewHolder(View itemView, Context context, MPThemeManager themeManager) {
        super(itemView, null, themeManager);

        segmentedControl = itemView.findViewById(R.id.segmented_control);
        segmentedControl.addItem(context.getString(R.string.PlanFactModeTitle));
        segmentedControl.addItem(context.getString(R.string.FactModeTitle));
        segmentedControl.addItem(context.getString(R.string.BudgetRemainingSegmentTitle));

        hide();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

    }

    /**
     * Changes to the selected segment are reported through this callback on the control.
     */
    public void setCallback(MPSegmentedControl.MPSegmentedControlCallback callback) {
        segmentedControl.setCallback(callback);
    }

    public int getSelectedIndex(){
        return segmentedControl.getSelectedIndex();
    }

    public void setSelectedIndex(int index){
        segmentedControl.setSelectedIndex(index);
    }

    public void setVisibility(int visibility) {
        segmentedControl.setVisibility(visibility);
    }

    public void show() {
        segmentedControl.setVisibility(View.VISIBLE);
    }

    public void hide() {
        segmentedControl.setVisibility(View.GONE);
    }

    public boolean isHidden() {
        return segmentedControl.getVisibility() == View.GONE;
    }
}
