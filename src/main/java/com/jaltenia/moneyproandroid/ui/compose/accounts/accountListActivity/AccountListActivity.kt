/*
 * Shows the user's accounts as a selectable list, with placeholder rows while the screen model's
 * accounts are still null. Taps and settings clicks go to the model, which answers through
 * activityStartEvents. Content collects those events and opens the login, password or account-edit
 * screen. Login and password results go back to the model as booleans through onLoginChecked and
 * onPasswordChecked, so the model decides what happens after each check.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.startPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AccountListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.accounts.AccountItemView
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AccountListActivity : Hilt_AccountListActivity<AccountListScreenModel>() {

    /**
     * String keys for intent extras and results, each prefixed with the activity's name so they
     * stay distinct from other screens' keys.
     */
    companion object {
        const val PARAM_SELECT_MODE = "AccountListActivity.SelectMode"
        const val PARAM_SELECTED_ACCOUNT_ID = "AccountListActivity.SelectedAccountId"
        const val RESULT_ACCOUNT_PRIMARY_KEY = "AccountListActivity.AccountPrimaryKey"
    }

    /**
     * viewModels scopes the model to this activity, so it outlives configuration changes; model()
     * hands that same instance to the base class, which passes it into Content.
     */
    private val model by viewModels<AccountListScreenModel>()

    override fun model(): AccountListScreenModel = model

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.SelectAccountButtonTitle),
            onLeftClick = { finish() },
            // The add button is hidden when selecting an account for a signed-in user
            rightButtonTitle = if (model.awsUser == null || !model.selectMode) {
                stringResource(id = R.string.AddButtonTitle)
            } else {
                null
            },
            onRightClick = {
                val intent = Intent(this, AccountActivity::class.java).apply {
                    // This launch carries only the mode, and the started activity reports nothing
                    // back here; any list refresh has to come from the model's state.
                    putExtra("AccountActivity.Mode", AccountScreenModel.Mode.MODE_ADD)
                }

                startActivity(intent)
            }
        )
    }

    @Composable
    override fun Content(model: AccountListScreenModel) {
        val context = LocalContext.current

        // Both launchers are registered during composition and kept across recompositions, so they
        // exist before any event tries to launch them. Each result is reduced to a single flag:
        // true only when the result code is RESULT_OK, so a back press or cancel reports false.
        val loginResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            model.onLoginChecked(result.resultCode == Activity.RESULT_OK)
        }

        val passwordResultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            model.onPasswordChecked(result.resultCode == Activity.RESULT_OK)
        }

        // The Unit key starts this collector once when Content enters composition, and the
        // collector stops when Content leaves. Events are therefore handled only while the screen
        // is composed. collectLatest cancels the handling of an earlier event when a new one
        // arrives, but each branch below only starts an activity and returns at once.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is AccountListScreenModel.Event.ToLoginActivity -> {
                        val intent = Intent(context, LoginActivity::class.java)
                        // The account key travels as an extra so the login screen knows which
                        // account to check; its result comes back through loginResultLauncher.
                        intent.putExtra("LoginActivity.AccountID", event.accountPrimaryKey)

                        loginResultLauncher.launch(intent)
                    }

                    is AccountListScreenModel.Event.ToPasswordActivity -> {
                        // The event chooses the password screen's mode: isSimplePassword true
                        // gives SIMPLE, false gives STRONG. The hash and the reset permission are
                        // passed through unchanged for the LOGIN action.
                        startPasswordActivity(
                            context = context,
                            launcher = passwordResultLauncher,
                            profileId = event.accountPrimaryKey,
                            action = PasswordActivity.Action.LOGIN,
                            mode = if (event.isSimplePassword) {
                                PasswordActivity.Mode.SIMPLE
                            } else {
                                PasswordActivity.Mode.STRONG
                            },
                            passwordHash = event.passwordHash,
                            ableToReset = event.canReset
                        )
                    }

                    is AccountListScreenModel.Event.ToProfileActivity -> {
                        val intent = Intent(context, AccountActivity::class.java).apply {
                            // MODE_EDIT is sent with an account key, unlike the MODE_ADD launch
                            // from the top bar, which carries no key.
                            putExtra("AccountActivity.Mode", AccountScreenModel.Mode.MODE_EDIT)
                            putExtra("AccountActivity.AccountPrimaryKey", event.accountPrimaryKey)
                        }

                        // The edit screen is started without a result launcher, so nothing about
                        // the edit returns to this activity directly.
                        startActivity(intent)
                    }
                }
            }
        }

        // Each new value of the model's state triggers recomposition of the code below.
        val state by model.state.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The accounts list is the animation target, so the switch from placeholders (null) to
            // the real list animates. A new list instance also animates, even when its contents
            // are equal.
            AnimatedContent(
                targetState = state.accounts,
                label = ""
            ) { accounts ->
                if (accounts == null) {
                    LoadingList(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                    )
                } else {
                    // state.currentAccountPrimaryKey is read here, outside the animated lambda's
                    // own value. It always reflects the latest state, even while an older list is
                    // still animating out.
                    AccountList(
                        currentAccountPrimaryKey = state.currentAccountPrimaryKey,
                        accounts = accounts,
                        onSettingsClick = model::onSettingsClick,
                        onClick = model::onAccountClick
                    )
                }
            }
        }
    }

    @Composable
    private fun AccountList(
        modifier: Modifier = Modifier,
        currentAccountPrimaryKey: String,
        accounts: List<AccountListScreenModel.AccountData>,
        onSettingsClick: (String) -> Unit,
        onClick: (String) -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            // The Column with verticalScroll composes every account at once rather than lazily.
            // The shared-profile detail appears only when the owner name is non-empty and
            // sharedCount is above zero. For example, ("Owner", 1) shows the detail, ("", 1) shows
            // an empty description, and ("Owner", 0) also shows an empty one.
            accounts.forEach { data ->
                AccountItemView(
                    title = data.name,
                    description = if (data.ownerName.isNotEmpty() && data.sharedCount > 0)
                        stringResource(
                            R.string.MPCSharedProfileDetail,
                            data.ownerName,
                            data.sharedCount
                        ) else "",
                    selected = data.primaryKey == currentAccountPrimaryKey,
                    drawDivider = false,
                    onSettingsClick = { onSettingsClick(data.primaryKey) },
                    onClick = { onClick(data.primaryKey) }
                )
            }
        }
    }

    @Composable
    private fun LoadingList(
        modifier: Modifier = Modifier,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
        ) {
            // Three placeholder rows, with the first drawn as the current one, to mirror the usual
            // layout of a selected row above the others.
            repeat(3) { i ->
                AccountListItemPlaceholder(
                    modifier = Modifier.padding(bottom = 10.dp),
                    isCurrent = i == 0
                )
            }
        }
    }

    @Composable
    @Preview(showBackground = true)
    private fun AccountListPreview() {
        // Holds the selected key so that clicking a row in the interactive preview moves the
        // selection.
        var state by remember { mutableStateOf("1") }

        AccountList(
            modifier = Modifier.padding(vertical = 5.dp),
            currentAccountPrimaryKey = state,
            accounts = listOf(
                AccountListScreenModel.AccountData(
                    primaryKey = "1",
                    name = "Profile 1",
                    ownerName = "Owner",
                    sharedCount = 1
                ),
                AccountListScreenModel.AccountData(
                    primaryKey = "2",
                    name = "Profile 2",
                    ownerName = "",
                    sharedCount = 1
                ),
                AccountListScreenModel.AccountData(
                    primaryKey = "3",
                    name = "Profile 3",
                    ownerName = "Owner",
                    sharedCount = 3
                ),
            ),
            onSettingsClick = { _ -> },
            onClick = { state = it }
        )
    }

}
