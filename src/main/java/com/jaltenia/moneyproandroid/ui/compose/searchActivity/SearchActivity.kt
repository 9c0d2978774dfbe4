/*
 * Implements a transaction search screen on top of a Hilt-generated base activity. `onCreate`
 * reads the balance id and include-plan flag from the intent and passes them to the view model's
 * assisted factory. `TopBar` and `Content` then collect the model's flows: the search text, the
 * filter mode, the paged transactions and one-off navigation events. The stateless `Content`
 * composable chooses between an empty view, a loading placeholder list and the paged list. Row
 * actions either start other activities directly or open bottom sheets through the activity's
 * `showBottomSheetDialog`.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity

import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.jaltenia.moneyproandroid.ui.compose.startCopyTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivityInSuggestedMode
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.presentation.TransactionUI
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.ButtonTitle
import com.jaltenia.moneyproandroid.ui.compose.common.views.TopBarDivider
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SearchInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.transactions.TransactionState
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import com.jaltenia.moneyproandroid.ui.compose.views.SegmentedControl
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionPagingListLazy
import com.jaltenia.moneyproandroid.ui.compose.views.TransactionsLoadingList
import com.jaltenia.moneyproandroid.ui.compose.showDeleteTransactionBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showRescheduleBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf

/**
 * Screen host that owns the `SearchScreenModel` instance and wires its flows and commands into the
 * composables below; `Content` receives the model as a parameter from the base class.
 */
@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity<SearchScreenModel>() {

    /**
     * Intent extra keys that callers use to configure the search; both are read once in
     * `onCreate`.
     */
    companion object {
        const val PARAM_BALANCE_ID = "SearchActivity.BalanceId"
        const val PARAM_INCLUDE_PLAN = "SearchActivity.IncludePlan"
    }

    /**
     * Assigned only in `onCreate`, so any call to `model()`, `TopBar` or `Content` before that
     * throws `UninitializedPropertyAccessException`.
     */
    private lateinit var model: SearchScreenModel

    override fun model(): SearchScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a null intent and a missing extra fall back to false.
        val includePlan = intent?.getBooleanExtra(PARAM_INCLUDE_PLAN, false) ?: false
        // A missing extra yields an empty id, which keeps the filter selector hidden because
        // `Content` requires `balanceId.isNotEmpty()`.
        val balanceId = intent?.getStringExtra(PARAM_BALANCE_ID) ?: ""
        // The assisted factory receives the intent extras through the Hilt creation callback
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<SearchScreenModel.Factory> { factory ->
                factory.create(includePlan, balanceId)
            }
        )[SearchScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        // Shows an empty field until the flow's first emission; every edit goes straight to the
        // model, and the model's flow feeds the text back.
        val searchText = model.searchText.collectAsStateWithLifecycle(initialValue = "")
        SearchTopAppBar(
            searchText = searchText.value,
            onSearchTextChanged = { model.onSearchTextChanged(it) },
            onCancel = { finish() }
        )
    }

    @Composable
    override fun Content(model: SearchScreenModel) {
        // Keyed on `Unit`, so the collector starts once when `Content` enters composition and
        // survives recompositions. `collectLatest` cancels the handling of an earlier event if a
        // newer one arrives before it finishes.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is SearchScreenModel.Event.ToEditTransactionActivity -> {
                        startEditTransactionActivity(
                            context = this@SearchActivity,
                            transactionKey = event.key
                        )
                    }
                    is SearchScreenModel.Event.ToCopyTransactionActivity -> {
                        startCopyTransactionActivity(this@SearchActivity, event.key)
                    }
                    is SearchScreenModel.Event.ToCreateTransactionActivity -> {
                        startCreateTransactionActivity(
                            context = this@SearchActivity,
                            transactionType = event.transactionType,
                            categoryId = event.categoryPrimaryKey
                        )
                    }
                    is SearchScreenModel.Event.ToSuggestionTransactionListActivity -> {
                        // This branch builds the key by calling `key()` on the event's
                        // transaction, unlike the other branches, which read a key field from the
                        // event.
                        startEditTransactionActivityInSuggestedMode(
                            context = this@SearchActivity,
                            transactionKey = event.transaction.key(),
                        )
                    }
                }
            }
        }
        val transactions = model.transactions.collectAsLazyPagingItems()
        val searchText = model.searchText.collectAsStateWithLifecycle(initialValue = "")
        // Until the flow emits, index 1 is selected, which is the second segment of
        // `FilterSelector`, the "Current" title.
        val filterMode = model.filterMode.collectAsStateWithLifecycle(
            initialValue = 1
        )
        // The filter appears only when both the balance id and the search text are non-empty. For
        // example, balance id "b1" with text "" hides it, while "b1" with text "rent" shows it.
        // Row callbacks forward only the item's `keyId` to the model.
        Content(
            modifier = Modifier.padding(top = 6.dp),
            showFilter = model.balanceId.isNotEmpty() && searchText.value.isNotEmpty(),
            filterMode = filterMode.value,
            onFilterChanged = { model.onFilterSelected(it) },
            searchTextIsEmpty = searchText.value.isEmpty(),
            transactions = transactions,
            onRegister = { model.registerTransaction(it.keyId) },
            onReschedule = { transaction, date ->
                model.rescheduleTransaction(transaction.keyId, date)
            },
            onDelete = { model.deleteTransaction(it.keyId) },
            onDeleteAllFutureTransactions = { model.deleteAllFutureTransactions(it.keyId) },
            onShowBottomSheetDialog = { showBottomSheetDialog(items = it) }
        )
    }
}

