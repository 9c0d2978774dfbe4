/*
 * Renders the balances page of the main screen: a bar chart on top and one section of balances per
 * balance type below, driven by a view model's UI state. BalancesPageView collects that state and
 * the view model's activity-start events, builds callbacks whose behaviour depends on the page
 * mode, and passes everything to a stateless inner composable that the preview also uses. While
 * the balances map is null, the page shows four fixed section headers with placeholder rows. Once
 * the map is loaded, each section filters its balances by mode, sums them, and allows reordering
 * only in edit mode. Top-level helpers build the intents for the activities reachable from the
 * page, some of them internal so other code in the module can call them.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.utils.balanceTypeTitle
import com.jaltenia.moneyproandroid.logic.MPImportInfoManager
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BalanceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BarChartPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceViewSettings
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.ui.compose.reports.pieBarChart.BarChart
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesActivity
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.chart.FactChartModel
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.ReplaceableColumn
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListPresenter
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditBalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBalanceBottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.logic.MPOnlineBankingRefreshStateManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity

@Composable
fun BalancesPageView(
    mode: MainActivityScreenModel.BalancePageMode,
    model: BalancesPageViewModel = viewModel()
) {
    val context = LocalContext.current
    // Reading .value here means any change to the state recomposes this whole function, and
    // collection pauses while the lifecycle is below STARTED.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    // The report is launched for a result, so returning from it always calls onReturnFromReport.
    // The cast requires the hosting context to be an Activity itself.
    val reportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        model.onReturnFromReport(context as Activity)
    }

    // Keyed on Unit, so the event collection starts once when the page enters composition and is
    // not restarted on recomposition. collectLatest cancels the handling of an earlier event if a
    // new one arrives before it finishes.
    LaunchedEffect(Unit) {
        model.activityStartEvents.collectLatest { handleBalancesPageEvent(context, it) }
    }

    // Re-runs whenever mode changes, so leaving Edit or Import for Regular saves the editing
    // state. It also runs on first composition, so opening the page in Regular mode calls
    // saveEditing once.
    LaunchedEffect(mode) {
        when (mode) {
            MainActivityScreenModel.BalancePageMode.Regular -> model.saveEditing()
            else -> Unit
        }
    }

    // The counter lives outside the view model and is passed to every list item, so items see a
    // new value each time a different refresh-info map arrives, even if their own entry did not
    // change. Because the effect also runs on first composition, the key is already 1 after the
    // first frame.
    var refreshSyncKey by remember { mutableIntStateOf(0) }
    LaunchedEffect(uiState.onlineRefreshInfo) { refreshSyncKey++ }

    BalancesPageViewInner(
        mode = mode,
        uiState = uiState,
        refreshSyncKey = refreshSyncKey,
        onChartClick = { startReportActivity(context, reportLauncher) },
        onFormatSum = model::formatSum,
        onItemReplace = model::handleItemReplace,
        onDeleteClick = { balance ->
            showDeleteBalanceBottomSheetDialog(
                context = context,
                balanceName = balance.name,
                isBalanceHidden = balance.isHidden,
                onHide = { model.onHideBalanceClick(balance.id) },
                onDelete = { model.onDeleteBalanceClick(balance.id) },
                onShow = { model.showBottomSheetDialog(it) }
            )
        },
        onOnlineIconClick = { model.onOnlineIconClick(it) },
        onBalanceClick = { balance ->
            when (mode) {
                // The same tap has a different meaning per mode: Edit opens the balance editor,
                // Import hands the id to the view model, and Regular opens that balance's
                // transaction list.
                MainActivityScreenModel.BalancePageMode.Edit -> startEditBalanceActivity(context, balance.id)
                MainActivityScreenModel.BalancePageMode.Import -> model.onImportClick(balance.id)
                MainActivityScreenModel.BalancePageMode.Regular -> startBalanceTransactionListActivity(context, balance.id)
            }
        },
    )
}

@Composable
private fun BalancesPageViewInner(
    mode: MainActivityScreenModel.BalancePageMode,
    uiState: BalancesPageViewModel.UiState,
    refreshSyncKey: Int,
    onChartClick: () -> Unit,
    onFormatSum: (Double) -> String,
    onItemReplace: (balanceType: Int, from: Int, to: Int) -> Unit,
    onDeleteClick: (Balance) -> Unit,
    onOnlineIconClick: (String) -> Unit,
    onBalanceClick: (Balance) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 8.dp)
    ) {
        // In Import mode the chart is removed with an animation, so only the importable balances
        // remain on screen.
        AnimatedVisibility(
            visible = mode != MainActivityScreenModel.BalancePageMode.Import
        ) {
            Chart(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp),
                list = uiState.chartSegments,
                onClick = { onChartClick() },
            )
        }

        // A null map means the balances are not loaded yet, which is different from a loaded but
        // empty map. An empty map instead renders no sections at all, because every filtered list
        // ends up empty.
        if (uiState.balancesMap == null) {
            Column {
                val placeholderModifier = Modifier
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .padding(vertical = 8.dp)

                SectionListItem(stringResource(R.string.BalanceCategoryCashFlow))
                BalanceListItemPlaceholder(placeholderModifier)

                SectionListItem(stringResource(R.string.BalanceCategoryCreditCard))
                BalanceListItemPlaceholder(placeholderModifier)

                SectionListItem(stringResource(R.string.BalanceCategoryOtherTotalAssets))
                BalanceListItemPlaceholder(placeholderModifier)

                SectionListItem(stringResource(R.string.BalanceCategoryOtherLiabilities))
                BalanceListItemPlaceholder(placeholderModifier)
            }
        } else {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                val balancesMap = uiState.balancesMap
                // Sections follow the order of MPBalanceBase.balanceTypes(), not the map's key
                // order. A type missing from the map yields an empty list. The filter keeps every
                // balance in Edit mode, only visible, non-online cash balances in Import mode, and
                // only visible ones in Regular mode. For example, a hidden cash balance appears
                // only in Edit mode.
                MPBalanceBase.balanceTypes().forEach { type ->
                    val filtered = balancesMap.keys.firstOrNull { it == type }?.let { balancesMap.getOrDefault(it, emptyList<Balance>()) }
                        ?.filter { balance ->
                            if (mode == MainActivityScreenModel.BalancePageMode.Edit) {
                                true
                            } else if (mode == MainActivityScreenModel.BalancePageMode.Import) {
                                !balance.isHidden && !balance.isOnline() && balance.isCash()
                            } else {
                                !balance.isHidden
                            }
                        } ?: emptyList()

                    // Empty sections stay in the composition but are hidden, so a section animates
                    // in or out when its filtered list becomes non-empty or empty.
                    AnimatedVisibility(visible = filtered.isNotEmpty()) {
                        BalanceSection(
                            title = balanceTypeTitle(type),
                            onFormat = { onFormatSum(it) },
                            mode = mode,
                            balances = filtered,
                            importInfo = uiState.importInfo,
                            refreshSyncKey = refreshSyncKey,
                            onlineRefreshInfo = uiState.onlineRefreshInfo,
                            onReplaced = { from, to -> onItemReplace(type, from, to) },
                            onDelete = { onDeleteClick(it) },
                            onOnlineIconClick = { onOnlineIconClick(it) },
                            onClick = { onBalanceClick(it) },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Chart(
    modifier: Modifier = Modifier,
    list: List<FactChartModel.Segment>?,
    onClick: () -> Unit,
) {
    // The content switches only on whether the segments are present, so a change to the data alone
    // does not replay the transition.
    AnimatedContent(
        targetState = list != null,
        modifier = modifier,
    ) {
        // The list is checked again because, during the exit animation, this content can still be
        // composed for the old target while the current list is already null.
        if (it && list != null) {
            BarChart(
                modifier = Modifier.fillMaxWidth(),
                segments = list,
                colors = listOf(
                    MaterialTheme.moneyProTheme.positiveValue,
                    MaterialTheme.moneyProTheme.negativeValue
                ),
                drawTitle = false,
                onSelect = {
                    onClick()
                }
            )
        } else {
            BarChartPlaceholder()
        }
    }
}

@Composable
private fun BalanceSection(
    title: String,
    onFormat: (amount: Double) -> String,
    mode: MainActivityScreenModel.BalancePageMode,
    balances: List<Balance>,
    importInfo: Map<String, MPImportInfoManager.ImportInfo>,
    refreshSyncKey: Int,
    onlineRefreshInfo: Map<String, MPOnlineBankingRefreshStateManager.RefreshState>,
    onReplaced: (from: Int, to: Int) -> Unit,
    onDelete: (Balance) -> Unit,
    onOnlineIconClick: (String) -> Unit,
    onClick: (Balance) -> Unit,
) {
    // The sum is recomputed only when the balances list or the mode changes. Hidden balances count
    // only in Edit mode. For example, with amounts 100 and 50, where the 50 is hidden, the header
    // shows 100 in Regular mode and 150 in Edit mode.
    val sum by remember(balances, mode) {
        derivedStateOf {
            var s = 0.0
            balances.forEach { if (mode != MainActivityScreenModel.BalancePageMode.Edit && it.isHidden) {
                return@forEach
            }
                s += it.amount.sum
            }
            s
        }
    }

    Column {
        SectionListItem(title, onFormat(sum))

        // Dragging is enabled only in Edit mode, and hidden rows cannot be dragged. The from and
        // to indices refer to this section's filtered list. In Edit mode that filter keeps every
        // balance, so these indices match the full list for the type that is passed up with them.
        ReplaceableColumn<Balance>(
            replacementEnabled = mode == MainActivityScreenModel.BalancePageMode.Edit,
            items = balances,
            height = BalanceViewSettings.height,
            key = { it.id },
            isDraggable = { !it.isHidden },
            onReplaced = onReplaced,
        ) { item, modifier ->
            val onlineRefresh = onlineRefreshInfo[item.id]
            // Import and refresh entries are looked up by balance id; a balance with no entry gets
            // null.
            val import = importInfo[item.id]
            // Rows are compared by id to the section's last balance, so every row except the last
            // draws a divider.
            val last = balances.lastOrNull()
            BalanceListItem(
                refreshSyncKey = refreshSyncKey,
                modifier = modifier,
                balance = item,
                refreshInfo = onlineRefresh,
                onOnlineIconClick = { onOnlineIconClick(item.id) },
                importInfo = import,
                isEditMode = mode == MainActivityScreenModel.BalancePageMode.Edit,
                drawDivider = last?.id != item.id,
                onDeleteClick = { onDelete(item) },
                onClick = { onClick(item) },
            )
        }
    }
}

/**
 * Uses the result launcher rather than startActivity, which is what lets the page react when the
 * user comes back from the report.
 */
