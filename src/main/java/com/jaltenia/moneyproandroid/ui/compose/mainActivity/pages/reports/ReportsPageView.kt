/*
 * Shows a scrollable list of report rows. Each row builds an Intent for its report screen and
 * hands it to one activity-result launcher owned by ReportsPageView, and every return from a
 * report calls the view model's handleReturnFromReport. The lock state comes from
 * model.isReportsLocked and flows down to the rows that can be locked. In BaseReportListItem a
 * click starts the report only when that state is exactly false; otherwise it opens the
 * feature-unavailable prompt. The heights of the page box and the scroll column are measured so
 * that the last row draws its divider only when the list does not overflow.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.reports

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.ui.charts.chartReportActivity.ChartReportActivity
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity.ReportAssetsLiabilitiesActivity
import com.jaltenia.moneyproandroid.ui.compose.reports.reportFactActivity.ReportFactActivity
import com.jaltenia.moneyproandroid.ui.reports.ReportTransactionsActivity
import com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison.IncomeExpenseComparisonActivity

@Composable
fun ReportsPageView(
    model: ReportsPageViewModel = viewModel(),
) {
    // Both hold pixel heights and start at 0, so before the first layout pass 0 <= 0 is true and
    // the last divider is drawn. The onGloballyPositioned callbacks then write the real sizes,
    // which triggers a recomposition. The var only holds the remembered state object, which is
    // never reassigned.
    var boxHeight = remember { mutableIntStateOf(0) }
    var columnHeight = remember { mutableIntStateOf(0) }

    // Collected in a lifecycle-aware way and passed as a nullable Boolean. Null means the lock
    // state is not yet known: rows show a spinner, and clicking them opens the unavailable prompt.
    val isLocked = model.isReportsLocked.collectAsStateWithLifecycle()

    // The cast needs a non-null Activity in LocalActivity; it throws if there is none. The
    // activity is passed to the view model after each report returns.
    val activity = LocalActivity.current as Activity

    // One launcher serves every row. The result code and data are ignored, so any report that
    // finishes, whatever its result, leads to the same handleReturnFromReport call.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        model.handleReturnFromReport(activity)
    }

    // The box fills the page, so boxHeight is the visible height the list has to fit in.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                boxHeight.intValue = coordinates.size.height
            }
    ) {
        // onGloballyPositioned comes after verticalScroll in the chain, so it measures the
        // scrolled content rather than the viewport. For example, with a box of 1000 px and
        // content of 1200 px, 1200 <= 1000 is false and the last divider is hidden.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .onGloballyPositioned { coordinates ->
                    columnHeight.intValue = coordinates.size.height
                },
        ) {
            // This row and the assets/liabilities row take no isLocked argument. They pass false
            // to the base item, so they are always clickable and always show the disclosure arrow.
            IncomeExpensesListItemView(
                onReportStart = {
                    launcher.launch(it)
                }
            )
            AssetsLiabilitiesListItemView(
                onReportStart = {
                    launcher.launch(it)
                }
            )
            // Cash flow, projected balance, debt balance, net worth and the comparison row all
            // read the same lock value, so they lock and unlock together.
            CashFlowListItemView(
                isLocked = isLocked.value,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            ProjectedBalanceListItemView(
                isLocked = isLocked.value,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            DebtBalanceListItemView(
                isLocked = isLocked.value,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            NetWorthListItemView(
                isLocked = isLocked.value,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            // Both transaction rows pass isExportAvailable = true, so their titles get a share
            // icon. They still pass false for the lock.
            TransactionsListItemView(
                isExportAvailable = true,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            PlannedTransactionsListItemView(
                isExportAvailable = true,
                onReportStart = {
                    launcher.launch(it)
                }
            )
            // Only this last row overrides drawDivider; every other row keeps the default true.
            IncomeExpensesComparisonListItemView(
                isLocked = isLocked.value,
                // The last divider is only drawn while the list fits within the page
                drawDivider = (columnHeight.intValue <= boxHeight.intValue),
                onReportStart = {
                    launcher.launch(it)
                }
            )
        }
    }
}

/**
 * Never locked. Opens ReportFactActivity without extras.
 */
@Composable
private fun IncomeExpensesListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.FactReportTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = false,
        onReportStart = {
            onReportStart(
                Intent(context, ReportFactActivity::class.java)
            )
        }
    )
}

/**
 * Never locked. Opens ReportAssetsLiabilitiesActivity without extras.
 */
@Composable
private fun AssetsLiabilitiesListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.ReportTypeBalanceName)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = false,
        onReportStart = {
            onReportStart(
                Intent(context, ReportAssetsLiabilitiesActivity::class.java),
            )
        }
    )
}

