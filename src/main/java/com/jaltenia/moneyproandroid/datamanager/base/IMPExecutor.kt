package com.jaltenia.moneyproandroid.datamanager.base

interface IMPExecutor {
    fun executeEventAfterSync(event: MPDataManagerEvent?)
    fun executeInternalEvent(event: MPDataManagerEvent?)
    /**
     * notify defaults to true and result to null, so callers may pass only the runnable.
     */
    fun execute(runnable: MPDatabaseRunnable?,
                       notify: Boolean = true,
                       result: MPRunnableBase? = null)

    fun execute(runnableList: List<MPDatabaseRunnable?>?, notify: Boolean = true)

    fun executeOnMainQueueSafe(): MPMainQueue
    fun executeOnMainQueue(): MPMainQueue
    fun executeSafeSync(runnable: MPDatabaseRunnable?, result: MPRunnableBase? = null)
    fun executeUsingWaitGroup(runnable: MPDatabaseRunnable?)
    fun executeOnMainLoop(runnable: Runnable?)
}
