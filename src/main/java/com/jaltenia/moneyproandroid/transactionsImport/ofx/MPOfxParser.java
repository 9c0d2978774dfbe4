/*
 * Turns an OFX bank statement file into a list of import candidates of type MPOfxTransaction.
 * structureFile first copies the source into a temporary file with every tag on its own line.
 * parse then walks that copy tag by tag through getNextWord, reading each tag's text with
 * getValue, both on the shared reader. It fills statement fields (date range, account, balance)
 * and builds one candidate per STMTTRN block. insertData sets sign, type and payee for each block,
 * which is then matched against previously imported transactions; afterwards keys repeated within
 * the file are renamed, the list is sorted newest first and categorized.
 */
package com.jaltenia.moneyproandroid.transactionsImport.ofx;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPCategorizationManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the reader, temporary file and statement values as instance state between calls, so each
 * instance is meant to parse one file at a time; instances are built only through the nested
 * Factory.
 */
public class MPOfxParser extends MPParser<MPOfxTransaction> {

    /**
     * Seeing this tag anywhere before a ledger balance amount makes a negative ledger balance be
     * stored as positive.
     */
    private static final String IS_CREDIT = "<CREDITCARDMSGSRSV1>";

    /**
     * Tags are matched by String equality in a switch, so they must appear exactly like this,
     * brackets included and in upper case.
     */
    private static final String ACCOUNT_ID = "<ACCTID>";
    private static final String ACCOUNT_TYPE = "<ACCTTYPE>";

    /**
     * Every BALAMT is read, but which one is kept depends on the balance tags seen before it; see
     * the BALANCE case in parse.
     */
    private static final String BALANCE = "<BALAMT>";
    private static final String BALANCE_DATE = "<DTASOF>";
    private static final String CODE = "<CODE>";

    /**
     * When the file has no range tags, parse fills these fields from the parsed transactions after
     * sorting.
     */
    private static final String DATE_END = "<DTEND>";
    private static final String DATE_START = "<DTSTART>";

    /**
     * Stops the main loop even if more text follows in the file.
     */
    private static final String FILE_END = "</OFX>";

    /**
     * Closing tag of a transaction block; reaching it finishes the candidate, runs insertData and
     * matches it against stored imports.
     */
    private static final String TRANSACTION_END = "</STMTTRN>";
    private static final String TRANSACTION_START = "<STMTTRN>";

    private static final String TRN_AMOUNT = "<TRNAMT>";
    private static final String TRN_CHECKNUM = "<CHECKNUM>";
    /**
     * The posted date is preferred; the available date is read only while no posted date has been
     * set in the same block.
     */
    private static final String TRN_DATE_1 = "<DTPOSTED>";
    private static final String TRN_DATE_2 = "<DTAVAIL>";
    private static final String TRN_ID = "<FITID>";
    private static final String TRN_MEMO = "<MEMO>";
    private static final String TRN_NAME = "<NAME>";
    private static final String TRN_SIC = "<SIC>";
    private static final String TRN_TYPE = "<TRNTYPE>";
    private static final String TRN_PAYEE_ID = "<PAYEEID>";

    /**
     * Log tag passed to every logger call in this class.
     */
    protected static final String TAG = "TransactionImport|MPOfxParser";

    /**
     * Restructured copy of srcFile written by structureFile; parse reads only this copy, never the
     * source directly.
     */
    private File tmpFile;
    /**
     * Shared by getNextWord and getValue, so each read by one moves the position the other
     * continues from.
     */
    private BufferedReader reader;

    private Date dateEnd;
    private Date dateStart;
    /**
     * Last DTASOF value in the file; cleared by initWithFilePath.
     */
    private Date availableBalanceDate;

    private String accountId;
    private String accountType;
    /**
     * Balance amount chosen by the BALANCE case in parse; stays at its previous value if the file
     * has no BALAMT.
     */
    private double availableBalanceSum;

