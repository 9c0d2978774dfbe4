/*
 * An exception whose message reports a duplicate for the given class name.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

class DuplicateInLazyListException(className: String) : Exception("Duplicate detected for $className")
