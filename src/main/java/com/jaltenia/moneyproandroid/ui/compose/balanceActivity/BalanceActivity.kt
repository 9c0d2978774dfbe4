package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity
import com.jaltenia.moneyproandroid.ui.compose.showBalanceOnlineBankingBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.showDeleteBalanceBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.localAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.balance.startWebActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class BalanceActivity : Hilt_BalanceActivity<BalanceScreenModel>() {
    private lateinit var model: BalanceScreenModel

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the activity reaches STARTED.
     */
    val iconManagerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // This key must match the extra the icon picker puts in its result.
            activityResult.data?.getStringExtra("IconManagerActivity.Result")?.let { icon ->
                model.onIconSelected(icon)
            }
        }
    }

    private val currencyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
        ) { activityResult ->
        val currency = activityResult.data ?: return@registerForActivityResult
        if (activityResult.resultCode == Activity.RESULT_OK) {
            currency.getStringExtra("CurrencyListActivity.Result")
                ?.let { model.onCurrencySelected(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type extra reads as -1, which becomes null here. The factory then gets null
        // rather than a fake type.
        val balanceType = intent.getIntExtra(PARAM_BALANCE_TYPE, -1)
            .takeIf { it != -1 }
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID)
        // The model is built through the assisted factory so it receives the id and type from the
        // intent. It must be assigned here, before TopBar, Content or a launcher callback reads
        // the lateinit field.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<BalanceScreenModel.Factory> { factory ->
                factory.create(balanceId, balanceType)
            }
        ).get(BalanceScreenModel::class.java)
    }

    override fun model(): BalanceScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        val localAmountInputScope = localAmountInputRegistry.current
        val balance = model.balance.collectAsStateWithLifecycle()
        val saveEnabled = model.saveButtonEnabled.collectAsStateWithLifecycle()
        // A null type means the balance has not loaded yet, so the wait message is shown. Only 0
        // to 3 are valid, and any other type throws during composition.
        val title = when (balance.value?.type) {
            0 -> stringResource(R.string.BalanceTypeCashFlow)
            1 -> stringResource(R.string.BalanceTypeCreditCard)
            2 -> stringResource(R.string.BalanceTypeOtherAsset)
            3 -> stringResource(R.string.BalanceTypeOtherLiability)
            null -> stringResource(R.string.WaitMessage)
            else -> throw Exception("Incorrect balance type! (${balance.value?.type})")
        }

        val cancelButtonTitle = stringResource(R.string.CancelButtonTitle)
        val saveButtonTitle = stringResource(R.string.SaveButtonTitle)
        // Save first commits any pending calculator expressions in amount fields, so the model
        // saves evaluated amounts rather than half-typed input.
        MPAppBar(
            leftButtonTitle = cancelButtonTitle,
            onLeftButtonClick = { dismiss() },
            title = title,
            rightButtonTitle = saveButtonTitle,
            rightButtonEnabled = saveEnabled.value,
            onRightButtonClick = {
                localAmountInputScope?.commitAllPendingCalculations()
                model.onRightButtonClick()
            }
        )
    }

    private fun dismiss() {
        // With unsaved changes, closing asks for confirmation and only finishes on confirm.
        if (model.hasChanges) {
            showBottomSheetCancelChangesDialog(
                this,
                onConfirmClick = { finish() },
                onEmptyList = { menu -> showBottomSheetDialog(menu) }
            )
        } else {
            finish()
        }
    }

    @Composable
    override fun Content(model: BalanceScreenModel) {

        val mode = model.mode.collectAsStateWithLifecycle()
        val balance = model.balance.collectAsStateWithLifecycle()
        val isRestricted = model.isOnlineEditRestricted.collectAsStateWithLifecycle()
        // Values are copied into locals so the null checks below can smart-cast them inside the
        // animated lambda.
        val currentBalance = balance.value
        val currentMode = mode.value

        // The Unit key starts collection once while Content stays composed, not on every
        // recomposition. collectLatest cancels handling of an earlier event when a newer one
        // arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is BalanceScreenModel.Event.ToConnectActivity -> startConnectActivity(this@BalanceActivity, event.balanceId)
                    is BalanceScreenModel.Event.ToWebActivity -> startWebActivity(this@BalanceActivity, event.token, event.provider, 1)
                }
            }
        }

        // Content is shown only once both mode and balance are non-null. Until then, or if either
        // turns null again, the placeholder is shown.
        AnimatedContent(
            modifier = Modifier.padding(vertical = 10.dp),
            targetState = mode.value != null && balance.value != null
        ) { isContentShown ->
            if (isContentShown && currentBalance != null && currentMode != null) {

                BalanceContent(
                    balanceMode = currentMode,
                    balance = currentBalance,
                    isOnlineEditRestricted = isRestricted.value,
                    onNameChanged = { model.onNameChanged(it) },
                    onAmountChanged = { model.onAmountChanged(it) },
                    onAmountLimitChanged = { model.onAmountLimitChanged(it) },
                    onIconClick = {
                        startIconManagerActivity(this@BalanceActivity, iconManagerLauncher)
                    },
                    onCurrencyClick = {
                        startCurrencyListActivity(this@BalanceActivity, launcher = currencyLauncher)
                    },
                    onConnectBankAccountClick = { model.onConnectBankAccountClick() },
                    onDisconnectBankAccountClick = { model.onDisconnectBankAccountClick() },
                    onReconciliationClick = { model.onReconciliationClick() },
                    onClearedByDefaultClick = { model.onClearedByDefaultClick() },
                    onMemoChanged = { model.onDescriptionChanged(it) },
                    onRestoreClick = { model.onRestoreClick() },
                    onDeleteBalanceClick = {
                        showDeleteBalanceBottomSheetDialog(
                            this@BalanceActivity,
                            currentBalance.name,
                            currentBalance.isHidden,
                            onHideClick = { model.onHideClick() },
                            onDeleteClick = { model.onDeleteClick() },
                            onEmptyMenu = { showBottomSheetDialog(it) }
                        )
                    },
                    onDisconnectBalanceClick = {
                        showBalanceOnlineBankingBottomSheetDialog(
                            context = this@BalanceActivity,
                            onReconnectClick = { model.onReconnectClick() },
                            onExportOnlineBankingLogClick = {
                                model.onExportLogsClick(this@BalanceActivity)
                            },
                            onEmptyMenu = { showBottomSheetDialog(it) }
                        )
                    }
                )
            } else {
                BalancePlaceholder()
            }
        }
    }

    companion object {
        /**
         * These keys name the intent extras read in onCreate. Callers must use the same constants.
         */
        const val PARAM_BALANCE_ID = "BalanceActivity.BalanceId"
        const val PARAM_BALANCE_TYPE = "BalanceActivity.BalanceType"
    }

    private fun startIconManagerActivity(
        context: Context,
        launcher: ActivityResultLauncher<Intent>
    ) {
        val intent = Intent(context, IconManagerActivity::class.java)
        launcher.launch(intent)
    }

    internal fun startConnectActivity(context: Context, balanceId: String?) {
        val intent = Intent(context, ConnectActivity::class.java)
        // The id may be null, in which case the extra is stored as null.
        intent.putExtra("ConnectActivity.BalanceId", balanceId)
        context.startActivity(intent)
    }
}
