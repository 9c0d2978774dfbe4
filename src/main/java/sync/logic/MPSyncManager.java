/*
 * Keeps local profile databases in step with a remote backend through a repeating pull, apply and
 * push cycle. A Timer ticks every two seconds and, once an idle counter reaches its limit or a
 * tick is forced, calls syncLoop. syncLoop queues a fetch runnable: its background step checks
 * connectivity and the auth state in syncBegin, then pullChanges fills a SyncContext with received
 * profiles, users and items. A database runnable then runs applyChanges, which restores, replaces
 * or deletes profiles, collects local change records to send and writes newer cloud objects.
 * syncCompleted finally calls pushChanges, which fetches encryption keys, uploads backups and
 * attached files and posts the push request. Auth delegate callbacks and account events only
 * change the shared AuthOperation state, the profile records and the tick counters that drive the
 * next iteration.
 */
package sync.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackup;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupFile;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException;
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPPurchase;
import com.jaltenia.moneyproandroid.datamanager.icons.MPCustomGuideImage;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPImportedTransactionLog;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalance;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItem;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.n.MPFetchRunnable;
import com.jaltenia.moneyproandroid.datamanager.n.MPLoadContext;
import com.jaltenia.moneyproandroid.datamanager.n.MPLogIdentifier;
import com.jaltenia.moneyproandroid.datamanager.sync.MPSyncHelperBase;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.logic.FaultManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManagerBase;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesRecorder;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsv;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;

import java.io.File;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

import onlineBanking.categorization.MPOnlineCategoryMatch;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.saltedge.SaltedgeImportIdManager;
import onlineBanking.objects.MPOnlineCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sync.events.MPSyncEventProfileDelete;
import sync.logic.auth.MPAuthManager;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfileRecord;
import sync.logic.requests.MPSyncRequestEncryptedKeys;
import sync.logic.requests.MPSyncRequestSignIn;
import sync.logic.requests.MPSyncRequestSignout;
import sync.logic.requests.pull.MPSyncPullResponse;
import sync.logic.requests.pull.MPSyncRequestPull;
import sync.logic.requests.push.MPSyncPushResponse;
import sync.logic.requests.push.MPSyncRequestPush;

import utils.MPPlatformShutdownManager;

/**
 * This class used for control and sync data with AWS used operations with AWS Cognito and AWS S3
 */
@MPLogIdentifier(LogIdentifier = "MPSyncManager")
public class MPSyncManager extends MPSyncManagerKt {
    /**
     * Aliases for the event names defined in MPSyncHelperBase, so callers can use them through
     * this class. The values are the same strings, and this class posts several of them through
     * executor.executeEventAfterSync or dataManager.event.
     */
    public static class Events {
        public static String AWSUserUpdateEvent          = MPSyncHelperBase.Events.AWSUserUpdateEvent;
        public static String AWSUserSignOutEvent          = MPSyncHelperBase.Events.AWSUserSignOutEvent;
        public static String AWSUserInternalsSyncedEvent = MPSyncHelperBase.Events.AWSUserInternalsSyncedEvent;
        public static String AWSProfileRestore           = MPSyncHelperBase.Events.AWSProfileRestore;
        public static String AWSProfileDelete            = MPSyncHelperBase.Events.AWSProfileDelete;
        public static String AWSPullUpdate               = MPSyncHelperBase.Events.AWSPullUpdate;
        public static String AWSSignInLimitDevicesPerUser = MPSyncHelperBase.Events.AWSSignInLimitDevicesPerUser;
        public static String AWSDSRCopy                  = MPSyncHelperBase.Events.AWSDSRCopy;
        public static String BackupRestore               = MPSyncHelperBase.Events.BackupRestore;
        public static String AWSUserProcessed = MPSyncHelperBase.Events.AWSUserProcessed;
    }

    /**
     * Number of idle ticks before an iteration runs by itself. From a counter of 0, a tick only
     * increments until the counter equals 30, and the next tick fires: 31 ticks of 2000 ms is
     * about 62 s between periodic iterations. setFireVal clamps its argument to the range 0 to
     * this value.
     */
    public static int TIMER_FIRE_VALUE                     = 30;
    /**
     * Delay before the first tick of a newly created timer.
     */
    private static final long TIMER_DELAY_MS               = 2000;
    /**
     * Period between timer ticks; every count in tickValue and tickFireValue is one such period.
     */
    private static final long TIMER_ITERATION_FIRE_MS      = 2000;
    /**
     * When tickValue equals this, the next tick runs an iteration whatever the idle counter holds.
     * setFireTick(0) forces the next tick. setFireTick(1) first drops to 0 on one tick and fires
     * on the tick after it, about 4 s later.
     */
    private static final int FORCE_FIRE_VALUE              = 0;
    /**
     * Soft limit: collection in applyChanges stops only once more than 200 records are picked and
     * the next record has a different systemDate, so a batch can grow past 201 while dates stay
     * equal.
     */
    private static final int MAX_BATCH_SIZE = 200; // max objects send per iteration

    /**
     * Marker for an absent value in the wire format. It is used for DataUID, download URL and key
     * fields, the device token fallback and the check for a missing backup UID on new profiles.
     */
    public static String AWS_EMPTY_FIELD = "EMPTY";
    /**
     * Source id written into profile records and local change records that came from the cloud.
     * The query that collects outgoing changes skips rows with this id, so applied cloud data is
     * not sent back.
     */
    public static String AWS_SYNC_MANAGER_SOURCE_ID = "AWS_SYNCMANAGER_SOURCE_ID";

    /**
     * Receives true once local sign-out finished, either without a backend call or after a Success
     * response, and false for any other response or a transport error. It is always called through
     * executeOnMainLoop.
     */
    public interface SignOutHandler {
        void onComplete(Boolean result);
    }

    /**
     * doSignInRequest calls exactly one of these per request. Most calls are posted to the main
     * loop, but the empty-user failure is reported synchronously on the calling thread.
     */
    interface SignInHandler {
        void onSuccess();
        void onDeviceLimit();
        void onFailure(Throwable e);
    }

    /**
     * Carries two flags from run() to completed(). completed() uses hasInternetConnection to
     * decide whether the push step runs or the iteration just logs its end.
     */
    private static abstract class SyncLoopRunnable extends MPFetchRunnable {
        boolean hasInternetConnection = false;
        boolean hasDeprecatedApiDetected = false;
    }

    /**
     * Singleton holder of the injected collaborators. create() joins them with the per-caller
     * interactor, iteration listener, data manager and executor, and builds a new MPSyncManager on
     * each call.
     */
    @Singleton
    public static class Factory {
        private final Context applicationContext;
        private final IEventEmitter eventEmitter;
        private final IEventProvider eventProvider;
        private final MPIconManager iconManager;
        private final ISyncItemsWriter syncItemsWriter;
        private final ILogger logger;
        private final MPSyncDatabase syncDB;
        private final SaltedgeImportIdManager importIdManager;
        private final NetworkManager networkManager;
        private final MPSyncPurchaseManager syncPurchaseManager;
        private final SyncIssuesRecorder syncIssuesRecorder;
        private final MPAuthManager authManager;
        private final MPCurrencyLogic currencyLogic;

        private final MPAccountManager accountManager;
        private final MPOnlineBankingTransactionLogic onlineTransactionLogic;
        private final MPBalanceLogic balanceLogic;
        private final MPPlanItemLogic planItemLogic;
        private final MPFirebaseInfoProvider firebaseInfoProvider;

        private final CategoryInteractor categoryInteractor;
        private final GoalInteractor goalInteractor;

        private final MPBillingManager billingManager;
        private final MPBackupManager backupManager;
        private final MPAppStateManager appStateManager;
        private final MPExecutionManager executionManager;
        private final MPTransaction.Factory factoryTransaction;
        private final MPBalance.Factory factoryBalance;
        private final MPPlanItem.Factory factoryPlanItem;
        private final MPPayee.Factory factoryPayee;
        private final MPClassType.Factory factoryClassType;
        private final MPOfx.Factory factoryOfx;
        private final MPOfxBalance.Factory factoryOfxBalance;
        private final MPCsv.Factory factoryCsv;
        private final MPImportedTransactionLog.Factory factoryImportedTransactionLog;
        private final MPUser.Factory factoryUser;
        private final MPCurrency.Factory factoryCurrency;
        private final MPImageAttachment.Factory factoryImageAttachment;
        private final MPOnlineCategory.Factory factoryOnlineCategory;
        private final MPGoal.Factory factoryGoal;
        private final MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch;
        private final MPAccount.Factory factoryAccount;
        private final FaultManager faultManager;

        /**
         * Only stores the injected references; no work or I/O happens until create() and init()
         * are called on the manager.
         */
        @Inject
        public Factory(
                Context applicationContext,
                IEventEmitter eventEmitter,
                IEventProvider eventProvider,
                ISyncItemsWriter syncItemsWriter,
                MPIconManager iconManager,
                ILogger logger,
                MPSyncDatabase syncDB,
                NetworkManager networkManager,
                MPSyncPurchaseManager syncPurchaseManager,
                SyncIssuesRecorder syncIssuesRecorder,
                MPAuthManager authManager,

                MPAccountManager accountManager,
                MPBalanceLogic balanceLogic,
                MPCurrencyLogic currencyLogic,
                MPOnlineBankingTransactionLogic onlineTransactionLogic,
                MPPlanItemLogic planItemLogic,
                CategoryInteractor categoryInteractor,
                GoalInteractor goalInteractor,
                SaltedgeImportIdManager importIdManager,

                MPBillingManager billingManager,
                MPBackupManager backupManager,
                MPAppStateManager appStateManager,
                MPExecutionManager executionManager,
                MPTransaction.Factory factoryTransaction,
                MPBalance.Factory factoryBalance,
                MPPlanItem.Factory factoryPlanItem,
                MPPayee.Factory factoryPayee,
                MPClassType.Factory factoryClassType,
                MPOfx.Factory factoryOfx,
                MPOfxBalance.Factory factoryOfxBalance,
                MPCsv.Factory factoryCsv,
                MPImportedTransactionLog.Factory factoryImportedTransaction,
                MPUser.Factory factoryUser,
                MPCurrency.Factory factoryCurrency,
                MPImageAttachment.Factory factoryImageAttachment,
                MPOnlineCategory.Factory factoryOnlineCategory,
                MPGoal.Factory factoryGoal,
                MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch,
                MPAccount.Factory factoryAccount,
                MPFirebaseInfoProvider firebaseInfoProvider,
                FaultManager faultManager
        )
        {
            this.applicationContext = applicationContext;
            this.eventEmitter = eventEmitter;
            this.eventProvider = eventProvider;
            this.iconManager = iconManager;
            this.syncItemsWriter = syncItemsWriter;
            this.networkManager = networkManager;
            this.importIdManager = importIdManager;
            this.logger = logger;
            this.syncDB = syncDB;
            this.syncIssuesRecorder = syncIssuesRecorder;
            this.syncPurchaseManager = syncPurchaseManager;
            this.authManager = authManager;

            this.accountManager = accountManager;
            this.currencyLogic = currencyLogic;
            this.onlineTransactionLogic = onlineTransactionLogic;
            this.balanceLogic = balanceLogic;
            this.planItemLogic = planItemLogic;
            this.categoryInteractor = categoryInteractor;
            this.goalInteractor = goalInteractor;

            this.billingManager = billingManager;
            this.backupManager = backupManager;
            this.appStateManager = appStateManager;
            this.executionManager = executionManager;
            this.factoryTransaction = factoryTransaction;
            this.factoryBalance = factoryBalance;
            this.factoryPlanItem = factoryPlanItem;
            this.factoryPayee = factoryPayee;
            this.factoryClassType = factoryClassType;
            this.factoryOfx = factoryOfx;
            this.factoryOfxBalance = factoryOfxBalance;
            this.factoryCsv = factoryCsv;
            this.factoryImportedTransactionLog = factoryImportedTransaction;
            this.factoryUser = factoryUser;
            this.factoryCurrency = factoryCurrency;
            this.factoryImageAttachment = factoryImageAttachment;
            this.factoryOnlineCategory = factoryOnlineCategory;
            this.factoryGoal = factoryGoal;
            this.factoryOnlineCategoryMatch = factoryOnlineCategoryMatch;

            this.factoryAccount = factoryAccount;
            this.firebaseInfoProvider = firebaseInfoProvider;
            this.faultManager = faultManager;
        }

        /**
         * Each call returns a separate manager with its own timer and state, so callers are
         * expected to keep one instance.
         */
        public MPSyncManager create(ISyncInteractor syncInteractor,
                                    ISyncIterationListener syncIterationListener,
                                    MPDataManager dataManager,
                                    IExecutor executor)
        {
            return new MPSyncManager(
                    syncIssuesRecorder,
                    syncItemsWriter,
                    syncInteractor,
                    syncIterationListener,
                    dataManager,
                    applicationContext,
                    logger,
                    executor,
                    networkManager,
                    authManager,
                    eventEmitter,
                    eventProvider,
                    firebaseInfoProvider,
                    iconManager,
                    currencyLogic,
                    onlineTransactionLogic,
                    importIdManager,
                    syncDB,
                    syncPurchaseManager,
                    appStateManager,
                    executionManager,
                    billingManager,
                    backupManager,
                    accountManager,

                    categoryInteractor,
                    goalInteractor,

                    planItemLogic,
                    factoryTransaction,
                    factoryBalance,
                    factoryPlanItem,
                    factoryPayee,
                    factoryClassType,
                    factoryOfx,
                    factoryOfxBalance,
                    factoryCsv,
                    factoryImportedTransactionLog,
                    factoryUser,
                    factoryCurrency,
                    factoryImageAttachment,
                    factoryOnlineCategory,
                    factoryGoal,
                    factoryOnlineCategoryMatch,
                    balanceLogic,
                    factoryAccount,
                    faultManager
            );
        }
    }

    /**
     * Decision made by processProfiles for one pulled profile record. backupFile holds the
     * downloaded backup only for REPLACE and CREATE; DELETE and UPDATE carry null. applyChanges
     * switches on changeType.
     */
    private static final class ReceivedProfile {
        /**
         * applyChanges handles each of these four values; any other value would fall through its
         * switch with no effect.
         */
        static final int REPLACE = 0;
        static final int CREATE = 1;
        static final int DELETE = 2;
        static final int UPDATE = 3;

        private final MPSyncProfileRecord object;
        private final File backupFile;
        private final int changeType;

        private ReceivedProfile(MPSyncProfileRecord object, File backupFile, int changeType) {
            this.object = object;
            this.backupFile = backupFile;
            this.changeType = changeType;
        }

        public MPSyncProfileRecord object() {
            return object;
        }

        public File backupFile() {
            return backupFile;
        }

        public int changeType() {
            return changeType;
        }

        /**
         * Value equality over all three fields, consistent with hashCode, so two decisions for the
         * same record, file and type compare equal.
         */
        @Override
        public final boolean equals(Object o) {
            if (o instanceof ReceivedProfile) {
                ReceivedProfile other = (ReceivedProfile) o;
                return changeType == other.changeType
                        && Objects.equals(object, other.object)
                        && Objects.equals(backupFile, other.backupFile);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return Objects.hash(changeType, object, backupFile);
        }

        @Override
        public final String toString() {
            return "ReceivedProfile[object=" + object + ", backupFile=" + backupFile + ", changeType=" + changeType + "]";
        }
    }

    /**
     * One item pulled from the server, plus the state applyChanges adds. json is the whole server
     * item, not only its Object field, so Version and LastModifiedUserId can be read from it
     * later. modificationDate and restoreDate are the item's LocalModificationDate and
     * LocalRestoreDate in milliseconds.
     */
    private static class ReceivedObject {
        private final IMPObject object;
        private final String json;
        private final String dataType;
        private final String dataUID;
        private final String lastModifiedUserID;
        /**
         * Filled after construction from ServerModificationDate. applyChanges uses it to advance
         * the profile's lastReceivedObjectServerModificationDate, even for objects it does not
         * apply.
         */
        private long serverModificationDate = 0;
        private final long modificationDate;
        private long restoreDate;
        /**
         * Local change record with the same compound id, attached while applyChanges scans
         * outgoing records; stays null when the object has no pending local change in the scanned
         * range.
         */
        private MPSyncItem syncItem = null;
        /**
         * Cleared when a pending local change is at least as new as the cloud copy; applyChanges
         * then skips writing the object and the local change is pushed instead.
         */
        private boolean shouldApply = true;
        private final int syncAction;

        ReceivedObject(IMPObject object, String json, String dataType, String dataUID, int syncAction, String lastModifiedUserID, long modificationDate, long restoreDate) {
            this.object             = object;
            this.dataUID            = dataUID;
            this.lastModifiedUserID = lastModifiedUserID;
            this.modificationDate   = modificationDate;
            this.restoreDate        = restoreDate;
            this.dataType           = dataType;
            this.json               = json;
            this.syncAction         = syncAction;
        }
    }

    /**
     * Local object queued for pushing, with its change record. The JSON is produced at
     * construction through saveToJson with the given context, so it reflects the database at
     * collection time. The class is an inner class because serverFormatJson reads the manager's
     * syncObjectVersions.
     */
    private class RawSyncObject {
        private final IMPObject object;
        private final String json;
        private final JSONObject jsonObject;
        private final MPSyncItem syncItem;

