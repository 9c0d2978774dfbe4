/*
 * Swaps or hides a fingerprint ImageView in response to biometric error codes and tracks whether
 * fingerprint input is offered. changeState ignores user cancellation, sends lockout to
 * blockByTime for a temporary block, and blocks permanently on any other code. Both block paths
 * show replacementIcon, or hide the view when it is null. The timed path restores the icon later
 * on the main thread unless a permanent block came first.
 */
package com.jaltenia.moneyproandroid.datamanager.biometrics

import android.graphics.drawable.Drawable
import android.hardware.fingerprint.FingerprintManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

class MPFingerprintIconHandler(
    private val fingerprintIcon: ImageView,
    private val replacementIcon: Drawable?,
    private val themeManager: MPThemeManager,
    private val logger: ILogger
) {

    companion object {
        /**
         * Time before a lockout block is lifted: 35 seconds becomes a 35000 ms delay.
         */
        private const val BLOCK_TIME_SECONDS = 35
    }

    /**
     * Only the permanent branch sets this, and nothing clears it, so once true it cancels the
     * effect of any pending timed unblock.
     */
    private var isBlocked = false
    var isAvailableNow = true
        private set

    fun changeState(errorCode: Int) {
        logger.d(tag(), "Biometrics: change state: $errorCode")
        when (errorCode) {
            // The literal 13 is handled exactly like user cancellation: no state change.
            FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED,
            13 -> {
                logger.d(tag(), "Biometrics: Canceled by user, blocking is not required")
                return
            }
            FingerprintManager.FINGERPRINT_ERROR_LOCKOUT -> {
                logger.d(tag(), "Biometrics: Block icon by time")
                blockByTime()
                return
            }
            else -> {
                logger.d(tag(), "Biometrics: Block icon")
                isAvailableNow = false
                isBlocked = true
                if (replacementIcon == null) {
                    fingerprintIcon.visibility = View.INVISIBLE
                } else {
                    fingerprintIcon.setImageDrawable(replacementIcon)
                }
                return
            }
        }
    }

    private fun blockByTime() {
        isAvailableNow = false
        if (replacementIcon == null) {
            fingerprintIcon.visibility = View.INVISIBLE
        } else {
            fingerprintIcon.setImageDrawable(replacementIcon)
        }
        val handler = Handler(Looper.getMainLooper())
        val runner = object : Runnable {
            override fun run() {
                // Runs on the main looper 35 s after lockout; if a permanent block arrived
                // meanwhile, the icon stays unavailable.
                if (isBlocked) {
                    logger.d(tag(), "ERROR: icon already blocked")
                    isAvailableNow = false
                } else {
                    logger.d(tag(), "unblock icon after time $BLOCK_TIME_SECONDS")
                    isAvailableNow = true
                    if (replacementIcon == null) {
                        fingerprintIcon.visibility = View.VISIBLE
                    } else {
                        // Restores the theme's fingerprint icon rather than whatever drawable was
                        // shown before.
                        fingerprintIcon.setImageDrawable(themeManager.fingerprintIcon)
                    }
                }
            }
        }
        handler.postDelayed(runner, BLOCK_TIME_SECONDS * 1000.toLong())
    }
}
