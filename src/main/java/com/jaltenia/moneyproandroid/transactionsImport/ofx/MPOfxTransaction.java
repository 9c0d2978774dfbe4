/*
 * Pairs one transaction parsed from an OFX file with its MPOfx record, plus selection, repeat and
 * income flags, a currency and a sum. The inherited transaction and isImported fields are shared
 * state. setOfxCashFlow writes the cash flow key into the first or second slot of the transaction.
 * It then rebuilds the OFX key as accountId#FITID#cashFlowKey and asks MPImportTransactionLogic
 * whether that transaction already exists. When only the shorter accountId#FITID# key matches, a
 * random '#' suffix gives the row a distinct import id. The transaction type and setIncome must be
 * set before any cash flow is assigned, because each slot choice reads them.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParsedTransaction;

public class MPOfxTransaction extends MPParsedTransaction {
    private MPOfx ofx;
    private boolean isSelected = false;
    private boolean isRepeated = false;
    private boolean isIncome = false;
    private MPCurrency currency = null;
    private double sum;
    /**
     * Stays null until setCashFlow runs. getCashFlow returns this cached object, while
     * cashFlow(logic) reads through the transaction instead.
     */
    private MPBalance cashFlow;

    private final MPImportTransactionLogic importTransactionLogic;

    private MPOfxTransaction(MPTransaction.Factory factoryTransaction,
                             MPOfx.Factory factoryOfx,
                             MPImportTransactionLogic importTransactionLogic) {
        this.importTransactionLogic = importTransactionLogic;
        // Each wrapper gets its own transaction and MPOfx from the factories. The sum starts at 0
        // until a parsed amount is set.
        transaction = factoryTransaction.create();
        ofx = factoryOfx.create();
        sum = 0;
    }

    @Override
    public void setTransaction(MPTransaction mpTransaction) {
        this.transaction = mpTransaction;
    }

    public MPOfx getOfx() {
        return ofx;
    }

    public void setOfx(MPOfx ofx) {
        this.ofx = ofx;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public boolean isIncome() {
        return isIncome;
    }

    public void setIncome(boolean income) {
        isIncome = income;
    }

    public MPCurrency getCurrency() {
        return currency;
    }

    public void setCurrency(MPCurrency currency) {
        this.currency = currency;
    }

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public MPBalance getCashFlow() {
        return cashFlow;
    }

    /**
     * Once isImported is true the transaction is left untouched, but the OFX key is still
     * recomputed, and that can change isImported.
     */
    void setOfxCashFlow(String cashFlowPrimaryKey) {
        if (!isImported) {
            // An incoming transfer keeps this account in the second cash flow slot; every other
            // case uses the first. The same test appears in cashFlow and setCashFlow.
            if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && isIncome) {
                transaction.setSecondCashFlowPrimaryKey(cashFlowPrimaryKey);
            } else {
                transaction.setCashFlowPrimaryKey(cashFlowPrimaryKey);
            }
        }

        setPrimaryKeyForOfx(cashFlowPrimaryKey);
    }

    public MPBalance cashFlow(MPBalanceLogic logic) {
        if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && isIncome) {
            return transaction.getSecondCashFlow(logic);
        } else {
            return transaction.getCashFlow(logic);
        }
    }

    public void setCashFlow(MPBalance cashFlow) {
        this.cashFlow = cashFlow;

        if (transaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer && isIncome) {
            transaction.setSecondCashFlow(cashFlow);
        } else {
            transaction.setCashFlow(cashFlow);
        }
    }

    private void setPrimaryKeyForOfx(String cashFlowPrimaryKey) {
        if (isOfxPrimaryKeyRepeated()) {
            // Keeps the repeat marker across a cash flow change. For example, "A#F#C1#X" gives the
            // suffix "#X", and with cash flow C2 the key becomes "A#F#C2#X".
            String suffix = ofx.getPrimaryKey().substring(ofx.getPrimaryKey().lastIndexOf('#'));
            ofx.setPrimaryKey(primaryKeyForOfxAccountId(ofx.getAccountId(), ofx.FITID, cashFlowPrimaryKey));
            ofx.setPrimaryKey(ofx.getPrimaryKey() + suffix);
        } else {
            ofx.setPrimaryKey(primaryKeyForOfxAccountId(ofx.getAccountId(), ofx.FITID, cashFlowPrimaryKey));
        }

        if (transaction != null && !isImported) {
            this.transaction.setImportId(ofx.getPrimaryKey());
        }

        // The previous state is saved so a switch from imported to not imported can be detected
        // after the lookup.
        boolean isImportedPrevious = isImported;
        isImported = importTransactionLogic.existTransaction(this);
        // The lookup by short key runs only when no exact match was found.
        boolean isTransactionExistWithOldImportId = !isImported && importTransactionLogic.existTransactionByShortOfxId(shortOfxPrimaryKey());

        // A suffix is appended at most once, because a key that already has three separators is
        // skipped.
        if (!isImported && isTransactionExistWithOldImportId && !isOfxPrimaryKeyRepeated()) {
            changePrimaryKeyForRepeated();
            transaction.setImportId(ofx.getPrimaryKey());
        }

        // When the new cash flow turns a former match into a non-match, the transaction gets a
        // fresh MPObject.UUID primary key.
        if (isImportedPrevious && !isImported) {
            transaction.setPrimaryKey(MPObject.UUID());
        }
    }

    void changePrimaryKeyForRepeated() {
        if (!isImported) {
            // For example, "A#F#C" becomes "A#F#C#<uuid>". That key has three separators, so
            // isOfxPrimaryKeyRepeated becomes true and later rebuilds keep the suffix. The method
            // does nothing when the transaction is imported.
            ofx.setPrimaryKey(ofx.getPrimaryKey() + String.format("#%s", MPObject.UUID()));
            transaction.setImportId(ofx.getPrimaryKey());
        }
    }

    void fillDescriptionAndOfxId() {
        transaction.setDescription(ofx.MEMO);
        transaction.setImportId(ofx.getPrimaryKey());
    }

    // More than two '#' separators means a repeat suffix was appended to the key
    private boolean isOfxPrimaryKeyRepeated() {
        // Counts '#' by the change in length: "A#F#C" gives 2, so false, and "A#F#C#U" gives 3, so
        // true.
        return (ofx.getPrimaryKey().length() - ofx.getPrimaryKey().replace("#", "").length()) > 2;
    }

    private String primaryKeyForOfxAccountId(String accountId, String fitId, String cashFlowPrimaryKey) {
        return String.format("%s#%s#%s", accountId, fitId, cashFlowPrimaryKey);
    }

    private String shortPrimaryKeyForOfxAccountId(String accountId, String fitId) {
        // Leaves out the cash flow key but keeps the trailing '#'. This is the form passed to
        // existTransactionByShortOfxId.
        return String.format("%s#%s#", accountId, fitId);
    }

    public String shortOfxPrimaryKey() {
        return shortPrimaryKeyForOfxAccountId(ofx.getAccountId(), ofx.FITID);
    }

    /**
     * Holds the three collaborators so each create call can build a wrapper with its own fresh
     * transaction and MPOfx.
     */
    public static class Factory {
        private final MPImportTransactionLogic importTransactionLogic;
        private final MPTransaction.Factory factoryTransaction;
        private final MPOfx.Factory factoryOfx;

        public Factory(MPImportTransactionLogic importTransactionLogic, MPTransaction.Factory factoryTransaction, MPOfx.Factory factoryOfx) {
            this.importTransactionLogic = importTransactionLogic;
            this.factoryTransaction = factoryTransaction;
            this.factoryOfx = factoryOfx;
        }

        public MPOfxTransaction create() {
            return new MPOfxTransaction(factoryTransaction, factoryOfx, importTransactionLogic);
        }
    }
}
