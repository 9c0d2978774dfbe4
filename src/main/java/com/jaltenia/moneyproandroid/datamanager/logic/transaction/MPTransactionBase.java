/*
 * Represents one money transaction and everything it needs to be stored, synced and shown. JSON
 * methods pack and unpack the sync form. Database methods either return MPDatabaseRunnable
 * objects, which run later once a caller sets their database, or write at once on a runnable's
 * database. The display helpers build titles, icons, currency symbols and formatted sums. Related
 * balances, payee, class type, user and periodicity are looked up through logic objects passed in,
 * then cached in transient fields. A cached object is fetched again as soon as its primary key
 * stops matching the stored key, so changing only the key is enough to point a getter at another
 * object. Image attachments are loaded lazily from a per-transaction folder on disk.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava;
import com.jaltenia.moneyproandroid.datamanager.utils.MPStringUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sync.logic.MPAWSUser;
import sync.logic.MPSharedProfile;
import sync.logic.MPSyncItem;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

public abstract class MPTransactionBase extends MPTransactionDatabaseLayer {

    /**
     * Integer codes stored as transactionClassType. isRegistered treats Registered and Imported
     * alike, and isPlanedOrAutomatic and isVirtual treat Planned and Automatic alike. saveToJson
     * writes the raw number, so renumbering a constant changes how already-synced items are read
     * back.
     */
    public @interface MPTransactionClassType {}
    public static final int TransactionClassTypeRegistered = 0;
    public static final int TransactionClassTypePlanned = 1;
    public static final int TransactionClassTypeAutomatic = 2;
    public static final int TransactionClassTypeFrequent = 5;

    @Deprecated
    public static final int TransactionClassTypeTemplate = 4;
    public static final int TransactionClassTypeImported = 3;

    /**
     * Integer codes stored as importType. In this class only Saltedge and Plaid matter:
     * isOnlineTransaction returns false for every other value before it looks at any balance.
     */
    public @interface MPTransactionImportType {}
    public static final int TransactionImportTypeNone = 0;
    public static final int TransactionImportTypeOfx = 1;
    public static final int TransactionImportTypeCsv = 2;
    public static final int TransactionImportTypeSaltedge = 3;
    public static final int TransactionImportTypeYodlee = 4;
    public static final int TransactionImportTypePlaid = 5;

    public static class Events {
        /**
         * Event name put into the MPDataManagerEvent of every sync action recorded here. That
         * includes the add and delete actions, not only edits.
         */
        public static String Update  = "Transaction.UpdateEvent";
    }


    /**
     * A transient running value that is not persisted. defaultCurrencyBalance divides it by the
     * rate of the currency of the balance it is given.
     */
    public transient double balance;

    protected MPPeriodicity periodicity;

    /**
     * Cached balance objects behind the getters of the same name. Each getter fetches again when
     * its cached object's key differs from the matching stored primary key. Each setter updates
     * the cache and the key together, so the two stay consistent.
     */
    private transient MPBalance cashFlow, secondCashFlow, assets, liabilities, obCashFlow, obSecondCashFlow;
    private transient MPClassType classType;
    private transient MPPayee payee;
    private MPUser user;
    /**
     * Stays null until attachments() first scans the images folder. After that it is kept, and
     * saveTempAttachments and removeAttachment update it by hand instead of scanning again.
     */
    private transient List<MPImageAttachment> mAttachments;
    private transient MPBalance importedBalance;

    public transient boolean calculateBalance = false;
    /**
     * Set by copy() to the object that was copied, so a working copy can reach its source.
     * hasOrigin reports whether it is set.
     */
    public transient MPTransactionBase origin = null;
    public String csvDescription;
    public String csvPayee;

    /**
     * Files picked but not yet stored with the transaction. allAttachments shows them next to the
     * saved ones. saveTempAttachments copies them into the images folder and then deletes the
     * temporary files.
     */
    public List<MPImageAttachment> tempAttachments = new ArrayList<>();

    /**
     * Used to queue the sync actions for attachment adds and removals outside the caller's own
     * database work.
     */
    protected final transient IExecutor executor;
    protected final transient IEventEmitter eventEmitter;
    private final transient MPTransactionUsersHelper transactionUsersHelper;
    private final transient MPAccountPathManager accountPathManager;
    private final transient MPPeriodicityLogic periodicityLogic;
    private final transient MPTransactionTypeLogic transactionTypeLogic;
    private final transient MPCommonSettingsBase commonSettings;
    private final transient IDefaultCurrencyProvider defaultCurrencyProvider;
    private final transient MPNumberFormatter formatter;
    private final transient IAWSSignInInfoProvider awsAccountProvider;
    private final transient ICurrentAccountProvider accountProvider;
    private final transient MPSyncDatabase syncDatabase;
    private final transient MPSyncProfilesDatabase profilesDatabase;
    private final transient MPImageAttachment.Factory factoryAttachment;

    /**
     * Builds a blank transaction. A new periodicity comes from periodicityLogic and gets the
     * registered-transaction defaults. setPeriodicity must run before the defaults are applied,
     * because it assigns the field that the next line dereferences, and it also copies the
     * periodicity's key into periodicityPrimaryKey.
     */
    protected MPTransactionBase(IExecutor executor,
                                ILogger logger,
                                IEventEmitter eventEmitter,
                                MPTransactionUsersHelper transactionUsersHelper,
                                MPAccountPathManager accountPathManager,
                                MPTransactionTypeLogic transactionTypeLogic,
                                MPPeriodicityLogic periodicityLogic,
                                MPCommonSettingsBase commonSettings,
                                IDefaultCurrencyProvider defaultCurrencyProvider,
                                MPNumberFormatter formatter,
                                IAWSSignInInfoProvider awsAccountProvider,
                                ICurrentAccountProvider accountProvider,
                                MPSyncDatabase syncDatabase,
                                MPSyncProfilesDatabase profilesDatabase,
                                MPImageAttachment.Factory factoryAttachment) {
        super(logger);
        this.executor = executor;
        this.eventEmitter = eventEmitter;
        this.transactionUsersHelper = transactionUsersHelper;
        this.accountPathManager = accountPathManager;
        this.periodicityLogic = periodicityLogic;
        this.transactionTypeLogic = transactionTypeLogic;
        this.commonSettings = commonSettings;
        this.defaultCurrencyProvider = defaultCurrencyProvider;
        this.formatter = formatter;
        this.awsAccountProvider = awsAccountProvider;
        this.accountProvider = accountProvider;
        this.syncDatabase = syncDatabase;
        this.profilesDatabase = profilesDatabase;
        this.factoryAttachment = factoryAttachment;
        setPeriodicity(periodicityLogic.createObject());
        this.periodicity.setDefaultPeriodicityRegisteredTransaction();
    }

    /**
     * Builds a transaction around a periodicity the caller supplies. A null periodicity is
     * accepted; setPeriodicity then stores an empty periodicityPrimaryKey, and getPeriodicity
     * later returns null.
     */
    public MPTransactionBase(IExecutor executor,
                             ILogger logger,
                             IEventEmitter eventEmitter,
                             MPAccountPathManager accountPathManager,
                             MPTransactionTypeLogic transactionTypeLogic,
                             MPPeriodicityLogic periodicityLogic,
                             MPCommonSettingsBase commonSettings,
                             IDefaultCurrencyProvider defaultCurrencyProvider,
                             MPNumberFormatter formatter,
                             MPImageAttachment.Factory factoryAttachment,
                             MPPeriodicity periodicity,
                             MPTransactionUsersHelper transactionUsersHelper,
                             IAWSSignInInfoProvider awsAccountProvider,
                             ICurrentAccountProvider accountProvider,
                             MPSyncDatabase syncDatabase,
                             MPSyncProfilesDatabase profilesDatabase) {
        super(logger);
        this.executor = executor;
        this.eventEmitter = eventEmitter;
        this.accountPathManager = accountPathManager;
        this.transactionUsersHelper = transactionUsersHelper;
        this.periodicityLogic = periodicityLogic;
        this.transactionTypeLogic = transactionTypeLogic;
        this.commonSettings = commonSettings;
        this.defaultCurrencyProvider = defaultCurrencyProvider;
        this.formatter = formatter;
        this.factoryAttachment = factoryAttachment;
        this.awsAccountProvider = awsAccountProvider;
        this.accountProvider = accountProvider;
        this.syncDatabase = syncDatabase;
        this.profilesDatabase = profilesDatabase;
        setPeriodicity(periodicity);
    }

    @Override
    public IMPObject newObject() {
        // Produces a blank MPTransaction sharing this object's collaborators. copy,
        // factoryFetchWithDependencies and the opening-balance runnables use it as the target into
        // which fields and rows are read.
        return new MPTransaction(executor, getLogger(), eventEmitter, transactionUsersHelper, accountPathManager, transactionTypeLogic, periodicityLogic, commonSettings, defaultCurrencyProvider, formatter, accountProvider, awsAccountProvider, syncDatabase, profilesDatabase, factoryAttachment);
    }

    // Serialization
    @Override
    public JSONObject saveToJson(MPContext context) {
        // Dates are written as seconds with a fraction and booleans as 1 or 0. If a JSONException
        // occurs, the stack trace is printed and the partly filled object is still returned, so a
        // caller cannot tell from the result that a field is missing.
        JSONObject ret = super.saveToJson(context);
        try {
            ret.put("description", this.getDescription());
            ret.put("sum", this.getSum());
            // Milliseconds divided by 1000.0. For example, a Date at 1500 ms becomes 1.5, and
            // restoreFromJSON turns 1.5 back into 1500 ms.
            ret.put("date", this.getDate().getTime() / 1000.0);
            ret.put("transactionType", this.getTransactionType());
            ret.put("cashFlowPrimaryKey", this.getCashFlowPrimaryKey());
            ret.put("secondCashFlowPrimaryKey", this.getSecondCashFlowPrimaryKey());
            ret.put("assetsPrimaryKey", this.getAssetsPrimaryKey());
            ret.put("liabilitiesPrimaryKey", this.getLiabilitiesPrimaryKey());
            ret.put("secondSum", this.getSecondSum());
            ret.put("classTypePrimaryKey", this.getClassTypePrimaryKey());
            ret.put("interest", this.getInterest());
            ret.put("principal", this.getPrincipal());
            ret.put("extraPayment", this.getExtraPayment());
            ret.put("payeePrimaryKey", this.getPayeePrimaryKey());
            ret.put("transactionClassType", this.getTransactionClassType());
            ret.put("isBalanceChange", this.isBalanceChange() ? 1 : 0);
            ret.put("periodicityPrimaryKey", this.getPeriodicityPrimaryKey());
            ret.put("planPrimaryKey", this.getPlanPrimaryKey());
            // planDate is left out when null. restoreFromJSON then leaves the current planDate
            // unchanged, because it only sets the date when the key exists.
            if (this.getPlanDate() != null)
                ret.put("planDate", this.getPlanDate().getTime() / 1000.0);
            ret.put("balanceAdjasmentPK", this.getBalanceAdjasmentPK());
            ret.put("isCleared", this.isCleared() ? 1 : 0);
            ret.put("checkNumber", this.getCheckNumber());
            ret.put("userId", this.getUserId());
            ret.put("isDeleted", this.isDeleted() ? 1 : 0);
            ret.put("obCashFlowPrimaryKey", this.getObCashFlowPrimaryKey());
            ret.put("obSecondCashFlowPrimaryKey", this.getObSecondCashFlowPrimaryKey());
            ret.put("obSum", this.getObSum());
            ret.put("obSecondSum", this.getObSecondSum());
            ret.put("obTransactionId", this.getObTransactionId());
            ret.put("importType", this.getImportType());
            ret.put("importId", this.getImportId());
            ret.put("isPending", this.isPending() ? 1 : 0);
            ret.put("isIncome", this.isIncome() ? 1 : 0);

            // Splits are serialized in list order, each through its own saveToJson.
            // restoreFromJSON adds them back in the same order.
            JSONArray splitTransactions = new JSONArray();
            List<MPSplitTransaction> atmp = getSplitTransactions();
            for (int i = 0; i < atmp.size(); i ++) {
                MPSplitTransaction spl = atmp.get(i);
                splitTransactions.put(spl.saveToJson(context));
            }
            ret.put("splitTransactionList", splitTransactions);

            // The whole periodicity is nested as well as its key, so a receiver can rebuild it
            // without a separate periodicity item.
            if (this.periodicity != null)
                ret.put("periodicity", periodicity.saveToJson(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void restoreFromJSON(JSONObject json) throws JSONException {
        // Numeric keys are read with getDouble or getInt, so a missing sum, date, type or flag
        // throws JSONException partway through. In that case the fields already set stay changed.
        // String keys fall back to an empty string, and any flag value above 0 counts as true.
        super.restoreFromJSON(json);
        this.setDescription(json.optString("description", ""));
        this.setSum(json.getDouble("sum"));
        // The seconds value is scaled back to milliseconds and truncated by the long cast. For
        // example, 1.5 becomes 1500; a value like 1.0005 becomes 1000, so the fraction below a
        // millisecond is lost.
        this.setDate(new Date((long)(json.getDouble("date") * 1000.0)));
        this.setTransactionType(json.getInt("transactionType"));
        this.setCashFlowPrimaryKey(json.optString("cashFlowPrimaryKey", ""));
        this.setSecondCashFlowPrimaryKey(json.optString("secondCashFlowPrimaryKey", ""));
        this.setAssetsPrimaryKey(json.optString("assetsPrimaryKey", ""));
        this.setLiabilitiesPrimaryKey(json.optString("liabilitiesPrimaryKey", ""));
        this.setSecondSum(json.getDouble("secondSum"));
        this.setClassTypePrimaryKey(json.optString("classTypePrimaryKey", ""));
        this.setInterest(json.getDouble("interest"));
        this.setPrincipal(json.getDouble("principal"));
        this.setExtraPayment(json.getDouble("extraPayment"));
        this.setPayeePrimaryKey(json.optString("payeePrimaryKey", ""));
        this.setTransactionClassType(json.getInt("transactionClassType"));
        this.setBalanceChange(json.getInt("isBalanceChange") > 0);
        this.setPeriodicityPrimaryKey(json.optString("periodicityPrimaryKey", ""));
        this.setPlanPrimaryKey(json.optString("planPrimaryKey", ""));
        if (json.has("planDate"))
            this.setPlanDate(new Date((long)(json.getDouble("planDate") * 1000.0)));
        this.setBalanceAdjasmentPK(json.optString("balanceAdjasmentPK", ""));
        this.setCleared(json.getInt("isCleared") > 0);
        this.setCheckNumber(json.optString("checkNumber", ""));
        this.setUserId(json.optString("userId", ""));
        this.setDeleted(json.getInt("isDeleted") > 0);
        this.setObCashFlowPrimaryKey(json.optString("obCashFlowPrimaryKey", ""));
        this.setObSecondCashFlowPrimaryKey(json.optString("obSecondCashFlowPrimaryKey", ""));
        this.setObSum(json.getDouble("obSum"));
        this.setObSecondSum(json.getDouble("obSecondSum"));
        // An absent obTransactionId becomes an empty string, the same result the optString calls
        // above give for their keys.
        if (json.has("obTransactionId"))
            this.setObTransactionId(json.getString("obTransactionId"));
        else
            this.setObTransactionId("");
        this.setImportType(json.getInt("importType"));
        this.setImportId(json.optString("importId", ""));
        this.setPending(json.getInt("isPending") > 0);
        this.setIncome(json.getInt("isIncome") > 0);

        // Splits are cleared first, so restoring replaces the current list instead of adding to
        // it.
        this.clearSplitTransactions();
        JSONArray splitTransactions = json.getJSONArray("splitTransactionList");
        for (int i = 0; i < splitTransactions.length(); i ++) {
            JSONObject splitJSON = splitTransactions.getJSONObject(i);
            MPSplitTransaction split = new MPSplitTransaction();
            split.restoreFromJSON(splitJSON);
            this.addSplit(split);
        }

        // The periodicity is always a fresh object carrying the stored periodicityPrimaryKey.
        // Without a nested periodicity in the JSON it stays a blank object with only that key set.
        this.periodicity = this.periodicityLogic.createObject();
        this.periodicity.setPrimaryKey(this.getPeriodicityPrimaryKey());
        if (json.has("periodicity"))
            this.periodicity.restoreFromJSON(json.getJSONObject("periodicity"));
    }

    @Override
    public List<String> hasUnresolvedDependencies(MPContext context) {
        // Each missing dependency is returned as "table.primaryKey", for example "payee.p1". An
        // empty list means that every referenced balance, payee and class type is already in the
        // context. Empty keys are skipped, so they never count as missing.
        List<String> ret = new ArrayList<>();

        for (String balancePK : this.balancePKs()) {
            if (!balancePK.isEmpty()) {
                if (!context.hasObject("balance", balancePK))
                    ret.add("balance." + balancePK);
            }
        }

        if (!MPStringUtils.isNullOrEmpty(this.getPayeePrimaryKey())) {
            if (!context.hasObject("payee", this.getPayeePrimaryKey()))
                ret.add("payee." + this.getPayeePrimaryKey());
        }

        if (!MPStringUtils.isNullOrEmpty(this.getClassTypePrimaryKey()))
            if (!context.hasObject("classType", this.getClassTypePrimaryKey()))
                ret.add("classType." + this.getClassTypePrimaryKey());

        return ret;
    }

    @Override
    public void replace(MPSyncContext context,
                        String userId,
                        int action,
                        int options,
                        IMPObject.ReplacementInfo replacementInfo) throws MPInternalException {
        // Applies an incoming sync item. The local transaction row, its splits and its periodicity
        // rows are removed first. Then, unless the action is a delete of a transaction that is not
        // an opening balance, the object is written back, along with its periodicity and any
        // opening-balance date fixes.
        this.getLogger().d(tag(), "replace " + this.getPrimaryKey());
        this.setUserId(userId);

        int cnt = context.database.delete(tableID(), "primaryKey = ?", new String[]{ this.getPrimaryKey() });
        this.getLogger().d(tag(), "Deleted Transactions = " + cnt);

        cnt = context.database.delete("splitTransaction", "transactionsPrimaryKey = ?", new String[]{ this.getPrimaryKey() });
        this.getLogger().d(tag(), "Deleted Splits = " + cnt);

        cnt = context.database.delete(MPPeriodicity.TABLE_NAME, "primaryKey IN (SELECT periodicityPrimaryKey FROM transactions WHERE primaryKey = ?)", new String[]{ this.getPrimaryKey() });
        this.getLogger().d(tag(), "Deleted Safe Periodicities = " + cnt);

        // Removes the periodicity named by the incoming object's own key, which may differ from
        // the one the old row referenced.
        cnt = context.database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", new String[]{ this.getPeriodicityPrimaryKey() });
        this.getLogger().d(tag(), "Deleted Periodicities = " + cnt);

        // with a delete action only opening balance transactions (type 7) are written back
        if (action == MPSyncItem.SyncActionDelete && this.getTransactionType() != MPTransactionType.TransactionTypeIdentifierOpenBalance)
            return;

        // An opening-balance transaction takes its deleted flag from its cash-flow balance row. If
        // that balance row is missing, the transaction is marked deleted and a warning is logged
        // instead of being left visible.
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance) {
            Cursor c = context.database.rawQuery("SELECT isDeleted FROM balance WHERE primaryKey = ?", new String[]{ this.getCashFlowPrimaryKey() });
            if (c.moveToFirst())
                this.setDeleted(c.getInt(0) > 0);
            else {
                this.setDeleted(true);
                this.getLogger().d(tag(), "WARN: Opening balance transaction delete, but balance not found = " + this.getPrimaryKey() + "/" + this.getCashFlowPrimaryKey());
            }
            c.close();
        }

        // The transaction row is written before its periodicity. getPeriodicity(database) returns
        // the cached periodicity when its key matches and otherwise reads it from the same
        // database.
        context.runWithoutSync(this.commit());

        context.runWithoutSync(getPeriodicity(context.database).commit());

        // adjustOpenBalanceDate returns null for transactions that are not registered and for
        // opening balances, hence the null check before the loop.
        List<MPDatabaseRunnable> adjustOpenBalances = this.adjustOpenBalanceDate();
        this.getLogger().d(tag(), "create adjustOpenBalanceDate");
        if (adjustOpenBalances != null) {
            this.getLogger().d(tag(), "adjustOpenBalanceDate size: " + adjustOpenBalances.size());
            for (MPDatabaseRunnable r : adjustOpenBalances)
                context.runWithoutSync(r);
        }
    }

    /**
     * Detaches the transaction from its plan. planDate becomes the epoch (time 0) rather than
     * null, so saveToJson still writes planDate as 0.0.
     */
    public MPTransactionBase withCleanedPlan() {
        this.setPlanPrimaryKey("");
        this.setPlanDate(new Date(0));
        return this;
    }

    /**
     * Routes an edited amount to obSum only when there is neither a cash-flow key nor a
     * liabilities key but there is an open-banking cash-flow key. Otherwise it goes to sum.
     * provideSum reads back using the same rule.
     */
    public void updateSum(double sum) {
        if ((this.getCashFlowPrimaryKey().isEmpty() && TextUtils.isEmpty(this.getLiabilitiesPrimaryKey()))
            && !this.getObCashFlowPrimaryKey().isEmpty()) {
            this.setObSum(sum);
        } else {
            this.setSum(sum);
        }
    }

    /**
     * Reads the amount using the same routing that updateSum writes with. For example, with only
     * obCashFlowPrimaryKey set, updateSum(12) followed by provideSum() returns 12 from obSum.
     */
    public double provideSum() {
        if (TextUtils.isEmpty(this.getCashFlowPrimaryKey()) && TextUtils.isEmpty(this.getLiabilitiesPrimaryKey()) && !TextUtils.isEmpty(this.getObCashFlowPrimaryKey())) {
            return this.getObSum();
        } else {
            return this.getSum();
        }
    }

    /**
     * Returns the amount as the linked online balance sees it. For a transfer, sum is used when
     * that balance is the cash flow and secondSum otherwise. For a liabilities sale the amount is
     * principal plus extra payment plus interest, for example 100 + 20 + 5 = 125. Without an
     * online balance the same rules apply, except for the transfer split.
     */
    public double getSumForOnlineBalance(MPBalanceLogic balanceLogic) {
        MPBalance balance = getOnlineBalance(balanceLogic);
        if (balance != null) {
            if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                if (balance.getPrimaryKey().equals(this.getCashFlowPrimaryKey()))
                    return this.getSum();
                else
                    return this.getSecondSum();
            } else if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
                return this.getPrincipal() + this.getExtraPayment() + this.getInterest();
            } else {
                return this.getSum();
            }
        }
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
            return this.getPrincipal() + this.getExtraPayment() + this.getInterest();
        } else
            return this.getSum();
    }

    /**
     * Mirror of updateSum for the second side. The amount goes to obSecondSum only when there is
     * no second cash-flow key but there is an open-banking second cash-flow key.
     */
    public void updateSecondSum(double sum) {
        if (this.getSecondCashFlowPrimaryKey().isEmpty() && !this.getObSecondCashFlowPrimaryKey().isEmpty()) {
            this.setObSecondSum(sum);
        } else {
            this.setSecondSum(sum);
        }
    }

    /**
     * Reads the second amount using the same rule updateSecondSum writes with.
     */
    public double provideSecondSum() {
        if (this.getSecondCashFlowPrimaryKey().isEmpty() && !this.getObSecondCashFlowPrimaryKey().isEmpty())
            return this.getObSecondSum();
        else
            return this.getSecondSum();
    }

    @Override
    public <T extends MPDatabaseObject> T copy(T queryData) {
        // super.copy fills the target. origin is then pointed back at this object.
        MPTransactionBase newObject = (MPTransactionBase) super.copy(queryData);

        MPPeriodicity newPeriodicity = this.periodicityLogic.createObject();

        newObject.origin = this;

        // When the periodicity field is null, the stored key is looked up through getPeriodicity.
        // If that finds nothing too, the copy gets a blank periodicity and a debug line is logged.
        // Either way, the copy always ends up with a non-null periodicity.
        if (this.periodicity == null) {
            MPPeriodicity currentPeriodicity = this.getPeriodicity();
            if (currentPeriodicity != null) {
                newObject.periodicity = currentPeriodicity.copy(newPeriodicity);
            } else {
                newObject.periodicity = this.periodicityLogic.createObject();
                this.getLogger().d(tag(), "EMPTY PERIODICITY DETECTED");
            }
        } else
            newObject.periodicity = this.periodicity.copy(newPeriodicity);

        // Each split is copied into a new MPSplitTransaction, so editing the copy's splits does
        // not change this object's split objects.
        newObject.clearSplitTransactions();
        List<MPSplitTransaction> atmp = this.getSplitTransactions();
        for (int i = 0; i < atmp.size(); i++) {
            MPSplitTransaction tmp = atmp.get(i);
            newObject.addSplit(tmp.copy(new MPSplitTransaction()));
        }

        return (T)newObject;
    }

    @Override
    public <T extends MPObject> void updateFromCopy(T object) {
        // Takes over the other object's splits and a fresh copy of its periodicity.
        // periodicityPrimaryKey is then re-synced from that copy, so key and object agree. The
        // other object's periodicity field must be set.
        super.updateFromCopy(object);

        MPTransactionBase tmp = (MPTransactionBase)object;
        this.updateSplitTransactions(tmp.getSplitTransactions());
        this.periodicity = tmp.periodicity.copy(this.periodicityLogic.createObject());
        this.setPeriodicityPrimaryKey(this.periodicity.getPrimaryKey());
    }

    @Override
    public MPTransaction deepCopy() {
        // Unlike copy, gives the copy new keys for the transaction, its periodicity and every
        // split, and points each split at the new transaction key. Saving it therefore adds new
        // rows instead of overwriting this object's rows.
        MPTransaction deepCopy = this.copy((MPTransaction)this.newObject());
        deepCopy.setPrimaryKey(UUID());
        deepCopy.periodicity.setPrimaryKey(UUID());
        deepCopy.setPeriodicityPrimaryKey(deepCopy.periodicity.getPrimaryKey());
        for (MPSplitTransaction split : deepCopy.getSplitTransactions()) {
            split.setPrimaryKey(UUID());
            split.transactionsPrimaryKey = deepCopy.getPrimaryKey();
        }
        return deepCopy;
    }

    @Override
    public MPObject factoryFetchWithDependencies(MPContext context, String primaryKey, IMPObject.DependenciesInfo dependenciesInfo, ILogger logger) {
        // Reads the transactions row with the given key, then attaches its splits and its
        // periodicity from the same database. Returns null when no row has that key.
        Cursor c = context.database.rawQuery("SELECT * FROM transactions WHERE primaryKey = ?", new String[]{ primaryKey });
        MPTransactionBase ret = null;
        if (c.moveToFirst()) {
            ret = (MPTransactionBase)this.newObject();
            ret.read(c);
            ret.updateSplitTransactions(MPSplitTransaction.fetchFor(context.database, ret.getPrimaryKey(), this.getLogger()));
            ret.periodicity = this.periodicityLogic.fetchFor(context.database, ret.getPeriodicityPrimaryKey());
        }
        c.close();
        return ret;
    }
    // Serialization

    // DatabaseOp
    public void commitDirectly(MPDatabaseRunnable runnableData, MPTransactionLogicBase dataManager) {
        // Inserts a new row immediately, on the given runnable's database. updateSum runs before
        // getContentValues so the stored sum is current. The user id comes from the data manager.
        // The splits are written, opening-balance dates are adjusted, and then a SyncActionAdd is
        // recorded. No event is pushed here, unlike the update paths.
        this.getLogger().d(tag(), "commitDirectly " + this.getPrimaryKey());

        this.updateSum();
        this.setUserId(dataManager.transactionUserID());

        ContentValues values = this.getContentValues();
        long cnt = runnableData.database.insert(tableID(), null, values);
        this.getLogger().d(tag(), "Inserted = " + cnt);

        MPDatabaseRunnable updateSplitTransactionsRunnable = this.updateSplitTransactions();
        updateSplitTransactionsRunnable.database = runnableData.database;
        updateSplitTransactionsRunnable.run();

        dataManager.adjustOpenBalanceDateFor(this);

        this.getSyncHelper().commitSyncAction(runnableData, this, MPSyncItem.SyncActionAdd);
    }

    public MPDatabaseRunnable update() {
        // The row values and the split runnable are captured when update() is called, not when the
        // runnable runs. Changes made to the object in between are not written unless update() is
        // called again. When it runs, it writes the row, then the splits, then records
        // SyncActionEdit, then pushes an Update event.
        this.getLogger().d(tag(), "update " + this.getPrimaryKey());

        this.updateSum();
        final MPDatabaseRunnable updateSplitTransactionsRunnable = this.updateSplitTransactions();

        final ContentValues values = this.getContentValues();
        final String objectID = this.getPrimaryKey();
        final MPTransactionBase transaction = this;
        MPDatabaseRunnable updateRunnable = new MPDatabaseRunnable(this) {

            @Override
            public void run() {
                // database is the field the caller assigned on this runnable before running it.
                // The split runnable is given the same database so the row and its splits go to
                // one place.
                int cnt = database.update(MPTransactionBase.this.tableID(), values, "primaryKey = ?", new String[]{objectID});
                updateSplitTransactionsRunnable.database = database;
                updateSplitTransactionsRunnable.run();
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Updated " + cnt);
                // SyncActionEdit goes with an update of an existing row, as SyncActionAdd goes with
                // insert and SyncActionDelete with delete elsewhere in this class.
                MPTransactionBase.this.getSyncHelper().commitSyncAction(this, transaction, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update, this.object));

                MPTransactionBase.this.eventEmitter.pushEvent(new MPTransaction.Event.Update(transaction));
            }
        };

        return updateRunnable;
    }

    public void updateDirectly(MPDatabaseRunnable runnableData) {
        // Same steps as update(), but done immediately on the database of the runnable passed in,
        // which supplies both the database and the sync context.
        this.getLogger().d(tag(), "updateDirectly " + this.getPrimaryKey());

        this.updateSum();
        final MPDatabaseRunnable updateSplitTransactionsRunnable = this.updateSplitTransactions();

        final ContentValues values = this.getContentValues();
        String[] whereConditionList = new String[]{this.getPrimaryKey()};

        int cnt = runnableData.database.update(tableID(), values, "primaryKey = ?", whereConditionList);
        updateSplitTransactionsRunnable.database = runnableData.database;
        updateSplitTransactionsRunnable.run();
        this.getLogger().d(tag(), "Updated " + cnt);
        this.getSyncHelper().commitSyncAction(runnableData, this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update, this));

        eventEmitter.pushEvent(new MPTransaction.Event.Update(this));
    }

    /**
     * The exists check happens at run time, on the runnable's database. An existing row gets an
     * update with SyncActionEdit and an Update event. A missing row gets an insert with SyncActionAdd
     * and a Create event. Splits are written after the row in both cases.
     */
    public MPDatabaseRunnable updateOrCommit() {
        this.getLogger().d(tag(), "updateOrCommit " + this.getPrimaryKey());

        // As in update(), the sum, values and split runnable are frozen here. Only the check for
        // an existing row is deferred to run().
        this.updateSum();
        final MPDatabaseRunnable updateSplitTransactionsRunnable = this.updateSplitTransactions();

        final ContentValues values = this.getContentValues();
        final String objectID = this.getPrimaryKey();
        final MPTransactionBase transaction = this;
        MPDatabaseRunnable updateOrCommitRunnable = new MPDatabaseRunnable(this) {

            @Override
            public void run() {
                Cursor c = database.rawQuery("SELECT primaryKey FROM " + MPTransactionBase.this.tableID() + " WHERE primaryKey = ?", new String[]{objectID});
                boolean isExists = false;
                if (c.moveToFirst())
                    isExists = true;
                c.close();

                if (isExists) {
                    long cnt = database.update(MPTransactionBase.this.tableID(), values, "primaryKey = ?", new String[]{objectID});
                    MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Updated: " + cnt);
                    MPTransactionBase.this.getSyncHelper().commitSyncAction(this, transaction, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update, this.object));
                    MPTransactionBase.this.eventEmitter.pushEvent(new MPTransaction.Event.Update(transaction));
                } else {
                    long cnt = database.insert(MPTransactionBase.this.tableID(), null, values);
                    MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Inserted " + cnt);
                    MPTransactionBase.this.getSyncHelper().commitSyncAction(this, transaction, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update, this.object));
                    MPTransactionBase.this.eventEmitter.pushEvent(new MPTransaction.Event.Create(transaction));
                }

                updateSplitTransactionsRunnable.database = database;
                updateSplitTransactionsRunnable.run();
            }
        };
        return updateOrCommitRunnable;
    }

    public void updateOrCommitDirectly(MPDatabaseRunnable databaseRunnable) {
        // Same choice as updateOrCommit, but the existence check and the writes happen immediately
        // on the given runnable's database. An existing row gets an update, SyncActionEdit and an
        // Update event; a missing row gets an insert, SyncActionAdd and a Create event. The splits
        // are written last in both cases.
        this.getLogger().d(tag(), "updateOrCommitDirectly " + this.getPrimaryKey());
        this.updateSum();
        final MPDatabaseRunnable updateSplitTransactionsRunnable = this.updateSplitTransactions();

        ContentValues values = this.getContentValues();
        String objectID = this.getPrimaryKey();
        Cursor c = databaseRunnable.database.rawQuery("SELECT primaryKey FROM " + tableID() + " WHERE primaryKey = ?", new String[]{objectID});
        boolean isExists = false;
        if (c.moveToFirst())
            isExists = true;
        c.close();

        if (isExists) {
            long cnt = databaseRunnable.database.update(this.tableID(), values, "primaryKey = ?", new String[]{objectID});
            this.getLogger().d(tag(), "Updated: " + cnt);
            this.getSyncHelper().commitSyncAction(databaseRunnable, this, MPSyncItem.SyncActionEdit, new MPDataManagerEvent(Events.Update, this));
            eventEmitter.pushEvent(new MPTransaction.Event.Update(this));
        } else {
            long cnt = databaseRunnable.database.insert(tableID(), null, values);
            this.getLogger().d(tag(), "Inserted: " + cnt);
            this.getSyncHelper().commitSyncAction(databaseRunnable, this, MPSyncItem.SyncActionAdd, new MPDataManagerEvent(Events.Update, this));
            eventEmitter.pushEvent(new MPTransaction.Event.Create(this));
        }

        updateSplitTransactionsRunnable.database = databaseRunnable.database;
        updateSplitTransactionsRunnable.run();
    }

    public MPDatabaseRunnable deleteFull() {
        // Removes the row, its splits and its periodicity without recording any sync action and
        // without touching isDeleted. Because nothing is queued for sync, a synced copy elsewhere
        // is not told about the removal.
        this.getLogger().d(tag(), "deleteFull " + this.getPrimaryKey());
        final String objectID = this.getPrimaryKey();
        final String periodicityID = this.getPeriodicityPrimaryKey();
        MPDatabaseRunnable deleteRunnable = new MPDatabaseRunnable(this) {

            @Override
            public void run() {
                int cnt = database.delete(MPTransactionBase.this.tableID(), "primaryKey = ?", new String[]{objectID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted " + cnt);
                cnt = database.delete("splitTransaction", "transactionsPrimaryKey = ?", new String[]{objectID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted SplitTransactions " + cnt);
                cnt = database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", new String[]{periodicityID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted Periodicity's " + cnt);
            }
        };
        return deleteRunnable;
    }

    /**
     * The keys are captured at call time, and isDeleted is set on the object right away, before
     * the runnable runs. The SyncActionDelete recorded at run time therefore carries an object
     * flagged as deleted.
     */
    public MPDatabaseRunnable delete() {
        this.getLogger().d(tag(), "delete " + this.getPrimaryKey());
        final String objectID = this.getPrimaryKey();
        final String periodicityID = this.getPeriodicityPrimaryKey();

        this.setDeleted(true);

        MPDatabaseRunnable deleteRunnable = new MPDatabaseRunnable(this) {

            @Override
            public void run() {
                int cnt = database.delete(MPTransactionBase.this.tableID(), "primaryKey = ?", new String[]{objectID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted Transactions " + cnt);
                cnt = database.delete("splitTransaction", "transactionsPrimaryKey = ?", new String[]{objectID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted SplitTransactions " + cnt);
                cnt = database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", new String[]{periodicityID});
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "Deleted Periodicity's " + cnt);

                MPTransactionBase.this.getSyncHelper().commitSyncAction(this, MPTransactionBase.this, MPSyncItem.SyncActionDelete, new MPDataManagerEvent(Events.Update, this.object));
            }
        };
        return deleteRunnable;
    }

    /**
     * Immediate form of delete(), run on the given runnable's database. It does not set isDeleted
     * on the object first.
     */
    public void deleteDirectly(MPDatabaseRunnable runnableData) {
        this.getLogger().d(tag(), "deleteDirectly " + this.getPrimaryKey());

        int cnt = runnableData.database.delete(tableID(), "primaryKey = ?", new String[]{this.getPrimaryKey()});
        this.getLogger().d(tag(), "Deleted " + cnt);
        cnt = runnableData.database.delete("splitTransaction", "transactionsPrimaryKey = ?", new String[]{this.getPrimaryKey()});
        this.getLogger().d(tag(), "Deleted SplitTransactions " + cnt);
        cnt = runnableData.database.delete(MPPeriodicity.TABLE_NAME, "primaryKey = ?", new String[]{this.getPeriodicityPrimaryKey()});
        this.getLogger().d(tag(), "Deleted Periodicity's " + cnt);
        this.getSyncHelper().commitSyncAction(runnableData, this, MPSyncItem.SyncActionDelete, new MPDataManagerEvent(Events.Update, this));
    }

    public List<MPDatabaseRunnable> adjustOpenBalanceDate() {
        // Builds one runnable for each non-empty balance key, so at most four, each keeping that
        // balance's opening-balance transaction dated before this one. Returns null for
        // transactions that are not registered and for opening balances themselves. Each runnable
        // needs its database set before it runs.
        if (!this.isRegistered() || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance)
            return null;

        List<MPDatabaseRunnable> ret = new ArrayList<>();
        if (!this.getCashFlowPrimaryKey().isEmpty())
            ret.add(this.adjustOpenBalanceDateFor(this.getCashFlowPrimaryKey(), this.getDate()));
        if (!this.getSecondCashFlowPrimaryKey().isEmpty())
            ret.add(this.adjustOpenBalanceDateFor(this.getSecondCashFlowPrimaryKey(), this.getDate()));
        if (!this.getAssetsPrimaryKey().isEmpty())
            ret.add(this.adjustOpenBalanceDateFor(this.getAssetsPrimaryKey(), this.getDate()));
        if (!this.getLiabilitiesPrimaryKey().isEmpty())
            ret.add(this.adjustOpenBalanceDateFor(this.getLiabilitiesPrimaryKey(), this.getDate()));

        return ret;
    }

    private MPDatabaseRunnable adjustOpenBalanceDateFor(final String balancePK, final Date date) {
        // Loads the earliest opening-balance transaction that touches balancePK in any of its four
        // balance columns. If its date is missing, or not strictly before the given date, it is
        // moved to one second earlier and saved through update(). For example, a transaction at
        // 10:00:00 and an opening balance at 10:00:00 give 09:59:59.
        return new MPDatabaseRunnable() {
            @Override
            public void run() {
                MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "run adjustOpenBalanceDateFor");
                if (date == null)
                    return;
                Cursor c = this.database.rawQuery("SELECT * FROM transactions WHERE transactionType = ? AND (cashFlowPrimaryKey = ? OR secondCashFlowPrimaryKey = ? OR assetsPrimaryKey = ? OR liabilitiesPrimaryKey = ?) ORDER BY date ASC", new String[]{String.valueOf(MPTransactionType.TransactionTypeIdentifierOpenBalance), balancePK, balancePK, balancePK, balancePK});
                if (!c.moveToFirst()) {
                    c.close();
                    return;
                }
                MPTransactionBase transaction = (MPTransactionBase)MPTransactionBase.this.newObject();
                transaction.setContentValues(c, MPTransactionBase.this.getLogger());
                c.close();
                // the opening balance must stay before the given date
                if (transaction.getDate() == null || transaction.getDate().after(date) || transaction.getDate().equals(date)) {
                    transaction.setDate(new Date(date.getTime() - 1000));
                    // update() records SyncActionEdit and pushes an Update event for the opening
                    // row as well, not just for this transaction.
                    MPDatabaseRunnable updateRunnable = transaction.update();
                    updateRunnable.database = this.database;
                    updateRunnable.run();
                    MPTransactionBase.this.getLogger().d(MPTransactionBase.this.tag(), "update open balance: " + transaction.getDate());
                }
            }
        };
    }
    // DatabaseOp

    public String generatePrimaryKeyFromPlan(MPTransactionBase plan) {
        return plan.getPrimaryKey() + "." + MPDateUtils.getYMD(this.getPlanDate()).asStringKey();
    }

    public boolean hasOrigin() {
        return this.origin != null;
    }

    public boolean isOnlineTransaction(MPBalanceLogic balanceLogic) {
        // Only Saltedge and Plaid imports can count as online. Beyond that, the cash flow, second
        // cash flow or liabilities balance must be an open-banking account; the assets balance is
        // not checked.
        if (this.getImportType() != TransactionImportTypeSaltedge && this.getImportType() != TransactionImportTypePlaid)
            return false;
        if (this.getCashFlow(balanceLogic) != null && this.getCashFlow(balanceLogic).isOBAccount())
            return true;
        if (this.getSecondCashFlow(balanceLogic) != null && this.getSecondCashFlow(balanceLogic).isOBAccount())
            return true;
        if (this.getLiabilities(balanceLogic) != null && this.getLiabilities(balanceLogic).isOBAccount())
            return true;
        return false;
    }

    public boolean isOnlineAdjustment(MPBalanceLogic balanceLogic) {
        // True for a change-balance transaction that has a balance-adjustment key and whose
        // cash-flow balance is an open-banking account.
        return this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance && !TextUtils.isEmpty(this.getBalanceAdjasmentPK()) && this.getCashFlow(balanceLogic) != null && this.getCashFlow(balanceLogic).isOBAccount();
    }

    public MPBalance getOnlineBalance(MPBalanceLogic balanceLogic) {
        // Returns the first open-banking account found, checking cash flow, then second cash flow,
        // then liabilities, and null if none is one. Assets are never returned, unlike in
        // isHasSomeOnlineBalance.
        if (getCashFlow(balanceLogic) != null && getCashFlow(balanceLogic).isOBAccount())
            return getCashFlow(balanceLogic);
        else if (getSecondCashFlow(balanceLogic) !=  null && getSecondCashFlow(balanceLogic).isOBAccount())
            return getSecondCashFlow(balanceLogic);
        else if (getLiabilities(balanceLogic) != null && getLiabilities(balanceLogic).isOBAccount())
            return getLiabilities(balanceLogic);
        else return null;
    }

    public boolean isHasSomeOnlineBalance(MPBalanceLogic balanceLogic) {
        // Unlike getOnlineBalance, also counts the assets balance.
        MPBalance primaryCashFlow = getCashFlow(balanceLogic);
        MPBalance secondCashFlow = getSecondCashFlow(balanceLogic);
        MPBalance assets = getAssets(balanceLogic);
        MPBalance liabilities = getLiabilities(balanceLogic);

        return (primaryCashFlow != null && primaryCashFlow.isOBAccount()) || (secondCashFlow != null && secondCashFlow.isOBAccount()) || (assets != null && assets.isOBAccount()) || (liabilities != null && liabilities.isOBAccount());
    }

    public boolean isOnlinePlanTransaction(MPBalanceLogic balanceLogic) {
        // A planned transaction touching an online balance. Automatic transactions do not count.
        return (this.getOnlineBalance(balanceLogic) != null && this.getTransactionClassType() == TransactionClassTypePlanned);
    }

    public Boolean isCustomImage(CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic) {
        // For expense and income, the split with the largest sum decides, and the first one wins a
        // tie. For example, splits of 30, 50 and 50 pick the second split. Transfers return false.
        // So does any case whose category or balance cannot be found.
        switch (this.getTransactionType()) {
            case MPTransactionType.TransactionTypeIdentifierExpense:
            case MPTransactionType.TransactionTypeIdentifierIncome:
                if (this.getSplitTransactions().isEmpty())
                    break;
                MPSplitTransaction maxSplit = this.getSplitTransactions().get(0);
                for (int i = 1; i < this.getSplitTransactions().size(); i ++) {
                    MPSplitTransaction split = this.getSplitTransactions().get(i);
                    if (split.sum > maxSplit.sum)
                        maxSplit = split;
                }
                MPCategory maxCategory = categoryInteractor.getObject(maxSplit.categoryPrimaryKey);
                if (maxCategory != null)
                    return maxCategory.isCustomImage();
                break;
            case MPTransactionType.TransactionTypeIdentifierTransfer:
                return false;
            case MPTransactionType.TransactionTypeIdentifierPaidAsset:
            case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                if (this.getAssets(balanceLogic) != null)
                    return this.getAssets(balanceLogic).isCustomImage();
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
            case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                if (this.getLiabilities(balanceLogic) != null)
                    return this.getLiabilities(balanceLogic).isCustomImage();
                break;
            case MPTransactionType.TransactionTypeIdentifierOpenBalance:
            case MPTransactionType.TransactionTypeIdentifierChangeBalance:
                if (this.getCashFlow(balanceLogic) != null)
                    return this.getCashFlow(balanceLogic).isCustomImage();
                break;
        }
        return false;
    }

    /**
     * Chooses the icon in the same way as isCustomImage. For expense and income it prefers the
     * category object already on the largest split before asking the interactor. When nothing is
     * found, it falls back to the transaction type's own image.
     */
    public Drawable transactionImage(CategoryInteractor categoryInteractor,
                                     MPBalanceLogic balanceLogic,
                                     MPThemeManager themeManager,
                                     MPIconManager iconManager) {
        Drawable ret = null;
        switch (this.getTransactionType()) {
            case MPTransactionType.TransactionTypeIdentifierExpense:
            case MPTransactionType.TransactionTypeIdentifierIncome:
                if (this.getSplitTransactions().isEmpty())
                    break;
                MPSplitTransaction maxSplit = this.getSplitTransactions().get(0);
                for (int i = 1; i < this.getSplitTransactions().size(); i ++) {
                    MPSplitTransaction split = this.getSplitTransactions().get(i);
                    if (split.sum > maxSplit.sum)
                        maxSplit = split;
                }
                MPCategory maxCategory = maxSplit.getCategory();
                if (maxCategory == null)
                    maxCategory = categoryInteractor.getObject(maxSplit.categoryPrimaryKey);
                if (maxCategory != null) ret = maxCategory.image(themeManager, iconManager);
                break;
            case MPTransactionType.TransactionTypeIdentifierTransfer:
                return this.fetchTransactionType().image(themeManager, iconManager);
            case MPTransactionType.TransactionTypeIdentifierPaidAsset:
            case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                if (this.getAssets(balanceLogic) != null) ret = this.getAssets(balanceLogic).image(themeManager, iconManager);
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
            case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                if (this.getLiabilities(balanceLogic) != null) ret = this.getLiabilities(balanceLogic).image(themeManager, iconManager);
                break;
            case MPTransactionType.TransactionTypeIdentifierOpenBalance:
            case MPTransactionType.TransactionTypeIdentifierChangeBalance:
                if (this.getCashFlow(balanceLogic) != null) ret = this.getCashFlow(balanceLogic).image(themeManager, iconManager);
                break;
        }

        if (ret == null)
            return this.fetchTransactionType().image(themeManager, iconManager);
        else
            return ret;
    }

    /**
     * Expense and income show their split categories. A transfer shows "From > To", using the
     * open-banking balances when the regular ones are missing and "..." when neither exists.
     * Opening and change-balance transactions try cash flow, then assets, then liabilities. An
     * empty result falls back to the transaction type's name.
     */
    public String titleString(MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor) {
        String ret = "";
        switch (this.getTransactionType()) {
            case MPTransactionType.TransactionTypeIdentifierExpense:
            case MPTransactionType.TransactionTypeIdentifierIncome:
                ret = this.splitCategoryTitle(categoryInteractor);
                break;
            case MPTransactionType.TransactionTypeIdentifierTransfer:
                MPBalance cashFlow = (this.getCashFlow(balanceLogic) == null) ? this.getOBCashFlow(balanceLogic) : this.getCashFlow(balanceLogic);
                MPBalance secondCashFlow = (this.getSecondCashFlow(balanceLogic) == null) ? this.getOBSecondCashFlow(balanceLogic) : this.getSecondCashFlow(balanceLogic);
                ret = String.format("%s > %s", (cashFlow == null ? "..." : cashFlow.getName()), (secondCashFlow == null ? "..." : secondCashFlow.getName()));
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidAsset:
            case MPTransactionType.TransactionTypeIdentifierSaleAsset:
                if (this.getAssets(balanceLogic) != null)
                    ret = this.getAssets(balanceLogic).getName();
                break;
            case MPTransactionType.TransactionTypeIdentifierPaidLiabilities:
            case MPTransactionType.TransactionTypeIdentifierSaleLiabilities:
                MPBalance liab = this.getLiabilities(balanceLogic);
                if (liab != null)
                    ret = liab.getName();
                break;
            case MPTransactionType.TransactionTypeIdentifierOpenBalance:
            case MPTransactionType.TransactionTypeIdentifierChangeBalance:
                MPBalance b = this.getCashFlow(balanceLogic);
                if (b == null) {
                    b = this.getAssets(balanceLogic);
                    if (b == null)
                        b = this.getLiabilities(balanceLogic);
                }

                if (b != null)
                    ret = b.getName();
                break;
        }

        if (ret.isEmpty()) {
            ret = this.fetchTransactionType().name();
        }

        return ret;
    }

    /**
     * Opening and change-balance transactions are titled by their type name. The result always
     * goes through addDescriptionForTitle, which appends the cheque number, payee and description.
     */
    public String titleStringForBalance(MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic) {
        String title = this.titleString(balanceLogic, categoryInteractor);
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance)
            title = this.fetchTransactionType().name();

        if (title.isEmpty()) {
            title = this.fetchTransactionType().name();
        }

        return addDescriptionForTitle(title, payeeLogic);
    }

    /**
     * When the list belongs to the asset or liability that the transaction moves, the title is
     * just the type name. The description is then added again to that fresh title, because the
     * title from the other overload already contains it. All other cases return that title
     * unchanged.
     */
    public String titleStringForBalance(MPBalance balance, MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic) {
        String title = this.titleStringForBalance(balanceLogic, categoryInteractor, payeeLogic);
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset) {
            if (balance.getPrimaryKey().equals(this.getAssetsPrimaryKey())) {
                title = this.fetchTransactionType().name();
                return addDescriptionForTitle(title, payeeLogic);
            }
        }
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities) {
            if (balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey())) {
                title = this.fetchTransactionType().name();
                return addDescriptionForTitle(title, payeeLogic);
            }

        }

        return title;
    }

    public String splitCategoryTitle(CategoryInteractor categoryInteractor) {
        // Joins the split category names with ", ", for example "Food, Transport". A split whose
        // category cannot be found shows the type name instead. With no splits the result is
        // empty, and titleString then falls back to the type name.
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < this.getSplitTransactions().size(); i ++) {
            MPSplitTransaction split = this.getSplitTransactions().get(i);
            MPCategory category = categoryInteractor.getObject(split.categoryPrimaryKey);
            if (category != null)
                ret.append(category.getName());
            else
                ret.append(this.fetchTransactionType().name());

            if (i < this.getSplitTransactions().size() - 1)
                ret.append(", ");
        }
        return ret.toString();
    }

    public String descriptionStringForTitle(MPPayeeLogic payeeLogic) {
        // Joins, in order, "#" plus the cheque number, the payee name and the description,
        // separated by single spaces and skipping any part that is empty. For example, cheque 12,
        // payee Shop and description Milk give "#12 Shop Milk".
        String ret = "";
        if (!TextUtils.isEmpty(this.getCheckNumber())) {
            ret = "#" + this.getCheckNumber();
        }

        MPPayee payee = this.getPayee(payeeLogic);
        if (payee != null)
            ret += (ret.isEmpty() ? "" : " ") + payee.getName();

        if (!TextUtils.isEmpty(this.getDescription()))
            ret += (ret.isEmpty() ? "" : " ") + this.getDescription();
        return ret;
    }

    /**
     * Appends the description in parentheses when there is one. For example, "Food" plus "#12
     * Shop" gives "Food (#12 Shop)".
     */
    public String addDescriptionForTitle(String title, MPPayeeLogic payeeLogic) {
        String description = descriptionStringForTitle(payeeLogic);
        if (!description.isEmpty())
            title += " (" + description + ")";
        return title;
    }

    /**
     * Returns the amount as seen from the given balance. The default is sum, which also applies
     * when balance is null or is the cash flow. Seen from another balance: a transfer uses
     * secondSum; a liabilities sale uses principal plus extra payment without interest, for
     * example 100 + 20 = 120; a paid liability or paid asset without a balance change gives 0.
     */
    public double sumFromBalance(MPBalance balance, MPBalanceLogic balanceLogic) {
        double ret = this.getSum();
        if (balance != null) {
            if (!balance.getPrimaryKey().equals(this.getCashFlowPrimaryKey())) {
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && this.getSecondCashFlow(balanceLogic) != null && balance.getPrimaryKey().equals(this.getSecondCashFlowPrimaryKey()))
                    ret = this.getSecondSum();
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities && this.getLiabilities(balanceLogic) != null && balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey()))
                    ret = this.getPrincipal() + this.getExtraPayment();
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities && this.getLiabilities(balanceLogic) != null && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.liabilities.getPrimaryKey()))
                    ret = 0;
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset && this.getAssets(balanceLogic) != null && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.getAssetsPrimaryKey()))
                    ret = 0;
            }
        }
        return ret;
    }

    /**
     * Same rules as sumFromBalance, but it loads no related balances and has no null check, so
     * balance must be non-null.
     */
    public double sumFromBalanceFastestUnSafe(MPBalance balance) {
        double ret = this.getSum();
        if (!balance.getPrimaryKey().equals(this.getCashFlowPrimaryKey())) {
            if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && balance.getPrimaryKey().equals(this.getSecondCashFlowPrimaryKey()))
                ret = this.getSecondSum();
            if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities && balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey()))
                ret = this.getPrincipal() + this.getExtraPayment();
            if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey()))
                ret = 0;
            if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.getAssetsPrimaryKey()))
                ret = 0;
        }
        return ret;
    }

    public boolean needChooseCategory(CategoryInteractor categoryInteractor) {
        // Only imported transactions (those with an importId) that are not transfers or system
        // types ask for a category. They ask only when no split has a category, either one the
        // interactor can find or one the split already holds. An imported transaction with no
        // splits also returns true.
        if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer)
            return false;

        if (!TextUtils.isEmpty(this.getImportId())) {
            // only when no split has a category
            for (MPSplitTransaction item : getSplitTransactions()) {
                if (categoryInteractor.getObject(item.categoryPrimaryKey) != null || item.hasCategory()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public double defaultCurrencySum(MPBalanceLogic balanceLogic) {
        // Converts to the default currency by dividing by the rate of the currency from
        // getCurrency. For example, 100 at a rate of 0.5 gives 200. Types that report themselves
        // as system types return the raw sum.
        if (this.fetchTransactionType().isSystemTransactionType())
            return this.getSum();

        double ret = this.getSum() / this.getCurrency(balanceLogic).rate;
        return ret;
    }

    public double defaultCurrencySecondSum(MPBalanceLogic balanceLogic) {
        // Divides by the second cash-flow currency's rate, or by 1.0 when there is no second cash
        // flow; the open-banking second balance is not consulted. The result is rounded to two
        // places, for example 10 / 3 = 3.333 becomes 3.33.
        double sum = this.getSecondSum();

        double ret = sum / (this.getSecondCashFlow(balanceLogic) == null ? 1.0 : this.getSecondCashFlow(balanceLogic).getCurrency().rate);
        ret = MPNumberUtilsJava.round(ret, 2);
        return ret;
    }

    public double defaultCurrencyInterest(MPBalanceLogic balanceLogic) {
        // Interest, principal and extra payment below are converted with the same currency as sum,
        // with no rounding.
        double ret = this.getInterest() / this.getCurrency(balanceLogic).rate;
        return ret;
    }

    public double defaultCurrencyPrincipal(MPBalanceLogic balanceLogic) {
        double ret = this.getPrincipal() / this.getCurrency(balanceLogic).rate;
        return ret;
    }

    public double defaultCurrencyExtraPayment(MPBalanceLogic balanceLogic) {
        double ret = this.getExtraPayment() / this.getCurrency(balanceLogic).rate;
        return ret;
    }

    public Double defaultCurrencyBalance(String balancePK, MPBalanceLogic balanceLogic) {
        // The key must resolve through balanceLogic, because the result's currency is read without
        // a null check.
        double rate = balanceLogic.getObject(balancePK).getCurrency().rate;
        double ret = this.balance / rate;
        return ret;
    }

    public double defaultCurrencySplitSum(MPSplitTransaction split, MPBalanceLogic balanceLogic) {
        // A null split contributes 0. Otherwise the split sum uses the transaction's currency, for
        // example 30 at a rate of 0.5 gives 60.
        double sum = 0;
        if (split != null) {
            sum = split.sum / this.getCurrency(balanceLogic).rate;
        }
        return sum;
    }

    public MPCurrency getCurrency(MPBalanceLogic balanceLogic) {
        // Uses the cash flow or its open-banking fallback first, then the second cash flow or its
        // fallback, then the default currency.
        if (this.availableCashFlow(balanceLogic) != null)
            return this.availableCashFlow(balanceLogic).getCurrency();
        else if (this.availableSecondCashFlow(balanceLogic) != null)
            return this.availableSecondCashFlow(balanceLogic).getCurrency();
        else return defaultCurrencyProvider.getDefaultCurrency();
    }

    public String sumCurrencySymbolFromBalance(MPBalance balance, MPBalanceLogic balanceLogic) {
        // Starts from sumCurrencySymbol. Seen from a balance other than the first cash flow (or
        // its open-banking fallback), a transfer uses the second side's symbol, and liabilities
        // sales or paid liabilities use the liability's symbol. A paid asset without a balance
        // change returns the asset's symbol at once. With no first cash flow at all, nothing is
        // overridden.
        String ret = this.sumCurrencySymbol(balanceLogic);
        MPBalance defCashFlow = (this.getCashFlow(balanceLogic) == null) ? this.getOBCashFlow(balanceLogic) : this.getCashFlow(balanceLogic);
        if (balance != null && defCashFlow != null) {
            if (!balance.getPrimaryKey().equals(defCashFlow.getPrimaryKey())) {
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                    MPBalance secondCashFlow = (this.getSecondCashFlow(balanceLogic) == null) ? this.getOBSecondCashFlow(balanceLogic) : this.getSecondCashFlow(balanceLogic);
                    if (secondCashFlow != null && balance.getPrimaryKey().equals(secondCashFlow.getPrimaryKey()))
                        ret = secondCashFlow.getCurrency().symbol;
                }
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleLiabilities && this.getLiabilities(balanceLogic) != null && balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey()))
                    ret = this.getLiabilities(balanceLogic).getCurrency().symbol;
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities && this.getLiabilities(balanceLogic) != null && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey()))
                    ret = this.getLiabilities(balanceLogic).getCurrency().symbol;
                if (this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidAsset && this.getAssets(balanceLogic) != null && !this.isBalanceChange() && balance.getPrimaryKey().equals(this.getAssetsPrimaryKey()))
                    return this.getAssets(balanceLogic).getCurrency().symbol;
            }
        }
        return ret;
    }

    public String sumCurrencySymbol(MPBalanceLogic balanceLogic) {
        // Symbol lookup order: cash flow or its open-banking fallback, assets, liabilities, second
        // cash flow or its fallback, then the default currency.
        MPBalance bal = this.availableCashFlow(balanceLogic);
        if (bal == null)
            bal = this.getAssets(balanceLogic);
        if (bal == null)
            bal = this.getLiabilities(balanceLogic);
        if (bal == null)
            bal = this.availableSecondCashFlow(balanceLogic);
        return ((bal != null ? bal.getCurrency() : defaultCurrencyProvider.getDefaultCurrency()).symbol);
    }

    public int sumCurrencyDecimalPlaces(MPBalanceLogic balanceLogic) {
        // Uses the same order as sumCurrencySymbol, so the symbol and the decimal places always
        // come from the same balance.
        MPBalance bal = this.availableCashFlow(balanceLogic);
        if (bal == null) {
            bal = this.getAssets(balanceLogic);
        }
        if (bal == null) {
            bal = this.getLiabilities(balanceLogic);
        }
        if (bal == null) {
            bal = this.availableSecondCashFlow(balanceLogic);
        }
        return ((bal != null ? bal.getCurrency() : this.defaultCurrencyProvider.getDefaultCurrency()).decimalPlaces);
    }

    public String sumString(final String categoryPrimaryKey, MPBalanceLogic balanceLogic) {
        // Formats only the part of the sum in splits of that category, or the full sum when no
        // split matches it.
        return this.sumString(this.sumForCategoryArray(new ArrayList<String>() { { add(categoryPrimaryKey); } }.toArray(new String[0])), balanceLogic);
    }

    public String sumString(MPBalanceLogic balanceLogic) {
        return this.sumString(this.getSum(), balanceLogic);
    }

    public String sumString(double sumToDisplay, MPBalanceLogic balanceLogic) {
        // With no cash flow and no open-banking cash flow but with a second cash flow,
        // sumToDisplay is ignored: secondSum is shown with the second side's symbol and decimal
        // places. The setting chooses between the formatter's always-decimal form and its plain
        // form.
        String sumCurrencySymbol = this.sumCurrencySymbol(balanceLogic);
        double sum = sumToDisplay;

        if (this.getCashFlow(balanceLogic) == null && this.getOBCashFlow(balanceLogic) == null && this.getSecondCashFlow(balanceLogic) != null) {
            sum = this.getSecondSum();
            sumCurrencySymbol = this.getSecondCashFlow(balanceLogic).getCurrency().symbol;
        }

        int decimalPlaces = this.sumCurrencyDecimalPlaces(balanceLogic);
        if (this.getCashFlow(balanceLogic) == null && this.getOBCashFlow(balanceLogic) == null && this.getSecondCashFlow(balanceLogic) != null) {
            decimalPlaces = this.getSecondCashFlow(balanceLogic).getCurrency().decimalPlaces;
        }

        if (commonSettings.alwaysDisplayDecimalPartForTransaction()) {
            return formatter.formatAmountDecimal(sum, sumCurrencySymbol, decimalPlaces);
        } else {
            return formatter.formatAmount(sum, sumCurrencySymbol, decimalPlaces);
        }
    }

    public String sumStringForBalance(MPBalance balance, MPBalanceLogic balanceLogic) {
        // The decimal branch reads the currency of the given balance, so balance must be non-null
        // there. The other branch passes no decimal count to the formatter.
        if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
            return formatter.formatAmountDecimal(sumFromBalance(balance, balanceLogic), sumCurrencySymbolFromBalance(balance, balanceLogic), balance.getCurrency().decimalPlaces);
        }
        return formatter.formatAmountJava(sumFromBalance(balance, balanceLogic), sumCurrencySymbolFromBalance(balance, balanceLogic));
    }

    public String secondSumCurrencySymbol(MPBalanceLogic balanceLogic) {
        // Falls back to the main symbol when there is no second cash flow.
        MPBalance bal = this.getSecondCashFlow(balanceLogic);
        if (bal == null)
            return this.sumCurrencySymbol(balanceLogic);
        else
            return bal.getCurrency().symbol;
    }

    public double sumForCategoryArray(String[] categoryList) {
        // Adds the sums of the splits whose category is in the list. For example, splits A=30,
        // B=20 and C=50 with the list [A, C] give 80. If no split matches, or the list is null or
        // empty, the full sum is returned. Listing a category twice does not count it twice.
        if (categoryList == null || categoryList.length == 0)
            return this.getSum();

        List<String> categoryListArray = Arrays.asList(categoryList);
        double sum = 0;
        boolean isSplited = false;
        for (MPSplitTransaction split : this.getSplitTransactions()) {
            if (categoryListArray.contains(split.categoryPrimaryKey)) {
                isSplited = true;
                sum += split.sum;
            }
        }
        if (isSplited)
            return sum;
        else
            return this.getSum();
    }

    public double defaultCurrencySumFromCategoryArray(String[] categoryList, MPBalanceLogic balanceLogic) {
        // Same selection as sumForCategoryArray, with each matching split converted through
        // defaultCurrencySplitSum, and defaultCurrencySum as the fallback.
        if (categoryList == null || categoryList.length == 0)
            return this.defaultCurrencySum(balanceLogic);

        List<String> categoryListArray = Arrays.asList(categoryList);
        double sum = 0;
        boolean isSplited = false;
        for (MPSplitTransaction split : this.getSplitTransactions()) {
            if (categoryListArray.contains(split.categoryPrimaryKey)) {
                isSplited = true;
                sum += this.defaultCurrencySplitSum(split, balanceLogic);
            }
        }
        if (isSplited)
            return sum;
        else
            return this.defaultCurrencySum(balanceLogic);
    }

    public boolean isRegistered() {
        // Imported transactions count as registered. That is why adjustOpenBalanceDate also moves
        // opening balances for them.
        return this.getTransactionClassType() == TransactionClassTypeRegistered || this.getTransactionClassType() == TransactionClassTypeImported;
    }

    public boolean isOverdue() {
        // Only transactions that are not registered can be overdue, meaning their date is before
        // now. getDate must be non-null for them.
        if (!this.isRegistered())
            return this.getDate().before(new Date());
        else
            return false;
    }

    public boolean isPlanedOrAutomatic() {
        return this.getTransactionClassType() == TransactionClassTypeAutomatic || this.getTransactionClassType() == TransactionClassTypePlanned;
    }

    public boolean isAutomatic() {
        return this.getTransactionClassType() == TransactionClassTypeAutomatic;
    }

    public boolean isIncomeType() {
        // Besides income, an asset sale and a paid liability count as money coming in.
        return this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierIncome || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierSaleAsset || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierPaidLiabilities;
    }

    public boolean isVirtual() {
        // A repeating plan instance: it has a plan key, is planned or automatic, and its
        // periodicity is not one-time. Without a periodicity it is never virtual.
        if (this.getPeriodicity() == null)
            return false;
        return !TextUtils.isEmpty(this.getPlanPrimaryKey()) && (this.getTransactionClassType() == TransactionClassTypeAutomatic || this.getTransactionClassType() == TransactionClassTypePlanned) && !this.getPeriodicity().isTypeOnce();
    }

    public boolean isDetached() {
        // A plan instance whose periodicity is one-time. A missing plan key is logged and gives
        // false.
        if (this.getPlanPrimaryKey() == null || this.getPlanPrimaryKey().isEmpty()) {
            this.getLogger().d(tag(), "planPrimaryKey is null or empty");
            return false;
        }

        if (this.getPeriodicity() == null)
            return false;

        return this.getPeriodicity().isTypeOnce();
    }

    public boolean isSystem() {
        return this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance || this.getTransactionType() == MPTransactionType.TransactionTypeIdentifierChangeBalance;
    }

    public MPTransactionType fetchTransactionType() {
        // Looks up the type object through the key derived from the stored identifier, so the
        // result follows whatever transactionTypeLogic holds for that identifier.
        return this.transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(this.getTransactionType()));
    }

    public void setTransactionType(MPTransactionType transactionType) {
        this.setTransactionType(transactionType.identifier);
    }

    public MPCategory getFirstCategoryFromSplit(CategoryInteractor categoryInteractor) {
        // Returns the category of the first split, in list order, whose category the interactor
        // can find, or null when none can be found.
        MPCategory splitCategory = null;
        for (final MPSplitTransaction split : this.getSplitTransactions()) {
            MPCategory fetchedObject = categoryInteractor.getObject(split.categoryPrimaryKey);
            if (fetchedObject != null) {
                splitCategory = fetchedObject;
                break;
            }
        }
        return splitCategory;
    }

    public MPBalance getCashFlow(MPBalanceLogic balanceLogic) {
        // Fetches again when the cache is empty or its key differs. For example, after
        // setCashFlowPrimaryKey("b2") while "b1" is cached, the next call loads b2. A lookup that
        // returns null leaves the cache empty, so the next call asks again. The other balance,
        // class type and payee getters follow the same pattern.
        if (this.cashFlow == null || !(this.cashFlow.getPrimaryKey().equals(this.getCashFlowPrimaryKey())))
            this.cashFlow = balanceLogic.getObject(this.getCashFlowPrimaryKey());
        return this.cashFlow;
    }

    public void setCashFlow(MPBalance cashFlow) {
        // A null balance clears the key to an empty string, so the getter then asks balanceLogic
        // for the empty key.
        this.cashFlow = cashFlow;
        if (cashFlow != null)
            this.setCashFlowPrimaryKey(cashFlow.getPrimaryKey());
        else
            this.setCashFlowPrimaryKey("");
    }

    public MPBalance getSecondCashFlow(MPBalanceLogic balanceLogic) {
        if (this.secondCashFlow == null || !(this.secondCashFlow.getPrimaryKey().equals(this.getSecondCashFlowPrimaryKey())))
            this.secondCashFlow = balanceLogic.getObject(this.getSecondCashFlowPrimaryKey());
        return this.secondCashFlow;
    }

    public void setSecondCashFlow(MPBalance cashFlow) {
        this.secondCashFlow = cashFlow;
        if (cashFlow != null)
            this.setSecondCashFlowPrimaryKey(cashFlow.getPrimaryKey());
        else
            this.setSecondCashFlowPrimaryKey("");
    }

    public MPBalance getAssets(MPBalanceLogic balanceLogic) {
        if (this.assets == null || !(this.assets.getPrimaryKey().equals(this.getAssetsPrimaryKey())))
            this.assets = balanceLogic.getObject(this.getAssetsPrimaryKey());
        return this.assets;
    }

    public void setAssets(MPBalance assets) {
        this.assets = assets;
        if (assets != null)
            this.setAssetsPrimaryKey(assets.getPrimaryKey());
        else
            this.setAssetsPrimaryKey("");
    }

    public MPBalance getLiabilities(MPBalanceLogic balanceLogic) {
        if (this.liabilities == null || !(this.liabilities.getPrimaryKey().equals(this.getLiabilitiesPrimaryKey())))
            this.liabilities = balanceLogic.getObject(this.getLiabilitiesPrimaryKey());
        return this.liabilities;
    }

    public void setLiabilities(MPBalance liabilities) {
        this.liabilities = liabilities;
        if (liabilities != null)
            this.setLiabilitiesPrimaryKey(liabilities.getPrimaryKey());
        else
            this.setLiabilitiesPrimaryKey("");
    }

    public String getBalancePK() {
        // Picks the first non-empty key in this order: cash flow, second cash flow, assets,
        // liabilities. It returns an empty string when all four are empty.
        if (!this.getCashFlowPrimaryKey().isEmpty())
            return this.getCashFlowPrimaryKey();
        else if (!this.getSecondCashFlowPrimaryKey().isEmpty())
            return this.getSecondCashFlowPrimaryKey();
        else if (!this.getAssetsPrimaryKey().isEmpty())
            return this.getAssetsPrimaryKey();
        else if (!this.getLiabilitiesPrimaryKey().isEmpty())
            return this.getLiabilitiesPrimaryKey();
        return "";
    }

    public MPClassType getClassType(MPClassTypeLogic classTypeLogic) {
        if (this.classType == null || !(this.classType.getPrimaryKey().equals(this.getClassTypePrimaryKey())))
            this.classType = classTypeLogic.getObject(this.getClassTypePrimaryKey());
        return this.classType;
    }

    public void setClassType(MPClassType classType) {
        this.classType = classType;
        if (classType != null)
            this.setClassTypePrimaryKey(classType.getPrimaryKey());
        else
            this.setClassTypePrimaryKey("");
    }

    public MPPayee getPayee(MPPayeeLogic payeeLogic) {
        if (this.payee == null || !(this.payee.getPrimaryKey().equals(this.getPayeePrimaryKey())))
            this.payee = payeeLogic.getObject(this.getPayeePrimaryKey());
        return this.payee;
    }

    public void setPayee(MPPayee payee) {
        this.payee = payee;
        if (payee != null)
            this.setPayeePrimaryKey(payee.getPrimaryKey());
        else
            this.setPayeePrimaryKey("");
    }

    public MPUser getUser() {
        // Cached like the balances. A null result, such as for the signed-in user, is not cached,
        // so each call looks the user up again.
        if (this.user == null || !(this.user.getPrimaryKey().equals(this.getUserId())))
            this.user = fetchUserWithPK(this.getUserId());
        return this.user;
    }

    private MPUser fetchUserWithPK(String primaryKey) {
        // An empty or null user id stands for the owner of the current account's shared profile.
        // With no such profile there is no user, and getUserWithID returns null.
        if (primaryKey == null || primaryKey.isEmpty()) {
            MPSharedProfile profile = profilesDatabase.getProfile(accountProvider.getCurrent().getPrimaryKey());
            if (profile != null)
                primaryKey = profile.getOwnerID();
            else
                primaryKey = null;
        }
        return this.getUserWithID(primaryKey);
    }

    private MPUser getUserWithID(String objId) {
        // Returns null for the signed-in user, compared without regard to case. Otherwise the name
        // comes from the sync database. When that has no name, the user is taken from the helper's
        // user map, which may also give null.
        if (objId == null)
            return null;

        String currentUserID = null;
        MPAWSUser currentUser = awsAccountProvider.getCurrentUser();
        if (currentUser != null)
            currentUserID = currentUser.getUserID();
        if (currentUserID != null && currentUserID.equalsIgnoreCase(objId))
            return null;

        String userName = null;
        MPAWSUser user = syncDatabase.getUser(objId);
        userName = user != null ? user.getName() : null;

        if (userName == null)
            return this.transactionUsersHelper.getUsers().get(objId);

        MPUser ret = new MPUser(this.getLogger());
        ret.setPrimaryKey(objId);
        ret.name = userName;
        return ret;
    }

    public MPPeriodicity getPeriodicity() {
        // Returns the field only while its key matches periodicityPrimaryKey. Otherwise it looks
        // the periodicity up by key without storing the result, and returns null for an empty key.
        if (this.periodicity != null && this.periodicity.getPrimaryKey().equals(this.getPeriodicityPrimaryKey()))
            return this.periodicity;

        String periodicityPK = this.getPeriodicityPrimaryKey();
        if (periodicityPK.isEmpty())
            return null;
        return this.periodicityLogic.getObject(periodicityPK);
    }

    public MPPeriodicity getPeriodicity(SQLiteDatabase database) {
        // Same as getPeriodicity(), but the lookup uses the given database. replace() relies on
        // this to read the periodicity it has just committed.
        if (this.periodicity != null && this.periodicity.getPrimaryKey().equals(this.getPeriodicityPrimaryKey()))
            return this.periodicity;

        String periodicityPK = this.getPeriodicityPrimaryKey();
        if (periodicityPK.isEmpty())
            return null;
        return this.periodicityLogic.getObject(database, periodicityPK);
    }

    public void setPeriodicity(MPPeriodicity periodicity) {
        this.periodicity = periodicity;
        if (periodicity != null)
            this.setPeriodicityPrimaryKey(periodicity.getPrimaryKey());
        else
            this.setPeriodicityPrimaryKey("");
    }

    private List<MPImageAttachment> attachments() {
        if (mAttachments == null) {
            mAttachments = new ArrayList<>();
            File imagesPath = new File(accountPathManager.getCustomObjectsDataPath(), this.getPrimaryKey() + "/images/");
            if (imagesPath.exists()) {
                final String[] fileList = imagesPath.list((dir, name) -> name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png"));
                if (fileList != null) {
                    for (String file : fileList) {
                        File f = new File(imagesPath, file);
                        if (f.exists()) {
                            if (f.length() > 0) {
                                Log.d("Attachment", f.getPath() + " / size = " + f.length());
                                MPImageAttachment attachment = factoryAttachment.create();
                                attachment.file = f;
                                attachment.primaryKey = this.getPrimaryKey() + "/images/" + file;
                                mAttachments.add(attachment);
                            }
                        }
                    }
                }
            }
        }
        return mAttachments;
    }

    public boolean hasAttachments() {
        // Counts only attachments already saved on disk. Temporary attachments do not count.
        return this.attachments().isEmpty() == false;
    }

    public List<MPImageAttachment> allAttachments() {
        // Returns a new list each time, saved files first and then temporary ones, so adding to it
        // changes neither source.
        List<MPImageAttachment> attachments = new ArrayList<>();
        attachments.addAll(attachments());
        attachments.addAll(tempAttachments);
        return attachments;
    }

    /**
     * Copies each temporary file into this transaction's images folder, keeping its name, so a
     * file with the same name is overwritten. Each copied file is listed and gets its own queued
     * SyncActionAdd, and the temporary sources are deleted at the end.
     */
    public void saveTempAttachments() {
        File imagesPath = new File(accountPathManager.getCustomObjectsDataPath(), this.getPrimaryKey() + "/images/");
        if (!imagesPath.exists())
            imagesPath.mkdirs();
        // Makes sure the folder scan has happened before copying. mAttachments is then non-null
        // for the add below, and a later scan cannot list the copied files a second time.
        this.attachments();
        for (MPImageAttachment a : tempAttachments) {
            File f = new File(imagesPath, a.file.getName());
            try {
                MPUtils.copy(a.file, f);
            } catch (IOException e) {
                e.printStackTrace();
            }
            MPImageAttachment attachment = factoryAttachment.create();
            attachment.file = f;
            attachment.primaryKey = this.getPrimaryKey() + "/images/" + a.file.getName();
            mAttachments.add(attachment);

            executor.execute(new MPDatabaseRunnable() {
                @Override
                public void run() {
                    MPTransactionBase.this.getSyncHelper().commitSyncAction(this, attachment, MPSyncItem.SyncActionAdd);
                }
            }, false, null);
        }
        this.clearTempAttachments();
    }

    public void clearTempAttachments() {
        // Deletes the temporary files themselves as well as emptying the list. Attachments that
        // need to be kept must be saved before this runs.
        for (MPImageAttachment a : tempAttachments)
            a.file.delete();
        tempAttachments.clear();
    }

    public void removeAttachment(final MPImageAttachment attachment) {
        // The file is always deleted. The sync delete and the removal from the cached list happen
        // only when the attachment has a key, which saved attachments always get.
        MPUtils.delete(attachment.file);
        if (attachment.primaryKey != null) {
            executor.execute(new MPDatabaseRunnable() {
                @Override
                public void run() {
                    MPTransactionBase.this.getSyncHelper().commitSyncAction(this, attachment, MPSyncItem.SyncActionDelete);
                }
            }, false, null);
            mAttachments.remove(attachment);
        }
    }

    public MPBalance getOBCashFlow(MPBalanceLogic balanceLogic) {
        // Open-banking balances use the same key-checked cache as the regular balances.
        if (this.obCashFlow == null || !(this.obCashFlow.getPrimaryKey().equals(this.getObCashFlowPrimaryKey())))
            this.obCashFlow = balanceLogic.getObject(this.getObCashFlowPrimaryKey());
        return this.obCashFlow;
    }

    public void setOBCashFlow(MPBalance obCashFlow) {
        this.obCashFlow = obCashFlow;
        if (obCashFlow != null)
            this.setObCashFlowPrimaryKey(obCashFlow.getPrimaryKey());
        else
            this.setObCashFlowPrimaryKey("");
    }

    public MPBalance getOBSecondCashFlow(MPBalanceLogic balanceLogic) {
        if (this.obSecondCashFlow == null || !(this.obSecondCashFlow.getPrimaryKey().equals(this.getObSecondCashFlowPrimaryKey())))
            this.obSecondCashFlow = balanceLogic.getObject(this.getObSecondCashFlowPrimaryKey());
        return this.obSecondCashFlow;
    }

    public void setOBSecondCashFlow(MPBalance obSecondCashFlow) {
        this.obSecondCashFlow = obSecondCashFlow;
        if (obSecondCashFlow != null)
            this.setObSecondCashFlowPrimaryKey(obSecondCashFlow.getPrimaryKey());
        else
            this.setObSecondCashFlowPrimaryKey("");
    }

    public MPBalance getImportedBalance() {
        return importedBalance;
    }

    public void setImportedBalance(MPBalance importedBalance) {
        this.importedBalance = importedBalance;
    }

    public boolean isImportIncomeTransfer(MPBalanceLogic balanceLogic) {
        // Only a transfer into the imported balance counts. The check compares object identity
        // with ==, so it needs balanceLogic to return the same instance that was given to
        // setImportedBalance.
        if (this.getTransactionType() != MPTransactionType.TransactionTypeIdentifierTransfer)
            return false;
        if (this.importedBalance == null) {
            this.getLogger().d(tag(), "imported balance is null");
            return false;
        }
        return this.importedBalance == this.getSecondCashFlow(balanceLogic);
    }

    public MPSplitTransaction splitByCategory(MPCategory category) {
        // Adds a split for the category at the next index. For example, with two splits already
        // present the new one gets index 2. Only the first split takes the whole transaction sum;
        // later ones keep the sum a new MPSplitTransaction starts with.
        MPSplitTransaction split = new MPSplitTransaction();
        split.setCategory(category);
        split.transactionsPrimaryKey = this.getPrimaryKey();
        split.index = this.getSplitTransactions().size();
        if (this.getSplitTransactions().isEmpty())
            split.sum = this.getSum();
        this.addSplit(split);
        return split;
    }

    public abstract MPTransaction.Key key();

    public MPBalance availableCashFlow(MPBalanceLogic balanceLogic) {
        // getCashFlow refreshes the cashFlow field before it is returned. When that gives null,
        // the open-banking cash flow is used instead.
        if (this.getCashFlow(balanceLogic) == null)
            return this.getOBCashFlow(balanceLogic);
        return cashFlow;
    }

    public MPBalance availableSecondCashFlow(MPBalanceLogic balanceLogic) {
        // Second-side version of availableCashFlow, falling back to the open-banking second cash
        // flow.
        if (this.getSecondCashFlow(balanceLogic) == null)
            return this.getOBSecondCashFlow(balanceLogic);
        return secondCashFlow;
    }

    public MPCategory getMaxCategoryFromSplit(CategoryInteractor categoryInteractor) {
        // Starts from the first split and moves to a split with a larger sum only while the
        // current pick's category can be found. It then returns the current pick's category, or
        // null when it has none or there are no splits.
        if (this.getSplitTransactions().isEmpty())
            return null;

        MPSplitTransaction max = this.getSplitTransactions().get(0);
        for (MPSplitTransaction split : this.getSplitTransactions())
            if (categoryInteractor.getObject(max.categoryPrimaryKey) != null && max.sum < split.sum)
                max = split;

        return categoryInteractor.getObject(max.categoryPrimaryKey);
    }
}
