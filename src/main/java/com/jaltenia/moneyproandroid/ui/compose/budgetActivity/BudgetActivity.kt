/*
 * Edits a budget: a category together with one plan item's amount, periodicity, dates, currency
 * and rollover flag. The activity hosts a screen model and collects its one-shot effects,
 * launching the currency picker, category picker or icon manager, or showing a delete sheet. Each
 * picker's result goes back to the model as an ActivityResult value. Rendering is done by the
 * stateless Content composable, which reports every user input as an Action. Periodicity is picked
 * in a backdrop: preset choices apply at once, while a custom choice is held locally until Save is
 * pressed in the backdrop's bar.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import com.jaltenia.moneyproandroid.ui.compose.views.BudgetPeriodicityMenu
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBudgetPlanBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCategoryPickerActivity
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.utils.description
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AmountListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GuideItemEditViewPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.PeriodListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SimpleListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.AmountListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.PeriodListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SelectGuideListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView
import java.util.Date

/**
 * Screen wiring: it supplies the model to the base class, turns model effects into navigation, and
 * owns the local state of the periodicity backdrop.
 */
@AndroidEntryPoint
class BudgetActivity : Hilt_BudgetActivity<BudgetScreenModel>() {

    /**
     * Being a ViewModel obtained through viewModels, the model outlives configuration changes;
     * launcher callbacks and composables all reach it through this one field.
     */
    private val screenModel by viewModels<BudgetScreenModel>()

    override fun model(): BudgetScreenModel = screenModel

    /**
     * Names of extras, each prefixed with the activity name, under which a plan item id, category
     * id, parent category id and flow type are passed in an Intent.
     */
    companion object {
        const val PARAM_PLAN_ITEM_ID = "BudgetActivity.PlanItemId"
        const val PARAM_CATEGORY_ID = "BudgetActivity.CategoryId"
        const val PARAM_PARENT_CATEGORY_ID = "BudgetActivity.ParentCategoryId"
        const val PARAM_FLOW_TYPE = "BudgetActivity.FlowType"
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED. The currency code reaches the model only if the
     * result is RESULT_OK, data is present and the extra exists; a cancelled pick leaves the model
     * unchanged.
     */
    private val currencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { data ->
            if (result.resultCode == RESULT_OK) {
                data.getStringExtra("CurrencyListActivity.Result")?.let {
                    screenModel.handleActivityResult(
                        BudgetScreenModel.ActivityResult.OnCurrencySelected(it)
                    )
                }
            }
        }
    }

