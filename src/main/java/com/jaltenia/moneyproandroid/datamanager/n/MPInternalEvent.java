/*
 * Keeps handlers in subscription order, and subscribe skips ones already present by equals.
 * pushEvent calls them in turn and stops at the first false. A thrown exception is logged and also
 * yields false. With no handlers, the result is true.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;

public class MPInternalEvent {
    private final List<IMPInternalEventHandler> handlers = new ArrayList<>();

    public void subscribe(IMPInternalEventHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public boolean pushEvent(Object event, ILogger logger) {
        try {
            // A handler that subscribes during this loop makes the ArrayList iterator throw, which
            // the catch below turns into false.
            for (IMPInternalEventHandler m : handlers) {
                boolean next = m.processEvent(event);
                if (!next) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            logger.exception("InternalEvent", e);
            return false;
        }
    }
}
