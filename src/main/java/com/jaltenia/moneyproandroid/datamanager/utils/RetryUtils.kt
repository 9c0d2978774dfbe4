package com.jaltenia.moneyproandroid.datamanager.utils

import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Repeatedly executes the given [block] up to [maxAttempts] times, retrying only while
 * the operation fails with a timeout-related exception.
 *
 * Cancellation is never reported through the returned [kotlin.Result]; it is rethrown.
 * Cooperative cancellation is checked before and after each attempt
 * via [kotlinx.coroutines.ensureActive].
 *
 * If the operation succeeds, fails with a non-timeout exception, or the last attempt
 * completes, the corresponding [kotlin.Result] is returned immediately.
 */
suspend inline fun <T> retryOnTimeout(
    maxAttempts: Int = 3,
    retryDelay: Duration = 1.seconds,
    block: () -> Result<T>
): Result<T> {
    // maxAttempts must be at least 1 so the loop always runs, and the delay must be finite and
    // non-negative.
    require(maxAttempts > 0)
    require(retryDelay.isFinite() && !retryDelay.isNegative())

    repeat(maxAttempts) { attempt ->
        currentCoroutineContext().ensureActive()

        val result = try {
            block()
        } catch (e: CancellationException) {
            // Listed before the generic catch because CancellationException is also an Exception;
            // rethrowing keeps coroutine cancellation from becoming a failed Result.
            throw e
        } catch (
            @Suppress("TooGenericExceptionCaught")
            e: Exception
        ) {
            Result.failure(e)
        }

        currentCoroutineContext().ensureActive()

        val error = result.exceptionOrNull() ?: return result

        // The block may also return cancellation as a failure instead of throwing it.
        if (error is CancellationException) {
            throw error
        }

        // A failure on the last attempt returns at once, without a trailing delay.
        if (
            !error.isCausedByTimeout() ||
            attempt == maxAttempts - 1
        ) {
            return result
        }

        delay(retryDelay)
    }

    // Not reached, because the final iteration always returns.
    error("No retry attempt executed")
}
