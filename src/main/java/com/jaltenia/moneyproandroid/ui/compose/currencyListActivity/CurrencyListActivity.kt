/*
 * Shows a grouped currency list that either opens a currency's detail screen or, in selection
 * mode, returns the picked currency key to the caller. The activity reads UI state from
 * CurrencyListScreenModel and passes user actions to its handleAction. One-off navigation effects
 * arrive through activityStartEvents and are handled inside a LaunchedEffect. The stateless
 * Content composable shows placeholder rows while currencies are null and a pull-to-refresh list
 * once they load. CurrencyList tracks each row's flat LazyColumn index so rows can fade out
 * beneath the sticky group headers.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CurrencyListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.fadeUnderHeader
import com.jaltenia.moneyproandroid.ui.compose.listItems.CurrencyListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionTransparentListItem
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges

@AndroidEntryPoint
class CurrencyListActivity : Hilt_CurrencyListActivity<CurrencyListScreenModel>() {

    /**
     * Obtained through the activity's viewModels delegate, so the same instance survives
     * configuration changes and is what model() hands out.
     */
    private val model by viewModels<CurrencyListScreenModel>()

    /**
     * RESULT is the extra key under which the chosen currency key is placed in the result intent.
     */
    companion object {
        const val PARAM_SELECTION_MODE = "CurrencyListActivity.SelectionMode"
        const val RESULT = "CurrencyListActivity.Result"
    }

    override fun model(): CurrencyListScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = getString(R.string.CurrencyTitle),
            onLeftClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: CurrencyListScreenModel) {
        // The Unit key starts this collector once and keeps it for as long as Content stays
        // composed; collectLatest cancels handling of an earlier effect if a newer one arrives
        // first.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { effect ->
                when (effect) {
                    is CurrencyListScreenModel.UIEffect.ToCurrencyActivity -> {
                        startCurrencyActivity(effect.currencyKey)
                    }
                    is CurrencyListScreenModel.UIEffect.ToFinishActivityAfterSelect -> {
                        // The key goes into the result intent under RESULT and is marked RESULT_OK
                        // before finish(), so the calling screen receives the selection when this
                        // one closes.
                        val returnIntent = Intent().apply {
                            putExtra(RESULT, effect.currencyKey)
                        }
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }
        }

        // This resolves to the top-level Content overload, not a recursive call, because the
        // arguments are state and onAction; the model's state flow is collected with lifecycle
        // awareness.
        Content(
            state = model.state.collectAsStateWithLifecycle().value,
            onAction = model::handleAction
        )
    }

    fun startCurrencyActivity(currencyKey: String) {
        val intent = Intent(this, CurrencyActivity::class.java).apply {
            // CurrencyActivity reads the currency key from the intent under this literal extra
            // name.
            putExtra("CurrencyActivity.CurrencyKey", currencyKey)
        }
        startActivity(intent)
    }

}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    state: CurrencyListScreenModel.UIState,
    onAction: (CurrencyListScreenModel.Action) -> Unit
) {
    val currencies = state.currencies
    // The animation only runs when the list flips between loading and loaded, because the target
    // is a Boolean rather than the data itself.
    AnimatedContent(
        targetState = currencies != null,
        modifier = modifier,
        label = "currencies"
    ) { isCurrenciesSet ->
        if (isCurrenciesSet && currencies != null) {
            // isUpdating drives the refresh indicator, and pulling down sends OnPullDown to the
            // model.
            val isVisibleNow = state.isUpdating
            PullToRefreshBox(
                isRefreshing = isVisibleNow,
                onRefresh = { onAction(CurrencyListScreenModel.Action.OnPullDown) },
            ) {
                CurrencyList(
                    selectionMode = state.selectionMode,
                    selectedKey = state.selectedCurrencyKey,
                    favorite = currencies.favourites,
                    general = currencies.general,
                    other = currencies.other,
                    onInfoClick = { onAction(CurrencyListScreenModel.Action.OnInfoClick(it)) },
                    onCurrencyClick = { onAction(CurrencyListScreenModel.Action.OnCurrencyClick(it)) })
            }
        } else {
            // In selection mode the start padding is dropped, while the end padding stays the same
            // in both modes.
            LoadingList(
                Modifier
                    .padding(vertical = 10.dp)
                    .padding(end = ListItemsParams.horizontalPadding)
                    .padding(start = if (state.selectionMode) 0.dp else ListItemsParams.horizontalPadding),
                selectionMode = state.selectionMode
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CurrencyList(
    modifier: Modifier = Modifier,
    selectionMode: Boolean,
    selectedKey: String,
    favorite: List<CurrencyListScreenModel.Currency>,
    general: List<CurrencyListScreenModel.Currency>,
    other: List<CurrencyListScreenModel.Currency>,
    onInfoClick: (String) -> Unit,
    onCurrencyClick: (String) -> Unit

) {
    val state = rememberLazyListState()

    // mapOf keeps insertion order, so groups render as favourites, general, other. If two titles
    // resolved to the same text, the later list would replace the earlier one.
    val groups = mapOf(
        stringResource(R.string.FavoriteCurrencyGroupTitle) to favorite,
        stringResource(R.string.GeneralCurrencyGroupTitle) to general,
        stringResource(R.string.OtherCurrencyGroupTitle) to other
    )

    // Resolved separately so the loop can spot the favourites group by its title and add the
    // disclaimer row after it.
    val favoriteTitle = stringResource(R.string.FavoriteCurrencyGroupTitle)
    val density = LocalDensity.current
    // Written by every sticky header's onGloballyPositioned, so all rows read the height of
    // whichever header was measured last.
    var headerHeightPx by remember { mutableFloatStateOf(0f) }
    // A fixed 50dp fade zone, converted to pixels and recomputed only when density changes.
    val fadeZoneHeightPx = remember(density) { with(density) { 50.dp.toPx() } }

    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .verticalFadingEdges(state, top = true),
        state = state
    ) {
        // start is the flat index of the current group's header. Example: two favourites put the
        // header at 0, the items at 1 and 2, and the disclaimer at 3, so end is 1+2+1=4 and the
        // general header sits at 4.
        var start = 0
        for ((groupTitle, items) in groups) {
            // Flat list index of the group's first item, right after its sticky header
            val itemsStart = start + 1

            val groupEnd = itemsStart + items.size
            val isFavoriteGroup = groupTitle == favoriteTitle
            // The favourites group takes one extra slot for the disclaimer row; if the flat
            // indexes drift from the real layout, rows fade at the wrong scroll positions.
            val end = if (isFavoriteGroup) groupEnd + 1 else groupEnd

            stickyHeader(
                content = {
                    val headerModifier = Modifier
                        .padding(start = if (selectionMode) 50.dp else 15.dp)
                        .padding(end = 15.dp)
                        .onGloballyPositioned { coordinates ->
                            headerHeightPx = coordinates.size.height.toFloat()
                        }
                    SectionTransparentListItem(headerModifier, groupTitle)
                },
            )

            // flatIndex, not the index within the group, is what fadeUnderHeader compares against
            // the list state's scroll position.
            itemsIndexed(items) { index, currency ->
                val flatIndex = itemsStart + index
                CurrencyListItem(
                    modifier = Modifier.fadeUnderHeader(
                        listState = state,
                        index = flatIndex,
                        stickyHeaderHeight = headerHeightPx,
                        itemHeight = fadeZoneHeightPx,
                    ),
                    key = currency.key,
                    rate = currency.rate,
                    selectionMode = selectionMode,
                    selected = currency.key == selectedKey,
                    onInfoClick = { onInfoClick(currency.key) },
                    onClick = { onCurrencyClick(currency.key) },
                )
            }

            // The disclaimer is added even when the favourites list is empty.
            if (isFavoriteGroup) {
                item {
                    TextHintListItem(
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .padding(bottom = 2.dp)
                            .padding(start = if (selectionMode) ListItemsParams.horizontalPadding else 0.dp),
                        text = stringResource(R.string.CurrencyDisclaimer),
                    )
                }
            }

            start = end
        }
    }
}

/**
 * By default this shows six placeholder rows, with the row at index 1 drawn as the current one.
 */
@Composable
private fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int = 6,
    selectedIndex: Int = 1,
    selectionMode: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // i runs from 0 to count-1, so a selectedIndex outside that range marks no row.
        repeat(count) { i ->
            CurrencyListItemPlaceholder(
                modifier = Modifier.padding(bottom = 6.dp),
                selectMode = selectionMode,
                isCurrent = i == selectedIndex
            )
        }
    }
}

@Preview
@Composable
private fun ContentLoadedPreview() {
    // Loaded preview in selection mode, with USD selected and an empty "other" group.
    val state = CurrencyListScreenModel.UIState(
        currencies = CurrencyListScreenModel.CurrenciesInfo(
            favourites = listOf(CurrencyListScreenModel.Currency("USD", "1.0")),
            general = listOf(CurrencyListScreenModel.Currency("EUR", "0.91")),
            other = emptyList()
        ),
        selectedCurrencyKey = "USD",
        isUpdating = false,
        selectionMode = true
    )

    // The trailing lambda is the no-op onAction.
    Content(state = state) {}
}

@Preview
@Composable
private fun ContentLoadingPreview() {
    // With currencies set to null, Content takes the placeholder branch.
    val state = CurrencyListScreenModel.UIState(
        currencies = null,
        selectedCurrencyKey = "USD",
        isUpdating = true,
        selectionMode = true
    )

    Content(state = state) {}
}
