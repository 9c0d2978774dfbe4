/*
 * Represents a balance (wallet or account) row of the "balance" table and handles how it is
 * persisted, synced and serialized. The constructors inject the collaborators, and the public
 * methods use them to reach currencies, transactions, sync records and events. JSON round-trips go
 * through saveToJson and restoreFromJSON, and a nested currency can be embedded. Writes come in
 * two forms: methods that return an MPDatabaseRunnable for the caller to run later, and "Directly"
 * methods that act at once on a runnable's database. Deleting or hiding a balance also changes the
 * transactions that point at it and records sync actions for them.
 */
package com.jaltenia.moneyproandroid.datamanager.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.transactionsImport.MPImportLogLogic;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import sync.logic.MPSyncItem;

/**
 * Balance types are plain ints stored in the balanceType column; BalanceTypeNone is not returned
 * by balanceTypes() and has no name or default image here.
 */
public abstract class MPBalanceBase extends MPBalanceBaseKt {
    public static final int BalanceTypeCashAssets = 0;
    public static final int BalanceTypeCashLiabilities = 1;
    public static final int BalanceTypeAssets = 2;
    public static final int BalanceTypeLiabilities = 3;
    public static final int BalanceTypeNone = -100500;

    /**
     * Kept only in memory: it starts at 0 in both constructors and is neither written to nor read
     * from JSON in this class.
     */
    private double clearedSum;
    /**
     * Cache for getCurrency; it is reloaded whenever its primary key no longer matches the stored
     * currency key.
     */
    private MPCurrency currency;

    private final Context applicationContext;
    private final MPSyncHelper syncHelper;
    private final IEventEmitter eventEmitter;
    private final MPCommonSettingsBase commonSettings;
    private final MPNumberFormatter formatter;
    private final MPCurrencyLogic currencyLogic;
    private final MPTransactionFetcher transactionFetcher;
    private final MPTransaction.Factory factoryTransaction;

    /**
     * Builds an empty balance with an empty description; the type, image and currency key are left
     * for a later restore or setters to fill.
     */
    public MPBalanceBase(Context applicationContext,
                         ILogger logger,
                         MPSyncHelper syncHelper,
                         IEventEmitter eventEmitter,
                         MPCommonSettingsBase commonSettings,
                         MPNumberFormatter formatter,
                         MPCurrencyLogic currencyLogic,
                         MPImportLogLogic importLogLogic,
                         MPTransactionFetcher transactionFetcher,
                         MPTransaction.Factory factoryTransaction) {
        super(logger, importLogLogic);

        this.clearedSum = 0;

        this.applicationContext = applicationContext;
        this.syncHelper = syncHelper;
        this.eventEmitter = eventEmitter;
        this.commonSettings = commonSettings;
        this.formatter = formatter;
        this.currencyLogic = currencyLogic;
        this.transactionFetcher = transactionFetcher;
        this.factoryTransaction = factoryTransaction;

        setDescription("");
    }

    /**
     * The currency must be non-null, since its primary key is read at once; only that key is
     * stored here, not the currency object itself.
     */
    public MPBalanceBase(int balanceType,
                         MPCurrency currency,
                         Context applicationContext,
                         ILogger logger,
                         MPSyncHelper syncHelper,
                         IEventEmitter eventEmitter,
                         MPCommonSettingsBase commonSettings,
                         MPNumberFormatter formatter,
                         MPCurrencyLogic currencyLogic,
                         MPImportLogLogic importLogLogic,
                         MPTransactionFetcher transactionFetcher,
                         MPTransaction.Factory factoryTransaction) {
        super(logger, importLogLogic);

        this.clearedSum = 0;

        this.applicationContext = applicationContext;
        this.syncHelper = syncHelper;
        this.eventEmitter = eventEmitter;
        this.commonSettings = commonSettings;
        this.formatter = formatter;
        this.currencyLogic = currencyLogic;
        this.transactionFetcher = transactionFetcher;
        this.factoryTransaction = factoryTransaction;

        setDescription("");
        // The type is set before the image name because defaultImageName() switches on the balance
        // type; the other order would give a null image.
        setBalanceType(balanceType);
        setImageName(defaultImageName());
        setCurrencyKey(currency.getPrimaryKey());
    }

