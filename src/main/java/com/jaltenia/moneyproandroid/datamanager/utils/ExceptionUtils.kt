/*
 * Helpers that search a throwable's chain of causes for a given exception type or a socket
 * timeout.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import java.net.SocketTimeoutException

fun Throwable.causeChain(): Sequence<Throwable> {
    // Starts with the receiver itself, then stops at the first null cause or after eight entries,
    // so a cyclic chain still ends.
    return generateSequence(this) { it.cause }.take(8)
}

inline fun <reified T : Throwable> Throwable.isCausedBy(): Boolean {
    return causeChain().any { it is T }
}

fun Throwable.isCausedByTimeout(): Boolean {
    return causeChain().any { it is SocketTimeoutException }
}
