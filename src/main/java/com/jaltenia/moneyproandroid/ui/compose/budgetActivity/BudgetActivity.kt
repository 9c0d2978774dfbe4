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

@AndroidEntryPoint
class BudgetActivity : MPComposeActivity<BudgetScreenModel>() {

    private val screenModel by viewModels<BudgetScreenModel>()

    override fun model(): BudgetScreenModel = screenModel

    companion object {
        /**
         * These are extra keys for the intent that starts this activity.
         */
        const val PARAM_PLAN_ITEM_ID = "BudgetActivity.PlanItemId"
        const val PARAM_CATEGORY_ID = "BudgetActivity.CategoryId"
        const val PARAM_PARENT_CATEGORY_ID = "BudgetActivity.ParentCategoryId"
        const val PARAM_FLOW_TYPE = "BudgetActivity.FlowType"
    }

    /**
     * The launchers are registered as properties, so registration happens during construction,
     * before the activity reaches STARTED, as registerForActivityResult requires.
     */
    private val currencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let { data ->
            if (result.resultCode == RESULT_OK) {
                // The result is forwarded only for RESULT_OK with a non-null currency extra.
                data.getStringExtra("CurrencyListActivity.Result")?.let {
                    screenModel.handleActivityResult(
                        BudgetScreenModel.ActivityResult.OnCurrencySelected(it)
                    )
                }
            }
        }
    }

    private val iconManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing extra is reported as an empty icon name rather than being skipped.
            val iconName = result.data?.getStringExtra("IconManagerActivity.Result") ?: ""
            screenModel.handleActivityResult(BudgetScreenModel.ActivityResult.OnCategoryIconSelected(iconName))
        }
    }

    private val pickCategoryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.let {
            // Any result carrying this extra is forwarded, whatever its result code.
            it.getStringExtra("CategoryPickerActivity.Result")?.let {
                screenModel.handleActivityResult(BudgetScreenModel.ActivityResult.OnParentCategorySelected(it))
            }
        }
    }

    @Composable
    override fun Content(model: BudgetScreenModel) {
        // Keying on Unit starts the collector once, so recomposition does not restart it.
        // collectLatest drops an unfinished handler when a newer effect arrives.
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
                        vm = false,
                        categoryId = effect.categoryId
                    )

                    is BudgetScreenModel.UIEffect.ShowDeletePlanBottomSheetDialog -> {
                        showDeleteBudgetPlanBottomSheetDialog(
                            context = this@BudgetActivity,
                            hasNextOrOverlapping = effect.hasNextOrOverlapping,
                            deleteAll = { model.handleAction(BudgetScreenModel.Action.OnDeleteAllFuture) },
                            deleteThis = { model.handleAction(BudgetScreenModel.Action.OnDeleteThis) },
                            show = { sheet -> this@BudgetActivity.showBottomSheetDialog(sheet) }
                        )
                    }

                    // The icon manager is started directly, without a helper, and its result
                    // arrives through iconManagerLauncher.
                    BudgetScreenModel.UIEffect.ToIconManagerActivity -> {
                        iconManagerLauncher.launch(
                            Intent(this@BudgetActivity, IconManagerActivity::class.java)
                        )
                    }
                }
            }
        }

        val state by model.state.collectAsStateWithLifecycle()
        val backDropTitleText = stringResource(R.string.RepeatPeriodicityTitle)
        // This is seeded from the state once, when the composable is first composed, and is not
        // recomputed when the state changes. Cancel re-reads the current state to reset it.
        var customPeriodicity by remember { mutableStateOf(state.planItem?.periodicity?.custom ?: false) }
        var periodicityToApply by remember { mutableStateOf<Periodicity?>(null) }

        Content(state, { model.handleAction(it) }) {
            showBackdrop(
                titleBar = @Composable {
                    MPAppBar(
                        title = backDropTitleText,
                        backIcon = if (customPeriodicity) null else R.drawable.ic_close,
                        leftTitle = if (customPeriodicity) stringResource(R.string.CancelButtonTitle) else null,
                        rightTitle = if (customPeriodicity) stringResource(R.string.SaveButtonTitle) else null,
                        onLeftButtonClick = {
                            customPeriodicity = state.planItem?.periodicity?.custom ?: false
                            periodicityToApply = null
                            hideBackdrop()
                        },
                        onRightButtonClick = {
                            periodicityToApply?.let { periodicity ->
                                customPeriodicity = periodicity.custom
                                // Save does nothing while no custom periodicity is pending.
                                model.handleAction(
                                    BudgetScreenModel.Action.OnPeriodicityChanged(
                                        periodicity
                                    )
                                )
                                // This runs in lifecycleScope rather than the composition, so
                                // leaving composition does not cancel it; it is cancelled only
                                // with the activity. The pending periodicity stays set until the
                                // 300 ms delay has passed and the backdrop hides.
                                lifecycleScope.launch {
                                    delay(300.milliseconds)
                                    periodicityToApply = null
                                    hideBackdrop()
                                }
                            }
                        }
                    )
                },
                onBackClick = { hideBackdrop() },
                content = {
                    state.planItem?.periodicity?.let { periodicity ->
                        BudgetPeriodicityMenu(
                            periodicity = periodicity,
                            onEndMenuClick = { newPeriodicity ->
                                if (newPeriodicity.custom) {
                                    // A custom periodicity is not applied here. It is held in
                                    // periodicityToApply, and only the title bar's Save button
                                    // sends it to the model.
                                    customPeriodicity = true
                                    periodicityToApply = newPeriodicity
                                } else {
                                    // A non-custom choice is applied at once, and any pending
                                    // custom choice is discarded. The backdrop then closes after
                                    // 300 ms.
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

    @Composable
    override fun TopBar() {
        val amountRegistry = LocalAmountInputRegistry.current
        val model by screenModel.state.collectAsStateWithLifecycle()
        val title =
            if (model.needToCreateCategory) stringResource(R.string.AddButtonTitle)
            else stringResource(R.string.InOutcomePageTitle)
        val leftButtonTitle = stringResource(R.string.CancelButtonTitle)
        val rightButtonTitle = stringResource(R.string.SaveButtonTitle)
        // Save stays disabled until a category is set.
        val rightButtonEnabled = model.category != null

        MPAppBar(
            title = title,
            leftTitle = leftButtonTitle,
            onLeftButtonClick = { finish() },
            onRightButtonClick = {
                amountRegistry?.commitAllPendingCalculations()
                hideAllKeyboards()
                screenModel.handleAction(BudgetScreenModel.Action.OnSaveClick)
            },
            rightTitle = rightButtonTitle,
            rightEnabled = rightButtonEnabled
        )
    }
}
