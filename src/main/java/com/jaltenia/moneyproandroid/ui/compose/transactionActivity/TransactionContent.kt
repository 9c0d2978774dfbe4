/*
 * Builds the scrollable edit form for one draft transaction and hands every edit back through
 * callbacks, keeping only UI-local state itself. Three derived flags (editable, balancesEnabled,
 * amountEnabled) decide which rows take input. A warning banner sits on top in suggested mode or
 * for a pending or only planned record. Focus works two ways: ids from focusRequestEvent are
 * matched to requesters made per split or transfer balance, and toggling the description or check
 * row from the menu sets a flag that a delayed effect turns into a focus request.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.SelectListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.AmountListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.AutomaticListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.BalanceWithAmountListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.CategoryListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.DateListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.EndPeriodicityListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.MenuListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.PeriodicityListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.ReconciliationListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.SplitListItem
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems.TotalListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType
import java.util.Date

/**
 * The transaction form. Rows follow the transaction type in the order of the older list form:
 * balances and amounts first, then date, repeat or reconciliation rows, the menu and the optional
 * class, payee, check number, description and image rows, and last the mark-as-paid and delete
 * buttons of an existing transaction.
 */
@Composable
fun TransactionContent(
    modifier: Modifier = Modifier,
    mode: TransactionScreenModel.Mode,
    transaction: TransactionUI.DraftItem,
    attachmentsLimit: Int,
    attachmentsMaxSizeBytes: Long?,
    currencyInfo: TransactionScreenModel.CurrencyInfo,
    focusRequestEvent: Flow<String>,
    onCashClicked: () -> Unit,
    onSecondCashClicked: () -> Unit,
    onAssetClicked: () -> Unit,
    onLiabilityClicked: () -> Unit,
    onClearedChanged: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
    onCheckChanged: (String) -> Unit,
    onBalanceChangeChanged: (Boolean) -> Unit,
    onTotalAmountClicked: () -> Unit,
    onCashAmountChanged: (Double) -> Unit,
    onSecondCashAmountChanged: (Double) -> Unit,
    onSplitItemAmountChanged: (id: String, newValue: Double) -> Unit,
    onSplitItemClicked: (id: String) -> Unit,
    onSplitItemDeleteClicked: (id: String) -> Unit,
    onInterestChanged: (Double) -> Unit,
    onPrincipalChanged: (Double) -> Unit,
    onExtraPaymentChanged: (Double) -> Unit,
    onDateChanged: (Date) -> Unit,
    onPeriodicityClicked: () -> Unit,
    onAutoClicked: () -> Unit,
    onRepeatingChanged: () -> Unit,
    onEndDateChanged: (Date?) -> Unit,
    onPayeeClearClicked: () -> Unit,
    onPayeeClicked: () -> Unit,
    onClassTypeClearClicked: () -> Unit,
    onClassTypeClicked: () -> Unit,
    onAddImageClicked: () -> Unit,
    onDeleteImageClicked: (attachmentId: String) -> Unit,
    onShowImageClicked: (attachmentId: String) -> Unit,
    onMarkAsPaidClick: () -> Unit,
    onDeleteTransactionClick: () -> Unit,
) {
    val type = transaction.type
    // Suggested mode locks the balance pickers below but, unlike pending or online status, leaves
    // the amounts open.
    val isSuggestedMode = mode is TransactionScreenModel.Mode.Suggested
    // A pending online record is read-only. Online records keep their balances and bank amount.
    val editable = !transaction.isPending
    // Example: a pending record gives false for all three flags; an online record that is not
    // pending keeps editable true but gets false for balancesEnabled and amountEnabled; in
    // suggested mode only balancesEnabled is false.
    val balancesEnabled = editable && !transaction.isOnline && !isSuggestedMode
    val amountEnabled = editable && !transaction.isOnline
    // Amounts use the currency of the chosen first balance, and fall back to the screen's currency
    // while no balance is chosen.
    val currencyKey = transaction.cash?.currencyKey ?: currencyInfo.key

    // Focus targets by object id: split ids and, for a transfer, the balance ids of its two
    // amounts. The model sends these ids through focusRequestEvent.
    val focusRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // Requesters are made on first use and kept in the remembered map, so each id keeps the same
    // requester across recompositions and an id sent by the model finds the one attached to its
    // row.
    fun focusRequester(id: String): FocusRequester =
        focusRequesters.getOrPut(id) { FocusRequester() }

    // Keyed by the flow, so collection restarts only when a different flow is passed in; an id
    // with no entry in the map is skipped by the null-safe call.
    LaunchedEffect(focusRequestEvent) {
        focusRequestEvent.collect { id ->
            // A row that left the form in the meantime has no attached requester.
            runCatching { focusRequesters[id]?.requestFocus() }
        }
    }

    // The optional rows start visible only when the draft already has text, and rememberSaveable
    // keeps the user's toggles across configuration changes.
    var descriptionVisible by rememberSaveable { mutableStateOf(transaction.description.isNotEmpty()) }
    var checkVisible by rememberSaveable { mutableStateOf(transaction.check.isNotEmpty()) }
    val descriptionFocusRequester = remember { FocusRequester() }
    val checkFocusRequester = remember { FocusRequester() }
    // One-shot flags, set by the menu below and reset by the effects that consume them.
    var focusDescription by remember { mutableStateOf(false) }
    var focusCheck by remember { mutableStateOf(false) }

    // After 200 ms the description field is asked for focus; resetting the flag to false means the
    // next tap, which sets it to true again, changes the key and restarts the effect.
    LaunchedEffect(focusDescription) {
        if (focusDescription) {
            delay(200)
            runCatching { descriptionFocusRequester.requestFocus() }
            focusDescription = false
        }
    }
    // Same pattern for the check number field.
    LaunchedEffect(focusCheck) {
        if (focusCheck) {
            delay(200)
            runCatching { checkFocusRequester.requestFocus() }
            focusCheck = false
        }
    }

    // The checks run in order, so suggested mode wins over pending and pending wins over planned;
    // a planned record carries the name of its first online balance, or an empty name when it has
    // none.
    val warningMode: Mode? = when {
        isSuggestedMode -> Mode.Suggested
        transaction.isPending -> Mode.Pending
        transaction.isOnlyPlanned() ->
            Mode.Planned(transaction.balances.firstOrNull { it.isOnline() }?.name.orEmpty())
        else -> null
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = ListItemsParams.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The banner slides in and out as a mode appears and disappears.
        AnimatedVisibility(visible = warningMode != null) {
            warningMode?.let {
                OnlineBankingWarningView(
                    modifier = Modifier.padding(vertical = 10.dp),
                    mode = it,
                )
            }
        }

        // Each branch lays out the balance and amount rows for its transaction type, above the
        // shared date row.
        when (type) {
            // Expense and income: one cash balance, a row for each split, then their total.
            TransactionUI.TransactionType.Expense,
            TransactionUI.TransactionType.Income -> {
                BalanceListItem(
                    balance = transaction.cash,
                    placeholder = stringResource(R.string.CashFlowCellName),
                    enabled = balancesEnabled,
                    onClick = onCashClicked,
                )
                // Each split's amount field is registered under the split id, so the model can
                // focus a split by sending that id. The delete button shows only while more than
                // one split exists, so the last split cannot be removed.
                transaction.splits.forEachIndexed { index, split ->
                    SplitListItem(
                        amountFocusRequester = focusRequester(split.id),
                        split = split,
                        enabled = editable,
                        // An online record's first split takes what the others leave of the bank
                        // amount, so only the other splits are typed in.
                        amountEnabled = editable && !(transaction.isOnline && index == 0),
                        withDelete = editable && transaction.splits.size > 1,
                        currencyKey = currencyKey,
                        onDeleteClick = { onSplitItemDeleteClicked(split.id) },
                        onAmountChange = { onSplitItemAmountChanged(split.id, it) },
                        onClick = { onSplitItemClicked(split.id) },
                    )
                }
                // The total sums the split amounts, e.g. splits of 10.0 and 5.5 show 15.5, with
                // the symbol from currencyInfo; its plus button goes to onTotalAmountClicked.
                TotalListItem(
                    amount = Amount(transaction.splits.sumOf { it.amount }, currencyInfo.symbol),
                    plusButtonVisible = editable,
                    enabled = editable,
                    onPlusClick = onTotalAmountClicked,
                )
            }

            // Transfer: source and destination balances, each with its own amount.
            TransactionUI.TransactionType.Transfer -> {
                // With no balance chosen, the requester is kept under the fixed key "cash", so the
                // row always has one.
                BalanceWithAmountListItem(
                    amountFocusRequester = focusRequester(transaction.cash?.id ?: "cash"),
                    balance = transaction.cash,
                    currencyKey = currencyKey,
                    amount = transaction.amount,
                    balanceEnabled = balancesEnabled,
                    amountEnabled = amountEnabled,
                    onAmountChanged = onCashAmountChanged,
                    onClick = onCashClicked,
                )
                // The second amount uses the second balance's currency when one is set. It takes
                // editable rather than amountEnabled, so on an online transfer it stays open while
                // the first amount is locked.
                BalanceWithAmountListItem(
                    amountFocusRequester = focusRequester(transaction.secondCash?.id ?: "secondCash"),
                    balance = transaction.secondCash,
                    currencyKey = transaction.secondCash?.currencyKey ?: currencyKey,
                    amount = transaction.secondAmount,
                    balanceEnabled = balancesEnabled,
                    amountEnabled = editable,
                    onAmountChanged = onSecondCashAmountChanged,
                    onClick = onSecondCashClicked,
                )
            }

            // Asset and liability types: the cash balance, the first split, the asset or liability
            // balance, then either the loan amounts or a balance-change switch.
            TransactionUI.TransactionType.PaidAsset,
            TransactionUI.TransactionType.SaleAsset,
            TransactionUI.TransactionType.PaidLiability,
            TransactionUI.TransactionType.SaleLiability -> {
                BalanceListItem(
                    balance = transaction.cash,
                    placeholder = stringResource(R.string.CashFlowCellName),
                    enabled = balancesEnabled,
                    onClick = onCashClicked,
                )
                // Only the first split is used; with no splits this row is left out.
                transaction.splits.firstOrNull()?.let { split ->
                    if (type == TransactionUI.TransactionType.SaleLiability) {
                        // A loan payment shows the category only; its amount is the total of
                        // interest, principal and extra payment below.
                        CategoryListItem(
                            item = split.takeIf { it.category != null },
                            onClick = { onSplitItemClicked(split.id) },
                        )
                    } else {
                        // Here the split has no delete button, and its amount follows
                        // amountEnabled.
                        SplitListItem(
                            amountFocusRequester = focusRequester(split.id),
                            split = split,
                            enabled = editable,
                            amountEnabled = amountEnabled,
                            withDelete = false,
                            currencyKey = currencyKey,
                            onAmountChange = { onSplitItemAmountChanged(split.id, it) },
                            onClick = { onSplitItemClicked(split.id) },
                        )
                    }
                }
                // PaidAsset and SaleAsset pick an asset balance; the two liability types pick a
                // liability.
                if (type.isAsset()) {
                    BalanceListItem(
                        balance = transaction.asset,
                        placeholder = stringResource(R.string.AssetsCellName),
                        enabled = balancesEnabled,
                        onClick = onAssetClicked,
                    )
                } else {
                    BalanceListItem(
                        balance = transaction.liability,
                        placeholder = stringResource(R.string.LiabilitiesCellName),
                        enabled = balancesEnabled,
                        onClick = onLiabilityClicked,
                    )
                }
                if (type == TransactionUI.TransactionType.SaleLiability) {
                    // Interest and extra payment follow editable only, so they stay open on an
                    // online payment.
                    AmountListItem(
                        title = stringResource(R.string.InterestTitle),
                        amount = transaction.interest,
                        currencyKey = currencyKey,
                        enabled = editable,
                        onAmountChange = onInterestChanged,
                    )
                    AmountListItem(
                        title = stringResource(R.string.PrincipalTitle),
                        amount = transaction.principal,
                        currencyKey = currencyKey,
                        // An online payment derives the principal from the bank amount.
                        enabled = amountEnabled,
                        onAmountChange = onPrincipalChanged,
                    )
                    AmountListItem(
                        title = stringResource(R.string.ExtraPaymentTitle),
                        amount = transaction.extraPayment,
                        currencyKey = currencyKey,
                        enabled = editable,
                        onAmountChange = onExtraPaymentChanged,
                    )
                    // Shows the sum of the three rows, e.g. 20 interest, 180 principal and 50
                    // extra give 250; there is no plus button.
                    TotalListItem(
                        amount = Amount(
                            transaction.interest + transaction.principal + transaction.extraPayment,
                            currencyInfo.symbol,
                        ),
                        plusButtonVisible = false,
                        onPlusClick = {},
                    )
                } else {
                    // The title follows the type; SaleLiability took the branch above, so the else
                    // case here is PaidLiability.
                    SwitchListItem(
                        title = stringResource(
                            when (type) {
                                TransactionUI.TransactionType.PaidAsset -> R.string.ChangeBalanceAssetsCell
                                TransactionUI.TransactionType.SaleAsset -> R.string.ChangeBalanceSaleAssetsCell
                                else -> R.string.ChangeBalanceLiabilitiesCell
                            }
                        ),
                        checked = transaction.balanceChange,
                        enabled = editable,
                        onCheckedChange = onBalanceChangeChanged,
                    )
                }
            }

            // Opening and balance-change records: one balance with its amount.
            TransactionUI.TransactionType.OpenBalance,
            TransactionUI.TransactionType.ChangeBalance -> {
                // A system record keeps its balance; only the amount of a manual one is edited.
                BalanceWithAmountListItem(
                    amountFocusRequester = focusRequester(transaction.cash?.id ?: "cash"),
                    balance = transaction.cash,
                    currencyKey = currencyKey,
                    amount = transaction.amount,
                    balanceEnabled = false,
                    amountEnabled = amountEnabled && !transaction.isOnlineAdjustment(),
                    onAmountChanged = onCashAmountChanged,
                    onClick = {},
                )
            }
        }

        // The date row gets every status flag and reports both date changes and taps on its repeat
        // control.
        DateListItem(
            date = transaction.date,
            isRegistered = transaction.registered,
            isSystem = transaction.isSystem(),
            isPending = transaction.isPending,
            isOnline = transaction.isOnline,
            isOnlyPlanned = transaction.isOnlyPlanned(),
            isSuggestedMode = isSuggestedMode,
            onDateChanged = onDateChanged,
            onPeriodicityClick = onPeriodicityClicked,
        )

        // A system record ends the form here, except for the Edit buttons below, which sit outside
        // this block.
        if (!transaction.isSystem()) {
            // An unregistered record gets the auto and repeat rows; a registered one gets the
            // reconciliation row only when one of its balances uses reconciliation.
            if (!transaction.registered) {
                AutomaticListItem(
                    enabled = editable,
                    checked = transaction.isAuto,
                    onCheckedClick = onAutoClicked,
                )
                // Tapping this row calls onRepeatingChanged, a different callback from the date
                // row's onPeriodicityClick.
                PeriodicityListItem(
                    periodicity = transaction.periodicity,
                    enabled = editable,
                    onClick = onRepeatingChanged,
                )
                // The end of repeat is offered only for a repeating record.
                if (transaction.periodicity.type != PeriodicityType.Once &&
                    transaction.periodicity.type != PeriodicityType.Never
                ) {
                    // The end date can be cleared, as onEndDateChanged takes a nullable date.
                    EndPeriodicityListItem(
                        date = transaction.periodicity.end,
                        enabled = editable,
                        onEndDateChanged = onEndDateChanged,
                    )
                }
            } else if (transaction.hasBalanceWithReconciliation) {
                // Toggles the cleared state through onClearedChanged.
                ReconciliationListItem(
                    cleared = transaction.isCleared,
                    onClearedClick = onClearedChanged,
                )
            }

            // Menu buttons toggle the optional rows; payee and class open their lists.
            MenuListItem(
                modifier = Modifier.padding(vertical = 8.dp),
                enabled = editable,
                showImagesButton = transaction.registered,
                hasDescription = descriptionVisible,
                hasImages = transaction.attachments.isNotEmpty(),
                hasCheck = checkVisible,
                hasPayee = transaction.payee != null,
                hasClassType = transaction.classType != null,
                onDescriptionClick = {
                    if (descriptionVisible) {
                        // Hiding the row clears its text in the draft, so a hidden row leaves no
                        // description behind.
                        descriptionVisible = false
                        onDescriptionChanged("")
                    } else {
                        // Showing the row also raises the flag that focuses the field after the
                        // delay.
                        descriptionVisible = true
                        focusDescription = true
                    }
                },
                onImagesClick = onAddImageClicked,
                onCheckClick = {
                    if (checkVisible) {
                        // The check number is cleared the same way when its row is hidden.
                        checkVisible = false
                        onCheckChanged("")
                    } else {
                        // Shows the field and schedules its focus.
                        checkVisible = true
                        focusCheck = true
                    }
                },
                onPayeeClick = onPayeeClicked,
                onClassTypeClick = onClassTypeClicked,
            )

            // The class and payee rows exist only while a value is set; tapping one reopens its
            // list, and its clear button goes to its own clear callback.
            transaction.classType?.let { classType ->
                SelectListItem(
                    item = classType,
                    placeholder = stringResource(R.string.ClassTypeName),
                    enabled = editable,
                    onClearClick = onClassTypeClearClicked,
                    onClick = onClassTypeClicked,
                )
            }
            transaction.payee?.let { payee ->
                SelectListItem(
                    item = payee,
                    placeholder = stringResource(R.string.PayeeTitle),
                    enabled = editable,
                    onClearClick = onPayeeClearClicked,
                    onClick = onPayeeClicked,
                )
            }
            // Shown by the local flag, so a field just opened from the menu stays visible while it
            // is still empty.
            if (checkVisible) {
                SimpleInputTextListItem(
                    text = transaction.check,
                    placeholder = stringResource(R.string.CheckNumberCellTitle),
                    enabled = editable,
                    focusRequester = checkFocusRequester,
                    onTextChanged = onCheckChanged,
                )
            }
            // The description row follows the same rule as the check row.
            if (descriptionVisible) {
                SimpleInputTextListItem(
                    text = transaction.description,
                    placeholder = stringResource(R.string.DescriptionCellTitle),
                    enabled = editable,
                    focusRequester = descriptionFocusRequester,
                    onTextChanged = onDescriptionChanged,
                )
            }
            // Attachments are kept only for registered records.
            if (transaction.registered && transaction.attachments.isNotEmpty()) {
                // Gets the count and size limits, and maps each tap or delete on an attachment to
                // that attachment's id.
                AttachmentsView(
                    modifier = Modifier.padding(top = 8.dp),
                    attachments = transaction.attachments,
                    sizeLimit = attachmentsMaxSizeBytes,
                    countLimit = attachmentsLimit,
                    enabled = editable,
                    onAttachmentDeleteClick = { onDeleteImageClicked(it.id) },
                    onAttachmentClick = { onShowImageClicked(it.id) },
                )
            }
        }

        // Buttons for a stored record: mark a planned one as paid, and delete.
        if (mode == TransactionScreenModel.Mode.Edit) {
            // Mark-as-paid shows only for an unregistered record that is neither pending nor
            // system; plannedMode tells the button whether the record is only planned.
            if (!transaction.registered && !transaction.isPending && !transaction.isSystem()) {
                RegisterButton(
                    modifier = Modifier.padding(top = 16.dp),
                    plannedMode = transaction.isOnlyPlanned(),
                    onClick = onMarkAsPaidClick,
                )
            }
            // Every type except OpenBalance can be deleted here.
            if (type != TransactionUI.TransactionType.OpenBalance) {
                DestructiveButton(
                    modifier = Modifier.padding(vertical = 16.dp),
                    onClick = onDeleteTransactionClick,
                )
            }
        }
    }
}
