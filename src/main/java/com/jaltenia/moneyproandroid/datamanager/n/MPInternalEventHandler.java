/*
 * Typed adapter for IMPInternalEventHandler. Any exception, including a type mismatch from the
 * unchecked cast, is printed and yields false, which stops MPInternalEvent's dispatch.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

public abstract class MPInternalEventHandler<T> implements IMPInternalEventHandler {
    protected abstract boolean processEventWithObject(T event);

    @Override
    public boolean processEvent(Object event) {
        try {
            return processEventWithObject((T) event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
