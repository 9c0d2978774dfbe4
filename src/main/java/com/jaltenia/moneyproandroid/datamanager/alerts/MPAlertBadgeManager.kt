/*
 * Keeps a set of boolean alert badge states and calls every registered callback once all states
 * have a value and again after each change. The user-related states are recomputed each time the
 * signed-in user flow emits. The deprecated-API state copies a backend flow, and the
 * connection-error state inverts the network flow. The goals badge is separate and rests on a flag
 * kept in shared preferences. All collectors start at construction on one IO scope.
 */
package com.jaltenia.moneyproandroid.datamanager.alerts

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.jaltenia.moneyproandroid.datamanager.billing.ICachedPurchasesProvider
import com.jaltenia.moneyproandroid.logic.NetworkManager

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import sync.logic.IBackendInfo
import sync.logic.ISyncInfoProvider
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.IAWSProfilesProvider

@Singleton
class MPAlertBadgeManager @Inject constructor(
    networkManager: NetworkManager,
    @ApplicationContext private val applicationContext: Context,
    private val awsUserProvider: IAWSSignInInfoProvider,
    private val awsProfilesProvider: IAWSProfilesProvider,
    private val syncStateProvider: ISyncInfoProvider,
    private val cachedPurchasesProvider: ICachedPurchasesProvider,
    private val backendInfo: IBackendInfo,
) : IAlertBadgeManager, IGoalsBadgeManager {

    private val preferences: SharedPreferences =
        applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)

    /**
     * SupervisorJob stops one failing collector from cancelling the others, and nothing here ever
     * cancels this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _needConfirmUserFlow = MutableStateFlow(false)
    private val _subscriptionEndedFlow = MutableStateFlow(false)
    private val _ownerSubscriptionEndedFlow = MutableStateFlow(false)
    private val _signInRequiredFlow = MutableStateFlow(false)
    private val _deprecatedApiFlow = MutableStateFlow(false)

    /**
     * CopyOnWriteArrayList lets notifyListeners iterate on an IO thread while observe adds
     * callbacks from another thread, with no ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()
    private var goalsExists: Boolean = false

    override val needConfirmUserFlow: StateFlow<Boolean> = _needConfirmUserFlow
    override val subscriptionEndedFlow: StateFlow<Boolean> = _subscriptionEndedFlow
    override val ownerSubscriptionEndedFlow: StateFlow<Boolean> = _ownerSubscriptionEndedFlow
    override val signInRequiredFlow: StateFlow<Boolean> = _signInRequiredFlow
    override val deprecatedApiFlow: StateFlow<Boolean> = _deprecatedApiFlow

    /**
     * The combine in init subscribes to this flow for the life of the scope, so the five-second
     * WhileSubscribed window never stops it in practice. The initial false means no error badge
     * until the network flow emits.
     */
    override val internetConnectionErrorFlow: StateFlow<Boolean> = networkManager.hasConnectionFlow
        .map { hasConnection -> hasConnection == false }
        .stateIn(scope, SharingStarted.WhileSubscribed(5_000), false)

    init {
        // Any change of an alert state notifies the observers
        combine(
            needConfirmUserFlow,
            subscriptionEndedFlow,
            ownerSubscriptionEndedFlow,
            signInRequiredFlow,
            deprecatedApiFlow,
            internetConnectionErrorFlow,
        ) { _ -> }
            .onEach { notifyListeners() }
            .launchIn(scope)

        // collectLatest never returns, so handleChanges needs its own coroutine, or the line after
        // it would never run.
        scope.launch { handleChanges() }
        // the backend's "version out" answer (Base/DeprecatedApi, App/NeedUpdateApp) shows as this badge
        backendInfo.isDeprecatedApiFlow.onEach { _deprecatedApiFlow.value = it }.launchIn(scope)
    }

    /**
     * Callbacks are never removed, a callback added twice fires twice, and every call runs on an
     * IO thread.
     */
    override fun observe(callback: () -> Unit) {
        listeners.add(callback)
    }

    private fun notifyListeners() {
        listeners.forEach { it.invoke() }
    }

    override fun setGoalsClicked() {
        preferences.edit {
            putBoolean("GoalsClicked", true)
        }
    }

    /**
     * The badge shows only until setGoalsClicked stores the flag. For example, with the flag unset
     * and goalsExists false, this returns true.
     */
    override fun needShowGoalsBadge(): Boolean {
        if (preferences.getBoolean("GoalsClicked", false))
            return false

        return !goalsExists
    }

    /**
     * needReAuthenticationFlow is read only when the user changes, so a change in that flow alone
     * doesn't update signInRequired. A null user gives needConfirm false, because null == false is
     * false.
     */
    private suspend fun handleChanges() {
        awsUserProvider.currentUserFlow.collectLatest {
            _needConfirmUserFlow.value = it?.emailVerified == false
            _signInRequiredFlow.value = awsUserProvider.needReAuthenticationFlow.value
            _subscriptionEndedFlow.value = isSubscriptionEnded()
            _ownerSubscriptionEndedFlow.value = isOwnerSubscriptionEnded()
        }
    }

    /**
     * With a user, sync on and no qualifying purchase, any shared profiles decide the result by
     * themselves. For example, an expired own profile plus one active shared profile gives false.
     * Only when there are no shared profiles is any own profile without a subscription checked.
     */
    private fun isSubscriptionEnded(): Boolean {
        if (awsUserProvider.currentUser == null) return false
        if (syncStateProvider.isSyncEnabled.not()) return false
        if (haveActiveSubscription()) return false
        val shared = awsProfilesProvider.sharedProfiles
        if (shared.isNotEmpty()) {
            return shared.any {
                it.hasActiveSubscription().not()
            }
        }

        return awsProfilesProvider.ownProfiles.any {
            it.hasActiveSubscription().not()
        }
    }

    /**
     * This applies the same gates but checks only shared profiles, so an empty shared list gives
     * false.
     */
    private fun isOwnerSubscriptionEnded(): Boolean {
        if (awsUserProvider.currentUser == null) return false
        if (syncStateProvider.isSyncEnabled.not()) return false
        if (haveActiveSubscription()) return false

        return awsProfilesProvider.sharedProfiles.any {
            it.hasActiveSubscription().not()
        }
    }

    /**
     * A valid unlock_all purchase doesn't count as an active subscription.
     */
    private fun haveActiveSubscription(): Boolean =
        cachedPurchasesProvider.getPurchases().any {
            it.isValid() && it.productId != "com.jaltenia.moneyproandroid.unlock_all"
        }
}
