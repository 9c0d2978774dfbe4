/*
 * Holds the last backup date text for the current account as LiveData. The value is seeded once at
 * construction from the current account's primary key. It is then replaced whenever an
 * account-change event arrives on the accounts channel. The subscription lives in viewModelScope,
 * so it ends when the view model is cleared.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupLastDateManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BackupListItemViewModel @Inject constructor(accountProvider: ICurrentAccountProvider,
                                                 private val eventProvider: IEventProvider,
                                                 private val backupLastDateManager: MPBackupLastDateManager) : ViewModel() {

    private val _lastDate = MutableLiveData<String?>(null)
    val lastDate: LiveData<String?> = _lastDate;

    init {
        // When the current account has no primary key, lastDate keeps its initial null.
        accountProvider.current.primaryKey?.let {
            _lastDate.value = backupLastDateManager.getDate(it)
        }
        // viewModelScope runs on the main dispatcher, which lets the collector assign
        // LiveData.value directly.
        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel).collectLatest {
                if (it is MPAccountManager.Event.AccountChangeEvent)
                    // Events of any other type on this channel leave the date unchanged.
                    _lastDate.value = backupLastDateManager.getDate(it.account.primaryKey)
            }
        }
    }
}
