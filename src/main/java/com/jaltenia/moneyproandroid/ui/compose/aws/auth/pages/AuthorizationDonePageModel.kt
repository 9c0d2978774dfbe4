/*
 * Keeps the observable user, sync and MFA state for an account page, each as read-only LiveData
 * over a private mutable field. The user and MFA flag follow the provider's current-user flow.
 * Sync is set once at creation and then changes only through its toggle handler, which also stores
 * it in syncLogic.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.converters.AWSUserConverter

import javax.inject.Inject

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import sync.logic.MPSyncLogic
import sync.logic.auth.IAWSSignInInfoProvider

class AuthorizationDonePageModel @Inject constructor(
    accountManager: MPAccountManager,
    private val syncLogic: MPSyncLogic,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val userConverter: AWSUserConverter
) : ViewModel() {
    private val _user = MutableLiveData<User?>(null)
    val user: LiveData<User?> = _user

    private val _syncEnabled = MutableLiveData<Boolean?>(null)
    val syncEnabled: LiveData<Boolean?> = _syncEnabled

    private val _mfaEnabled = MutableLiveData<Boolean?>(null)
    val mfaEnabled: LiveData<Boolean?> = _mfaEnabled

    init {
        // On a first run sync shows as enabled whatever the stored setting is; that value is not
        // written back to syncLogic here.
        _syncEnabled.value = if (accountManager.firstRun) true else syncLogic.isSyncEnabled

        viewModelScope.launch {
            awsAccountProvider.currentUserFlow.collectLatest { user ->
                if (user == null) {
                    // A null user clears only the user; the MFA flag keeps its last value.
                    _user.value = null
                } else {
                    _mfaEnabled.value = user.isEnabledMFA
                    _user.value = userConverter.convert(user)
                }
            }
        }
    }

    fun onMFAEnabledChanged(enabled: Boolean) {
        // With no current user the toggle is ignored and mfaEnabled is not updated.
        awsAccountProvider.currentUser?.let {
            it.isEnabledMFA = enabled
            _mfaEnabled.value = enabled
        }
    }

    fun onSyncEnabledChanged(enabled: Boolean) {
        _syncEnabled.value = enabled
        syncLogic.setSyncEnabled(enabled)
    }
}
