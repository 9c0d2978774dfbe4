/*
 * Shows the user's balances grouped into sections and lets them pick one, then hands off to the
 * category screen and reports its outcome as this activity's own result. The activity collects the
 * model's UI state and renders it through the top-level Content. A row tap goes to the model. The
 * model replies with a ToConfigureCategoryActivity event, which becomes an intent carrying the
 * widget ID and is launched for a result. When that result arrives, it is copied onto this
 * activity and the activity finishes.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity.ConfigureCategoryActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.utils.balanceTypeTitle
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithSelect
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedDataWrapper
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

@AndroidEntryPoint
class ConfigureBalanceActivity: Hilt_ConfigureBalanceActivity<ConfigureBalanceModel>() {
    /**
     * The viewModels delegate scopes the model to this activity, so it and its state survive
     * configuration changes.
     */
    private val model: ConfigureBalanceModel by viewModels()

    override fun model(): ConfigureBalanceModel = model

    @Composable
    override fun Content(model: ConfigureBalanceModel) {
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // state updates pause in the background.
        val viewState = model.uiState.collectAsStateWithLifecycle()
        // Pass the category screen's result back to the widget host and close
        val categoryActivityLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
            if(result.resultCode == RESULT_OK) {
                // Forwarding result.data passes on whatever extras the category screen set, so the
                // widget host receives them unchanged.
                setResult(RESULT_OK, result.data)
            }
            else {
                // Any code other than RESULT_OK, including the user backing out of the category
                // screen, is reported as a cancellation.
                setResult(RESULT_CANCELED)
            }
            // Finishing in both branches ends the configuration flow once the second screen
            // returns, whatever its outcome.
            finish()
        }

        // Keying on Unit starts this collector once when Content enters composition and keeps it
        // across recompositions, so events are not collected twice.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when(event) {
                    is ConfigureBalanceModel.Event.ToConfigureCategoryActivity -> {
                        // The widget ID travels under the standard EXTRA_APPWIDGET_ID key so the
                        // category screen knows which widget it is configuring.
                        val intent = Intent(this@ConfigureBalanceActivity, ConfigureCategoryActivity::class.java)
                        intent.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            event.widgetID
                        )
                        categoryActivityLauncher.launch(intent)
                    }
                }
            }
        }

        // This calls the top-level Content overload by its parameters rather than recursing into
        // the override.
        Content(
            selectedBalanceId = viewState.value.selectedBalanceId,
            balances = viewState.value.balances
        ) { selectedId ->
            model.onBalanceSelected(selectedId)
        }
    }

    /**
     * Closing from the app bar finishes without calling setResult, so the caller gets the default
     * RESULT_CANCELED.
     */
    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(id = R.string.SelectBalanceTitle),
            onLeftClick = {
                finish()
            }
        )
    }
}

@Composable
internal fun Content(
    selectedBalanceId: String?,
    balances: Map<Int, List<Balance>>?,
    onBalanceSelect: (Balance) -> Unit
) {
    // The placeholder and empty slots are both empty lambdas, so only a non-empty map draws any
    // rows.
    AnimatedDataWrapper(
        data = balances,
        placeholderContent = {},
        emptyContent = {}
    ) { balances ->
        BalanceList(selectedBalanceId, balances) { onBalanceSelect(it) }
    }
}

@Composable
private fun BalanceList(
    selectedBalanceId: String?,
    balances: Map<Int, List<Balance>>,
    onBalanceSelect: (Balance) -> Unit
) {
    LazyColumn (
        modifier = Modifier.fillMaxSize()
    ) {
        // Each map entry yields one unkeyed header item followed by its rows, in the map's own
        // iteration order.
        balances.forEach { (type, accounts) ->
            item {
                SectionListItem(title = balanceTypeTitle(type))
            }
            // Keys must be unique across the whole LazyColumn, so a balance id repeated in two
            // sections would make it throw.
            itemsIndexed(
                items = accounts,
                key = { _, item -> item.id }
            ) { index, balance ->
                BalanceListItem(
                    balance = balance,
                    isSelected = balance.id == selectedBalanceId,
                    drawDivider = index < accounts.size - 1,
                ) {
                    onBalanceSelect(balance)
                }
            }
        }
    }
}

@Composable
fun BalanceListItem(
    balance: Balance,
    isSelected: Boolean,
    drawDivider: Boolean,
    onClick: () -> Unit
) {
    // RowWithSelect draws the selection state, and the 46dp minimum keeps rows tappable even with
    // short titles.
    BaseListItem(
        content = {
            RowWithSelect(
                modifier = Modifier
                    .heightIn(min = 46.dp),
                selected = isSelected
            ) {
                GuideIcon(
                    icon = balance.icon,
                    modifier = Modifier
                        .padding(end = ListItemsParams.guideIconPadding)
                )
                Title(text = balance.name)
            }
        },
        drawDivider = drawDivider,
        onClick = onClick
    )
}

@Preview(widthDp = 350, heightDp = 500, showBackground = true)
@Composable
private fun ContentPreview() {
    MoneyProTheme {
    }
}

@Preview(widthDp = 350, heightDp = 500, showBackground = true)
@Composable
private fun ContentEmptyPreview() {
    MoneyProTheme {
        // An empty map together with an empty selected id previews the empty state, while the null
        // below previews loading.
        Content(
            selectedBalanceId = "",
            balances = mapOf(),
            onBalanceSelect = {}
        )
    }
}

@Preview(widthDp = 350, heightDp = 500, showBackground = true)
@Composable
private fun ContentLoadingPreview() {
    MoneyProTheme {
        Content(
            selectedBalanceId = "",
            balances = null,
            onBalanceSelect = {}
        )
    }
}
