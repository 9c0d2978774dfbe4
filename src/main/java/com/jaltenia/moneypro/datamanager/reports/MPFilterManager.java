/*
 * Builds the checkable option lists for each report filter type and marks each option from the
 * selections stored in settings. getList first loads the stored keys for the type into
 * selectedPks, then builds the options for that type into the shared static array. The category
 * type hands off to getListForCatType, which reads the same selectedPks, so that method depends on
 * an earlier getList call. Stored selections are compared as strings, and an empty selection means
 * everything is checked.
 */
package com.jaltenia.moneypro.datamanager.reports;

import androidx.annotation.NonNull;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPBalance;
import com.jaltenia.moneypro.datamanager.MPBalanceLogic;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPCategoryLogic;
import com.jaltenia.moneypro.datamanager.MPClassType;
import com.jaltenia.moneypro.datamanager.MPClassTypeLogic;
import com.jaltenia.moneypro.datamanager.MPPayee;
import com.jaltenia.moneypro.datamanager.MPPayeeLogic;
import com.jaltenia.moneypro.datamanager.MPTransactionType;
import com.jaltenia.moneypro.datamanager.base.MPSettingsHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MPFilterManager {
    /**
     * Replaced by each getList or getListForCatType call, and that new list is what the call
     * returns.
     */
    private static ArrayList<MPFilter> array;
    /**
     * Set only by getList. getListForCatType reads it, so it stays null until getList has run
     * once.
     */
    private static List<String> selectedPks;

    /**
     * type chooses the option set: 0 to 3 are balance lists, 4 is outcome categories, 5 cleared
     * state, 6 transaction types, 7 class types, 8 payees, 9 group-by and 10 export format.
     * isPlanned only changes which stored selection is loaded.
     */
    public static ArrayList<MPFilter> getList(int type, boolean isPlanned) {
        array = new ArrayList<>();
        selectedPks = getSelectedFromSettings(type, isPlanned);
        switch (type) {
            case 0: {
                // Keeps only balance types 0 and 1 and puts every type 0 before every type 1, each
                // group in its original order. For example, bank A (1), cash B (0) and loan C (2)
                // become B, A.
                List<MPBalance> combineLeftToRigh = new ArrayList<>();
                // Works on a copy, so removing entries during iteration leaves MPBalanceLogic's
                // list untouched.
                List<MPBalance> combineRight = new ArrayList<>(MPBalanceLogic.getInstance().balances);
                Iterator<MPBalance> balanceIterator = combineRight.iterator();
                while (balanceIterator.hasNext()) {
                    MPBalance balance = balanceIterator.next();
                    if (balance.getBalanceType() == 0) {
                        combineLeftToRigh.add(balance);
                        balanceIterator.remove();
                    } else if (balance.getBalanceType() != 1) {
                        balanceIterator.remove();
                    }
                }
                combineLeftToRigh.addAll(combineRight);
                combineRight.clear();

                // The "All" entry is checked only when nothing is stored.
                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPBalance balance : combineLeftToRigh) {
                    // A balance is checked when nothing is stored or its primary key is among the
                    // stored keys.
                    array.add(new MPFilter(balance, selectedPks.size() == 0 || selectedPks.contains(balance.primaryKey)));
                }
                break;
            }
            case 1: {
                // Skips hidden balances and regroups the rest as types 0, 1, 2, then 3. Balances
                // of any other type are dropped.
                List<MPBalance> cash = new ArrayList<>();
                List<MPBalance> bank = new ArrayList<>();
                List<MPBalance> loan = new ArrayList<>();
                List<MPBalance> other = new ArrayList<>();

                List<MPBalance> combineAll = new ArrayList<>(MPBalanceLogic.getInstance().balances);
                Iterator<MPBalance> balanceIterator = combineAll.iterator();
                while (balanceIterator.hasNext()) {
                    MPBalance balance = balanceIterator.next();
                    if (!balance.isHidden()) {
                        switch (balance.getBalanceType()) {
                            case 0: {
                                cash.add(balance);
                                break;
                            }
                            case 1: {
                                bank.add(balance);
                                break;
                            }
                            case 2: {
                                loan.add(balance);
                                break;
                            }
                            case 3: {
                                other.add(balance);
                                break;
                            }
                        }
                    }
                    // Every element is removed after being sorted into a group, so combineAll can
                    // be refilled in group order.
                    balanceIterator.remove();
                }
                combineAll.clear();
                combineAll.addAll(cash);
                combineAll.addAll(bank);
                combineAll.addAll(loan);
                combineAll.addAll(other);

                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPBalance balance : combineAll) {
                    array.add(new MPFilter(balance, selectedPks.size() == 0 || selectedPks.contains(balance.primaryKey)));
                }
                break;
            }
            // Same grouping as case 1, except that hidden balances are included.
            case 2: {
                List<MPBalance> cash = new ArrayList<>();
                List<MPBalance> bank = new ArrayList<>();
                List<MPBalance> loan = new ArrayList<>();
                List<MPBalance> other = new ArrayList<>();

                List<MPBalance> combineAll = new ArrayList<>(MPBalanceLogic.getInstance().balances);
                Iterator<MPBalance> balanceIterator = combineAll.iterator();
                while (balanceIterator.hasNext()) {
                    MPBalance balance = balanceIterator.next();
                    switch (balance.getBalanceType()) {
                        case 0: {
                            cash.add(balance);
                            break;
                        }
                        case 1: {
                            bank.add(balance);
                            break;
                        }
                        case 2: {
                            loan.add(balance);
                            break;
                        }
                        case 3: {
                            other.add(balance);
                            break;
                        }
                    }
                    balanceIterator.remove();
                }
                combineAll.clear();
                combineAll.addAll(cash);
                combineAll.addAll(bank);
                combineAll.addAll(loan);
                combineAll.addAll(other);

                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPBalance balance : combineAll) {
                    array.add(new MPFilter(balance, selectedPks.size() == 0 || selectedPks.contains(balance.primaryKey)));
                }
                break;
            }
            // Same selection and ordering as case 0, but the stored keys come from the projected
            // balance setting.
            case 3: {
                List<MPBalance> combineLeftToRigh = new ArrayList<>();
                List<MPBalance> combineRight = new ArrayList<>(MPBalanceLogic.getInstance().balances);
                Iterator<MPBalance> balanceIterator = combineRight.iterator();
                while (balanceIterator.hasNext()) {
                    MPBalance balance = balanceIterator.next();
                    if (balance.getBalanceType() == 0) {
                        combineLeftToRigh.add(balance);
                        balanceIterator.remove();
                    } else if (balance.getBalanceType() != 1) {
                        balanceIterator.remove();
                    }
                }
                combineLeftToRigh.addAll(combineRight);
                combineRight.clear();

                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPBalance balance : combineLeftToRigh) {
                    array.add(new MPFilter(balance, selectedPks.size() == 0 || selectedPks.contains(balance.primaryKey)));
                }
                break;
            }
            //Out
            case 4: {
                // Outcome categories. This uses the selectedPks loaded at the top of this call,
                // and the list it returns replaces array.
                return getListForCatType(2);
            }
            case 5: {
                // Case 5 always loads exactly one stored value, so exactly one option is checked.
                // For example, a stored 2 checks only the third entry.
                array.add(new MPFilter(0, R.string.FiltrTypeAllTitle, selectedPks.size() == 0 || Integer.parseInt(selectedPks.get(0)) == 0));
                array.add(new MPFilter(1, R.string.IsClearedCellTitle, selectedPks.size() == 0 || Integer.parseInt(selectedPks.get(0)) == 1));
                array.add(new MPFilter(2, R.string.ReportTransactionClearedOffName, selectedPks.size() == 0 || Integer.parseInt(selectedPks.get(0)) == 2));
                break;
            }
            case 6: {
                // Copies the int array into a boxed list so that elements can be removed from its
                // end.
                List<Integer> types = new ArrayList<Integer>() {
                    {
                        for (int t : MPTransactionType.typesArray()) {
                            add(t);
                        }
                    }
                };
                // the last two transaction types are not offered as filters
                types.remove(types.size() - 1);
                // Drops the final two entries. This needs typesArray to return at least two
                // values, or remove throws.
                types.remove(types.size() - 1);

                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));

                // One instance is reused, with its identifier set before each MPFilter is built.
                MPTransactionType transitionType = new MPTransactionType();
                for (int type2 : types) {
                    transitionType.identifier = type2;
                    // The type id is turned into a string because selectedPks holds the stored
                    // ints as strings.
                    array.add(new MPFilter(transitionType, selectedPks.size() == 0 || selectedPks.contains(String.valueOf(type2))));
                }
                break;
            }
            case 7: {
                List<MPClassType> classTypes = MPClassTypeLogic.getInstance().items;
                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPClassType classType : classTypes) {
                    array.add(new MPFilter(classType, selectedPks.size() == 0 || selectedPks.contains(classType.primaryKey)));
                }
                break;
            }
            case 8: {
                List<MPPayee> payees = MPPayeeLogic.getInstance().items;
                array.add(MPFilter.filterTypeAll(selectedPks.size() == 0));
                for (MPPayee payee : payees) {
                    array.add(new MPFilter(payee, selectedPks.size() == 0 || selectedPks.contains(payee.primaryKey)));
                }
                break;
            }
            case 9: {
                // The three group-by options are listed as category, class, payee, with ids 0, 2
                // and 1. The one whose id matches the stored group-by value is checked.
                array.add(new MPFilter(0, R.string.CategoryTypeName, selectedPks.size() == 0 || selectedPks.contains(String.valueOf(0))));
                array.add(new MPFilter(2, R.string.ClassTypeName, selectedPks.size() == 0 || selectedPks.contains(String.valueOf(2))));
                array.add(new MPFilter(1, R.string.PayeeTitle, selectedPks.size() == 0 || selectedPks.contains(String.valueOf(1))));
                break;
            }
            case 10: {
                // Export format ids are 0 for PDF and 1 for CSV, matched against the single stored
                // export type.
                array.add(new MPFilter(0, "PDF", selectedPks.size() == 0 || selectedPks.contains(String.valueOf(0))));
                array.add(new MPFilter(1, "CSV", selectedPks.size() == 0 || selectedPks.contains(String.valueOf(1))));
                break;
            }
        }
        // A type outside 0 to 10 returns an empty list.
        return array;
    }

    /**
     * Maps a filter type to its stored selection as strings. Types 0, 1 and 4 to 8 choose the
     * planned or the regular setting by isPlanned, while 2, 3, 9 and 10 ignore it. Types 0 and 1
     * share the cash-flow setting.
     */
    @NonNull
    private static List<String> getSelectedFromSettings(int type, boolean isPlanned) {
        switch (type) {
            case 0:
            case 1:
                // Arrays.asList returns a fixed-size view over the settings array, so the result
                // is only read, never resized.
                return Arrays.asList(isPlanned ? settings().reportsPlannedCashFlow() : settings().reportsCashFlow());
            case 2:
                return Arrays.asList(settings().netWorthBalanceArray());
            case 3:
                return Arrays.asList(settings().futureBalanceArray());
            case 4:
                return Arrays.asList(isPlanned ? settings().reportsPlannedCategory() : settings().reportsCategory());
            case 5:
                final int selected1 = isPlanned ? settings().reportsPlannedClearedType() : settings().reportsClearedType();
                // Types 5, 9 and 10 always return one element, even when the stored value is 0.
                return new ArrayList<String>() {
                    {
                        add(String.valueOf(selected1));
                    }
                };
            case 6: {
                // Converted element by element because Arrays.asList on an int array would produce
                // a single list entry, not one per value.
                int[] selected = isPlanned ? settings().reportsPlannedTransactionType() : settings().reportsTransactionType();
                List<String> result = new ArrayList<>();
                for (int sel : selected) {
                    result.add(String.valueOf(sel));
                }
                return result;
            }
            case 7:
                return Arrays.asList(isPlanned ? settings().reportsPlannedClassType() : settings().reportsClassType());
            case 8:
                return Arrays.asList(isPlanned ? settings().reportsPlannedPayee() : settings().reportsPayee());
            case 9:
                final int groupBy = settings().reportsGroupBy();
                return new ArrayList<String>() {
                    {
                        add(String.valueOf(groupBy));
                    }
                };
            case 10:
                final int exportType = settings().reportsExportType();
                return new ArrayList<String>() {
                    {
                        add(String.valueOf(exportType));
                    }
                };
        }

        // Any unknown type yields an empty list, which getList treats as everything selected.
        return new ArrayList<>();
    }

    /**
     * Type 2 selects outcome categories and any other value selects income. The method reads
     * selectedPks as left by the last getList call.
     */
    public static ArrayList<MPFilter> getListForCatType(int type) {
        array = new ArrayList<>();
        List<MPCategory> categories;
        if (type == 2)
            categories = MPCategoryLogic.getInstance().outcome;
        else
            categories = MPCategoryLogic.getInstance().income;

        // "All" is checked when nothing is stored, or when every top-level category's key is
        // stored. Subcategory keys are not part of this test, so stored keys for categories A and
        // B check "All" when A and B are the only top-level categories.
        boolean typeAllSelected = selectedPks.size() == 0;
        if (!typeAllSelected) {
            typeAllSelected = true;
            for (MPCategory category : categories) {
                if (!selectedPks.contains(category.primaryKey)) {
                    typeAllSelected = false;
                    break;
                }
            }
        }

        array.add(MPFilter.filterTypeAll(typeAllSelected));

        // Produces a flat list in which each category is followed directly by its subcategories.
        for (MPCategory category : categories) {
            array.add(new MPFilter(category, selectedPks));
            for (MPCategory subCategory : category.subсategories) {
                array.add(new MPFilter(subCategory, selectedPks));
            }
        }

        return array;
    }

    /**
     * Looks up the settings handler through the application singleton on every call, so each read
     * sees the handler that is current at that moment.
     */
    public static MPSettingsHandler settings() {
        return MPApplication.getInstance().dataManager.getSettingsHandler();
    }
}
