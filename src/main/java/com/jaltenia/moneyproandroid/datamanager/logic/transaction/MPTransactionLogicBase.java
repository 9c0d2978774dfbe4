/*
 * Business logic for money transactions kept in the SQLite `transactions` table, covering one-off
 * rows and plan rows whose periodicity generates virtual occurrences. Writes are queued on the
 * executor as database runnables, often as an ordered list that deletes old rows and then re-saves
 * the periodicity and the transaction. Outcomes are announced as MPTransaction events through the
 * event emitter, and several edit paths finish with adjustOpenBalanceDateFor. Reads either run at
 * once against dataManager.getDatabase() through the fetcher or raw SQL, or run inside an executor
 * runnable that fills the result of a caller's MPRunnable. The constructor also subscribes to
 * data-manager and event-bus notifications so the transaction-users helper is refreshed when
 * dates, settings or transactions change.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnableBase;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableBase;
import com.jaltenia.moneyproandroid.datamanager.base.MPTask;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDate;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPTimeProfile;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sync.logic.MPAWSUser;
import sync.logic.MPSyncItem;
import sync.logic.auth.IAWSSignInInfoProvider;

public class MPTransactionLogicBase extends MPBaseLogicT<MPTransaction> implements IMPCacheCleaner {

    private static final String CK_GetObjectsByDatePLANTR = "CK_GetObjectsByDate_PLANTR";
    private static final String CK_GetObjectsByDate = "CK_GetObjectsByDate";
    private static final String CK_GetObjectsByBalance = "CK_GetObjectsByBalance";;
    private static final String CK_GetObjectsByCategory = "CK_GetObjectsByCategory";
    private static final String CK_GetObjectsByCategoryPLANTR = "CK_GetObjectsByDate_PLANTR";

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicTransaction;
    }

    /**
     * Handle to one cache entry: free() asks the cleaner to drop the entry for its key, and a null
     * key means there is nothing to free.
     */
    public static class CacheInstance implements Serializable {
        private IMPCacheCleaner cacheCleaner;
        private String key;

        /**
         * With no key, free() on this instance does nothing.
         */
        CacheInstance(IMPCacheCleaner cacheCleaner) {
            this.cacheCleaner = cacheCleaner;
            key = null;
        }

        CacheInstance(String key, IMPCacheCleaner cacheCleaner) {
            this.cacheCleaner = cacheCleaner;
            this.key = key;
        }

        /**
         * Frees the entry this handle currently holds before adopting the other handle's key and
         * cleaner, so the old entry is released rather than leaked.
         */
        public void set(CacheInstance instance) {
            free();

            this.cacheCleaner = instance.cacheCleaner;
            this.key = instance.key;
        }

        public void free() {
            if (null != key) {
                cacheCleaner.freeCache(key);
            }
        }
    }

    /**
     * Keeps the same transactions both as a list and as a map by primary key; if two transactions
     * share a primary key, the map keeps the later one while the list keeps both.
     */
    private static class CacheObject {
        List<MPTransaction> transactions;
        HashMap<String, MPTransaction> transactionHashMap = new HashMap<>();

        String key;

        CacheObject(List<MPTransaction> list, String key) {
            this.key = key;

            this.transactions = list;
            for (MPTransaction t : list) {
                transactionHashMap.put(t.getPrimaryKey(), t);
            }
        }
    }

    private final IEventEmitter eventEmitter;
    private final MPDataManager dataManager;
    protected final IExecutor executor;
    /**
     * Expands plan transactions into virtual occurrences for a date range; used by the date and
     * category queries.
     */
    public final MPTransactionGenerator transactionGenerator;
    private final MPSyncHelper syncHelper;
    private final MPTransactionUsersHelper transactionUsersHelper;
    private final IAWSSignInInfoProvider awsCurrentProvider;
    private final MPClassTypeLogic classTypeLogic;
    private final CategoryInteractor categoryInteractor;
    protected final MPBalanceLogic balanceLogic;
    /**
     * Reads transactions, plan rows and online transactions from a given database.
     */
    public final MPTransactionFetcher transactionFetcher;
    private final MPTransaction.Factory factoryTransaction;

    /**
     * Stores the collaborators, registers two listeners that refresh transaction users, and then
     * calls fetchData, which refreshes them once right away.
     */
    public MPTransactionLogicBase(
            IEventProviderJava eventProvider,
            IEventEmitter eventEmitter,
            ILogger logger,
            MPSyncHelper syncHelper,
            MPDataManager dataManager,
            IExecutor executor,
            MPTransactionGenerator transactionGenerator,
            MPTransactionUsersHelper transactionUsersHelper,
            IAWSSignInInfoProvider awsCurrentProvider,
            MPClassTypeLogic classTypeLogic,
            CategoryInteractor categoryInteractor,
            MPBalanceLogic balanceLogic,
            MPTransactionFetcher transactionFetcher,
            MPTransaction.Factory factoryTransaction
    ) {
        super(logger);

        this.executor = executor;

        this.eventEmitter = eventEmitter;
        this.dataManager = dataManager;
        this.transactionGenerator = transactionGenerator;

        this.syncHelper = syncHelper;
        this.transactionUsersHelper = transactionUsersHelper;

        this.awsCurrentProvider = awsCurrentProvider;
        this.classTypeLogic = classTypeLogic;
        this.categoryInteractor = categoryInteractor;

        this.balanceLogic = balanceLogic;
        this.transactionFetcher = transactionFetcher;
        this.factoryTransaction = factoryTransaction;

        // The cast assumes the observer's payload is an MPDataManagerEvent; a null payload is
        // ignored, and only global updates, date changes and notification-setting changes trigger
        // a refresh.
        dataManager.addLogicObserver((observable, data) -> {
            MPDataManagerEvent event = (MPDataManagerEvent) data;

            if (event != null && (event.isEvent("Global.Update")
                    || event.isEvent(MPDateUtils.Events.DateChanged)
                    || event.isEvent(MPNotificationManager.Events.NotificationSettingsChanged))) {
                transactionUsersHelper.updateTransactionUsers();
            }
        });

        // Refreshes users after auto-registration completes or a transaction update event arrives;
        // other events on this channel are ignored.
        eventProvider.subscribe(MPEventBus.Channel.TransactionsChannel.INSTANCE, event -> {
                    if (event instanceof MPTransactionGenerator.Event.AutoRegisterCompleteEvent
                            || event instanceof MPTransaction.Event.Update) {
                        transactionUsersHelper.updateTransactionUsers();
                    }
                    // The subscriber must return a value, and null is returned because nothing
                    // uses it.
                    return null;
                }
        );

        fetchData();
    }

    /**
     * Returns the signed-in user's id, or an empty string when there is no user or the user has no
     * id, so callers never receive null.
     */
    public String transactionUserID() {
        MPAWSUser user = awsCurrentProvider.getCurrentUser();

        String userId = null;
        if (null != user) {
            userId = user.getUserID();
        }

        if (null == userId) {
            userId = "";
        }

        return userId;
    }

    @Override
    public MPTransaction createObject() {
        return factoryTransaction.create();
    }

    /**
     * Planned and automatic transactions are committed directly together with their periodicity.
     * Every other class type goes through registerTransaction, which forces a once periodicity.
     */
    @Override
    public void newObject(MPTransaction object) {
        super.newObject(object);

        object.setUserId(transactionUserID());

        int transactionClassType = object.getTransactionClassType();
        if (transactionClassType == MPTransactionBase.TransactionClassTypePlanned ||
                transactionClassType == MPTransactionBase.TransactionClassTypeAutomatic) {
            // Loads the periodicity from the database so it can be committed alongside the
            // transaction.
            MPPeriodicity periodicity = object.getPeriodicity(dataManager.getDatabase());

            // The periodicity commit is queued before the transaction commit.
            executor.execute(periodicity.commit(), false, null);
            // The Create event is pushed from this background callback after the commit runs, and
            // it is also pushed immediately below, right after queuing.
            executor.execute(object.commit(), true, new MPRunnableBase() {
                        @Override
                        public void run() {
                            eventEmitter.pushEvent(new MPTransaction.Event.Create(object));
                        }

                        @Override
                        protected boolean isRunInBackground() {
                            return true;
                        }
                    }
            );

            eventEmitter.pushEvent(new MPTransaction.Event.Create(object));
        } else {
            registerTransaction(object);
        }
    }

    /**
     * Transactions are not held as an in-memory list, so this always returns a new empty list.
     * Callers use the date or category queries instead.
     */
    @Override
    public List<MPTransaction> getObjects() {
        return new ArrayList<>();
    }

    /**
     * Opening-balance and balance-change rows are saved as they are and announced with an Update
     * event. Any other type becomes a one-off registered row, or stays an imported one. Both
     * branches end by adjusting the opening-balance date.
     */
    public void registerTransaction(MPTransaction object) {
        object.setUserId(transactionUserID());

        int transactionType = object.getTransactionType();

        if (transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance ||
                transactionType == MPTransactionType.TransactionTypeIdentifierChangeBalance) {
            executor.execute(object.updateOrCommit(), true, new MPRunnableBase() {
                @Override
                public void run() {
                    eventEmitter.pushEvent(new MPTransaction.Event.Update(object));
                }

                @Override
                protected boolean isRunInBackground() {
                    return true;
                }
            });
        } else {
            // A transaction with no stored periodicity gets a default registered-transaction
            // periodicity, so the once type can be set on the next step.
            MPPeriodicity periodicity = object.getPeriodicity(dataManager.getDatabase());
            if (periodicity == null) {
                periodicity = new MPPeriodicity();
                periodicity.setDefaultPeriodicityRegisteredTransaction();
                object.setPeriodicity(periodicity);
            }

            // Forces a single occurrence even if the stored periodicity repeated, so a registered
            // row never generates virtual occurrences.
            periodicity.periodicityType = MPPeriodicity.PeriodicityTypeOnce;
            object.setTransactionClassType(
                    object.getTransactionClassType() == MPTransactionBase.TransactionClassTypeImported
                            ? MPTransactionBase.TransactionClassTypeImported
                            : MPTransactionBase.TransactionClassTypeRegistered
            );

            // The periodicity and the transaction are queued as one ordered list, periodicity
            // first.
            executor.execute(
                    List.of(
                            periodicity.updateOrCommit(),
                            object.updateOrCommit()
                    ),
                    true
            );
        }

        adjustOpenBalanceDateFor(object);
    }

    /**
     * Returns true when the object's origin is detached or when no plan row exists for its plan
     * key. Returns false only when it still belongs to an existing plan.
     */
    public boolean canChangeObjectOrNeedUserAction(MPTransaction object) {
        if (object.hasOrigin() && object.origin.isDetached()) {
            return true;
        }

        MPTransaction generator = getPlanTransaction(object.getPlanPrimaryKey());

        return generator == null;
    }

    @Override
    public void updateObjectFromCopy(MPTransaction existing, MPTransaction copy) {
        // Always throws; edits go through updateObject(copy, createCopy) instead.
        throw new AssertionError("Update from copy is deprecated for TransactionLogic");
    }


    @Override
    public void updateObject(MPTransaction transaction) {
        super.updateObject(transaction);
        // Calls the edit path with createCopy false, so a virtual occurrence updates or splits its
        // plan instead of being detached.
        updateObject(transaction, false);
    }

    /**
     * Branches on the pre-edit state (the origin if present, else the copy). A detached object
     * with a periodicity is rewritten in place. A virtual occurrence with a periodicity is applied
     * to its plan: it is detached when createCopy is true, otherwise the whole plan is rewritten
     * or the plan is split. Everything else is rewritten in place. The virtual branch pushes no
     * events and does not adjust the opening-balance date.
     */
    public void updateObject(MPTransaction copy, boolean createCopy) {
        MPPeriodicity copyPeriodicity = copy.getPeriodicity();

        copy.setUserId(transactionUserID());

        // The origin is the unedited version, and it is the one announced in UnregisterOrigin so
        // listeners drop the old state.
        MPTransactionBase originalObject = copy.hasOrigin() ? copy.origin : copy;

        // deleteFull runs first in the list, so the re-saved periodicity and transaction replace
        // whatever the previous version stored.
        if (copyPeriodicity != null && originalObject.isDetached()) {
            executor.execute(
                    List.of(
                            copy.deleteFull(),
                            copyPeriodicity.updateOrCommit(),
                            copy.updateOrCommit()
                    ),
                    true
            );

            eventEmitter.pushEvent(new MPTransaction.Event.UnregisterOrigin(originalObject));

            // Only planned or automatic copies also get Unregister, which covers their generated
            // occurrences.
            if (copy.isPlanedOrAutomatic()) {
                eventEmitter.pushEvent(new MPTransaction.Event.Unregister(copy));
            }

            adjustOpenBalanceDateFor(copy);
            return;
        }

        if (copyPeriodicity != null && originalObject.isVirtual()) {
            MPTransaction generator = getPlanTransaction(copy.getPlanPrimaryKey());
            if (generator == null) {
                // A virtual occurrence must have its plan row; reaching here means the plan key
                // points at nothing.
                throw new MPUtils.DebugException("Can not get plan transaction for virtual (depended)");
            }

            if (createCopy) {
                detachPlanTransaction(generator, copy, copyPeriodicity);
            } else {
                // Compares calendar days only. For example, a plan starting 1 March 10:00 and an
                // occurrence planned for 1 March 18:00 give equal stamps, so the plan itself is
                // rewritten. An occurrence on 1 April differs, so the plan is divided at that
                // point.
                long generatorDateStamp = MPDateUtils.startOfDay(generator.getDate()).getTime();
                long virtualDateStamp = MPDateUtils.startOfDay(copy.getPlanDate()).getTime();

                if (generatorDateStamp == virtualDateStamp) {
                    updatePlanTransaction(generator, copy, copyPeriodicity);
                } else {
                    dividePlanTransaction(generator, copy, copyPeriodicity);
                }
            }

            return;
        }

        // When there is no periodicity, the Empty runnable keeps the three-step list shape without
        // writing anything.
        executor.execute(
                List.of(
                        copy.deleteFull(),
                        copyPeriodicity != null ? copyPeriodicity.updateOrCommit() : MPDatabaseRunnableBase.Empty,
                        copy.updateOrCommit()
                ),
                true
        );

        eventEmitter.pushEvent(new MPTransaction.Event.UnregisterOrigin(originalObject));

        if (copy.isPlanedOrAutomatic()) {
            eventEmitter.pushEvent(new MPTransaction.Event.Unregister(copy));
        }

        adjustOpenBalanceDateFor(copy);
    }

    @Override
    public void deleteObject(MPTransaction transaction) {
        super.deleteObject(transaction);
        // The public delete always passes isDeletePlanned true, so a virtual occurrence is turned
        // into a deleted registered row rather than cutting its plan short.
        deleteObject(transaction, true);
    }

    /**
     * Dispatches on the original object's class type. Detached rows and most plan-related cases
     * are soft-deleted by setting isDeleted and saving. A virtual occurrence with isDeletePlanned
     * false instead ends its plan before that occurrence. Registered or imported rows are
     * hard-deleted only when not detached and the import type is below 3. Class types not listed
     * here do nothing.
     */
    public void deleteObject(MPTransaction transaction, boolean isDeletePlanned) {
        logger.d(tag(), "Delete object with id = " + transaction.getPrimaryKey());

        MPTransactionBase originalObject = transaction.hasOrigin() ? transaction.origin : transaction;

        MPRunnableBase onDeleteCallback = new MPRunnableBase() {
            @Override
            public void run() {
                eventEmitter.pushEvent(new MPTransaction.Event.Delete(originalObject));
            }

            @Override
            protected boolean isRunInBackground() {
                return true;
            }
        };

        switch (originalObject.getTransactionClassType()) {
            case MPTransactionBase.TransactionClassTypePlanned:
            case MPTransactionBase.TransactionClassTypeAutomatic: {
                if (originalObject.isDetached()) {
                    originalObject.setDeleted(true);
                    executor.execute(originalObject.updateOrCommit(), true, onDeleteCallback);
                } else {
                    // Virtual means the object is an occurrence generated from a plan rather than
                    // a stored plan row.
                    if (originalObject.isVirtual()) {
                        if (isDeletePlanned) {
                            MPPeriodicity currentPeridocity = originalObject.getPeriodicity();
                            // The occurrence is stored as a one-off deleted registered row with a
                            // once periodicity, so it stays recorded as deleted instead of being
                            // regenerated.
                            originalObject.setTransactionClassType(MPTransactionBase.TransactionClassTypeRegistered);

                            originalObject.setDeleted(true);

                            currentPeridocity.setOnce();
                            executor.execute(currentPeridocity.updateOrCommit(), true, null);
                            executor.execute(originalObject.updateOrCommit(), true, onDeleteCallback);
                        } else {
                            MPTransaction planTransaction = getPlanTransaction(transaction.getPlanPrimaryKey());
                            if (planTransaction == null) {
                                throw new MPUtils.DebugException("Empty plan transaction detected");
                            }

                            MPPeriodicity periodicity = planTransaction.getPeriodicity();

                            // For example, with a monthly plan starting 15 January, deleting the
                            // 15 April occurrence gives 15 March. The plan then ends at the end of
                            // 15 March, which also drops every later occurrence.
                            Date prevDate = periodicity.previousDate(transaction.getPlanDate(), 1); // prev before deleted
                            Date prevRegularPeriodicDate = new Date(prevDate.getTime());

                            // If the previous occurrence falls before the plan's own start, no
                            // occurrence would remain. For example, deleting the first one on 15
                            // January gives 15 December, so the whole plan is marked deleted.
                            if (prevRegularPeriodicDate.getTime() < planTransaction.getDate().getTime()) {
                                periodicity.endDate = MPDateUtils.endOfDay(planTransaction.getDate());
                                planTransaction.setDeleted(true);
                                log("END DATE < PLAN DATE -> isDeleted = true for plan");
                            } else {
                                periodicity.endDate = MPDateUtils.endOfDay(prevRegularPeriodicDate);
                            }

                            // The plan rows are removed and then re-saved with the new end date in
                            // one ordered list.
                            executor.execute(
                                    List.of(
                                            planTransaction.deleteFull(),
                                            periodicity.updateOrCommit(),
                                            planTransaction.updateOrCommit()
                                    ),
                                    true
                            );

                            // This branch announces deletion of the plan, not the occurrence, and
                            // does not use onDeleteCallback.
                            eventEmitter.pushEvent(new MPTransaction.Event.Delete(planTransaction));
                        }
                    } else {
                        originalObject.setDeleted(true);

                        MPPeriodicity periodicity = originalObject.getPeriodicity();
                        // The periodicity is saved separately, before the soft-deleted plan row.
                        executor.execute(periodicity.updateOrCommit(), true, null);
                        executor.execute(originalObject.updateOrCommit(), true, onDeleteCallback);
                    }
                }
                break;
            }

            case MPTransactionBase.TransactionClassTypeRegistered:
            case MPTransactionBase.TransactionClassTypeImported: {
                if (originalObject.isDetached()) {
                    originalObject.setDeleted(true);
                    executor.execute(originalObject.update(), true, onDeleteCallback);
                } else {
                    // Import types 3 and above are kept as soft-deleted rows; lower types are
                    // removed with delete().
                    if (transaction.getImportType() >= 3) {
                        originalObject.setDeleted(true);
                        executor.execute(originalObject.update(), true, onDeleteCallback);
                    } else {
                        executor.execute(originalObject.delete(), true, onDeleteCallback);
                    }
                }
                break;
            }
        }
    }

    /**
     * Soft-deletes inside a caller's open session and pushes Delete at once, without going through
     * the executor.
     */
    public void deleteDirectly(MPTransaction transaction, MPDatabaseRunnable session) {
        transaction.setDeleted(true);
        transaction.updateDirectly(session);
        eventEmitter.pushEvent(new MPTransaction.Event.Delete(transaction));
    }

    /**
     * Returns a task the caller may cancel; cancellation is checked only once, before any query
     * runs. The runnable collects stored rows in the range, adds occurrences generated from plans,
     * sorts them, and hands the list to the listener through the executor.
     */
    public MPTask getObjectsByDate(Date dateFrom, Date dateTo, MPRunnable<List<MPTransaction>> listener) {
        MPTask task = new MPTask();

        // The range is widened to whole days, so a dateTo of 5 May 09:00 still includes rows at 5
        // May 23:00.
        Date startDate = MPDateUtils.startOfDay(dateFrom);
        Date endDate = MPDateUtils.endOfDay(dateTo);

        // Plans are fetched using a bound one month past the end of the range, rather than the
        // range end itself.
        Date endRegisteredDate = MPDateUtils.getDateByAddingMonths(endDate, 1);

        executor.execute(
                new MPDatabaseRunnable(task) {
                    @Override
                    public void run() {
                        if (((MPTask) object).isCanceled()) {
                            listener.canceled = true;
                            log("getObjectsByDate task execution canceled");
                            return;
                        }

                        MPTimeProfile timeProfile = new MPTimeProfile("GetObjectsForCalendar", logger);

                        List<MPTransaction> plans = transactionFetcher.fetchPlanTransactions(database, endRegisteredDate);

                        listener.result = transactionFetcher.fetchFactTransactions(database, startDate, endDate);
                        listener.result.addAll(transactionGenerator.generateTransactionsFor(database, plans, startDate, endDate, false));

                        sortTransactions(listener.result);

                        timeProfile.stop();
                    }
                },
                true,
                listener
        );

        return task;
    }

    @Override
    public MPTransaction getObject(String objectId) {
        return transactionFetcher.fetchTransaction(dataManager.getDatabase(), objectId);
    }

    /**
     * Returns null for a null key or a missing row. Registered or detached keys read the stored
     * row. Virtual keys rebuild the occurrence from its plan for the key's date, so the result is
     * generated on each call and not read from storage. Any other key is treated as a plan key.
     */
    public MPTransaction getObject(MPTransaction.Key key) {
        if (key == null) {
            return null;
        }

        SQLiteDatabase database = dataManager.getDatabase();

        if (key.isRegistered() || key.isDetached()) {
            MPTransaction transaction = getObject(key.getPrimaryKey());

            if (transaction == null) {
                transaction = transactionFetcher.fetchTransaction(database, key.getPrimaryKey());
                if (transaction == null) {
                    return null;
                } else {
                    // Loads the periodicity onto the fetched transaction before returning it.
                    transaction.getPeriodicity(database);
                }
            }

            log("::Check transaction");
            return transaction;
        } else if (key.isVirtual()) {
            MPTransaction generator = getPlanTransaction(key.getPlanPrimaryKey());

            if (generator == null) {
                generator = transactionFetcher.fetchTransaction(database, key.getPlanPrimaryKey());
                if (generator == null) {
                    return null;
                } else {
                    generator.getPeriodicity(database);
                }
            }

            TransactionFactory factory = new TransactionFactory(true);
            factory.planTransaction = generator;
            factory.planPeriodicity = generator.getPeriodicity(database);

            // The key's date is in milliseconds, and the factory builds the occurrence that the
            // plan and its periodicity yield for that date.
            return factory.generateTransactionForDate(new Date(key.getDate()), factoryTransaction);
        } else { // MPTransactionKey.planType
            MPTransaction info = getPlanTransaction(key.getPrimaryKey());

            if (info == null) {
                info = transactionFetcher.fetchTransaction(database, key.getPrimaryKey());
                if (info == null) {
                    return null;
                } else {
                    info.getPeriodicity(database);
                }
            }

            log("::Check transaction");
            return info;
        }
    }

    /**
     * Despite the name, the query orders by ascending date with limit 1, so this returns the
     * earliest non-deleted row for the balance (as first or second cash flow) that has an import
     * id or the Imported class type. Returns null if there is none.
     */
    public Date getLastDateDCTransactionForCashFlow(MPBalance balance, MPContext context) {
        Cursor databaseFetchTask = context.database.rawQuery("SELECT * FROM `transactions` WHERE (`cashFlowPrimaryKey` = ? OR `secondCashFlowPrimaryKey` = ?) "
                        + "AND (importId <> '' " + " OR `transactionClassType` = ?) AND `isDeleted` = 0 ORDER BY `date` limit 1",
                new String[]{balance.getPrimaryKey(), balance.getPrimaryKey(), String.valueOf(MPTransactionBase.TransactionClassTypeImported)});

        // The transaction object is only a reader for the first cursor row; the cursor is closed
        // on both return paths.
        MPTransaction transaction = factoryTransaction.create();

        if (databaseFetchTask.moveToFirst()) {
            transaction.read(databaseFetchTask);
            databaseFetchTask.close();
            return transaction.getDate();
        }

        databaseFetchTask.close();

        return null;
    }

    /**
     * Reuses the class type from the most recent imported row of import type 1 whose OFX record
     * has the same SIC. An empty SIC returns null without querying.
     */
    public MPClassType getClassTypeByOfxTransactionSIC(MPOfxTransaction ofxTransactionObject) {
        if (TextUtils.isEmpty(ofxTransactionObject.getOfx().SIC)) {
            return null;
        }

        String typeQuery = "SELECT classTypePrimaryKey FROM transactions WHERE `importId` <> '' AND importType = 1 AND importId IN (SELECT primaryKey FROM ofx WHERE SIC = ?) AND classTypePrimaryKey <> '' ORDER BY date DESC";
        MPClassType object = null;

        Cursor query = dataManager.getDatabase()
                .rawQuery(typeQuery, new String[]{ofxTransactionObject.getOfx().SIC});
        if (query.moveToFirst()) {
            // Only the first row is used, and because of the descending date order it is the
            // latest one. Rows with an empty class type key are already excluded by the query.
            object = classTypeLogic.getObject(query.getString(0));
        }

        query.close();

        return object;
    }

    /**
     * Same lookup as the SIC version, matching on the OFX payee instead. An empty payee returns
     * null.
     */
    public MPClassType getClassTypeByOfxTransactionPayee(MPOfxTransaction ofxTransactionObject) {
        if (TextUtils.isEmpty(ofxTransactionObject.getOfx().PAYEE)) {
            return null;
        }

        String typeQuery = "SELECT classTypePrimaryKey FROM transactions WHERE `importId` <> '' AND importType = "
                + "1 AND importId IN (SELECT primaryKey FROM ofx WHERE PAYEE = ?) "
                + "AND classTypePrimaryKey <> '' ORDER BY date DESC";
        MPClassType object = null;

        Cursor query = dataManager.getDatabase().rawQuery(typeQuery, new String[]{ofxTransactionObject.getOfx().PAYEE});
        if (query.moveToFirst()) {
            object = classTypeLogic.getObject(query.getString(0));
        }

        query.close();
        return object;
    }

    /**
     * Counts non-deleted rows with a type code below 7 that reference the balance as cash flow,
     * liability or second cash flow. Returns 0 when the database is unavailable.
     */
    public int transactionsCountForBalance(MPBalance balance) {
        SQLiteDatabase database = dataManager.getDatabase();

        if (database == null) {
            return 0;
        }

        Cursor cursor = database.rawQuery("SELECT count(`primaryKey`) FROM `transactions` WHERE `isDeleted` = 0 AND `transactionType` < 7 AND (`cashFlowPrimaryKey` = ? OR `liabilitiesPrimaryKey` = ? OR `secondCashFlowPrimaryKey` = ?)",
                new String[]{balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey()});

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();

        return count;
    }

    /**
     * Moves the transaction to today plus the given number of days while keeping its time of day.
     * For example, a 14:30 transaction with days 3 on 10 June moves to 13 June 14:30.
     */
    public void rescheduleTransaction(MPTransaction transaction, int days) {
        Date todayWithDaysOffset = MPDateUtils.startOfDay(new Date());
        todayWithDaysOffset = MPDateUtils.getDateByAddingDays(todayWithDaysOffset, days);
        todayWithDaysOffset = MPDateUtils.getDateByReplacingHMS(todayWithDaysOffset, transaction.getDate());

        MPPeriodicity periodicity = transaction.getPeriodicity();
        transaction.setUserId(transactionUserID());
        // A one-off transaction only needs its date saved.
        if (periodicity.isTypeOnce()) {
            transaction.setDate(todayWithDaysOffset);
            executor.execute(transaction.updateOrCommit(), true, null);
        } else {
            // A repeating one is changed to a single occurrence on the new date. The periodicity,
            // the transaction and a runnable that pushes Create are queued as one list, so the
            // event follows the commits.
            transaction.setDate(todayWithDaysOffset);
            periodicity = transaction.getPeriodicity();
            periodicity.setOnce();

            executor.execute(
                    List.of(
                            periodicity.commit(),
                            transaction.commit(),
                            new MPDatabaseRunnable() {
                                @Override
                                public void run() {
                                    eventEmitter.pushEvent(new MPTransaction.Event.Create(transaction));
                                }
                            }
                    ),
                    true
            );
        }
    }


    /**
     * For each online transaction of this balance that references it as asset or liability:
     * paid-asset and sale-liability types become Expense, and sale-asset and paid-liability types
     * become Income. Each changed row is saved through updateObject, so the full edit path runs.
     */
    public void restoreTransactionTypes(MPBalance balance) {
        log("restoreTransactionTypes: " + balance.getPrimaryKey());

        List<MPTransaction> transactionList = transactionFetcher.fetchOnlineTransactionForBalance(dataManager.getDatabase(), balance, null, null);

        log("online transactions size: " + transactionList.size());

        for (MPTransaction transaction : transactionList) {
            if (transaction.isOnlineTransaction(balanceLogic)) {
                if ((transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset
                        || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities)) {

                    if (transaction.getLiabilitiesPrimaryKey().equals(balance.getPrimaryKey())
                            || transaction.getAssetsPrimaryKey().equals(balance.getPrimaryKey())) {
                        log("change transaction type to expense: " + transaction.getPrimaryKey());
                        transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierExpense);
                        updateObject(transaction);
                    }
                } else if ((transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset
                        || transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities)) {

                    if (transaction.getLiabilitiesPrimaryKey().equals(balance.getPrimaryKey())
                            || transaction.getAssetsPrimaryKey().equals(balance.getPrimaryKey())) {
                        log("change transaction type to income: " + transaction.getPrimaryKey());
                        transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierIncome);
                        updateObject(transaction);
                    }
                }
            }

        }
    }

    /**
     * Moves every split in the old category and its direct subcategories to the new category, so
     * the subcategories' splits end up directly under the new one. The affected keys are gathered
     * before queuing, and the category must exist here because its subcategories are read.
     */
    public void replaceTransactionsCategory(String oldCategoryId, String newCategoryId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("categoryPrimaryKey", newCategoryId);

        List<String> affectedCategoryPrimaryKeys = new ArrayList<>();
        affectedCategoryPrimaryKeys.add(oldCategoryId);

        MPCategory category = categoryInteractor.getObject(oldCategoryId);
        for (MPCategory subcat : category.getSubcategories()) {
            affectedCategoryPrimaryKeys.add(subcat.getPrimaryKey());
        }

        executor.execute(new MPDatabaseRunnable(affectedCategoryPrimaryKeys) {
            @Override
            public void run() {
                List<String> keysToReplace = (List<String>) object;

                // The affected transactions are found and marked for sync before the update,
                // because afterwards their splits would no longer match the old category.
                Cursor cursor = database.rawQuery(
                        "SELECT DISTINCT transactionsPrimaryKey FROM splitTransaction WHERE categoryPrimaryKey IN "
                                + "(SELECT primaryKey FROM category WHERE parentPrimaryKey = ? OR primaryKey = ?)",
                        new String[]{oldCategoryId, oldCategoryId});

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String transactionPrimaryKey = cursor.getString(0);
                    syncHelper.commitSyncAction(this, transactionPrimaryKey, "transactions", MPSyncItem.SyncActionEdit);
                    cursor.moveToNext();
                }
                cursor.close();

                for (String affectedKey : keysToReplace) {
                    String selection = "categoryPrimaryKey = ?";
                    String[] selectionArgs = {affectedKey};

                    // Each affected category key is updated separately with a bound argument.
                    int updated = database.update("splitTransaction", contentValues, selection, selectionArgs);
                    log("Updated = " + updated);
                }

                // After the splits change, users are refreshed and the runnable's event is set to
                // Reload for listeners.
                fetchData();
                event = new MPDataManagerEvent("Reload");
            }
        }, true, null);
    }

    /**
     * Picks the first linked balance in the order cash flow, assets, liabilities, and returns the
     * earliest non-opening-balance date for it. Returns null when none is linked or no rows match.
     */
    public Date maxDateByTransaction(MPTransaction transaction) {
        if (null != transaction.getCashFlow(balanceLogic)) {
            return getFirstTransactionDateForBalance(transaction.getCashFlow(balanceLogic));
        } else if (null != transaction.getAssets(balanceLogic)) {
            return getFirstTransactionDateForBalance(transaction.getAssets(balanceLogic));
        } else if (null != transaction.getLiabilities(balanceLogic)) {
            return getFirstTransactionDateForBalance(transaction.getLiabilities(balanceLogic));
        }

        return null;
    }

    public Date getFirstTransactionDateForBalance(MPBalance balance) {
        SQLiteDatabase database = dataManager.getDatabase();

        String query = "SELECT date FROM transactions WHERE (cashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ? OR secondCashFlowPrimaryKey = ?) AND (transactionType <> ?) ORDER BY date ASC";
        Cursor cursor = database.rawQuery(query, new String[]{balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance)});

        if (cursor.moveToFirst()) {
            // Dates are stored as seconds in a real column, so they are scaled to milliseconds;
            // for example, 1700000000.5 becomes 1700000000500 ms.
            long timeStamp = (long) (cursor.getDouble(0) * 1000);
            cursor.close();
            return new Date(timeStamp);
        }

        cursor.close();
        return null;
    }

    /**
     * Returns the earliest date among opening-balance rows for the balance, or null if there is
     * none.
     */
    public Date getOpenBalanceTransactionDateForBalance(MPBalance balance) {
        SQLiteDatabase database = dataManager.getDatabase();

        String query = "SELECT date FROM transactions WHERE (cashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ? OR secondCashFlowPrimaryKey = ?) AND (transactionType = ?) ORDER BY date ASC";
        Cursor cursor = database.rawQuery(query, new String[]{balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance)});

        if (cursor.moveToFirst()) {
            long timeStamp = (long) (cursor.getDouble(0) * 1000);
            cursor.close();
            return new Date(timeStamp);
        }

        cursor.close();
        return null;
    }

    /**
     * Returns the latest non-deleted registered or imported date at or before the given date for
     * the balance in any of its four roles, using the descending order and the first row. Returns
     * null if there is none.
     */
    public Date getFirstTransactionDateBeforeCurrent(SQLiteDatabase database, Date date, MPBalance balance) {
        StringBuilder queryBuilder = new StringBuilder();

        queryBuilder.append("SELECT date FROM transactions WHERE isDeleted = 0 AND date <= ?");
        queryBuilder.append(String.format(" AND (transactionClassType = %s", MPTransactionBase.TransactionClassTypeRegistered));
        queryBuilder.append(String.format(" OR transactionClassType = %s", MPTransactionBase.TransactionClassTypeImported));
        queryBuilder.append(")");
        queryBuilder.append(String.format(" AND (cashFlowPrimaryKey = '%s' OR secondCashFlowPrimaryKey = '%s' OR assetsPrimaryKey = '%s' OR liabilitiesPrimaryKey = '%s'", balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey(), balance.getPrimaryKey()));
        queryBuilder.append(") ORDER BY date DESC");

        logger.d(tag(), queryBuilder.toString());

        // The bound date is converted from milliseconds to seconds to match the stored column.
        Cursor cursor = database.rawQuery(queryBuilder.toString(), new String[]{String.valueOf(date.getTime() / 1000d)});

        if (cursor.moveToFirst()) {
            long timeStamp = (long) (cursor.getDouble(0) * 1000);
            cursor.close();
            return new Date(timeStamp);
        }

        cursor.close();
        return null;
    }


    /**
     * Makes the edited occurrence replace the plan itself. It takes the plan's primary key, and
     * its plan key and plan date are cleared (an empty key and epoch 0), so it is stored as a plan
     * rather than an occurrence.
     */
    private void updatePlanTransaction(MPTransaction generator, MPTransaction copy, MPPeriodicity copyPeriodicity) {
        copy.setPrimaryKey(generator.getPrimaryKey());
        copy.setPlanPrimaryKey("");
        copy.setPlanDate(new Date(0));
        // Splits are re-pointed to the reused key before saving.
        for (MPSplitTransaction sTran : copy.getSplitTransactions()) {
            sTran.transactionsPrimaryKey = copy.getPrimaryKey();
        }

        // The old plan rows are removed first, then the copy is saved as the new plan with its own
        // periodicity.
        executor.execute(
                List.of(
                        generator.deleteFull(),
                        copyPeriodicity.updateOrCommit(),
                        copy.updateOrCommit()
                ),
                true
        );
    }

    /**
     * Saves the edited occurrence as its own one-off row, with a key derived from the plan, ending
     * on its planned day. The plan row itself is not changed.
     */
    private void detachPlanTransaction(MPTransaction generator, MPTransaction copy, MPPeriodicity copyPeriodicity) {
        copy.setPrimaryKey(copy.generatePrimaryKeyFromPlan(generator));
        copyPeriodicity.endDate = MPDateUtils.endOfDay(new Date(copy.getPlanDate().getTime()));
        copyPeriodicity.setOnce();

        executor.execute(
                List.of(
                        copyPeriodicity.updateOrCommit(),
                        copy.updateOrCommit()
                ),
                true
        );
    }

    /**
     * Splits a plan at the edited occurrence. The old plan ends on the day of the previous
     * occurrence, and the copy becomes a new plan with a fresh key and its own periodicity. For
     * example, with a monthly plan from 10 January, editing 10 April ends the old plan at the end
     * of 10 March.
     */
    private void dividePlanTransaction(MPTransaction generator, MPTransaction copy, MPPeriodicity copyPeriodicity) {
        MPPeriodicity generatorPeriodicity = generator.getPeriodicity();
        Date previousDate = generatorPeriodicity.previousDate(copy.getPlanDate(), 1);

        generatorPeriodicity.endDate = MPDateUtils.endOfDay(new Date(previousDate.getTime()));

        copy.setPrimaryKey(MPObject.UUID());
        // The copy's date is moved 1000 ms (one second) earlier.
        copy.setDate(new Date(copy.getDate().getTime() - 1000));
        copy.setPlanPrimaryKey("");
        copy.setPlanDate(new Date(0));
        for (MPSplitTransaction sTran : copy.getSplitTransactions()) {
            sTran.transactionsPrimaryKey = copy.getPrimaryKey();
        }

        // The old plan is deleted and re-saved with its new end date before the new plan is
        // written, all in one ordered list.
        executor.execute(
                List.of(
                        generator.deleteFull(),
                        generatorPeriodicity.updateOrCommit(),
                        generator.updateOrCommit(),
                        copyPeriodicity.updateOrCommit(),
                        copy.updateOrCommit()
                ),
                true
        );
    }

    /**
     * Returns null when the database is unavailable or the key has no row. Otherwise the
     * periodicity is loaded onto the plan, which later code reads with the no-argument
     * getPeriodicity().
     */
    public MPTransaction getPlanTransaction(String key) {
        SQLiteDatabase database = dataManager.getDatabase();
        if (database == null) {
            return null;
        }

        MPTransaction plan = transactionFetcher.fetchTransaction(database, key);
        if (plan != null) {
            plan.getPeriodicity(database); // Prefetch objects
        }

        return plan;
    }

    /**
     * Splits the list into consecutive sublist views of batchSize, with the last one possibly
     * shorter. For example, 7 items in batches of 3 give ranges 0–3, 3–6 and 6–7. A batchSize of 0
     * returns the whole list as one batch, and an empty list with a nonzero size returns no
     * batches.
     */
    public static <T> List<List<T>> getBatches(List<T> collection, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        if (batchSize == 0) {
            batches.add(collection);
            return batches;
        }

        int index = 0;
        while (index < collection.size()) {
            int count = Math.min(collection.size() - index, batchSize);
            // Arguments are evaluated left to right, so subList receives the old index and the
            // advanced end, and index moves to the next start in the same step.
            batches.add(collection.subList(index, index += count));
        }

        return batches;
    }

    /**
     * Overdue transactions come first, oldest first. Other unregistered transactions follow,
     * oldest first. Registered transactions come last, newest first. For example, overdue 1 May,
     * overdue 3 May, planned 10 May, planned 12 May, registered 9 May, registered 2 May.
     */
    public static void sortTransactions(List<MPTransaction> transactions) {
        transactions.sort((o1, o2) -> {
            if (o1.isOverdue()) {
                if (o2.isOverdue()) {
                    return o1.getDate().compareTo(o2.getDate());
                } else {
                    return -1;
                }
            } else if (o2.isOverdue()) {
                return 1;
            } else {
                if (o1.isRegistered()) {
                    if (o2.isRegistered()) {
                        return o2.getDate().compareTo(o1.getDate());
                    } else {
                        return 1;
                    }
                } else {
                    if (o2.isRegistered()) {
                        return -1;
                    } else {
                        return o1.getDate().compareTo(o2.getDate());
                    }
                }
            }
        });
    }


    /**
     * Finds transactions with a split in the category, or in its subcategories when it has any
     * (the parent's own splits are then not matched). Directions follow the category's flow type:
     * income-like types for FLOW_TYPE_IN, expense-like types otherwise. Plan rows contribute their
     * generated occurrences inside the range; other rows are returned with their splits loaded,
     * and the list is sorted.
     */
    public void getObjectsByCategory(
            final MPCategory category,
            final Date beginDate,
            final Date endDate,
            boolean includeOpeningBalances,
            final MPRunnable<List<MPTransaction>> runnable
    ) {
        // The result starts empty on the caller's thread, so it is never null, even before the
        // runnable runs.
        runnable.result = new ArrayList<>();

        StringBuilder categoryCondition = new StringBuilder();
        // A category without subcategories yields a single EXISTS test on its own key.
        if (category.getSubcategories().isEmpty()) {
            categoryCondition = new StringBuilder(String.format(Locale.US,
                    "(EXISTS(SELECT * from splitTransaction WHERE `splitTransaction`.transactionsPrimaryKey = `transactions`.primarykey AND `splitTransaction`.`categoryPrimaryKey` = '%s'))",
                    category.getPrimaryKey()
            ));
        } else {
            for (int i = 0; i < category.getSubcategories().size(); ++i) {
                categoryCondition.append(String.format(Locale.US,
                        "(EXISTS(SELECT * from splitTransaction WHERE `splitTransaction`.transactionsPrimaryKey = `transactions`.primarykey AND `splitTransaction`.`categoryPrimaryKey` = '%s'))",
                        category.getSubcategories().get(i).getPrimaryKey()
                ));
                if (i < category.getSubcategories().size() - 1) {
                    categoryCondition.append(" OR ");
                }
            }

            // Wrap the OR-joined conditions in parentheses when there is more than one subcategory
            if (category.getSubcategories().size() > 1) {
                categoryCondition = new StringBuilder(String.format(Locale.US, "(%s)", categoryCondition.toString()));
            }
        }

        // Rows of class types 0 and 3 must start on or after beginDate, while class types 1 and 2
        // match regardless of start. Every row must be on or before endDate and not deleted.
        String queryString = String.format(Locale.US,
                "SELECT * FROM `transactions` WHERE (((`transactionClassType`=0 OR `transactionClassType`=3) AND `date`>=?) OR (`transactionClassType`=1 OR `transactionClassType`=2)) AND `date`<=? AND %s AND (`transactionType` = ? OR `transactionType` = ? OR `transactionType` = ?) AND isDeleted=0",
                categoryCondition.toString());

        if (!includeOpeningBalances) {
            // Type codes 7 and 8 are excluded unless the caller asks to include opening balances.
            queryString += " AND (`transactionType`<> 7 AND `transactionType`<> 8)";
        }

        final String finalQueryString = queryString;

        executor.execute(
                new MPDatabaseRunnable(finalQueryString) {
                    @Override
                    public void run() {

                        String queryString = (String) object;

                        Cursor cursor;

                        if (category.getFlowType() == MPCategory.FLOW_TYPE_IN) {
                            cursor = database.rawQuery(queryString,
                                    new String[]{
                                            MPDate.iosFormat(beginDate),
                                            MPDate.iosFormat(endDate),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierIncome),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierSaleAsset),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierPaidLiabilities),
                                    });
                        } else {
                            cursor = database.rawQuery(queryString,
                                    new String[]{
                                            MPDate.iosFormat(beginDate),
                                            MPDate.iosFormat(endDate),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierExpense),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierPaidAsset),
                                            String.valueOf(MPTransactionType.TransactionTypeIdentifierSaleLiabilities),
                                    });
                        }

                        // Plans are fetched once, using endDate as the bound, before the cursor
                        // loop.
                        List<MPTransaction> planTransactions = transactionFetcher.fetchPlanTransactions(database, endDate);

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            MPTransaction transaction = factoryTransaction.create();
                            transaction.read(cursor);

                            // For a plan row, occurrences are generated for all fetched plans over
                            // the range, and only those whose plan key matches this row, ignoring
                            // case, are kept.
                            if (transaction.isPlanedOrAutomatic()) {
                                List<MPTransaction> generatedTransactions = transactionGenerator.generateTransactionsFor(
                                        database,
                                        planTransactions,
                                        beginDate,
                                        endDate,
                                        false
                                );

                                for (MPTransaction t : generatedTransactions) {
                                    if (t.getPlanPrimaryKey().equalsIgnoreCase(transaction.getPrimaryKey())) {
                                        runnable.result.add(t);
                                    }
                                }
                            } else {
                                // Stored rows need their splits loaded explicitly, since the
                                // cursor only carries the transaction columns.
                                List<MPSplitTransaction> sTrans = MPSplitTransaction.fetchFor(database, transaction.getPrimaryKey(), logger);
                                transaction.updateSplitTransactions(sTrans);
                                runnable.result.add(transaction);
                            }

                            cursor.moveToNext();
                        }
                        cursor.close();

                        sortTransactions(runnable.result);
                    }
                },
                true,
                runnable
        );
    }

    /**
     * Resets fields that the transaction's type does not use. For example, an expense or income
     * loses its second cash flow, asset, liability and loan amounts, and a transfer loses its
     * splits. Types not listed skip this reset.
     */
    public void clearDataBeforeSavingTransaction(MPTransaction editObject) {
        switch (editObject.getTransactionType()) {
            case MPTransactionType.TransactionTypeIdentifierExpense:
            case MPTransactionType.TransactionTypeIdentifierIncome:
                editObject.setSecondCashFlow(null);
                editObject.setAssets(null);
                editObject.setLiabilities(null);
                editObject.setInterest(0);
                editObject.setPrincipal(0);
                editObject.setExtraPayment(0);
                editObject.setSecondSum(0);

                break;

            case MPTransactionType.TransactionTypeIdentifierTransfer:
                editObject.clearSplitTransactions();
                editObject.setAssets(null);
                editObject.setLiabilities(null);
                editObject.setInterest(0);
                editObject.setPrincipal(0);
                editObject.setExtraPayment(0);

                break;

            case MPTransactionType.TransactionTypeIdentifierPaidAsset:
            case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                editObject.setSecondCashFlow(null);
                editObject.setLiabilities(null);
                editObject.setInterest(0);
                editObject.setPrincipal(0);
                editObject.setExtraPayment(0);
                editObject.setSecondSum(0);

                break;

            case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
                editObject.setSecondCashFlow(null);
                editObject.setAssets(null);
                editObject.setInterest(0);
                editObject.setPrincipal(0);
                editObject.setExtraPayment(0);
                editObject.setSecondSum(0);

                break;

            case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                editObject.setSecondCashFlow(null);
                editObject.setAssets(null);
                editObject.setSecondSum(0);

                break;

            case MPTransactionType.TransactionTypeIdentifierOpenBalance:
            case MPTransactionType.TransactionTypeIdentifierChangeBalance:
                editObject.clearSplitTransactions();
                editObject.setInterest(0);
                editObject.setPrincipal(0);
                editObject.setExtraPayment(0);

                break;
        }
        // The cleared flag is left unchanged only when the cash flow uses reconciliation and
        // neither the second cash flow nor the liability does. For example, an expense whose cash
        // flow does not reconcile is forced to cleared.
        if (editObject.getCashFlow(balanceLogic) != null
                && editObject.getCashFlow(balanceLogic).getUseReconcile()
                && ((editObject.getSecondCashFlow(balanceLogic) != null
                && editObject.getSecondCashFlow(balanceLogic).getUseReconcile() == false)
                || editObject.getSecondCashFlow(balanceLogic) == null)
                && ((editObject.getLiabilities(balanceLogic) != null
                && editObject.getLiabilities(balanceLogic).getUseReconcile() == false)
                || editObject.getLiabilities(balanceLogic) == null)) {

        } else {
            editObject.setCleared(true);
        }

        // Opening-balance sums and the opening-balance cash flow are kept only for transfers.
        if (editObject.getTransactionType() != MPTransactionType.TransactionTypeIdentifierTransfer) {
            editObject.setObSecondSum(0);
            editObject.setObSum(0);
            editObject.setOBCashFlow(null);
            editObject.setOBCashFlow(null);
        }
    }

    @Override
    public boolean isObjectAvailable(String key) {
        return super.isObjectAvailable(key);
    }

    /**
     * Only refreshes the transaction users; no transactions are loaded.
     */
    private void fetchData() {
        transactionUsersHelper.updateTransactionUsers();
    }

    /**
     * Only logs the key; no cached data is dropped here.
     */
    @Override
    public void freeCache(String key) {
        log("Free cached transactions = " + key);
    }

    /**
     * Runs whatever opening-balance adjustments the transaction reports; a null list means none
     * are needed.
     */
    public void adjustOpenBalanceDateFor(MPTransactionBase transaction) {
        List<MPDatabaseRunnable> adjust = transaction.adjustOpenBalanceDate();
        if (adjust != null) {
            executor.execute(adjust, false);
        }
    }

    /**
     * Creates an opening-balance row dated now for the balance's current sum, rounded to the
     * currency's decimal places and marked cleared. Liability balances also carry their limit as
     * the second sum. The row is saved through newObject, so its class type picks the save path.
     */
    public void addOpenBalanceTransaction(MPBalance balance) {
        MPTransaction transaction = factoryTransaction.create();
        transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierOpenBalance);
        transaction.setCashFlow(balance);
        transaction.setDate(new Date());
        transaction.updateSum(ExtensionsKt.bankersRound(balance.getSum(), balance.getCurrency().decimalPlaces));
        transaction.setCleared(true);

        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeLiabilities) {
            transaction.updateSecondSum(ExtensionsKt.bankersRound(balance.getLimitSum(), balance.getCurrency().decimalPlaces));
        }

        newObject(transaction);
    }

    /**
     * Same row as addOpenBalanceTransaction, but committed inside the caller's runnable session.
     * It uses setSecondSum rather than updateSecondSum and does not go through newObject.
     */
    public void addOpenBalanceTransactionDirectly(MPBalance balance, MPDatabaseRunnable runnable) {
        MPTransaction transaction = factoryTransaction.create();
        transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierOpenBalance);
        transaction.setCashFlow(balance);
        transaction.setDate(new Date());
        transaction.updateSum(ExtensionsKt.bankersRound(balance.getSum(), balance.getCurrency().decimalPlaces));
        transaction.setCleared(true);

        if (balance.getBalanceType() == MPBalanceBase.BalanceTypeLiabilities) {
            transaction.setSecondSum(ExtensionsKt.bankersRound(balance.getLimitSum(), balance.getCurrency().decimalPlaces));
        }

        transaction.commitDirectly(runnable, this);
    }

    /**
     * Creates a balance-change row dated now on the from balance. Its sum is the difference
     * rounded to the to balance's decimal places; for example, from 100.00 to 150.00 gives 50.00,
     * and from 150.00 to 100.00 gives -50.00.
     */
    public void addBalanceAdjustmentTransaction(MPBalance from, MPBalance to) {
        MPTransaction transaction = factoryTransaction.create();
        transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierChangeBalance);
        transaction.setCashFlow(from);
        transaction.setDate(new Date());
        transaction.setCleared(true);

        transaction.updateSum(ExtensionsKt.bankersRound((to.getSum() - from.getSum()), to.getCurrency().decimalPlaces));

        if (from.getBalanceType() == MPBalanceBase.BalanceTypeLiabilities) {
            transaction.updateSecondSum(ExtensionsKt.bankersRound(from.getLimitSum(), from.getCurrency().decimalPlaces));
        }

        // This call runs for every balance type after the liability branch, so the second sum
        // saved is 0.
        transaction.updateSecondSum(0);

        newObject(transaction);
    }


}
