/*
 * Callback pair: onRun gets the operation and parameter; onError reports failure.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

public interface MPOperationProcessor<T> {
    void onRun(MPExecutionManager.ISafeOperation operation, T param);

    void onError();
}
