/*
 * Reads Firebase Cloud Messaging state in two ways. printInfo logs the auto-init flag, the
 * registration token and the installation ID; the last two are logged from Task completion
 * listeners, so they appear after printInfo has returned. pushTokenJava gives blocking callers the
 * token by turning the token Task into a suspending call that returns null instead of failing.
 */
package com.jaltenia.moneyproandroid.push

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class MPFirebaseInfoProvider @Inject constructor(private val logger: ILogger) {
    fun printInfo() {
        logger.d("Firebase", "isAutoInitEnabled: ${FirebaseMessaging.getInstance().isAutoInitEnabled}")

        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                logger.d("Firebase", "Token: ${it.result}")
            } else {
                logger.d("Firebase", "Token is failed")
            }
        }

        FirebaseInstallations.getInstance().id.addOnCompleteListener {
            if (it.isSuccessful) {
                logger.d("Firebase", "Device ID: ${it.result}")
            } else {
                logger.d("Firebase", "Device ID is failed")
            }
        }
    }

    // Blocking wrapper around pushToken() for Java callers
    fun pushTokenJava() : String? {
        // Task listeners added without an executor run on the main thread, so this must be called
        // off the main thread; otherwise runBlocking holds the thread the listener needs and never
        // returns.
        return runBlocking {
            pushToken()
        }
    }

    private suspend fun pushToken(): String? {
        return suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                // A CancellableContinuation throws if resumed twice or after cancellation. The
                // complete listener also fires for a cancelled Task, so this guard and the one in
                // the cancel listener let only the first callback resume.
                if (!continuation.isActive) return@addOnCompleteListener
                if (it.isSuccessful) {
                    continuation.resume(it.result)
                } else {
                    // Any failure, such as no network, becomes null rather than an exception, so
                    // callers only need a null check.
                    continuation.resume(null)
                }
            }
                .addOnCanceledListener {
                    if (continuation.isActive) continuation.resume(null)
                }
        }
    }
}
