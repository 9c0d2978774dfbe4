/*
 * Exception with a fixed message for a host that cannot be resolved.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

class NoAddressForHostException : Exception("Unable to resolve host!")
