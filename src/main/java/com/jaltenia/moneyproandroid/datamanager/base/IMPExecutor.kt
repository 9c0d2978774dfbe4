package com.jaltenia.moneyproandroid.datamanager.base

interface IMPExecutor : IExecutor {
    override fun executeEventAfterSync(event: MPDataManagerEvent)
    fun executeInternalEvent(event: MPDataManagerEvent?)
    /**
     * notify defaults to true and result to null (IExecutor), so callers may pass only the runnable.
     */
    override fun execute(runnable: MPDatabaseRunnable,
                       notify: Boolean,
                       result: MPRunnableBase?)

    override fun execute(runnableList: List<MPDatabaseRunnable>, notify: Boolean)

    fun executeOnMainQueueSafe(): MPMainQueue
    fun executeOnMainQueue(): MPMainQueue
    override fun executeSafeSync(runnable: MPDatabaseRunnable, result: MPRunnableBase?)
    override fun executeUsingWaitGroup(runnable: MPDatabaseRunnable)
    override fun executeOnMainLoop(runnable: Runnable)
}
