/*
 * Offers the same calls as MPMainQueue, but sets database and context in the constructor, and
 * complete, waitExecution and run do nothing, so no thread is held or waited for.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPMainQueueStub extends MPMainQueue {
    MPMainQueueStub(MPDataManager dataManager, ILogger logger, IExecutor executor) {
        super(logger, executor, dataManager);

        this.database = dataManager.getDatabase();
        this.context = new MPContext(this.database, executor);
    }

    @Override
    public void complete() {

    }

    @Override
    public void waitExecution() {

    }

    @Override
    public void run() {

    }
}
