package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.BasePasswordScreenModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.time.Duration.Companion.microseconds

@AndroidEntryPoint
class LoginActivity : BasePasswordActivity<LoginScreenModel>() {
    companion object {
        const val PARAM_ACCOUNT_ID = "LoginActivity.AccountID"
        const val PARAM_NEED_RESTART_APP = "LoginActivity.NeedRestartApp"
    }

    private val model: LoginScreenModel by viewModels()
    override fun model(): LoginScreenModel = model


    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    private val profileListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The key must match the extra AccountListActivity returns; if the list is cancelled or
        // returns no key, nothing changes.
        it.data?.getStringExtra("AccountListActivity.AccountPrimaryKey")?.let {
            model.handleAction(LoginScreenModel.Action.OnAccountSelected(it))
        }
    }

    internal val resetPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a successful reset updates the model; a cancelled reset leaves the login state as
        // it was.
        if (it.resultCode == RESULT_OK) {
            model.onResetPasswordSuccess()
        }
    }

    @Composable
    override fun Content(model: LoginScreenModel) {
        val state = model.state.collectAsStateWithLifecycle()
        val requester = remember { FocusRequester() }


        // Runs again each time the account changes; no prompt is shown until an account is loaded.
        LaunchedEffect(state.value.account) {
            if (state.value.account == null) return@LaunchedEffect
            delay(300.microseconds)
            if (state.value.isFingerprintAvailable) {
                model.showFingerprintDialog(this@LoginActivity)
            } else {
                requester.requestFocus()
            }
        }

        // Keyed on Unit so the collector starts once and is not restarted on recomposition.
        LaunchedEffect(Unit) {
            // collectLatest cancels an unfinished handler when a newer event arrives.
            model.activityStartEvents.collectLatest {
                when (it) {
                    is BasePasswordScreenModel.UIEffect.ToResetPasswordActivity -> {
                        val intent = Intent(this@LoginActivity, ResetPasswordActivity::class.java)
                        intent.putExtra("ResetPasswordActivity.PrimaryKey", it.profileId)
                        resetPasswordLauncher.launch(intent)
                    }

                    is BasePasswordScreenModel.UIEffect.ToProfileListActivity -> {
                        val intent = Intent(this@LoginActivity, AccountListActivity::class.java)
                        intent.putExtra("AccountListActivity.SelectMode", true)
                        // Passes the current account id so the list can mark it; null when no
                        // account is loaded.
                        intent.putExtra("AccountListActivity.SelectedAccountId", state.value.account?.id)
                        profileListLauncher.launch(intent)
                    }

                    BasePasswordScreenModel.UIEffect.RestartApp -> {
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        // NO_HISTORY plus finish() leaves neither screen to return to with Back.
                        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        startActivity(intent)
                        overrideActivityTransition(this@LoginActivity, true)
                        finish()
                    }

                    BasePasswordScreenModel.UIEffect.RequestFocus -> {
                        requester.requestFocus()
                    }
                }
            }
        }

        Content(
            modifier = Modifier.padding(top = 42.dp),
            requester = requester,
            uiState = state.value,
            sendAction = {
                model.handleAction(it)
            },
        )
    }

    @Composable
    override fun TopBar() = Unit
}