/**
 * Opens ChartReportActivity from the ui.charts package and passes the CashFlow enum under the key
 * "ChartReportPresenter.ReportType". A Kotlin enum is Serializable, so putExtra takes the
 * Serializable overload.
 */
@Composable
private fun CashFlowListItemView(
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.ReportTypeBudgetName)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = isLocked,
        onReportStart = {
            val intent = Intent(context, ChartReportActivity::class.java)
            intent.putExtra("ChartReportPresenter.ReportType", MPFilterManager.ReportType.CashFlow)
            onReportStart(intent)
        }
    )
}

/**
 * Opens the ChartReportActivity in the com.jaltenia.moneyproandroid.reports package, written out
 * fully to tell it apart from the imported one. The report type goes under the key
 * "ChartReportActivityReportType", not the presenter key used by cash flow.
 */
@Composable
private fun ProjectedBalanceListItemView(
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.FutureBalanceReportTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = isLocked,
        onReportStart = {
            val intent =
                Intent(context, com.jaltenia.moneyproandroid.reports.ChartReportActivity::class.java)
            intent.putExtra(
                "ChartReportActivityReportType",
                MPFilterManager.ReportType.ProjectedBalance
            )
            onReportStart(intent)
        }
    )
}

/**
 * Uses the same imported activity and "ChartReportPresenter.ReportType" key as cash flow, with
 * DebtBalance as the value.
 */
@Composable
private fun DebtBalanceListItemView(
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.DebtBalanceTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = isLocked,
        onReportStart = {
            val intent =
                Intent(context, ChartReportActivity::class.java)
            intent.putExtra(
                "ChartReportPresenter.ReportType",
                MPFilterManager.ReportType.DebtBalance
            )
            onReportStart(intent)
        }
    )
}

/**
 * Uses the same fully written activity class and "ChartReportActivityReportType" key as projected
 * balance, with NetWorth as the value.
 */
@Composable
private fun NetWorthListItemView(
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.BalanceTotalTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = isLocked,
        onReportStart = {
            val intent =
                Intent(context, com.jaltenia.moneyproandroid.reports.ChartReportActivity::class.java)
            intent.putExtra(
                "ChartReportActivityReportType",
                MPFilterManager.ReportType.NetWorth
            )
            onReportStart(intent)
        }
    )
}

/**
 * Opens ReportTransactionsActivity with Transactions under
 * "ReportTransactionsActivity.ReportType". The planned-transactions row reuses this activity and
 * key and differs only in the enum value.
 */
@Composable
private fun TransactionsListItemView(
    isExportAvailable: Boolean,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.TransactionsPageTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = false,
        onReportStart = {
            val intent =
                Intent(context, ReportTransactionsActivity::class.java)
            intent.putExtra(
                "ReportTransactionsActivity.ReportType",
                MPFilterManager.ReportType.Transactions
            )
            onReportStart(intent)
        },
        isExportAvailable = isExportAvailable,
    )
}

@Composable
private fun PlannedTransactionsListItemView(
    isExportAvailable: Boolean,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    // The title comes from the string resource notification_planned_channel_name.
    val title = stringResource(R.string.notification_planned_channel_name)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = false,
        onReportStart = {
            val intent =
                Intent(context, ReportTransactionsActivity::class.java)
            intent.putExtra(
                "ReportTransactionsActivity.ReportType",
                MPFilterManager.ReportType.PlannedTransactions
            )
            onReportStart(intent)
        },
        isExportAvailable = isExportAvailable,
    )
}

/**
 * Lockable like the chart rows. Opens IncomeExpenseComparisonActivity without extras.
 */
@Composable
private fun IncomeExpensesComparisonListItemView(
    isLocked: Boolean?,
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    onReportStart: (intent: Intent) -> Unit,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.IncomeExpenseComparisonTitle)

    BaseReportListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        title = title,
        isLocked = isLocked,
        onReportStart = {
            onReportStart(
                Intent(context, IncomeExpenseComparisonActivity::class.java)
            )
        }
    )
}

/**
 * The shared row that every report entry goes through. It draws the title, an optional share icon
 * and a trailing state indicator, and it decides on a click whether to run onReportStart or show
 * the unavailable prompt.
 */
