/*
 * Runnable that lends the database to other threads while the thread running it is held. run()
 * takes the database from the data manager, wraps it in an MPContext, sets executed and wakes
 * waitExecution() callers, then parks until complete() clears suspended. A caller calls
 * waitExecution(), uses context or database, then calls complete() to release the running thread.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

import android.database.sqlite.SQLiteDatabase;

import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPMainQueue implements Runnable {

    public MPContext context = null;
    public SQLiteDatabase database;
    private final ILogger logger;
    private final IExecutor executor;

    private final Object processMutex = new Object();
    /**
     * Starts true; if complete() runs before run() reaches its wait, the loop is skipped and run()
     * finishes at once.
     */
    private volatile boolean suspended = true;

    private final Object executionMutex = new Object();
    private volatile boolean executed = false;

    private MPDataManager dataManager;
    
    MPMainQueue(ILogger logger, IExecutor executor, MPDataManager dataManager) {
        this.logger = logger;
        this.executor = executor;
        this.dataManager = dataManager;
    }

    public void complete() {
        synchronized(processMutex) {
            suspended = false;
            processMutex.notifyAll();
        }
    }

    public void waitExecution() {
        // On the thread with this name the method only logs and returns, so context may still be
        // null there.
        if (Thread.currentThread().getName().equals(MPExecutionManager.Threads.Main)) {
            logger.d("MPMainQueue", " ****** Try to wait DBThread on database thread ****** ");
            return;
        }

        try {
            synchronized(executionMutex) {
                // The loop rechecks the flag, so a wakeup before run() has set executed goes back
                // to waiting.
                while(executed == false) {
                    executionMutex.wait();
                }
            }
        }
        catch (InterruptedException e) {
            logger.exception("MPMainQueue", e);
        }
    }

    @Override
    public void run() {
        logger.d("Database Manager", "stopping background execution queue (execute main thread task)");

        try {
            synchronized (executionMutex) {
                // These are set inside executionMutex before executed turns true, so a waiter
                // woken by notifyAll sees both fields assigned.
                database = dataManager.getDatabase(); //store the database
                context = new MPContext(database, executor);
                executed = true;
                executionMutex.notifyAll();
            }

            synchronized(processMutex)
            {
                while(suspended) {
                    //Thread has been suspended.
                    processMutex.wait();
                }
            }
        }
        catch (InterruptedException e) {
            logger.exception("MPMainQueue", e);
        }

        logger.d("Database Manager", "resuming queue");

        // run() works once per instance, because a second call would find dataManager null.
        dataManager = null;
    }

}
