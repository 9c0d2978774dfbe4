package com.jaltenia.moneyproandroid.ui.compose.categoryActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GuideItemEditViewPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SelectGuideListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SelectGuideListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@Composable
fun CategoryContent(
    modifier: Modifier = Modifier,

    isParentCategory: Boolean,

    category: CategoryScreenModel.Category,
    parentCategory: CategoryScreenModel.Category?,

    balance: Balance?,

    onNameChanged: (String) -> Unit,
    onIconClick: () -> Unit,

    onParentClearClick: () -> Unit,
    onParentClick: () -> Unit,

    onBalanceClearClick: () -> Unit,
    onBalanceClick: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so the effect below focuses the
    // same requester that GuideItemEditView holds.
    val requester = remember { FocusRequester() }

    // Focus the name field once the screen has settled
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once when the screen enters composition, not again on
        // recomposition.
        delay(300.milliseconds)
        requester.requestFocus()
    }

    Column(
        modifier = modifier
    ) {
        // The cast throws ClassCastException if the category model does not implement GuideItem.
        GuideItemEditView(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding),
            item = category as GuideItem,
            requester = requester,
            onNameChanged = { onNameChanged(it) },
            onIconClick = { onIconClick() },
        )

        // Only a non-parent category gets the parent and account pickers; a parent category shows
        // just its name and icon.
        if (!isParentCategory) {
            // The nullable casts pass null through, which shows an empty picker with its clear
            // action.
            SelectGuideListItem(
                item = parentCategory as GuideItem?,
                title = stringResource(R.string.CategoryTypeName),
                onClearClick = { onParentClearClick() },
                onClick = { onParentClick() }
            )

            SelectGuideListItem(
                item = balance as GuideItem?,
                title = stringResource(R.string.AccountCellTitle),
                onClearClick = { onBalanceClearClick() },
                onClick = { onBalanceClick() }
            )
        }
    }
}

@Composable
fun CategoryPlaceholder(
    modifier: Modifier = Modifier,
    isParentCategory: Boolean
) {
    Column(
        modifier = modifier
    ) {
        GuideItemEditViewPlaceholder()

        // Two placeholder rows, matching the two pickers in CategoryContent under the same
        // condition.
        if (!isParentCategory) {
            LoadingList(
                modifier = Modifier.padding(top = 10.dp),
                countItems = 2,
                fillPlaceholder = {
                    SelectGuideListItemPlaceholder(it)
                }
            )
        }
    }
}

/**
 * With isParentCategory false, both pickers render in their empty state.
 */
@Preview(showSystemUi = true)
@Composable
private fun CategoryScreenContentLoadedPreview() {
    CategoryContent(
        isParentCategory = false,
        category = MockData.category,
        parentCategory = null,
        balance = null,
        onNameChanged = {},
        onIconClick = {},
        onParentClearClick = {},
        onParentClick = {},
        onBalanceClearClick = {},
        onBalanceClick = {},
    )
}