    /**
     * Unlike the currency launcher, a missing extra here does not stop the update: an OK result
     * with no icon name still sends OnCategoryIconSelected with an empty string.
     */
    private val iconManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val iconName = result.data?.getStringExtra("IconManagerActivity.Result") ?: ""
            screenModel.handleActivityResult(BudgetScreenModel.ActivityResult.OnCategoryIconSelected(iconName))
        }
    }

    /**
     * The result code is not checked here: any result that carries data with this extra is
     * forwarded as the new parent category.
     */
    private val pickCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let {
            it.getStringExtra("CategoryPickerActivity.Result")?.let {
                screenModel.handleActivityResult(BudgetScreenModel.ActivityResult.OnParentCategorySelected(it))
            }
        }
    }

    @Composable
    override fun Content(model: BudgetScreenModel) {
        // Keyed on Unit, so collection starts once when Content enters composition and runs until
        // it leaves. collectLatest would cancel a handler still running when the next effect
        // arrives, but every branch below returns as soon as it has launched or shown something.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { effect ->
                when (effect) {
                    is BudgetScreenModel.UIEffect.ToCurrencyListActivity -> startCurrencyListActivity(
                        this@BudgetActivity, launcher = currencyLauncher
                    )

                    is BudgetScreenModel.UIEffect.ToCategoryPickerActivity -> startCategoryPickerActivity(
                        this@BudgetActivity,
                        pickCategoryLauncher,
                        effect.flowType,
                        showSubcategories = false,
                        categoryId = effect.categoryId
                    )

                    is BudgetScreenModel.UIEffect.ShowDeletePlanBottomSheetDialog -> {
                        // The user's choice in the sheet comes back to the model as
                        // OnDeleteAllFuture or OnDeleteThis. hasNextOrOverlapping comes from the
                        // effect, so the model decides which options the sheet offers.
                        showDeleteBudgetPlanBottomSheetDialog(
                            context = this@BudgetActivity,
                            hasNextOrOverlapping = effect.hasNextOrOverlapping,
                            onDeleteAllNext = { model.handleAction(BudgetScreenModel.Action.OnDeleteAllFuture) },
                            onDeleteOnlyThis = { model.handleAction(BudgetScreenModel.Action.OnDeleteThis) },
                            onShow = { sheet -> this@BudgetActivity.showBottomSheetDialog(sheet) }
                        )
                    }

                    // Matched without is because ToIconManagerActivity is compared as a single
                    // value, not as a type.
                    BudgetScreenModel.UIEffect.ToIconManagerActivity -> {
                        iconManagerLauncher.launch(
                            Intent(this@BudgetActivity, IconManagerActivity::class.java)
                        )
                    }
                }
            }
        }

        // Collection is lifecycle-aware, so state updates stop while the activity is below STARTED
        // and resume afterwards.
        val state by model.state.collectAsStateWithLifecycle()
        val backDropTitleText = stringResource(R.string.RepeatPeriodicityTitle)
        // Decides whether the backdrop bar shows Cancel/Save text buttons (true) or just a close
        // icon (false). It is seeded once, from the state of the first composition; after that
        // only the callbacks below change it, and later state updates do not.
        var customPeriodicity by remember { mutableStateOf(state.planItem?.periodicity?.custom ?: false) }
        // A custom periodicity picked in the menu but not yet sent to the model; null means
        // nothing is pending.
        var periodicityToApply by remember { mutableStateOf<Periodicity?>(null) }

        // The trailing lambda is Content's onPeriodicityClick, so tapping the amount row opens
        // this backdrop.
        Content(state, { model.handleAction(it) }) {
            showBackdrop(
                topBar = @Composable {
                    // Cancel and close share onLeftClick: the flag is reset to the model's current
                    // periodicity and the pending pick is dropped, so nothing reaches the model.
                    MPAppBar(
                        title = backDropTitleText,
                        leftIconId = if (customPeriodicity) null else R.drawable.ic_close,
                        leftButtonTitle = if (customPeriodicity) stringResource(R.string.CancelButtonTitle) else null,
                        rightButtonTitle = if (customPeriodicity) stringResource(R.string.SaveButtonTitle) else null,
                        onLeftClick = {
                            customPeriodicity = state.planItem?.periodicity?.custom ?: false
                            periodicityToApply = null
                            hideBackdrop()
                        },
                        onRightClick = {
                            periodicityToApply?.let { periodicity ->
                                customPeriodicity = periodicity.custom
                                // Save does nothing unless a custom periodicity is pending;
                                // otherwise the model is updated first and the bar switches to
                                // match its custom flag.
                                model.handleAction(
                                    BudgetScreenModel.Action.OnPeriodicityChanged(
                                        periodicity
                                    )
                                )
                                // Clearing the pending value and hiding the backdrop wait 300 ms.
                                // The delay runs in lifecycleScope, so it is tied to the activity
                                // rather than to this composable and still completes if the
                                // backdrop leaves composition.
                                lifecycleScope.launch {
                                    delay(300.milliseconds)
                                    periodicityToApply = null
                                    hideBackdrop()
                                }
                            }
                        }
                    )
                },
                onDismiss = { hideBackdrop() },
                content = {
                    state.planItem?.periodicity?.let { periodicity ->
                        BudgetPeriodicityMenu(
                            periodicity = periodicity,
                            onEndMenuClick = { newPeriodicity ->
                                if (newPeriodicity.custom) {
                                    // Custom choices are not applied yet: they wait for Save in
                                    // the bar, and Cancel discards them.
                                    customPeriodicity = true
                                    periodicityToApply = newPeriodicity
                                } else {
                                    // A preset choice is applied at once, any pending custom pick
                                    // is dropped, and the backdrop closes 300 ms later.
                                    model.handleAction(
                                        BudgetScreenModel.Action.OnPeriodicityChanged(
                                            newPeriodicity
                                        )
                                    )
                                    customPeriodicity = false
                                    periodicityToApply = null
                                    lifecycleScope.launch {
                                        delay(300.milliseconds)
                                        hideBackdrop()
                                    }
                                }
                            }
                        )
                    }
                }
            )
        }
    }

    /**
     * The title reads Add when the model needs to create the category. Save stays disabled until
     * the category is loaded, e.g. it is off while model.category is still null.
     */
    @Composable
    override fun TopBar() {
        val amountRegistry = LocalAmountInputRegistry.current
        val model by screenModel.state.collectAsStateWithLifecycle()
        val title =
            if (model.needToCreateCategory) stringResource(R.string.AddButtonTitle)
            else stringResource(R.string.InOutcomePageTitle)
        val leftButtonTitle = stringResource(R.string.CancelButtonTitle)
        val rightButtonTitle = stringResource(R.string.SaveButtonTitle)
        val rightButtonEnabled = model.category != null

        // On Save, pending calculator input in amount fields is committed and keyboards are hidden
        // before OnSaveClick is sent, so the save action follows any amount those calculations
        // produce. The registry may be absent, in which case only the last two steps run.
        MPAppBar(
            title = title,
            leftButtonTitle = leftButtonTitle,
            onLeftClick = { finish() },
            onRightClick = {
                amountRegistry?.commitAllPendingCalculations()
                hideAllKeyboards()
                screenModel.handleAction(BudgetScreenModel.Action.OnSaveClick)
            },
            rightButtonTitle = rightButtonTitle,
            rightButtonEnabled = rightButtonEnabled
        )
    }
}

/**
 * Stateless body of the screen. Each section shows a placeholder until its part of state is
 * non-null, and AnimatedContent switches between the two. Callbacks are wrapped in remember keyed
 * on onAction (or onPeriodicityClick), so the lambdas stay the same across recompositions until
 * the outer callback changes.
 */