/**
 * Stateless screen body. All data arrives as parameters and every user action leaves through a
 * callback, so previews can drive it with static paging data.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    showFilter: Boolean,
    filterMode: Int,
    onFilterChanged: (mode: Int) -> Unit,
    searchTextIsEmpty: Boolean,
    transactions: LazyPagingItems<TransactionUI.Item>,
    onRegister: (transaction: TransactionUI.Item) -> Unit,
    onReschedule: (transaction: TransactionUI.Item, mode: Int) -> Unit,
    onDelete: (transaction: TransactionUI.Item) -> Unit,
    onDeleteAllFutureTransactions: (TransactionUI.Item) -> Unit,
    onShowBottomSheetDialog: (List<BottomSheetItem>) -> Unit,
) {
    val context = LocalContext.current
    // Only the refresh state counts. Appending further pages while items are shown does not switch
    // to the placeholder list.
    val isLoading = transactions.loadState.refresh is LoadState.Loading
    val hasItems = transactions.itemCount > 0

    Column(modifier = modifier) {
        // Slides the All/Current selector in and out as `showFilter` changes, without rebuilding
        // the list below.
        AnimatedVisibility(
            visible = showFilter,
        ) {
            FilterSelector(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .padding(bottom = 8.dp),
                selectedIndex = filterMode,
                onItemSelected = { onFilterChanged(it) },
            )
        }

        // use Triple to track changing in loading state;
        // when searchTextIsEmpty then show empty view without paging items
        AnimatedContent(
            targetState = Triple(isLoading, hasItems, searchTextIsEmpty),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "PagingStateAnimation",
        ) { (loading, hasItems, empty) ->
            when {
                // An empty search text wins over every paging state. For example, the triple
                // (true, true, true) still shows `EmptyView`.
                empty -> {
                    EmptyView()
                }

                // Placeholders appear only for a refresh with nothing to show yet. With (true,
                // false, false) five loading rows are drawn, while (true, true, false) falls
                // through to the real list so existing rows stay visible during a reload.
                loading && !hasItems -> {
                    TransactionsLoadingList(
                        modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
                        count = 5
                    )
                }

                // The case (false, false, false) is a finished load with no matches, and it
                // renders the same empty view as an empty search.
                !hasItems -> {
                    EmptyView()
                }

                else -> {
                    // Reschedule and delete go through bottom-sheet helpers that build their items
                    // and hand them to `onShowBottomSheetDialog`. The chosen action then returns
                    // here to call `onReschedule` or `onDelete`. Copy, info and click start
                    // activities directly with the composition context rather than through model
                    // events, and info and click both open the edit screen. The delete helper also
                    // receives whether the item's state is anything other than `Registered`, and
                    // the item's `isOnce` flag.
                    TransactionPagingListLazy(
                        transactions = transactions,
                        onRegister = { onRegister(it) },
                        onReschedule = {
                            showRescheduleBottomSheetDialog(
                                context,
                                { mode -> onReschedule(it, mode) },
                                { items -> onShowBottomSheetDialog(items) }
                            )
                        },
                        onCopy = { startCopyTransactionActivity(context, it.keyId) },
                        onDelete = {
                            showDeleteTransactionBottomSheetDialog(
                                context,
                                it.state != TransactionState.Registered,
                                it.isOnce,
                                { onDelete(it) },
                                { onDeleteAllFutureTransactions(it) },
                                { items -> onShowBottomSheetDialog(items) }
                            )
                        },
                        onInfo = {
                            startEditTransactionActivity(context, transactionKey = it.keyId)
                        },
                        onClick = {
                            startEditTransactionActivity(context, transactionKey = it.keyId)
                        }
                    )
                }
            }
        }
    }
}

@Preview(widthDp = 360, heightDp = 173)
@Composable
private fun ContentPreview() {
    // Wraps mock transactions in a single-emission flow. Because `searchTextIsEmpty` is true, the
    // preview renders `EmptyView` rather than these items.
    val items = flowOf(PagingData.from(MockData.transactions)).collectAsLazyPagingItems()
    Content(
        modifier = Modifier,
        showFilter = true,
        filterMode = 1,
        onFilterChanged = { },
        searchTextIsEmpty = true,
        transactions = items,
        onRegister = { },
        onReschedule = { _,_ -> },
        onDelete = { },
        onDeleteAllFutureTransactions = { },
        onShowBottomSheetDialog = { },
    )
}

@Preview(widthDp = 360, heightDp = 173)
@Composable
private fun ContentLoadingPreview() {
    // With empty paging data and `searchTextIsEmpty` true, this preview also resolves to
    // `EmptyView`, through the first branch.
    val items = flowOf(PagingData.empty<TransactionUI.Item>()).collectAsLazyPagingItems()
    Content(
        modifier = Modifier,
        showFilter = true,
        filterMode = 1,
        onFilterChanged = { },
        searchTextIsEmpty = true,
        transactions = items,
        onRegister = { },
        onReschedule = { _,_ -> },
        onDelete = { },
        onDeleteAllFutureTransactions = { },
        onShowBottomSheetDialog = { },
    )
}

/**
 * Search field plus cancel button. The field takes all the width left after the button and an 8 dp
 * spacer, and a divider sits under the row.
 */
