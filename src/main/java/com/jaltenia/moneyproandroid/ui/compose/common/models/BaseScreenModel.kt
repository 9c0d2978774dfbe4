/*
 * Gives screen models a one-way channel of screen-level commands that the screen collects from
 * baseEvent: finish, finish with a result, open a browser, hide a backdrop, or show a
 * feature-unavailable notice. Each command is emitted from a coroutine in viewModelScope, so
 * callers never suspend, and pending emits stop when the model is cleared. ScreenEvent is the
 * sealed set of commands a collector has to handle. Subclasses also get empty lifecycle hooks and
 * a loading flag to override, plus logging through BaseViewModel.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.models

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class BaseScreenModel(
    val themeAWS: Boolean = false,
    @ApplicationContext val applicationContext: Context,
    logger: ILogger,
) : BaseViewModel(logger) {

    /**
     * With no replay and no extra buffer, emit suspends until every current collector has taken
     * the event.
     */
    private val _baseEvent = MutableSharedFlow<ScreenEvent>()
    val baseEvent = _baseEvent as SharedFlow<ScreenEvent>

    fun finishActivity() {
        // Launched so the suspending emit never blocks the caller. The coroutine is cancelled if
        // the model is cleared first. A finish asked for before the screen collects (from a
        // model's init) waits for the collector instead of being dropped.
        viewModelScope.launch {
            _baseEvent.subscriptionCount.first { it > 0 }
            _baseEvent.emit(ScreenEvent.FinishActivity)
        }
    }

    /**
     * Unlike the no-argument overload, this emits without waiting for a subscriber, so a result
     * sent while nothing collects reaches no one.
     */
    fun finishActivity(result: ActivityResult, isOutDown: Boolean = false) {
        viewModelScope.launch {
            _baseEvent.emit(ScreenEvent.FinishActivityWithResult(result, isOutDown));
        }
    }

    protected fun startBrowserActivity(url: String) {
        viewModelScope.launch {
            _baseEvent.emit(ScreenEvent.ToBrowserActivity(url))
        }
    }

    private fun hideBackdrop() {
        viewModelScope.launch {
            _baseEvent.emit(ScreenEvent.HideBackdropScreen)
        }
    }

    /**
     * The onDismiss callback travels inside the event, so the screen can call back into the model
     * when the notice closes.
     */
    protected fun showFeatureUnavailable(
        subscriptionType: MPBillingManager.SubscriptionType,
        feature: MPBillingManager.Companion.Feature,
        onDismiss: () -> Unit = {}
    ) {
        viewModelScope.launch {
            _baseEvent.emit(
                ScreenEvent.ShowFeatureUnavailable(
                    subscriptionType,
                    feature,
                    onDismiss
                )
            )
        }
    }

    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    open fun onScreenResume() {}
    open fun onScreenPause() {}

    open val isLoading: Boolean
        get() = false

    /**
     * Being sealed, a when over these events can cover every case without an else branch.
     */
    sealed class ScreenEvent {
        data object FinishActivity : ScreenEvent()
        data object HideBackdropScreen : ScreenEvent()
        data class FinishActivityWithResult(val result: ActivityResult, val isOutDown: Boolean) :
            ScreenEvent()

        data class ToBrowserActivity(val url: String) : ScreenEvent()
        /**
         * The generated equals compares onDismiss by reference, so two events with the same type
         * and feature but different lambdas are unequal.
         */
        data class ShowFeatureUnavailable(
            val subscriptionType: MPBillingManager.SubscriptionType,
            val feature: MPBillingManager.Companion.Feature,
            val onDismiss: () -> Unit = {},
        ) : ScreenEvent()
    }
}
