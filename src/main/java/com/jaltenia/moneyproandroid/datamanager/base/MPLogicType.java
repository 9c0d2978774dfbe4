/*
 * Enumeration of logic kinds, from LogicUndefined through LogicGoals.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public enum MPLogicType {
    /**
     * Declared first, so it has ordinal zero; inserting or reordering entries shifts later
     * ordinals.
     */
    LogicUndefined,
    LogicTransaction,
    LogicTransactionType,
    LogicBalance,
    LogicCurrency,
    LogicPayee,
    LogicCategory,
    LogicClass,
    LogicPeriodicity,
    LogicPlanItem,
    LogicSync,
    LogicIconManager,
    LogicNotification,
    LogicOnlineBankingCategory,
    LogicKeyWord,
    LogicCsv,
    LogicOfx,
    LogicImportLog,
    LogicOfxBalance,
    LogicBanking,
    LogicOnlineBankingTransaction,
    MPOnlineCategoryMatch,
    LogicGoals
}
