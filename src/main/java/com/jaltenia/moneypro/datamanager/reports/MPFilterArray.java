/*
 * Builds the rows of a report filter picker as MPFilter lists, marking each row as selected from
 * values stored in the settings handler. getList switches on a filter type code. It builds balance
 * lists for the three chart reports, fixed option sets for cleared state, transaction type,
 * grouping and export format, and class type or payee lists from their logic singletons. Code 3 is
 * passed on to getListForCatType, which builds a two-level category tree. Both methods assign a
 * new list to the shared array field and return it, so each call replaces the list a previous call
 * left there. With no settings handler, stored values count as empty or zero.
 */
package com.jaltenia.moneypro.datamanager.reports;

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

public class MPFilterArray {

    /**
     * Holds the list built by the most recent call; both builders put a fresh list here and return
     * that same object.
     */
    ArrayList<MPFilter> array;

    /**
     * Fetched again on every use from the application's data manager; a null result is what the
     * builders treat as having no stored settings.
     */
    public MPSettingsHandler Settings() {
        return MPApplication.getInstance().dataManager.getSettingsHandler();
    }

    /**
     * Codes outside 0 to 9 fall to the default branch and return an empty list.
     */
    public ArrayList<MPFilter> getList(int filterType) {
        array = new ArrayList<MPFilter>();
        List<MPBalance> bTmp = new ArrayList<MPBalance>();
        List<MPBalance> balances = new ArrayList<MPBalance>();
        // Stored selected keys; in the balance, class type and payee cases an empty list means
        // every row is selected.
        List<Object> navItemIds = new ArrayList<>();
        MPFilter f;

        boolean isEmpty = Settings() == null;

        switch (filterType) {
            case 0: //report - cash flow
                // Moves type 0 balances to the front and keeps type 1 after them, dropping every
                // other type; for types [1, 0, 2, 0] the result is the two type 0 balances in
                // their original order, then the type 1 balance.
                bTmp.addAll(MPBalanceLogic.getInstance().balances);
                Iterator<MPBalance> iter1 = bTmp.iterator();
                while (iter1.hasNext()) {
                    MPBalance balance = iter1.next();
                    if (balance.balanceType == 0) {
                        balances.add(balance);
                        iter1.remove();
                    } else if (balance.balanceType != 1) {
                        iter1.remove();
                    }
                }
                // bTmp now holds only the type 1 balances, so they are appended after the type 0
                // ones.
                balances.addAll(bTmp);
                bTmp.clear();

                if(!isEmpty){
                    navItemIds = new ArrayList<>(Arrays.asList(Settings().reportsCashFlow()));
                }
                // The All row has a null key and level 0, and it is selected only when no keys are
                // stored.
                f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, navItemIds.size() == 0, false, false, false);
                array.add(f);

                for (MPBalance b : balances) {
                    // contains compares with equals, so a stored key matches only when its boxed
                    // type and value both equal the balance key.
                    f = new MPFilter(b.primaryKey, 1, b.name, b.imageName, navItemIds.contains(b.primaryKey) || navItemIds.size() == 0 , false, false, b.isHidden);
                    array.add(f);
                }

                break;
            case 1: //report - bar chart
                List<MPBalance> savings = new ArrayList<MPBalance>();
                List<MPBalance> current = new ArrayList<MPBalance>();
                List<MPBalance> credit = new ArrayList<MPBalance>();
                List<MPBalance> other = new ArrayList<MPBalance>();
                // Regroups the balances by type in the order 0, 1, 2, 3; a balance of any other
                // type goes into no bucket and is dropped.
                balances.addAll(MPBalanceLogic.getInstance().balances);

                Iterator<MPBalance> iter = balances.iterator();

                while (iter.hasNext()) {
                    MPBalance balInList = iter.next();
                    switch (balInList.balanceType) {
                        case 0:
                            current.add(balInList);
                            break;
                        case 1:
                            savings.add(balInList);
                            break;
                        case 2:
                            credit.add(balInList);
                            break;
                        case 3:
                            other.add(balInList);
                            break;
                    }
                    // Every element is removed here, so balances is already empty before the clear
                    // below, and the buckets then refill it.
                    iter.remove();
                }
                balances.clear();
                balances.addAll(current);
                balances.addAll(savings);
                balances.addAll(credit);
                balances.addAll(other);

                if(!isEmpty){
                    navItemIds = new ArrayList<>(Arrays.asList(Settings().reportBarChartCashFlow()));
                }
                f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, navItemIds.size() == 0, false, false, false);
                array.add(f);