    private final MPTransaction.Factory factoryTransaction;
    private final MPPayee.Factory factoryPayee;
    private final MPOfxTransaction.Factory factoryOfxTransaction;

    /**
     * Private so that parsers come only from Factory.create, which supplies the shared services
     * and the import manager.
     */
    private MPOfxParser(
            MPImportManager importManager,
            Context context,
            ILogger logger,
            CategoryInteractor categoryInteractor,
            MPCurrencyLogic currencyLogic,
            MPTransactionLogic transactionLogic,
            MPBalanceLogic balanceLogic,
            MPPayeeLogic payeeLogic,
            MPImportTransactionLogic importTransactionLogic,
            MPCategorizationManager categorizationManager,
            MPTransaction.Factory factoryTransaction,
            MPPayee.Factory factoryPayee,
            MPOfxTransaction.Factory factoryOfxTransaction)
    {
        super(context, logger, categoryInteractor, currencyLogic, transactionLogic, balanceLogic,
                payeeLogic, importTransactionLogic, categorizationManager, importManager);
        this.factoryTransaction = factoryTransaction;
        this.factoryPayee = factoryPayee;
        this.factoryOfxTransaction = factoryOfxTransaction;
    }

    /**
     * Result of the last successful parse, newest first; initTransactions hands it to the base
     * class.
     */
    private List<MPOfxTransaction> transactions;

    @Override
    public void initWithFilePath(String filePath) {
        super.initWithFilePath(filePath);
        // Clears the balance date so a file without DTASOF does not show the date from a previous
        // file.
        this.availableBalanceDate = null;
    }

