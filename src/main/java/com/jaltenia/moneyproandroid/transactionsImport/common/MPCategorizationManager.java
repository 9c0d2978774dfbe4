/*
 * Suggests a category for imported CSV and OFX transactions by matching keywords in the
 * description or memo, the payee and, for OFX, the SIC code, in a fixed order of precedence. Each
 * matcher collects candidate categories from MPImportTransactionLogic or the keyword store. When
 * more than one candidate remains, the matcher reduces them pairwise, keeping the one with more
 * past imported transactions or the one used last. A candidate list can be passed in to restrict
 * matches to a subset, and an empty list means no restriction. The class also copies a known
 * category onto other transactions that share its payee or description.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import android.text.TextUtils;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPContext;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class MPCategorizationManager {
	
	/**
	 * The data manager only supplies the database used to build the context for each keyword
	 * lookup.
	 */
	private final MPDataManager dataManager;
	private final MPTransactionLogic transactionLogic;
    /**
     * All history queries go through this object: candidate lists by payee or SIC, per-category
     * import counts, and which of two categories was used last.
     */
    private final MPImportTransactionLogic importTransactionLogic;
    private final MPKeyWordLogic keyWordLogic;

    /**
     * Dependencies are injected, and MPCategorizationManager_Factory calls this constructor with
     * the same argument order.
     */
    @Inject
	public MPCategorizationManager(MPDataManager dataManager, MPImportTransactionLogic importTransactionLogic, MPTransactionLogic transactionLogic, MPKeyWordLogic keyWordLogic) {
		this.dataManager = dataManager;
        this.importTransactionLogic = importTransactionLogic;
        this.transactionLogic = transactionLogic;
        this.keyWordLogic = keyWordLogic;
	}
	
	
	
	/************************************ CSV ***************************************************/
	
	public MPCategory findCategoryByCsvTransaction(MPCsvTransaction transaction) {
		
		// Only transaction types 0 and 1 are categorized
		if(transaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierExpense ||
		        transaction.getTransaction().getTransactionType() == MPTransactionType.TransactionTypeIdentifierIncome) {
		    
		    // Keywords take precedence over the payee, and each lookup gets a fresh empty list, so
		    // neither is restricted to a subset of categories.
		    MPCategory c = findCategoryByKeyWordsForCsvTransaction(transaction, new ArrayList<>());
		    if( c == null ) {
		        c = findCategoryByPayeeForTransaction(transaction, new ArrayList<>());
		    }
		    
		    return c;
		}
		
		// Any type other than expense or income, for example a transfer, gets no suggestion.
		return null;
	}
	
	/**
	 * Works on a bare string with the same keyword lookup as CSV import but without a payee
	 * fallback, and returns null on empty text or no match.
	 */
	public MPCategory findCategoryByKeyWordsForString(String description, boolean isIncome) {
        MPCategory category = null;

        if (TextUtils.isEmpty(description)) {
            return null;
        }
        
        List<MPCategory> array = categoriesForKeywordsByString(description, new ArrayList<>(), isIncome);
        if (array.isEmpty()) {
            return null;
        } else if(array.size() == 1) {
            category = array.get(0);
        } else if(array.size() > 1) {
            // With matches [A, B, C], asking about A and B may return B; if asking about B and C
            // then returns null, B is kept, because a null answer never replaces the current pick.
            category = array.get(0);
            for (int i = 1; i < array.size(); i++) {
                MPCategory c = importTransactionLogic.getLastCategoryByCsvTransactions(category.getPrimaryKey(), array.get(i).getPrimaryKey());
                if(c != null) {
                    category = c;
                }
            }
        }
        
        return category;
    }
	
	
	/**
	 * Gives the first split category of transaction to every element of transactionsArray that has
	 * no category yet and has the same transaction type. An element with a named payee matches on
	 * that name, ignoring case; otherwise it matches on an equal description. Elements may be
	 * MPCsvTransaction or MPOfxTransaction wrappers or plain MPTransaction objects. The method
	 * returns true if any element was changed.
	 */
	public boolean detectCategoriesForTransactionsInArray(MPTransaction transaction, List transactionsArray, MPPayeeLogic payeeLogic, CategoryInteractor categoryInteractor) {
        
        boolean detected = false;
        
        for (Object t : transactionsArray) {

            MPTransaction assignTransaction = null;
            
            if( t instanceof MPCsvTransaction ) {
                assignTransaction = ((MPCsvTransaction)t).getTransaction();
            } else if( t instanceof MPOfxTransaction ) {
                assignTransaction = ((MPOfxTransaction)t).getTransaction();
            } else {
                // Anything that is neither a CSV nor an OFX wrapper is cast directly, so the list
                // must hold only these three kinds.
                assignTransaction = (MPTransaction) t;
            }
            
            MPCategory categoryForTransactions = assignTransaction.getFirstCategoryFromSplit(categoryInteractor);
            
            if(categoryForTransactions == null) {
                // An element with a named payee is judged on the payee alone, so if its payee name
                // differs, its description is never compared.
                if ((assignTransaction.getPayee(payeeLogic) != null) && !TextUtils.isEmpty(assignTransaction.getPayee(payeeLogic).getName())) {
                    if(assignTransaction.getTransactionType() == transaction.getTransactionType() &&
                            transaction.getPayee(payeeLogic) != null &&
                            assignTransaction.getPayee(payeeLogic).getName().equalsIgnoreCase(transaction.getPayee(payeeLogic).getName()) ) {
						// Clearing first leaves the element with exactly one split, holding the
						// copied category.
						assignTransaction.clearSplitTransactions();
						assignTransaction.splitByCategory(transaction.getFirstCategoryFromSplit(categoryInteractor));
                     // Only plain transactions are saved through transactionLogic here; CSV and
                     // OFX wrappers are changed only in memory.
                     if (t instanceof MPTransaction) {
                         transactionLogic.updateObject(assignTransaction);
                     }
						detected = true;
                    }
                } else if (!TextUtils.isEmpty(assignTransaction.getDescription()) && assignTransaction.getDescription().equalsIgnoreCase(transaction.getDescription())) {
                    if(assignTransaction.getTransactionType() == transaction.getTransactionType()) {	
						assignTransaction.clearSplitTransactions();
						assignTransaction.splitByCategory(transaction.getFirstCategoryFromSplit(categoryInteractor));
                     if (t instanceof MPTransaction) {
						 transactionLogic.updateObject(assignTransaction);
                     }
						detected = true;
                    }
                }
                
            }
            
        }
        
        return detected;
    }
	
	/**
	 * Returns null when the CSV payee is null or empty; otherwise it looks up past categories for
	 * that payee name, filtered by categories and by the income flag.
	 */
	private MPCategory findCategoryByPayeeForTransaction(MPCsvTransaction transaction, List<MPCategory> categories) {
        
        if( transaction.getCsv().payee != null && !transaction.getCsv().payee.equals("") ) {
            
            MPCategory category = null;
            List<MPCategory> categoriesArray = importTransactionLogic.getCategoryArrayByCsvTransactionPayee(transaction.getCsv().payee, categories, transaction.isIncome());
            
            if( categoriesArray.isEmpty() ) {
                category = null;
            } else if( categoriesArray.size() == 1) {
                category = categoriesArray.get(0);
            } else if( categoriesArray.size() > 1 ) {
                
                category = categoriesArray.get(0);
                // Each step keeps the winner of the previous comparison, so with three candidates
                // the result is the winner of (winner of first two) against the third.
                for( int i = 1; i < categoriesArray.size(); i++ ) {
                    MPCategory c = categoriesArray.get(i);
                    category = getLastImportCategoryForPayeeName(transaction.getCsv().payee, category, c);
                }
            }

            return category;
            
        } else {
            
            return null;
            
        }
        
    }
	
	/**
	 * Prefers the category with more imported CSV transactions. With counts 3 and 5, category2
	 * wins. With counts 0 and 0, category1 is returned at once. With counts 4 and 4, the category
	 * last used with this payee wins, or category1 if that lookup gives null.
	 */
	private MPCategory getLastImportCategoryForPayeeName(String payeeName, MPCategory category1, MPCategory category2) {
        
		int category1Count = importTransactionLogic.csvTransactionsCountByCategory(category1.getPrimaryKey());
		int cetegory2Count = importTransactionLogic.csvTransactionsCountByCategory(category2.getPrimaryKey());
        
        if(category1Count == cetegory2Count) {
            if(category1Count == 0) {
                return category1;
            } else {
                
                MPCategory categoryB = importTransactionLogic.getLastCategoryByCsvTransactionsForPayee(payeeName, category1.getPrimaryKey(), category2.getPrimaryKey());
                
                if(categoryB != null) {
                    return categoryB;
                } else {
                    return category1;
                }
                
            }
        } else if(category1Count > cetegory2Count) {
            return category1;
        } else {
            return category2;
        }
}
	
	/**
	 * Matches keywords in the CSV description. With several matches, it first tries the payee
	 * lookup with the same categories filter, which can return a category outside the keyword
	 * matches. Only if that gives null does it reduce the matches by last use, as in
	 * findCategoryByKeyWordsForString.
	 */
	private MPCategory findCategoryByKeyWordsForCsvTransaction(MPCsvTransaction transaction, List<MPCategory> categories) {
        MPCategory category = null;
        
        if ( TextUtils.isEmpty(transaction.getCsv().description)) {
            return null;
        }
        
        List<MPCategory> array = categoriesForKeywordsByString(transaction.getCsv().description, categories, transaction.isIncome());
        if (array.isEmpty()) {
            return null;
        } else if(array.size() == 1) {
            category = array.get(0);
        } else if(array.size() > 1) {
            category = findCategoryByPayeeForTransaction(transaction, categories);
            if(category == null) {
                category = array.get(0);
                for (int i = 1; i < array.size(); i++) {
                    MPCategory c = importTransactionLogic.getLastCategoryByCsvTransactions(category.getPrimaryKey(), array.get(i).getPrimaryKey());
                    if(c != null) {
                        category = c;
                    }
                }
            }
        }
        
        return category;
        
    }
	
	/******************************************** OFX ***********************************/
	public void detectCategoriesForOfxTransactions(List<MPOfxTransaction> ofxTransactionsToAdd) {
        
        MPOfxTransaction transaction;
        MPCategory category;
        
        Iterator<MPOfxTransaction> iterator = ofxTransactionsToAdd.iterator();
        
        while( iterator.hasNext() ) {
            
            transaction = iterator.next();
            
            // Transactions already marked as imported are left untouched.
            if( !transaction.isImported() ) { 
                
                // A transaction that already has splits keeps its categorization; only unsplit
                // ones get a detected category.
                if( transaction.getTransaction().getSplitTransactions().isEmpty() ) {
                    category = findCategoryForOfxTransaction(transaction);
                    // The new split carries the whole transaction sum, so the transaction ends
                    // with one split for its full amount.
                    transaction.getTransaction().splitByCategory(category).sum = transaction.getSum();
					// The class type is set only for transactions categorized here, from SIC first
					// and then payee.
					transaction.getTransaction().setClassType(MPClassTypeUtils.fillClassType(transaction, transactionLogic));
                }
            }
            
        }
        
    }
	
	/**
	 * Order of precedence: SIC code, then memo keywords, then payee, with no category restriction
	 * at this level.
	 */
	private MPCategory findCategoryForOfxTransaction(MPOfxTransaction transaction) {
        MPCategory category = findCategoryBySIC(transaction);
        if (category == null) {
            category = findCategoryByKeyWordsForOfxTransaction(transaction, new ArrayList<>());
        }
        
        if(category == null) {
            category = findCategoryByPAYEE(transaction, new ArrayList<>());
        }
        
        return category;
    }
	
	/**
	 * Keyword matches come from the OFX MEMO and may be limited to categories. With several
	 * matches, the method returns null unless the payee lookup finds nothing and MEMO is
	 * non-empty.
	 */
	private MPCategory findCategoryByKeyWordsForOfxTransaction(MPOfxTransaction transaction, List<MPCategory> categories) {
        MPCategory category = null;

        List<MPCategory> array = keyWordCategoriesByCategoryArray(categories, transaction);
        if (array.size() == 0) {
            return null;
        } else if(array.size() == 1) {
            category = array.get(0);
        } else if(array.size() > 1) {
            // Several keyword matches are only resolved when the payee gives no answer
            if(findCategoryByPAYEE(transaction, array) == null && !TextUtils.isEmpty(transaction.getOfx().MEMO)) {
                category = array.get(0);
                for (int i = 1; i < array.size(); i++) {
                    // Pairs are resolved by last use only, without comparing counts.
                    category = KeyWordsLastImportCategory(category, array.get(i));
                }
            }
        }
        
        return category;
    }
	
	private List<MPCategory> keyWordCategoriesByCategoryArray(List<MPCategory> categories, MPOfxTransaction transaction) {
        // The income flag comes from the transaction's type, so only keywords whose category is of
        // the same income kind match.
        return categoriesForKeywordsByString(transaction.getOfx().MEMO, categories, transaction.getTransaction().isIncomeType());
    }
	
	/**
	 * Candidates come from past OFX imports for this transaction's payee, limited to categories
	 * when that list is non-empty. Several candidates are reduced only when PAYEE is non-empty;
	 * otherwise the result is null.
	 */
	private MPCategory findCategoryByPAYEE(MPOfxTransaction transaction, List<MPCategory> categories) {
        MPCategory detectedCategory = null;
        List<MPCategory> categoriesArray = importTransactionLogic.getCategoryArrayByOfxTransactionPayee(transaction, categories);
        
        if( categoriesArray.isEmpty() ) {
            detectedCategory = null;
        } else if( categoriesArray.size() == 1 ) {
            detectedCategory = categoriesArray.get(0);
        } else if( categoriesArray.size() > 1 ) {
            if(!TextUtils.isEmpty(transaction.getOfx().PAYEE)) {
                detectedCategory = categoriesArray.get(0);
                for (int i = 1; i < categoriesArray.size(); i++) {
                    MPCategory c = ofxNameLastImportCategory(detectedCategory, categoriesArray.get(i), transaction.getOfx().PAYEE);
                    detectedCategory = c;
                }
            }
        }
        
        return detectedCategory;
    }
	
	/**
	 * A single SIC candidate wins outright. With several, the method tries memo keywords and then
	 * the payee, both restricted to the SIC candidates, and finally falls back to counts and last
	 * use for the SIC code.
	 */
	private MPCategory findCategoryBySIC(MPOfxTransaction transaction) {
        MPCategory category = null;
        List<MPCategory> array = importTransactionLogic.getCategoryArrayByOfxTransactionSIC(transaction);
        
        if(array.isEmpty()) {
            category = null;
        } else if(array.size() == 1) {
            category = array.get(0);
        } else if(array.size() > 1) {
            category = findCategoryByKeyWordsForOfxTransaction(transaction, array);
            if(category == null) {
                category = findCategoryByPAYEE(transaction, array);
            }
            if(category == null && !TextUtils.isEmpty(transaction.getOfx().SIC)) {
                category = array.get(0);
                for (int i = 1; i < array.size(); i++) {
                    MPCategory c = array.get(i);
                    category = SICLastImportCategory(category, c, transaction.getOfx().SIC);
                }
            }
            
        }
        
        return category;
    }
	
	/**
	 * Prefers the category with more imported OFX transactions: counts 7 and 2 give category1. On
	 * equal counts, it returns the category last used with this name, or null when the name is
	 * empty.
	 */
	private MPCategory ofxNameLastImportCategory(MPCategory category1, MPCategory category2, String ofxName) {
        
		int category1Count = importTransactionLogic.ofxTransactionsArrayCountByCategory(category1.getPrimaryKey());
		int category2Count = importTransactionLogic.ofxTransactionsArrayCountByCategory(category2.getPrimaryKey());
        
        if(category1Count > category2Count) {
            return category1;
        } else if(category1Count < category2Count) {
            return category2;
        } else {
            if(TextUtils.isEmpty(ofxName)) {
                return null;
            } else {
                return importTransactionLogic.getLastCategoryByOfxTransactions(category1.getPrimaryKey(), category2.getPrimaryKey(), ofxName);
            }
        }
        
    }
	
	private MPCategory SICLastImportCategory(MPCategory category1, MPCategory category2, String sic) {
        
        // An empty SIC returns null before any count is queried.
        if(TextUtils.isEmpty(sic)) {
            return null;
        }
        
		int category1Count = importTransactionLogic.ofxTransactionsArrayCountByCategory(category1.getPrimaryKey());
		int category2Count = importTransactionLogic.ofxTransactionsArrayCountByCategory(category2.getPrimaryKey());
        
        if(category1Count > category2Count) {
            return category1;
        } else if(category1Count < category2Count) {
            return category2;
        } else {
            return importTransactionLogic.getLastCategoryByOfxTransactions(category1.getPrimaryKey(), category2.getPrimaryKey(), sic);
        }
        
    }
	
	/**
	 * Uses only the last-used comparison between the two categories, with no count check and no
	 * name or SIC filter.
	 */
	private MPCategory KeyWordsLastImportCategory(MPCategory category1, MPCategory category2) {
        return importTransactionLogic.getLastCategoryByOfxTransactions(category1.getPrimaryKey(), category2.getPrimaryKey());
    }
	
	
    /*************************************** COMMON ********************************/
    
	private List<MPCategory> categoriesForKeywordsByString(String description, List<MPCategory> categories, boolean isIncome) {
        
        if (TextUtils.isEmpty(description)) {
            List<MPCategory> array = new ArrayList<MPCategory>();
        }
        
        // The description is cleaned and split into words by MPParseUtils, and each word is then
        // looked up as a stored keyword.
        String destinationString = MPParseUtils.clear(description);
        List<String> parsedStringArray = MPParseUtils.parse(destinationString);
        
        List<MPCategory> categoriesArray = new ArrayList<>();
        
        for (String s : parsedStringArray) {
            
            // A new MPContext is built on the current database for every word.
            MPKeyWord keyword = keyWordLogic.getObject(new MPContext(dataManager.getDatabase()), s);
            if(keyword != null && keyword.getCategory() != null) {
                
                // An empty filter accepts every keyword category; otherwise the keyword's category
                // must match one in the list by primary key.
                boolean contains = categories.isEmpty();
                
                for( MPCategory category : categories) {
                    if(category.getPrimaryKey().equals(keyword.getCategory().getPrimaryKey())) {
                        contains = true;
                    }
                }
                
                // No duplicates are removed, so if two words map to the same category it appears
                // twice. The caller then sees more than one match and takes the multi-match path.
                if(contains && isIncome == keyword.getCategory().isIncome()) {
                    categoriesArray.add(keyword.getCategory());
                }
            }
        }
        return categoriesArray;
    }
    
}