                for (MPBalance b : balances) {
                    f = new MPFilter(b.primaryKey, 1, b.name, b.imageName, navItemIds.contains(b.primaryKey) || navItemIds.size() == 0 , false, false, b.isHidden);
                    array.add(f);
                }

                break;
	        // Uses the same ordering as the cash flow case, but takes the selection from the line
	        // chart setting.
	        case 2: //report - line chart
		        bTmp.addAll(MPBalanceLogic.getInstance().balances);
		        Iterator<MPBalance> itr = bTmp.iterator();
		        while (itr.hasNext()) {
			        MPBalance balance = itr.next();
			        if (balance.balanceType == 0) {
				        balances.add(balance);
				        itr.remove();
			        } else if (balance.balanceType != 1) {
				        itr.remove();
			        }
		        }
		        balances.addAll(bTmp);
		        bTmp.clear();

		        if(!isEmpty){
			        navItemIds = new ArrayList<>(Arrays.asList(Settings().reportLineChartCashFlow()));
		        }
		        f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, navItemIds.size() == 0, false, false, false);
		        array.add(f);

		        for (MPBalance b : balances) {
			        f = new MPFilter(b.primaryKey, 1, b.name, b.imageName, navItemIds.contains(b.primaryKey) || navItemIds.size() == 0 , false, false, b.isHidden);
			        array.add(f);
		        }

		        break;

            case 3: //report - category (outcome)
                // Always builds the outcome category tree.
                return getListForCatType(2);

            case 4: //cleared type
                // A single choice keyed 0, 1 or 2: the stored value selects exactly one row, so
                // with no settings the default 0 selects All, and a stored value outside 0 to 2
                // selects none.
                int isClearedType = 0;
                if(!isEmpty){
                    isClearedType = Settings().reportsClearedType();
                }
                f = new  MPFilter(0,1, R.string.FiltrTypeAllTitle, null, isClearedType == 0, false, false, false);
                array.add(f);

                f = new  MPFilter(1,1, R.string.IsClearedCellTitle, null, isClearedType == 1, false, false, false);
                array.add(f);

                f = new  MPFilter(2,1, R.string.ReportTransactionClearedOffName, null, isClearedType == 2, false, false, false);
                array.add(f);
                break;

            case 5: //transaction type
                int[] transactionTypeSetting = new int[]{};
                if(!isEmpty){
                    transactionTypeSetting = Settings().reportsTransactionType();
                }
                // One instance is reused; setting identifier before each name() and image() call
                // gives the label and icon for that type code.
                MPTransactionType trType = new MPTransactionType();
                List<Integer> transactionTypeArray = new ArrayList<>();
                transactionTypeArray.add(0);
                transactionTypeArray.add(1);
                transactionTypeArray.add(2);
                transactionTypeArray.add(3);
                transactionTypeArray.add(4);
                transactionTypeArray.add(5);
                transactionTypeArray.add(6);

                // Every row starts unselected, and the block below marks the selected ones.
                f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, false, false, false, false);
                array.add(f);
                for (int transactionType : transactionTypeArray){
                    trType.identifier = transactionType;
                    f = new MPFilter(transactionType, 1, trType.name(), trType.image(), false, false, false, false);
                    array.add(f);
                }

                if (transactionTypeSetting.length != 0) {
                    for (int type : transactionTypeSetting) {
                        // Starts at 1 to skip the All row, which stays unselected whenever
                        // specific types are stored; a stored value matching none of the codes 0
                        // to 6 changes nothing.
                        for (int i = 1; i < array.size(); i++) {
                            if (array.get(i).primaryKeyInt == type) {
                                array.get(i).isSelected = true;
                            }
                        }
                    }
                } else {
                    // When nothing is stored, every row is selected, All included.
                    for (MPFilter filter : array) {
                        filter.isSelected = true;
                    }
                }
                break;

            case 6: //class type
                // Unlike the balance cases, the items are used in their stored order without being
                // copied or filtered.
                List<MPClassType> types = MPClassTypeLogic.getInstance().items;
                if(!isEmpty){
                    navItemIds = new ArrayList<>(Arrays.asList(Settings().reportsClassType()));
                }
                f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, navItemIds.size() == 0, false, false, false);
                array.add(f);

                for (MPClassType classType : types) {
                    f = new MPFilter(classType.primaryKey, 1, classType.name, null,navItemIds.size() == 0 || navItemIds.contains(classType.primaryKey), false, false, false);
                    array.add(f);
                }
                break;

            case 7: //payee
                List<MPPayee> payees = MPPayeeLogic.getInstance().items;
                if(!isEmpty){
                    navItemIds = new ArrayList<>(Arrays.asList(Settings().reportsPayee()));
                }
                f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, navItemIds.size() == 0, false, false, false);
                array.add(f);

                for (MPPayee payee : payees) {
                    f = new MPFilter(payee.primaryKey, 1, payee.name, null,navItemIds.size() == 0 || navItemIds.contains(payee.primaryKey), false, false, false);
                    array.add(f);
                }
                break;

            case 8: //Groups
                // Keys 0, 2 and 1 belong to the category, class and payee rows, shown in that
                // order; with settings present, only the row whose key equals the stored group is
                // selected.
                int currentGroup = 0;
                if(!isEmpty){
                    currentGroup = Settings().reportsGroupBy();
                }

                // without settings every group is selected
                f = new MPFilter(0, 0, R.string.CategoryTypeName, null, isEmpty || currentGroup == 0, false, false, false);
                array.add(f);

                f = new MPFilter(2, 0, R.string.ClassTypeName, null, isEmpty || currentGroup == 2, false, false, false);
                array.add(f);

                f = new MPFilter(1, 0, R.string.PayeeTitle, null, isEmpty || currentGroup == 1, false, false, false);
                array.add(f);
                break;

            case 9: //export format
                // Stored value 0 selects PDF and 1 selects CSV; both rows have null keys, so they
                // differ only by position and title.
                int isPDFFormat = 0;
                if(!isEmpty){
                    isPDFFormat = Settings().reportsExportType();
                }
                f = new  MPFilter(null,0,"PDF", null, isPDFFormat == 0, false, false, false);
                array.add(f);

                f = new  MPFilter(null,0,"CSV", null, isPDFFormat == 1, false, false, false);
                array.add(f);
                break;
            default:
                break;
        }

        return array;
    }

    /**
     * Any catType other than 2 gives income categories, and the stored keys come from the same
     * category setting in both cases.
     */
    public ArrayList<MPFilter> getListForCatType(int catType){
        array = new ArrayList<MPFilter>();
        // A missing handler leaves navItemIds empty, which selects every row below.
        boolean isEmpty = Settings() == null;

        List<MPCategory> navItems;
        List<Object> navItemIds = new ArrayList<>();

        if (catType == 2) {
            navItems = MPCategoryLogic.getInstance().outcome;
        } else {
            navItems = MPCategoryLogic.getInstance().income;
        }

        if(!isEmpty){
            navItemIds = new ArrayList<>(Arrays.asList(Settings().reportsCategory()));
        }

        MPFilter f;
        // "All" is selected when nothing is stored or every top-level category is selected
        boolean isAll = true;
        // Only top-level categories are checked, so a stored list holding every parent key still
        // selects All even if some subcategories are missing; an empty category list also leaves
        // All selected.
        for (MPCategory cat : navItems) {
            if (navItemIds.size() != 0 && !navItemIds.contains(cat.primaryKey)) {
                isAll = false;
                break;
            }
        }

        f = new MPFilter(null, 0, R.string.FiltrTypeAllTitle, null, isAll, false, false, false);
        array.add(f);

        // With nothing stored, every parent and subcategory row is selected.
        if (navItemIds.size() == 0) {

            for (MPCategory cat : navItems) {
                f = new MPFilter(cat.primaryKey, 1,cat.name, cat.imageName, true,false, false, false);
                array.add(f);
                for (MPCategory sCat: cat.subсategories){
                    // Subcategory rows use level 2 and set the seventh argument to true, while
                    // parent rows leave it false.
                    f = new MPFilter(sCat.primaryKey, 2, sCat.name, sCat.imageName, true, false, true, false);
                    array.add(f);
                }
            }

        } else {
            for (MPCategory cat : navItems) {
                f = new MPFilter(cat.primaryKey, 1,cat.name, cat.imageName, navItemIds.contains(cat.primaryKey), false, false, false);
                array.add(f);
                for (MPCategory sCat: cat.subсategories){
                    // Each subcategory is selected by its own key, whether or not its parent is
                    // selected.
                    f = new MPFilter(sCat.primaryKey, 2, sCat.name, sCat.imageName, navItemIds.contains(sCat.primaryKey),false, true, false);
                    array.add(f);
                }
            }
        }
        return array;
    }
}
