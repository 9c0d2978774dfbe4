/*
 * Turns one downloaded bank transaction, from Plaid or from Saltedge, into an app transaction plus
 * an import-category record that shares its import identifier. Each of the two data constructors
 * turns the amount into a positive sum with an income flag, parses the date, and fills the
 * MPTransaction built by the injected factory. It then asks SaltedgeImportIdManager for an
 * identifier made from the bank code, date, two-decimal sum, description and income flag. That
 * identifier becomes both the transaction's import id and the category's primary key, which links
 * the two records. The nested Factory holds the injected services, so callers pass only the source
 * data.
 */
package onlineBanking.objects;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.MPField;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import onlineBanking.backend.objects.PlaidTransaction;
import onlineBanking.backend.objects.SETransaction;
import onlineBanking.logic.saltedge.SaltedgeImportIdManager;
import onlineBanking.utils.OnlineBankingUtils;

import org.json.JSONException;

@TagPrefix(prefix = "OnlineBanking")
public class MPOBTransaction extends MPObject {
    /**
     * Keeps the injected logger, currency provider and the two object factories, so each create
     * call can forward them to the matching constructor.
     */
    public static class Factory {
        private final ILogger logger;
        private final IDefaultCurrencyProvider defaultCurrencyProvider;
        private final MPTransaction.Factory factoryTransaction;
        private final MPOnlineCategory.Factory factoryOnlineCategory;

        @Inject
        Factory(ILogger logger, IDefaultCurrencyProvider defaultCurrencyProvider, MPTransaction.Factory factoryTransaction, MPOnlineCategory.Factory factoryOnlineCategory) {
            this.logger = logger;
            this.defaultCurrencyProvider = defaultCurrencyProvider;
            this.factoryTransaction = factoryTransaction;
            this.factoryOnlineCategory = factoryOnlineCategory;
        }

        /**
         * Returns an object with every field at its default and with no transaction or category.
         */
        public MPOBTransaction create() {
            return new MPOBTransaction();
        }

        /**
         * The time array is shared with the caller and advanced by the Saltedge constructor.
         */
        public MPOBTransaction create(SETransaction transaction, String accountId, String bankCode, int[] time) {
            return new MPOBTransaction(transaction, accountId, bankCode, time, defaultCurrencyProvider, factoryTransaction, logger, factoryOnlineCategory);
        }

        public MPOBTransaction create(PlaidTransaction transaction, MPBalance balance) {
            return new MPOBTransaction(transaction, balance, defaultCurrencyProvider, logger, factoryTransaction, factoryOnlineCategory);
        }
    }

    /**
     * Both data constructors fill transaction and importCategory; foundBalance is not assigned in
     * this class.
     */
    @MPField public MPTransaction transaction = null;
    @MPField public MPBalance foundBalance;
    @MPField public MPOnlineCategory importCategory = null;
    @MPField public boolean isDuplicate = false;
    /**
     * Set from the Saltedge mode, or to "transfer" for a Plaid transaction with payment metadata;
     * otherwise null.
     */
    @MPField public String mode = null;
    @MPField public boolean isIncome = false;
    @MPField public String pendingTransactionId = null;
    @MPField public String dateTime = null;

    /**
     * Saltedge categories whose reported confidence is below this value are cleared.
     */
    private static final float TransactionCategoryConfidenceMinimum = 0.3f;

    public MPOBTransaction() {}

