/*
 * Singleton that runs data work on two single-thread executors, Main and Fetcher, and fans events
 * out to observers. Each item is wrapped in a SafeOperation that calls the MPOperationProcessor,
 * counts successful runs, and on exception calls onError and logs up to 12 frames of the stack
 * captured at submission. Events go first synchronously to eventLogicObservable, then are posted
 * to the Android main looper for eventObservable. A wait group can park operations, which
 * endWaitGroup later runs on its own calling thread.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import android.content.Context;
import android.os.Handler;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableWithParam;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@MPLogIdentifier(LogIdentifier = "ExecutionManager")
public class MPExecutionManager extends MPManager<MPManager.DefaultEmptyEvents> {

    public static class Threads {
        public static String Main = "MoneyPro.Database.Thread";
        public static String Fetcher = "MoneyPro.Net.Thread";
        public static String Worker = "MoneyPro.Worker.Thread";
        public static String Notifications = "MoneyPro.Notifications.Thread";
    }

    private final Context applicationContext;

    public static class ExecObservable extends Observable {
        /**
         * Holds the last event broadcast, which getEvent exposes.
         */
        private MPDataManagerEvent event = null;

        public MPDataManagerEvent getEvent() {
            return event;
        }

        public void broadcastEvent(MPDataManagerEvent event) {
            this.event = event;

            // java.util.Observable notifies nobody unless the changed flag is set, and
            // notifyObservers clears it again.
            setChanged();
            notifyObservers(event);
        }

        /**
         * Hands the event to one observer directly, bypassing the changed flag and the other
         * observers.
         */
        public void event(MPDataManagerEvent e, Observer o) {
            this.event = e;
            o.update(this, e);
        }
    }

    public ExecObservable eventObservable = new ExecObservable();
    public ExecObservable eventLogicObservable = new ExecObservable();

    private final ExecutorService pMain;
    private final ExecutorService pFetcher;
    private final MPExecutionContext pExecutionContext;

    /**
     * pWait and pWaitGroup are read and swapped only under pWaitLock, because the main thread and
     * endWaitGroup's caller both touch them.
     */
    private boolean pWait = false;
    private List<Runnable> pWaitGroup = new ArrayList<>();
    private final Object pWaitLock = new Object();

    public interface ISafeOperation {
        void broadcastEvent(MPDataManagerEvent event);
        void executeOnMainLoop(Runnable runnable);
    }

    private abstract static class SafeOperation<T> implements ISafeOperation, Runnable {
        /**
         * Captured in the constructor, so it shows the submitting thread's stack rather than the
         * executor's.
         */
        private final StackTraceElement[] stackTraceElements;
        private final ILogger logger;
        private final MPExecutionManager owner;
        T param;
        MPOperationProcessor<T> operation;
        /**
         * Counts runSafe calls that returned without throwing, parking included; the wait-group
         * paths use it to tell a first run from a replay.
         */
        int executionCount;

        SafeOperation(ILogger logger, MPExecutionManager owner, MPOperationProcessor<T> operation, T param) {
            executionCount = 0;
            this.logger = logger;
            this.owner = owner;
            this.param = param;
            this.operation = operation;
            stackTraceElements = Thread.currentThread().getStackTrace();
        }

        @Override
        public void broadcastEvent(MPDataManagerEvent event) {
            owner.broadcastEvent(event);
        }

        @Override
        public void executeOnMainLoop(Runnable runnable) {
            owner.executeOnMainLoop(runnable);
        }

        abstract void runSafe(String id);

        @Override
        public void run() {
            try {

                runSafe("");

                // Parking also counts here, so an item parked once has executionCount 1 when
                // endWaitGroup replays it.
                ++executionCount;
            } catch (Exception e) {

                tryOnError(e);

                logger.exception(Thread.currentThread().getName(), e);
                logger.d(Thread.currentThread().getName(), "Caller stack trace:");
                // At most 12 frames are logged; a shorter trace is logged whole.
                int counted = Math.min(stackTraceElements.length, 12);
                for (int i = 0; i < counted; i++) {
                    logger.d("TRACE", "    -> " + stackTraceElements[i].toString());
                }
            }
        }

        private void tryOnError(Exception e) {
            try {

                if (operation != null) {
                    operation.onError();
                }

            } catch (Exception exceptionSecondary) {
                // A failing onError is only printed, so the primary exception is still logged
                // below.
                exceptionSecondary.printStackTrace();
            }
        }
    }

    private class ExecutionThreadFactory implements ThreadFactory {
        private String pPrefix;

        ExecutionThreadFactory(String prefix) {
            pPrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Every thread gets the bare prefix as its name, with no counter.
            return new Thread(r, pPrefix);
        }
    }

    @Inject
    public MPExecutionManager(Context context, ILogger logger) {
        super(logger);

        log("{init}");

        applicationContext = context;

        pMain = newExecutionService(Threads.Main);
        pFetcher = newExecutionService(Threads.Fetcher);

        pExecutionContext = new MPExecutionContext(this);
    }

    public Context getContext() {
        return applicationContext;
    }

    @Override
    public MPExecutionContext getDefaultContext() {
        return pExecutionContext;
    }

    public <T> void execute(final T item, final MPOperationProcessor<T> operation, boolean wait) {
        if (wait) {
            pMain.submit(new SafeOperation<T>(logger, this, operation, item) {
                @Override
                public void runSafe(String id) {
                    // The check happens under the lock, but onRun runs outside it, so long
                    // operations do not block beginWaitGroup or endWaitGroup.
                    synchronized (pWaitLock) {
                        if (pWait) {
                            // Parked rather than run; endWaitGroup clears pWait before replaying,
                            // so the replay reaches onRun.
                            pWaitGroup.add(this);
                            return;
                        }
                    }
                    operation.onRun(this, param);
                }
            });
        } else {
            pMain.submit(new SafeOperation<T>(logger, this, operation, item) {
                @Override
                public void runSafe(String id) {
                    operation.onRun(this, param);
                }
            });
        }
    }

    public <T> void executeUsingWaitGroup(final T item, final MPOperationProcessor<T> operation) {
        pMain.submit(new SafeOperation<T>(logger, this, operation, item) {
            @Override
            public void runSafe(String id) {

                // The first run parks unconditionally, whether or not a wait group is open, and
                // only a later replay by endWaitGroup (executionCount 1) calls onRun; until
                // endWaitGroup is called the item never runs.
                if (executionCount == 0) {
                    log("Using wait group for " + operation);
                    synchronized (pWaitLock) {
                        pWaitGroup.add(this);
                    }
                    return;
                }

                operation.onRun(this, param);
            }
        });
    }

    public <T> void execute(final T item, final MPOperationProcessor<T> operation) {
        execute(item, operation, false);
    }

    /**
     * Submitted raw, so there is no SafeOperation logging and no ISafeOperation for broadcasting;
     * an exception stays in the returned Future, which is discarded.
     */
    public void submit(Runnable runnable) {
        pMain.submit(runnable);
    }

    public <T> void fetch(final T item, final MPOperationProcessor<T> operation) {
        pFetcher.submit(new SafeOperation<T>(logger, this, operation, item) {
            @Override
            public void runSafe(String id) {
                operation.onRun(this, param);
            }
        });
    }

    private void broadcastEvent(MPDataManagerEvent event) {
        try {
            // Logic observers run synchronously on the calling executor thread; a throw there is
            // caught so the main-loop broadcast still happens.
            eventLogicObservable.broadcastEvent(event);
        } catch (Exception e) {
            exception(e);
            e.printStackTrace();
        }

        // UI-side observers get the event later, on the main thread.
        executeOnMainLoop(new MPRunnableWithParam<MPDataManagerEvent>(event) {
            @Override
            public void run() {
                MPExecutionManager.this.log("Execute event " + param.name);
                eventObservable.broadcastEvent(param);
            }
        });
    }

    /**
     * Returns false if a group is already open, so groups do not nest; only the caller that got
     * true should call endWaitGroup.
     */
    public boolean beginWaitGroup() {
        synchronized (pWaitLock) {
            if (pWait) {
                return false;
            }

            pWait = true;
        }

        return true;
    }

    public void endWaitGroup() {
        List<Runnable> originalWaitGroup;
        synchronized (pWaitLock) {
            // The list is swapped under the lock and replayed outside it, so replayed items that
            // park again land in the fresh list and cannot block on pWaitLock.
            pWait = false;
            originalWaitGroup = pWaitGroup;
            pWaitGroup = new ArrayList<>();
        }
        for (Runnable doOnEnd : originalWaitGroup) {
            // Parked items run here on the caller's thread, not on the Main executor.
            doOnEnd.run();
        }
    }

    public void executeOnMainLoop(final Runnable runnable) {
        // A new Handler is made for each post; all of them target the application's main looper.
        Handler handler = new Handler(applicationContext.getMainLooper());
        handler.post(runnable);
    }

    @Override
    public Class<MPManager.DefaultEmptyEvents> getClassOfT() {
        return MPManager.DefaultEmptyEvents.class;
    }

    /**
     * Single-thread executors run submitted items one at a time, in submission order.
     */
    private ExecutorService newExecutionService(String prefix) {
        return Executors.newSingleThreadExecutor(new ExecutionThreadFactory(prefix));
    }
}