@Composable
internal fun SearchTopAppBar(
    modifier: Modifier = Modifier,
    searchText: String,
    onSearchTextChanged: (text: String) -> Unit,
    onCancel: () -> Unit,
) {
    val spacing = 8.dp
    val focusRequester = remember { FocusRequester() }

    // Runs once per entry into composition. The 300 ms wait comes before `requestFocus` so the
    // field is focused after the screen has appeared.
    LaunchedEffect(Unit) {
        // Request focus after a short delay
        delay(300)
        focusRequester.requestFocus()
    }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .padding(horizontal = spacing)
                .padding(top = spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The `focusRequester` modifier links this field to the requester the effect above
            // focuses.
            SearchInputField(
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                text = searchText,
                onTextChanged = { onSearchTextChanged(it) },
            )
            Spacer(modifier = Modifier.width(spacing))
            ButtonTitle(
                text = stringResource(R.string.CancelButtonTitle),
                color = MaterialTheme.moneyProTheme.tint,
                onClick = { onCancel() },
            )
        }

        Spacer(modifier = Modifier.height(spacing))
        TopBarDivider()
    }
}

@Preview
@Composable
private fun SearchTopAppBarPreview() {
    // Keeps the text in local state so typing in the interactive preview updates the field the
    // same way the model's flow does on screen.
    val text = remember {
        mutableStateOf("")
    }
    SearchTopAppBar(
        modifier = Modifier.padding(vertical = 10.dp),
        searchText = text.value,
        onSearchTextChanged = {
            text.value = it
        },
        onCancel = { }
    )
}

/**
 * Two-segment control. Index 0 is the "All" title and index 1 the "Current" title, and the index
 * passes unchanged between `SegmentedControl` and the caller.
 */
@Composable
private fun FilterSelector(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
) {
    // Titles are resolved on every composition, so they follow locale changes.
    val items = listOf(
        stringResource(R.string.CashFilterTitleAll),
        stringResource(R.string.CashFilterTitleCurrent)
    )
    SegmentedControl(
        modifier = modifier,
        items = items,
        selectedIndex = selectedIndex,
        onItemSelected = onItemSelected
    )
}

@Preview
@Composable
private fun FilterSelectorPreview() {
    // Starts on index 1 to match the screen's default filter mode, and updates locally on each
    // tap.
    val index = remember {
        mutableIntStateOf(1)
    }
    FilterSelector(
        modifier = Modifier.padding(10.dp),
        selectedIndex = index.intValue,
        onItemSelected = {
            index.intValue = it
        }
    )
}