    public double getClearedSum() {
        return this.clearedSum;
    }

    public void setClearedSum(double clearedSum) {
        this.clearedSum = clearedSum;
    }

    /**
     * Resolves the currency in up to three steps: the default when the key is empty, a lookup by
     * key when the cache is missing or stale, and the default again when the lookup finds nothing.
     */
    public MPCurrency getCurrency() {
        String currencyKey = getCurrencyKey();
        if (TextUtils.isEmpty(currencyKey)) {
            log("Empty currency key detected for balance " + getPrimaryKey() + ", currencyKey = " + (currencyKey != null ? currencyKey : "null key"));
            currency = currencyLogic.getDefaultCurrency();
        }
        // With an empty key, the default currency's primary key will not equal the key, so the
        // lookup by key still runs and its result replaces the default from the step above.
        if (this.currency == null || !this.currency.getPrimaryKey().equals(currencyKey)) {
            this.currency = currencyLogic.getObject(currencyKey);
        }
        if (this.currency == null) {
            this.currency = currencyLogic.getDefaultCurrency();
        }

        return this.currency;
    }

    /**
     * Keeps the cached object and the stored key in step; passing null falls back to the default
     * currency and stores that currency's key.
     */
    public void setCurrency(MPCurrency currency) {
        if (currency != null) {
            this.currency = currency;
            setCurrencyKey(currency.getPrimaryKey());
        } else {
            this.currency = currencyLogic.getDefaultCurrency();
            setCurrencyKey(this.currency.getPrimaryKey());
        }
    }

    /**
     * Returns a new array on every call, in display order, so callers may change it freely.
     */
    public static int[] balanceTypes() {
        return new int[] {
                BalanceTypeCashAssets,
                BalanceTypeCashLiabilities,
                BalanceTypeAssets,
                BalanceTypeLiabilities };
    }

    /**
     * Maps a type to a localized category name; any other value, BalanceTypeNone included, gives
     * an empty string rather than null.
     */
    public static String nameForBalanceType(int balanceType, Context context) {
        switch (balanceType) {
            case BalanceTypeCashAssets:
                return context.getString(R.string.BalanceCategoryCashFlow);
            case BalanceTypeCashLiabilities:
                return context.getString(R.string.BalanceCategoryCreditCard);
            case BalanceTypeAssets:
                return context.getString(R.string.BalanceCategoryOtherTotalAssets);
            case BalanceTypeLiabilities:
                return context.getString(R.string.BalanceCategoryOtherLiabilities);
        }
        return "";
    }

    public abstract boolean isOBAccount();

    @Override
    public IMPObject newObject() {
        // Hands the same injected collaborators to a fresh MPBalance, so the new instance shares
        // this instance's currency logic, sync helper and emitter.
        MPBalance object = new MPBalance(this.applicationContext, this.logger, this.eventEmitter, this.syncHelper, this.commonSettings, this.formatter, this.currencyLogic, this.getImportLogLogic(), this.factoryTransaction, this.transactionFetcher);
        return object;
    }

