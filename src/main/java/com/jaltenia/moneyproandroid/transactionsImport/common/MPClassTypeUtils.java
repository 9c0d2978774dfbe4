/*
 * Picks a class type for an OFX transaction by asking MPTransactionLogic for one that matches its
 * SIC code, then for one that matches its payee if the SIC lookup gives null, so the result can
 * still be null.
 */
package com.jaltenia.moneyproandroid.transactionsImport.common;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;

public class MPClassTypeUtils {

    public static MPClassType fillClassType(MPOfxTransaction transaction, MPTransactionLogic transactionLogic) {

        MPClassType classType = findClassTypeBySIC(transaction, transactionLogic);

        if (classType == null) {
            classType = findClassTypeByPayee(transaction, transactionLogic);
        }

        return classType;
    }

    static private MPClassType findClassTypeBySIC(MPOfxTransaction transaction, MPTransactionLogic transactionLogic) {
        return transactionLogic.getClassTypeByOfxTransactionSIC(transaction);
    }

    static private MPClassType findClassTypeByPayee(MPOfxTransaction transaction, MPTransactionLogic transactionLogic) {
        return transactionLogic.getClassTypeByOfxTransactionPayee(transaction);
    }
}
