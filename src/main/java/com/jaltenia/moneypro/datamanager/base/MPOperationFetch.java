/*
 * Fetch operation with fluent setters that return this. withNext links a follow-up, waitNext sets
 * its flag, and exit drops any link and sets exit.
 */
package com.jaltenia.moneypro.datamanager.base;

public abstract class MPOperationFetch extends MPOperation
{
    boolean waitNext = false;
    boolean exit = false;

    public MPOperationFetch withNext(MPOperation operation)
    {
        next = operation;
        return this;
    }

    public MPOperationFetch waitNext()
    {
        waitNext = true;
        return this;
    }

    public MPOperationFetch exit()
    {
        next = null;
        exit = true;
        return this;
    }
}
