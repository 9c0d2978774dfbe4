/*
 * Renders one balance row with an icon, the balance name, a subtitle and optional trailing
 * controls. The subtitle shows an online-banking status message while a refresh is in progress and
 * the formatted amount otherwise, and its color fades between the two states. The refresh state
 * also drives BankingIcon, which shows a refresh button, a spinner or a warning button. A non-null
 * refreshInfo takes precedence over importInfo, so import icons appear only when refreshInfo is
 * null. The previews at the end pass a Balance built from mock data through this view in several
 * states.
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
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.Balance
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

import onlineBanking.logic.MPOnlineBankingRefreshStateManager

/**
 * reorderModifier is applied only to the reorder icon, and refreshSyncKey is passed through to
 * BankingIcon to restart its spinner. The row can call onDeleteClick only in edit mode for a
 * balance that is not hidden, because the delete control is enabled only then.
 */
@Composable
fun BalanceItemView(
    modifier: Modifier = Modifier,
    reorderModifier: Modifier = Modifier,
    balance: Balance,
    refreshSyncKey: Int = 0,
    refreshInfo: MPOnlineBankingRefreshStateManager.RefreshState? = null,
    onOnlineIconClick: () -> Unit = EMPTY,
    importInfo: MPImportInfoManager.ImportInfo? = null,
    onImportIconClick: () -> Unit = EMPTY,
    isEditMode: Boolean = false,
    drawDivider: Boolean = true,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit
) {

    //MARK: Color
    val statusText = when(refreshInfo) {
        // A null or None state and any Error produce no status text, so the subtitle falls back to
        // the amount. Only the five in-progress states produce a message.
        null -> null
        MPOnlineBankingRefreshStateManager.RefreshState.None -> null
        MPOnlineBankingRefreshStateManager.RefreshState.Waiting -> stringResource(R.string.OBWaitingStatusText)
        MPOnlineBankingRefreshStateManager.RefreshState.ConnectionRefresh -> stringResource(R.string.OBRefreshConnectionStatusText)
        MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh -> stringResource(R.string.OBLoadingBalanceStatusText)
        MPOnlineBankingRefreshStateManager.RefreshState.TransactionsRefresh -> stringResource(R.string.OBLoadingTranactionsStatusText)
        MPOnlineBankingRefreshStateManager.RefreshState.TransactionsImport -> stringResource(R.string.OBImportTransactionsStatusText)
        is MPOnlineBankingRefreshStateManager.RefreshState.Error -> null
    }

    // An in-progress status takes priority and uses the indicator color. Otherwise the color is
    // positiveValue only when isAsset() returns exactly true, and any other result gives
    // negativeValue.
    val statusColor = when {
        statusText != null -> MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
        balance.isAsset() == true -> MaterialTheme.moneyProTheme.positiveValue
        else -> MaterialTheme.moneyProTheme.negativeValue
    }
    // Animates the text color whenever the target changes. For example, going from Waiting to None
    // fades the subtitle from the indicator color to the positive or negative color.
    val animatedColor = animateColorAsState(targetValue = statusColor, label = "")

    // Hidden balances are drawn at 0.5 alpha, and this applies to the whole row, including its
    // icons, because the modifier wraps the entire item.
    BaseListItem(
        modifier = modifier.alpha(
            alpha = if (balance.isHidden == true) 0.5F else 1.0F
        ),
        drawDivider = drawDivider,
        onClick = onClick
    ) {
        // The delete control is enabled only in edit mode for balances that are not hidden. The
        // row height is fixed, so the Column below spaces its children inside that height.
        RowWithDelete(
            modifier = Modifier.height(BalanceViewSettings.height),
            deleteMode = isEditMode && balance.isHidden == false,
            onDeleteClick = onDeleteClick
        ) {
            // The icon is padded only on its end side, which separates it from the text column.
            GuideIcon(
                icon = balance.icon,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = ListItemsParams.guideIconPadding,
                    bottom = 0.dp)
            )
            // weight(1f) gives this column all the width left over, so the trailing icons keep
            // their own size. SpaceEvenly spreads the title and subtitle over the fixed row
            // height.
            Column(
                modifier = Modifier.fillMaxHeight().weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                //MARK: Title
                Title(text = balance.name)

                //MARK: Subtitle
                AnimatedContent(
                    targetState = statusText ?: balance.amount.formattedOriginal(true),
                    label = ""
                ) {
                    // The size and weight come from the current statusText rather than from the
                    // animated value `it`, so both the outgoing and the incoming text take the new
                    // style during the transition. Status text is 14sp at W500, and the amount is
                    // 15sp at normal weight.
                    Text(
                        text = it,
                        style = TextStyle(
                            color = animatedColor.value,
                            fontSize = if (statusText == null) 15.sp else 14.sp,
                            fontWeight = if (statusText == null) FontWeight.Normal else FontWeight.W500,
                        )
                    )
                }
            }

            // The banking icon appears whenever refreshInfo is non-null, including None, which
            // shows a refresh button. The let block returns Unit, which is non-null, so the run
            // branch executes only when refreshInfo itself is null.
            refreshInfo?.let { state ->
                BankingIcon(
                    modifier = Modifier.padding(
                        start = 8.dp
                    ),
                    state = state,
                    syncKey = refreshSyncKey,
                    onClick = { onOnlineIconClick() }
                )
            } ?: run {
                // With no refresh state, an import Error shows a warning button and an Info shows
                // an info button. Both buttons call onImportIconClick, and AnimatedContent
                // animates the switch when the import state changes.
                importInfo?.let { state ->
                    AnimatedContent(
                        targetState = state,
                        label = ""
                    ) { importInfo ->
                        when (importInfo) {
                            is MPImportInfoManager.ImportInfo.Error -> {
                                MPIconButton(
                                    resId = R.drawable.ic_warning,
                                    onClick = { onImportIconClick() }
                                )
                            }
                            is MPImportInfoManager.ImportInfo.Info -> {
                                MPIconButton(
                                    resId = R.drawable.ic_info,
                                    onClick = { onImportIconClick() }
                                )
                            }
                        }
                    }
                }
            }

            // The reorder handle uses the same visibility condition as delete mode, so hidden
            // balances show neither control. The caller's reorderModifier is attached only to this
            // icon.
            AnimatedVisibility(visible = isEditMode && !balance.isHidden) {
                Icon(
                    painter = painterResource(R.drawable.ic_reorder),
                    contentDescription = "reorder",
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
 * Maps a refresh state to the trailing control. None shows a refresh button, any in-progress state
 * shows a spinner with no click action, and Error shows a warning button. Both buttons call
 * onClick, and AnimatedContent animates each change of state.
 */
@Composable
private fun BankingIcon(
    modifier: Modifier = Modifier,
    state: MPOnlineBankingRefreshStateManager.RefreshState,
    syncKey: Int,
    onClick: () -> Unit
) {
    AnimatedContent(
        targetState = state,
        modifier = modifier,
        label = ""
    ) { refreshInfo ->
        when (refreshInfo) {
            MPOnlineBankingRefreshStateManager.RefreshState.None -> {
                MPIconButton(
                    resId = R.drawable.ic_refresh,
                    color = MaterialTheme.moneyProTheme.tint,
                    onClick = { onClick() }
                )
            }
            // All five in-progress states share one spinner, so moving between them, for example
            // from Waiting to BalanceRefresh, keeps the same content branch.
            MPOnlineBankingRefreshStateManager.RefreshState.Waiting,
            MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh,
            MPOnlineBankingRefreshStateManager.RefreshState.ConnectionRefresh,
            MPOnlineBankingRefreshStateManager.RefreshState.TransactionsImport,
            MPOnlineBankingRefreshStateManager.RefreshState.TransactionsRefresh -> {
                key(syncKey) { // restarts the indicator when syncKey changes
                    CircularProgressIndicator(
                        modifier = Modifier.size(IconParams.size),
                        color = MaterialTheme.moneyProTheme.tint,
                        strokeWidth = 1.dp
                    )
                }
            }
            is MPOnlineBankingRefreshStateManager.RefreshState.Error -> {
                MPIconButton(
                    resId = R.drawable.ic_warning,
                    color = MaterialTheme.moneyProTheme.tint,
                    onClick = { onClick() }
                )
            }
        }
    }
}

/**
 * Shows the default row: the amount subtitle, no banking or import icon, and no edit controls.
 */
@Preview
@Composable
private fun BalancePreview() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows a hidden balance, which is drawn at half opacity.
 */
@Preview
@Composable
private fun BalancePreview2() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance.copy(isHidden = true),
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows edit mode, where a visible balance gets the delete control and the reorder handle.
 */
@Preview
@Composable
private fun BalanceEditPreview() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance,
        isEditMode = true,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows the None state: a refresh button is displayed and the subtitle still shows the amount.
 */
@Preview
@Composable
private fun BalanceBankingPreview() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.None,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows a balance refresh in progress: a spinner replaces the button and the subtitle switches to
 * the loading-balance status text.
 */
@Preview
@Composable
private fun BalanceBankingRefreshingPreview() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.BalanceRefresh,
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/**
 * Shows an Error state: a warning button is displayed, and because Error yields no status text,
 * the subtitle shows the amount.
 */
@Preview
@Composable
private fun BalanceBankingErrorPreview() {
    BalanceItemView(
        modifier = Modifier.padding(vertical = 5.dp),
        balance = previewBalance,
        refreshInfo = MPOnlineBankingRefreshStateManager.RefreshState.Error(
            errorType = MPOnlineBankingRefreshStateManager.RefreshError.ConnectionRemoved
        ),
        isEditMode = false,
        onDeleteClick = {},
        onClick = {}
    )
}

/** The preview balance: the mock list balance in the shape this view takes. */
private val previewBalance: Balance
    get() = MockData.balance.let {
        // The getter builds a new Balance on every read. It passes the mock's isOnline() result as
        // the last positional argument, after isHidden.
        Balance(it.id, it.icon, it.type, it.name, it.amount, it.isHidden, it.isOnline())
    }
