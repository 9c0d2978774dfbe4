/*
 * A serializable tree node for reports: a name, a value, a color and an income flag, with child
 * items and the transactions behind it. Every constructor runs the no-argument one, so both lists
 * are non-null after construction. Helpers sort children by value, highest first, and find a child
 * or transaction by primary key.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MPReportItem implements Serializable {

    // Report grouping
    @IntDef({
            // Allowed values for the grouping constants defined below.
            ReportGroupByCategory,
            ReportGroupByPayee,
            ReportGroupByClassType,
            ReportGroupByUser
    })
    public @interface ReportGroup {}

    // Report Cleared
    @IntDef({
            // Allowed values for the cleared-filter constants defined below.
            ReportClearedAll,
            ReportClearedOn,
            ReportClearedOff
    })
    public  @interface ReportCleared {}

    public static final int ReportGroupByCategory = 0;
    public static final int ReportGroupByPayee = 1;
    public static final int ReportGroupByClassType = 2;
    public static final int ReportGroupByUser = 3;

    public static final int ReportClearedAll = 0;
    public static final int ReportClearedOn = 1;
    public static final int ReportClearedOff = 2;

    public String primaryKey;
    public String name;
    public double value;
    public Drawable image;
    public String description;
    public int color;
    public boolean isIncome = false;
    public List<MPReportItem> items;
    public List<MPTransaction> transactions;
    /**
     * Set only by the constructors; stays false unless the three- or four-argument form passes
     * true.
     */
    boolean isRoot;

    public MPReportItem() {
        items = new ArrayList<>();
        transactions = new ArrayList<>();
    }

    MPReportItem(String name) {
        this();
        this.name = name;
        isRoot = false;
    }

    MPReportItem(String name, int color) {
        this();
        this.name = name;
        this.color = color;
        this.isRoot = false;
    }

    MPReportItem(String name, int color, boolean isRoot) {
        this();
        this.name = name;
        this.color = color;
        this.isRoot = isRoot;
    }

    MPReportItem(String name, boolean isRoot) {
        this();
        this.name = name;
        this.isRoot = isRoot;
    }

    public void print() {
        print("");
    }

    /**
     * Pre-order: each item sorts its own children before recursing into them, so the whole subtree
     * ends up ordered.
     */
    void sortRecursively() {
        sort();

        for (MPReportItem item : items) {
            item.sortRecursively();
        }
    }

    void sort() {
        if (items.isEmpty()) {
            return;
        }

        // Sorts highest first, so values 5, 20 and 10 become 20, 10, 5; List.sort is stable, so
        // equal values keep their order.
        items.sort((o1, o2) -> Double.compare(o2.value, o1.value));
    }

    /**
     * Returns the first direct child whose key matches without regard to case; grandchildren are
     * not searched.
     */
    public MPReportItem getItemWithKey(String key) {
        for (MPReportItem item : items) {
            if (item.primaryKey.equalsIgnoreCase(key)) {
                return item;
            }
        }

        return null;
    }


    /**
     * Unlike getItemWithKey, this match is case-sensitive.
     */
    MPTransactionBase getTransactionWithKey(String key) {
        for (MPTransactionBase transaction : transactions) {
            if (transaction.getPrimaryKey().equals(key)) {
                return transaction;
            }
        }

        return null;
    }

    private void print(String indent) {
        // Each level of depth adds two spaces in front of the indent passed down from the level
        // above.
        indent = "  " + indent;

        for (MPReportItem item : items) {
            item.print(indent);
        }
    }
}