        RawSyncObject(IMPObject object, MPSyncItem syncItem, MPContext context) {
            this.object           = object;
            this.syncItem         = syncItem;
            this.jsonObject       = object.saveToJson(context);
            this.json             = jsonObject.toString();
        }

        /**
         * Builds the push record. ObjectUID joins profile key, table name and item id, the same
         * compound form applyChanges uses to match pulled items: profile "P1", table
         * "transaction", item "T9" gives "P1.transaction.T9". LocalModificationDate is the change
         * record's systemDate in ms. DataUID gets a new UUID on each call when the object has a
         * data file, otherwise EMPTY. continuePush reads that value back from the same JSON as the
         * remote id of the file it uploads.
         */
        private JSONObject serverFormatJson(MPSyncProfileRecord profile) throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ObjectUID",              profile.primaryKey + "." + this.syncItem.tableName + "." + this.syncItem.itemId);
            jsonObject.put("ProfileId",              profile.primaryKey);
            jsonObject.put("DataType",               this.syncItem.tableName);
            jsonObject.put("ObjectId",               this.syncItem.itemId);
            jsonObject.put("LocalModificationDate",  this.syncItem.systemDate.getTime());
            jsonObject.put("LocalRestoreDate",       profile.localRestoreDate);
            jsonObject.put("Object",                 this.json);
            jsonObject.put("DataUID",                (this.object.objectDataUID() != null) ? MPObject.UUID() : AWS_EMPTY_FIELD);
            jsonObject.put("SyncAction",             this.syncItem.action);
            jsonObject.put("Version",                syncObjectVersions.getVersion(this.syncItem.tableName));
            return jsonObject;
        }

        /**
         * Returns the DataUID put by serverFormatJson, or EMPTY when the key is absent.
         */
        String objectServerDataUID(JSONObject jObject) {
            return jObject.optString("DataUID", AWS_EMPTY_FIELD);
        }

        /**
         * Data file attached to the object. continuePush treats null as "no file to upload".
         */
        File objectFile() {
            return this.object.objectDataUID();
        }
    }

    /**
     * Per-iteration state. syncBegin creates it and stores it on the runnable's object field;
     * applyChanges fills the outgoing lists; pushChanges consumes them. A new instance each
     * iteration means nothing carries over except what was written to the sync database.
     */
    public class SyncContext {
        /**
         * Current profile record. It is read in syncBegin and read again in applyChanges after
         * profile changes, so later steps see the replaced or deleted state.
         */
        private MPSyncProfileRecord profile;
        /**
         * Result of beginSyncOperationsGroup. When false, the pull request omits the current
         * profile and continuePush sends no items and no profiles, only the user and backups.
         */
        private boolean hasSyncEnabled = true;
        /**
         * Set on the Auth/UserDeleted or Auth/DeviceNotAuthorized server errors; the iteration
         * then signs out after pull and again after push.
         */
        private boolean setNeedsLogout = false;
        /**
         * Stays true if pull processing fails before the purchase check. It gates which profiles
         * request keys and whether backups are uploaded.
         */
        private boolean hasValidPurchases = true;
        /**
         * Server reported more items waiting. continuePush then skips sending objects, and a
         * forced tick makes the next iteration start right away.
         */
        private boolean hasQueuedItems = false;

        /**
         * Set when any profile, user or object changed locally; syncCompleted then posts the
         * Global.Update event.
         */
        private boolean changed = false;
        /**
         * Ordered list applied in applyChanges; processProfiles replaces it with a fresh list on
         * each pull.
         */
        private List<ReceivedProfile> changedProfiles = new ArrayList<>();
        /**
         * Lookup by profile key, used by pullChanges to copy sync state and chain date onto the
         * matching decision.
         */
        private final HashMap<String, ReceivedProfile> changedProfilesMap = new HashMap<>();
        /**
         * Pulled items keyed by ObjectUID, so the outgoing scan can find a cloud copy for a local
         * change record.
         */
        private Map<String, ReceivedObject> changedItems = new HashMap<>();
        /**
         * Same items in arrival order; applyChanges sorts this list before writing objects.
         */
        private List<ReceivedObject> changedItemsArr = new ArrayList<>();

        /**
         * User record changed since the last sent date. processUsers clears it when the cloud copy
         * is newer, so the push does not overwrite that copy.
         */
        private MPAWSUser sendUser = null;
        /**
         * Profile records with local changes, read from the sync database in applyChanges after
         * received profiles were applied.
         */
        private Map<String, MPSyncProfileRecord> sendProfiles = new HashMap<>();
        /**
         * Objects collected from local change records in applyChanges; continuePush turns each one
         * into a push record.
         */
        private List<RawSyncObject> sendItems = new ArrayList<>();

        void changed() {
            this.changed = true;
        }

        /**
         * Adds to both collections. A second decision for the same key replaces the map entry
         * while the list keeps both.
         */
        void addReceivedProfile(ReceivedProfile receivedProfile) {
            changedProfiles.add(receivedProfile);
            changedProfilesMap.put(receivedProfile.object.primaryKey, receivedProfile);
        }
    }

    private final Context applicationContext;
    private final MPAuthManager authManager;
    private final IEventEmitter eventEmitter;
    private final MPFirebaseInfoProvider firebaseInfoProvider;
    /**
     * Prototypes keyed by lower-case tableID. processItems creates objects by the pulled DataType,
     * and getObject fetches local objects by table name, so both lookups ignore case.
     */
    private final HashMap<String, IMPObject> objectFactory = new HashMap<>();
    /**
     * Per-table version numbers; serverFormatJson sends the version of the object's table with
     * each record.
     */
    private final MPSyncObjectVersions syncObjectVersions = new MPSyncObjectVersions();

    private final MPIconManager iconManager;
    private final MPCurrencyLogic currencyLogic;
    private final MPOnlineBankingTransactionLogic onlineTransactionLogic;
    private final SaltedgeImportIdManager importIdManager;
    private final CategoryInteractor categoryInteractor;
    private final GoalInteractor goalInteractor;
    private final MPAppStateManager appStateManager;
    private final MPAccountManager accountManager;
    private final MPDataManager dataManager;
    private final MPBillingManager billingManager;
    private final MPBackupManager backupManager;
    private final IExecutor executor;
    private final NetworkManager networkManager;

    private final MPPlanItemLogic planItemLogic;
    private final MPBalanceLogic balanceLogic;
    private final MPAccount.Factory factoryAccount;

    private final MPSyncDatabase syncDB;
    private final MPSyncPurchaseManager syncPurchaseManager;
    private final ISyncItemsWriter syncItemsWriter;
    private final ISyncInteractor syncInteractor;
    private final ISyncIterationListener syncIterationListener;
    private final SyncIssuesRecorder syncIssuesRecorder;
    private final MPBackendManager backendManager;
    /**
     * Null while stopped (after the app goes to background). setFireTick uses null to detect that
     * the timer must be recreated.
     */
    private Timer timer = null;
    /**
     * Countdown lowered by one each tick with a floor of -2. A value of 0 at tick time forces an
     * iteration.
     */
    private int tickValue = 0;
    /**
     * Idle counter raised by one each tick that does not fire and reset to 0 after firing;
     * setFireVal moves it to shorten the wait.
     */
    private int tickFireValue = 0;
    /**
     * Set at the end of init. Before that, setFireTick only stores the value and never starts a
     * timer.
     */
    private boolean isManagerInitialized = false;
    private final FaultManager faultManager;

    private final MPDevice device;

