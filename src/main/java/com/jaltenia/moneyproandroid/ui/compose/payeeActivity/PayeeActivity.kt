package com.jaltenia.moneyproandroid.ui.compose.payeeActivity

import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayeeActivity : MPAppActivity<PayeeScreenModel>() {

    /**
     * viewModels() scopes the model to this activity, so it survives configuration changes.
     */
    private val model: PayeeScreenModel by viewModels()

    override fun model(): PayeeScreenModel = model

    companion object {
        const val PARAM_PAYEE_ID = "PayeeActivity.PayeeId"
    }

    @Composable
    override fun TopBar() {
        val payee by model.payee.collectAsStateWithLifecycle()
        // A null payee means it is still loading, so the wait message takes priority over the edit
        // and add titles.
        val title = when {
            payee == null -> stringResource(R.string.WaitMessage)
            model.isEditing -> stringResource(R.string.EditButtonTitle)
            else -> stringResource(R.string.AddButtonTitle)
        }
        // The save button is hidden (null title) until the payee loads, and stays disabled while
        // the name is blank or whitespace only.
        MPAppBar(
            title = title,
            cancelTitle = stringResource(R.string.CancelButtonTitle),
            onCancel = { finish() },
            saveTitle = if (payee != null) stringResource(R.string.SaveButtonTitle) else null,
            isSaveEnabled = payee?.name?.isNotBlank() == true,
            onSave = {
                hideAllKeyboards()
                model.handleAction(PayeeScreenModel.Action.OnSave)
            }
        )
    }

    @Composable
    override fun Content(model: PayeeScreenModel) {
        val payee by model.payee.collectAsStateWithLifecycle()
        // Only animate between the loading state and the loaded payee
        AnimatedContent(
            targetState = payee,
            label = "payee_loading_animation",
            contentKey = { it != null }
        ) { targetPayee ->
            if (targetPayee != null) {
                // Uses targetPayee rather than payee, so content that is animating out keeps the
                // value it was shown with.
                PayeeContent(
                    payee = targetPayee,
                    editing = model.isEditing,
                    onAction = { model.handleAction(it) }
                )
            } else {
                LoadingView(
                    Modifier
                        .padding(vertical = 10.dp)
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                )
            }
        }
    }
}
