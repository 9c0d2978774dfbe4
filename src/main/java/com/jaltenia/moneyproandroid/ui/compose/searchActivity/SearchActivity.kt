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

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity<SearchScreenModel>() {

    companion object {
        const val PARAM_BALANCE_ID = "SearchActivity.BalanceId"
        const val PARAM_INCLUDE_PLAN = "SearchActivity.IncludePlan"
    }

    /**
     * Assigned in onCreate. Reading it earlier, through model() or the composables, throws because
     * it is uninitialized.
     */
    private lateinit var model: SearchScreenModel

    override fun model(): SearchScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent or an absent extra both mean plan transactions are left out.
        val includePlan = intent?.getBooleanExtra(PARAM_INCLUDE_PLAN, false) ?: false
        // A missing extra becomes an empty id, and an empty id keeps search disabled in Content
        // however much text is typed.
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
        // Collected separately from Content so the top bar can show the current text.
        val searchText = model.searchText.collectAsStateWithLifecycle(initialValue = "")
        SearchTopAppBar(
            searchText = searchText.value,
            onSearchTextChanged = { model.onSearchTextChanged(it) },
            onClose = { finish() }
        )
    }

    @Composable
    override fun Content(model: SearchScreenModel) {
        LaunchedEffect(Unit) {
            // collectLatest cancels the handling of an event still in progress when a newer one
            // arrives. LaunchedEffect(Unit) starts this collection once and does not restart it on
            // recomposition.
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is SearchScreenModel.Event.ToEditTransactionActivity -> {
                        // The empty array passes no preselected categories to the editor.
                        startEditTransactionActivity(
                            fragmentOrActivity = this@SearchActivity,
                            templateId = event.key,
                            selectedCategories = intArrayOf()
                        )
                    }
                    is SearchScreenModel.Event.ToCopyTransactionActivity -> {
                        startCopyTransactionActivity(this@SearchActivity, event.key)
                    }
                    is SearchScreenModel.Event.ToCreateTransactionActivity -> {
                        startCreateTransactionActivity(
                            fragmentOrActivity = this@SearchActivity,
                            transactionType = event.transactionType,
                            selectedCategory = event.categoryPrimaryKey,
                            selectedCategories = intArrayOf()
                        )
                    }
                    is SearchScreenModel.Event.ToSuggestionTransactionListActivity -> {
                        startEditTransactionActivityInSuggestedMode(
                            fragmentOrActivity = this@SearchActivity,
                            transactionKey = event.transaction.key(),
                        )
                    }
                }
            }
        }
        val transactions = model.transactions.collectAsLazyPagingItems()
        // Until searchText emits, the empty initial value shows the prompt and keeps search
        // disabled.
        val searchText = model.searchText.collectAsStateWithLifecycle(initialValue = "")
        // The value 1 is used only until the flow first emits.
        val filterMode = model.filterMode.collectAsStateWithLifecycle(
            initialValue = 1
        )
        Content(
            modifier = Modifier.padding(top = 6.dp),
            isSearchEnabled = model.balanceId.isNotEmpty() && searchText.value.isNotEmpty(),
            filterMode = filterMode.value,
            onFilterSelected = { model.onFilterSelected(it) },
            isPromptTextVisible = searchText.value.isEmpty(),
            transactions = transactions,
            onClonedTransaction = { model.registerTransaction(it.keyId) },
            onForwardedTransaction = { transaction, date ->
                model.rescheduleTransaction(transaction.keyId, date)
            },
            deleteSingle = { model.deleteTransaction(it.keyId) },
            deleteBatch = { model.deleteAllFutureTransactions(it.keyId) },
            onShowActionsSheet = { showBottomSheetDialog(actions = it) }
        )
    }
}
