/*
 * Drives the getting-started features screen by keeping the shown page index in LiveData and, on
 * request, choosing the next screen. checkForNextActivity checks sign-in first and purchase state
 * second, and each call emits one Event onto a SharedFlow from viewModelScope. The UI observes
 * currentPage for paging and collects events to navigate, so the flow carries one-off actions and
 * the LiveData carries state.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import sync.logic.auth.IAWSSignInInfoProvider

@HiltViewModel
class FeaturesScreenModel @Inject constructor(
    private val billingManager: MPBillingManager,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    @ApplicationContext applicationContext : Context,
    logger: ILogger
) : BaseScreenModel(
    applicationContext = applicationContext,
    logger = logger
) {

    sealed class Event {
        data object FinishActivity : Event()
        data object StartSignInActivity : Event()
        data object StartSubscriptionActivity : Event()
    }

    /**
     * With the default MutableSharedFlow (no replay, no buffer), an event emitted while nothing is
     * collecting is dropped, so the UI must be collecting before checkForNextActivity runs.
     */
    private var _events = MutableSharedFlow<Event>()

    val events : SharedFlow<Event> = _events

    private var _currentPage: MutableLiveData<Int> = MutableLiveData(0)
    val currentPage : LiveData<Int>
        get() = _currentPage

    companion object {
        const val PAGE_COUNT : Int = 3
    }

    /**
     * The index is stored as given; nothing here clamps it to 0 until PAGE_COUNT - 1. Setting
     * value on LiveData must happen on the main thread.
     */
    fun updateCurrentPage(index: Int) {
        _currentPage.value = index
    }

    /**
     * Sign-in is checked before billing, so a signed-out user goes to sign-in even with a
     * purchase. Either a premium purchase or a subscription is enough to finish.
     */
    fun checkForNextActivity() {
        if(awsAccountProvider.currentUser == null) {
            logger.d(tag(this), "{checkForNextActivity} StartSignInActivity")
            viewModelScope.launch {
                _events.emit(Event.StartSignInActivity)
            }
            return
        } else if(!billingManager.isPremiumPurchased() && !billingManager.isSubscriptionPurchased()) {
            // The emit runs in a launched coroutine, so the log line below can be written before
            // the event is delivered.
            viewModelScope.launch {
                _events.emit(Event.StartSubscriptionActivity)
            }
            logger.d(tag(this), "{checkForNextActivity} StartSubscriptionActivity")
            return
        } else {
            viewModelScope.launch {
                _events.emit(Event.FinishActivity)
            }
            logger.d(tag(this), "{checkForNextActivity} FinishActivity")
            return
        }
    }
}