private fun startReportActivity(context: Context, launcher: ActivityResultLauncher<Intent>) {
    val intent = Intent(context, ReportAssetsLiabilitiesActivity::class.java)
    launcher.launch(intent)
}

internal fun startChooseColumnTypeActivity(context: Context) {
    val intent = Intent(context, ChooseColumnTypeActivity::class.java)
    context.startActivity(intent)
}

internal fun startImportTransactionListActivity(context: Context) {
    val intent = Intent(context, ImportTransactionListActivity::class.java).apply {
        // The extra key is a plain string, so it has to match the key the target activity reads.
        // The import type is fixed to OFX here.
        putExtra("ImportFileListActivity.ImportType", MPImportManager.ImportType.OFX)
    }
    context.startActivity(intent)
}

internal fun startImportFileListActivity(context: Context) {
    val intent = Intent(context, ImportFileListActivity::class.java).apply {
        // This always opens the file list in FILES mode.
        putExtra("ImportFileListPresenter.Mode", ImportFileListPresenter.MODE.FILES)
    }
    context.startActivity(intent)
}

private fun startBalanceTransactionListActivity(context: Context, balancePK: String) {
    val intent = Intent(context, BalanceTransactionListActivity::class.java).apply {
        // The balance's primary key is passed as a string, which is the same id used for list keys
        // and map lookups on this page.
        putExtra("BalanceTransactionListActivity.BalanceId", balancePK)
    }
    context.startActivity(intent)
}

