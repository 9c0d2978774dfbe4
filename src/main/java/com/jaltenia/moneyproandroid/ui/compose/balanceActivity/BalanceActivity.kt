/*
 * Edits one balance, or creates one when no id is given. The activity reads a balance id and an
 * optional type from its intent, builds a BalanceScreenModel through a Hilt creation callback, and
 * draws the app bar and body from the model's balance, mode and restriction flows. Edits in
 * BalanceContent go back to the model as callbacks. Icon and currency picks return through
 * activity-result launchers and reach the model's selection handlers. Navigation the model
 * requests arrives as events, which start ConnectActivity or WebActivity, and the body stays on an
 * empty placeholder until both mode and balance are non-null.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity
import com.jaltenia.moneyproandroid.ui.compose.showBalanceOnlineBankingBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBalanceBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.startWebActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.AmountListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.views.Button
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView
import com.jaltenia.moneyproandroid.ui.compose.views.OnlineBankingView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import onlineBanking.ui.WebActivity

/**
 * Hosts the balance editor; model is assigned in onCreate and then read by model(), TopBar,
 * Content's callbacks and both launchers, so none of them may run before onCreate.
 */
@AndroidEntryPoint
class BalanceActivity : Hilt_BalanceActivity<BalanceScreenModel>() {
    /**
     * Assigned once in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var model: BalanceScreenModel

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires; only a RESULT_OK result carrying a non-null
     * "IconManagerActivity.Result" string reaches the model, so a cancel leaves the icon
     * unchanged.
     */
    val iconManagerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            activityResult.data?.getStringExtra("IconManagerActivity.Result")?.let { icon ->
                model.onIconSelected(icon)
            }
        }
    }

    /**
     * Returns first when the result carries no Intent, then requires RESULT_OK; a result without
     * the "CurrencyListActivity.Result" extra is ignored, so the currency stays as it was.
     */
    private val currencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
        val currency = activityResult.data ?: return@registerForActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            currency.getStringExtra("CurrencyListActivity.Result")
                ?.let { model.onCurrencySelected(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // -1 marks a missing extra and takeIf turns it into null, so an intent with type 2 gives 2
        // and one without the extra gives null to the factory.
        val balanceType = intent.getIntExtra(PARAM_BALANCE_TYPE, -1)
            .takeIf { it != -1 }
        // The create launcher sends no id; an empty id opens create mode (the factory takes no null).
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID) ?: ""
        // The creation callback is used only when this store holds no BalanceScreenModel yet;
        // after a configuration change the existing instance comes back and factory.create is not
        // called again.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<BalanceScreenModel.Factory> { factory ->
                factory.create(balanceId, balanceType)
            }
        ).get(BalanceScreenModel::class.java)
    }

    /**
     * Returns the single instance built in onCreate, the same one TopBar and the launchers use.
     */
    override fun model(): BalanceScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        // The registry may be absent, hence the safe call below; when it is present, pending
        // calculations in amount fields are committed before saving so the model receives finished
        // values.
        val localAmountInputScope = LocalAmountInputRegistry.current
        val balance = model.balance.collectAsStateWithLifecycle()
        val saveEnabled = model.saveButtonEnabled.collectAsStateWithLifecycle()
        // Types 0 to 3 map to their title resources and null, meaning the balance is not loaded
        // yet, shows the wait message; any other type throws during composition.
        val title = when (balance.value?.type) {
            0 -> stringResource(R.string.BalanceTypeCashFlow)
            1 -> stringResource(R.string.BalanceTypeCreditCard)
            2 -> stringResource(R.string.BalanceTypeOtherAsset)
            3 -> stringResource(R.string.BalanceTypeOtherLiability)
            null -> stringResource(R.string.WaitMessage)
            else -> throw Exception("Incorrect balance type! (${balance.value?.type})")
        }

        val cancelButtonTitle = stringResource(R.string.CancelButtonTitle)
        val saveButtonTitle = stringResource(R.string.SaveButtonTitle)
        // Cancel goes through dismiss for the unsaved-changes check, and Save is enabled by
        // saveButtonEnabled; on Save, pending amounts must be committed before onRightButtonClick
        // or the last typed expression could be lost.
        MPAppBar(
            leftButtonTitle = cancelButtonTitle,
            onLeftClick = { dismiss() },
            title = title,
            rightButtonTitle = saveButtonTitle,
            rightButtonEnabled = saveEnabled.value,
            onRightClick = {
                localAmountInputScope?.commitAllPendingCalculations()
                model.onRightButtonClick()
            }
        )
    }

    /**
     * With unsaved changes, a cancel-changes bottom sheet is shown and only its onCancel finishes
     * the activity; without changes the activity finishes at once.
     */
    private fun dismiss() {
        if (model.hasChanges) {
            showBottomSheetCancelChangesDialog(
                this,
                onCancel = { finish() },
                onShow = { menu -> showBottomSheetDialog(menu) }
            )
        } else {
            finish()
        }
    }

    @Composable
    override fun Content(model: BalanceScreenModel) {

        // The flows are collected with lifecycle awareness, and the values are copied into locals
        // so the null checks inside AnimatedContent can smart-cast them.
        val mode = model.mode.collectAsStateWithLifecycle()
        val balance = model.balance.collectAsStateWithLifecycle()
        val isRestricted = model.isOnlineEditRestricted.collectAsStateWithLifecycle()
        val currentBalance = balance.value
        val currentMode = mode.value

        // Keyed on Unit, so collection starts once while Content stays composed; a connect event
        // passes the balance id, and a web event passes token and provider with the reconnect
        // session type.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is BalanceScreenModel.Event.ToConnectActivity -> startConnectActivity(this@BalanceActivity, event.balanceId)
                    is BalanceScreenModel.Event.ToWebActivity -> startWebActivity(this@BalanceActivity, event.token, event.provider, WebActivity.SessionType.TYPE_RECONNECT)
                }
            }
        }

        // targetState is true only when both mode and balance are non-null, animating from
        // placeholder to content; the inner check repeats the test on the locals because the
        // Boolean alone does not prove non-null.
        AnimatedContent(
            modifier = Modifier.padding(vertical = 10.dp),
            targetState = mode.value != null && balance.value != null
        ) { isContentShown ->
            if (isContentShown && currentBalance != null && currentMode != null) {

                // Most callbacks forward straight to the model; icon and currency open pickers
                // whose results return through the launchers, while delete and online banking open
                // bottom sheets displayed via showBottomSheetDialog.
                BalanceContent(
                    mode = currentMode,
                    balance = currentBalance,
                    onlineEditRestricted = isRestricted.value,
                    onNameChanged = { model.onNameChanged(it) },
                    onAmountChanged = { model.onAmountChanged(it) },
                    onLimitAmountChanged = { model.onAmountLimitChanged(it) },
                    onIconClick = {
                        startIconManagerActivity(this@BalanceActivity, iconManagerLauncher)
                    },
                    onCurrencyClick = {
                        startCurrencyListActivity(this@BalanceActivity, launcher = currencyLauncher)
                    },
                    onConnectBankAccountClick = { model.onConnectBankAccountClick() },
                    onDisconnectAccountClick = { model.onDisconnectBankAccountClick() },
                    onReconciliationClick = { model.onReconciliationClick() },
                    onClearedByDefaultClick = { model.onClearedByDefaultClick() },
                    onDescriptionChanged = { model.onDescriptionChanged(it) },
                    onRestoreClick = { model.onRestoreClick() },
                    onDeleteClick = {
                        showDeleteBalanceBottomSheetDialog(
                            this@BalanceActivity,
                            currentBalance.name,
                            currentBalance.isHidden,
                            onHide = { model.onHideClick() },
                            onDelete = { model.onDeleteClick() },
                            onShow = { showBottomSheetDialog(it) }
                        )
                    },
                    onOnlineBankingClick = {
                        showBalanceOnlineBankingBottomSheetDialog(
                            context = this@BalanceActivity,
                            onReconnect = { model.onReconnectClick() },
                            onExportLogs = {
                                model.onExportLogsClick(this@BalanceActivity)
                            },
                            onShow = { showBottomSheetDialog(it) }
                        )
                    }
                )
            } else {
                BalancePlaceholder()
            }
        }
    }

    /**
     * Intent extra keys read in onCreate: the id as a String and the type as an Int.
     */
    companion object {
        const val PARAM_BALANCE_ID = "BalanceActivity.BalanceId"
        const val PARAM_BALANCE_TYPE = "BalanceActivity.BalanceType"
    }

    private fun startIconManagerActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, IconManagerActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * The id may be null and is passed as the "ConnectActivity.BalanceId" extra; the activity
     * starts without expecting a result.
     */
    internal fun startConnectActivity(context: Context, balanceId: String?) {
        val intent = Intent(context, ConnectActivity::class.java)
        intent.putExtra("ConnectActivity.BalanceId", balanceId)
        context.startActivity(intent)
    }
}

