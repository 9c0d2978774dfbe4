/*
 * Shows one provider's online accounts so the user can select them, then leaves for the main
 * screen or the balance editor. onCreate reads a balance id and provider UID from the intent and
 * hands them to the view model's assisted Hilt factory. Content and TopBar observe the model's
 * account, selection and connection flows and forward taps and Done to the model. The model
 * answers through activityStartEvents, which Content collects and turns into activity starts.
 * Description picks the hint text above the list from the balance-mode flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity

import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineAccountListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditBalanceActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem

class AccountListActivity : MPComponentActivity<AccountListScreenModel>() {

    /**
     * Assigned in onCreate; any read of it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: AccountListScreenModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing extras become empty strings, so the factory always receives non-null ids.
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID) ?: ""
        val providerUID = intent.getStringExtra(PARAM_PROVIDER_UID) ?: ""

        // ViewModelProvider returns the model already held in viewModelStore after recreation, so
        // the creation callback, and with it the factory, only runs when no model is stored yet.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AccountListScreenModel.Factory> { factory ->
                factory.create(balanceId, providerUID)
            }
        )[AccountListScreenModel::class.java]
    }

    override fun model(): AccountListScreenModel {
        return model
    }

    @Composable
    override fun Content(model: AccountListScreenModel) {
        // Back does not simply finish this activity; it routes to MainActivity the same way the
        // app bar's left button does.
        BackHandler { returnToMainActivity() }

        // Keyed on Unit, so the collection starts once when Content enters composition and is not
        // restarted by recomposition; collectLatest cancels handling of an earlier event if a
        // newer one arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is AccountListScreenModel.Event.ToBalanceActivity -> returnToBalanceActivity(event.balanceId)
                    AccountListScreenModel.Event.ToMainActivity -> returnToMainActivity()
                }
            }
        }

        val accounts by model.accounts.collectAsStateWithLifecycle()
        val selectedAccountIds by model.selectedAccountIds.collectAsStateWithLifecycle()
        val connectedAccountIds by model.connectedAccountIds.collectAsStateWithLifecycle()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Description(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(horizontal = ListItemsParams.horizontalPadding),
                model.accountForBalanceMode
            )

            // A null snapshot means the accounts are still loading and shows three placeholder
            // rows; once a list arrives the content switches over with an animated transition.
            AnimatedContent(
                targetState = accounts
            ) { accountSnapshot ->
                if (accountSnapshot == null) {
                    LoadingList(
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(horizontal = ListItemsParams.horizontalPadding),
                        count = 3
                    ) {
                        ListItemPlaceholder()
                    }
                } else {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each row's state comes from the two id sets: membership in
                        // selectedAccountIds marks it selected, and membership in
                        // connectedAccountIds disables it; clicks pass only the account id to the
                        // model.
                        accountSnapshot.forEach { account ->
                            val selected = selectedAccountIds.contains(account.id)
                            // True for accounts present in connectedAccountIds; such accounts are
                            // shown disabled.
                            val hasConnection = connectedAccountIds.contains(account.id)

                            OnlineAccountListItem(
                                account = account,
                                selected = selected,
                                enabled = !hasConnection
                            ) {
                                model.onAccountClick(account.id)
                            }
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun TopBar() {
        val screenTitle by model.providerName.collectAsStateWithLifecycle()
        val selectedAccountIds by model.selectedAccountIds.collectAsStateWithLifecycle()
        val connectedAccountIds by model.connectedAccountIds.collectAsStateWithLifecycle()

        // Selected accounts that are not connected yet
        val newSelectedCount = remember(selectedAccountIds, connectedAccountIds) {
            selectedAccountIds.count { connectedAccountIds.contains(it).not() }
        }

        MPAppBar(
            title = screenTitle ?: stringResource(R.string.WaitMessage),
            onLeftClick = { returnToMainActivity() },
            rightButtonTitle = if (model.accountForBalanceMode) null else stringResource(R.string.DoneButtonTitle),
            rightButtonEnabled = newSelectedCount > 0,
            onRightClick = { model.onDoneClick() }
        )
    }

    private fun returnToMainActivity() {
        Intent(this, MainActivity::class.java).apply {
            // CLEAR_TOP removes the activities above an existing MainActivity, this one included;
            // with SINGLE_TOP that instance receives the intent through onNewIntent instead of
            // being recreated.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // Asks MainActivity to show tab index 1.
            putExtra("MainActivity.Param.TabIndex", 1)
            startActivity(this)
        }
    }

    private fun returnToBalanceActivity(balanceId: String) {
        // Only CLEAR_TOP is passed here, so any existing balance screen in the task has the
        // activities above it cleared.
        startEditBalanceActivity(
            this,
            balanceId,
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity; onCreate reads
         * both.
         */
        const val PARAM_BALANCE_ID = "AccountListActivity.BalanceId"
        const val PARAM_PROVIDER_UID = "AccountListActivity.ProviderUID"
    }
}

@Composable
fun Description(modifier: Modifier = Modifier, accountForBalanceMode: Boolean) {
    // Balance mode uses a single string; otherwise the hint joins two strings with a space, the
    // first one formatted with the balance page title.
    val text = if (accountForBalanceMode) {
        stringResource(R.string.SelectOnlineAccountsFooterText_3)
    } else {
        stringResource(
            R.string.SelectOnlineAccountsFooterText_1,
            stringResource(R.string.BalancePageTitle)
        ) + " " + stringResource(R.string.SelectOnlineAccountsFooterText_2)
    }
    TextHintListItem(
        modifier = modifier,
        text = text
    )
}

@Composable
private fun DescriptionPreview() {
    // Renders only the balance-mode variant of the hint.
    Description(accountForBalanceMode = true)
}
