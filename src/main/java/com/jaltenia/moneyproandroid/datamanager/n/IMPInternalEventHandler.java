package com.jaltenia.moneyproandroid.datamanager.n;

/**
 * processEvent returning false stops MPInternalEvent from calling later handlers.
 */
public interface IMPInternalEventHandler {
    boolean processEvent(Object event);
}
