package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.IntDef;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import sync.logic.MPSyncItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MPCategory extends MPCategoryDatabaseLayer
{
    /**
     * Values allowed by the MPCategoryFlowType IntDef at the end of the class.
     */
    public static final int FlowTypeBoth = 0x00;
    public static final int FlowTypeIn = 0x01;
    public static final int FlowTypeOut = 0x02;
    
    /* Runtime */

    public List<MPCategory> subcategories = new ArrayList<MPCategory>();
    
    /**
     * Per-period cache appended by budgetInfoFrom; nothing in this class removes entries.
     */
    public List<MPBudgetInfo> budgetInfoArray = new ArrayList<MPBudgetInfo>();
    
    /**
     * Read by currentBudgetProgressValue and set outside this class.
     */
    public double currentBudgetFactSum = 0.0;
    public double currentBudgetPlanSum = 0.0;

    public boolean forUncategorized = false;
    private final transient MPBudgetInfo.Factory factoryBudgetInfo;

    /* Lifecycle */

    private MPCategory(ILogger logger, MPBudgetInfo.Factory factoryBudgetInfo) {
        super(logger);
        this.factoryBudgetInfo = factoryBudgetInfo;
    }

    private MPCategory(
            String primaryKey,
            int nameResourceId,
            String parentCategoryPrimaryKey,
            int planType,
            int flowType,
            String iconResourceName,
            String currencyPrimaryKey,
            Context applicationContext,
            ILogger logger,
            MPBudgetInfo.Factory factoryBudgetInfo)
    {
        // The name is resolved from the string resource once, at construction, so the stored name
        // is the text for the locale active at that moment.
        super(
                primaryKey,
                applicationContext.getString(nameResourceId),
                parentCategoryPrimaryKey,
                planType,
                flowType,
                iconResourceName,
                currencyPrimaryKey,
                logger
        );
        this.factoryBudgetInfo = factoryBudgetInfo;
    }

    private MPCategory(String primaryKey, ILogger logger, MPBudgetInfo.Factory factoryBudgetInfo)
    {
        super(primaryKey, logger);
        this.factoryBudgetInfo = factoryBudgetInfo;
    }

    @Override
    public IMPObject newObject() {
        return new MPCategory(logger, factoryBudgetInfo);
    }

    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String forPrimaryKey, IMPObject.DependenciesInfo dependenciesInfo, ILogger logger)
    {
        String sql = "SELECT * FROM category WHERE primaryKey = ?";

        Cursor cursor = context.database.rawQuery(sql, new String[]{forPrimaryKey});

        cursor.moveToFirst();

        MPCategory category = null;
        // With no matching row the loop never runs and null is returned; with several rows the
        // last one read wins.
        while (!cursor.isAfterLast())
        {
            category = new MPCategory(forPrimaryKey, logger, factoryBudgetInfo);
            category.setContentValues(cursor, logger);

            cursor.moveToNext();
        }

        cursor.close();

        return category;
    }

    @Override
    public void replace(MPSyncContext context, String originalPrimaryKey, int storeId, int syncSource, IMPObject.ReplacementInfo replacementInfo) throws MPInternalException
    {
        // replacementInfo must be a CategoryReplacementInfo, or this cast throws
        // ClassCastException.
        CategoryReplacementInfo categoryReplacementInfo = (CategoryReplacementInfo)replacementInfo;

        // 3 = permanently deleted
        if (storeId == 3)
        {
            // The row and its plan items are removed by this object's primaryKey, not by
            // originalPrimaryKey.
            String where = "primaryKey = ?";

            String[] whereArgs = new String[]{ primaryKey };

            int result = context.database.delete(Entry.TABLE_NAME, where, whereArgs);
            log("Permanent delete category - " + primaryKey + " result = " + result);

            categoryReplacementInfo.planItemLogic.deleteAllPlanItemsForCategory(context.database, toDomainCategory());

            return;
        }

        String sql = "SELECT primaryKey FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?";
        Cursor cursor = context.database.rawQuery(sql, new String[]{ primaryKey });

        // A row with this key leads to update, and no row leads to commit; both run through
        // runWithoutSync on the sync context.
        boolean result = cursor.moveToFirst();
        cursor.close();

        if (result)
            context.runWithoutSync(this.update()); //Already exist. Need update just sync fields
        else
            context.runWithoutSync(this.commit());
    }

    public static class Events {
        public static String Update = "Category.Update";
    }

    public static class Entry {
        public static final String TABLE_NAME = "category";
    }

    /**
     * Flags this category and each direct subcategory as deleted in memory right away, and gathers
     * keys and objects into two lists with matching indexes, this category at index 0; the
     * returned runnable does the database work later.
     */
    public MPGuideObject.DeleteRunnable delete()
    {
        log("delete " + primaryKey);

        setDeleted(true);

        List<String> subCategoryPrimaryKeys = new ArrayList<>();
        List<MPCategory> subCategoryObjects = new ArrayList<>();
        subCategoryPrimaryKeys.add(primaryKey);
        subCategoryObjects.add(this);
        for(MPCategory category: subcategories) {
            category.setDeleted(true);
            subCategoryPrimaryKeys.add(category.primaryKey);
            subCategoryObjects.add(category);
        }

        return new MPGuideObject.DeleteRunnable()
        {
            @Override
            public void run()
            {
                for(int i = 0; i < subCategoryPrimaryKeys.size(); i++)
                {
                    String primaryKey = subCategoryPrimaryKeys.get(i);
                    MPCategory categoryToDelete = subCategoryObjects.get(i);
                    // Categories still referenced by transactions are only marked as deleted
                    if (checkForUseInTransactions(database, primaryKey))
                    {
                        // checkForUseInTransactions counts deleted transactions too, so a category
                        // referenced only by a deleted transaction still takes this branch and
                        // keeps its row with isDeleted = 1, sending an edit sync action.
                        String sql = "UPDATE " + Entry.TABLE_NAME + " SET isDeleted = 1 WHERE primaryKey = ?";
                        database.execSQL(sql, new Object[]{primaryKey});

                        syncHelper.commitSyncAction(this, categoryToDelete, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update));
                    }
                    else
                    {
                        String where = "primaryKey = ?";
                        String[] whereArgs = new String[]{primaryKey};

                        // Reached only when no split references the key, so the row is removed and
                        // a delete sync action is sent instead of an edit.
                        int result = database.delete(Entry.TABLE_NAME, where, whereArgs);
                        log("Delete " + primaryKey + " result = " + result);

                        syncHelper.commitSyncAction(this, categoryToDelete, MPSyncItem.SyncActionDelete, new MPDataManagerEvent(Events.Update));
                    }
                }
            }
        };
    }

    public MPDatabaseRunnable hasTransactions(MPRunnable<Boolean> runnable) {

        // Keys are captured when this is called, so subcategories added afterwards are not checked
        // by the runnable.
        String primaryKey = this.primaryKey;
        List<String> objectIDs = new ArrayList<>();
        objectIDs.add(primaryKey);
        for(MPCategory category: subcategories) {
            objectIDs.add(category.primaryKey);
        }

        return new MPGuideObject.FetchRunnable() {
            @Override
            public void run() {
                // The result starts false on each run and becomes true at the first key with a
                // split whose transaction has isDeleted = 0, which ends the loop; unlike
                // checkForUseInTransactions, deleted transactions do not count.
                runnable.result = new Boolean(false);

                for(String primaryKey: objectIDs)
                {
                    String[] whereArgs = new String[]{primaryKey};
                    String sql = "SELECT * FROM splitTransaction " +
                            "WHERE splitTransaction.categoryPrimaryKey = ? " +
                            "AND EXISTS(" +
                            "SELECT transactions.primaryKey" +
                            " FROM transactions" +
                            " WHERE transactions.primaryKey = splitTransaction.transactionsPrimaryKey" +
                            " AND `transactions`.`isDeleted` = 0) LIMIT 1";

                    Cursor cursor = database.rawQuery(sql, whereArgs);
                    // With LIMIT 1 the count is 0 or 1.
                    int count = cursor.getCount();
                    if(count > 0)
                    {
                        runnable.result = new Boolean(true);
                        cursor.close();
                        break;
                    }
                    cursor.close();
                }
                log("HasTransactions result " + runnable.result);
            }
        };
    }
    
    /* Calculations */
    
    public MPBudgetInfo budgetInfoFrom(Date beginDate, Date endDate, boolean isIncludeRollover)
    {
        // Reuses a cached info whose begin time equals beginDate and whose end matches, where a
        // null end on either side matches any end: a cached entry with begin 1000 and end null
        // answers a request for 1000 to 5000. Otherwise a new info gets these dates, its subItems
        // are built by calling this method on each subcategory, which caches them there too, and
        // it is appended. beginDate must not be null.
        MPBudgetInfo resultInfo = null;
        for(MPBudgetInfo info: budgetInfoArray)
        {
            if (info.beginDate.getTime() == beginDate.getTime() && (info.endDate == null || endDate == null || info.endDate.getTime() == endDate.getTime()))
            {
                resultInfo = info;
                break;
            }
        }

        if (resultInfo == null)
        {
            resultInfo = factoryBudgetInfo.create(toDomainCategory());

            resultInfo.beginDate = beginDate;
            resultInfo.endDate = endDate;
            for(MPCategory subCategory : subcategories) {
                MPBudgetInfo subInfo = subCategory.budgetInfoFrom(beginDate, endDate, isIncludeRollover);
                resultInfo.subItems.add(subInfo);
            }

            budgetInfoArray.add(resultInfo);
        }

        return resultInfo;
    }

    public double currentBudgetProgressValue(){

        // Fact divided by plan when plan is positive, so fact 50 and plan 200 give 0.25; with plan
        // at or below 0, any positive fact gives 2, and otherwise the result is 0.
        if (currentBudgetPlanSum  > 0){
            return currentBudgetFactSum / currentBudgetPlanSum;
        } else if(currentBudgetFactSum > 0){
            return 2;
        }

        return 0;
    }

    private boolean checkForUseInTransactions(SQLiteDatabase db, String primaryKey)
    {
        // True when any split references the key and its transaction row exists, whatever that
        // transaction's isDeleted value.
        String[] whereArgs = new String[]{primaryKey};
        String sql = "SELECT * FROM splitTransaction " +
                "WHERE splitTransaction.categoryPrimaryKey = ? " +
                "AND EXISTS(" +
                "SELECT transactions.primaryKey" +
                " FROM transactions" +
                " WHERE transactions.primaryKey = splitTransaction.transactionsPrimaryKey) LIMIT 1";

        Cursor cursor = db.rawQuery(sql, whereArgs);
        int count = cursor.getCount();
        cursor.close();

        return count > 0;
    }
    
    /* Utilities */
    
    public boolean canBeUsed()
    {
        // True only for categories without subcategories.
        return this.subcategories.size() == 0;
    }

    /**
     * True when this category or any direct subcategory has rollover set; the loop walks a copy of
     * the list and stops at the first match.
     */
    public boolean rolloverWithSubItem() {

        boolean rollover = this.getRollover();
        if (!rollover){

            for(MPCategory subCategory : new ArrayList<>(this.subcategories)){
                rollover = subCategory.getRollover();
                if (rollover){
                    break;
                }
            }
        }

        return rollover;
    }

    /**
     * A newer domain.model.MPCategory with this category's row fields (no subcategories), for the
     * plan item and budget info code that takes that type.
     */
    public com.jaltenia.moneyproandroid.domain.model.MPCategory toDomainCategory()
    {
        // Each call builds a new detached object from the current getter values, so later changes
        // to this category do not reach it; the runtime forUncategorized flag is carried over as
        // well.
        com.jaltenia.moneyproandroid.domain.model.MPCategory category = new com.jaltenia.moneyproandroid.domain.model.MPCategory(primaryKey, logger, factoryBudgetInfo);
        category.setName(getName());
        category.setImageName(getImageName());
        category.setFlowType(getFlowType());
        category.setIndexNumber(getIndexNumber());
        category.setDefaultCashFlowPrimaryKey(getDefaultCashFlowPrimaryKey());
        category.setParentPrimaryKey(getParentPrimaryKey());
        category.setDescription(getDescription());
        category.setHidden(isHidden());
        category.setCurrencyKey(getCurrencyKey());
        category.setDeleted(isDeleted());
        category.setRollover(getRollover());
        category.setForUncategorized(forUncategorized);
        return category;
    }

    /**
     * Carries the plan item logic that replace uses when a sync record marks the category as
     * permanently deleted.
     */
    public static class CategoryReplacementInfo extends IMPObject.ReplacementInfo
    {
        final MPPlanItemLogic planItemLogic;

        public CategoryReplacementInfo(MPPlanItemLogic planItemLogic)
        {
            this.planItemLogic = planItemLogic;
        }
    }

    /**
     * Injected factory whose create overloads build empty, key-only or resource-named categories,
     * all with its logger and MPBudgetInfo.Factory.
     */
    public static class Factory
    {
        private final Context applicationContext;
        private final ILogger logger;
        private final IDefaultCurrencyProvider defaultCurrencyProvider;
        private final MPBudgetInfo.Factory factoryBudgetInfo;

        @Inject
        public Factory(Context applicationContext, ILogger logger, IDefaultCurrencyProvider defaultCurrencyProvider, MPBudgetInfo.Factory factoryBudgetInfo)
        {
            this.applicationContext = applicationContext;
            this.logger = logger;
            this.defaultCurrencyProvider = defaultCurrencyProvider;
            this.factoryBudgetInfo = factoryBudgetInfo;
        }

        public MPCategory create()
        {
            return new MPCategory(logger, factoryBudgetInfo);
        }

        public MPCategory create(String primaryKey)
        {
            return new MPCategory(primaryKey, logger, factoryBudgetInfo);
        }

        public MPCategory create(
                String primaryKey,
                int nameResourceId,
                String parentCategoryPrimaryKey,
                int planType,
                int flowType,
                String iconResourceName
        )
        {
            // Passes the default currency symbol from defaultCurrencyProvider as the currency key,
            // and lets the constructor turn nameResourceId into text.
            return new MPCategory(
                    primaryKey,
                    nameResourceId,
                    parentCategoryPrimaryKey,
                    planType,
                    flowType,
                    iconResourceName,
                    defaultCurrencyProvider.getDefaultCurrencySymbol(),
                    applicationContext,
                    logger,
                    factoryBudgetInfo
            );
        }
    }

    /* Constants */

    @IntDef({FlowTypeBoth, FlowTypeIn, FlowTypeOut})
    public @interface MPCategoryFlowType {}
}
