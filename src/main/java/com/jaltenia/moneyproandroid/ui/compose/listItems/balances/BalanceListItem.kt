/*
 * Renders one balance row: a guide icon, the balance name with its description, and either the
 * formatted amount or an online-banking status text, followed by a trailing slot whose content
 * depends on selection, refresh and import state. BalanceListItem maps the refresh state to a
 * status string, and that string decides the text shown, its colour, its size and its weight.
 * BankingIcon draws a spinner, warning button or refresh button for the same state. Edit-mode
 * delete and reorder controls appear only for balances that are not hidden, and hidden balances
 * are drawn at half opacity. The preview functions render the row in several of these states with
 * mock data.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.balances

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.IconParams
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPIconButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithDelete
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

import onlineBanking.logic.MPOnlineBankingRefreshStateManager

/**
 * Draws one balance row. A null isSelected means the row is not in a selection list, so the
 * trailing slot may show the banking or import icon instead of a checkmark.
 */
@Composable
fun BalanceListItem(
    modifier: Modifier = Modifier,
    reorderModifier: Modifier = Modifier,
    balance: Balance,
    refreshSyncKey: Int = 0,
    refreshInfo: MPOnlineBankingRefreshStateManager.RefreshState? = null,
    onOnlineIconClick: () -> Unit = EMPTY,
    importInfo: MPImportInfoManager.ImportInfo? = null,
    onImportIconClick: () -> Unit = EMPTY,
    isSelected: Boolean? = null,
    isEditMode: Boolean = false,
    drawDivider: Boolean = true,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {

    // Only the five in-progress refresh states produce text. Null, None, Error and any other state
    // give null, and in that case the amount is shown instead.
    val refreshText = when (refreshInfo) {
        is MPOnlineBankingRefreshStateManager.RefreshState.Waiting -> stringResource(R.string.OBWaitingStatusText)
        is MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh -> stringResource(R.string.OBLoadingBalanceStatusText)
        is MPOnlineBankingRefreshStateManager.RefreshState.ConnectionRefresh -> stringResource(R.string.OBRefreshConnectionStatusText)
        is MPOnlineBankingRefreshStateManager.RefreshState.TransactionsRefresh -> stringResource(R.string.OBLoadingTranactionsStatusText)
        is MPOnlineBankingRefreshStateManager.RefreshState.TransactionsImport -> stringResource(R.string.OBImportTransactionsStatusText)
        else -> null
    }

    // Status text takes precedence over the asset check. For example, an asset balance under
    // BalanceRefresh is tinted with the disclosure-indicator colour, then animates to
    // positiveValue once the state returns to None.
    val textColor: Color by animateColorAsState(
        if (refreshText != null) {
            MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
        } else if (balance.isAsset()) {
            MaterialTheme.moneyProTheme.positiveValue
        } else {
            MaterialTheme.moneyProTheme.negativeValue
        },
        label = ""
    )

    // Hidden balances are dimmed to half opacity, but the row still takes clicks.
    BaseListItem(
        modifier = modifier.alpha(
            if (balance.isHidden) {
                0.5f
            } else {
                1f
            }
        ), drawDivider = drawDivider, onClick = onClick
    ) {
        // Hidden balances get no delete control even in edit mode; the reorder handle below uses
        // the same condition.
        RowWithDelete(
            modifier = Modifier.height(BalanceViewSettings.height),
            deleteMode = isEditMode && !balance.isHidden,
            onDeleteClick = onDeleteClick
        ) {
            /**
             * Icon: [guide balance icon]
             */
            GuideIcon(
                Modifier.padding(end = ListItemsParams.guideIconPadding), balance.icon
            )
            // A weight of 1f makes the text column take the leftover width, which pushes the
            // checkmark, banking or import icon and reorder handle to the trailing edge.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                Title(
                    text = balance.getNameWithDescription()
                )
                // The animation target is the displayed string itself, so switching between status
                // texts, or from a status text back to the amount, is animated as a content
                // change.
                AnimatedContent(refreshText ?: balance.amount.formattedOriginal(true), label = "") {
                    // The colour, size and weight are chosen from refreshText at this point. A
                    // status text is drawn at 14sp and W500, and the amount at 15sp with normal
                    // weight.
                    Text(
                        text = it, style = TextStyle(
                            color = textColor,
                            fontSize = if (refreshText == null) {
                                15.sp
                            } else {
                                14.sp
                            },
                            fontWeight = if (refreshText == null) {
                                FontWeight.Normal
                            } else {
                                FontWeight.W500
                            }
                        )
                    )
                }
            }
            // In selection mode the checkmark is composed but visible only when the row is
            // selected and not in edit mode. Entering edit mode therefore hides it with an
            // animation.
            isSelected?.let {
                AnimatedVisibility(
                    visible = it && !isEditMode
                ) {
                    GuideIcon(
                        Modifier.padding(end = ListItemsParams.guideIconPadding),
                        // The checkmark of the selected row.
                        GuideIcon.Resource(R.drawable.ic_checkmark)
                    )
                }
            }
            // Trailing-icon precedence: selection mode shows neither icon. Otherwise a refresh
            // state wins over import info when both are given, so the import icon appears only
            // when refreshInfo is null.
            if (isSelected == null && refreshInfo != null) {
                BankingIcon(
                    modifier = Modifier.padding(start = 8.dp),
                    state = refreshInfo,
                    syncKey = refreshSyncKey
                ) {
                    onOnlineIconClick()
                }
            } else if (isSelected == null && importInfo != null) {
                // Error shows a warning button and Info shows an info button. Both call the same
                // onImportIconClick, so the caller must tell the two cases apart itself.
                AnimatedContent(importInfo, label = "") {
                    when (it) {
                        is MPImportInfoManager.ImportInfo.Error -> {
                            MPIconButton(resId = R.drawable.ic_warning) {
                                onImportIconClick()
                            }
                        }

                        is MPImportInfoManager.ImportInfo.Info -> {
                            MPIconButton(resId = R.drawable.ic_info) {
                                onImportIconClick()
                            }
                        }
                    }

                }
            }
            // The caller's reorderModifier is applied only to this handle icon and not to the
            // whole row.
            AnimatedVisibility(
                visible = isEditMode && !balance.isHidden
            ) {
                Icon(
                    painterResource(R.drawable.ic_reorder),
                    "reorder",
                    modifier = reorderModifier
                        .padding(start = 8.dp)
                        .size(18.dp),
                    tint = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
                )
            }
        }
    }
}

