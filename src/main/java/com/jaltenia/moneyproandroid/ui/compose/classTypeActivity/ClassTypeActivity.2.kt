package com.jaltenia.moneyproandroid.ui.compose.classTypeActivity

import androidx.compose.foundation.layout.Arrangement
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
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@Composable
fun ClassTypeContent(
    modifier: Modifier = Modifier,
    classType: ClassType,
    isEditing: Boolean,
    onAction: (ClassTypeScreenModel.Action) -> Unit,
) {
    // Remembered so the field and the effect share one FocusRequester across recompositions.
    val requester = remember { FocusRequester() }

    // Focus the name field shortly after opening when creating a new class type
    LaunchedEffect(Unit) {
        if (!isEditing) {
            delay(300.milliseconds)
            requester.requestFocus()
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SimpleInputTextListItem(
            requester = requester,
            value = classType.name,
            placeholder = stringResource(R.string.GuideNameTitle),
            contentDescription = stringResource(R.string.GuideNameTitle),
            onValueChange = {
                onAction(ClassTypeScreenModel.Action.OnNameChanged(it))
            },
        )
        if (isEditing) {
            DestructiveButton(
                modifier = Modifier.padding(top = 16.dp),
            ) {
                onAction(ClassTypeScreenModel.Action.OnDelete)
            }
        }
    }
}

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        InputTextListItemPlaceholder()
        // The 16 dp gap matches the delete button's top padding, so the placeholders line up with
        // the editing layout.
        Spacer(Modifier.height(16.dp))
        // The button placeholder is always shown, even though the delete button appears only when
        // editing.
        ButtonPlaceholder()
    }
}

@Preview
@Composable
private fun ClassTypeContentPreview() {
    val type = ClassType("1", "Class Type Name")
    // With isEditing false the delete button is hidden and the delayed focus request runs.
    ClassTypeContent(
        classType = type,
        isEditing = false,
        onAction = {},
    )
}
