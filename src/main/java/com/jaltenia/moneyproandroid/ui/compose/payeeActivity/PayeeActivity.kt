/*
 * Shows a screen for adding or editing a payee: the activity passes its view model, top bar and
 * body to the Hilt-generated base class. TopBar and Content each collect the same payee stream,
 * where null means the payee is still loading and placeholders are shown. User input goes back to
 * the model as PayeeScreenModel.Action values through handleAction. The model's isEditing flag
 * chooses the title, whether Delete appears and whether the name field gets focus automatically.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ButtonPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.InputTextListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@AndroidEntryPoint
class PayeeActivity : Hilt_PayeeActivity<PayeeScreenModel>() {

    /**
     * The base class gets this same instance through model().
     */
    private val model: PayeeScreenModel by viewModels()

    override fun model(): PayeeScreenModel = model

    companion object {
        const val PARAM_PAYEE_ID = "PayeeActivity.PayeeId"
    }

    @Composable
    override fun TopBar() {
        val payee by model.payee.collectAsStateWithLifecycle()
        // The null check comes first, so the wait message shows while loading even when editing.
        val title = when {
            payee == null -> stringResource(R.string.WaitMessage)
            model.isEditing -> stringResource(R.string.EditButtonTitle)
            else -> stringResource(R.string.AddButtonTitle)
        }
        MPAppBar(
            title = title,
            leftButtonTitle = stringResource(R.string.CancelButtonTitle),
            onLeftClick = { finish() },
            rightButtonTitle = if (payee != null) stringResource(R.string.SaveButtonTitle) else null,
            rightButtonEnabled = payee?.name?.isNotBlank() == true,
            onRightClick = {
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
                PayeeContent(
                    payee = targetPayee,
                    isEditing = model.isEditing,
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

@Composable
private fun PayeeContent(
    modifier: Modifier = Modifier,
    payee: Payee,
    isEditing: Boolean,
    onAction: (PayeeScreenModel.Action) -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so requestFocus reaches the field
    // it is attached to.
    val focusRequester = remember {
        FocusRequester()
    }

    // When not editing an existing payee, focus the name field after a short delay
    LaunchedEffect(Unit) {
        if (!isEditing) {
            delay(300.milliseconds)
            focusRequester.requestFocus()
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SimpleInputTextListItem(
            text = payee.name,
            label = stringResource(R.string.GuideNameTitle),
            placeholder = stringResource(R.string.GuideNameTitle),
            onTextChanged = remember(onAction) {
                { onAction(PayeeScreenModel.Action.OnNameChanged(it)) }
            },
            focusRequester = focusRequester
        )

        // Delete is offered only when editing an existing payee.
        if (isEditing) {
            DestructiveButton(
                modifier = Modifier.padding(top = 16.dp),
                onClick = remember(onAction) {
                    { onAction(PayeeScreenModel.Action.OnDelete) }
                }
            )
        }
    }
}

@Composable
private fun LoadingView(
    modifier: Modifier = Modifier
) {
    // Mirrors the loaded layout: a placeholder input row, then a 16 dp gap matching the delete
    // button's top padding, then a placeholder button.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InputTextListItemPlaceholder()
        Spacer(Modifier.height(16.dp))
        ButtonPlaceholder()
    }
}

@Preview
@Composable
private fun PayeeContentPreview() {
    val payee = Payee(
        id = "1",
        name = "Payee Name"
    )

    // With isEditing false, the preview has no delete button and requests focus after the delay.
    PayeeContent(
        payee = payee,
        isEditing = false,
        onAction = {}
    )
}
