package com.jaltenia.moneyproandroid.datamanager.n;

/**
 * MPExecutionManager answers with its own shared MPExecutionContext.
 */
public interface IMPManager {
    MPExecutionContext getDefaultContext();
}
