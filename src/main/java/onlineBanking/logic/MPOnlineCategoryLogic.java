/*
 * Matches bank-feed transactions against stored transactions and learns keywords from them, on top
 * of a soft-deleting store for the onlineCategories table. detectTransactionType is the main path:
 * it rejects a repeated import id, then looks for a counterpart in another balance or for transfer
 * keywords, then falls back to category keywords and the categorization manager, and fills in the
 * transaction's type, sums, balances and splits before checking for duplicates. When exactly one
 * duplicate is found, the imported online category is saved under the duplicate's import id, and
 * its words become keywords for a balance or a category. Only words already seen in the stored
 * online categories of related transactions are learnt. Lookups and writes in one call share the
 * database of the MPDatabaseRunnable passed in, wrapped in an MPContext.
 */
package onlineBanking.logic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.objects.MPOBTransaction;
import onlineBanking.objects.MPOnlineCategory;

/**
 * Single injected instance that owns onlineCategories rows and the keyword learning tied to them;
 * the same lookup and learning steps exist in a balance form (transfer keywords) and a category
 * form.
 */
@Singleton
@TagPrefix(prefix = "OnlineBanking")
public class MPOnlineCategoryLogic extends MPBaseLogicT<MPOnlineCategory> {

    public static final String TAG = "OnlineBanking|MPOBCategoryLogic";

    /**
     * Runs update and soft-delete runnables, and is handed to every MPContext built from a
     * runnable's database.
     */
    private final IExecutor executor;
    /**
     * Supplies the database for lookups that run outside any MPDatabaseRunnable, as in
     * getObject(String) and getObjectByOnlineTransactionId.
     */
    private final MPDataManager dataManager;
    private final CategoryInteractor categoryInteractor;

    private final MPKeyWordLogic keyWordLogic;
    private final MPCategorizationManager categorizationManager;
    private final MPOnlineCategory.Factory factoryOnlineCategory;

    @Override
    public MPOnlineCategory createObject() {
        return factoryOnlineCategory.create();
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicOnlineBankingCategory;
    }

    @Inject
    public MPOnlineCategoryLogic(ILogger logger, IExecutor executor, MPDataManager dataManager, CategoryInteractor categoryInteractor, MPKeyWordLogic keyWordLogic, MPCategorizationManager categorizationManager, MPOnlineCategory.Factory factoryOnlineCategory) {
        super(logger);
        this.executor = executor;
        this.dataManager = dataManager;
        this.categoryInteractor = categoryInteractor;
        this.keyWordLogic = keyWordLogic;
        this.categorizationManager = categorizationManager;
        this.factoryOnlineCategory = factoryOnlineCategory;
    }

    /**
     * Reads only the first matching row and fills a new object from the cursor; returns null when
     * no row has this key. The cursor is closed on both outcomes, and deleted rows are not
     * filtered out here.
     */
    public MPOnlineCategory fetchWithPK(MPContext context, String pk) {
        MPOnlineCategory resultCategory = null;
        Cursor c = context.database.rawQuery("SELECT * FROM onlineCategories WHERE primaryKey = ?", new String[]{pk});
        if (c.moveToFirst()) {
            MPOnlineCategory onlineCategory = factoryOnlineCategory.create();
            onlineCategory.setContentValues(c, logger);
            resultCategory = onlineCategory;
        }
        c.close();
        return resultCategory;
    }

    @Override
    public void updateObject(MPOnlineCategory object) {
        // The base class handles its own bookkeeping first; the row write itself is queued on the
        // executor, so it may not be visible to a read issued right after this returns.
        super.updateObject(object);
        executor.execute(object.update(), true, null);
    }