@Composable
fun Content(
    state: BudgetScreenModel.UIState,
    onAction: (BudgetScreenModel.Action) -> Unit,
    onPeriodicityClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both loaded and category are checked because AnimatedContent can still draw the outgoing
        // true branch after category has become null. The local val also lets category smart-cast
        // to non-null inside the lambda.
        val category = state.category
        AnimatedContent(
            state.category != null,
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(bottom = 4.dp)
        ) { loaded ->
            if (loaded && category != null) {
                GuideItemEditView(
                    guideItem = category,
                    onNameChanged = remember(onAction) {
                        { name: String -> onAction(BudgetScreenModel.Action.OnCategoryNameChanged(name)) }
                    },
                    onIconClick = remember(onAction) {
                        { onAction(BudgetScreenModel.Action.OnCategoryIconClick) }
                    }
                )
            } else {
                GuideItemEditViewPlaceholder()
            }
        }
        // The parent picker is omitted when the category is itself a parent; its clear and pick
        // actions go to the model.
        if (!state.isParentCategory) {
            SelectGuideListItem(
                item = state.parentCategory,
                placeholder = stringResource(id = R.string.CategoryTypeName),
                onClearClick = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnParentCategoryClearClick) }
                },
                onClick = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnParentCategoryClick) }
                }
            )
        }
        // The row title is the periodicity's description, and tapping the row opens the
        // periodicity backdrop instead of sending an Action.
        val planItem = state.planItem
        AnimatedContent(
            targetState = planItem != null
        ) { loaded ->
            if (loaded && planItem != null) {
                AmountListItem(
                    title = planItem.periodicity.description(),
                    amount = planItem.amount.originalSum,
                    currencyKey = planItem.currencyKey,
                    onClick = remember(onPeriodicityClick) {
                        { onPeriodicityClick() }
                    },
                    onAmountChanged = remember(onAction) {
                        { amount: Double -> onAction(BudgetScreenModel.Action.OnAmountChanged(amount)) }
                    }
                )
            } else {
                AmountListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp)
                        .padding(top = 4.dp),
                )
            }
        }
        // The row appears once a start date exists. The end date is passed as it is, so it may be
        // null, and the end-date callback can report null as well.
        val startDate = state.planItem?.start
        val endDate = state.planItem?.end
        AnimatedContent(
            targetState = startDate != null
        ) { loaded ->
            if (loaded && startDate != null) {
                PeriodListItem(
                    startDate = startDate,
                    endDate = endDate,
                    onStartDateChange = remember(onAction) {
                        { date: Date -> onAction(BudgetScreenModel.Action.OnStartDateChanged(date)) }
                    },
                    onEndDateChange = remember(onAction) {
                        { date: Date? -> onAction(BudgetScreenModel.Action.OnEndDateChanged(date)) }
                    }
                )
            } else {
                PeriodListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp)
                )
            }
        }
        // Uppercased with the app's locale rather than the device default, e.g. usd is shown as
        // USD.
        val currencyKey = state.planItem?.currencyKey
        AnimatedContent(
            targetState = currencyKey != null
        ) { loaded ->
            if (loaded && currencyKey != null) {
                SimpleListItem(
                    title = stringResource(id = R.string.CurrencyTitle),
                    detail = currencyKey.uppercase(LocalAppLocale.current),
                    onClick = remember(onAction) {
                        { onAction(BudgetScreenModel.Action.OnCurrencyClick) }
                    },
                )
            } else {
                SimpleListItemPlaceholder(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 4.dp),
                )
            }
        }
        // checked is null while the category is not loaded.
        SwitchListItem(
            title = stringResource(R.string.Rollover),
            checked = state.category?.isRollover,
            // The new checked value is ignored; the screen model toggles rollover itself
            onCheckedChange = remember(onAction) {
                { _: Boolean -> onAction(BudgetScreenModel.Action.OnRolloverClick) }
            }
        )
        // The delete button appears only when the state has plan items; tapping it sends
        // OnDeleteButtonClick to the model.
        if (state.hasPlanItems) {
            DestructiveButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 16.dp),
                onClick = remember(onAction) {
                    { onAction(BudgetScreenModel.Action.OnDeleteButtonClick) }
                }
            )
        }
    }
}

/**
 * Preview with default state except hasPlanItems, so the delete button is shown.
 */
@Composable
@Preview(showBackground = true)
private fun ContentPreview() {
    MoneyProTheme(0) {
        Content(
            state = BudgetScreenModel.UIState(hasPlanItems = true),
            onAction = {},
            onPeriodicityClick = {}
        )
    }
}

/**
 * Preview with every UIState field at its default, without the delete button that the preview
 * above turns on.
 */
@Composable
@Preview(showBackground = true)
private fun ContentLoadingPreview() {
    MoneyProTheme(0) {
        Content(
            state = BudgetScreenModel.UIState(),
            onAction = {},
            onPeriodicityClick = {}
        )
    }
}
