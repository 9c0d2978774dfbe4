package com.jaltenia.moneyproandroid.datamanager.plist;

/**
 * Package-private checked exception that carries only a message and no cause.
 */
class PPropertyListFormatException extends Exception {

    /**
     * Constructs an <code>Exception</code> with the specified detail message.
     *
     * @param message the detail message.
     */
    PPropertyListFormatException(String message) {
        super(message);
    }
}