    /**
     * Returns false when the source file is missing, the temporary copy cannot be opened, a value
     * cannot be read, a CODE other than 0 appears, or no tag is found before any transaction was
     * parsed; otherwise stores the sorted candidates and returns true.
     */
    @Override
    public boolean parse() {
        List<MPOfxTransaction> parsedTransactions = new ArrayList<>();
        // Records which balance aggregates (AVAILBAL, LEDGERBAL) have been opened so far, so the
        // BALANCE case can tell whether a later BALAMT belongs to the ledger balance.
        Set<String> eBalanceWordsSet = new HashSet<>();
        parsing = true;
        boolean isCredit = false;
        // Must run before the reader is opened, because the reader reads tmpFile, which this call
        // writes.
        structureFile();
        if (!srcFile.exists()) {
            parsing = false;
            return false;
        }
        // Becomes true once the first BALAMT has been stored, whichever aggregate it came from.
        boolean wasAvailableBalanceSum = false;
        FileReader fr = null;
        try {
            fr = new FileReader(tmpFile);
        } catch (FileNotFoundException e) {
            logger.exception(TAG, e);
            parsing = false;
            return false;
        }
        reader = new BufferedReader(fr);
        boolean endOfFile = false;
        // Tags with no case below are skipped without reading their text; the next getNextWord
        // simply scans past that text to the next '<'.
        do {
            String word = getNextWord();
            // A null word means end of stream, a read error, or more than 1000 characters without
            // a tag; it is a failure only if no transaction has been parsed yet.
            if (word == null && parsedTransactions.isEmpty()) {
                parsing = false;
                return false;
            } else if (word == null) {
                endOfFile = true;
            } else {
                String value;
                // Each value case relies on structureFile: for "<ACCTID>12345<ACCTTYPE>" the copy
                // holds the lines "<ACCTID>", "12345", "<ACCTTYPE>", so getValue skips the empty
                // rest of the tag line and returns "12345".
                switch (word) {
                    case DATE_START:
                        value = getValue();
                        if (value == null) return false;
                        dateStart = MPParseUtils.parseOfxDate(value);
                        break;
                    case DATE_END:
                        value = getValue();
                        if (value == null) return false;
                        dateEnd = MPParseUtils.parseOfxDate(value);
                        break;
                    case ACCOUNT_ID:
                        value = getValue();
                        if (value == null) return false;
                        accountId = value;
                        break;
                    case ACCOUNT_TYPE:
                        value = getValue();
                        if (value == null) return false;
                        accountType = value;
                        break;
                    // The account id and credit line flag come from ACCTID and ACCTTYPE seen
                    // earlier in the file, so only those that come before this block reach the
                    // candidate.
                    case TRANSACTION_START:
                        // Set when the FITID case has already consumed the next tag as its value;
                        // the next pass then handles that tag from word instead of reading a new
                        // one.
                        boolean getNextWord = false;
                        boolean isDateSet = false;
                        boolean transactionsFlagEnd = false;

                        MPOfxTransaction ofxTransaction = factoryOfxTransaction.create();
                        ofxTransaction.getOfx().setAccountId(accountId);
                        ofxTransaction.getOfx().isCreditLine = !TextUtils.isEmpty(accountType) && accountType.equalsIgnoreCase("CREDITLINE");
                        // Loops over the tags of one block until its closing tag; a null word ends
                        // both the block and the file, and the unfinished candidate is not added.
                        do {
                            if (getNextWord) {
                                getNextWord = false;
                            } else {
                                word = getNextWord();
                            }
                            if (word == null) {
                                endOfFile = true;
                                break;
                            }
                            switch (word) {
                                case TRN_TYPE:
                                    value = getValue();
                                    if (value == null) return false;
                                    ofxTransaction.getOfx().TRTYPE = value;
                                    break;
                                case TRN_DATE_1:
                                    value = getValue();
                                    if (value == null) return false;
                                    // A date that does not parse leaves isDateSet false, so a
                                    // later DTAVAIL can still supply the date.
                                    if (MPParseUtils.parseOfxDate(value) != null) {
                                        ofxTransaction.getTransaction().setDate(MPParseUtils.parseOfxDate(value));
                                        ofxTransaction.getOfx().date = ofxTransaction.getTransaction().getDate();
                                        isDateSet = ofxTransaction.getTransaction().getDate() != null;
                                    }
                                    break;
                                case TRN_DATE_2:
                                    // the available date is used only when no posted date was set
                                    if (!isDateSet) {
                                        value = getValue();
                                        if (value == null) return false;
                                        if (MPParseUtils.parseOfxDate(value) != null) {
                                            ofxTransaction.getTransaction().setDate(MPParseUtils.parseOfxDate(value));
                                            ofxTransaction.getOfx().date = ofxTransaction.getTransaction().getDate();
                                            isDateSet = ofxTransaction.getTransaction().getDate() != null;
                                        }
                                    }
                                    break;
                                case TRN_AMOUNT:
                                    value = getValue();
                                    if (value == null) return false;
                                    // If the first parse yields 0, the first symbol from
                                    // currencySymbols found in the text is removed and the text is
                                    // parsed again; a null result leaves the amount unset.
                                    Double sum = MPParseUtils.parseDoubleValueOfx(value);
                                    if (sum == 0) {
                                        for (String symbol : currencySymbols) {
                                            if (value.contains(symbol)) {
                                                value = value.replace(symbol, "");
                                                break;
                                            }
                                        }
                                        sum = MPParseUtils.parseDoubleValueOfx(value);
                                    }
                                    if (sum != null) {
                                        ofxTransaction.getTransaction().setSum(sum);
                                        ofxTransaction.getOfx().sum = ofxTransaction.getTransaction().getSum();
                                    }
                                    break;
                                case TRN_ID:
                                    value = getValue();
                                    if (value == null) return false;
                                    // A FITID with no text makes getValue return the following
                                    // tag, for example "<TRNAMT>"; that tag is handed back to the
                                    // loop through word and getNextWord, and the id is stored as
                                    // empty.
                                    if (value.equals(TRN_TYPE) || value.equals(TRN_DATE_1) || value.equals(TRN_DATE_2) || value.equals(TRN_AMOUNT) || value.equals(TRN_SIC) || value.equals(TRN_PAYEE_ID) || value.equals(TRN_MEMO) || value.equals(TRN_CHECKNUM)) {
                                        word = value;
                                        getNextWord = true;
                                        value = "";
                                    }
                                    ofxTransaction.getOfx().FITID = value;
                                    break;
                                case TRN_NAME:
                                    value = getValue();
                                    if (value == null) return false;
                                    // Skips the name when getValue returned the closing tag or the
                                    // block end, meaning the NAME element had no text.
                                    if (isNotEmptyValue(word, value)) {
                                        ofxTransaction.getOfx().PAYEE = MPParseUtils.removeOperatingStrings(value);
                                    }
                                    break;
                                case TRN_SIC:
                                    value = getValue();
                                    if (value == null) return false;
                                    ofxTransaction.getOfx().SIC = value;
                                    break;
                                case TRN_PAYEE_ID:
                                    value = getValue();
                                    if (value == null) return false;
                                    // Unlike NAME and MEMO, the payee id is stored without the
                                    // empty-value check.
                                    ofxTransaction.getOfx().PAYEEID = MPParseUtils.removeOperatingStrings(value);
                                    break;
                                case TRN_MEMO:
                                    value = getValue();
                                    if (value == null) return false;
                                    if (isNotEmptyValue(word, value)) {
                                        ofxTransaction.getOfx().MEMO = MPParseUtils.removeOperatingStrings(value);
                                    }
                                    break;
                                case TRN_CHECKNUM:
                                    value = getValue();
                                    if (value == null) return false;
                                    ofxTransaction.getTransaction().setCheckNumber(value);
                                    break;
                                // Marks this candidate as repeated when any earlier parsed
                                // candidate's transaction key equals its OFX key, ignoring case,
                                // so only the second and later copies carry the flag.
                                case TRANSACTION_END:
                                    // mark the transaction as repeated if an already parsed one has the same key
                                    for (MPOfxTransaction mpOfxTransaction : parsedTransactions) {
                                        if (mpOfxTransaction.getTransaction().getPrimaryKey().equalsIgnoreCase(ofxTransaction.getOfx().getPrimaryKey())) {
                                            ofxTransaction.setRepeated(true);
                                        }
                                    }
                                    ofxTransaction = insertData(ofxTransaction);
                                    // Attaches the default balance key from the base class before
                                    // the stored-import lookup below.
                                    ofxTransaction.setOfxCashFlow(defaultBalancePk());

                                    // Candidates without a date are dropped here, which keeps the
                                    // date sorts after the loop free of null dates.
                                    if (ofxTransaction.getTransaction().getDate() != null) {

                                        // replace a previously imported transaction with this one
                                        MPTransaction importedTrnForTransaction = importTransactionLogic.getTransactionByOfxTransaction(ofxTransaction);
                                        if (importedTrnForTransaction != null) {
                                            MPTransaction trnToDelete = factoryTransaction.create();
                                            trnToDelete.setPrimaryKey(importedTrnForTransaction.getPrimaryKey()); // set same primary key
                                            trnToDelete.delete();
                                            ofxTransaction.getTransaction().setPrimaryKey(importedTrnForTransaction.getPrimaryKey());
                                            ofxTransaction.getTransaction().setImportId(importedTrnForTransaction.getImportId());
                                            ofxTransaction.getOfx().setPrimaryKey(importedTrnForTransaction.getImportId());
                                        }

                                        // Brings the imported flag in line with this lookup:
                                        // cleared when no stored match exists, set together with
                                        // the stored primary key when one does.
                                        if (ofxTransaction.isImported()) {
                                            if (importedTrnForTransaction == null) {
                                                ofxTransaction.setImported(false);
                                            }
                                        } else {
                                            if (importedTrnForTransaction != null) {
                                                ofxTransaction.setImported(true);
                                                ofxTransaction.getTransaction().setPrimaryKey(importedTrnForTransaction.getPrimaryKey());
                                            }
                                        }
                                        parsedTransactions.add(ofxTransaction);
                                    }
                                    // Only the closing tag ends the block loop; tags other than
                                    // those listed are ignored inside a block.
                                    transactionsFlagEnd = true;
                                    break;
                            }
                        } while (!transactionsFlagEnd);
                        break;
                    case FILE_END:
                        endOfFile = true;
                        break;
                    // Any status code other than "0", wherever it appears in the file, aborts the
                    // whole parse with false.
                    case CODE:
                        value = getValue();
                        if ((value == null) || (!value.equals("0"))) {
                            return false;
                        }
                        break;
                    case BALANCE_DATE:
                        value = getValue();
                        if (value == null) return false;
                        availableBalanceDate = MPParseUtils.parseOfxDate(value);
                        break;
                    // The first BALAMT is always stored; a later one replaces it only once
                    // LEDGERBAL has been opened. Example: a credit card file with AVAILBAL 300
                    // then LEDGERBAL -120 first stores 300, then -120, which is flipped to 120.
                    case BALANCE:
                        value = getValue();
                        if (value == null) return false;
                        if (eBalanceWordsSet.contains("<LEDGERBAL>") && wasAvailableBalanceSum) {
                            availableBalanceSum = MPParseUtils.parseDoubleValueOfx(value);
                            if (availableBalanceSum < 0 && isCredit) {
                                availableBalanceSum *= -1;
                            }
                        } else {
                            availableBalanceSum = MPParseUtils.parseDoubleValueOfx(value);
                            wasAvailableBalanceSum = true;
                        }
                        break;
                    // These tags only record that the aggregate was opened; their BALAMT is read
                    // by the BALANCE case.
                    case "<AVAILBAL>":
                    case "<LEDGERBAL>":
                        eBalanceWordsSet.add(word);
                        break;
                    // Must come before the ledger BALAMT to affect its sign, since the flag is
                    // checked only when that amount is read.
                    case IS_CREDIT:
                        isCredit = true;
                        break;
                }
            }
        } while (!endOfFile);
        // Renames keys that occur more than once so each candidate has its own key.
        List<MPOfxTransaction> noRepeated = progressRepeatedTransactionsFromArray(parsedTransactions);
        Collections.sort(noRepeated, (o1, o2) -> o1.getTransaction().getDate().compareTo(o2.getTransaction().getDate()));
        this.transactions = noRepeated;
        // Closed only on this path; the early returns above return without reaching it.
        try {
            reader.close();
        } catch (IOException e) {
            logger.exception(TAG, e);
        }
        // Each candidate starts unselected, and its own sum is copied from the inner transaction,
        // which insertData may have negated or replaced by the stored one.
        for (MPOfxTransaction transaction : this.transactions) {
            transaction.setSelected(false);
            transaction.setSum(transaction.getTransaction().getSum());
        }
        // Newest first; every candidate here has a date, because undated ones were never added.
        Collections.sort(this.transactions, (o1, o2) -> o2.getTransaction().getDate().compareTo(o1.getTransaction().getDate()));
        if (!this.transactions.isEmpty()) {
            if (dateStart == null) {
                dateStart = this.transactions.get(0).getTransaction().getDate();
            }
            if (dateEnd == null) {
                dateEnd = this.transactions.get(this.transactions.size() - 1).getTransaction().getDate();
            }
        }
        // Categories are detected only after the final list is built and sorted.
        categorizationManager.detectCategoriesForOfxTransactions(this.transactions);
        parsing = false;
        return true;
    }

