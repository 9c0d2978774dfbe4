/*
 * Checked exception carrying a message and, optionally, the underlying cause that triggered it.
 */
package com.jaltenia.moneyproandroid.datamanager.base;

public class MPInternalException extends Exception {

    public MPInternalException(String message) {
        super(message);
    }

    public MPInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
