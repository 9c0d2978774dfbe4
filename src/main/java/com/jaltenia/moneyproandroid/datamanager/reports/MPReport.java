/*
 * Declares MPReport, a public class with no fields or methods.
 */
package com.jaltenia.moneyproandroid.datamanager.reports;

public class MPReport {
}
