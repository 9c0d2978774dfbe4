/*
 * Thin front over MPExecutionManager. All work goes through one shared static ExecOperation, which
 * runs the runnable and, for EventRunnable items, broadcasts the carried event afterwards. The
 * event methods wrap an event in an EventRunnable whose run does nothing, so queuing one only
 * broadcasts on the main executor, in order with other work. MPExecutionManager creates the
 * instance through the package-private constructor.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;

public class MPExecutionContext {
    private final MPExecutionManager pExecutionManager;

    private static final ExecOperation sExecOperation = new ExecOperation();

    private static class ExecOperation implements MPOperationProcessor<Runnable> {
        @Override
        public void onRun(MPExecutionManager.ISafeOperation operation, Runnable item) {
            item.run();

            // The broadcast comes after run, so for event items the event goes out once every
            // earlier queued operation has finished.
            if (item instanceof EventRunnable) {
                operation.broadcastEvent(((EventRunnable) item).event);
            }
        }

        @Override
        public void onError() {

        }
    }

    private static class EventRunnable implements Runnable {
        MPDataManagerEvent event;

        EventRunnable(MPDataManagerEvent event) {
            this.event = event;
        }

        @Override
        public void run() {

        }
    }

    /**
     * With wait true, the runnable is parked while MPExecutionManager has a wait group open.
     */
    public void execute(Runnable runnable, boolean wait) {
        pExecutionManager.execute(runnable, sExecOperation, wait);
    }

    public void execute(Runnable runnable) {
        execute(runnable, false);
    }

    /**
     * Runs on the fetcher executor, not the main one, so it is not ordered with execute calls.
     */
    public void fetch(Runnable runnable) {
        pExecutionManager.fetch(runnable, sExecOperation);
    }

    public void event(MPDataManagerEvent event) {
        execute(new EventRunnable(event), false);
    }

    public void event(String name) {
        event(name, null);
    }

    public void event(String name, Object info) {
        // The event is never queued with wait, so an open wait group does not hold it back.
        execute(new EventRunnable(new MPDataManagerEvent(name, info)), false);
    }

    public void onMain(Runnable runnable) {
        pExecutionManager.executeOnMainLoop(runnable);
    }

    MPExecutionContext(MPExecutionManager executionManager) {
        pExecutionManager = executionManager;
    }
}