    /**
     * True unless value is the closing tag of word or the transaction end, which getValue returns
     * when the element was empty. Example: word "<MEMO>" and value "</MEMO>" give false; "COFFEE"
     * gives true.
     */
    private boolean isNotEmptyValue(String word, String value) {
        return !word.replace("<", "</").equals(value) && !TRANSACTION_END.equals(value);
    }

    @Override
    protected void initTransactions() {
        // Gives the base class the list built by parse or set through setTransactions.
        super.transactions = transactions;
    }

    /**
     * Package-level accessors for statement values from the last parse.
     */
    String getAccountId() {
        return accountId;
    }

    Date getAvailableBalanceDate() {
        return availableBalanceDate;
    }

    double getAvailableBalanceSum() {
        return availableBalanceSum;
    }

    /**
     * Replaces the candidate list; initTransactions later passes this list on to the base class.
     */
    public void setTransactions(List<MPOfxTransaction> transactions) {
        this.transactions = transactions;
    }

    /**
     * Copies the source byte by byte into a file of the same name in the app's temp directory,
     * writing a newline before each '<' and after each '>' and dropping the original line breaks.
     * Example: "<TRNAMT>-12.50\r\n<FITID>9" becomes "\n<TRNAMT>\n-12.50\n<FITID>\n9". Errors are
     * only logged, so parse then fails when it opens the temporary copy.
     */
    @Override
    protected void structureFile() {
        try {
            tmpFile = new File(MPUtils.tempFilePath(applicationContext), srcFile.getName());
            InputStream in = new FileInputStream(srcFile);
            OutputStream out = new FileOutputStream(tmpFile);

            int c;

            while ((c = in.read()) != -1) {
                if (c == '<') {
                    out.write('\n');
                    out.write(c);
                } else if (c == '>') {
                    out.write(c);
                    out.write('\n');
                } else if (c != '\n' && c != '\r') {
                    out.write(c);
                }
            }
            in.close();
            out.close();
        } catch (Exception e) {
            logger.exception(TAG, e);
        }
    }