    /**
     * Private; instances come from Factory.create.
     */
    private MPSyncManager(
                    SyncIssuesRecorder syncIssuesRecorder,
                    ISyncItemsWriter syncItemsWriter,
                    ISyncInteractor syncInteractor,
                    ISyncIterationListener syncIterationListener,
                    MPDataManager dataManager,
                    Context context,
                    ILogger logger,
                    IExecutor executor,
                    NetworkManager networkManager,
                    MPAuthManager authManager,
                    IEventEmitter eventEmitter,
                    IEventProvider eventProvider,
                    MPFirebaseInfoProvider firebaseInfoProvider,
                    MPIconManager iconManager,
                    MPCurrencyLogic currencyLogic,
                    MPOnlineBankingTransactionLogic onlineTransactionLogic,
                    SaltedgeImportIdManager importIdManager,
                    MPSyncDatabase syncDB,
                    MPSyncPurchaseManager syncPurchaseManager,
                    MPAppStateManager appStateManager,
                    MPExecutionManager executionManager,
                    MPBillingManager billingManager,
                    MPBackupManager backupManager,
                    MPAccountManager accountManager,
                    CategoryInteractor categoryInteractor,
                    GoalInteractor goalInteractor,
                    MPPlanItemLogic planItemLogic,
                    MPTransaction.Factory factoryTransaction,
                    MPBalance.Factory factoryBalance,
                    MPPlanItem.Factory factoryPlanItem,
                    MPPayee.Factory factoryPayee,
                    MPClassType.Factory factoryClassType,
                    MPOfx.Factory factoryOfx,
                    MPOfxBalance.Factory factoryOfxBalance,
                    MPCsv.Factory factoryCsv,
                    MPImportedTransactionLog.Factory factoryImportedTransaction,
                    MPUser.Factory factoryUser,
                    MPCurrency.Factory factoryCurrency,
                    MPImageAttachment.Factory factoryImageAttachment,
                    MPOnlineCategory.Factory factoryOnlineCategory,
                    MPGoal.Factory factoryGoal,
                    MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch,
                    MPBalanceLogic balanceLogic,
                    MPAccount.Factory factoryAccount,
                    FaultManager faultManager)
    {
        super(logger, executionManager);

        this.syncIssuesRecorder = syncIssuesRecorder;
        this.syncItemsWriter = syncItemsWriter;
        this.syncInteractor = syncInteractor;
        this.syncIterationListener = syncIterationListener;
        this.applicationContext = context;
        this.authManager = authManager;
        this.eventEmitter = eventEmitter;
        this.firebaseInfoProvider = firebaseInfoProvider;
        this.iconManager = iconManager;
        this.currencyLogic = currencyLogic;
        this.onlineTransactionLogic = onlineTransactionLogic;
        this.importIdManager = importIdManager;
        this.categoryInteractor = categoryInteractor;
        this.goalInteractor = goalInteractor;
        this.appStateManager = appStateManager;
        this.accountManager = accountManager;
        this.dataManager = dataManager;
        this.billingManager = billingManager;
        this.backupManager = backupManager;
        this.executor = executor;
        this.networkManager = networkManager;
        this.planItemLogic = planItemLogic;
        this.balanceLogic = balanceLogic;
        this.factoryAccount = factoryAccount;
        this.syncDB = syncDB;
        this.syncPurchaseManager = syncPurchaseManager;
        // The backend manager is taken from the data manager, so every request goes through the
        // data manager's backend.
        this.backendManager = dataManager.getBackendManager();
        this.faultManager = faultManager;
        // Points the sync database at the current account before any account event arrives, so
        // currentProfile() has an account to resolve.
        this.syncDB.setActiveAccount(accountManager.getCurrent());

        // Account events are collected with a continuation whose context is the main dispatcher;
        // the completion result is ignored.
        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel.INSTANCE).collect(new FlowCollector<MPEventBus.Event>() {
            @Override
            public Object emit(MPEventBus.Event event, Continuation<? super Unit> continuation) {
                if (event instanceof MPAccountManager.Event.AccountListUpdateEvent) {
                    // periodical accounts correction here
                    checkIntegrityOfSyncDatabase(((MPAccountManager.Event.AccountListUpdateEvent) event).getAccounts());
                } else if (event instanceof MPAccountManager.Event.SetActiveEvent) {
                    // A newly activated account with no profile record is added as a new profile;
                    // a restored one already known is marked edited. reschedule is false because a
                    // forced tick follows right after.
                    final MPLoadContext loadContext = ((MPAccountManager.Event.SetActiveEvent) event).getLoadContext();
                    if (syncDB.fetchProfileWithID(loadContext.account.getPrimaryKey()) == null) {
                        // account was loaded
                        processAccountChanges(loadContext.account, MPSyncItem.SyncActionAdd, false);
                    } else if (loadContext.isRestored) {
                        // account was restored
                        processAccountChanges(loadContext.account, MPSyncItem.SyncActionEdit, false);
                    }
                    // Runs after the record is created, so setAccountActive can find a profile
                    // record and copy its sharing state.
                    setAccountActive(loadContext);
                    setFireTick(FORCE_FIRE_VALUE);
                } else if (event instanceof MPAccountManager.Event.DeleteEvent) {
                    // profile deleted
                    MPAccountBase account = ((MPAccountManager.Event.DeleteEvent) event).getAccount();
                    // Deleting or changing an account forces the next tick so the change is pushed
                    // in the next iteration.
                    processAccountChanges(account, MPSyncItem.SyncActionDelete, true);
                } else if (event instanceof MPAccountManager.Event.ChangeEvent) {
                    // profile changed
                    MPAccountBase account = ((MPAccountManager.Event.ChangeEvent) event).getAccount();
                    processAccountChanges(account, MPSyncItem.SyncActionEdit, true);
                }
                return Unit.INSTANCE;
            }
        }, new Continuation<Unit>() {
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getMain();
            }

            @Override
            public void resumeWith(Object o) {
                // ignore
            }
        });

        // One prototype per synced table. Their tableIDs must differ ignoring case, because
        // objectFactory is keyed by the lower-case id and a later entry would replace an earlier
        // one.
        IMPObject[] factories = new IMPObject[]{
                factoryTransaction.create(),
                factoryBalance.create(),
                categoryInteractor.createObject(),
                factoryPlanItem.create(),
                factoryPayee.create(),
                factoryClassType.create(),
                factoryOfx.create(),
                factoryOfxBalance.create(),
                factoryCsv.create(),
                factoryImportedTransaction.create(),
                factoryUser.create(),
                factoryCurrency.create(),
                new MPCustomGuideImage(context),
                factoryImageAttachment.create(),
                factoryOnlineCategory.create(),
                factoryGoal.create(),
                factoryOnlineCategoryMatch.create(),
        };

        // Versions are initialized with tableIDs in their original case, while objectFactory keys
        // are lower-case.
        ArrayList<String> syncTables =  new ArrayList<>();
        for (IMPObject factory : factories) {
            objectFactory.put(factory.tableID().toLowerCase(), factory);
            syncTables.add(factory.tableID());
        }
        syncObjectVersions.init(syncTables);

        device = new MPDevice(context);
    }

    /**
     * Returns the email only when the sync database holds exactly one user; with none or several
     * users it returns null.
     */
    public String lastUserEmail() {
        ArrayList<MPAWSUser> users = new ArrayList<>(syncDB.getUsers().values());
        return (users.size() == 1) ? users.get(0).getEmail() : null;
    }

    /**
     * Copies sharing state from the profile record into the load context before accountManager
     * updates lock states. isSharedActive is true only for a shared profile whose syncState is 1.
     * Without a record, the context flags are left as they were.
     */
    private void setAccountActive(MPLoadContext loadContext) {
        syncDB.setActiveAccount(loadContext.account);
        MPSyncProfileRecord record = syncDB.currentProfile();
        if (record == null) {
            log("WARNING!!! no active record found for profile = " + loadContext.account.primaryKey());
        } else {
            loadContext.isShared = record.isShared();
            if (loadContext.isShared) {
                loadContext.isSharedActive = record.syncState == 1;
            }
        }
        accountManager.updateLockStates(loadContext);
    }

    /**
     * Reconciles each account with its profile record. A missing record is added and forces a
     * tick. Mismatched dates are merged by taking the larger value and written as an edit: account
     * MD 1000 and record MD 1500 give 1500. Records without a matching account are not touched
     * here.
     */
    private void checkIntegrityOfSyncDatabase(List<MPAccount> accounts) {
        Map<String, MPSyncProfileRecord> profilesMap = syncDB.profilesAsMap();
        for (MPAccount account : accounts) {
            MPSyncProfileRecord profileRecord = profilesMap.get(account.getPrimaryKey());
            if (profileRecord == null) {
                log("Account " + account.getPrimaryKey() + " integrity check failed");
                processAccountChanges(account, MPSyncItem.SyncActionAdd, true);
            } else {
                log("Account " + account.getPrimaryKey() + " integrity ok, syncState = " + profileRecord.syncAction);
                // Null account dates count as 0, so any stored record date larger than 0 wins the
                // comparison.
                long accountMD = (account.dateLastChangeAccount != null) ? account.dateLastChangeAccount.getTime() : 0;
                long accountRD = (account.dateDownloadFile != null) ? account.dateDownloadFile.getTime() : 0;
                boolean shouldUpdate = false;
                if (accountMD != profileRecord.localModificationDate) {
                    log("ModificationDate of account mismatch " + accountMD + "/" + profileRecord.localModificationDate);
                    accountMD = Math.max(accountMD, profileRecord.localModificationDate);
                    shouldUpdate = true;
                }
                if (accountRD != profileRecord.localRestoreDate) {
                    log("RestoreDate of account mismatch " + accountRD + "/" + profileRecord.localRestoreDate);
                    accountRD = Math.max(accountRD, profileRecord.localRestoreDate);
                    shouldUpdate = true;
                }
                if (shouldUpdate) {
                    log("Account " + account.getPrimaryKey() + " should be updated!");
                    String jsonRepresentation = account.saveToJson(null).toString();
                    // Unlike the missing-record branch, this path does not force a tick; the
                    // change waits for the next periodic or forced iteration.
                    syncDB.syncAccountChanges(account.getPrimaryKey(), jsonRepresentation, accountMD, accountRD, MPSyncItem.SyncActionEdit);
                }
            }
        }
    }

    /**
     * Serializes the account and writes a profile record with the given change type. Dates come
     * from the account and are raised to the account manager's values when they differ: account MD
     * 2000 against 1800 stays 2000; 1800 against 2000 becomes 2000. reschedule forces the next
     * tick.
     */
    private void processAccountChanges(MPAccountBase account, int changeType, boolean reschedule) {
        String jsonRepresentation = account.saveToJson(null).toString();
        long md = (account.dateLastChangeAccount != null) ? account.dateLastChangeAccount.getTime() : 0;
        long rd = (account.dateDownloadFile != null) ? account.dateDownloadFile.getTime() : 0;
        log("Execute profile change " + account.getPrimaryKey() + ", change = " + changeType);

        Pair<Long, Long> versions = accountManager.getModificationAndRestoreDates(account);
        if (md != versions.first) {
            log("MD of account mismatch " + md + "/" + versions.first);
            md = Math.max(md, versions.first);
        }
        if (rd != versions.second) {
            log("RD of account mismatch " + rd + "/" + versions.second);
            rd = Math.max(rd, versions.second);
        }
        syncDB.syncAccountChanges(account.getPrimaryKey(), jsonRepresentation, md, rd, changeType);
        if (reschedule) {
            setFireTick(FORCE_FIRE_VALUE);
        }
    }

    /**
     * With no device token, no backend call is made: sync is disabled and auth signs out locally.
     * A Success response does the same; another response changes nothing and reports false; a
     * transport error signs auth out but leaves sync enabled and reports false.
     */
    void signOut(SignOutHandler signoutHandler) {
        if (deviceToken == null) {
            syncInteractor.setSyncEnabled(false);
            this.authManager.signOutJava();
            if (signoutHandler != null) {
                executor.executeOnMainLoop(() -> signoutHandler.onComplete(true));
            }
            return;
        }

        MPSyncRequestSignout requestSignout = new MPSyncRequestSignout(getDeviceJson(), logger);
        backendManager.requestJava(requestSignout, true, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                if (response instanceof MPBackendManager.CloudResponse.Success) {
                    syncInteractor.setSyncEnabled(false);
                    authManager.signOutJava();
                    if (signoutHandler != null) {
                        executor.executeOnMainLoop(() -> signoutHandler.onComplete(true));
                    }
                } else if (signoutHandler != null) {
                    executor.executeOnMainLoop(() -> signoutHandler.onComplete(false));
                }
            }

            @Override
            public void onError(Throwable e) {
                authManager.signOutJava();
                if (signoutHandler != null) {
                    executor.executeOnMainLoop(() -> signoutHandler.onComplete(false));
                }
            }
        });
    }

    /**
     * Disabling removes shared data in one transaction. The shared profile ids are read before
     * removal so their accounts can be deleted afterwards. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back every step. Both paths force the next
     * tick.
     */
    void setSyncEnabled(boolean enabled) {
        if (enabled) {
            log(" **** ENABLED **** ");
        } else {
            log(" **** DISABLED **** ");
            try {
                syncDB.getDatabase().beginTransaction();
                List<String> sharedProfileIDs = syncDB.sharedProfileIDs();
                syncDB.removeShareds();
                syncDB.removeSharedProfiles();
                accountManager.deleteAccounts(sharedProfileIDs, true);
                syncDB.getDatabase().setTransactionSuccessful();
            } catch (Exception e) {
                exception(e);
            } finally {
                syncDB.getDatabase().endTransaction();
            }
        }
        setFireTick(FORCE_FIRE_VALUE);
    }

    /**
     * Stamps the current time as the local modification date, so getChangedUser in the next
     * syncBegin returns this user as newer than the last sent date.
     */
    void updateUser(MPAWSUser user) {
        user.setLocalModificationDate(new Date().getTime());
        log("User changed (new modification date = " + user.getLocalModificationDate() + ")");
        DriverManager.println("AVATARDEBUG, [UPDATE USER IN DB] modification date " + user.getLocalModificationDate());
        syncDB.addOrUpdateUser(user);
        setFireTick(FORCE_FIRE_VALUE);
    }

    /**
     * Order matters: the temp directory is recreated, the auth delegate is registered, the state
     * becomes Prepared, and the first fire() runs an iteration that sees Prepared and starts auth
     * initialization. isManagerInitialized is set only after that, so earlier setFireTick calls
     * cannot start a second timer.
     */
    public void init() {
        log("{init}");

        File tempFilePath = MPUtils.tempFilePath(applicationContext);
        try {
            // Removes backups left by an earlier run, then recreates the empty directory that
            // backup downloads and uploads use; failures are only logged.
            MPUtils.delete(tempFilePath);
            if (!tempFilePath.exists()) {
                boolean created = tempFilePath.mkdir();
                Log.d("Sync", "Creating temp directory for backups = " + created);
            }
        } catch (Exception e) {
            Log.d("Sync", "Error creating temp directory for backups", e);
        }

        prepareAuthManager();

        authOperation.setState(AuthOperation.Prepared, logger);

        // Cancels a timer from an earlier init so two timers never tick at once.
        if (timer != null) {
            timer.cancel();
        }

        // init timer
        initTimer();

        // run first iteration immediately
        fire();

        isManagerInitialized = true;

        // Going to background cancels the timer. Becoming active calls setFireTick(0), which finds
        // the timer null, recreates it and fires at once.
        appStateManager.addListener(new MPAppStateManagerBase.Listener() {
            @Override
            public void appDidEnterBackground() {
                // disable timer
                stop();
            }

            @Override
            public void appDidBecomeActive() {
                // enable timer
                setFireTick(FORCE_FIRE_VALUE);
            }
        });
    }

    /**
     * Registers one delegate that turns auth callbacks into AuthOperation states, forced ticks and
     * app events. syncBegin acts on those states in later iterations.
     */
    private void prepareAuthManager() {
        MPAuthManager.AuthManagerDelegate delegate = new MPAuthManager.AuthManagerDelegate() {
            // Clears cached sync data if the user changed, marks the backend login as not done,
            // and deletes stored purchases so they are sent again. It then registers the device
            // through doSignInRequest and maps its outcome to the Kotlin callbacks.
            @Override
            public void authSignIn(boolean needVerification,
                                   Function0<Unit> onSuccess,
                                   Function0<Unit> onDeviceLimitExceed,
                                   Function1<? super Throwable, Unit> onFailure)
            {
                log("{AuthManagerDelegate} authSignIn");
                cleanUserCacheIfNeeded();
                syncDB.setUserLoggedIn(false);

                log("Resending purchases");
                syncPurchaseManager.getPurchaseDB().deleteAllPurchasesFormDatabase();

                doSignInRequest(needVerification, new SignInHandler() {
                    @Override
                    public void onSuccess() {
                        onSuccess.invoke();
                    }

                    @Override
                    public void onDeviceLimit() {
                        onDeviceLimitExceed.invoke();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        onFailure.invoke(e);
                    }
                });
            }

            // Marks the user as logged out, clears purchases, refreshes billing, sets NotLogined,
            // forces a tick, disables sync and posts the sign-out event after sync.
            @Override
            public void authSignOut() {
                log("{AuthManagerDelegate} authSignOut");
                syncDB.setUserLoggedIn(false);

                syncPurchaseManager.getPurchaseDB().deleteAllPurchasesFormDatabase();
                billingManager.updatePurchasesJava();

                authOperation.setState(AuthOperation.NotLogined, logger);
                setFireTick(FORCE_FIRE_VALUE);
                syncInteractor.setSyncEnabled(false);
                executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSUserSignOutEvent));
            }

            // A session update runs proceed only after the backend sign-in has happened at least
            // once. If no sign-in was recorded, it signs in first, and a device limit or failure
            // signs out instead of continuing.
            @Override
            public void authSessionUpdated() {
                log("{AuthManagerDelegate} authSessionUpdated");
                // Stores the owner, sets SessionUpdated for syncBegin to act on, forces the next
                // tick and posts the user update event; with no current user it does nothing.
                final Runnable proceed = () -> {
                    MPAWSUser authUser = authManager.getCurrentUser();
                    if (authUser == null) {
                        return;
                    }

                    syncDB.addOrUpdateOwner(authUser);

                    authOperation.setState(AuthOperation.SessionUpdated, logger);
                    setFireTick(FORCE_FIRE_VALUE);

                    executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSUserUpdateEvent));
                };
                if (!syncDB.isUserLoggedIn()) {
                    doSignInRequest(false, new SignInHandler() {
                        @Override
                        public void onSuccess() {
                            proceed.run();
                        }

                        @Override
                        public void onDeviceLimit() {
                            authManager.signOutJava();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            authManager.signOutJava();
                        }
                    });
                } else {
                    proceed.run();
                }
            }

            // The backend login flag separates "never signed in" (report NotLogined) from "session
            // lost after signing in" (ask auth to update authentication).
            @Override
            public void authNoAuthenticatedUser() {
                log("{AuthManagerDelegate} authNoAuthenticatedUser");
                if (!syncDB.isUserLoggedIn()) {
                    authOperation.setState(AuthOperation.NotLogined, logger);
                    executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSUserUpdateEvent));
                } else {
                    log("AuthNoAuthenticatedUser -> AuthNeedUpdateUserAuthentication");
                    authManager.needUpdateUserAuthentication();
                }
            }

            @Override
            public void authNeedUpdateUserAuthentication() {
                log("{AuthManagerDelegate} authNeedUpdateUserAuthentication");
                authOperation.setState(AuthOperation.WaitUserAction, logger);
                executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSUserUpdateEvent));
            }

            // Failed plus setFireTick(1) retries after one extra tick; syncBegin sees Failed and
            // calls authManager.initialize again.
            @Override
            public void authFailedInit() {
                log("{AuthManagerDelegate} authFailedInit");

                authOperation.setState(AuthOperation.Failed, logger);
                setFireTick(1);
            }

            // syncBegin sees this state and retries only the user attribute fetch, not the full
            // initialization.
            @Override
            public void authFailedGetUserAttributes() {
                log("{AuthManagerDelegate} authFailedGetUserAttributes");

                authOperation.setState(AuthOperation.FailedGetUserAttributes, logger);
                setFireTick(1);
            }

            // Any other auth failure signs out, which ends in authSignOut above.
            @Override
            public void authFailed() {
                log("{AuthManagerDelegate} authFailed");
                authManager.signOutJava();
            }

            // Applies the attribute to the current user and stamps it through updateUser so it is
            // pushed. The update event is set on a database runnable, which lets the executor post
            // it after that runnable.
            @Override
            public void authUserAttributeUpdated(String attribute, Object result) {
                log("{AuthManagerDelegate} authUserAttributeUpdated");

                MPAWSUser authUser = authManager.getCurrentUser();
                if (authUser == null) {
                    return;
                }
                authUser.updateAttribute(attribute, result);

                updateUser(authUser);

                executor.execute(new MPDatabaseRunnable() {
                    @Override
                    public void run() {
                        event = new MPDataManagerEvent(Events.AWSUserUpdateEvent);
                    }
                }, true, null);

                setFireTick(FORCE_FIRE_VALUE);
            }

            // Same flow as an attribute update, but the avatar is read from the given file path.
            @Override
            public void authUserAvatarUpdated(String avatar) {
                log("{AuthManagerDelegate} authUserAvatarUpdated");

                DriverManager.println("AVATARDEBUG, [DELEGATE] avatarPath=" + avatar);

                MPAWSUser authUser = authManager.getCurrentUser();
                if (authUser == null) {
                    return;
                }
                authUser.updateAvatarFromFile(avatar);
                updateUser(authUser);

                executor.execute(new MPDatabaseRunnable() {
                    @Override
                    public void run() {
                        event = new MPDataManagerEvent(Events.AWSUserUpdateEvent);
                    }
                }, true, null);

                setFireTick(FORCE_FIRE_VALUE);
            }

            // Only posts the processed event through a database runnable; no sync state changes.
            @Override
            public void userProcessed() {
                log("{AuthManagerDelegate} userProcessed");

                executor.execute(new MPDatabaseRunnable() {
                    @Override
                    public void run() {
                        event = new MPDataManagerEvent(Events.AWSUserProcessed);
                    }
                }, true, null);
            }

            // Only logged; token refresh needs no sync action here.
            @Override
            public void tokensUpdated() {
                log("{AuthManagerDelegate} tokensUpdated");
            }
        };

        authManager.addDelegate(delegate);
        log("prepareAuthManager, userId=" + authManager.getUserId());
    }

    /**
     * Registers this device for the authenticated user. A missing push token is sent as EMPTY. On
     * Success, purchases from the response replace stored ones, the logged-in flag is set, an
     * optional verification email is sent, and onSuccess runs on the main loop. The
     * Auth/LimitDevicesPerUser error sets WaitUserAction; other errors report onFailure.
     */
    void doSignInRequest(boolean needVerification, SignInHandler signInHandler) {
        log("{doSignInRequest}");

        deviceToken = firebaseInfoProvider.pushTokenJava();
        if (deviceToken == null) {
            deviceToken = AWS_EMPTY_FIELD;
        }

        String cognitoUserId = authManager.getCognitoUserId();

        // An empty user id fails at once, without a request and on the calling thread.
        if (cognitoUserId.isEmpty()) {
            log("FATAL ERROR: doSignInRequest, null user");

            if (signInHandler != null) {
                signInHandler.onFailure(new Exception("cognitoUserId is empty!"));
            }
            return;
        }

        MPSyncRequestSignIn requestSignIn = new MPSyncRequestSignIn(cognitoUserId, syncPurchaseManager.getTempUserId(), getDeviceJson(), logger);
        backendManager.requestJava(requestSignIn, true, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                if (response instanceof MPBackendManager.CloudResponse.Success) {
                    try {
                        JSONObject responseObject = ((MPBackendManager.CloudResponse.Success) response).getBody();

                        if (responseObject.has("Purchases")) {
                            JSONArray purchasesJSONArray = responseObject.getJSONArray("Purchases");
                            // Each purchase is restored from its JSON and logged; the whole list
                            // goes to billing in one call.
                            List<MPPurchase> replacements = new ArrayList<>(purchasesJSONArray.length());
                            for (int i = 0; i < purchasesJSONArray.length(); i++) {
                                JSONObject object = purchasesJSONArray.getJSONObject(i);
                                MPPurchase purchase = new MPPurchase(logger).restoreFromJSON(object);
                                purchase.print();
                                replacements.add(purchase);
                            }

                            billingManager.handlePurchasesFromSync(replacements);
                        }

                        // The flag is set only after purchases are handled, so an exception while
                        // parsing purchases leaves the user marked as not logged in and reports
                        // failure.
                        syncDB.setUserLoggedIn(true);
                        if (needVerification) {
                            authManager.sendEmailVerificationCodeJava();
                        }

                        if (signInHandler != null) {
                            executor.executeOnMainLoop(signInHandler::onSuccess);
                        }

                    } catch (Exception e) {
                        if (signInHandler != null) {
                            executor.executeOnMainLoop(() -> signInHandler.onFailure(e));
                        }
                    }
                } else if (response instanceof MPBackendManager.CloudResponse.ServerError) {
                    String errorType = ((MPBackendManager.CloudResponse.ServerError) response).getErrorType();

                    // Device limit leaves auth waiting for a user action, so syncBegin skips
                    // syncing until another delegate callback changes the state.
                    if ("Auth/LimitDevicesPerUser".equals((errorType))) {

                        authOperation.setState(AuthOperation.WaitUserAction, logger);

                        if (signInHandler != null) {
                            executor.executeOnMainLoop(signInHandler::onDeviceLimit);
                        }
                    } else if (signInHandler != null) {
                        executor.executeOnMainLoop(() -> signInHandler.onFailure(new Exception("Server Error! " + ((MPBackendManager.CloudResponse.ServerError) response).getErrorResponse())));
                    }
                } else if (signInHandler != null) {
                    executor.executeOnMainLoop(() -> signInHandler.onFailure(new Exception("Undefined Error!")));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (signInHandler != null) {
                    executor.executeOnMainLoop(() -> signInHandler.onFailure(e));
                }
            }
        });
    }

    /**
     * When the timer was stopped and init has run, it recreates the timer with tickValue -1 and
     * tickFireValue 0 and fires once now; the restarted timer then waits a full idle cycle.
     * Otherwise it only stores val: 0 forces the next tick, and a positive N fires after N ticks.
     */
    public void setFireTick(int val) {
        if ((timer == null) && isManagerInitialized) {
            log("Reiniting timer and force firing");
            tickValue = -1;
            tickFireValue = 0;
            initTimer();
            fire();
            return;
        }
        tickValue = val;
    }

    /**
     * Moves the idle counter, clamped to 0..30, so the next periodic iteration comes sooner.
     * setFireVal(25) fires on the 6th tick (about 12 s), 28 on the 3rd (about 6 s), 29 on the 2nd
     * (about 4 s).
     */
    public void setFireVal(int val) {
        tickFireValue = Math.max(Math.min(val, TIMER_FIRE_VALUE), 0);
    }

    /**
     * Cancels and drops the timer; setFireTick later sees null and restarts it.
     */
    void stop() {
        if (timer != null) {
            log("Stopping timer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Called from the timer thread, from init and from setFireTick; each call queues a full
     * iteration through syncLoop.
     */
    void fire() {
        syncLoop();
    }

    private void initTimer() {
        // create new timer
        timer = new Timer();
        // The task runs on the Timer's own thread; fire() only queues work through the executor,
        // so a long iteration does not block the ticks.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                log("Sync loop execution (TickValue = " + tickValue + ", FireValue = " + tickFireValue + ")");
                // A tick fires when tickValue is exactly 0 or the idle counter has reached 30;
                // otherwise it only counts. Example: after setFireTick(0) the next tick fires and
                // resets the counter.
                if ((tickValue != FORCE_FIRE_VALUE) && (tickFireValue != TIMER_FIRE_VALUE)) {
                    tickFireValue++;
                } else {
                    fire();
                    tickFireValue = 0;
                }
                // The floor of -2 keeps repeated decrements from overflowing and keeps tickValue
                // away from 0 until setFireTick sets it again.
                tickValue = Math.max(tickValue - 1, -2);
            }
        }, TIMER_DELAY_MS, TIMER_ITERATION_FIRE_MS);
    }

    /**
     * Queues one iteration. run() works on the fetch side and either exits or calls syncBegin. The
     * database runnable applies the pulled changes, completed() runs the push when online, and
     * onError records the error and ends the iteration with an error result.
     */
    private void syncLoop() {
        executor.fetch(new SyncLoopRunnable() {
            @Override
            public void run() {
                log("* SYNC ITERATION BEGIN *");
                log("SyncLoopRunnable [run]");
                // Both checks run on every iteration; no internet or a deprecated API ends the
                // iteration before any auth or backend work.
                hasInternetConnection = networkManager.hasInternetConnection(true);
                hasDeprecatedApiDetected = backendManager.isDeprecatedApi();
                log("Internet connection = " + hasInternetConnection);
                if (!hasInternetConnection || hasDeprecatedApiDetected) {
                    if (!hasInternetConnection) {
                        log("* SYNC ITERATION END (No internet connection) *");
                    } else {
                        log("* SYNC ITERATION END (Deprecated API) *");
                    }
                    this.exit();
                } else {
                    syncBegin(this);
                }
            }

            @Override
            public void completed() {
                log("SyncLoopRunnable [completed]");
                syncIterationListener.iterationEnd();
                // The push phase is skipped when offline; hasInternetConnection is the only flag
                // checked here.
                if (this.hasInternetConnection) {
                    // send in background thread
                    syncCompleted(this);
                } else {
                    log("* SYNC ITERATION END *");
                }
            }

            @Override
            public void onError(Object error) {
                log("SyncLoopRunnable [onError]");
                syncIterationListener.iterationEnd();

                // Every failed iteration is reported to Crashlytics along with the auth user ids.
                logSyncErrorToCrashlytics(error);

                syncEnd(true);
            }
        }, new MPDatabaseRunnable() {
            // object is the SyncContext that syncBegin stored on the fetch runnable. An exception
            // is kept in error instead of being thrown, so the executor sees it as a failure.
            @Override
            public void run() {
                log("* Step 2: Apply remote changes *");
                log("SyncLoopRunnable [result runnable run]");
                try {
                    applyChanges((SyncContext) object, this);
                } catch (Exception e) {
                    error = e;
                } finally {
                    syncIterationListener.iterationEnd();
                }
            }
        }.waitOnNext());
    }

    /**
     * Wraps the error with both user ids in one exception type: null gives no message and no
     * cause, a Throwable becomes the cause, and any other value is kept as its string.
     */
    private void logSyncErrorToCrashlytics(Object error) {
        SyncIterationException e;
        if (error == null) {
            log("SYNC ERROR! Unknown Error!");
            e = new SyncIterationException(authManager.getUserId(), authManager.getCognitoUserId(), null, null);
        } else if (error instanceof Throwable) {
            Throwable ex = (Throwable) error;
            log("SYNC ERROR! " + ex.getMessage());
            e = new SyncIterationException(authManager.getUserId(), authManager.getCognitoUserId(), null, ex);
        } else {
            log("SYNC ERROR! " + error);
            e = new SyncIterationException(authManager.getUserId(), authManager.getCognitoUserId(), error.toString(), null);
        }

        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Checks the auth state first. Waiting or failed states start or retry auth work and end the
     * iteration without a context, so syncCompleted later finds a null object and only ends the
     * iteration. Once signed in, it prepares a SyncContext and pulls.
     */
    private void syncBegin(MPFetchRunnable syncLoopRunnable) {
        log("{syncBegin} User id from SyncDatabase = " + syncDB.getUserID());

        if (authManager.getInitialized()) {
            backendManager.updateState();
        }

        authOperation.print(logger);
        switch (authOperation.state) {
            case AuthOperation.NotLogined:
            case AuthOperation.Processing:
            // Nothing to sync while logged out, while auth is in progress or while it waits for
            // the user; only the backend state is refreshed.
            case AuthOperation.WaitUserAction: {
                backendManager.updateState();
                syncLoopRunnable.withNext(null);
                return;
            }
            case AuthOperation.Prepared:
            // Starts auth initialization once and sets Processing so later ticks wait for a
            // delegate callback instead of initializing again.
            case AuthOperation.Failed: {
                authOperation.setState(AuthOperation.Processing, logger);
                authManager.initialize();
                syncLoopRunnable.withNext(null);
                return;
            }
            // The first iteration after a session update stores the owner and switches to
            // SyncInProgress. That value has no case here, so later iterations take the default
            // branch and go straight to syncing.
            case AuthOperation.SessionUpdated:
                log("{syncBegin} Auth with userID = " + authManager.getUserId());
                syncDB.addOrUpdateOwner(authManager.getCurrentUser());
                authOperation.setState(AuthOperation.SyncInProgress, logger);
                break;
            case AuthOperation.FailedGetUserAttributes: {
                authOperation.setState(AuthOperation.Processing, logger);
                authManager.initializeUserAttributes();
                syncLoopRunnable.withNext(null);
                return;
            }
            default:
                break;
        }

        // A previous iteration still holds the sync operations group, so this one exits without
        // pulling.
        if (!syncInteractor.canSync()) {
            log("{syncBegin} WARNING! Previous sync iteration already executing");
            syncLoopRunnable.exit();
            return;
        }

        syncDB.printDependencies();

        // Refreshes the device token each iteration; a null token here later makes signOut skip
        // the backend call.
        deviceToken = firebaseInfoProvider.pushTokenJava();
        if (deviceToken != null) {
            log("{syncBegin} Device token has been detected. Push notifications will work");
        }

        // False means there is no auth user id yet or the cleanup after a user change failed, so
        // no pull happens in this iteration.
        if (!cleanUserCacheIfNeeded()) {
            syncLoopRunnable.withNext(null);
            return;
        }

        executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSUserUpdateEvent));

        // purge temporary backups/data left by previous iterations
        log("{syncBegin} Deleting old synced backups/data");
        // Deletes backup and data files downloaded or created by earlier iterations before new
        // ones are written.
        MPUtils.delete(MPUtils.tempFilePath(applicationContext), true);

        SyncContext syncContext = new SyncContext();
        syncContext.hasSyncEnabled = syncInteractor.beginSyncOperationsGroup();

        syncContext.profile = syncDB.currentProfile();

        if (syncContext.profile == null) {
            log("{syncBegin} No profile detected in sync db ...");
        }

        // Only a user changed after the last sent date is pushed; null means the user is
        // unchanged.
        syncContext.sendUser = syncDB.getChangedUser(authManager.getUserId(), syncDB.getLastSentUserLocalModificationDate());
        DriverManager.println("AVATARDEBUG, [SYNC] user to send: " + syncContext.sendUser);

        // Stored before pulling, so the database step and syncCompleted get this context even when
        // the pull left it partly filled.
        syncLoopRunnable.object = syncContext;

        // receive changed records from AWS
        log("* STEP 1: Pull changes *");
        try {
            syncIterationListener.iterationStart();
            // A broken sync throws inside the try, so it reaches the same error path as a failed
            // pull.
            if (faultManager.isSyncBroken()) {
                throw new RuntimeException("Sync has broken!");
            }
            pullChanges(syncContext);
            eventEmitter.pushEvent(MPSyncHelperBase.Event.PullEvent.INSTANCE);

            // The pull set the logout flag because of a server error: sign out now and hand no
            // context to the next step.
            if (syncContext.setNeedsLogout) {
                authManager.signOutJava();
                syncLoopRunnable.withNext(null);
            }
        } catch (Exception e) {
            syncLoopRunnable.error = e;
            syncLoopRunnable.withNext(null);
        }
    }

    /**
     * Runs the push phase with the context left by the earlier steps. On an exception it reports
     * through onError and schedules a sooner retry: a chain guard cause retries on the 2nd tick,
     * any other error on the 6th.
     */
    private void syncCompleted(MPFetchRunnable syncLoopRunnable) {
        SyncContext syncContext = (SyncContext) syncLoopRunnable.object;
        if (syncContext == null) {
            syncEnd(false);
            return;
        }

        log("* STEP 3: Push changes *");
        try {
            pushChanges(syncContext);

            if (syncContext.setNeedsLogout) {
                authManager.signOutJava();
            }

            // Global.Update is posted only when some profile, user or object changed during this
            // iteration.
            if (syncContext.changed) {
                log("Syncing users ended (perform updates)");
                executor.executeEventAfterSync(new MPDataManagerEvent("Global.Update"));
            } else {
                log("Syncing users ended (no changes)");
            }

            syncEnd(false);
        } catch (Exception e) {
            syncLoopRunnable.onError(e);

            if (isChainGuardCauseDetected(e)) {
                log("GUARD RE FETCH");
                setFireVal(TIMER_FIRE_VALUE - 1);
            } else {
                // Fetch above normal
                setFireVal(25);
            }
        }
    }

    /**
     * Emits SyncCompleted before the operations group is released, then records whether the
     * iteration succeeded.
     */
    private void syncEnd(boolean isError) {
        notifyEvent(Event.SyncCompleted.INSTANCE);
        syncInteractor.endSyncOperationsGroup();

        syncIssuesRecorder.writeSyncIterationResult(!isError);

        if (isError) {
            log("* WARNING!!! SYNC ITERATION ERROR *");
        } else {
            log("* SYNC ITERATION END *");
        }
    }

    /**
     * Walks the cause chain and stops when a cause points to itself, so a self-referencing chain
     * cannot loop forever.
     */
    private boolean isChainGuardCauseDetected(Exception e) {
        Throwable causeError = e;

        if (causeError instanceof MPCloudChainGuardException) {
            return true;
        }

        while ((causeError.getCause() != null) && (causeError.getCause() != causeError)) {
            causeError = causeError.getCause();

            if (causeError instanceof MPCloudChainGuardException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Downloads and decrypts one remote file into the local path with the given key data,
     * reporting progress; IO failures are thrown to the caller.
     */
    private void downloadFile(String localFilePath, String fileS3Key, String keyData, Function1<Float, Unit> onProgressListener) throws java.io.IOException {
        log("{downloadFile} " + localFilePath);

        new MPSyncS3Download(localFilePath, fileS3Key, logger, new MPCustomerKey(keyData), applicationContext)
                .downloadFile(onProgressListener);
    }

    /**
     * Returns null when the device JSON cannot be built; requests are then sent without device
     * info.
     */
    private JSONObject getDeviceJson() {
        JSONObject json = null;
        try {
            json = device.getJsonRepresentation(firebaseInfoProvider);
        } catch (JSONException e) {
            // requests are sent without device info
        }
        return json;
    }

    /**
     * Downloads a profile backup into a temp file named by its backup UID and reports progress per
     * profile. A failed download returns null, which the callers turn into an exception. A failed
     * mkdirs is only logged, and the download attempt then fails if the directory is missing.
     */
    private File downloadBackupWithURL(String profileId, String profileName, String backupUID, String fileS3Key, String keyData) {
        log("{downloadBackupWithURL} backupPrimaryKey(" + backupUID + ") " + fileS3Key);

        File localFile = MPUtils.tempFilePath(backupUID, applicationContext);
        if (!localFile.exists()) {
            File fileDir = localFile.getParentFile();
            if (fileDir == null) {
                log("{downloadBackupWithURL} ERROR! Parent file is null (" + localFile.getAbsolutePath() + ")");
                return null;
            }
            if (!fileDir.exists()) {
                if (!fileDir.mkdirs()) {
                    log("{downloadBackupWithURL} WARNING! File creating error (" + localFile.getParentFile().getAbsolutePath() + ")");
                }
            }
        }

        try {
            downloadFile(localFile.getPath(), fileS3Key, keyData,
                    value -> {
                        tryNotifyEvent(new Event.DownloadProfile(profileId, profileName, value));
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            log("{downloadBackupWithURL} ERROR! Backup didn't download: " + fileS3Key);
            exception(e);
            return null;
        }
        return localFile;
    }

    /**
     * Turns each pulled profile into a decision. Delete is skipped if the local copy was restored
     * later. Sync state 2 skips the profile. For a known profile with equal restore dates, a newer
     * MD gives UPDATE, and a different backup UID gives REPLACE. A newer restore date gives
     * REPLACE; an older one only stores the server date. An unknown profile gives CREATE. Example:
     * local RD 100, pulled RD 200 downloads and replaces.
     */
    private void processProfiles(SyncContext syncContext, List<MPSyncProfileRecord> records, Map<String, MPSyncRequestPull.Companion.State> pullRequestStates) throws MPCloudInvokeException {
        log("{processProfiles} START (" + records.size() + ")");
        syncContext.changedProfiles = new ArrayList<>();

        for (MPSyncProfileRecord record : syncContext.sendProfiles.values()) {
            notifyEvent(new Event.WaitingForDownload(record.primaryKey, record.getName()));
        }

        for (int i = 0; i < records.size(); ++i) {
            MPSyncProfileRecord receivedProfile = records.get(i);
            log("{processProfiles} Profile was received from server = " + receivedProfile.primaryKey);
            receivedProfile.print(this.tag());

            // Stored before the switch, so deleted and skipped profiles also get their key id
            // updated.
            syncDB.updateKeyIdForProfile(receivedProfile);

            switch (receivedProfile.syncAction) {
                case MPSyncItem.SyncActionDelete: {
                    MPSyncProfileRecord localProfile = syncDB.fetchProfileWithID(receivedProfile.primaryKey);
                    if ((localProfile != null) && (receivedProfile.localRestoreDate < localProfile.localRestoreDate)) {
                        log("{processProfiles} Profile " + receivedProfile.primaryKey + " was deleted, but local restore date is greater (may be locally restored) than server. Skip DELETE operation");
                    } else {
                        syncContext.addReceivedProfile(new ReceivedProfile(receivedProfile, null, ReceivedProfile.DELETE));
                    }
                    break;
                }
                default: {
                    syncDB.updateSharedsForProfile(receivedProfile);

                    MPSyncRequestPull.Companion.State pullRequestState = pullRequestStates.get(receivedProfile.primaryKey);
                    // Every non-deleted profile must come with a sync state; a missing one throws
                    // and aborts the rest of the pull processing.
                    if (pullRequestState == null) {
                        throw new MPCloudInvokeException("No sync state detected");
                    } else {
                        int syncState = pullRequestState.getState();
                        if (syncState == 2) {
                            log("{processProfiles} Sync state configured for NO SYNC. Skip profile " + receivedProfile.primaryKey);
                        } else {
                            MPSyncProfileRecord localProfile = syncDB.fetchProfileWithID(receivedProfile.primaryKey);
                            if (localProfile != null) {
                                log("{processProfiles} Profile from local database = " + localProfile);
                                localProfile.print(this.tag());
                                // Same restore date: an UPDATE decision for a newer MD and a
                                // REPLACE for a different backup can both be queued for one
                                // profile.
                                if (receivedProfile.localRestoreDate == localProfile.localRestoreDate) {
                                    if (receivedProfile.localModificationDate > localProfile.localModificationDate) {
                                        receivedProfile.sourceID = AWS_SYNC_MANAGER_SOURCE_ID;
                                        syncContext.addReceivedProfile(new ReceivedProfile(receivedProfile, null, ReceivedProfile.UPDATE));
                                    }

                                    // Same backup UID means no download is needed; only the server
                                    // modification date is persisted and the loop moves on.
                                    if (localProfile.backupUID.equalsIgnoreCase(receivedProfile.backupUID)) {
                                        // backups equal - only the server modification date is updated
                                        localProfile.serverModificationDate = receivedProfile.serverModificationDate;
                                        localProfile.updateLastReceivedServerModificationDate(syncDB.getDatabase());
                                        log("{processProfiles} Profile " + localProfile.primaryKey + " ServerModificationDate = " + localProfile.serverModificationDate);
                                        continue;
                                    } else {
                                        log("{processProfiles} Replacing local profile to cloud version");
                                    }
                                } else if (receivedProfile.localRestoreDate > localProfile.localRestoreDate) {
                                    log("{processProfiles} Replacing local profile to cloud version");
                                } else {
                                    // local copy was restored later - only the server modification date is updated
                                    localProfile.serverModificationDate = receivedProfile.serverModificationDate;
                                    localProfile.updateLastReceivedServerModificationDate(syncDB.getDatabase());
                                    log("{processProfiles} Profile " + localProfile.primaryKey + " ServerModificationDate = " + localProfile.serverModificationDate);
                                    continue;
                                }
                                // replace locale profile to actual from AWS
                                notifyEvent(new Event.DownloadProfile(receivedProfile.primaryKey, receivedProfile.getName(), 0f));
                                receivedProfile.sourceID = AWS_SYNC_MANAGER_SOURCE_ID;
                                File receivedACCFile = downloadBackupWithURL(receivedProfile.primaryKey, receivedProfile.getName(), receivedProfile.backupUID, receivedProfile.backupDownloadURL, receivedProfile.backupDownloadKeyData);
                                // A failed download throws. pullChanges catches it, so users,
                                // purchases and items of this pull are not processed either.
                                if (receivedACCFile == null) {
                                    throw new MPCloudInvokeException("{processProfiles} WARNING! Can not download backup file");
                                }
                                syncContext.addReceivedProfile(new ReceivedProfile(receivedProfile, receivedACCFile, ReceivedProfile.REPLACE));
                            } else {
                                // adding new profile from AWS
                                log("{processProfiles} Creating new profile from cloud");
                                receivedProfile.sourceID = AWS_SYNC_MANAGER_SOURCE_ID;

                                // A cloud profile without a backup cannot be unpacked, so it is
                                // left out and no local account is created for it.
                                if ((receivedProfile.backupUID == null) || receivedProfile.backupUID.isEmpty() || receivedProfile.backupUID.equalsIgnoreCase(AWS_EMPTY_FIELD)) {
                                    // skip invalid Profile without backupLink/ACC file
                                    log("{processProfiles} Invalid profile detected (empty ProfileLink not permitted), ID = " + receivedProfile.primaryKey);
                                } else {
                                    notifyEvent(new Event.DownloadProfile(receivedProfile.primaryKey, receivedProfile.getName(), 0f));
                                    File receivedACCFile = downloadBackupWithURL(receivedProfile.primaryKey, receivedProfile.getName(), receivedProfile.backupUID, receivedProfile.backupDownloadURL, receivedProfile.backupDownloadKeyData);
                                    if (receivedACCFile == null) {
                                        throw new MPCloudInvokeException("Can not download backup file");
                                    } else {
                                        syncContext.addReceivedProfile(new ReceivedProfile(receivedProfile, receivedACCFile, ReceivedProfile.CREATE));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds users not known locally and replaces known ones only when the cloud date is newer. If
     * that newer user is the one queued for sending, the cloud date is recorded as sent and the
     * send is dropped. For the signed-in user, the stored record keeps the larger of the two dates
     * and the auth manager reloads it.
     */
    private void processUsers(SyncContext syncContext, List<MPAWSUser> users) {
        log("{processUsers} size: " + users.size());
        for (MPAWSUser receivedUser : users) {
            log("{processUsers} user received from server = " + receivedUser.getUserID());
            receivedUser.print();

            MPAWSUser localUser = syncDB.getUser(receivedUser.getUserID());
            if (localUser == null) {
                log("{processUsers} new user = " + receivedUser.getUserID());
                syncContext.changed();
                syncDB.addOrUpdateUser(receivedUser);

                // if received web user is current user, update authmanager info
                if (receivedUser.getUserID().equalsIgnoreCase(authManager.getUserId())) {
                    dataManager.event(new MPDataManagerEvent(Events.AWSUserInternalsSyncedEvent));

                    authManager.updateUserAfterSync();
                }
            } else {
                log("{processUsers} user from local database = " + localUser.getUserID());
                localUser.print();

                // Example: local date 500 and cloud date 600 replaces the user; 600 against 600
                // keeps the local copy.
                if (localUser.getLocalModificationDate() < receivedUser.getLocalModificationDate()) {
                    log("{processUsers} updating user = " + receivedUser.getUserID() + " from cloud (data, avatar)");
                    syncContext.changed();
                    syncDB.addOrUpdateUser(receivedUser);

                    // newer cloud copy of the user pending for sending, so it is not sent
                    if ((syncContext.sendUser != null) && receivedUser.getUserID().equalsIgnoreCase(syncContext.sendUser.getUserID())) {
                        syncDB.setLastSentUserLocalModificationDate(receivedUser.getLocalModificationDate());
                        syncContext.sendUser = null;
                    }
                } else {
                    log("{processUsers} user = " + receivedUser.getUserID() + " did not changed/or cloud copy is older");
                }

                // if received web user is current user ...
                // ... update authmanager info
                if (receivedUser.getUserID().equalsIgnoreCase(authManager.getUserId())) {
                    // The received data is written with the larger date, so a local date of 500
                    // against a cloud date of 400 keeps 500.
                    receivedUser.setLocalModificationDate(Math.max(receivedUser.getLocalModificationDate(), localUser.getLocalModificationDate()));
                    syncDB.addOrUpdateUser(receivedUser);

                    dataManager.event(new MPDataManagerEvent(Events.AWSUserInternalsSyncedEvent));

                    authManager.updateUserAfterSync();
                }
            }
        }
    }

    /**
     * Same download flow as backups, but the temp file is named by the object UID and progress is
     * reported as file downloads; a failure returns null and is logged.
     */
    private File downloadObjectDataWithURL(String profileId, String profileName, String objectUID, String s3Key, String keyData) {
        log("{downloadObject} " + s3Key);

        File localFile = MPUtils.tempFilePath(objectUID, applicationContext);

        log("{downloadObject} Save data to " + localFile.getPath());

        if (!localFile.exists()) {
            // Creates the parent directories only when the file is missing; the result is logged
            // and a failure shows up when the download tries to write.
            boolean dirsProcessed = (localFile.getParentFile().mkdirs());
            log("{downloadObject} mkdirs: " + dirsProcessed);
        }

        try {
            downloadFile(localFile.getPath(), s3Key, keyData,
                    value -> {
                        tryNotifyEvent(new Event.DownloadFiles(profileId, profileName, value));
                        return Unit.INSTANCE;
                    });
        } catch (Exception e) {
            log("{downloadObject} WARNING! Can not download object data with ID = " + objectUID);
            exception(e);
            return null;
        }
        return localFile;
    }

    /**
     * Parses each pulled item into a typed object through its prototype. Required fields throw
     * JSONException and an unknown DataType throws, either of which aborts the rest. Non-delete
     * items with a data UID have their file downloaded first. Items are kept by ObjectUID for
     * matching and in a list for ordered application.
     */
    private void processItems(SyncContext syncContext, List<JSONObject> items, SQLiteDatabase db) throws JSONException, MPCloudInvokeException {
        log("{processItems} " + items.size());
        syncContext.changedItems = new HashMap<>();
        syncContext.changedItemsArr = new ArrayList<>();
        Map<String, Integer> userPossibleDependencies = new HashMap<>();
        for (JSONObject item : items) {
            String objectUID       = item.getString("ObjectUID");
            String dataType        = item.getString("DataType");
            String profileId       = item.optString("ProfileId", "");
            // The data UID sits under EncryptedDataUID.UID; a missing object or key gives EMPTY,
            // which means the item has no file.
            String dataUID         = item.has("EncryptedDataUID") ? item.getJSONObject("EncryptedDataUID").optString("UID", AWS_EMPTY_FIELD) : AWS_EMPTY_FIELD;
            long serverMD          = item.getLong("ServerModificationDate");
            long localMD           = item.getLong("LocalModificationDate");
            long localRD           = item.getLong("LocalRestoreDate");
            String jsonObject      = item.getString("Object");
            String lastModifiedUserID = item.optString("LastModifiedUserId", "");
            String lastModifiedUserName = item.optString("LastModifiedUserName", "");
            int syncAction         = item.getInt("SyncAction");
            log("{processItems} Item was received from server = " + objectUID);
            log("   " + dataType + "\n" + dataUID + "\nSMD=" + serverMD + "\nLMD=" + localMD + "\nRD=" + localRD + "\nLMUserID=" + lastModifiedUserID + "\nSyncAction=" + syncAction);

            IMPObject prototype = objectFactory.get(dataType.toLowerCase());
            IMPObject object = (prototype != null) ? prototype.newObject() : null;
            if (object == null) {
                throw new MPCloudInvokeException("Can not create object with type " + dataType);
            }
            object.restoreFromJSON(new JSONObject(jsonObject));

            // Plan items are first passed to syncPlanItem as edit records, before the object is
            // queued like any other item.
            if (object instanceof MPPlanItem) {
                MPSyncItem syncItem = new MPSyncItem(object, MPSyncItem.SyncActionEdit, logger);
                syncPlanItem(syncItem, db);
            }

            // Deleted objects need no data, so only non-delete items with a real data UID download
            // their file; a failed download throws and stops processing.
            if (!dataUID.equalsIgnoreCase(AWS_EMPTY_FIELD) && (syncAction != MPSyncItem.SyncActionDelete)) {

                String s3Key = "";
                String keyData = "";

                if (item.has("EncryptedDataDownloadURL")) {
                    JSONObject dataDownloadURL = item.getJSONObject("EncryptedDataDownloadURL");
                    s3Key = dataDownloadURL.optString("URL", AWS_EMPTY_FIELD);
                    keyData = dataDownloadURL.optString("KeyData", AWS_EMPTY_FIELD);
                }

                notifyEvent(new Event.DownloadFiles(profileId, "", 0f));
                if (downloadObjectDataWithURL(profileId, "", objectUID, s3Key, keyData) == null) {
                    throw new MPCloudInvokeException("Error downloading object " + objectUID + " url: " + s3Key);
                }
            }

            // Each user named as last modifier is inserted once per call as a minimal user row
            // (id, name, empty last name), so later objects can reference it; items without both
            // id and name skip this.
            if (lastModifiedUserID.isEmpty() || lastModifiedUserName.isEmpty()) {
                // Nothing to process
            } else if (userPossibleDependencies.containsKey(lastModifiedUserID) == false) {
                log("{processItems} Adding new object user to profile users table = " + lastModifiedUserID);
                MPUser lastModifiedUser = new MPUser(logger);
                lastModifiedUser.setPrimaryKey(lastModifiedUserID);
                lastModifiedUser.name = lastModifiedUserName;
                lastModifiedUser.lastName = "";
                lastModifiedUser.commit(db); // insert user (unique user key)
                userPossibleDependencies.put(lastModifiedUserID, 1);
            }

            // A repeated ObjectUID replaces the map entry but adds a second list entry.
            ReceivedObject receivedObject = new ReceivedObject(object, item.toString(), dataType, dataUID, syncAction, lastModifiedUserID, localMD, localRD);
            receivedObject.serverModificationDate = serverMD;
            syncContext.changedItems.put(objectUID, receivedObject);
            syncContext.changedItemsArr.add(receivedObject);
        }
    }

    /**
     * Sends the pull request and blocks the calling thread on a latch until the callback finishes
     * processing. Server error types are turned into actions. On Success the response is applied
     * in order: profiles, sync states, users, purchases, items, queued flag. Any exception during
     * processing is only logged, leaving the context partly filled.
     */
    private void pullChanges(SyncContext syncContext) {
        log("{pullChanges} start");

        CountDownLatch pullCountDownLatch = new CountDownLatch(1);
        List<MPAWSUser> users = new ArrayList<>(syncDB.getUsers().values());

        // With sync disabled the current profile is left out of the request, while all known
        // profile records and users are still sent.
        MPSyncRequestPull request = new MPSyncRequestPull(
                syncDB.profiles(),
                syncContext.hasSyncEnabled ? syncContext.profile : null,
                users,
                getDeviceJson(),
                logger
        );

        backendManager.requestJava(request, true, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                if (response instanceof MPBackendManager.CloudResponse.ServerError) {
                    String errorResponse = ((MPBackendManager.CloudResponse.ServerError) response).getErrorType();

                    log("{pullChanges} ERROR! Type (" + errorResponse + ")\nResponse: " + ((MPBackendManager.CloudResponse.ServerError) response).getErrorResponse());
                    switch (errorResponse) {
                        // Tries to refresh the session and moves the idle counter so the next
                        // iteration comes on the 3rd tick, about 6 s later.
                        case "AWS/AccessDenied" -> {
                            log("{pullChanges} Access Denied Exception Detected");

                            authManager.tryToRefreshSession();
                            setFireVal(28);

                        }
                        // Stamps the current user as changed and forces a tick, so the next
                        // iteration pushes the user record.
                        case "Sync/UserNotFound" -> {
                            log("{pullChanges} Will try to push user to cloud");
                            // transfer user info to cloud
                            updateUser(authManager.getCurrentUser());
                        }
                        // Both errors only mark the context; syncBegin signs out after this method
                        // returns.
                        case "Auth/UserDeleted" -> {
                            syncContext.setNeedsLogout = true;
                        }
                        case "Auth/DeviceNotAuthorized" -> {
                            syncContext.setNeedsLogout = true;
                        }
                        case "App/PlatformNotSupported" -> {
                            eventEmitter.pushEvent(MPPlatformShutdownManager.Event.SyncShutDownEvent.INSTANCE);
                        }
                        default -> {
                            log("{pullChanges} Undefined exception with type " + errorResponse);
                        }
                    }
                    pullCountDownLatch.countDown();
                } else if (response instanceof MPBackendManager.CloudResponse.Success) {
                    try {
                        JSONObject responseBody = ((MPBackendManager.CloudResponse.Success) response).getBody();
                        MPSyncPullResponse pullResponse = new MPSyncPullResponse(responseBody, logger, applicationContext);

                        processProfiles(syncContext, pullResponse.getProfiles(), pullResponse.getSyncStates());

                        // Saves each profile's sync state and chain date to the sync database and
                        // copies them onto the matching decision, so applyChanges and the shared
                        // handling see the latest values. A null state stops the loop and skips
                        // every later step of this response.
                        for (String profileID : pullResponse.getSyncStates().keySet()) {
                            MPSyncRequestPull.Companion.State pullRequestState = pullResponse.getSyncStates().get(profileID);
                            if (pullRequestState == null) {
                                log("{pullChanges} ERROR! Null pullRequestState");
                                pullCountDownLatch.countDown();
                                return;
                            }
                            log("{pullChanges} Profile " + profileID + " SYNC STATE = " + pullRequestState.getState());
                            ReceivedProfile receivedProfile = syncContext.changedProfilesMap.get(profileID);
                            if (receivedProfile != null) {
                                // updated local record for shared processing
                                receivedProfile.object.syncState = pullRequestState.getState();
                                receivedProfile.object.chainModificationDate = pullRequestState.getChainModificationDate();
                            }

                            // check for chain date
                            syncDB.updateSyncStatesForProfile(profileID, pullRequestState.getState(), pullRequestState.getChainModificationDate());
                        }

                        if (pullResponse.getSyncStates().isEmpty() == false) {
                            executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSPullUpdate));
                        }

                        // check users and perform update operation if needed ...
                        processUsers(syncContext, pullResponse.getUsers());

                        // update purchases received from cloud
                        if (pullResponse.getPurchases() != null) {
                            billingManager.handlePurchasesFromSync(pullResponse.getPurchases());
                        }

                        processItems(syncContext, pullResponse.getItems(), dataManager.getDatabase());

                        // Queued items mean the server holds more than this response; forcing the
                        // tick starts the next iteration right away.
                        if (pullResponse.getItemsQueued()) {
                            log("{pullChanges} WARNING! Queued Items Detected. Relaunch sync iteration as fast as we can");
                            setFireTick(FORCE_FIRE_VALUE);
                        }

                        // True only if the response has a purchase list with at least one valid
                        // purchase; a missing list gives false.
                        boolean hasValidPurchases = false;
                        if (pullResponse.getPurchases() != null) {
                            for (MPPurchase purchase : pullResponse.getPurchases()) {
                                if (purchase.isValid()) {
                                    hasValidPurchases = true;
                                }
                            }
                        }
                        syncContext.hasValidPurchases = hasValidPurchases;

                        syncContext.hasQueuedItems = pullResponse.getItemsQueued();

                        if (syncContext.hasQueuedItems) {
                            log("!!!! HAS QUEUED ITEMS !!!! (FETCHED BY ITERATION = " + syncContext.changedItems.size());
                            setFireTick(FORCE_FIRE_VALUE);
                        }

                    } catch (Exception e) {
                        log("{pullChanges} ERROR parsing response: " + e.getMessage());
                    }
                    pullCountDownLatch.countDown();
                } else {
                    pullCountDownLatch.countDown();
                }
            }

            @Override
            public void onError(Throwable e) {
                log("{pullChanges} request failed: " + e);

                pullCountDownLatch.countDown();
            }
        });

        try {
            // Waits for the callback. Interruption only restores the interrupt flag and returns,
            // so the context may not be filled yet.
            pullCountDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log("{pullChanges} interrupted while waiting: " + e);
        }
    }

    /**
     * Saves a local backup of a non-shared profile before it is replaced or deleted. A missing
     * account or a failed backup is only logged, and the replace or delete still goes on.
     */
    private void doBackup(ReceivedProfile changedProfile) {
        if (!changedProfile.object.isShared()) {
            // creating backup before any changes
            MPAccount account = accountManager.fetchAccount(changedProfile.object.primaryKey);
            if (account == null) {
                log("Error creating auto backup before updating profile " + changedProfile.object.primaryKey + ". MOT FOUND.");
                return;
            }

            // create backup blocking
            if (backupManager.saveBackupBlocking(account, true) == null) {
                log("Error creating auto backup before updating profile " + changedProfile.object.primaryKey);
            }
        }
    }

    /**
     * Unpacks the downloaded backup under a temp suffix built from the profile key, checks that
     * its database opens and upgrades, and swaps it in. It then marks every change record in the
     * profile database with the cloud source id, so none is pushed back. Any exception becomes
     * MPInternalException; a database check error above 0 only logs and returns.
     */
    private void applyBackup(ReceivedProfile changedProfile) throws MPInternalException {
        SQLiteDatabase db = null;
        try {
            MPBackupFile backupFile = backupManager.checkFileForBackup(changedProfile.backupFile);
            MPBackup profileBackup = backupManager.restoreBackupBlocking(backupFile, "." + changedProfile.object.primaryKey + "-temp");
            int error = MPDatabaseHelper.canOpenAndUpgradeDatabase(applicationContext, logger, profileBackup.databasePath);
            backupFile.setAccountPrimaryKey(changedProfile.object.primaryKey);

            profileBackup.replaceIfNeeded();

            if (error > 0) {
                log("Can not open account backup = " + backupFile.getAccountPrimaryKey() + " error = " + error);
                return;
            }

            String profileDatabaseFilePath = changedProfile.object.databaseFile(applicationContext).getPath();

            db = accountManager.checkAndProvideDatabase(profileDatabaseFilePath);

            db.beginTransaction();

            // Every change record of the restored database gets the cloud source id, whatever its
            // table.
            String updateQuery = "UPDATE " + MPSyncItem.TABLE_NAME + " SET sourceID = '" + AWS_SYNC_MANAGER_SOURCE_ID + "'";
            db.execSQL(updateQuery);

            db.setTransactionSuccessful();
            db.endTransaction();

            // delay event execution
            dataManager.event(new MPDataManagerEvent(Events.BackupRestore));
        } catch (Exception e) {
            exception(e);
            throw new MPInternalException("Error unpacking profile " + changedProfile.object.primaryKey);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Rebuilds the account row from the profile JSON, with its dates from the record and isLast
     * from active. A shared profile whose name matches an existing account gets the owner's name
     * appended, for example "Budget (owner)", if that user is known.
     */
    private void applyChangesToAccountDB(MPSyncProfileRecord profileRecord, boolean active) throws JSONException {
        MPAccount account = factoryAccount.create();
        account.restoreFromJSON(profileRecord.getProfileJSON());
        account.dateLastChangeAccount = new Date(profileRecord.localModificationDate);
        account.dateDownloadFile = new Date(profileRecord.localRestoreDate);
        account.isLast = active;
        // TODO: Move account name change into sync logic
        if (profileRecord.isShared() && accountManager.existAccountWithSameName(account)) {
            MPAWSUser user = syncDB.getUser(profileRecord.ownerUserID);
            if (user != null) {
                account.name = account.name + " (" + user.getName() + ")";
            }
        }
        accountManager.writeAccount(account, profileRecord.isShared());
    }

    /**
     * Fetches the current local object for a change record through the table's prototype, passing
     * the helper that table needs to build its dependencies. An unknown table gives null. A
     * missing object gives null, except for deletes, which get a blank object carrying only the
     * primary key.
     */
    private RawSyncObject getObject(String table,
                                    String key,
                                    MPSyncItem activeItem,
                                    final int syncAction,
                                    SQLiteDatabase database) {
        MPContext context = new MPContext(database, executor);
        if (!objectFactory.containsKey(table.toLowerCase())) {
            log("objectFactory don`t contains key " + table.toLowerCase());
            return null;
        }

        IMPObject.DependenciesInfo dependenciesInfo = null;
        if (table.equalsIgnoreCase("currency")) {
            dependenciesInfo = new MPCurrency.CurrencyDependencyInfo(currencyLogic);
        } else if (table.equalsIgnoreCase("custom_guide_images")) {
            dependenciesInfo = new MPCustomGuideImage.CustomGuideImageDependenciesInfo(accountManager.getCurrent());
        } else if (table.equalsIgnoreCase("category")) {
            dependenciesInfo = new MPCategory.CategoryDependenciesInfo(categoryInteractor);
        } else if (table.equalsIgnoreCase("goal")) {
            dependenciesInfo = new MPGoal.GoalDependenciesInfo(goalInteractor);
        }
        IMPObject object = objectFactory.get(table.toLowerCase()).factoryFetchWithDependencies(context, key, dependenciesInfo, logger);
        if (object == null) {
            if (syncAction == MPSyncItem.SyncActionDelete) {
                // deleted object is sent with its primary key only
                return new RawSyncObject(((MPObject) objectFactory.get(table.toLowerCase()).newObject()).withChangedPrimaryKey(key), activeItem, context);
            }
            return null;
        }
        return new RawSyncObject(object, activeItem, context);
    }

    /**
     * Runs on the database runnable in four phases: apply profile decisions, collect outgoing
     * change records, write newer cloud objects, then replay objects whose dependencies became
     * available. The early returns after the profile phase skip the remaining phases for this
     * iteration.
     */
    private void applyChanges(SyncContext syncContext, MPDatabaseRunnable runnable)
            throws MPInternalException, JSONException
    {
        if (syncContext.changedProfiles.isEmpty() && syncContext.changedItems.isEmpty()) {
            log("{applyChanges} Nothing to apply from cloud");
        }

        SQLiteDatabase applicationDatabase = null;
        // Wraps the runnable's database; set to null when the active profile is deleted, which
        // skips every phase after the profile one.
        MPSyncContext currentContext = new MPSyncContext(syncItemsWriter, runnable.database, executor);
        List<String> deleteProfileIDs = new ArrayList<>();

        log("{applyChanges} changed profiles: " + syncContext.changedProfiles.size());

        if (!syncContext.changedProfiles.isEmpty()) {
            for (ReceivedProfile changedProfile : syncContext.changedProfiles) {
                notifyEvent(new Event.ApplyChanges(changedProfile.object.primaryKey, changedProfile.object.getName()));
            }
        }

        boolean needRestore = false;
        for (ReceivedProfile changedProfile : syncContext.changedProfiles) {
            MPSyncProfileRecord record = changedProfile.object;
            syncDB.updateSharedsForProfile(record);

            syncContext.changed();

            // profile SHOULD BE active at this time, so filter is here
            MPAccount activeAccount = syncDB.getActiveAccount();
            // The received profile is the active account; its update is bracketed by begin and end
            // calls, and the end call supplies the database that later phases must use.
            boolean shouldUpdate = ((activeAccount != null) && record.primaryKey.equalsIgnoreCase(activeAccount.getPrimaryKey()));
            if (shouldUpdate) {
                dataManager.beginProfileUpdate();
            }

            log("{applyChanges} change type " + changedProfile.changeType + " for profile " + record.primaryKey);
            switch (changedProfile.changeType) {
                case ReceivedProfile.REPLACE: {
                    // A replaced profile keeps its local send and receive cursors; a profile with
                    // no local record starts both at 0.
                    MPSyncProfileRecord localRecord = syncDB.fetchProfileWithID(record.primaryKey);
                    if (localRecord != null) {
                        record.lastSentRecordLocalModificationDate = localRecord.lastSentRecordLocalModificationDate;
                        record.lastReceivedObjectServerModificationDate = localRecord.lastReceivedObjectServerModificationDate;
                    } else {
                        record.lastSentRecordLocalModificationDate = 0;
                        record.lastReceivedObjectServerModificationDate = 0;
                    }

                    // replace profile, do auto backup (local profile), replace profile (from cloud)
                    doBackup(changedProfile);
                    applyBackup(changedProfile);

                    // update account database
                    applyChangesToAccountDB(record, shouldUpdate);

                    // The sent MD is set to the cloud MD, so the replaced profile is not counted
                    // as a local change and pushed back.
                    record.lastSentLocalModificationDate = record.localModificationDate;
                    record.update(syncDB.getDatabase());

                    executor.executeEventAfterSync(new MPDataManagerEvent(Events.AWSProfileRestore));

                    break;
                }
                case ReceivedProfile.DELETE: {
                    // add deleted profile into list
                    deleteProfileIDs.add(record.primaryKey);

                    doBackup(changedProfile);

                    // Deleting the active profile needs an account restore and leaves no database
                    // for the item phases.
                    if (shouldUpdate) {
                        needRestore = true;
                        currentContext = null;
                    }

                    // Only when records were removed and the account still exists is the delete
                    // event posted, with the account name and whether it was active.
                    boolean recordsDeleted = record.delete(syncDB.getDatabase());
                    syncDB.removeSharedsForID(record.primaryKey);

                    MPAccount account = accountManager.fetchAccount(record.primaryKey);
                    if (recordsDeleted && (account != null)) {
                        log("{applyChanges} Profile " + record.primaryKey + " was deleted");
                        executor.executeEventAfterSync(new MPSyncEventProfileDelete(Events.AWSProfileDelete, account.name, shouldUpdate));
                    }
                    break;
                }
                // A new profile from the cloud starts with both cursors at 0 and is inserted with
                // commit rather than update.
                case ReceivedProfile.CREATE: {
                    // unpack profile received from cloud
                    applyBackup(changedProfile);
                    applyChangesToAccountDB(record, false);

                    record.lastSentLocalModificationDate = record.localModificationDate;
                    record.lastSentRecordLocalModificationDate = 0;
                    record.lastReceivedObjectServerModificationDate = 0;
                    record.commit(syncDB.getDatabase());
                    break;
                }
                // An update keeps the local cursors and rewrites the account row from the newer
                // profile JSON; no backup is downloaded.
                case ReceivedProfile.UPDATE: {
                    // update locale record
                    record.lastSentLocalModificationDate = record.localModificationDate;
                    MPSyncProfileRecord localRecord = syncDB.fetchProfileWithID(record.primaryKey);
                    if (localRecord != null) {
                        record.lastSentRecordLocalModificationDate = localRecord.lastSentRecordLocalModificationDate;
                        record.lastReceivedObjectServerModificationDate = localRecord.lastReceivedObjectServerModificationDate;
                    }
                    record.update(syncDB.getDatabase());

                    // update account database
                    applyChangesToAccountDB(record, shouldUpdate);
                }
            }

            if (shouldUpdate) {
                applicationDatabase = dataManager.endProfileUpdate();
            }
        }

        // check if current profiles was deleted ...
        accountManager.deleteAccounts(deleteProfileIDs, needRestore);

        if (currentContext != null) {
            final MPSyncContext finalContext = currentContext;

            // profile must be active at this time
            syncContext.sendProfiles = syncDB.changedProfiles();

            syncContext.profile = syncDB.currentProfile();
            if (syncContext.profile == null) {
                log("{applyChanges} No active profile detected, may be all accounts were deleted (should be fetched next time)");
                return;
            }

            log("{applyChanges} Getting current changes: profiles = " + syncContext.sendProfiles.size() + ", for profile = " + syncContext.profile.primaryKey);

            // Without a backup UID the active profile has not been uploaded yet, so no objects are
            // collected or applied until a push gives it one.
            if ((syncContext.profile.backupUID == null) || syncContext.profile.backupUID.isEmpty()) {
                // no backups for profile = KILL SYNC !
                return;
            }

            // Sync state 2 means no sync for this profile; no objects are collected or applied.
            if (syncContext.profile.syncState == 2) {
                log("{applyChanges} WARNING! Active profile NO SYNC configuration detected. Skip sending new objects");
                return;
            }

            // we have backupUID for active profile (already sent or already repacked), so we must send it
            if (applicationDatabase != null) {
                finalContext.database = applicationDatabase;
            }

            syncContext.sendItems = new ArrayList<>();

            // next, get objects that don`t exist in the cloud
            log("{applyChanges} LastSentRecordLocalModificationDate: " + syncContext.profile.lastSentRecordLocalModificationDate);
            // Picks change records newer than both the last sent record date and the restore date,
            // leaving out cloud-sourced rows, oldest first. systemDate is stored in seconds while
            // the cursors are in ms, hence the division: 1500 ms becomes 1.5.
            final Cursor c = finalContext.database.rawQuery("SELECT * FROM " + MPSyncItem.TABLE_NAME +
                    " WHERE (systemDate > ? AND systemDate > ? AND sourceID <> ?) ORDER by `systemDate` ASC",
                    new String[]{String.valueOf((double) syncContext.profile.lastSentRecordLocalModificationDate / 1000.0),
                            String.valueOf((double) syncContext.profile.localRestoreDate / 1000.0),
                            AWS_SYNC_MANAGER_SOURCE_ID});
            // The callback returns 0 to go on and 100 to stop at the batch limit; a record with no
            // action or table returns 1. The checks after the iteration turn results 1 and 2 into
            // exceptions.
            int syncResult = finalContext.iterate2(c, new MPContext.BreakableIteration() {
                @Override
                public int iterate(Cursor c) {
                    MPSyncItem item = new MPSyncItem(logger);
                    item.fill(c);
                    if ((item.action == MPSyncItem.SyncActionNone) || (item.tableName == null) || (item.tableName.isEmpty())) {
                        // undefined action/table name
                        return 1;
                    }
                    // Same compound form as the pulled ObjectUID, so a local change and its cloud
                    // copy meet here.
                    String compoundID = syncContext.profile.primaryKey + "." + item.tableName + "." + item.itemId;
                    ReceivedObject receivedObject = syncContext.changedItems.get(compoundID);
                    if (receivedObject != null) {
                        receivedObject.syncItem = item;
                        // Conflict rule: the newer modification date wins. Cloud MD 2000 against
                        // local 1500 applies the cloud copy and does not send the local change.
                        // Cloud MD 1500 against local 2000 skips the cloud copy and sends the
                        // local one.
                        if (receivedObject.modificationDate > item.systemDate.getTime()) {
                            // received cloud change is newer, local change is not sent
                            receivedObject.shouldApply = true;
                            return 0;
                        }
                        receivedObject.shouldApply = false;
                    }

                    // Batch size limit handling
                    if (syncContext.sendItems.size() > MAX_BATCH_SIZE) {
                        long lastPicked = syncContext.sendItems.get(syncContext.sendItems.size() - 1).syncItem.systemDate.getTime();
                        long lastReceived = item.systemDate.getTime();
                        if (lastPicked != lastReceived) {
                            log("{applyChanges} @@@@ BATCH SIZE LIMIT DETECTED @@@@");
                            return 100;
                        } else {
                            log("{applyChanges} @@@@ BATCH SIZE LIMIT DETECTED, BUT DATES EQ @@@@");
                        }
                    }

                    // properly define object, if it was deleted - this should do the job
                    // single or compound primary key object serialization
                    // check item, may be object is single key object, then check action,
                    // if DELETED, then create new object, and fill only primary key (delete query to cloud must be provided with primary key only)

                    RawSyncObject rawSyncObject = getObject(item.tableName, item.itemId, item, item.action, finalContext.database);
                    // An object that cannot be serialized is logged and left out, and the scan
                    // continues.
                    if (rawSyncObject == null) {
                        log("{applyChanges} Json serialization error for " + item.tableName + "/" + item.itemId + "/" + item.action);
                    } else {
                        syncContext.sendItems.add(rawSyncObject);
                    }
                    return 0;
                }
            });
            c.close();

            if (syncResult == 1) {
                throw new MPInternalException("Json sync record error");
            } else if (syncResult == 2) {
                throw new MPInternalException("Json serialization error");
            }

            log("{applyChanges} Apply changes from cloud to local copy = " + syncContext.changedItemsArr.size());
            // Sorts balances first, then opening-balance transactions, leaving everything else in
            // arrival order, since List.sort is stable.
            syncContext.changedItemsArr.sort((o1, o2) -> {
                if (o1.object instanceof MPBalance) {
                    if (o2.object instanceof MPBalance) {
                        return 0;
                    }
                    return -1;
                } else if (o2.object instanceof MPBalance) {
                    return 1;
                }

                if (o1.object instanceof MPTransaction &&
                        (((MPTransaction) o1.object).getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance)) {
                    if ((o2.object instanceof MPTransaction) &&
                            (((MPTransaction) o2.object).getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance)) {
                        return 0;
                    }
                    return -1;
                } else if ((o2.object instanceof MPTransaction) &&
                        (((MPTransaction) o2.object).getTransactionType() == MPTransactionType.TransactionTypeIdentifierOpenBalance)) {
                    return 1;
                }
                return 0;
            });
            for (ReceivedObject receivedObject : syncContext.changedItemsArr) {
                // update online serverDate
                syncContext.profile.lastReceivedObjectServerModificationDate = Math.max(syncContext.profile.lastReceivedObjectServerModificationDate, receivedObject.serverModificationDate);
                if (!receivedObject.shouldApply) {
                    log("{applyChanges} Object: " + receivedObject.object.primaryKey() + " -> CLOUD COPY IS OLDER (new object will pushed), update canceled");
                    continue;
                }
                // Objects sent under a different restore of the profile do not belong to the local
                // copy and are skipped.
                if (receivedObject.restoreDate != syncContext.profile.localRestoreDate) {
                    log("{applyChanges} Object: " + receivedObject.object.primaryKey() + " RestoreDate = " + syncContext.profile.localRestoreDate + " RestoreDate (Server Object) = " + receivedObject.restoreDate + " -> (RESTORE DATES MISMATCH, update canceled)");
                    continue;
                }

                MPSyncItem syncItem;
                if (receivedObject.syncItem != null) {
                    syncItem = receivedObject.syncItem;
                } else {
                    // Objects without a change record from the scan look up their latest record by
                    // primary key.
                    syncItem = MPSyncItem.fetch(finalContext, receivedObject.object.primaryKey(), logger);
                }

                // A local record at least as new as the cloud copy wins, for example local 2000
                // against cloud 2000.
                if ((syncItem != null) && (syncItem.systemDate.getTime() >= receivedObject.modificationDate)) {
                    log("{applyChanges} Object: " + receivedObject.object.primaryKey() + ", LocalMD = " + syncItem.systemDate.getTime() + ", LocalMD(Server Object) = " + receivedObject.modificationDate + " -> CLOUD COPY IS OLDER/EQ, update canceled");
                    continue;
                }

                log("{applyChanges} Replace (" + receivedObject.dataType + ") object with ID = " + receivedObject.object.primaryKey());
                // Objects whose references are not present yet are stored in the sync database
                // with their full JSON and replayed later; failure to store them aborts the apply.
                List<String> unresolvedDependencies = receivedObject.object.hasUnresolvedDependencies(finalContext);
                if ((unresolvedDependencies != null) && unresolvedDependencies.isEmpty() == false) {
                    if (!syncDB.addDependenciesForObject(receivedObject.object.tableID(), receivedObject.object.primaryKey(), receivedObject.json, receivedObject.syncAction, unresolvedDependencies)) {
                        throw new MPInternalException("Can not add dependence for object " + receivedObject.object.primaryKey());
                    }
                } else {
                    // Clears any earlier pending entry for this object before writing it, so it is
                    // not replayed again.
                    syncDB.resolveDependency(receivedObject.object.tableID() + "." + receivedObject.object.primaryKey());
                    JSONObject syncObjectJSON = new JSONObject(receivedObject.json);
                    // Some types need helpers to merge the cloud copy: import ids and online
                    // balance adjustments for transactions, or the logic classes of currencies,
                    // categories, plan items, custom icons and goals. Other types replace with
                    // null.
                    IMPObject.ReplacementInfo replacementInfo = null;
                    if (receivedObject.object instanceof MPTransaction) {
                        MPTransaction transaction = (MPTransaction) receivedObject.object;
                        String importID = transaction.getImportId();
                        List adjustments = (transaction.getOnlineBalance(balanceLogic) != null)
                                ? onlineTransactionLogic.fetchOnlineBankingAdjustmentFromDate(null, transaction.getOnlineBalance(balanceLogic))
                                : new ArrayList<>();
                        replacementInfo = new MPTransaction.TransactionReplacementInfo(transaction, onlineTransactionLogic.fetchObjectByImportId(importID, finalContext), adjustments, importIdManager, balanceLogic);
                    } else if (receivedObject.object instanceof MPCurrency) {
                        replacementInfo = new MPCurrency.CurrencyReplacementInfo(currencyLogic);
                    } else if (receivedObject.object instanceof MPCategory) {
                        replacementInfo = new MPCategory.CategoryReplacementInfo(categoryInteractor);
                    } else if (receivedObject.object instanceof MPPlanItem) {
                        replacementInfo = new MPPlanItem.PlainItemReplacementInfo(planItemLogic);
                    } else if (receivedObject.object instanceof MPCustomGuideImage) {
                        replacementInfo = new MPCustomGuideImage.CustomGuideImageReplacementInfo(iconManager, accountManager.getCurrent());
                    } else if (receivedObject.object instanceof MPGoal) {
                        replacementInfo = new MPGoal.GoalReplacementInfo(goalInteractor);
                    }
                    // Version comes from the full server item, not from the embedded object JSON.
                    receivedObject.object.replace(finalContext, receivedObject.lastModifiedUserID, receivedObject.syncAction, syncObjectJSON.getInt("Version"), replacementInfo);
                }
                syncContext.changed();

                if (syncItem != null) {
                    log("{applyChanges} Object: " + receivedObject.object.primaryKey() + ", LocalMD = " + syncItem.systemDate.getTime() + ", LocalMD(Server Object) = " + receivedObject.modificationDate + " -> UPDATE FROM CLOUD COPY");
                    // Marks the local record as cloud-sourced so the outgoing query skips it in
                    // later iterations.
                    syncItem.updateSourceID(finalContext.database, AWS_SYNC_MANAGER_SOURCE_ID);
                }
            }

            // Persists the receive cursor raised in the loop above, so the next pull starts after
            // it.
            syncContext.profile.updateLastReceivedObjectServerModificationDate(syncDB.getDatabase(), syncContext.profile.lastReceivedObjectServerModificationDate);

            // Replays stored objects whose dependencies are now resolved. Their JSON is the full
            // server item, so the object, last modifier and Version are read from it before the
            // same typed replace as above.
            syncDB.resolvedObjects(new MPSyncDatabase.ResolveIteration(finalContext) {
                @Override
                public void resolve(String table, String json, int syncAction) throws JSONException, MPInternalException {
                    IMPObject object = objectFactory.get(table.toLowerCase()).newObject();
                    IMPObject.ReplacementInfo replacementInfo = null;

                    if (object instanceof MPTransaction) {
                        MPTransaction transaction = (MPTransaction) object;
                        String importID = transaction.getImportId();

                        List adjustments = (transaction.getOnlineBalance(balanceLogic) != null)
                                ? onlineTransactionLogic.fetchOnlineBankingAdjustmentFromDate(null, transaction.getOnlineBalance(balanceLogic))
                                : new ArrayList<>();
                        replacementInfo = new MPTransaction.TransactionReplacementInfo(transaction, onlineTransactionLogic.fetchObjectByImportId(importID, finalContext), adjustments, importIdManager, balanceLogic);
                    } else if (object instanceof MPCurrency) {
                        replacementInfo = new MPCurrency.CurrencyReplacementInfo(currencyLogic);
                    } else if (object instanceof MPCategory) {
                        replacementInfo = new MPCategory.CategoryReplacementInfo(categoryInteractor);
                    } else if (object instanceof MPPlanItem) {
                        replacementInfo = new MPPlanItem.PlainItemReplacementInfo(planItemLogic);
                    } else if (object instanceof MPCustomGuideImage) {
                        replacementInfo = new MPCustomGuideImage.CustomGuideImageReplacementInfo(iconManager, accountManager.getCurrent());
                    } else if (object instanceof MPGoal) {
                        replacementInfo = new MPGoal.GoalReplacementInfo(goalInteractor);
                    }

                    JSONObject resolveObject = new JSONObject(json);
                    JSONObject serializedObject = new JSONObject(resolveObject.getString("Object"));
                    String lastModifiedUserID = resolveObject.optString("LastModifiedUserId", "");
                    object.restoreFromJSON(serializedObject);
                    object.replace(this.getContext(), lastModifiedUserID, syncAction, resolveObject.getInt("Version"), replacementInfo);
                    log("{applyChanges} Resolved object " + object.tableID() + "." + object.primaryKey() + ", syncAction = " + syncAction);
                }
            });
        }
    }

    void syncPlanItem(MPSyncItem syncItem, SQLiteDatabase database) {
        MPContext context = new MPContext(database, executor);
        try {
            if ((syncItem != null) && (syncItem.action != MPSyncItem.SyncActionDelete)) {
                return;
            }

            RawSyncObject rawSyncObject = this.getObject(syncItem.tableName, syncItem.itemId, syncItem, syncItem.action, database);
            MPPlanItem planItem = (MPPlanItem) rawSyncObject.object;

            if (planItem != null && !planItem.getPrimaryKey().isEmpty()) {

                MPCategory category = categoryInteractor.getObject(planItem.parentPrimaryKey);
                if (category == null && planItem.parentPrimaryKey.isEmpty()) {
                    return;
                }

                log(planItem.getPrimaryKey());

                MPPlanItem localPlanItem = planItemLogic.getObject(planItem.getPrimaryKey());

                if (syncItem.action != MPSyncItem.SyncActionDelete) {
                    planItemLogic.savePlanItem(planItem, category, context.database);
                    return;
                }

                if (localPlanItem != null) {
                    planItemLogic.deleteObject(localPlanItem);
                    return;
                }
                this.editSyncForObject(rawSyncObject.object, syncItem, syncItem.action, database);
                planItemLogic.updateObject(planItem);
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * Always lists the current profile first, then adds changed profiles that are shared or, when
     * purchases are valid, any changed profile, without duplicates. Without a current profile the
     * list is empty and no keys are requested.
     */
    private List<String> getChangedProfiles(SyncContext syncContext) {
        if (syncContext.profile == null) {
            return new ArrayList<>();
        }

        List<String> profilesIDs = new ArrayList<>();
        profilesIDs.add(syncContext.profile.primaryKey);

        if (!syncContext.sendProfiles.isEmpty()) {
            for (String profileID : syncContext.sendProfiles.keySet()) {
                MPSyncProfileRecord profileRecord = syncContext.sendProfiles.get(profileID);
                if ((profileRecord != null) && (profileRecord.isShared() || syncContext.hasValidPurchases)) {
                    if (!profilesIDs.contains(profileRecord.primaryKey)) {
                        profilesIDs.add(profileRecord.primaryKey);
                    }
                }
            }
        }
        return profilesIDs;
    }

    // returns uploaded backup UIDs by profile ID
    private Map<String, String> sendBackups(SyncContext syncContext, Map<String, MPSyncRequestEncryptedKeys.Key> encryptedKeys) throws MPInternalException {
        // Profiles are skipped when shared, when purchases are not valid, or when a backup UID
        // already exists. A backup file is written to the temp directory under a new UUID and
        // uploaded with the profile's key. The UID and key id are set on the in-memory record, and
        // the push callback stores them. Any failure is reported to Crashlytics and aborts the
        // push.
        Map<String, String> backupUIDs = new HashMap<>();
        if (syncContext.sendProfiles.isEmpty()) {
            log("{sendBackups} No changed profiles");
            return backupUIDs;
        }
        // send backups for changed profiles
        for (String profileID : syncContext.sendProfiles.keySet()) {
            MPSyncProfileRecord profileRecord = syncContext.sendProfiles.get(profileID);
            log("{sendBackups} Processing " + profileRecord.primaryKey);

            // skip shared profile (can not upload backup)
            if (profileRecord.isShared()) {
                log("{sendBackups} Can not upload backup for shared profile");
                continue;
            }

            if (!syncContext.hasValidPurchases) {
                log("{sendBackups} Skipping profile (no valid purchases found)");
                continue;
            }

            // skip profile where we have backupUID, so it was uploaded before
            if ((profileRecord.backupUID != null) && !profileRecord.backupUID.isEmpty()) {
                continue;
            }

            // get uuid for backup
            String backupUID = MPObject.UUID();
            log("{sendBackups} Create & upload backup " + backupUID);

            // create backup on disk
            String backupFile;
            try {
                MPAccount account = factoryAccount.create();
                account.restoreFromJSON(profileRecord.getProfileJSON());
                backupFile = backupManager.saveBackupBlocking(account, new Date(), MPUtils.tempFilePath(applicationContext), backupUID, false);
                log("{sendBackups} Backup created for " + profileRecord.primaryKey);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new SendBackupsException(authManager.getUserId(), authManager.getCognitoUserId(), profileID, backupUID, "Failed to gen backup/upload profiles", e));
                throw new MPInternalException("Failed to gen backup/upload profiles", e);
            }
            if (backupFile == null) {
                FirebaseCrashlytics.getInstance().recordException(new SendBackupsException(authManager.getUserId(), authManager.getCognitoUserId(), profileID, backupUID, "Backup path is null!", null));
                throw new MPInternalException("Undefined error while packing backup");
            }

            // A changed profile that needs a backup but has no key aborts the whole push, so an
            // error from the key request leaves such profiles unsent.
            MPSyncRequestEncryptedKeys.Key profileEncryptedKey = encryptedKeys.get(profileRecord.primaryKey);
            if (profileEncryptedKey == null) {
                FirebaseCrashlytics.getInstance().recordException(new SendBackupsException(authManager.getUserId(), authManager.getCognitoUserId(), profileRecord.primaryKey, backupUID, "Encryption key not found. KeySet size: " + encryptedKeys.size(), null));
                throw new MPInternalException("Encryption key not found for " + profileRecord.primaryKey);
            }
            String userID = authManager.getUserId();
            notifyEvent(new Event.UploadProfile(profileRecord.primaryKey, profileRecord.getName(), 0f));
            new MPSyncS3Upload(logger, "backup", userID, backupFile, backupUID, new MPCustomerKey(profileEncryptedKey.getKeyData()), applicationContext)
                    .uploadFile(progress -> {
                        tryNotifyEvent(new Event.UploadProfile(profileRecord.primaryKey, profileRecord.getName(), progress));
                        return Unit.INSTANCE;
                    });
            backupUIDs.put(profileID, backupUID);
            log("{sendBackups} Backup uploaded for " + profileRecord.primaryKey + " uid = " + profileRecord.backupUID);

            profileRecord.backupUID = backupUID;
            profileRecord.backupKeyID = profileEncryptedKey.getKeyID();
        }
        return backupUIDs;
    }

    /**
     * Uploads one object file under its remote id, encrypted with the active profile's key data,
     * reporting progress; type selects the remote file kind from fileType.
     */
    private void sendFile(String profileId, String profileName, String remoteObjectId, File objectFile, String keyData, @MPSyncS3Upload.Companion.MetaFileType String type) {
        log("{sendFile} " + objectFile.getPath() + " to S3 with ID = " + remoteObjectId);
        new MPSyncS3Upload(logger, type, authManager.getUserId(), objectFile.getPath(), remoteObjectId, new MPCustomerKey(keyData), applicationContext)
                .uploadFile(progress -> {
                    tryNotifyEvent(new Event.UploadFiles(profileId, profileName, progress));
                    return Unit.INSTANCE;
                });
    }

    /**
     * Nothing to send returns at once. Otherwise it requests encryption keys for the changed
     * profiles and runs continuePush inside the callback, so the latch opens only after the whole
     * push. An exception is carried back through the AtomicReference and rethrown here with its
     * type kept.
     */
    private void pushChanges(SyncContext syncContext) throws JSONException, MPInternalException {
        log("{pushChanges} start");

        if ((syncContext.sendProfiles.isEmpty()) && (syncContext.sendItems.isEmpty()) && (syncContext.sendUser == null)) {
            log("{pushChanges} Nothing to sync");
            return;
        }

        Map<String, MPSyncRequestEncryptedKeys.Key> encryptedKeys = new HashMap<>();
        List<String> changedProfileKeys = getChangedProfiles(syncContext);

        CountDownLatch profileEncryptions = new CountDownLatch(1);
        AtomicReference<Exception> threadException = new AtomicReference<>(null);

        MPSyncRequestEncryptedKeys request = new MPSyncRequestEncryptedKeys(changedProfileKeys, logger);
        backendManager.requestJava(request, true, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                try {
                    if (response instanceof MPBackendManager.CloudResponse.Success) {
                        Gson gson = new Gson();
                        JSONObject keysJSONObject = ((MPBackendManager.CloudResponse.Success) response).getBody();

                        for (String profileID : changedProfileKeys) {
                            JSONObject object = keysJSONObject.optJSONObject(profileID);
                            if (object != null) {
                                encryptedKeys.put(profileID, gson.fromJson(object.toString(), MPSyncRequestEncryptedKeys.Key.class));
                            } else {
                                FirebaseCrashlytics.getInstance().recordException(new EncryptionKeysGetException(authManager.getUserId(), authManager.getCognitoUserId(), changedProfileKeys, "Request completed successfully, but some or all keys are missing. No key for profile=" + profileID, null));
                            }
                        }
                    } else if (response instanceof MPBackendManager.CloudResponse.ServerError) {
                        MPBackendManager.CloudResponse.ServerError error = (MPBackendManager.CloudResponse.ServerError) response;
                        if ("App/PlatformNotSupported".equals(error.getErrorType())) {
                            eventEmitter.pushEvent(MPPlatformShutdownManager.Event.SyncShutDownEvent.INSTANCE);
                        }
                        FirebaseCrashlytics.getInstance().recordException(new EncryptionKeysGetException(authManager.getUserId(), authManager.getCognitoUserId(), changedProfileKeys, "Server Error: " + error, null));
                    }
                    // The push also runs after a server error, with whatever keys arrived;
                    // continuePush then stops when the active profile has no key.
                    continuePush(syncContext, encryptedKeys);
                } catch (Exception e) {
                    threadException.set(e);
                    FirebaseCrashlytics.getInstance().recordException(new EncryptionKeysGetException(authManager.getUserId(), authManager.getCognitoUserId(), changedProfileKeys, "Request failed due to an unhandled exception", e));
                } finally {
                    profileEncryptions.countDown();
                }
            }

            @Override
            public void onError(Throwable e) {
                log("{pushChanges} encryptedKeys request failed: " + e);
                FirebaseCrashlytics.getInstance().recordException(new EncryptionKeysGetException(authManager.getUserId(), authManager.getCognitoUserId(), changedProfileKeys, "Request failed", e));
                try {
                    continuePush(syncContext, encryptedKeys);
                } catch (Exception ex) {
                    threadException.set(ex);
                } finally {
                    profileEncryptions.countDown();
                }
            }
        });

        try {
            profileEncryptions.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log("{pushChanges} interrupted while waiting: " + e);
        }

        Exception exception = threadException.get();
        if (exception != null) {
            if (exception instanceof JSONException) {
                throw (JSONException) exception;
            } else if (exception instanceof MPInternalException) {
                throw (MPInternalException) exception;
            } else {
                throw new RuntimeException(exception);
            }
        }
    }

    /**
     * Uploads backups first, then requires the active profile's key, then builds object records
     * and uploads their files unless sync is disabled or items are queued, and finally sends the
     * push request and waits for it. The record cursor is the largest systemDate among the objects
     * considered.
     */
    private void continuePush(SyncContext syncContext, Map<String, MPSyncRequestEncryptedKeys.Key> encryptedKeys) throws JSONException, MPInternalException {
        for (MPSyncProfileRecord record : syncContext.sendProfiles.values()) {
            notifyEvent(new Event.WaitingForUpload(record.primaryKey, record.getName()));
        }

        Map<String, String> pushedProfileACCUIDs = sendBackups(syncContext, encryptedKeys);
        List<String> pushedObjectDataUIDs = new ArrayList<>();

        // send changed objects for all profiles
        List<MPSyncProfileRecord> syncedProfiles = new ArrayList<>();
        List<JSONObject> syncedItems = new ArrayList<>();
        long lastSendRecordModificationDate = 0;

        MPSyncRequestEncryptedKeys.Key activeProfileEncryptedKey = encryptedKeys.get(syncContext.profile.primaryKey);
        if (activeProfileEncryptedKey == null) {
            log("{pushChanges}  ERROR! Invalid profile encryption key (not found)");
            return;
        }
        String encryptionKeyData = activeProfileEncryptedKey.getKeyData();

        if (syncContext.hasSyncEnabled && !syncContext.hasQueuedItems) {
            syncedProfiles = new ArrayList<>(syncContext.sendProfiles.values());
            StringBuilder objectsLog = new StringBuilder();
            objectsLog.append("{pushChanges} Objects:\n");
            for (RawSyncObject object : syncContext.sendItems) {
                JSONObject serverJSON = object.serverFormatJson(syncContext.profile);
                String dataUID = serverJSON.optString("DataUID", "");
                // A real data UID is sent with the active profile's key id; any other value sends
                // an empty EncryptedDataUID object.
                if (!dataUID.isEmpty() && !"EMPTY".equalsIgnoreCase(dataUID)) {
                    JSONObject dataUIDJSON = new JSONObject();
                    try {
                        dataUIDJSON.put("UID", dataUID);
                        dataUIDJSON.put("KeyId", activeProfileEncryptedKey.getKeyID());
                        serverJSON.put("EncryptedDataUID", dataUIDJSON);
                    } catch (JSONException ignore) {
                        // ingoring ...
                    }
                } else {
                    try {
                        serverJSON.put("EncryptedDataUID", new JSONObject());
                    } catch (JSONException ignore) {
                        // ignoring ...
                    }
                }

                // Deletes and objects without a file are sent as records only. An object whose
                // file exists is sent and its file uploaded. An object whose file is missing is
                // not sent, but its date still advances the cursor.
                if ((object.syncItem.action == MPSyncItem.SyncActionDelete) || (object.objectFile() == null)) {
                    syncedItems.add(serverJSON);
                    try {
                        objectsLog.append("ID=")
                                .append(serverJSON.getString("ObjectUID"))
                                .append(", Action=")
                                .append(serverJSON.getString("SyncAction"))
                                .append(", LMD=")
                                .append(serverJSON.getString("LocalModificationDate"))
                                .append("\n");
                    } catch (JSONException ignore) {
                        // log line is skipped
                    }
                } else {
                    if (object.objectFile().exists()) {
                        syncedItems.add(serverJSON);
                        try {
                            objectsLog.append("ID=")
                                    .append(serverJSON.getString("ObjectUID"))
                                    .append(", Action=")
                                    .append(serverJSON.getString("SyncAction"))
                                    .append(", LMD=")
                                    .append(serverJSON.getString("LocalModificationDate"))
                                    .append("\n");
                        } catch (JSONException ignore) {
                            // log line is skipped
                        }

                        String objectDataUID = object.objectServerDataUID(serverJSON);
                        pushedObjectDataUIDs.add(objectDataUID);
                        notifyEvent(new Event.UploadFiles(syncContext.profile.primaryKey, syncContext.profile.getName(), 0f));
                        String objectDataIdentifier = fileType(object);
                        sendFile(syncContext.profile.primaryKey, syncContext.profile.getName(), objectDataUID, object.objectFile(), encryptionKeyData, objectDataIdentifier);
                    } else {
                        log("{pushChanges} File for " + object.syncItem.itemId + " not exist, item type = " + object.syncItem.tableName);
                    }
                }
                lastSendRecordModificationDate = Math.max(lastSendRecordModificationDate, object.syncItem.systemDate.getTime());
            }
            log(objectsLog.toString());
        }

        // [profile.primaryKey, [objectsUIDS]]
        Map<String, List<String>> dataUIDs = new HashMap<>();
        for (String profileID : pushedProfileACCUIDs.keySet()) {
            dataUIDs.putIfAbsent(profileID, new ArrayList<>());
            dataUIDs.get(profileID).add(pushedProfileACCUIDs.get(profileID));
        }
        dataUIDs.putIfAbsent(syncContext.profile.primaryKey, new ArrayList<>());
        dataUIDs.get(syncContext.profile.primaryKey).addAll(pushedObjectDataUIDs);

        CountDownLatch latch = new CountDownLatch(1);
        MPSyncRequestPush requestPush = new MPSyncRequestPush(syncedProfiles, syncedItems, dataUIDs, syncContext.profile, syncContext.sendUser, encryptedKeys, syncContext.hasValidPurchases, logger);

        long finalLastSendRecordModificationDate = lastSendRecordModificationDate;
        List<MPSyncProfileRecord> finalSyncedProfiles = syncedProfiles;
        backendManager.requestJava(requestPush, true, new MPBackendManager.CloudCallback() {
            @Override
            public void onSuccess(MPBackendManager.CloudResponse response) {
                try {
                    // UserDeleted marks the context for logout. A platform error emits the
                    // shutdown event. Any other error writes the send profiles back as they are in
                    // memory, including backup fields set by sendBackups.
                    if (response instanceof MPBackendManager.CloudResponse.ServerError) {
                        MPBackendManager.CloudResponse.ServerError error = (MPBackendManager.CloudResponse.ServerError) response;
                        if ("Auth/UserDeleted".equalsIgnoreCase(error.getErrorType())) {
                            // app should sign accounts out
                            syncContext.setNeedsLogout = true;
                        } else if ("App/PlatformNotSupported".equals(((MPBackendManager.CloudResponse.ServerError) response).getErrorType())) {
                            eventEmitter.pushEvent(MPPlatformShutdownManager.Event.SyncShutDownEvent.INSTANCE);
                        } else {
                            log("{pushChanges} ERROR server: " + error.getErrorType());
                            for (String profileKey : syncContext.sendProfiles.keySet()) {
                                MPSyncProfileRecord profileRecord = syncContext.sendProfiles.get(profileKey);
                                if (profileRecord != null) {
                                    profileRecord.update(syncDB.getDatabase());
                                }
                            }
                        }
                    } else if (response instanceof MPBackendManager.CloudResponse.Success) {
                        JSONObject responseObject = ((MPBackendManager.CloudResponse.Success) response).getBody();
                        MPSyncPushResponse pushResponse = new MPSyncPushResponse(responseObject);

                        // For each profile the server accepted, a backup uploaded in this
                        // iteration gets its UID, key id and record cursor stored. Every accepted
                        // profile gets its sent MD stored. The active profile also gets the
                        // largest sent record date.
                        for (String pushedProfileID : pushResponse.getPushedProfiles().keySet()) {
                            MPSyncProfileRecord record = syncContext.sendProfiles.getOrDefault(pushedProfileID, null);

                            // check if profile is OK and uploaded to AWS
                            if ((record != null) && pushResponse.getPushedProfiles().containsKey(pushedProfileID)) {
                                if (pushedProfileACCUIDs.containsKey(pushedProfileID)) {
                                    record.backupUID = pushedProfileACCUIDs.get(pushedProfileID);
                                    MPSyncRequestEncryptedKeys.Key encKey = encryptedKeys.get(record.primaryKey);
                                    record.backupKeyID = (encKey == null) ? "" : encKey.getKeyID();
                                    // updated on cloud at the same time as local
                                    record.lastSentRecordLocalModificationDate = record.localModificationDate;

                                    record.update(syncDB.getDatabase());
                                }
                                record.updateLastSentLocalModificationDate(syncDB.getDatabase(), record.localModificationDate);
                            }

                            if (pushedProfileID.equalsIgnoreCase(syncContext.profile.primaryKey) && (finalLastSendRecordModificationDate != 0)) {
                                syncContext.profile.updateLastSentRecordLocalModificationDate(syncDB.getDatabase(), finalLastSendRecordModificationDate);
                            }
                        }

                        // Profiles the server did not accept are only logged; their sent dates
                        // stay unchanged, so they are sent again later.
                        for (MPSyncProfileRecord record : finalSyncedProfiles) {
                            if (!pushResponse.getPushedProfiles().containsKey(record.primaryKey)) {
                                log("{pushChanges} Pushing profile canceled by server, profile = " + record.primaryKey);
                            }
                        }
                        // Records the sent user's date, so getChangedUser returns it again only
                        // after another local change.
                        if (syncContext.sendUser != null) {
                            syncDB.setLastSentUserLocalModificationDate(syncContext.sendUser.getLocalModificationDate());
                        }
                    } else {
                        // unknown response
                        for (String profileKey : syncContext.sendProfiles.keySet()) {
                            MPSyncProfileRecord profileRecord = syncContext.sendProfiles.get(profileKey);
                            if (profileRecord != null) {
                                profileRecord.update(syncDB.getDatabase());
                            }
                        }
                    }
                } catch (Exception e) {
                    log("{pushChanges} parsing/apply error: " + e.getMessage());
                } finally {
                    latch.countDown();
                }
            }

            @Override
            public void onError(Throwable e) {
                log("{pushChanges} push request failed: " + e);
                for (String profileKey : syncContext.sendProfiles.keySet()) {
                    MPSyncProfileRecord profileRecord = syncContext.sendProfiles.get(profileKey);
                    if (profileRecord != null) {
                        profileRecord.update(syncDB.getDatabase());
                    }
                }
                latch.countDown();
            }
        });

        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log("{pushChanges} interrupted while waiting: " + e);
        }
    }

    void editSyncForObject(IMPObject object, MPSyncItem editableItem, int action, SQLiteDatabase database) {
        RawSyncObject rawSyncObject = getObject(editableItem.tableName, editableItem.itemId, editableItem, editableItem.action, database);
        MPSyncItem syncItem = editableItem;
        if (editableItem == null) {
            syncItem = rawSyncObject.syncItem;
            if (syncItem != null) {
                syncItem.itemId = object.primaryKey();
                syncItem.tableName = object.tableID();
                syncItem.action = action;
            } else {
                syncItem = new MPSyncItem(logger);
                syncItem.tableName = object.tableID();
                syncItem.itemId = object.primaryKey();
            }
        }
        syncItemsWriter.write(syncItem, database);
    }

    /**
     * No auth user id: store it and skip syncing. A different stored id: wipe the cached data for
     * the new user. The same id: store it and go on.
     */
    private boolean cleanUserCacheIfNeeded() {
        String authManagerUserId = authManager.getUserId();
        log("CleanCacheIfNeeded -> AuthManagerUserId = " + authManagerUserId + "/DB user Id = " + syncDB.getUserID());
        if (authManagerUserId.isEmpty()) {
            syncDB.setUserID(authManager.getUserId());
            return false;
        } else if (!(syncDB.getUserID().equalsIgnoreCase(authManagerUserId))) {
            return cleanUserCache();
        } else {
            syncDB.setUserID(authManager.getUserId());
            return true;
        }
    }

    /**
     * Wipes shared data, the cache, every change record and all profile records. It then recreates
     * an add record for each account, stamped with the current time, so every profile is uploaded
     * under the new user. On failure the stored user id becomes a sentinel that differs from any
     * auth id, so the next check runs the cleanup again, and a tick is forced.
     */
    private boolean cleanUserCache() {
        log("UserID changes. Cleaning data");

        try {
            syncDB.removeAllShareds();
            syncDB.removeSharedProfiles();
            syncDB.removeCache();

            // An empty where clause deletes every row of the change-record table.
            int removedActions = dataManager.getDatabase().delete(MPSyncItem.TABLE_NAME, "", new String[]{});
            log("Deleted sync actions = " + removedActions);

            syncDB.removeProfiles();

            List<MPAccount> profiles = accountManager.fetchAccounts(true);
            for (MPAccount profile : profiles) {
                String profileJSON = profile.saveToJson(null).toString();
                long downloadTime = (profile.dateDownloadFile != null) ? profile.dateDownloadFile.getTime() : 0;

                log("Creating profile record for = " + profile.getPrimaryKey());
                syncDB.syncAccountChanges(profile.getPrimaryKey(), profileJSON, (new Date()).getTime(), downloadTime, MPSyncItem.SyncActionAdd);
            }
            syncDB.setUserID(authManager.getUserId());
            return true;
        } catch (Exception e) {
            syncDB.setUserID("NO_USER_ID");
            setFireTick(FORCE_FIRE_VALUE);
            exception(e);
        }
        return false;
    }

    /**
     * Maps the object type to the remote file kind: attachments and custom icons; other types give
     * null.
     */
    @MPSyncS3Upload.Companion.MetaFileType
    private static String fileType(RawSyncObject object) {
        if (object.object instanceof MPImageAttachment) {
            return "attachment";
        }
        if (object.object instanceof MPCustomGuideImage) {
            return "icon";
        }
        return null;
    }

    /**
     * Auth state shared between delegate callbacks and syncBegin. SyncInProgress has no case in
     * syncBegin's switch, so that state lets every later iteration go straight to syncing.
     */
    private static class AuthOperation {
        int state;

        private static final int NotLogined = 0;
        private static final int Prepared = 1;
        private static final int Processing = 2;
        private static final int SessionUpdated = 3;
        private static final int Failed = 4;
        private static final int FailedGetUserAttributes = 5;
        private static final int WaitUserAction = 6;

        private static final int SyncInProgress = 100;

        AuthOperation() {
            // Starts as NotLogined; init moves it to Prepared before the first iteration.
            this.state = 0;
        }

        void setState(int newState, ILogger logger) {
            logger.d("AuthOperation", "Switching auth state from = " + stateString(this.state) + " to = " + stateString(newState));
            this.state = newState;
        }

        void print(ILogger logger) {
            logger.d("AuthOperation", "Auth state = " + stateString(this.state));
        }

        /**
         * Names states for logs; unknown values print "Default".
         */
        private String stateString(int state) {
            switch (state) {
                case NotLogined:
                    return "NotLogined";
                case Prepared:
                    return "Prepared";
                case Processing:
                    return "Processing";
                case SessionUpdated:
                    return "SessionUpdated";
                case Failed:
                    return "Failed";
                case FailedGetUserAttributes:
                    return "FailedGetUserAttributes";
                case WaitUserAction:
                    return "WaitUserAction";

                case SyncInProgress:
                    return "SyncInProgress";
                default:
                    break;
            }
            return "Default";
        }
    }

    /**
     * Null until syncBegin or doSignInRequest sets it. doSignInRequest substitutes EMPTY for a
     * missing push token, while syncBegin can set it back to null, and signOut checks for null.
     */
    private String deviceToken = null;
    /**
     * One instance per manager, read and written by syncBegin and by every delegate callback.
     */
    private final AuthOperation authOperation = new AuthOperation();
}
