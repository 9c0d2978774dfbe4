/*
 * Holds one category's budget figures for a period: plan and fact totals, the item lists behind
 * them, the rollover plan and fact amounts carried in, and child budgets. Instances are made by
 * the nested Factory, whose create looks up the category's currency through ICurrencyProvider. The
 * constructor calls clear() first, so every list starts non-null and every sum starts at zero.
 * progressValue and progress turn plan, rollover and fact into a ratio or a Progress state using
 * amounts rounded to the currency's decimal places, and the DefaultCurrency methods divide by the
 * currency rate.
 */
package com.jaltenia.moneyproandroid.datamanager.budgets;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.ui.compose.views.Progress;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MPBudgetInfo extends MPObject {
    /**
     * The marker annotation has no members and nothing here checks it, so any int is accepted
     * where these content-type constants are expected.
     */
    public @interface MPBudgetContentType {}
    public static final int BudgetContentTypeCategory = 0;
    public static final int BudgetContentTypeIncome = 1;
    public static final int BudgetContentTypeExpense = 2;
    public static final int BudgetContentTypeAll = 3;

    /**
     * Same marker pattern for the three load-type constants, 0 to 2.
     */
    public @interface MPLoadBudgetType {}
    public static final int LoadBudgetTypeAll = 0;
    public static final int LoadBudgetTypePlan = 1;
    public static final int LoadBudgetTypeNone = 2;

    public MPCategory category;
    public List<MPBudgetInfo> subItems;
    public List<MPBudgetInfo> subItemsOnlyPlan;
    public List<MPPlanItem> planItems;
    public List<MPTransactionBase> factItems;

    public MPCurrency currency;
    public Date beginDate;
    public Date endDate;

    public double planSum;
    public double factSum;
    /**
     * Amounts carried over from earlier periods. rolloverSum is plan minus fact, so a positive
     * value enlarges the available plan and a negative one shrinks it.
     */
    public double rolloverPlanSum;
    public double rolloverFactSum;

    /**
     * Separate from the isEmpty() method, which derives emptiness from the sums and neither reads
     * nor writes this field.
     */
    public boolean isEmpty;


    /**
     * With a null category, the primary key, category and currency stay unset, so currency is null
     * and the DefaultCurrency methods return the raw sums.
     */
    private MPBudgetInfo(MPCategory category, ICurrencyProvider currencyProvider) {
        // Runs before anything else, so the lists and sums are set up even when category is null.
        this.clear();

        if (category != null) {
            this.setPrimaryKey(category.getPrimaryKey());
            this.category = category;
            this.currency = currencyProvider.getObject(category.getCurrencyKey());
        }
    }

    public void clearPlan() {
        this.planSum = 0;
        this.planItems = new ArrayList<>();
    }

    public void clearFact() {
        this.factSum = 0;
        this.factItems = new ArrayList<>();
    }

    public void clearRollover() {
        this.rolloverFactSum = 0;
        this.rolloverPlanSum = 0;
    }

    public double rolloverSum() {
        return this.rolloverPlanSum - this.rolloverFactSum;
    }

    /**
     * Returns fact divided by plan plus rollover, with no upper cap. For example, plan 100,
     * rollover plan 20, rollover fact 0 and fact 50 give 50 / 120 ≈ 0.417, and fact 150 on plan
     * 100 gives 1.5. When no positive plan remains, it returns 2.0 if anything was spent and 0.0
     * otherwise, which matches the Overfulfilled and Zero cases of progress().
     */
    public double progressValue() {
        double planSum = this.planSum;
        double factSum = this.factSum;
        if (planSum <= 0)
            return factSum > 0 ? 2.0 : 0.0;

        // Both operands are rounded to the currency's decimalPlaces so floating remainders do not
        // skew the ratio. This dereferences currency, so the budget must have one before progress
        // is read.
        double factSumWithCurrencyDecimal = ExtensionsKt.bankersRound(factSum, this.currency.decimalPlaces);
        double fullPlan = ExtensionsKt.bankersRound(planSum + this.rolloverSum(), this.currency.decimalPlaces);

        if (fullPlan <= 0) {
            return this.factSum > 0 ? 2.0 : 0.0;
        } else if (this.rolloverSum() >= 0) {
            return (factSumWithCurrencyDecimal) / (fullPlan);
        } else {
            // A negative rollover larger than the plan itself means the carried-over overspend
            // used up the whole plan, e.g. plan 100 with rollover -150.
            if (this.rolloverSum() * -1 > this.planSum) {
                return this.factSum > 0 ? 2.0 : 0.0;
            }

            return (factSumWithCurrencyDecimal) / (fullPlan);
        }
    }

    /**
     * Uses the same inputs as progressValue, but fact above the rounded full plan maps to
     * Overfulfilled instead of a ratio above 1. For example, plan 200, rollover -50 and fact 75
     * give Percent(0.5), and fact 160 gives Overfulfilled.
     */
    public Progress progress() {
        double planSum = this.planSum;
        double factSum = this.factSum;
        if (planSum <= 0)
            return factSum > 0 ? Progress.Overfulfilled.INSTANCE : Progress.Zero.INSTANCE;

        double factSumWithCurrencyDecimal = ExtensionsKt.bankersRound(factSum, this.currency.decimalPlaces);
        double fullPlan = ExtensionsKt.bankersRound(planSum + this.rolloverSum(), this.currency.decimalPlaces);

        if (fullPlan <= 0) {
            return this.factSum > 0 ? Progress.Overfulfilled.INSTANCE : Progress.Zero.INSTANCE;
        } else if (factSumWithCurrencyDecimal > fullPlan) {
            return Progress.Overfulfilled.INSTANCE;
        } else {
            return new Progress.Percent((float) ((factSumWithCurrencyDecimal) / (fullPlan)));
        }
    }

    /**
     * A null category clears the reference but keeps the old primary key and currency.
     */
    public void setCategory(MPCategory category) {
        this.category = category;

        if (category != null) {
            this.setPrimaryKey(category.getPrimaryKey());
        }
    }

    /**
     * Divides by currency.rate, e.g. planSum 500 at rate 5 gives 100. Without a currency the sum
     * is returned unchanged.
     */
    public double planDefaultCurrencySum() {
        return this.currency != null ? this.planSum / this.currency.rate : this.planSum;
    }

    public double factDefaultCurrencySum() {
        return this.currency != null ? this.factSum / this.currency.rate : this.factSum;
    }

    public double rolloverDefaultCurrencySum() {
        return this.currency != null ? this.rolloverSum() / this.currency.rate : this.rolloverSum();
    }

    /**
     * Clamped at zero so an overspent rollover cannot give a negative plan, e.g. plan 100 with
     * rollover -150 gives 0 rather than -50.
     */
    public double planRolloverDefaultCurrencySum() {
        double result = this.planDefaultCurrencySum() + this.rolloverDefaultCurrencySum();
        return result < 0 ? 0 : result;
    }

    public boolean isEmpty() {
        // Treats any sum below 0.001 in magnitude as zero, which absorbs floating-point residue.
        return Math.abs(this.planSum) < 0.001 && Math.abs(this.factSum) < 0.001;
    }

    /**
     * Uses only its argument, not this instance. Entries with a null category are skipped, input
     * order is kept, and an empty input gives an empty list.
     */
    public List<MPCategory> categoriesFromBudgets(List<MPBudgetInfo> budgetInfos) {
        List<MPCategory> categories = new ArrayList<>();

        for (MPBudgetInfo budgetInfo : budgetInfos) {
            if (budgetInfo.category != null)
                categories.add(budgetInfo.category);
        }

        return categories;
    }

    /**
     * Leaves category, currency and the primary key untouched. The dates go back to null and each
     * list is replaced by a new empty one rather than cleared in place.
     */
    public void clear() {
        this.beginDate = null;
        this.endDate = null;

        this.subItems = new ArrayList<>();
        this.subItemsOnlyPlan = new ArrayList<>();

        this.clearPlan();
        this.clearFact();
        this.clearRollover();
    }

    /**
     * Injectable, so callers need not pass an ICurrencyProvider to every new MPBudgetInfo.
     */
    public static class Factory {
        private final ICurrencyProvider currencyProvider;

        @Inject
        public Factory(ICurrencyProvider currencyProvider) {
            this.currencyProvider = currencyProvider;
        }

        public MPBudgetInfo create(MPCategory category) {
            return new MPBudgetInfo(category, currencyProvider);
        }
    }
}