    /**
     * Adds this class's fields to the base JSON. Booleans are written as 1 or 0, and dates as
     * seconds with a fractional part, e.g. 1500 ms becomes 1.5.
     */
    @Override
    public JSONObject saveToJson(MPContext context) {
        JSONObject json = super.saveToJson(context);

        if (getPrimaryKey().equals("241f6792-43ea-4290-a76c-7aed1a703da3") ||
                getPrimaryKey().equals("8fa5cbde-a2c4-4d14-8422-6fdf70d38a37") ||
                getPrimaryKey().equals("b3ec365c-f4e3-4c9e-9e29-658908d6de0c") ||
                getPrimaryKey().equals("dcb87a4c-e5a5-4abc-904e-bc4f21126279")) {

            // Debug log of the hidden and deleted flags, emitted for the listed primary keys only.
            logger.d("MPBalance", "MPA-2100: object " + getPrimaryKey()
                    + "\nsaved with isHidden = " + isHidden()
                    + "\nwith isDeleted = " + isDeleted());
        }

        try {
            json.put("sum", getSum());
            json.put("description", getDescription());
            json.put("isDeleted", isDeleted() ? 1 : 0);
            json.put("currencyKey", getCurrencyKey());
            json.put("indexNumber", getIndexNumber());
            json.put("balanceType", getBalanceType());
            json.put("limitSum", getLimitSum());
            json.put("useReconcile", getUseReconcile() ? 1 : 0);
            json.put("defaultCleared", getDefaultCleared() ? 1 : 0);

            json.put("isHidden", isHidden() ? 1 : 0);

            json.put("obAccountIdentifier", getObAccountIdentifier());
            json.put("obAccountName", getObAccountName());
            json.put("obAccountType", getObAccountType());
            json.put("obBankName", getObBankName());
            json.put("obBankCode", getObBankCode());
            json.put("obSource", getObSource());
            json.put("obAccountOwnerUserId", getObAccountOwnerUserId());
            // Dates are divided by 1000D so the value stays a double; integer division would drop
            // the milliseconds.
            json.put("obCreatedDate", getObCreatedDate().getTime() / 1000D);
            json.put("obDetailAccountName", getObDetailAccountName());
            json.put("needEnterCode", getNeedEnterCode() ? 1 : 0);
            json.put("isFinished", isFinished() ? 1 : 0);
            json.put("obCustomerHash", getObCustomerHash());
            json.put("loadedSum", getLoadedSum());
            json.put("loadDate", getLoadDate().getTime() / 1000D);
            json.put("isCalculated", isCalculated() ? 1 : 0);
            json.put("pendingSum", getPendingSum());
            json.put("showRunningBalance", getShowRunningBalance() ? 1 : 0);
            json.put("loginId", getLoginId());

            // When a currency key is set, the referenced currency is fetched from the database and
            // nested in full under "currency", so a reader can restore it without a separate
            // lookup.
            MPCurrency.CurrencyDependencyInfo currencyDependencyInfo = new MPCurrency.CurrencyDependencyInfo(currencyLogic);
            if (getCurrencyKey() != null && !getCurrencyKey().isEmpty()) {
                MPCurrency currency = (MPCurrency) currencyLogic.createObject().factoryFetchWithDependencies(context, getCurrencyKey(), currencyDependencyInfo, logger);
                json.put("currency", currency.saveToJson(context));
            }

            json.put("ofxUpdateFromDate", getOfxUpdateFromDate().getTime() / 1000D);
            json.put("ofxLastUpdateDate", getOfxLastUpdateDate().getTime() / 1000D);
            json.put("ofxAccountId", getOfxAccountId());

        } catch (JSONException e) {
            logger.exception("MPBalance", e);
        }
        return json;
    }

    /**
     * Fields read with get* are required and throw JSONException when missing. Fields read with
     * opt* fall back to the given default, so older or partial JSON still loads.
     */
    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        super.restoreFromJSON(json);

        if (getPrimaryKey().equals("241f6792-43ea-4290-a76c-7aed1a703da3") ||
                getPrimaryKey().equals("8fa5cbde-a2c4-4d14-8422-6fdf70d38a37") ||
                getPrimaryKey().equals("b3ec365c-f4e3-4c9e-9e29-658908d6de0c") ||
                getPrimaryKey().equals("dcb87a4c-e5a5-4abc-904e-bc4f21126279")) {

            logger.d("MPBalance", "MPA-2100: object " + getPrimaryKey()
                    + "\nrestored with isHidden = " + (json.getInt("isHidden") > 0)
                    + "\nwith isDeleted = " + (json.getInt("isDeleted") > 0));
        }

        setSum(json.getDouble("sum"));
        setDescription(json.optString("description", ""));
        setDeleted(json.getInt("isDeleted") > 0);
        // This key can be replaced further down when a nested "currency" object is present,
        // because setCurrency also rewrites the currency key.
        setCurrencyKey(json.getString("currencyKey"));
        setIndexNumber(json.getInt("indexNumber"));
        setBalanceType(json.getInt("balanceType"));
        setLimitSum(json.getDouble("limitSum"));
        setUseReconcile(json.getInt("useReconcile") > 0);
        setDefaultCleared(json.getInt("defaultCleared") > 0);
        setHidden(json.getInt("isHidden") > 0);

