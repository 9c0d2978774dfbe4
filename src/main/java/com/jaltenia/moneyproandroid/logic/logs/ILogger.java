/*
 * Declares the logging contract: plain debug messages and exceptions, each with a tag.
 */
package com.jaltenia.moneyproandroid.logic.logs;

public interface ILogger {
    void d(String tag, String message);
    void exception(String tag, Throwable ex);
}
