package com.jaltenia.moneyproandroid.utils

/**
 * Recorded when a query's '?' count differs from the number of arguments passed with it.
 */
class IncorrectSQLQueryException(val expectedCount: Int, val actualCount: Int) :
    Exception("Incorrect SQL query: expected $expectedCount parameters, found $actualCount")
