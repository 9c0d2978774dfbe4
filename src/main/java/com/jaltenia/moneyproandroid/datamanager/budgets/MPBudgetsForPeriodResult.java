/*
 * Pairs the income and outcome budget lists for one period, both starting as empty mutable lists.
 */
package com.jaltenia.moneyproandroid.datamanager.budgets;

import java.util.ArrayList;
import java.util.List;

public class MPBudgetsForPeriodResult {
    public List<MPBudgetInfo> income;
    public List<MPBudgetInfo> outcome;

    public MPBudgetsForPeriodResult() {
        this.income = new ArrayList<>();
        this.outcome = new ArrayList<>();
    }
}