    /**
     * Soft delete by key only: the row stays in the table with isDeleted set to 1, and unlike
     * deleteObject the base-class deleteObject is not called. An unknown key updates zero rows,
     * and that count is only logged.
     */
    public void deleteObjectWithKey(final String id) {
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                ContentValues cv = new ContentValues();
                cv.put("isDeleted", 1);
                int count = database.update("onlineCategories", cv, "primaryKey = ?", new String[] {id});
                MPOnlineCategoryLogic.this.log("Deleting online banking category with id = " + id + ", onProvidersFetched count = " + count);
            }
        }, true, null);
    }

    @Override
    public void deleteObject(MPOnlineCategory category) {
        // Base bookkeeping happens right away, while the isDeleted flag is set later on the
        // executor, keyed by the category's primary key.
        super.deleteObject(category);
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                ContentValues cv = new ContentValues();
                cv.put("isDeleted", 1);
                int count = database.update("onlineCategories", cv, "primaryKey = ?", new String[] {category.primaryKey()});
                MPOnlineCategoryLogic.this.log("Deleting online banking category with id = " + category.primaryKey() + ", onProvidersFetched count = " + count);
            }
        }, true, null);
    }

    /**
     * Handles a single stored duplicate of an imported transaction in the same way as the tail of
     * detectTransactionType. Here the branch is chosen by the stored duplicate's own type, not by
     * a type computed for the import. With zero or with two or more matches it only logs.
     */
    void handleOldTransaction(MPOBTransaction obTransaction, MPBalance balance, List<MPTransaction> foundTransactions,
                              MPBalanceLogic balanceLogic, MPDatabaseRunnable runnable) {

        log("handleOldTransaction with pk " + obTransaction.transaction.getPrimaryKey());
        log("balance pk " + balance.getPrimaryKey());

        if (foundTransactions.isEmpty()) {
            log("not found");
        } else if (foundTransactions.size() == 1) {
            log("duplicateTransaction was found");
            MPTransaction foundTransaction = foundTransactions.get(0);

            // type 2 is a transfer
            if (foundTransaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                log("transfer detected");
                MPBalance otherBalance;
                // For an incoming payment, the other side of the stored transfer is its first cash
                // flow; for an outgoing one it is the second.
                if (obTransaction.isIncome) {
                    otherBalance = foundTransaction.availableCashFlow(balanceLogic);
                } else {
                    otherBalance = foundTransaction.availableSecondCashFlow(balanceLogic);
                }
                if (otherBalance != null) {
                    log("found balance pk " + otherBalance.getPrimaryKey());
                    // assign categories from other balance
                    setBalanceForDuplicateTransaction(otherBalance, foundTransaction, obTransaction.importCategory, runnable);
                }
            } else {
                // The duplicate is used only if it already has a category; one whose splits carry
                // no category teaches nothing.
                MPCategory existingCategory = foundTransaction.getMaxCategoryFromSplit(categoryInteractor);

                if (existingCategory != null) {
                    // assign categories from simple category transaction
                    setCategoryForDuplicateTransaction(foundTransaction, obTransaction.importCategory, runnable);
                }
            }
        }
    }

    /**
     * Returns true only when the import id is new and no duplicate exists, after the transaction's
     * type, cash flows, sums and splits have been filled. It returns false for a repeated import
     * id and whenever any duplicate is found. With one duplicate, keywords are learnt from it
     * first; with two or more, nothing further happens. The type written is 1 for income, 0 for
     * expense or 2 for a transfer.
     */
    public boolean detectTransactionType(MPOBTransaction obTransaction, MPBalance balance, MPOnlineBankingTransactionLogic onlineBankingTransactionLogic, MPBalanceLogic balanceLogic, MPDatabaseRunnable runnable) {
        MPContext context = new MPContext(runnable.database, executor);

        //This prevents the app from creating duplicate transactions
        //if a transaction with the same import id has already been added
        MPTransaction transaction = onlineBankingTransactionLogic.fetchObjectByImportId(obTransaction.transaction.getImportId(), context);
        if (transaction != null) {
            logger.d(tag(), "transaction for import id " + transaction.getImportId() + " already exist");
            return false;
        }

        // 1 = income, 0 = expense, 2 = transfer
        int type = obTransaction.isIncome ? 1 : 0;

        // this way I find not only filled splt, but also transfer transaction
        MPTransaction transferTransaction = onlineBankingTransactionLogic.fetchTransactionByOnlineTransfer(context, obTransaction, balance);

        if (transferTransaction != null) {

            MPBalance transferSecondBalance;

            // Picks the counterpart's balance on the far side from this import: an outgoing import
            // paired with a stored transfer looks at that transfer's second cash flow; every other
            // case looks at the first.
            if (!obTransaction.isIncome && transferTransaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                transferSecondBalance = transferTransaction.availableSecondCashFlow(balanceLogic);
            } else {
                transferSecondBalance = transferTransaction.availableCashFlow(balanceLogic);
            }

            // A counterpart is dropped when its far-side balance is missing or is the importing
            // balance itself, so a transaction is never paired with its own account.
            if (transferSecondBalance == null || transferSecondBalance.getPrimaryKey().equals(balance.getPrimaryKey())) {
                transferTransaction = null;
            }
        }

        // Transfer if a counterpart survived, or if a word of the description, or the whole
        // category string, is a stored transfer keyword. The keyword lookup is skipped once a
        // counterpart exists.
        boolean foundBalance =  (transferTransaction != null || findBalanceByCategory(obTransaction.importCategory, context));

        if (foundBalance) {
            type = 2;
        } else {

            // Category keywords are tried first, by description words and then by the whole
            // category string; the categorization manager is only asked when both fail and the
            // feed mode is not "transfer".
            MPCategory category = findCategoryByOnlineCategory(context, obTransaction.importCategory, obTransaction.isIncome, onlineBankingTransactionLogic);

            if (category == null) {
                // try to find category by original category string
                if (obTransaction.mode != null && obTransaction.mode.equals("transfer")) {
                    // Here foundBalance is false, so transferTransaction is already null and the
                    // transfer branch below fills only this transaction's own fields.
                    type = 2;
                } else {
                    category = categorizationManager.findCategory(obTransaction.importCategory.category, obTransaction.isIncome);
                }
            }

            // A category is applied only when its income flag agrees with the transaction's; its
            // split takes the whole sum. For example, an expense of 40 matched to an income
            // category gets no split here and falls to the uncategorised split below.
            if (category != null && category.isIncome() == obTransaction.isIncome) {
                obTransaction.transaction.splitByCategory(category).sum = obTransaction.transaction.getSum();
            }
        }


        boolean transferUpdated = false;
        if (type == 2) {
            double sum = obTransaction.transaction.getSum();
            // Incoming transfer: this balance is the receiving side, so the amount moves to the
            // second sum and the first sum becomes 0. For example, an import of 50 gets sum 0,
            // second sum 50 and second cash flow = balance; if the counterpart's first cash flow
            // is A with sum 50, the OB cash flow is A and obSum is 50.
            if (obTransaction.isIncome) {
                obTransaction.transaction.setSum(0);
                obTransaction.transaction.setSecondSum(sum);
                obTransaction.transaction.setSecondCashFlow(balance);
                MPBalance balanceForImport = null;
                double importSum = sum;
                if (transferTransaction != null && transferTransaction.availableCashFlow(balanceLogic) != null) {
                    balanceForImport = transferTransaction.availableCashFlow(balanceLogic);
                    importSum = transferTransaction.getSum();
                }
                if (balanceForImport != null) {
                    obTransaction.transaction.setOBCashFlow(balanceForImport);
                    obTransaction.transaction.setObSum(importSum);
                }
                // A counterpart that has no receiving side yet becomes a transfer whose OB second
                // side is this balance and amount. Its own second cash flow and second sum are
                // cleared in favour of those OB fields.
                if (transferTransaction != null && transferTransaction.availableSecondCashFlow(balanceLogic) == null) {
                    transferUpdated = true;
                    transferTransaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierTransfer);
                    transferTransaction.setOBSecondCashFlow(balance);
                    transferTransaction.setObSecondSum(sum);
                    transferTransaction.setSecondCashFlow(null);
                    transferTransaction.setSecondSum(0);
                }
            } else {
                obTransaction.transaction.setCashFlow(balance);
                MPBalance balanceForImport = null;
                double importSum = sum;

                // For an outgoing transfer, the far side is the counterpart's second side if it is
                // already a transfer, otherwise its own cash flow and sum. For example, a plain
                // income of 50 in balance B gives B and 50.
                if (transferTransaction != null) {
                    if (transferTransaction.getTransactionType() == MPTransactionType.TransactionTypeIdentifierTransfer) {
                        balanceForImport = transferTransaction.availableSecondCashFlow(balanceLogic);
                        importSum = transferTransaction.getSecondSum();
                    } else {
                        balanceForImport = transferTransaction.getCashFlow(balanceLogic);
                        importSum = transferTransaction.getSum();
                    }
                }

                if (balanceForImport != null) {
                    obTransaction.transaction.setOBSecondCashFlow(balanceForImport);
                    obTransaction.transaction.setObSecondSum(importSum);
                }
                // The counterpart is rewritten when it is not yet a transfer or lacks a first cash
                // flow. Continuing the example, it becomes a transfer with OB cash flow = this
                // balance, obSum = this sum, no plain cash flow, and second side B with 50.
                if (transferTransaction != null && (transferTransaction.getTransactionType() != MPTransactionType.TransactionTypeIdentifierTransfer || transferTransaction.availableCashFlow(balanceLogic) == null)) {
                    transferUpdated = true;
                    transferTransaction.setTransactionType(MPTransactionType.TransactionTypeIdentifierTransfer);
                    transferTransaction.setOBCashFlow(balance);
                    transferTransaction.setObSum(sum);
                    transferTransaction.setCashFlow(null);
                    transferTransaction.setSecondCashFlow(balanceForImport);
                    transferTransaction.setSecondSum(importSum);
                }
            }
        } else {
            // A non-transfer with no matching category still gets exactly one split with a null
            // category holding the full sum, so the split totals equal the transaction sum.
            if (obTransaction.transaction.getSplitTransactions().isEmpty()) {
                obTransaction.transaction.splitByCategory(null).sum = obTransaction.transaction.getSum();
            }
            obTransaction.transaction.setCashFlow(balance);
        }

        obTransaction.transaction.setTransactionType(type);

        // Duplicate search runs after type, cash flows and sums are set; the result is copied into
        // a new list before it is inspected.
        List<MPTransaction> foundTransactions = new ArrayList<>(onlineBankingTransactionLogic.getDuplicateTransactionsForTransaction(obTransaction, balance, runnable));

        if (foundTransactions.isEmpty()) {
            // Changes made above to the counterpart are written only on this path, through the
            // shared context, just before true is returned.
            if (transferUpdated) {
                context.run(transferTransaction.update());
            }
            return true;
        } else if (foundTransactions.size() == 1) {
            MPTransaction foundTransaction = foundTransactions.get(0);

            if (type == 2) {
                MPBalance otherBalance;
                // The imported transaction is not stored on this path; the duplicate's far-side
                // balance decides which balance learns the transfer keywords.
                if (obTransaction.isIncome) {
                    otherBalance = foundTransaction.availableCashFlow(balanceLogic);
                } else {
                    otherBalance = foundTransaction.availableSecondCashFlow(balanceLogic);
                }
                if (otherBalance != null) {
                    // assign categories from other balance
                    setBalanceForDuplicateTransaction(otherBalance, foundTransaction, obTransaction.importCategory, runnable);
                }
            } else {
                MPCategory existingCategory = foundTransaction.getMaxCategoryFromSplit(categoryInteractor);
                if (existingCategory != null) {
                    // assign categories from simple category transaction: the duplicate gets the online category and
                    // its words are learnt, as for an older duplicate (the imported one is never stored)
                    setCategoryForDuplicateTransaction(foundTransaction, obTransaction.importCategory, runnable);
                }
            }
        }

        return false;
    }

    /**
     * Returns true only when no online category existed for the transaction's import id and one
     * was just created with the imported category and description. If the transaction had no
     * import id, a new UUID becomes both the online category key and the transaction's import id,
     * and the transaction is updated. Callers learn keywords only on true, so a duplicate teaches
     * words once.
     */
    private boolean setOnlineCategoryForDuplicateTransaction(MPOnlineCategory obCategory, MPTransaction transaction, MPDatabaseRunnable runnable) {
        log("setOnlineCategoryForDuplicateTransaction");
        MPContext context = new MPContext(runnable.database, executor);

        MPOnlineCategory onlineCategory = null;
        if (!TextUtils.isEmpty(transaction.getImportId())) {
            onlineCategory = getObject(context, transaction.getImportId());
        }

        boolean inserted = false;
        if (onlineCategory == null) {
            onlineCategory = factoryOnlineCategory.create();
            if (TextUtils.isEmpty(transaction.getImportId())) {
                onlineCategory.setPrimaryKey(MPObject.UUID());
                transaction.setImportId(onlineCategory.getPrimaryKey());
                inserted = true;
            } else {
                onlineCategory.setPrimaryKey(transaction.getImportId());
            }
            onlineCategory.category = obCategory.category;
            onlineCategory.description = obCategory.description;
            onlineCategory.commitDirectly(runnable);

            if (inserted) {
                context.run(transaction.update());
            }

            return true;
        }

        return false;
    }

    /**
     * The description is learnt word by word, while the category string is learnt whole, matching
     * how the transfer keyword lookup reads them.
     */
    private void setBalanceForDuplicateTransaction(MPBalance balance, MPTransaction transaction, MPOnlineCategory obCategory, MPDatabaseRunnable runnable) {
        if (setOnlineCategoryForDuplicateTransaction(obCategory, transaction, runnable)) {
            addKeyWordsForStringToBalance(obCategory.description, balance, true, runnable);
            addKeyWordsForStringToBalance(obCategory.category, balance, false, runnable);
        }
    }

    private void setCategoryForDuplicateTransaction(MPTransaction transaction, MPOnlineCategory obCategory, MPDatabaseRunnable runnable) {
        // Same split as for balances: description words first, then the whole category string,
        // both bound to the duplicate's largest split category; a null category makes both calls
        // return without effect.
        if (setOnlineCategoryForDuplicateTransaction(obCategory, transaction, runnable)) {
            // add new key words for category
            addKeyWordsForStringToCategory(obCategory.description,
                    transaction.getMaxCategoryFromSplit(categoryInteractor), true, runnable);
            addKeyWordsForStringToCategory(obCategory.category,
                    transaction.getMaxCategoryFromSplit(categoryInteractor), false, runnable);
        }
    }

    /**
     * The description's words are tried before the whole category string; the second lookup runs
     * only when the first finds nothing.
     */
    private boolean findBalanceByCategory(MPOnlineCategory category, MPContext context) {
        boolean hasBalance = findBalanceByKeyWords(category.description, true, context);
        if (!hasBalance) {
            hasBalance = findBalanceByKeyWords(category.category, false, context);
        }
        return hasBalance;
    }

    private boolean findBalanceByKeyWords(String description, boolean balanceNeeded, MPContext context) {
        return !balancesForKeywordsByString(description, balanceNeeded, context).isEmpty();
    }

    /**
     * Empty or null input gives an empty list. Text is cleaned with MPParseUtils.clear, then
     * either split by csvParse (balanceNeeded) or kept whole, and only keywords flagged as
     * transfer are collected.
     */
    private ArrayList<MPKeyWord> balancesForKeywordsByString(String description, boolean balanceNeeded, MPContext context) {
        if (TextUtils.isEmpty(description)) return new ArrayList<>();

        description = MPParseUtils.clear(description);

        ArrayList<String> wordsArray = new ArrayList<>();

        if (balanceNeeded) {
            wordsArray = MPParseUtils.csvParse(description);
        } else {
            wordsArray.add(description);
        }

        ArrayList<MPKeyWord> balanceStrings = new ArrayList<>();

        for (String word : wordsArray) {
            MPKeyWord existingWord = keyWordLogic.getObject(context, word);

            if (existingWord != null && existingWord.isTransfer()) {
                balanceStrings.add(existingWord);
            }
        }

        return balanceStrings;
    }

    private MPCategory findCategoryByOnlineCategory(MPContext context, MPOnlineCategory category, boolean isIncome,
                                                    MPOnlineBankingTransactionLogic onlineBankingTransactionLogic) {
        MPCategory foundCategory = findCategoryByKeyWords(context, category.description, isIncome, true, onlineBankingTransactionLogic);
        if (foundCategory == null) {
            foundCategory = findCategoryByKeyWords(context, category.category, isIncome, false, onlineBankingTransactionLogic);
        }
        return foundCategory;
    }

    /**
     * With several matching categories the winner is folded pairwise by
     * getLastCategoryByOnlineTransactions, which the existing comment describes as the most
     * recent. For example, [A, B, C] compares A with B, then that result with C. An empty match
     * list gives null.
     */
    private MPCategory findCategoryByKeyWords(MPContext context, String strings, boolean isIncome, boolean splitWords,
                                              MPOnlineBankingTransactionLogic onlineBankingTransactionLogic) {
        MPCategory defaultCategory = null;

        if (strings.isBlank())
            return defaultCategory;

        List<MPCategory> categories = categoriesForKeywordsByString(context, strings, isIncome, splitWords);

        if (categories.isEmpty()) {
            return null;
        } else if (categories.size() == 1) {
            defaultCategory = categories.get(0);
        } else {
            //Get the most recent category thats associated to the description of the transactions
            defaultCategory = categories.get(0);
            for (int i = 1; i < categories.size(); i++) {
                defaultCategory = onlineBankingTransactionLogic.getLastCategoryByOnlineTransactions(defaultCategory.getPrimaryKey(), categories.get(i).getPrimaryKey(), context.database);
            }
        }

        return defaultCategory;
    }


    /**
     * A keyword counts only if it has a category whose income flag equals isIncome. Several words
     * mapping to the same category add it more than once, which then sends it through the pairwise
     * comparison above.
     */
    private List<MPCategory> categoriesForKeywordsByString(MPContext context, String stringsForSearch, boolean isIncome, boolean splitWords) {
        if (TextUtils.isEmpty(stringsForSearch)) return new ArrayList<>();

        stringsForSearch = MPParseUtils.clear(stringsForSearch);

        ArrayList<String> wordsArray = new ArrayList<>();

        if (splitWords) {
            wordsArray = MPParseUtils.csvParse(stringsForSearch);
        } else {
            wordsArray.add(stringsForSearch);
        }

        ArrayList<MPCategory> categories = new ArrayList<>();

        for (String word : wordsArray) {
            MPKeyWord existingWord = keyWordLogic.getObject(context, word);

            if (existingWord != null && existingWord.getCategory() != null && isIncome == existingWord.getCategory().isIncome())   {
                categories.add(existingWord.getCategory());
            }
        }

        return categories;
    }

    /**
     * Only words already present in the online categories of stored imported transfers are acted
     * on. For such a word, a keyword tied to a category is deleted rather than converted, and a
     * missing keyword is created as a transfer keyword with no category. For example, "rent"
     * mapped to a category is removed on the first pass and can become a transfer keyword on a
     * later one.
     */
    private void addKeyWordsForStringToBalance(String description, MPBalance balance, boolean balanceNeeded, MPDatabaseRunnable runnable) {

        if (TextUtils.isEmpty(description) || balance == null) return;

        MPContext context = new MPContext(runnable.database, executor);

        description = MPParseUtils.clear(description);

        ArrayList<String> wordsArray = new ArrayList<>();

        if (balanceNeeded) {
            wordsArray = MPParseUtils.csvParse(description);
        } else {
            wordsArray.add(description);
        }

        // The reference word list is built once per call and does not depend on the balance
        // argument, which is only checked for null.
        ArrayList<String> importWordsArrays = getImportWordsArrayByBalance(context);

        for(String word : wordsArray) {
            boolean canAddWord = true;

            // canAddWord ends the scan at the first equal entry, so each description word acts on
            // the keyword table at most once.
            for (int i = 0; i < importWordsArrays.size() && canAddWord; i++) {
                if (word.equals(importWordsArrays.get(i))) {
                    canAddWord = false;

                    MPKeyWord existingWord = keyWordLogic.getObject(context, word);

                    if (existingWord != null) {
                        if (existingWord.getCategory() != null) {
                            existingWord.deleteDirectly(runnable);
                        }
                    } else {
                        MPKeyWord keyWord = keyWordLogic.createObject();
                        keyWord.setCategory(null);
                        keyWord.setTransfer(true);
                        keyWord.setKeyWord(word);
                        keyWord.commitDirectly(runnable);
                    }
                }
            }
        }
    }

    private void addKeyWordsForStringToCategory(String description, MPCategory category, boolean balanceNeeded, MPDatabaseRunnable runnable) {
        if (TextUtils.isEmpty(description) || (category == null)) return;

        MPContext context = new MPContext(runnable.database, executor);

        // Reference words come from online and CSV descriptions and from online category strings
        // of transactions that have a split in this category.
        ArrayList<String> importWordsArrays = getImportWordsArrayByCategory(category.getPrimaryKey(), context);

        description = MPParseUtils.clear(description);

        ArrayList<String> wordsArray = new ArrayList<>();

        if (balanceNeeded) {
            wordsArray = MPParseUtils.csvParse(description);
        } else {
            wordsArray.add(description);
        }

        for(int i = 0; i < wordsArray.size(); i++) {
            String word = wordsArray.get(i);
            boolean canAddWord = true;

            for (int j = 0; j < importWordsArrays.size() && canAddWord; j++) {
                if (word.equals(importWordsArrays.get(j))) {
                    canAddWord = false;

                    // item has got this word - let's check if we have it in database
                    MPKeyWord existingWord = keyWordLogic.getObject(context, word);

                    if (existingWord != null) {
                        // An existing keyword is deleted when it belongs to another category or is
                        // a transfer keyword; one already bound to this category is kept. A
                        // deleted word is not recreated in the same call, only on a later
                        // duplicate.
                        if ((existingWord.getCategory() != null && !existingWord.getCategoryId().equals(category.getPrimaryKey())) ||
                                (existingWord.isTransfer())) {
                            existingWord.deleteDirectly(runnable);
                        }
                    } else {
                        // A word seen in this category's imported history but with no keyword yet
                        // becomes a non-transfer keyword for this category.
                        MPKeyWord keyWord = keyWordLogic.createObject();
                        keyWord.setCategory(category);
                        keyWord.setKeyWord(word);
                        keyWord.setTransfer(false);
                        keyWord.commitDirectly(runnable);
                    }
                }
            }
        }
    }

    /**
     * Runs three queries over rows with a non-empty importId: online category descriptions for
     * transactionClassType 0 or 3, CSV descriptions for transactionClassType 3, and online
     * category strings for 0 or 3. Each must have a split in the given category. Descriptions are
     * split into words, category strings are kept whole, and repeated words are added once.
     */
    private ArrayList<String> getImportWordsArrayByCategory(String categoryKey, MPContext context) {
        ArrayList<String> importWords = new ArrayList<>();

        Cursor c = context.database.rawQuery("SELECT description FROM onlineCategories WHERE primaryKey IN" +
                        " (SELECT importId FROM `transactions` WHERE `importId` <> ''" +
                        " AND (transactionClassType = 0 OR transactionClassType = 3) " +
                        " AND  primaryKey IN (SELECT transactionsPrimaryKey FROM splitTransaction WHERE  `categoryPrimaryKey` = ?))",
                new String[] { categoryKey } );

        addDescriptionStringsFromCursor(c, importWords, true);

        c = context.database.rawQuery("SELECT description FROM csv WHERE primaryKey IN" +
                        " (SELECT importId FROM `transactions` WHERE `importId`<>''" +
                        " AND transactionClassType = 3 AND  primaryKey IN " +
                        "(SELECT transactionsPrimaryKey FROM splitTransaction WHERE `categoryPrimaryKey` = ?))",
                new String[] { categoryKey } );

        addDescriptionStringsFromCursor(c, importWords, true);

        c = context.database.rawQuery("SELECT category FROM onlineCategories WHERE primaryKey IN" +
                        " (SELECT importId FROM `transactions` WHERE `importId`<>'' AND (transactionClassType = 0 OR transactionClassType = 3)" +
                        " AND  primaryKey IN (SELECT transactionsPrimaryKey FROM splitTransaction WHERE `categoryPrimaryKey` = ?))",
                new String[] { categoryKey } );

        addDescriptionStringsFromCursor(c, importWords, false);

        return importWords;
    }

    /**
     * Collects words from online categories whose transactions have importType above 2,
     * transactionType 2 (the transfer value) and isDeleted 0; descriptions are split into words
     * and category strings are kept whole.
     */
    private ArrayList<String> getImportWordsArrayByBalance(MPContext context) {
        ArrayList<String> importWords = new ArrayList<>();

        Cursor c = context.database.rawQuery("SELECT description FROM onlineCategories WHERE primaryKey IN" +
                        " (SELECT importId FROM `transactions` WHERE `importId`<>'' AND importType > 2 AND transactionType = 2 AND isDeleted = 0)",
                new String[] { } );

        addDescriptionStringsFromCursor(c, importWords, true);

        c = context.database.rawQuery("SELECT category FROM onlineCategories WHERE primaryKey IN" +
                        " (SELECT importId FROM `transactions` WHERE `importId`<>'' AND importType > 2 AND transactionType = 2 AND isDeleted = 0)",
                new String[] { } );

        addDescriptionStringsFromCursor(c, importWords, false);

        return importWords;
    }

    /**
     * Reads column 0 of each row; empty values are skipped and repeated words are added once by a
     * linear contains check. The cursor is closed on both the empty and the filled path, so
     * callers must not reuse it.
     */
    private void addDescriptionStringsFromCursor(Cursor c, ArrayList<String> importWords, boolean balanceNeeded) {

        if (!c.moveToFirst()) {
            c.close();
            return;
        }

        if (balanceNeeded) {
            while(!c.isAfterLast()) {
                // With balanceNeeded each value is cleaned and split by csvParse, while the else
                // branch adds the cleaned value whole; callers split their search text the same
                // way so words compare equal.
                String description = c.getString(0);

                if (!TextUtils.isEmpty(description)) {
                    ArrayList<String> array = MPParseUtils.csvParse(MPParseUtils.clear(description));

                    for (String item : array) {
                        if (!importWords.contains(item))
                            importWords.add(item);
                    }
                }

                c.moveToNext();
            }
        } else {
            while(!c.isAfterLast()) {
                String description = c.getString(0);

                if (!TextUtils.isEmpty(description)) {
                    String cleared = MPParseUtils.clear(description);
                    if (!importWords.contains(cleared))
                        importWords.add(cleared);
                }

                c.moveToNext();
            }
        }

        c.close();
    }

    /**
     * Delegates to fetchWithPK, so it can use a runnable's open database inside a transaction.
     */
    public MPOnlineCategory getObject(MPContext context, String pk) {
        return fetchWithPK(context, pk);
    }

    @Override
    public MPOnlineCategory getObject(String pk) {
        // Builds a context on the data manager's database with no executor, for reads from outside
        // a runnable.
        return fetchWithPK(new MPContext(dataManager.getDatabase()), pk);
    }

    /**
     * Looks the row up by its transactionId column, not by primary key; returns null if the data
     * manager has no database or no row matches, and only the first match is used.
     */
    public MPOnlineCategory getObjectByOnlineTransactionId(String transactionId) {
        MPOnlineCategory returnObject = null;

        SQLiteDatabase database = dataManager.getDatabase();

        if (database == null)
            return returnObject;


        Cursor c = database.rawQuery("SELECT * FROM onlineCategories WHERE transactionId = ?", new String[] {transactionId});
        if (c.moveToFirst()) {
            MPOnlineCategory object = factoryOnlineCategory.create();
            object.setContentValues(c, logger);
            returnObject = object;
        }

        c.close();

        return returnObject;
    }

    @Override
    public List<MPOnlineCategory> getObjects() {
        return null;
    }
}
