/*
 * Exception type carrying the fixed message "Null context" and no cause.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

class NullContextException : Exception("Null context")
