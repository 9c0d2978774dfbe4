/*
 * Shows the user's balances grouped by balance type, with an edit mode for reordering, hiding,
 * deleting and adding balances. onCreate reads launch parameters from the intent extras, or from
 * saved state when the intent has none, and hands them to a Hilt assisted factory that builds
 * BalanceListScreenModel. TopBar and Content then draw from the model's LiveData (edit mode,
 * selected ids) and its StateFlow of balances keyed by type, and send clicks back to the model.
 * One-shot model events open the edit screen or the create-type bottom sheet. BalanceSection draws
 * one group with its total, and BalancesLoadingView fills the screen until the data arrives.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity

import android.os.Bundle
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.ui.compose.showCreateBalanceDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBalanceBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCreateBalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditBalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BalanceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.BalanceViewSettings
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.views.ReplaceableColumn

@AndroidEntryPoint
class BalanceListActivity : Hilt_BalanceListActivity<BalanceListScreenModel>() {

    /**
     * Values passed under PARAM_SELECT_BALANCE_TYPE; a missing extra reads as 0, which is CASH.
     */
    object SelectBalanceType {
        const val CASH = 0
        const val ASSETS = 1
        const val LIABILITIES = 2
        const val ALL = 3
        const val ASSETS_FOR_GOALS = 4
        const val LIABILITIES_FOR_GOALS = 5
    }

    /**
     * Keys for the intent extras that onCreate reads to configure the model.
     */
    companion object {
        const val PARAM_BALANCE_IDS = "BalanceListActivity.BalanceIds"
        const val PARAM_SELECT_BALANCE_TYPE = "BalanceListActivity.BalanceType"
        const val PARAM_NEED_EXCLUDE_OB_ACCOUNTS = "BalanceListActivity.NeedDisableAccounts"
        const val PARAM_MULTI_SELECT = "BalanceListActivity.MultiSelect"
        const val PARAM_TITLE = "BalanceListActivity.Title"
        const val RESULT = "BalanceListActivity.Result"
    }

    /**
     * Assigned in onCreate; calling model() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: BalanceListScreenModel
    override fun model(): BalanceListScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras win over saved state, and saved state is used only when the intent has no
        // extras; the empty Bundle makes every read below fall back to its default.
        val bundle = this.intent?.extras ?: savedInstanceState ?: Bundle()
        val balancesIds = bundle.getStringArray(PARAM_BALANCE_IDS) ?: arrayOf()
        val balanceType = bundle.getInt(PARAM_SELECT_BALANCE_TYPE, 0)
        val needDisableOBAccounts = bundle.getBoolean(PARAM_NEED_EXCLUDE_OB_ACCOUNTS, false)
        val multiSelect = bundle.getBoolean(PARAM_MULTI_SELECT, false)
        // May be null; TopBar then falls back to the localized "select balance" title.
        val title = bundle.getString(PARAM_TITLE)

        // The creation callback passes the launch parameters to the assisted factory.
        // ViewModelProvider calls it only when the store holds no model yet, so after a
        // configuration change the existing model is reused and these values are not applied
        // again.
        this.model = run {
            val vmProvider = ViewModelProvider(
                this.viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras.withCreationCallback { factory: BalanceListScreenModel.Factory ->
                    factory.create(
                        balancesIds,
                        balanceType,
                        needDisableOBAccounts,
                        multiSelect,
                        title
                    )
                }
            )
            vmProvider[BalanceListScreenModel::class.java]
        }
    }

    /**
     * Back handling goes to the model rather than finishing the activity here.
     */
    override fun onBackNavigation() {
        model.onBackSwipe()
    }

    @Composable
    override fun TopBar() {
        // Edit mode swaps the left back icon for an Add title and the right Edit title for Done;
        // both buttons report to the model, which decides what they do in each mode.
        val isEditMode by model.isEditMode.observeAsState(false)
        val title = model.title ?: stringResource(R.string.SelectBalanceTitle)

        MPAppBar(
            leftIconId = if (isEditMode) null else R.drawable.ic_back,
            title = title,
            leftButtonTitle = if (isEditMode) stringResource(R.string.AddButtonTitle) else null,
            onLeftClick = { model.onLeftButtonClick() },
            rightButtonTitle = if (isEditMode) stringResource(R.string.DoneButtonTitle) else stringResource(
                R.string.EditButtonTitle
            ),
            onRightClick = { model.onRightButtonClick() }
        )
    }

    @Composable
    override fun Content(model: BalanceListScreenModel) {
        // Keyed on Unit, so collection starts once while Content stays composed. collectLatest
        // would cancel an event still being handled when a new one arrives, but these handlers do
        // not suspend.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is BalanceListScreenModel.Event.ToEditBalanceActivity ->
                        startEditBalanceActivity(this@BalanceListActivity, it.balanceId)

                    is BalanceListScreenModel.Event.ShowCreateBalanceBottomSheetDialog ->
                        showCreateBalanceDialog(
                            this@BalanceListActivity,
                            it.types,
                            onTypeSelected = { type ->
                                startCreateBalanceActivity(
                                    this@BalanceListActivity,
                                    type
                                )
                            },
                            onShow = { items -> showBottomSheetDialog(items) }
                        )
                }
            }
        }

        val context = LocalContext.current
        val isEditMode by model.isEditMode.observeAsState(false)
        // Kept as a State instead of a delegate; each section reads its current value when it
        // composes.
        val selectedBalances = model.selectedIds.observeAsState(setOf())
        // A null map means the balances are still loading; an empty map means there are none.
        val balancesState by model.balancesMap.collectAsStateWithLifecycle()

        // Animates between the loading, empty and list states, and also whenever a new map
        // instance is emitted.
        AnimatedContent(targetState = balancesState) { items ->
            when {
                items == null -> {
                    BalancesLoadingView(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .padding(horizontal = ListItemsParams.horizontalPadding)
                    )
                }

                items.isEmpty() -> {
                    EmptyView()
                }

                // The column below reads the current balancesState rather than items, so content
                // that is animating out shows the latest map, and draws nothing if that map is
                // null.
                balancesState != null -> {
                    Column(
                        modifier = Modifier.verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Sections follow the order of balanceTypes(), not the map's key order;
                        // section is null when the map has no entry for the type.
                        MPBalanceBase.balanceTypes().forEach { type ->
                            val section = balancesState?.keys
                                ?.firstOrNull { it == type }

                            // Hidden balances are only listed in edit mode
                            val list = if (section != null) {
                                balancesState?.getOrDefault(section, emptyList())
                                    ?.filter {
                                        if (!isEditMode) it.isHidden.not() else true
                                    }
                                    ?: listOf()
                            } else listOf()

                            // A type whose balances are all hidden disappears outside edit mode,
                            // because its filtered list is empty.
                            AnimatedVisibility(visible = section != null && list.isNotEmpty()) {
                                BalanceSection(
                                    title = when (type) {
                                        // Only types 0 to 3 get a heading; any other type gets an
                                        // empty title.
                                        0 -> stringResource(R.string.BalanceCategoryCashFlow)
                                        1 -> stringResource(R.string.BalanceCategoryCreditCard)
                                        2 -> stringResource(R.string.BalanceCategoryOtherTotalAssets)
                                        3 -> stringResource(R.string.BalanceCategoryOtherLiabilities)
                                        else -> ""
                                    },
                                    onFormat = { model.formatSum(it) },
                                    isEditMode = isEditMode,
                                    selectedIds = selectedBalances.value,
                                    balances = list,
                                    onReplaced = { from, to -> section?.let { model.handleItemReplace(it, from, to) } },
                                    onDelete = { balance: Balance ->
                                        showDeleteBalanceBottomSheetDialog(
                                            context,
                                            balanceName = balance.name,
                                            isBalanceHidden = balance.isHidden,
                                            onHide = { model.onHideBalanceClick(balance.id) },
                                            onDelete = { model.onDeleteBalanceClick(balance.id) },
                                            onShow = { showBottomSheetDialog(it) }
                                        )
                                    },
                                    onClick = {
                                        model.onBalanceClick(it.id)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one type's heading with its formatted total, followed by the rows. The rows can be dragged
 * into a new order only in edit mode. Because the caller enables reordering only in edit mode,
 * where its list is unfiltered, the from and to indices given to onReplaced refer to the section's
 * full list.
 */
@Composable
private fun BalanceSection(
    title: String,
    onFormat: (Double) -> String,
    isEditMode: Boolean,
    selectedIds: Set<String>,
    balances: List<Balance>,
    onReplaced: (Int, Int) -> Unit,
    onDelete: (Balance) -> Unit,
    onClick: (Balance) -> Unit,
) {
    // Section total; hidden balances are only counted in edit mode.
    val total by remember(key1 = balances, key2 = isEditMode) {
        // Recomputed only when balances or isEditMode change. For example, amounts of 100 and a
        // hidden 50 give 100 normally and 150 in edit mode.
        derivedStateOf {
            balances.filter { item -> isEditMode || !item.isHidden }
                .sumOf { item -> item.amount.sum }
        }
    }

    Column {
        SectionListItem(
            title = title,
            description = onFormat(total),
        )

        // Each row's fixed height is passed to ReplaceableColumn.
        val height = BalanceViewSettings.height

        // Rows are keyed by id and hidden rows cannot be dragged. drawDivider compares ids with
        // the last balance so that no divider appears under the final row.
        ReplaceableColumn(
            height = height,
            replacementEnabled = isEditMode,
            items = balances,
            key = { item -> item.id },
            isDraggable = { item -> !item.isHidden },
            onReplaced = onReplaced
        ) { balance, dragModifier ->
            BalanceListItem(
                modifier = dragModifier,
                balance = balance,
                onDeleteClick = { onDelete(balance) },
                isSelected = selectedIds.contains(balance.id),
                isEditMode = isEditMode,
                drawDivider = balances.lastOrNull()?.id != balance.id,
                onClick = { onClick(balance) }
            )
        }
    }
}

/**
 * Placeholder rows shown while the balances load.
 */
@Composable
internal fun BalancesLoadingView(modifier: Modifier = Modifier, count: Int = 5) {
    Column(modifier = modifier) {
        repeat(count) {
            // There are 10dp gaps between rows and none after the last one, so the default count
            // of 5 gives four gaps.
            BalanceListItemPlaceholder(modifier = Modifier.padding(bottom = if (it < count - 1) 10.dp else 0.dp))
        }
    }
}
