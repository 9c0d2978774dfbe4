/*
 * Picks a category for imported CSV transactions and for free text, and copies one transaction's
 * category onto matching transactions in a list. Keyword matching comes first: the text is cleaned
 * and split by MPParseUtils, each keyword is looked up in the keyword store, and the categories it
 * links to are collected when their income flag fits. When several categories result, the payee is
 * tried, then candidates are reduced pair by pair using CSV transaction counts or the category the
 * transaction logic reports as last used. All data is reached through the application's data
 * manager, fetched again on each call.
 */
package com.jaltenia.moneypro.transactionsImport.common;

import android.text.TextUtils;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPKeyWord;
import com.jaltenia.moneypro.datamanager.MPKeyWordLogic;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.MPTransactionLogic;
import com.jaltenia.moneypro.datamanager.base.MPContext;
import com.jaltenia.moneypro.datamanager.base.MPDataManager;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvTransaction;

import java.util.ArrayList;
import java.util.List;

public class MPCategorizationUtils {

    /**
     * A null or empty payee gives null. Otherwise the categories linked to this payee (under the
     * exclusions and income flag) are fetched: none gives null, one is returned directly, and
     * several are reduced pair by pair from the first.
     */
    private static MPCategory findCategoryByPayeeForTransaction(MPCsvTransaction transaction, List<MPCategory> excludeCategories) {
        if (transaction.getCsv().payee != null && !transaction.getCsv().payee.equals("")) {
            List<MPCategory> categories = transactionLogic().getCategoryArrayByCsvTransactionPayee(transaction.getCsv().payee, excludeCategories, transaction.isIncome());

            if (categories.size() == 0)
                return null;

            if (categories.size() == 1) {
                return categories.get(0);
            }

            // Example: for categories A, B and C the result is pick(pick(A, B), C), where pick is
            // getLastImportCategoryForPayeeName.
            MPCategory lastImportedCategory = categories.get(0);
            for (int i = 1; i < categories.size(); i++) {
                MPCategory category = categories.get(i);
                lastImportedCategory = getLastImportCategoryForPayeeName(transaction.getCsv().payee, lastImportedCategory, category);
            }

            return lastImportedCategory;
        }
        return null;
    }

    /**
     * The category with more CSV transactions wins, so counts 3 and 5 return category2. On equal
     * counts of zero, category1 is kept. On equal non-zero counts, such as 4 and 4, the last
     * category used for this payee decides, falling back to category1 when that lookup gives null.
     */
    private static MPCategory getLastImportCategoryForPayeeName(String payee, MPCategory category1, MPCategory category2) {
        int category1Count = transactionLogic().csvTransactionsCountByCategory(category1.primaryKey);
        int category2Count = transactionLogic().csvTransactionsCountByCategory(category2.primaryKey);
        if (category1Count == category2Count) {
            if (category1Count == 0)
                return category1;

            MPCategory category = transactionLogic().getLastCategoryByCsvTransactionsForPayee(payee, category1.primaryKey, category2.primaryKey);
            if (category == null)
                return category1;
            else
                return category;
        } else {
            if (category1Count > category2Count) {
                return category1;
            } else {
                return category2;
            }
        }
    }

    /**
     * An empty description gives null. A single keyword category is returned directly; with
     * several, the payee lookup takes priority, and only when it finds nothing are the keyword
     * categories reduced pair by pair.
     */
    private static MPCategory findCategoryByKeyWordsForTransaction(MPCsvTransaction transaction, List<MPCategory> excludeCategories) {
        if (TextUtils.isEmpty(transaction.getCsv().description)) {
            return null;
        }

        // A category is added once per matching keyword, so two keywords pointing at the same
        // category give a list of size two and take the multi-category path.
        List<MPCategory> lastSimilarCsvTransactionCategories = categoriesForKeywordsByString(transaction.getCsv().description, excludeCategories, transaction.isIncome());

        if (lastSimilarCsvTransactionCategories.size() == 0) {
            return null;
        } else if (lastSimilarCsvTransactionCategories.size() == 1) {
            MPCategory category = lastSimilarCsvTransactionCategories.get(0);
            return category;
        } else {
            // The payee result is not checked against the keyword categories, so it can win even
            // when no keyword pointed to it.
            MPCategory category = findCategoryByPayeeForTransaction(transaction, excludeCategories);
            if (category != null)
                return category;

            MPCategory lastImportedCategory = lastSimilarCsvTransactionCategories.get(0);

            for (int i = 1; i < lastSimilarCsvTransactionCategories.size(); i++) {
                category = lastSimilarCsvTransactionCategories.get(i);
                // The current pick is kept when the lookup gives null. Example: for A, B and C, if
                // (A, B) gives B and (B, C) gives null, the result is B.
                MPCategory newLastImportedCategory = transactionLogic().getLastCategoryByCsvTransactions(lastImportedCategory.primaryKey, category.primaryKey);
                if (newLastImportedCategory != null) {
                    lastImportedCategory = newLastImportedCategory;
                }
            }

            return lastImportedCategory;
        }
    }

