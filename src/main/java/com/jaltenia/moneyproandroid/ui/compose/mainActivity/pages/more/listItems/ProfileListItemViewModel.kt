/*
 * Keeps the active account's name as LiveData for the profile row. It starts from the current
 * account provider at construction, then follows the accounts event channel and replaces the name
 * on each SetActiveEvent. The collection runs in viewModelScope, so it stops when the view model
 * is cleared.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileListItemViewModel @Inject constructor(
    currentAccountProvider: ICurrentAccountProvider,
    private val eventProvider: IEventProvider
): ViewModel() {
    private val _accountName = MutableLiveData(currentAccountProvider.current.name)
    val accountName: LiveData<String> = _accountName

    init {
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel)
                .collectLatest { event ->
                    if (event is MPAccountManager.Event.SetActiveEvent) {
                        _accountName.value = event.loadContext.account.name
                    }
                }
        }
    }
}