internal fun startProviderSelectActivity(context: Context) {
    val intent = Intent(context, ProviderSearchActivity::class.java).apply {
        // Always opens the provider search with the SaltedgePartners source and the check flag
        // set.
        putExtra("ProviderSearchActivity.ProviderSource", MPOBProvider.Source.SaltedgePartners)
        putExtra("ProviderSearchActivity.IsCheck", true)
    }
    context.startActivity(intent)
}

fun startWebActivity(
    context: Context,
    url: String,
    bank: MPOBProvider,
    @WebActivity.SessionType sessionType: Int
) {
    // Public, unlike most helpers here. It forwards the URL, the provider's unique id and its
    // open-in-browser flag together with the caller's session type.
    val intent = Intent(context, WebActivity::class.java)
    intent.putExtra("WebActivity.LoadUrl", url)
    intent.putExtra("WebActivity.ProviderUID", bank.uniqueId)
    intent.putExtra("WebActivity.IsNeedOpenInBrowser", bank.isNeedOpenInBrowser)
    intent.putExtra("WebActivity.Type", sessionType)
    context.startActivity(intent)
}

internal fun startOnlineBankingActivity(context: Context, bank: MPOBProvider) {
    val intent = Intent(context, OnlineBankingActivity::class.java)
    // Every launch from here starts at stage 1 and is flagged as a trusted provider and as a
    // reconnect for a deleted connection. The provider's open-in-browser flag is passed under the
    // ProviderOAuth key.
    intent.putExtra("OnlineBankingPresenter.Stage", 1)
    intent.putExtra("OnlineBankingPresenter.ShowAccount", true)
    intent.putExtra("OnlineBankingPresenter.TrustedProvider", true)
    intent.putExtra("OnlineBankingPresenter.ProviderId", bank.uniqueId)
    intent.putExtra("OnlineBankingPresenter.Name", bank.name)
    intent.putExtra("OnlineBankingPresenter.ProviderOAuth", bank.isNeedOpenInBrowser)
    intent.putExtra("OnlineBankingPresenter.IsReconnectForDeletedConnection", true)
    context.startActivity(intent)
}

