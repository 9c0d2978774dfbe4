/*
 * Base for managers that holds a logger, builds a log tag from the class name and creates an
 * instance of the events class T by reflection. The two-argument constructor also copies the
 * default execution context from another manager; the one-argument constructor leaves it null.
 */
package com.jaltenia.moneyproandroid.datamanager.n;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public abstract class MPManager<T> implements IMPManager {
    private MPExecutionContext pDefaultContext;

    public T internalEvents;
    public static class DefaultEmptyEvents {
        DefaultEmptyEvents() {}
    }

    @Override
    public MPExecutionContext getDefaultContext() {
        return pDefaultContext;
    }

    protected final ILogger logger;

    public abstract Class<T> getClassOfT();

    public MPManager(ILogger pLogger) {
        logger = pLogger;

        // prepareT calls getClassOfT while this constructor runs, before subclass fields are set,
        // so overrides must not depend on those fields.
        prepareT();
    }

    public MPManager(ILogger pLogger, IMPManager pManager) {
        logger = pLogger;

        prepareT();

        pDefaultContext = pManager.getDefaultContext();
    }

    protected MPExecutionContext getMainContext() {
        return pDefaultContext;
    }

    protected String tag() {
        String[] className = this.getClass().getSimpleName().split("\\.");
        // With the default empty prefix, the tag is just the simple class name.
        return tagPrefix() + className[className.length - 1];
    }

    public void log(String message) {
        logger.d(tag(), message);
    }

    protected void exception(Exception exception) {
        logger.exception(tag(), exception);
    }

    protected String tagPrefix() {
        return "";
    }

    private void prepareT() {
        try {
            // T needs an accessible no-argument constructor; on any failure the exception is
            // logged and internalEvents stays null.
            internalEvents = getClassOfT().newInstance();
        } catch (Exception e) {
            logger.exception(tag(), e);
            internalEvents = null;
        }
    }
}
