/*
 * Publishes named UI events to registered listeners on the main thread, and forwards account load
 * failures to the data manager. Each event id maps to an Event that holds listeners keyed by
 * observer plus the last published object. connect registers a listener and replays that stored
 * object, while eventMain stores a new object and then delivers it. Deliveries go through the
 * default execution context copied from the manager passed to the constructor.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import android.os.Handler;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnableWithParam;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

@MPLogIdentifier(LogIdentifier = "UIManager")
public abstract class MPUIManagerBase extends MPManager<MPManager.DefaultEmptyEvents> {

    private final MPDataManager dataManager;

    public MPUIManagerBase(ILogger pLogger, IMPManager manager, IEventProvider eventProvider, MPDataManager dataManager) {
        super(pLogger, manager);

        // Subscribes to the accounts channel and handles only LoadFailedEvent; the continuation
        // reports the main dispatcher as its context and does nothing when collection ends.
        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel.INSTANCE)
                .collect(new FlowCollector<MPEventBus.Event>() {
                    @Override
                    public Object emit(MPEventBus.Event event, Continuation<? super Unit> continuation) {
                        if (event instanceof MPAccountManager.Event.LoadFailedEvent) {
                            final MPLoadContext loadContext = ((MPAccountManager.Event.LoadFailedEvent) event).getLoadContext();
                            // Waits 300 ms before raising LoadAccountFailed with the failed
                            // account's name through the data manager.
                            mHandler.postDelayed(() -> {
                                MPUIManagerBase.this.dataManager.event(new MPDataManagerEvent(Events.LoadAccountFailed,
                                        loadContext.account.name));
                            }, 300);
                        }

                        return Unit.INSTANCE;
                    }
                }, new Continuation<Unit>() {
                    @Override
                    public CoroutineContext getContext() {
                        return Dispatchers.getMain();
                    }

                    @Override
                    public void resumeWith(Object o) {

                    }
                });
        this.dataManager = dataManager;
        // Registering SyncStateChanged up front lets eventMain deliver it before any observer
        // connects; other ids exist only after a connect.
        mObserversMap.put(Events.SyncStateChanged, new MPUIManagerBase.Event(Events.SyncStateChanged, pLogger));
    }

    @Override
    public Class<DefaultEmptyEvents> getClassOfT() {
        return DefaultEmptyEvents.class;
    }

    public static class Events {
        public static String SyncStateChanged = "MPUIManager.SyncStateChanged";
        public static String LoadAccountFailed = "MPUIManager.LoadAccountFailed";
        public static String LoadTransactionFailed = "MPUIManager.LoadTransactionFailed";
    }

    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that constructs
     * the manager.
     */
    private final Handler mHandler = new Handler();

    /**
     * Keyed by event id; entries are added by the constructor and by connect, and they are never
     * removed.
     */
    private final Map<String, Event> mObserversMap = new HashMap<>();

    /**
     * One event id's listeners, keyed by observer object, plus the last object published for
     * replay.
     */
    private static class Event {
        private final String eventId;
        private final HashMap<Object, MPUIManagerBase.Listener> map = new HashMap<>();
        /**
         * Last object set through eventMain; it is null until then, so a replay before any publish
         * delivers null.
         */
        private Object defaultObject = null;

        private final ILogger logger;

        Event(String eventId, ILogger logger) {
            this.eventId = eventId;
            this.logger = logger;
        }

        /**
         * A second observer of the same class name (compared case-insensitively) only triggers a
         * log line and is still stored; reusing the same observer object replaces its earlier
         * listener.
         */
        void addListener(Object object, MPUIManagerBase.Listener listener) {
            String currentClassname = object.getClass().getName();
            for (Object key : map.keySet()) {
                String existingClassname = key.getClass().getName();
                if (existingClassname.equalsIgnoreCase(currentClassname)) {
                    logger.d("UIManager", "Potential leak detected on " + currentClassname + " / " + key);
                }
            }

            map.put(object, listener);
        }

        void pushEvent(Object param) {
            pushEvent(param, false);
        }

        /**
         * Replays the stored object with fromPush set to true to every listener of this id, not
         * only the one just added.
         */
        void pushEvent() {
            synchronized (this) {
                pushEvent(defaultObject, true);
            }
        }

        void setObject(Object param) {
            synchronized (this) {
                defaultObject = param;
            }
        }

        /**
         * The defaultEvent flag reaches listeners as fromPush: true for replays and false for
         * fresh publishes.
         */
        private void pushEvent(Object param, boolean defaultEvent) {
            for (Listener listener : map.values()) {
                listener.onEvent(eventId, param, defaultEvent);
            }
        }
    }

    /**
     * Gets or creates the Event for the id and adds the listener, then goes through the default
     * context to the main thread to replay the stored object.
     */
    public void connect(String pEventId, Object pObserver, MPUIManagerBase.Listener listener) {
        logger.d("UIManager", "Connecting " + pEventId + " by " + pObserver);

        MPUIManagerBase.Event event = null;
        if (mObserversMap.containsKey(pEventId)) {
            event = mObserversMap.get(pEventId);
        } else {
            event = new MPUIManagerBase.Event(pEventId, logger);
            mObserversMap.put(pEventId, event);
        }

        if (event == null) {
            return;
        }

        event.addListener(pObserver, listener);

        final MPUIManagerBase.Event finalEvent = event;
        getDefaultContext().execute(new MPRunnableWithParam<MPUIManagerBase.Event>(finalEvent) {
            @Override
            public void run() {
                MPUIManagerBase.this.getDefaultContext().onMain(new MPRunnableWithParam<MPUIManagerBase.Event>(param) {
                    @Override
                    public void run() {
                        param.pushEvent();
                    }
                });
            }
        });
    }

    /**
     * Removes the observer from every event id; ids it never joined are unaffected.
     */
    public void disconnect(Object pObserver) {
        for (MPUIManagerBase.Event event : mObserversMap.values()) {
            event.map.remove(pObserver);
        }
    }

    private void event(String pEventId, Object pObject) {
        MPUIManagerBase.Event event = mObserversMap.get(pEventId);
        if (event == null) {
            return;
        }

        final MPUIManagerBase.Event finalEvent = event;
        getDefaultContext().execute(new MPRunnableWithParam<MPUIManagerBase.Event>(finalEvent) {
            @Override
            public void run() {
                MPUIManagerBase.this.eventMain(finalEvent, pObject);
            }
        });
    }

    /**
     * Unknown ids are ignored, so publishing an id nobody has connected to, other than
     * SyncStateChanged, does nothing.
     */
    protected void eventMain(String pEventId, Object pObject) {
        MPUIManagerBase.Event event = mObserversMap.get(pEventId);
        if (event == null) {
            return;
        }

        eventMain(event, pObject);
    }

    /**
     * The object is stored before the main-thread post, so a connect that arrives in between also
     * replays the new value.
     */
    private void eventMain(MPUIManagerBase.Event event, Object pObject) {
        event.setObject(pObject);

        getDefaultContext().onMain(new MPRunnableWithParam<MPUIManagerBase.Event>(event) {
            @Override
            public void run() {
                param.pushEvent(pObject);
            }
        });
    }

    /**
     * Receives the event id, its object, and whether the call is a replay (true) or a fresh
     * publish (false).
     */
    public interface Listener {
        void onEvent(String event, Object object, boolean fromPush);
    }
}