        setObAccountIdentifier(json.optString("obAccountIdentifier", ""));
        setObAccountName(json.optString("obAccountName", ""));
        setObAccountType(json.optString("obAccountType", ""));
        setObBankName(json.optString("obBankName", ""));
        setObBankCode(json.optString("obBankCode", ""));
        setObSource(json.optInt("obSource", 0));
        setObAccountOwnerUserId(json.optString("obAccountOwnerUserId"));

        // Seconds are turned back into milliseconds and truncated to a long, e.g. 1.5 becomes 1500
        // ms; a missing value gives 0, the epoch.
        setObCreatedDate(new Date((long) (json.optDouble("obCreatedDate", 0) * 1000)));
        setObDetailAccountName(json.optString("obDetailAccountName", ""));
        setNeedEnterCode(json.optInt("needEnterCode", 0) > 0);
        setFinished(json.optInt("isFinished", 0) > 0);
        setObCustomerHash(json.optString("obCustomerHash", ""));
        setLoadedSum(json.optDouble("loadedSum", 0));
        setLoadDate(new Date((long) (json.optDouble("loadDate", 0) * 1000)));
        setCalculated(json.optInt("isCalculated", 0) > 0);
        setPendingSum(json.optDouble("pendingSum", 0));
        setShowRunningBalance(json.optInt("showRunningBalance", 0) > 0);
        setLoginId(json.optString("loginId", ""));

        // The embedded currency is restored into a fresh object and becomes the cached currency,
        // and its key overwrites the currencyKey read above.
        if (json.has("currency")) {
            MPCurrency currency = currencyLogic.createObject();
            currency.restoreFromJSON(json.getJSONObject("currency"));
            setCurrency(currency);
        }