/**
 * Shows the trailing online-banking control for one refresh state. Any in-progress state draws a
 * spinner, while Error and None draw tappable buttons that call onClick. Changes between states
 * are animated through AnimatedContent.
 */
@Composable
private fun BankingIcon(
    modifier: Modifier = Modifier,
    state: MPOnlineBankingRefreshStateManager.RefreshState,
    syncKey: Int,
    onClick: () -> Unit,
) {
    AnimatedContent(modifier = modifier, targetState = state, label = "") { refreshInfo ->
        when (refreshInfo) {
            MPOnlineBankingRefreshStateManager.RefreshState.Waiting,
            MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh,
            MPOnlineBankingRefreshStateManager.RefreshState.ConnectionRefresh,
            MPOnlineBankingRefreshStateManager.RefreshState.TransactionsImport,
            MPOnlineBankingRefreshStateManager.RefreshState.TransactionsRefresh -> {
                // When syncKey changes, the indicator is discarded and recreated, which restarts
                // its indeterminate animation. Rows that receive the same new key therefore
                // restart together.
                key(syncKey) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(IconParams.size),
                        color = MaterialTheme.moneyProTheme.tint,
                        strokeWidth = 1.dp
                    )
                }
            }

            is MPOnlineBankingRefreshStateManager.RefreshState.Error -> {
                // In the Error state the button shows a warning icon. It calls the same onClick as
                // the refresh button in the None state, so the caller decides what a tap does in
                // each state.
                MPIconButton(
                    resId = R.drawable.ic_warning,
                    color = MaterialTheme.moneyProTheme.tint
                ) {
                    onClick()
                }
            }

            // None means no refresh is running, so the row offers a refresh button in place of the
            // spinner.
            MPOnlineBankingRefreshStateManager.RefreshState.None -> {
                MPIconButton(
                    resId = R.drawable.ic_refresh,
                    color = MaterialTheme.moneyProTheme.tint
                ) {
                    onClick()
                }
            }
        }
    }
}

/**
 * Selected row outside edit mode, which shows the checkmark in the trailing slot.
 */
@Preview
@Composable
private fun BalancePreview() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance,
        isSelected = true,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Hidden balance, drawn at half opacity with no checkmark and no banking icon.
 */
@Preview
@Composable
private fun BalancePreview2() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance.copy(isHidden = true),
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Edit mode on a visible balance, which shows the delete control and the reorder handle.
 */
@Preview
@Composable
private fun BalanceEditPreview() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance,
        isEditMode = true,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Idle banking state: the amount is shown with the refresh button.
 */
@Preview
@Composable
private fun BalanceBankingPreview() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.None,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Refresh in progress: the loading-balance text replaces the amount, and a spinner fills the
 * trailing slot.
 */
@Preview
@Composable
private fun BalanceBankingRefreshingPreview() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Refresh error: the amount is shown again, since Error has no status text, and the trailing slot
 * has a warning button.
 */
@Preview
@Composable
private fun BalanceBankingErrorPreview() {
    BalanceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = MockData.balance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.Error(
            MPOnlineBankingRefreshStateManager.RefreshError.ConnectionRemoved
        ),
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}
