/*
 * Runs the goal create/edit screen as a Compose activity on top of GoalScreenModel, which holds
 * the goal, the mode and the UI flags as state flows that the composables collect. Picking an
 * icon, currency, balances or categories opens a child activity through one of four result
 * launchers. Each launcher hands its returned value back to the model, whose updated goal then
 * recomposes the form. Content switches between the goal form and the goal type menu based on the
 * model's menu flag. Cancel, system back and Save in the top bar all go through the model, and
 * closing the screen first asks whether to discard unsaved changes.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.title
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.common.sharedSlideFadeIn
import com.jaltenia.moneyproandroid.ui.compose.common.sharedSlideFadeOut
import com.jaltenia.moneyproandroid.ui.compose.common.menuEnterTransition
import com.jaltenia.moneyproandroid.ui.compose.common.menuExitTransition
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.views.GoalPeriodicityMenu
import com.jaltenia.moneyproandroid.ui.compose.startBalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this activity's dependencies; the base class receives the screen model through
 * model() and calls Content, TopBar and onBackNavigation.
 */
@AndroidEntryPoint
class GoalActivity : Hilt_GoalActivity<GoalScreenModel>() {

    // region - Params
    companion object {
        const val PARAM_GOAL_ID = "GoalActivity.GoalId"
        const val PARAM_COPY = "GoalActivity.Copy"
        const val RESULT = "GoalActivity.Result"
    }
    // endregion


    // region - Parameters
    private val model: GoalScreenModel by viewModels()

    /**
     * The viewModels delegate creates the model lazily on first access and keeps the same instance
     * across configuration changes.
     */
    override fun model(): GoalScreenModel = model
    // endregion


