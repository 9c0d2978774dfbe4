/*
 * Defines an exception whose text is readable both as msg and as message.
 */
package com.jaltenia.moneyproandroid.utils

class SendBackupsException(val msg: String) : Exception(msg)
