package com.jaltenia.moneyproandroid.datamanager.base

import com.jaltenia.moneyproandroid.logic.logs.ILogger

/**
 * Mock logger.
 * Prints messages to stdout/stderr:
 * - Debug messages are printed to stdout
 * - Exceptions are printed to stderr
 */
val mockLogger: ILogger = object : ILogger {
    override fun d(tag: String, message: String) {
        // print adds no line break, so consecutive messages run together on one line.
        print("$tag: $message")
    }

    // The id is never written, and a null throwable prints nothing.
    override fun exception(id: String, e: Throwable?) {
        e?.printStackTrace()
    }
}