/*PREVIEW*/

@Composable
@Preview(showBackground = true)
private fun BalancesPageRegularPreview() {
    val chartSegmentsPreview = listOf(
        FactChartModel.Segment(0.2f, "Активы", "5000 ₽"),
        FactChartModel.Segment(0.7f, "Обязательства", "2000 ₽")
    )
    val balancesMapPreview = mapOf(0 to MockData.balances, 1 to MockData.balances)
    // With balancesMap and chartSegments set to null, the preview renders the chart placeholder
    // and the four placeholder sections rather than real rows.
    val uiState = BalancesPageViewModel.UiState(
        importInfo = mapOf(),
        balancesMap = null,
        chartSegments = null,
        onlineRefreshInfo = mapOf(),
    )

    // Wrapped in the plain MaterialTheme, and onFormatSum appends a currency sign to the raw
    // double, so the headers show the unrounded sum.
    MaterialTheme {
        BalancesPageViewInner(
            mode = MainActivityScreenModel.BalancePageMode.Regular,
            uiState = uiState,
            refreshSyncKey = 0,
            onChartClick = {},
            onFormatSum = { "$it ₽" },
            onItemReplace = { _, _, _ -> },
            onDeleteClick = {},
            onOnlineIconClick = {},
            onBalanceClick = {},
        )
    }
}