    /**
     * Skips characters up to the next '<', then collects through the matching '>', so the returned
     * word includes both brackets. Returns null at end of stream before a tag, on a read error,
     * after more than 1000 characters without a tag, or when a tag runs past 1000 characters.
     */
    private String getNextWord() {
        int c;
        int number = 0;
        int cc = 0;
        char ch;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        do {
            try {
                c = reader.read();
            } catch (IOException e) {
                logger.exception(TAG, e);
                return null;
            }
            // A -1 from read casts to a non-'<' character, so the loop condition also checks c to
            // stop at end of stream.
            ch = (char) (c);
            cc++;
            if (cc > 1000) {
                logger.d(TAG, "number > 1000");
                return null;
            }
        } while (ch != '<' && c != -1);
        if (c == -1) {
            return null;
        }
        sb.append(ch);
        do {
            try {
                c = reader.read();
            } catch (IOException e1) {
                logger.exception(TAG, e1);
                return null;
            }
            ch = (char) (c);
            sb.append(ch);
            // End of stream inside a tag never yields '>', so this counter is what ends that case.
            number++;
            if (number > 1000) {
                return null;
            }
        } while (ch != '>');
        String word = sb.toString();
        return word;
    }

    /**
     * Reads whole lines, skipping empty ones, because the first readLine returns the empty rest of
     * the tag line that structureFile ended after '>'. Returns the trimmed text, or null on a read
     * error.
     */
    private String getValue() {
        StringBuilder sb = new StringBuilder();
        do {
            try {
                sb.append(reader.readLine());
            } catch (IOException e) {
                logger.exception(TAG, e);
                return null;
            }
        } while (sb.toString().isEmpty());
        String value = sb.toString().trim();
        return value;
    }