/**
 * Stateless body that renders the given balance and reports every edit through callbacks, keeping
 * only scroll state and a focus requester; the layout is a fixed name and icon header, a weighted
 * scrolling middle, and an online-banking footer.
 */
@Composable
internal fun BalanceContent(
    modifier: Modifier = Modifier,
    mode: BalanceScreenModel.Mode,
    balance: Balance,
    onlineEditRestricted: Boolean,
    onNameChanged: (String) -> Unit,
    onAmountChanged: (Double) -> Unit,
    onLimitAmountChanged: (Double) -> Unit,
    onIconClick: () -> Unit,
    onCurrencyClick: () -> Unit,
    /* Online account */
    onConnectBankAccountClick: () -> Unit,
    onDisconnectAccountClick: () -> Unit,
    onReconciliationClick: () -> Unit,
    onClearedByDefaultClick: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onRestoreClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onOnlineBankingClick: () -> Unit,
) {
    val manager = LocalFocusManager.current

    val state = rememberScrollState()
    // Starting a drag on the scrolling column clears focus from whichever field is being edited.
    val isDragged by state.interactionSource.collectIsDraggedAsState()
    LaunchedEffect(isDragged) {
        if (isDragged) manager.clearFocus()
    }
    /* Focus on input text */
    val requester = remember { FocusRequester() }
    // Runs once, 300 ms after first composition, and focuses the name field only if the balance's
    // name was empty then, as for a new balance; the lambda keeps the balance from that first
    // composition.
    LaunchedEffect(Unit) {
        delay(300.milliseconds)
        if (balance.name.isEmpty()) requester.requestFocus()
    }

    Column(
        modifier = modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GuideItemEditView(
            modifier = Modifier.padding(bottom = 16.dp)
                .padding(horizontal = ListItemsParams.horizontalPadding),
            focusRequester = requester,
            guideItem = balance,
            onNameChanged = onNameChanged,
            onIconClick = onIconClick
        )
        ListItemDivider()

        // weight(1f) gives the scrolling column the height left between header and footer, keeping
        // the online-banking view at the bottom.
        Column(
            modifier = Modifier
                .verticalScroll(state)
                .weight(1f)
        ) {
            /* Balance */
            // Type 1 shows a credit limit and a debt balance
            if (balance.type == 1) {
                // Amount, limit and currency rows below are enabled only when the balance is not
                // online, so synced values cannot be edited by hand.
                stringResource(R.string.CreditCardLimitCellTitle).let { limitTitle ->
                    AmountListItem(
                        title = limitTitle,
                        amount = balance.limit.originalSum,
                        currencyKey = balance.currencyKey,
                        onAmountChanged = onLimitAmountChanged,
                        enabled = !balance.isOnline(),
                    )
                }
                stringResource(R.string.DebtBalanceTitle).let { amountTitle ->
                    AmountListItem(
                        title = amountTitle,
                        amount = balance.amount.originalSum,
                        currencyKey = balance.currencyKey,
                        onAmountChanged = onAmountChanged,
                        enabled = !balance.isOnline(),
                    )
                }
            } else {
                stringResource(R.string.BalancePageTitle).let { amountTitle ->
                    AmountListItem(
                        title = amountTitle,
                        amount = balance.amount.originalSum,
                        currencyKey = balance.currencyKey,
                        onAmountChanged = onAmountChanged,
                        enabled = !balance.isOnline(),
                    )
                }
            }

            /* Currency */
            SimpleListItem(
                title = stringResource(R.string.CurrencyTitle),
                detail = balance.currencyKey.uppercase(),
                enabled = !balance.isOnline(),
                onClick = onCurrencyClick
            )

            /* Online Account */
            if (balance.type != 3 && balance.type != 2) {
                // Shown for types 0 and 1 and any type other than 2 or 3; it animates between the
                // connected-account row, which disconnects on tap and is disabled when online
                // edits are restricted, and the connect row.
                AnimatedContent(balance.isOnline()) { isOnline ->
                    val onlineAccount = balance.onlineAccount
                    // An online balance whose onlineAccount is null falls back to the connect row.
                    if (isOnline && onlineAccount != null) {
                        SimpleListItem(
                            title = onlineAccount.name,
                            subtitle = onlineAccount.type,
                            enabled = !onlineEditRestricted,
                            onClick = onDisconnectAccountClick
                        )
                    } else {
                        SimpleListItem(
                            title = stringResource(R.string.ConnectBankCellTitle),
                            onClick = onConnectBankAccountClick
                        )
                    }
                }
            }

            /* Reconciliation */
            AnimatedVisibility(
                visible = !balance.isOnline() && balance.type != 3 && balance.type != 2
            ) {
                // Shown only for offline balances of types other than 2 and 3; the switches ignore
                // the new checked value and just call their toggle callbacks, leaving the flip to
                // the model.
                Column {
                    stringResource(R.string.ReconcileTitle).let { reconciliationTitle ->
                        SwitchListItem(
                            title = reconciliationTitle,
                            checked = balance.useReconcile,
                            onCheckedChange = { onReconciliationClick() },
                        )
                    }
                    // Cleared-by-default only makes sense with reconciliation on, so it appears
                    // only while useReconcile is true.
                    AnimatedVisibility(visible = balance.useReconcile) {
                        stringResource(R.string.DefaultClearedTitle).let { clearedByDefaultTitle ->
                            SwitchListItem(
                                title = clearedByDefaultTitle,
                                checked = balance.clearedByDefault,
                                onCheckedChange = { onClearedByDefaultClick() },
                            )
                        }
                    }
                }
            }

            /* Description */
            SimpleInputTextListItem(
                label = stringResource(R.string.DescriptionCellTitle),
                placeholder = stringResource(R.string.DescriptionCellTitle),
                text = balance.description,
                onTextChanged = onDescriptionChanged,
            )

            /* Buttons */
            if (mode != BalanceScreenModel.Mode.Create) {
                // Restore appears only for hidden balances, and both buttons appear only outside
                // Create mode.
                if (balance.isHidden) {
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 22.dp),
                        title = stringResource(R.string.RestorePurchaseButtonTitle),
                        onClick = onRestoreClick
                    )
                }
                // Opens the delete or hide sheet through onDeleteClick and is disabled when online
                // edits are restricted.
                DestructiveButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 22.dp)
                        .padding(bottom = 8.dp),
                    enabled = !onlineEditRestricted,
                    onClick = onDeleteClick
                )
            }
        }

        // Footer outside the scrolling column, visible only for online balances; its tap opens the
        // reconnect and export-logs sheet.
        AnimatedVisibility(visible = balance.isOnline()) {
            OnlineBankingView(
                modifier = Modifier.padding(vertical = 10.dp),
                onClick = onOnlineBankingClick
            )
        }
    }
}

