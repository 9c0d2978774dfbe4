/*
 * Singleton that keeps categories in memory through its base class and writes changes to the
 * database. newObject, updateObject and the deleteObject overloads queue MPCategory's database
 * runnable on the executor with a completion that refetches and, once that fetch finishes, pushes
 * a Create, Update or Delete event; the batch updates queue runnables only. fetchData also runs at
 * construction and on every logic observer notification. The budget methods fill MPBudgetInfo
 * trees: plan sums come from planItemLogic, fact sums from batched queries, and both are converted
 * between currencies. requestCategory builds an OR condition over category keys for SQL text.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

@Singleton
public class MPCategoryLogic extends MPCategoryLogicBaseKotlin
{
    Context applicationContext;

    private final IExecutor executor;
    private final MPDataManager dataManager;
    private final MPCurrencyLogic currencyLogic;
    private final IEventEmitter eventEmitter;
    /**
     * Built from the factory with categoryInteractor; used here for plan item deletion and for
     * plan and fact sums.
     */
    public final MPPlanItemLogic planItemLogic;

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicCategory;
    }

    /*
        Lifecycle
     */

    @Inject
    public MPCategoryLogic(
            Context applicationContext,
            MPDataManager dataManager,
            ILogger logger,
            IExecutor executor,
            IMPObserverConnector connector,
            MPCurrencyLogic currencyLogic,
            MPCategory.Factory categoryFactory,
            MPPlanItemLogic.Factory planItemFactory,
            IEventEmitter eventEmitter,
            CategoryInteractor categoryInteractor
    )
    {
        super(logger, dataManager, categoryFactory);
        this.applicationContext = applicationContext;
        this.executor = executor;
        this.dataManager = dataManager;
        this.currencyLogic = currencyLogic;
        this.planItemLogic = planItemFactory.create(categoryInteractor);
        this.eventEmitter = eventEmitter;

        // Any notification from the connector triggers a full fetchData; the direct call after it
        // loads the data once at construction.
        connector.addLogicObserver((Observable observable, Object o) -> {
            this.fetchData();
        });
        this.fetchData();
    }

    /*
        Database Layer
     */

    @Override
    public void newObject(MPCategory object)
    {
        super.newObject(object);
        // The commit runs first, and the completion then refetches and pushes the Create event
        // only after that fetch completes; the completion reports false from isRunInBackground.
        executor.execute(object.commit(), true, new MPRunnableBase() {
            @Override
            public void run()
            {
                fetchData().invokeOnCompletion((throwable) -> {
                    eventEmitter.pushEvent(new MPCategoryDatabaseLayer.Event.Create(object));
                    return Unit.INSTANCE;
                });
            }

            @Override
            protected boolean isRunInBackground() {
                return false;
            }
        });
    }

    @Override
    public void updateObject(MPCategory object)
    {
        super.updateObject(object);
        // Same sequence as newObject, with update() and an Update event.
        executor.execute(object.update(), true, new MPRunnableBase() {
            @Override
            public void run()
            {
                fetchData().invokeOnCompletion((throwable) -> {
                    eventEmitter.pushEvent(new MPCategoryDatabaseLayer.Event.Update(object));
                    return Unit.INSTANCE;
                });
            }

            @Override
            protected boolean isRunInBackground() {
                return false;
            }
        });
    }

    @Override
    public void updateObjects(List<MPCategory> categories)
    {
        super.updateObjects(categories);

        // All update runnables go to the executor as one list, and no refetch or event follows.
        List<MPDatabaseRunnable> runnables = new ArrayList<>();
        for(MPCategory category: categories) {
            runnables.add(category.update());
        }
        executor.execute(runnables,true);
    }

    public void updateObjectsWithoutNotification(List<MPCategory> categories)
    {
        // Identical to updateObjects except that false is passed to executor.execute.
        super.updateObjects(categories);

        List<MPDatabaseRunnable> runnables = new ArrayList<>();
        for(MPCategory category: categories) {
            runnables.add(category.update());
        }
        executor.execute(runnables,false);
    }

    public void deleteObject(MPCategory object, boolean sendNotification)
    {
        // getParentPrimaryKey must not be null; an empty key means a top-level category, otherwise
        // the object is first removed from its cached parent's subcategories list.
        if(!object.getParentPrimaryKey().isEmpty()) {
            MPCategory categoryForChange = super.getObject(object.getParentPrimaryKey());
            if(categoryForChange != null) {
                categoryForChange.subcategories.remove(object);
            }
        }

        // Plan items for the category and each direct subcategory are deleted right here, before
        // the delete runnable is queued.
        planItemLogic.deleteAllPlanItemsForCategory(dataManager.getDatabase(), object.toDomainCategory());
        for(MPCategory subCategory: object.subcategories) {
            planItemLogic.deleteAllPlanItemsForCategory(dataManager.getDatabase(), subCategory.toDomainCategory());
        }

        executor.execute(object.delete(), sendNotification, new MPRunnableBase() {
            @Override
            public void run()
            {
                fetchData().invokeOnCompletion((throwable) -> {
                    // The Delete event carries only the primary key.
                    eventEmitter.pushEvent(new MPCategoryDatabaseLayer.Event.Delete(object.primaryKey));
                    return Unit.INSTANCE;
                });
            }

            @Override
            protected boolean isRunInBackground() {
                return false;
            }
        });
    }

    @Override
    public void deleteObject(MPCategory object)
    {
        // The base class deletion runs first, then the two-argument overload with notification on.
        super.deleteObject(object);
        deleteObject(object, true);
    }

    
    public void hasTransactions(String primaryKey, MPRunnable<Boolean> runnable)
    {
        MPCategory category = this.getObject(primaryKey);
        // A null from getObject fails the instanceof test, so nothing is queued and runnable never
        // runs; otherwise the same runnable receives the result and runs as the completion, so it
        // can read runnable.result there.
        if (category instanceof MPCategory) {
            executor.execute(category.hasTransactions(runnable), true, runnable);
        }
    }

    public List<MPCategory> getArrayForWidget(int widgetId, MPTransactionFetcher fetcher)
    {
        List<MPTransaction> allTransactions = fetcher.fetchTransactionsForWidget(this.dataManager.getDatabase(), widgetId);
        HashMap<String, Integer> countsHashMap = new HashMap<>();

        /* Fill count hashmap */

        for(MPTransaction transaction: allTransactions)
        {
            for(MPSplitTransaction splitTransaction: transaction.getSplitTransactions())
            {
                // The first split for a key stores 0, so each value is one less than that key's
                // split count, and three splits give 2; the uniform offset leaves the ranking
                // unchanged.
                if (countsHashMap.containsKey(splitTransaction.categoryPrimaryKey)){
                    int oldCount = countsHashMap.get(splitTransaction.categoryPrimaryKey);
                    countsHashMap.put(splitTransaction.categoryPrimaryKey, oldCount + 1);
                }else{
                    countsHashMap.put(splitTransaction.categoryPrimaryKey, 0);
                }
            }
        }

        /* Order hashmap by values */

        Map<String, Integer> sortedHashMap = MPUtils.sortHashMapByValues(countsHashMap);

        /* Create array of Categories */

        List<String> categoryPrimaryKeys  = new ArrayList<>(sortedHashMap.keySet());
        // Categories follow the key order of the sorted map, each looked up with getObject.
        List<MPCategory> categories = new ArrayList<>();

        for(String categoryPrimaryKey: categoryPrimaryKeys)
        {
            categories.add(this.getObject(categoryPrimaryKey));
        }

        return categories;
    }

    /**
     * With subcategories only they are checked, stopping at the first one in use, and the parent's
     * own splits are ignored; a category without subcategories checks itself.
     */
    public boolean checkForUseInTransactionsWithSubCategory(MPCategory category, SQLiteDatabase database)
    {
        boolean result = false;

        if (category.subcategories.size() > 0)
        {
            for(MPCategory subCategory: category.subcategories)
            {
                result = this.checkForUseInTransactionsWithoutDeleted(subCategory, database);
                if (result == true)
                    break;
            }
        }
        else
        {
            result = this.checkForUseInTransactionsWithoutDeleted(category, database);
        }

        return result;
    }

    public boolean checkForUseInTransactionsWithoutDeleted(MPCategory category, SQLiteDatabase database)
    {
        /* Checks whether the category is used by a transaction that is not deleted */
        String sql = "SELECT * FROM `splitTransaction` WHERE `splitTransaction`.`categoryPrimarykey` = ?" +
                " AND EXISTS(SELECT `transactions`.`primaryKey`" +
                "FROM `transactions` WHERE `transactions`.`primarykey` = `splitTransaction`.`transactionsPrimarykey` AND `transactions`.`isDeleted` = 0) LIMIT 1";

        // SQLite matches column names without regard to case, so categoryPrimarykey refers to the
        // same column that the other queries name categoryPrimaryKey; moveToFirst is true when a
        // row exists.
        Cursor cursor = database.rawQuery(sql, new String[]{category.primaryKey});
        boolean result = cursor.moveToFirst();
        cursor.close();

        return result;
    }
    
    /*
        Calculations
    */
    
    void fillPlanForItem(SQLiteDatabase database, MPBudgetInfo info, Date beginDate, Date endDate)
    {
        // Clears the plan, then adds each plan item for the category's key and flow type in the
        // period; each item's period sum is converted from the item's currency into info.currency
        // and added, so items of 100 and 50 in the same currency give planSum 150.
        info.clearPlan();
        List<MPPlanItem> planItems = this.planItemLogic.planItemsForCategory(info.category.primaryKey, info.category.getFlowType(), beginDate, endDate, true, database);
        for(MPPlanItem item: planItems)
        {
            MPCurrency curr = this.currencyLogic.getObject(item.currencyKey);
            info.planItems.add(item);
            info.planSum += info.currency.convertSum(item.sumForPeriodFrom(beginDate, endDate), curr);
        }
    }

    void fillPlan(SQLiteDatabase database, MPBudgetInfo info, Date beginDate, Date endDate)
    {
        // The parent's own items come first; each sub-item is then filled, its planSum converted
        // into the parent's currency and added, and its items appended, so a parent with 20 of its
        // own and subs of 30 and 70 in one currency ends at 120. Sub-items of sub-items are not
        // filled, and the guard reads the category's subcategories while the loop walks
        // info.subItems.
        this.fillPlanForItem(database, info, beginDate, endDate);
        if (!info.category.getSubcategories().isEmpty())
        {
            for (MPBudgetInfo subInfo: info.subItems)
            {
                this.fillPlanForItem(database, subInfo, beginDate, endDate);
                double preconvertedSum = subInfo.planSum;
                info.planSum += info.currency.convertSum(preconvertedSum, subInfo.currency);
                if (!subInfo.planItems.isEmpty())
                {
                   info.planItems.addAll(subInfo.planItems);
                }
            }
        }
    }

    void fillFact(MPContext context, MPBudgetInfo info, Date beginDate, Date endDate)
    {
        List<MPBudgetInfo> array = new ArrayList<>();
        // Wraps the single info in a list so it goes through the batched path of fillFacts.
        array.add(info);

        this.fillFacts(context, array, beginDate, endDate);
    }

    void fillFacts(MPContext context, List<MPBudgetInfo> budgetInfos, Date beginDate, Date endDate)
    {
        List<MPCategory> categories = new ArrayList<>();
        for(MPBudgetInfo budgetInfo: budgetInfos)
        {
            // Categories are taken from the cache by key, so the sums below use the cached
            // subcategories rather than those on budgetInfo.category.
            categories.add(getObject(budgetInfo.category.primaryKey));
        }

        // One batched query gives a sum per key, and a key absent from the map counts as 0; these
        // sums are treated as amounts in the default currency.
        Map<String, Double> factSumForCategories = getFactSumForCategories(context.database, categories, beginDate, endDate);
        MPCurrency defaultCurrency = this.currencyLogic.getDefaultCurrency();

        for(MPBudgetInfo budgetInfo: budgetInfos)
        {
            double totalSum = 0.0;

            if (!budgetInfo.category.getSubcategories().isEmpty())
            {
                // For a parent its own map entry is not used; this second query over the cached
                // parent's subcategories supplies each sub-item's sum, which is converted into the
                // sub-item's currency for subItem.factSum and then into the parent's currency
                // before it is added to the total.
                Map<String, Double> factSumForSubCategories = getFactSumForCategories(context.database, getObject(budgetInfo.category.primaryKey).subcategories, beginDate, endDate);

                for (MPBudgetInfo subItem : budgetInfo.subItems)
                {
                    double itemTotalFlow = 0.0;

                    if (factSumForSubCategories.containsKey(subItem.category.primaryKey))
                        itemTotalFlow = factSumForSubCategories.get(subItem.category.primaryKey);

                    if (subItem.currency != null && !defaultCurrency.primaryKey.equals(subItem.currency.primaryKey))
                        itemTotalFlow = subItem.currency.convertSum(itemTotalFlow, defaultCurrency);

                    subItem.factSum = itemTotalFlow;

                    if (budgetInfo.currency != null && subItem.currency != null  && !budgetInfo.currency.primaryKey.equals(subItem.currency.primaryKey))
                        itemTotalFlow = budgetInfo.currency.convertSum(itemTotalFlow, subItem.currency);

                    totalSum += itemTotalFlow;
                }
                budgetInfo.factSum = totalSum;
            }
            else
            {
                if (factSumForCategories.containsKey(budgetInfo.category.primaryKey))
                    totalSum = factSumForCategories.get(budgetInfo.category.primaryKey);

                // For a category without subcategories the sum is converted from the default
                // currency into the info's currency when they differ; a null currency leaves it
                // unchanged.
                if (budgetInfo.currency != null && !budgetInfo.currency.primaryKey.equals(defaultCurrency.primaryKey))
                    totalSum = budgetInfo.currency.convertSum(totalSum, defaultCurrency);

                budgetInfo.factSum = totalSum;
            }
        }
    }

    /**
     * Just one item, not recursive
     */
    void fillSubItemFact(MPContext context, MPBudgetInfo info, Date beginDate, Date endDate)
    {
        // Unlike fillFacts, the sum comes from planItemLogic for this one category and uses
        // info.currency.rate, so info.currency must not be null.
        com.jaltenia.moneyproandroid.domain.model.MPCategory[] arrays = {info.category};
        info.clearFact();
        info.factSum = this.planItemLogic.factSumForCategoryArray(arrays, new MPDate(beginDate), new MPDate(endDate), info.currency.rate, MPBudgetInfo.BudgetContentTypeCategory, context.database);
    }

    /**
     * Returns a condition such as col = 'P' OR col = 'A': each category adds its own key, and a
     * parent also adds its non-deleted direct subcategories, so P with a live child A and a
     * deleted child B gives that text. A deleted parent still adds its own key, and an empty array
     * gives an empty string.
     */
    String requestCategory(MPCategory[] categories, String tableColumnName)
    {
        List<String> primaryKeys = new ArrayList<>();
        for(MPCategory category: categories)
        {
            if(category.subcategories.isEmpty()) {
                primaryKeys.add(category.primaryKey);
            }
            else {
                primaryKeys.add(category.primaryKey);
                for(MPCategory subcategory: category.subcategories) {
                    if(subcategory.isDeleted() == false) {
                        primaryKeys.add(subcategory.primaryKey);
                    }
                }
            }
        }

        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < primaryKeys.size(); i++)
        {
            // Escape single quotes so keys can't break out of the SQL literal
            String escapedKey = String.valueOf(primaryKeys.get(i)).replace("'", "''");
            // Locale.US keeps the String.format output independent of the device locale.
            builder.append(String.format(Locale.US, "%s = '%s'", tableColumnName, escapedKey));
            if (i < primaryKeys.size() - 1)
            {
                builder.append(" OR ");
            }
        }

        return builder.toString();
    }
}