    // region - Result Launchers
    private val iconLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Launchers are created as property initializers, so they are registered while the
        // activity is constructed, before it starts, as the Activity Result API requires. Canceled
        // results and results with no data are ignored, and a missing icon string is skipped too.
        it.data?.let { data ->
            if (it.resultCode == Activity.RESULT_OK) {
                data.getStringExtra("IconManagerActivity.Result")?.let {
                    model.onIconSelected(it)
                }
            }
        }
    }

    private val currencyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.let { data ->
            if (it.resultCode == Activity.RESULT_OK) {
                // The currency key is read and passed on just as the icon key is; a missing value
                // leaves the model untouched.
                data.getStringExtra("CurrencyListActivity.Result")?.let {
                    model.onCurrencySelected(it)
                }
            }
        }
    }

    private val balanceLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.let { data ->
            if (it.resultCode == Activity.RESULT_OK) {
                // Unlike icon and currency, a missing array here becomes an empty list, so the
                // model still receives a selection, just an empty one.
                model.onBalancesSelected(data.getStringArrayExtra("BalanceListActivity.Result")?.toList() ?: listOf())
            }
        }
    }

    private val categoryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.let { data ->
            if (it.resultCode == Activity.RESULT_OK) {
                // Reads an ArrayList extra under the presenter-prefixed key that matches the keys
                // startCategoryListActivity writes.
                model.onCategoriesSelected(data.getStringArrayListExtra("CategoryListActivityPresenter.Result")?.toList() ?: listOf())
            }
        }
    }
    // endregion


    @Composable
    override fun Content(
        model: GoalScreenModel
    ) {
        val goalTypeMenuExpanded by model.goalTypeMenuExpanded.collectAsStateWithLifecycle()
        val goal by model.goal.collectAsStateWithLifecycle()
        val featureUnlocked by model.featureUnlocked.collectAsStateWithLifecycle()
        // Local flag that follows goalTypeMenuExpanded one step behind, so other overlays can be
        // hidden before the menu appears.
        val showGoalTypeUI = remember { mutableStateOf(false) }
        // Re-runs each time the expanded flag changes. On expand it hides current overlays and
        // then shows the menu; on collapse it only hides the menu.
        LaunchedEffect(goalTypeMenuExpanded) {
            if (!goalTypeMenuExpanded) {
                showGoalTypeUI.value = false
            } else {
                hideCurrentActiveOverlays()
                showGoalTypeUI.value = true
            }
        }
        // The form is visible exactly when the type menu is not, so the two AnimatedVisibility
        // blocks swap with their own transitions.
        AnimatedVisibility(
            modifier = Modifier.padding(top = 10.dp),
            visible = !showGoalTypeUI.value,
            enter = sharedSlideFadeIn,
            exit = sharedSlideFadeOut
        ) {
            // Copies the delegated state into a local value so the null check below can smart-cast
            // it.
            val goal = goal
            if (goal != null) {
                // Read here in composable scope because the click lambda that uses it is not
                // composable.
                val repeatTitle = stringResource(R.string.RepeatPeriodicityTitle)
                // The callbacks capture this composition's goal, so the balance and category
                // pickers open with its current IDs. The balance picker receives 4 for SaveMoney
                // goals and 5 for any other type, with multiSelect off.
                GoalContent(
                    onFormat = { model.formatSum(it) },
                    onAmountChanged = { model.onSumChanged(it) },
                    goal = goal,
                    onIconClick = {
                        startIconManagerActivity(this@GoalActivity, iconLauncher)
                    },
                    onNameChanged = { model.onNameChanged(it) },
                    onCurrencyClick = {
                        startCurrencyListActivity(this@GoalActivity, launcher = currencyLauncher)
                    },
                    onPeriodicityClick = {
                        showBackdrop(repeatTitle, { hideBackdrop() }) {
                            // On a choice, the backdrop is closed before the model gets the new
                            // periodicity type.
                            GoalPeriodicityMenu(
                                periodicityType = goal.periodicityType,
                                onSelectPeriodicityType = {
                                    hideBackdrop()
                                    model.onPeriodicityTypeSelected(it)
                                },
                            )
                        }
                    },
                    onEditBalancesClick = {
                        startBalanceListActivity(
                            this@GoalActivity,
                            balanceLauncher,
                            goal.balances.map { it.id }.toTypedArray(),
                            if (goal.type == MPGoal.Type.SaveMoney) 4 else 5,
                            multiSelect = false
                        )
                    },
                    onEditCategoriesClick = {
                        this@GoalActivity.startCategoryListActivity(
                            this@GoalActivity,
                            categoryLauncher,
                            goal.type,
                            goal.categories.map { it.id }.toTypedArray(),
                            isAllCategories = goal.usedAllCategories
                        )
                    },
                )
            } else {
                // Shown while the model's goal is still null.
                GoalPlaceholder()
            }
        }
        AnimatedVisibility(
            visible = showGoalTypeUI.value,
            enter = menuEnterTransition,
            exit = menuExitTransition,
        ) {
            val goal = goal
            if (goal != null) {
                // Types beyond the unlocked set lead to the GOLD subscription prompt for Goals,
                // with a no-op dismiss. Other choices go straight to the model.
                GoalTypeMenu(
                    selected = goal.type,
                    fullUnlock = featureUnlocked,
                    onLockedTypeSelected = {
                        showFeatureUnavailable(
                            MPBillingManager.SubscriptionType.GOLD,
                            MPBillingManager.Companion.Feature.Goals,
                            onDismiss = {})
                    },
                    onTypeSelected = {
                        model.onGoalTypeChanged(it)
                    },
                )
            }
        }
    }

    /**
     * The title acts as the type menu toggle only in Create mode once the goal has loaded. In
     * every other case it is a plain label with no icon and an EMPTY click handler.
     */
    @Composable
    override fun TopBar() {
        val calculationRegistry = LocalAmountInputRegistry.current
        val mode by model.mode.collectAsStateWithLifecycle()
        val goalTypeMenuExpanded by model.goalTypeMenuExpanded.collectAsStateWithLifecycle()
        val goalState by model.goal.collectAsStateWithLifecycle()
        val saveButtonEnabled by model.saveButtonEnabled.collectAsStateWithLifecycle()
        // The backdrop is LiveData, so it is observed with false as the value before its first
        // emission.
        val isBackdropVisible by backdropVisible.observeAsState(false)
        val isNoneEntityMode = mode is GoalScreenModel.Mode.Create
        // While a backdrop is open both buttons lose their titles. Save first commits pending
        // calculations from the amount input registry, if one is provided, so a typed expression
        // is folded into the amount before the model saves.
        MPAppBar(
            title = goalState?.run {
                // Before the goal loads, the title falls back to the wait message.
                type.title()
            } ?: stringResource(R.string.WaitMessage),
            titleIcon = if (goalState != null && isNoneEntityMode) {
                // The icon shows ic_expand_more while the menu is open and ic_expand_less while it
                // is closed.
                if (goalTypeMenuExpanded) R.drawable.ic_expand_more
                else R.drawable.ic_expand_less
            } else null,
            onTitleClick = if (goalState != null && isNoneEntityMode) {
                { model.onTopBarTitleClick() }
            } else EMPTY,
            leftButtonTitle = if (isBackdropVisible) null else stringResource(R.string.CancelButtonTitle),
            onLeftClick = { dismiss() },
            rightButtonTitle = if (isBackdropVisible) null else stringResource(R.string.SaveButtonTitle),
            rightButtonEnabled = saveButtonEnabled,
            onRightClick = {
                calculationRegistry?.commitAllPendingCalculations()
                model.onRightButtonClick()
            },
        )
    }

    /**
     * System back takes the same path as the Cancel button.
     */
    override fun onBackNavigation() {
        dismiss()
    }

    private fun dismiss() {
        // A true result means the model closed an open sub-window, so this press goes no further.
        if (model.hideSubWindowsIfNeeded()) return
        if (model.getHasChanges()) {
            // Confirming calls finish. The second lambda receives the sheet the helper builds and
            // shows it through this activity's showBottomSheetDialog.
            showBottomSheetCancelChangesDialog(this, { finish() }) {
                showBottomSheetDialog(it)
            }
        } else {
            finish()
        }
    }

    /**
     * Opens the icon picker with no extras; the result arrives in iconLauncher.
     */
    private fun startIconManagerActivity(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(context, IconManagerActivity::class.java)
        launcher.launch(intent)
    }

    private fun startCategoryListActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
        goalType: MPGoal.Type,
        selectedCategoryIds: Array<String>,
        isAllCategories: Boolean
    ) {
        val categoryListActivityIntent = Intent(context, CategoryListActivity::class.java)
        // ReduceExpenses goals send flow type 2, and every other type sends 1.
        if (goalType == MPGoal.Type.ReduceExpenses) {
            categoryListActivityIntent.putExtra("CategoryListActivityPresenter.FlowType", 2)
        } else {
            categoryListActivityIntent.putExtra("CategoryListActivityPresenter.FlowType", 1)
        }
        // Multi-select and the all-selected field are always on. The current IDs and the
        // all-categories flag are passed so the picker opens with the goal's present selection.
        categoryListActivityIntent.putExtra("CategoryListActivityPresenter.MultiSelect", true)
        categoryListActivityIntent.putExtra("CategoryListActivityPresenter.NeedShowAllSelectedField", true)
        categoryListActivityIntent.putExtra("CategoryListActivityPresenter.SelectedPrimaryKeys", selectedCategoryIds)
        categoryListActivityIntent.putExtra("CategoryListActivityPresenter.AllSelected", isAllCategories)
        launcher.launch(categoryListActivityIntent)
    }
}