        // These use optDouble without a default, so a missing key gives NaN; casting NaN to long
        // yields 0, so the date becomes the epoch.
        setOfxUpdateFromDate(new Date((long) (json.optDouble("ofxUpdateFromDate") * 1000)));
        setOfxLastUpdateDate(new Date((long) (json.optDouble("ofxLastUpdateDate") * 1000)));
        setOfxAccountId(json.optString("ofxAccountId", ""));
    }

    /**
     * Returns the image name tied to each known type, or null for any other type value.
     */
    @Override
    public String defaultImageName() {
        switch (getBalanceType()) {
            case BalanceTypeCashAssets:
                return "488";
            case BalanceTypeCashLiabilities:
                return "470";
            case BalanceTypeAssets:
                return "1426";
            case BalanceTypeLiabilities:
                return "463";
        }
        return null;
    }

    /**
     * Loads at most one row by primary key and builds an MPBalance from it; returns null when no
     * row matches. The cursor is closed before returning in both cases.
     */
    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String primaryKey, IMPObject.DependenciesInfo dependenciesInfo, ILogger logger) {
        Cursor cursor = context.database.rawQuery("SELECT * FROM " + Entry.TABLE_NAME + " WHERE primaryKey = ?", new String[] {primaryKey});
        cursor.moveToFirst();
        MPBalance balance = null;
        if (!cursor.isAfterLast()) {
            balance = new MPBalance(this.applicationContext, logger, this.eventEmitter, this.syncHelper, this.commonSettings, this.formatter, this.currencyLogic, this.getImportLogLogic(), this.factoryTransaction, this.transactionFetcher);
            balance.setContentValues(cursor, logger);
            cursor.moveToNext();
        }
        cursor.close();
        return balance;
    }

    /**
     * Applies an incoming synced object: an existing row is updated and any other is inserted.
     * Both paths run through runWithoutSync, and the matching Update or Create event is pushed.
     */
    @Override
    public void replace(MPSyncContext context, String theirUIDKey, int insertReason, int remoteRevision, IMPObject.ReplacementInfo replacementInfo) throws MPInternalException {
        boolean needUpdate = false;
        Cursor cursor = context.database.rawQuery("SELECT primaryKey FROM balance WHERE primaryKey = ?", new String[] {getPrimaryKey()});
        if (cursor.moveToFirst()) {
            needUpdate = true;
        }
        cursor.close();

        if (needUpdate) {
            // update() pushes its own Update event when the runnable is built, so this branch
            // emits two Update events for one replace.
            context.runWithoutSync(this.update());
            eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Update(this));
        } else {
            context.runWithoutSync(this.commit());
            eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Create(this));
        }
    }

    /**
     * Inserts immediately through the given runnable's database. SQLiteDatabase.insert returns the
     * new row id, or -1 when the insert fails, which is what gets logged. An add sync action and a
     * Create event follow whatever the outcome.
     */
    public void commitDirectly(MPDatabaseRunnable context) {
        log("commitDirectly " + getPrimaryKey());
        ContentValues values = getContentValues();
        long inserted = context.database.insert(Entry.TABLE_NAME, null, values);
        syncHelper.commitSyncAction(context, this, MPSyncItem.SyncActionAdd);

        eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Create(this));
        log("Inserted " + inserted);
    }

    /**
     * Updates the row at once and brings the open-balance transaction in line with the current
     * deleted and hidden flags. It then records an edit sync action and pushes the Update event
     * after the write.
     */
    public void updateDirectly(MPDatabaseRunnable context) {
        log("updateDirectly " + getPrimaryKey());
        ContentValues values = getContentValues();
        int updated = context.database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{ getPrimaryKey() });

        updateOpeningBalance(context.database, isDeleted(), isHidden());

        syncHelper.commitSyncAction(context, this, MPSyncItem.SyncActionEdit);

        eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Update(this));
        log("Updated = " + updated);
    }

    /**
     * Values are captured now, but the write happens only when the returned runnable runs. The
     * Update event is pushed here, before the database has changed.
     */
    public MPDatabaseRunnable update() {
        log("update " + getPrimaryKey());
        final ContentValues values = getContentValues();

        eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Update(this));

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                int updated = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{getPrimaryKey()});

                // Unlike the values above, the deleted and hidden flags are read when the runnable
                // runs, so flag changes made between building and running it take effect.
                updateOpeningBalance(database, isDeleted(), isHidden());

                syncHelper.commitSyncAction(this, MPBalanceBase.this, MPSyncItem.SyncActionEdit);

                log("Updated " + updated);
            }
        };
    }

    /**
     * A delete is soft: the row stays with isDeleted set and isHidden cleared, which is the state
     * isInDeletedState reports.
     */
    public MPDatabaseRunnable delete() {
        final String idValue = getPrimaryKey();

        log("delete " + idValue);

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                String query = "UPDATE " + Entry.TABLE_NAME + " SET isDeleted = 1, isHidden = 0 WHERE primaryKey = ?";
                database.execSQL(query, new Object[]{ idValue });

                // Every transaction that uses this balance as its first or second cash-flow side
                // is flagged deleted, whatever its import type.
                query = "UPDATE transactions SET isDeleted = 1 WHERE (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ?)";
                database.execSQL(query, new Object[]{ idValue, idValue });

                // On the assets and liabilities sides, only transactions whose importType is below
                // 3 are flagged; rows with a higher import type keep their state.
                query = "UPDATE transactions SET isDeleted = 1 WHERE ((assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) AND importType < ?)";
                database.execSQL(query, new Object[]{ idValue, idValue, 3 });

                syncHelper.commitSyncAction(this, MPBalanceBase.this, MPSyncItem.SyncActionEdit);

                // When sync is on, an edit sync action is queued for each transaction referencing
                // the balance, including the ones the importType filter left unflagged.
                if (isSyncEnabled()) {
                    deleteAddSyncActionsForTransactions(this, idValue);
                }

                // A global update event is attached to the runnable instead of a balance-specific
                // event being pushed.
                this.event = new MPDataManagerEvent("Global.Update");
            }
        };
    }

    /**
     * Appends the description in parentheses and turns its line breaks into spaces, e.g. name
     * "Cash" with description "a\nb" gives "Cash (a b)"; a null or empty description returns the
     * plain name.
     */
    public String getNameWithDescription() {
        String name = getName();

        if (getDescription() == null || getDescription().length() <= 0) {
            return name;
        }

        name += " (" + getDescription().replace("\n", " ") + ")";
        return name;
    }

    /**
     * True for both asset types, cash and non-cash; both liability types give false.
     */
    public boolean isAsset() {
        return getBalanceType() == MPBalanceBase.BalanceTypeCashAssets || getBalanceType() == MPBalanceBase.BalanceTypeAssets;
    }

    public boolean isCash() {
        return getBalanceType() == MPBalanceBase.BalanceTypeCashAssets || getBalanceType() == MPBalanceBase.BalanceTypeCashLiabilities;
    }

    /**
     * Converts the sum to the default currency by dividing by the currency rate, e.g. sum 200 with
     * rate 4 gives 50; a rate of 0 gives an infinite or NaN result.
     */
    public double defaultCurrencySum() {
        return getSum() / getCurrency().rate;
    }

    public double defaultCurrencyLimit() {
        return getLimitSum() / getCurrency().rate;
    }

    /**
     * For a cash liability the shown figure is what is left of the limit, e.g. limit 1000 and sum
     * 250 show 750; every other type shows the sum itself. The decimal part is forced only when
     * the setting asks for it.
     */
    public String sumString() {
        if (getBalanceType() == BalanceTypeCashLiabilities) {
            if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
                return formatter.formatAmountDecimal(getLimitSum() - getSum(), getCurrency().symbol, getCurrency().decimalPlaces);
            } else {
                return formatter.formatAmount(getLimitSum() - getSum(), getCurrency().symbol, getCurrency().decimalPlaces);
            }
        } else {
            if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
                return formatter.formatAmountDecimal(getSum(), getCurrency().symbol, getCurrency().decimalPlaces);
            } else {
                return formatter.formatAmount(getSum(), getCurrency().symbol, getCurrency().decimalPlaces);
            }
        }
    }

    /**
     * Hidden is marked by both flags set, while a plain delete leaves only isDeleted set; the two
     * state checks below tell these apart.
     */
    public void hideObject() {
        setDeleted(true);
        setHidden(true);
    }

    public void restoreObject() {
        setDeleted(false);
        setHidden(false);
    }

    public boolean isInHiddenState() {
        return isDeleted() && isHidden();
    }

    public boolean isInDeletedState() {
        return isDeleted() && !isHidden();
    }

    /**
     * Moves the earliest open-balance transaction that references this balance on any of its four
     * sides, and writes it at once through the runnable. Nothing happens when no such transaction
     * exists.
     */
    public void changeOpenBalanceDate(Long dateInMillis, MPDatabaseRunnable runnable) {
        String balanceId = getPrimaryKey();
        String[] args = new String[] { String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance), balanceId, balanceId, balanceId, balanceId };
        String query = "SELECT * FROM transactions WHERE transactionType = ? AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) ORDER BY date ASC";
        final Cursor cursor = runnable.database.rawQuery(query, args);

        if (cursor.moveToFirst()) {
            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            transaction.setDate(new Date(dateInMillis));

            transaction.updateDirectly(runnable);
        }
        cursor.close();
    }

    /**
     * Finds the oldest non-open-balance transaction on this balance and moves the open balance to
     * just before it. The stored date is in seconds and the new one is in milliseconds, e.g. an
     * oldest date of 1000 s gives 999999 ms.
     */
    public void autoUpdateOpenBalanceDateDirectly(MPDatabaseRunnable runnable) {
        String balanceId = getPrimaryKey();
        String[] args = new String[] { balanceId, balanceId, balanceId, balanceId, String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance) };
        String query = "SELECT date FROM transactions WHERE (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) AND transactionType != ? ORDER BY date ASC LIMIT 1";
        Cursor cursor = runnable.database.rawQuery(query, args);
        if (cursor.moveToFirst()) {
            int timeIndex = cursor.getColumnIndex("date");
            if (timeIndex != -1) {
                long oldestTime = cursor.getLong(timeIndex);
                long openBalanceDate = oldestTime * 1000 - 1;
                log("{autoUpdateOpenBalanceDate} Oldest transaction found. Changing open balance date to: " + openBalanceDate);
                changeOpenBalanceDate(openBalanceDate, runnable);
            }
        } else {
            log("{autoUpdateOpenBalanceDate} No transactions found for this wallet. Open balance date was NOT changed.");
        }
        cursor.close();
    }

    /**
     * Same lookup as changeOpenBalanceDate, but sets the sum of the earliest open-balance
     * transaction; it does nothing when there is none.
     */
    public void changeOpenBalanceSum(double sum, MPDatabaseRunnable runnable) {
        String balanceId = getPrimaryKey();
        String[] args = new String[] { String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance), balanceId, balanceId, balanceId, balanceId };
        String query = "SELECT * FROM transactions WHERE transactionType = ? AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) ORDER BY date ASC";
        final Cursor cursor = runnable.database.rawQuery(query, args);

        if (cursor.moveToFirst()) {
            MPTransaction transaction = factoryTransaction.create();
            transaction.read(cursor);
            transaction.setSum(sum);

            transaction.updateDirectly(runnable);
        }
        cursor.close();
    }

    /**
     * Writes every column at once, with no sync action, no event and no change to the open-balance
     * transaction.
     */
    public void updateInDatabase(SQLiteDatabase database) {
        database.update(Entry.TABLE_NAME, getContentValues(), "primaryKey = ?", new String[]{ getPrimaryKey() });
    }

    /**
     * The values, key and flags are all captured when this is called, so later changes to the
     * object do not reach the runnable. The Update event fires now, and no sync action is
     * recorded.
     */
    public MPDatabaseRunnable updateWithoutSync() {
        final ContentValues values = this.getContentValues();
        final String idValue = this.getPrimaryKey();
        final boolean isBalanceDeleted = this.isDeleted();
        final boolean isBalanceHidden = this.isHidden();

        eventEmitter.pushEvent(new MPBalanceLogicKotlin.Event.Update(this));

        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                log("update balance item with ID = " + idValue);
                int updated = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[]{ idValue });

                updateOpeningBalance(database, isBalanceDeleted, isBalanceHidden);
                
                log("updated count = " + updated);
            }
        };
    }

    /**
     * Rewrites only the sum column, leaving every other stored field and all sync state as they
     * are.
     */
    public void updateSumDirect(SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("sum", getSum());
        int updated = database.update(Entry.TABLE_NAME, values, "primaryKey = ?", new String[] { getPrimaryKey() });
        log("direct updated count = " + updated + " for " + getPrimaryKey());
    }

    /**
     * @return true if the balance is marked as deleted and is not hidden
     */
    public boolean isFullDeleted() {
        return isDeleted() && !isHidden();
    }

    /**
     * Syncs the deleted flag of the open balance transaction (type 7) with the balance state.
     */
    private void updateOpeningBalance(SQLiteDatabase database, boolean isBalanceDeleted, boolean isBalanceHidden) {
        // Not deleted: the open balance transaction is restored.
        // Deleted but not hidden: the open balance transaction is marked as deleted.
        // Deleted and hidden: the open balance transaction is left unchanged.
        if (!isBalanceDeleted) {
            database.execSQL("UPDATE transactions SET isDeleted = 0 WHERE transactionType = 7 AND cashFlowPrimaryKey = ?", new Object[]{getPrimaryKey()});
        } else if (!isBalanceHidden) {
            database.execSQL("UPDATE transactions SET isDeleted = 1 WHERE transactionType = 7 AND cashFlowPrimaryKey = ?", new Object[]{getPrimaryKey()});
        }
    }

    /**
     * Reads every transaction key that references the balance on any of the four sides, and queues
     * an edit sync action for each one by key and table name. It moves through the cursor until it
     * is past the last row, so an empty result queues nothing.
     */
    private void deleteAddSyncActionsForTransactions(MPDatabaseRunnable context, String balanceKey) {
        Cursor c = context.database.rawQuery("SELECT primaryKey FROM transactions WHERE (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?)", new String[] {balanceKey, balanceKey, balanceKey, balanceKey});
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String transactionKey = c.getString(0);
            this.syncHelper.commitSyncAction(context, transactionKey, "transactions", MPSyncItem.SyncActionEdit);
            c.moveToNext();
        }
        c.close();
    }

    /**
     * Holds the table name used by the generated queries here; the raw query in replace() spells
     * out the same name "balance" directly.
     */
    public static class Entry {
        public static final String TABLE_NAME = "balance";
    }
}