@Composable
private fun BaseReportListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    title: String,
    isLocked: Boolean?,
    isExportAvailable: Boolean = false,
    onReportStart: () -> Unit,
) {
    val activity = LocalActivity.current as Activity
    // Null when the host is not an MPComponentActivity. In that case the ?. call below is skipped,
    // and a click on a locked row only sets the flag.
    val mpActivity = activity as? MPComponentActivity<*>

    // Kept per row, so each row tracks its own prompt request.
    var showUnavailable by remember { mutableStateOf(false) }
    // Runs from composition on every recomposition of this row while the flag is true. The
    // trailing lambda clears the flag, which ends the calls on the next recomposition.
    if (showUnavailable) {
        mpActivity?.showFeatureUnavailable(
            MPBillingManager.SubscriptionType.PLUS,
            MPBillingManager.Companion.Feature.Reports,
        ) {
            showUnavailable = false
        }
    }

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = {
            if (isLocked == false) {
                onReportStart()
            } else {
                showUnavailable = true
            }
        }
    ) {
        // A fixed height of 44 dp keeps all rows the same height whether they show a lock icon, an
        // arrow or the 18 dp spinner.
        Row(
            Modifier
                .fillMaxWidth()
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Title(text = title)
            // The share icon sits right after the title, padded 8 dp on each side, and is only a
            // visual marker; it has no click handler of its own.
            if (isExportAvailable) {
                BaseIcon(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(18.dp),
                    resId = R.drawable.ic_share
                )
            }
            // The weighted spacer takes the free width and pushes the state indicator to the end
            // of the row.
            Spacer(Modifier.weight(1f))
            // Three states are drawn: true shows a lock icon, false the disclosure arrow, and null
            // a small progress indicator while the lock state is still unknown.
            AnimatedContent(
                targetState = isLocked,
                label = "locked_animation",
            ) {
                // AnimatedContent animates the switch when isLocked changes, for example from null
                // to false once the lock state loads. The else branch can only be reached by null.
                when (it) {
                    true -> {
                        BaseIcon(resId = R.drawable.ic_lock)
                    }

                    false -> DisclosureIndicator()
                    else -> {
                        CircularProgressIndicator(
                            modifier = Modifier.size(18.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each preview renders one row with 8 dp padding and a no-op launcher. The lockable previews cover
 * the three indicator states.
 */
@Preview
@Composable
private fun IncomeExpensesListItemPreview() {
    IncomeExpensesListItemView(
        modifier = Modifier.padding(8.dp),
        onReportStart = {},
    )
}

@Preview
@Composable
private fun AssetsLiabilitiesListItemPreview() {
    AssetsLiabilitiesListItemView(
        modifier = Modifier.padding(8.dp),
        onReportStart = {},
    )
}

/**
 * Passing null shows the progress indicator.
 */
@Preview
@Composable
private fun CashFlowListItemPreview() {
    CashFlowListItemView(
        modifier = Modifier.padding(8.dp),
        isLocked = null,
        onReportStart = {},
    )
}

/**
 * Passing true shows the lock icon.
 */
@Preview
@Composable
private fun ProjectedBalanceListItemPreview() {
    ProjectedBalanceListItemView(
        modifier = Modifier.padding(8.dp),
        isLocked = true,
        onReportStart = {},
    )
}

@Preview
@Composable
private fun DebtBalanceListItemPreview() {
    // Passing false shows the disclosure arrow.
    DebtBalanceListItemView(
        modifier = Modifier.padding(8.dp),
        isLocked = false,
        onReportStart = {},
    )
}

@Preview
@Composable
private fun NetWorthListItemPreview() {
    // Passing null again shows the spinner, this time for the net worth row.
    NetWorthListItemView(
        modifier = Modifier.padding(8.dp),
        isLocked = null,
        onReportStart = {},
    )
}

/**
 * The export previews come in pairs, true and false, showing the row with and without the share
 * icon.
 */
@Preview
@Composable
private fun TransactionsListItemExportAvailablePreview() {
    TransactionsListItemView(
        modifier = Modifier.padding(8.dp),
        isExportAvailable = true,
        onReportStart = {},
    )
}

@Preview
@Composable
private fun PlannedTransactionsListItemExportAvailablePreview() {
    PlannedTransactionsListItemView(
        modifier = Modifier.padding(8.dp),
        isExportAvailable = true,
        onReportStart = {},
    )
}

/**
 * With false, the same transactions row shows only its title and arrow.
 */
@Preview
@Composable
private fun TransactionsListItemExportNotAvailablePreview() {
    TransactionsListItemView(
        modifier = Modifier.padding(8.dp),
        isExportAvailable = false,
        onReportStart = {},
    )
}

@Preview
@Composable
private fun PlannedTransactionsListItemExportNotAvailablePreview() {
    PlannedTransactionsListItemView(
        modifier = Modifier.padding(8.dp),
        isExportAvailable = false,
        onReportStart = {},
    )
}

@Preview
@Composable
private fun IncomeExpensesComparisonListItemPreview() {
    // Passing false shows the comparison row unlocked with its arrow.
    IncomeExpensesComparisonListItemView(
        modifier = Modifier.padding(8.dp),
        isLocked = false,
        onReportStart = {},
    )
}
