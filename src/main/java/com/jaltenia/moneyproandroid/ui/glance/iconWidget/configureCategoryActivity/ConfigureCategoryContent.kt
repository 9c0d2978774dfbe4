/*
 * Supplies the two parts of the widget's category picker screen: a top bar and the list under it.
 * Both take the selected type index from the caller, so the tab chosen through TopBar's
 * onTypeSelected decides which map Content shows. Done follows the caller's doneEnabled flag, and
 * a tap in the list is mapped back to a Category object for onCategorySelected.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryList
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.views.SegmentedControl

/**
 * Cancel on the left, Done on the right (enabled once a category is picked), and the income /
 * expense switch under the title. Index 0 is income, 1 is expense.
 */
@Composable
internal fun TopBar(
    selectedTypeIndex: Int,
    doneEnabled: Boolean,
    onTypeSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    Column {
        MPAppBar(
            title = stringResource(id = R.string.SelectCategoryTitle),
            leftIconId = null,
            leftButtonTitle = stringResource(id = R.string.CancelButtonTitle),
            onLeftClick = onDismiss,
            rightButtonTitle = stringResource(id = R.string.DoneButtonTitle),
            rightButtonEnabled = doneEnabled,
            onRightClick = onDone,
        )
        // The item order here must match the index check in Content, where position 0 is
        // IncomeTitle and reads incomes.
        SegmentedControl(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ListItemsParams.horizontalPadding, vertical = 8.dp),
            items = listOf(
                stringResource(id = R.string.IncomeTitle),
                stringResource(id = R.string.OutcomeTitle)
            ),
            selectedIndex = selectedTypeIndex,
            onItemSelected = onTypeSelected
        )
    }
}

/**
 * The categories of the selected type, each parent followed by its subcategories. Null lists are
 * still loading.
 */
@Composable
internal fun Content(
    selectedTypeIndex: Int,
    selectedCategoryId: String?,
    incomes: Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>?,
    expenses: Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>?,
    onTypeSelected: (Int) -> Unit,
    onCategorySelected: (CategoryScreenModel.Category) -> Unit,
) {
    // Any index other than 0 shows expenses, so an out-of-range index also falls to the expense
    // list.
    val categories = if (selectedTypeIndex == 0) incomes else expenses
    // CategoryList reports only an id. The lambda searches each parent and then its children in
    // map order and passes on the first match. An id that is not found calls nothing, and a null
    // selectedCategoryId is passed as an empty id.
    when {
        // Null, not empty, means loading, so a loaded type with no categories shows the empty view
        // instead of the spinner.
        categories == null -> ComposableSingletonsConfigureCategoryActivity.loadingList()
        categories.isEmpty() -> ComposableSingletonsConfigureCategoryActivity.emptyView()
        else -> CategoryList(
            selectedId = selectedCategoryId.orEmpty(),
            categories = categories
        ) { id ->
            categories.entries
                .flatMap { listOf(it.key) + it.value }
                .firstOrNull { it.id == id }
                ?.let(onCategorySelected)
        }
    }
}
