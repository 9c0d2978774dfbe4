package com.jaltenia.moneyproandroid.ui.compose.payeeActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ButtonPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.InputTextListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

@Composable
private fun PayeeContent(
    modifier: Modifier = Modifier,
    payee: Payee,
    isEditing: Boolean,
    onAction: (PayeeScreenModel.Action) -> Unit
) {
    // Remembered so the field and the focus effect share one requester across recompositions.
    val focusRequester = remember {
        FocusRequester()
    }

    // When not editing an existing payee, focus the name field after a short delay
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the content enters composition, so a later change of
        // isEditing does not rerun it.
        if (!isEditing) {
            delay(300.milliseconds)
            focusRequester.requestFocus()
        }
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The callbacks are remembered per onAction, so the child gets the same lambda instance
        // until onAction changes.
        SimpleInputTextListItem(
            text = payee.name,
            label = stringResource(R.string.GuideNameTitle),
            placeholder = stringResource(R.string.GuideNameTitle),
            onTextChanged = remember(onAction) {
                { onAction(PayeeScreenModel.Action.OnNameChanged(it)) }
            },
            focusRequester = focusRequester
        )

        // Only an existing payee can be deleted.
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

/**
 * Mirrors the layout of PayeeContent with placeholders.
 */
@Composable
private fun LoadingView(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InputTextListItemPlaceholder()
        // Matches the 16.dp top padding of the delete button.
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

    PayeeContent(
        payee = payee,
        isEditing = false,
        onAction = {}
    )
}