    /**
     * Sets income for a sum of zero or more. When a stored import matches and the candidate is not
     * repeated, the stored transaction replaces the parsed one, marked imported and unselected,
     * with nothing else changed. Otherwise an expense amount is made positive, for example -12.50
     * becomes 12.50, and the type, import markers, description, cash flow and payee are filled.
     */
    private MPOfxTransaction insertData(MPOfxTransaction transaction) {
        transaction.setIncome(transaction.getTransaction().getSum() >= 0);
        MPTransaction importedTrnForTransaction = importTransactionLogic.getTransactionByOfxTransaction(transaction);
        if (importedTrnForTransaction != null && !transaction.isRepeated()) {
            transaction.setTransaction(importedTrnForTransaction);
            transaction.setSelected(false);
            transaction.setImported(true);
            return transaction;
        }
        if (transaction.isIncome()) {
            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierIncome);
        } else {
            transaction.getTransaction().setSum(transaction.getTransaction().getSum() * -1);
            transaction.getTransaction().setTransactionType(MPTransactionType.TransactionTypeIdentifierExpense);
        }
        // Keeps the candidate's own sum equal to the now non-negative amount of its transaction.
        transaction.setSum(transaction.getTransaction().getSum());
        transaction.getTransaction().setTransactionClassType(MPTransactionBase.TransactionClassTypeImported);
        transaction.getTransaction().setImportType(MPTransactionBase.TransactionImportTypeOfx);
        transaction.fillDescriptionAndOfxId();
        // Resolved before fillPayee, which compares payee words with this cash flow's currency
        // key.
        transaction.setCashFlow(transaction.getTransaction().getCashFlow(balanceLogic));
        fillPayee(transaction);
        return transaction;
    }

    /**
     * For each repeated candidate, the first non-repeated candidate with the same OFX key also has
     * its key changed, then the repeated one's key is changed and its flag cleared. Returns a new
     * list holding the same candidate objects.
     */
    private List<MPOfxTransaction> progressRepeatedTransactionsFromArray(List<MPOfxTransaction> transactions) {
        for (MPOfxTransaction mpOfxTransaction : transactions) {
            if (mpOfxTransaction.isRepeated()) {
                for (MPOfxTransaction mpOfxTransaction1 : transactions) {
                    if (mpOfxTransaction1.getOfx().getPrimaryKey().equals(mpOfxTransaction.getOfx().getPrimaryKey())) {
                        if (!mpOfxTransaction1.isRepeated()) {
                            mpOfxTransaction1.changePrimaryKeyForRepeated();
                            break;
                        }
                    }
                }
                mpOfxTransaction.changePrimaryKeyForRepeated();
                mpOfxTransaction.setRepeated(false);
            }
        }
        return new ArrayList<>(transactions);
    }

    /**
     * Looks up a stored payee by the OFX payee text; without a match it removes words that look
     * like noise and searches again, and creates an unsaved payee only when nothing but empty
     * words was removed.
     */
    private void fillPayee(MPOfxTransaction transaction) {

        // if transaction already exists from bank trns
        // do not search for duplicate payee
        if (transaction.isImported()) {
            return;
        }

        if (!TextUtils.isEmpty(transaction.getOfx().PAYEE)) {
            // use payee from transaction
            MPPayee payee = payeeLogic.searchPayee(transaction.getOfx().PAYEE, false, (SQLiteDatabase) null);
            transaction.getTransaction().setPayee(payee);
            if (transaction.getTransaction().getPayee(payeeLogic) == null) {
                // Splitting on single spaces yields empty strings where spaces repeat; those are
                // dropped but do not set shouldSearchAgain.
                String[] payeeSplited = transaction.getOfx().PAYEE.split(" ");
                List<String> cleanPayeeSplited = new ArrayList<>();
                boolean shouldSearchAgain = false;
                for (String s : payeeSplited) {
                    boolean addingValue = !s.equals(" ");
                    if (addingValue) {
                        if (s.length() > 0) {
                            addingValue = true;
                        } else {
                            addingValue = false;
                        }
                    }
                    // Example: with currency key EUR and sum 12.50, "ACME 12.50 EUR" is cleaned to
                    // "ACME" and searched again.
                    if (addingValue && transaction.getCashFlow() != null && s.equals(transaction.getCashFlow().getCurrencyKey())) {
                        // exclude currency code from payee name
                        addingValue = false;
                        shouldSearchAgain = true;
                    }
                    if (addingValue) {
                        Date date = MPParseUtils.parseOfxDate(s);
                        // A token that parses to the epoch instant is kept as a word rather than
                        // treated as a date.
                        if (date != null && date.getTime() != 0) {
                            addingValue = false;
                            shouldSearchAgain = true;
                        }
                    }
                    if (addingValue) {
                        // Compared with the transaction sum after insertData, so an expense of
                        // -12.50 matches the token "12.50".
                        Double value = MPParseUtils.parseDoubleValueOfx(s);
                        if (value != null && value == transaction.getTransaction().getSum()) {
                            // seems to be a sum
                            addingValue = false;
                            shouldSearchAgain = true;
                        }
                    }
                    if (addingValue && s.length() == 16) {
                        // looks like a masked card number
                        int index = s.indexOf("++++++");
                        // Matches a 16-character token whose run of six plus signs starts at index
                        // 6, as in "123456++++++7890".
                        if (index != -1 && index == 6) {
                            addingValue = false;
                            shouldSearchAgain = true;
                        }
                    }
                    if (addingValue) {
                        cleanPayeeSplited.add(s);
                    }
                }
                // Differing counts mean at least one word was removed, so the cleaned text
                // replaces PAYEE and is searched again.
                if (cleanPayeeSplited.size() != payeeSplited.length) {
                    transaction.getOfx().PAYEE = TextUtils.join(" ", cleanPayeeSplited);
                    payee = payeeLogic.searchPayee(transaction.getOfx().PAYEE, false, (SQLiteDatabase) null);
                    transaction.getTransaction().setPayee(payee);
                }


                // No new payee when a currency, date, sum or card token was removed, even if the
                // cleaned search also found nothing.
                if (payee == null && !transaction.getOfx().PAYEE.equals("") && shouldSearchAgain == false) {
                    // create a new payee
                    MPPayee newPayee = factoryPayee.create();
                    newPayee.setName(transaction.getOfx().PAYEE);
                    transaction.getTransaction().setPayee(newPayee);
                }
            }
        }
    }

    /**
     * Holds the shared services once and hands them to each parser it creates, in the order the
     * private constructor expects.
     */
    @Singleton
    public static class Factory {

        private final Context context;
        private final ILogger logger;
        private final CategoryInteractor categoryInteractor;
        private final MPCurrencyLogic currencyLogic;
        private final MPTransactionLogic transactionLogic;
        private final MPBalanceLogic balanceLogic;
        private final MPPayeeLogic payeeLogic;
        private final MPImportTransactionLogic importTransactionLogic;
        private final MPCategorizationManager categorizationManager;
        private final MPTransaction.Factory factoryTransaction;
        private final MPPayee.Factory factoryPayee;
        private final MPOfxTransaction.Factory factoryOfxTransaction;

        @Inject
        public Factory(
                Context context,
                ILogger logger,
                CategoryInteractor categoryInteractor,
                MPCurrencyLogic currencyLogic,
                MPTransactionLogic transactionLogic,
                MPBalanceLogic balanceLogic,
                MPPayeeLogic payeeLogic,
                MPImportTransactionLogic importTransactionLogic,
                MPCategorizationManager categorizationManager,
                MPTransaction.Factory factoryTransaction,
                MPPayee.Factory factoryPayee,
                MPOfxTransaction.Factory factoryOfxTransaction) {
            this.context = context;
            this.logger = logger;
            this.categoryInteractor = categoryInteractor;
            this.currencyLogic = currencyLogic;
            this.transactionLogic = transactionLogic;
            this.balanceLogic = balanceLogic;
            this.payeeLogic = payeeLogic;
            this.importTransactionLogic = importTransactionLogic;
            this.categorizationManager = categorizationManager;
            this.factoryTransaction = factoryTransaction;
            this.factoryPayee = factoryPayee;
            this.factoryOfxTransaction = factoryOfxTransaction;
        }


        /**
         * Each call returns a new parser with its own reader and statement state, bound to the
         * given import manager.
         */
        public MPOfxParser create(MPImportManager importManager) {
            return new MPOfxParser(
                    importManager,
                    context,
                    logger,
                    categoryInteractor,
                    currencyLogic,
                    transactionLogic,
                    balanceLogic,
                    payeeLogic,
                    importTransactionLogic,
                    categorizationManager,
                    factoryTransaction,
                    factoryPayee,
                    factoryOfxTransaction
            );
        }
    }
}
