/*
 * Wraps an MPTransaction read from a CSV import and maps CSV column kinds to localized labels and
 * back. The constructor marks the wrapped transaction as a CSV import and obtains an MPCsv from
 * the injected factory. parameterName() turns a CsvParameterType into a label. getTypeForName()
 * inverts that mapping by scanning the enum in declaration order, and paramNames() lists the
 * labels in that same order without UNKNOWN. The isIncome flag and the csv field are plain state
 * that callers set and read.
 */
package com.jaltenia.moneyproandroid.transactionsImport.csv;

import android.content.Context;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParsedTransaction;

import java.util.ArrayList;

public class MPCsvTransaction extends MPParsedTransaction {

    /**
     * Column kinds a CSV field can be assigned to; the declaration order sets the order of
     * paramNames() and decides which constant wins in getTypeForName() when two labels are equal.
     */
    public enum CsvParameterType{
        UNKNOWN,
        CATEGORY,
        SUM,
        DATE,
        CASH_FLOW,
        SECOND_CASH_FLOW,
        DESCRIPTION,
        PAYEE,
        CURRENCY,
        CONFIRMATION,
        CLASS,
        TIME,
        SECOND_SUM,
        TRANSACTION_TYPE,
        EXPENSE_SUM,
        INCOME_SUM,
    }

    protected MPCsv csv;
    private boolean isIncome;

    /**
     * Assigns the transaction before the two setter calls, because those calls reach it through
     * getTransaction(); the MPCsv comes from csvFactory.create() once per wrapper.
     */
    MPCsvTransaction(MPTransaction tr, MPCsv.Factory csvFactory) {
        super();
        transaction = tr;
        // mark the transaction as coming from a CSV import
        getTransaction().setTransactionClassType(MPTransactionBase.TransactionClassTypeImported);
        getTransaction().setImportType(MPTransactionBase.TransactionImportTypeCsv);
        csv = csvFactory.create();
    }

    @Override
    public void setTransaction(MPTransaction transaction) {
        this.transaction = transaction;
    }

    /**
     * UNKNOWN has no case, so it falls through to the empty string at the end; EXPENSE_SUM and
     * INCOME_SUM combine two resources, so a sum title S and type name T give "S (T)".
     */
    public static String parameterName(CsvParameterType type, Context context) {
        switch (type){
            case DESCRIPTION:
                return context.getString(R.string.DescriptionCellTitle);
            case CATEGORY:
                return context.getString(R.string.CategoryTypeName);
            case PAYEE:
                return context.getString(R.string.PayeeTitle);
            case DATE:
                return context.getString(R.string.DateItem);
            case SUM:
                return context.getString(R.string.SumCellTitle);
            case CONFIRMATION:
                return context.getString(R.string.CheckNumberCellTitle);
            case CURRENCY:
                return context.getString(R.string.CurrencyTitle);
            case CASH_FLOW:
                return context.getString(R.string.CashFlowCellName);
            case SECOND_CASH_FLOW:
                return context.getString(R.string.SecondCachFlowCellName);
            case CLASS:
                return context.getString(R.string.ClassTypeName);
            case TIME:
                return context.getString(R.string.CsvParameterTime);
            case SECOND_SUM:
                return context.getString(R.string.SecondSumCellTitle);
            case TRANSACTION_TYPE:
                return context.getString(R.string.TransactionTypeName);
            case EXPENSE_SUM:
                return context.getString(R.string.SumCellTitle) + " (" + context.getString(R.string.TransactionType_0) + ")";
            case INCOME_SUM:
                return context.getString(R.string.SumCellTitle) + " (" + context.getString(R.string.TransactionType_1) + ")";
        }
        return "";
    }

    /**
     * Linear scan that returns the first constant whose label equals name; UNKNOWN is first in
     * declaration order, and any name matching no label also yields UNKNOWN.
     */
    public static CsvParameterType getTypeForName(String name, Context context) {
        CsvParameterType[] types = CsvParameterType.values();
        for (CsvParameterType type: types) {
            if (parameterName(type, context).equals(name))
                return type;
        }
        return CsvParameterType.UNKNOWN;
    }

    public boolean isIncome() {
        return isIncome;
    }

    public void setIncome(boolean income) {
        isIncome = income;
    }

    public MPCsv getCsv() {
        return csv;
    }

    public void setCsv(MPCsv csv) {
        this.csv = csv;
    }

    /**
     * Returns fifteen labels, one for each of the sixteen constants except UNKNOWN, in enum order.
     * remove(Object) drops only the first equal entry, which is UNKNOWN's own because it is added
     * first.
     */
    public static ArrayList<String> paramNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        CsvParameterType[] types = CsvParameterType.values();
        for (CsvParameterType type: types) {
            names.add(parameterName(type, context));
        }
        names.remove(MPCsvTransaction.parameterName(CsvParameterType.UNKNOWN, context));
        return names;
    }
}
