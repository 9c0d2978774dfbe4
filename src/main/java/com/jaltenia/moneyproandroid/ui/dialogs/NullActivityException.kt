/*
 * Exception type whose message is always the fixed text "Null aws.activity", with no cause.
 */
package com.jaltenia.moneyproandroid.ui.dialogs

class NullActivityException : Exception("Null aws.activity")