/**
 * Empty Column shown by Content while mode or balance is still null.
 */
@Composable
internal fun BalancePlaceholder(modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
    }
}

@Preview
@Composable
private fun BalanceContentPreview() {
    // Keeps the mock balance in local state so the preview's callbacks can update it; type 2 hides
    // the online-account and reconciliation sections.
    var balance by remember { mutableStateOf(MockData.balance.copy(type = 2, description = "")) }
    BalanceContent(
        modifier = Modifier.padding(vertical = 10.dp),
        mode = BalanceScreenModel.Mode.Edit,
        balance = balance,
        onlineEditRestricted = false,
        onNameChanged = { balance = balance.copy(name = it) },
        onAmountChanged = { balance = balance.copy(amount = balance.amount.copy(originalSum = it)); },
        onLimitAmountChanged = { balance = balance.copy(amount = balance.limit.copy(originalSum = it)); },
        onIconClick = {},
        onCurrencyClick = {},
        onConnectBankAccountClick = {},
        onDisconnectAccountClick = {},
        onReconciliationClick = { balance = balance.copy(useReconcile = !balance.useReconcile) },
        onClearedByDefaultClick = {},
        onDescriptionChanged = { balance = balance.copy(description = it) },
        onRestoreClick = {},
        onDeleteClick = {},
        onOnlineBankingClick = {},
    )
}

@Preview
@Composable
private fun BalancePlaceholderPreview() {
    BalancePlaceholder()
}