    /**
     * Same keyword path for a bare string, but with no exclusions and no payee step before the
     * pairwise reduction.
     */
    public static MPCategory findCategoryByKeyWordsForString(String keyWordsString, boolean isIncome) {
        if (TextUtils.isEmpty(keyWordsString)) {
            return null;
        }

        List<MPCategory> lastSimilarCsvTransactionCategories = categoriesForKeywordsByString(keyWordsString, new ArrayList<>(), isIncome);

        if (lastSimilarCsvTransactionCategories.size() == 0) {
            return null;
        } else if (lastSimilarCsvTransactionCategories.size() == 1) {
            MPCategory category = lastSimilarCsvTransactionCategories.get(0);
            return category;
        } else {
            MPCategory lastImportedCategory = lastSimilarCsvTransactionCategories.get(0);

            for (int i = 1; i < lastSimilarCsvTransactionCategories.size(); i++) {
                MPCategory category = lastSimilarCsvTransactionCategories.get(i);
                MPCategory newLastImportedCategory = transactionLogic().getLastCategoryByCsvTransactions(lastImportedCategory.primaryKey, category.primaryKey);
                if (newLastImportedCategory != null) {
                    lastImportedCategory = newLastImportedCategory;
                }
            }

            return lastImportedCategory;
        }
    }

    public static MPCategory findCategoryByTransaction(MPCsvTransaction csvTransaction) {
        // Only transaction types 0 and 1 are categorized
        if (csvTransaction.getTransaction().transactionType != 0 && csvTransaction.getTransaction().transactionType != 1) {
            return null;
        }

        // Keyword matching is tried before payee matching, each with no exclusions; null when
        // neither finds a category.
        MPCategory category = findCategoryByKeyWordsForTransaction(csvTransaction, new ArrayList<>());
        if (category == null) {
            category = findCategoryByPayeeForTransaction(csvTransaction, new ArrayList<>());
        }

        return category;
    }

    /**
     * Gives every element of array that has no category yet the first split category of
     * transaction, provided the transaction types are equal. The element must match by payee name
     * ignoring case or, when it has no payee name, by description ignoring case. Elements may be
     * MPCsvTransaction, whose inner transaction is changed, or MPTransaction. The method returns
     * true if at least one element was changed.
     */
    public static boolean detectCategoriesForTransactionsInArray(MPTransaction transaction, List array) {
        boolean categoryWasDetected = false;

        for (int i = 0; i < array.size(); i++) {
            MPTransaction tranToDetectCategory;
            if (array.get(i) instanceof MPCsvTransaction) {
                tranToDetectCategory = ((MPCsvTransaction)array.get(i)).getTransaction();
            } else {
                tranToDetectCategory = (MPTransaction)array.get(i);
            }

            // Elements that already have a category are left as they are.
            if (tranToDetectCategory.getFirstCategoryFromSplit() == null) {
                if (tranToDetectCategory.getPayee() != null && !TextUtils.isEmpty(tranToDetectCategory.getPayee().name) && tranToDetectCategory.transactionType == transaction.transactionType) {
                    // When the element has a payee name but it differs from the source payee, or
                    // the source has no payee, nothing happens; the description branch is not
                    // tried.
                    if (transaction.getPayee() != null && tranToDetectCategory.getPayee().name.equalsIgnoreCase(transaction.getPayee().name)) {
                        // Existing splits are dropped before the new category is applied.
                        tranToDetectCategory.splitTransactions = new ArrayList<>();
                        tranToDetectCategory.splitByCategory(transaction.getFirstCategoryFromSplit());
                        // Only plain MPTransaction elements are saved through the transaction
                        // logic; CSV rows are changed only in memory.
                        if (array.get(i) instanceof MPTransaction) {
                            MPApplication.getMain().getLogicManager().transactionLogic.updateObject(tranToDetectCategory);
                        }
                        categoryWasDetected = true;
                    }
                } else if (!TextUtils.isEmpty(tranToDetectCategory.description) && tranToDetectCategory.description.equalsIgnoreCase(transaction.description) && tranToDetectCategory.transactionType == transaction.transactionType) {
                    tranToDetectCategory.splitTransactions = new ArrayList<>();
                    tranToDetectCategory.splitByCategory(transaction.getFirstCategoryFromSplit());
                    if (array.get(i) instanceof MPTransaction) {
                        MPApplication.getMain().getLogicManager().transactionLogic.updateObject(tranToDetectCategory);
                    }
                    categoryWasDetected = true;
                }
            }
        }

        return categoryWasDetected;
    }

    // Categories for keywords
    private static List<MPCategory> categoriesForKeywordsByString(String keywordString, List<MPCategory> excludeCategories, boolean isIncome) {
        if (TextUtils.isEmpty(keywordString)) {
            new ArrayList<>();
        }
        List<String> keywords = MPParseUtils.parse(MPParseUtils.clear(keywordString));

        List<MPCategory> lastSimilarCsvTransactionCategories = new ArrayList<>();
        MPKeyWordLogic keyWordLogic = (MPKeyWordLogic) dataManager().getLogicForKey(MPLogicType.LogicKeyWord);

        for (String keyword : keywords) {
            MPKeyWord keywordObject = keyWordLogic.getObject(new MPContext(dataManager().getDatabase()), keyword);
            // Keywords not found in the store, or stored without a category, add nothing.
            if (keywordObject != null && keywordObject.getCategory() != null) {
                boolean categoryNotFound = false;
                if (excludeCategories.size() == 0)
                    categoryNotFound = true;
                for (MPCategory excludeCategory : excludeCategories) {
                    if (excludeCategory.primaryKey.equals(keywordObject.getCategory().primaryKey))
                        categoryNotFound = true;
                }
                if (categoryNotFound && isIncome == keywordObject.getCategory().isIncome()) {
                    lastSimilarCsvTransactionCategories.add(keywordObject.getCategory());
                }
            }
        }

        return lastSimilarCsvTransactionCategories;
    }


    // Logic
    private static MPTransactionLogic transactionLogic() {
        return (MPTransactionLogic) dataManager().getLogicForKey(MPLogicType.LogicTransaction);
    }

    private static MPDataManager dataManager() {
        return MPApplication.dataManagerInstance();
    }
}