    public MPOBTransaction(PlaidTransaction transaction,
                            MPBalance balance,
                            IDefaultCurrencyProvider defaultCurrencyProvider,
                            ILogger logger,
                            MPTransaction.Factory factoryTransaction,
                            MPOnlineCategory.Factory factoryOnlineCategory) {
        Date date = OnlineBankingUtils.Companion.parseDate(transaction.getDate(), logger);
        double sum = transaction.getAmount();

        // A negative amount marks income here: -12.5 becomes sum 12.5 with isIncome true, while
        // zero stays an expense.
        if (sum < 0) {
            sum = sum * (-1);
            this.isIncome = true;
        }

        // An empty pending id is treated like a missing one and leaves the field null.
        if (transaction.getPendingTransactionId() != null && !transaction.getPendingTransactionId().isEmpty()) {
            pendingTransactionId = transaction.getPendingTransactionId();
        }

        if (!transaction.getPaymentMeta().isEmpty()) {
            this.mode = "transfer";
        }

        this.dateTime = transaction.getDateTime();

        // The stored sum is rounded to the default currency's decimal places, but the identifier
        // input below uses two places, so it does not depend on the currency setting.
        this.transaction = factoryTransaction.create();
        this.transaction.setCashFlowPrimaryKey(balance.getPrimaryKey());
        this.transaction.setSum(ExtensionsKt.bankersRound(sum, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        this.transaction.setObTransactionId(transaction.getTransactionId());
        this.transaction.setPending(transaction.getPending());
        this.transaction.setDate(date);
        this.transaction.setDescription(transaction.getName());
        this.transaction.setTransactionClassType(MPTransactionBase.TransactionClassTypeImported);
        this.transaction.setImportType(MPTransactionBase.TransactionImportTypePlaid);
        this.transaction.setIncome(isIncome);
        if (isIncome) {
            this.transaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierIncome);
        }

        this.importCategory = factoryOnlineCategory.create();
        this.importCategory.description = this.transaction.getDescription();
        // Plaid's detailed personal-finance category is used as it is, with no confidence filter,
        // unlike the Saltedge path.
        this.importCategory.category = transaction.getPersonalFinanceCategory().getDetailed();
        this.importCategory.accountId = transaction.getAccountId();
        this.importCategory.transactionId = transaction.getTransactionId();

        String identifier = SaltedgeImportIdManager.Companion.identifierWithBankCode(balance.getObBankCode(),
                date,
                ExtensionsKt.bankersRound(sum, 2),
                this.importCategory.description,
                isIncome,
                logger);

        // The category's primary key equals the transaction's import id, which ties the two
        // records together.
        this.transaction.setImportId(identifier);
        this.importCategory.setPrimaryKey(identifier);
        logger.d(tag(), "identifier: " + identifier);
    }

    public MPOBTransaction(SETransaction transaction,
                           String accountId,
                           String bankCode,
                           int[] time,
                           IDefaultCurrencyProvider defaultCurrencyProvider,
                           MPTransaction.Factory factoryTransaction,
                           ILogger logger,
                           MPOnlineCategory.Factory factoryOnlineCategory) {
        this.isDuplicate = transaction.getDuplicated();
        this.mode = transaction.getMode();

        Date date = OnlineBankingUtils.Companion.parseDate(transaction.getMadeOn(), logger);
        String timeString = null;
        // A time found in extra is parsed as HH:mm:ss in UTC, which gives milliseconds since
        // midnight. For example, "14:30:00" parses to 52,200,000, which fits in an int because a
        // day is under 86,400,000 ms.
        if (transaction.getExtra().has("time")) {
            try {
                timeString = transaction.getExtra().getString("time");
            } catch (JSONException e) {
                logger.d(tag(), e.getMessage());
            }
        }

        if (timeString != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            // UTC keeps getTime() equal to the time of day; a local zone would shift the value by
            // the zone offset.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date timeDate = simpleDateFormat.parse(timeString);
                if (timeDate != null) {
                    date = MPDateUtils.getDateByAddingTime(date, (int)timeDate.getTime());
                }
            } catch (ParseException e) {
                // Without a usable time, the caller's counter is added instead and then
                // incremented, so each such transaction in a batch gets the next offset. The time
                // array must hold at least one element and be reused across the batch.
                date = MPDateUtils.getDateByAddingTime(date, time[0]);
                time[0]++;
                logger.d(tag(), e.getMessage());
            }
        } else {
            date = MPDateUtils.getDateByAddingTime(date, time[0]);
            time[0]++;
        }

        double sum = transaction.getAmount();

        // The sign runs the opposite way from the Plaid path: a negative amount is an expense made
        // positive, and zero or a positive amount is income. So -12.5 gives sum 12.5 with isIncome
        // false.
        if (sum < 0) {
            sum = sum * (-1);
        } else {
            this.isIncome = true;
        }

        this.transaction = factoryTransaction.create();
        this.transaction.setSum(ExtensionsKt.bankersRound(sum, defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()));
        // Only the exact status "pending" marks the transaction as pending.
        this.transaction.setPending(transaction.getStatus().equals("pending"));
        this.transaction.setDate(date);
        this.transaction.setDescription(transaction.getDescription());
        this.transaction.setTransactionClassType(MPTransactionBase.TransactionClassTypeImported);
        this.transaction.setImportType(MPTransactionBase.TransactionImportTypeSaltedge);
        this.transaction.setIncome(isIncome);
        this.transaction.setObTransactionId(transaction.getId());

        this.importCategory = factoryOnlineCategory.create();
        this.importCategory.description = transaction.getDescription();
        // Lowercased with the root locale, so the stored value and the checks below do not vary
        // with the device language.
        this.importCategory.category = transaction.getCategory().toLowerCase(Locale.ROOT);
        this.importCategory.accountId = accountId;
        this.importCategory.transactionId = transaction.getId();

        String identifier = SaltedgeImportIdManager.Companion.identifierWithBankCode(bankCode,
                date,
                ExtensionsKt.bankersRound(sum, 2),
                this.importCategory.description,
                isIncome,
                logger);

        this.transaction.setImportId(identifier);
        this.importCategory.setPrimaryKey(identifier);
        // Defaults to full confidence, so a missing or unreadable value keeps the category.
        double categoryConfidence = 1;
        if (transaction.getExtra().has("categorization_confidence")) {
            try {
                categoryConfidence = transaction.getExtra().getDouble("categorization_confidence");
            } catch (JSONException e) {
                logger.d(tag(), e.getMessage());
            }
        }

        // An uncategorized marker, or a confidence such as 0.25 that is under 0.3, clears the
        // category to an empty string. This runs after the identifier is built and so does not
        // affect it.
        if (this.importCategory.category.equalsIgnoreCase("uncategorize")
                || this.importCategory.category.equalsIgnoreCase("uncategorized")
                || categoryConfidence < TransactionCategoryConfidenceMinimum) {
            this.importCategory.category = "";
        }

        logger.d(tag(), String.format("made on = %s, made on to local time = %s", transaction.getMadeOn(), date));

        logger.d(tag(), "identifier: " + identifier);

        // A possible duplicate is only logged; isDuplicate comes from the duplicated flag read at
        // the start.
        if (transaction.getExtra().has("possible_duplicate")) {
            logger.d(tag(), "transaction has possible duplicate");
        }
    }

    @Override
    public String toString() {
        // Shows only whether the transaction, balance and category are present, not their
        // contents.
        return String.format("{mode:%s, dt:%s, inc:%b, dup:%b, pendId:%s, hasTx:%b, hasBal:%b, hasCat:%b}",
                mode, dateTime, isIncome, isDuplicate, pendingTransactionId, transaction != null, foundBalance != null, importCategory != null);
    }
}
