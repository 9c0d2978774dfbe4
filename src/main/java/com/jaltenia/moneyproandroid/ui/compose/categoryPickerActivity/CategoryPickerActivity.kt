/*
 * Lets the user pick one category from a map of parent categories to their children, supplied by
 * CategoryPickerScreenModel. The activity reads three extras from its intent in onCreate and
 * builds the model with a Hilt creation callback. Content observes the model's LiveData and
 * renders the result. While categories is null it shows placeholder rows. Once the map loads, it
 * shows the list, and a tap on an eligible row forwards the id to model.onCategorySelect. The
 * highlighted row follows the model's selectedId.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity

import android.os.Bundle
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CategoryListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.RowWithSelect
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIconSettings

@AndroidEntryPoint
class CategoryPickerActivity : Hilt_CategoryPickerActivity<CategoryPickerScreenModel>() {

    /**
     * Keys for the intent extras onCreate reads, plus the RESULT key.
     */
    companion object {
        const val PARAM_FLOW_TYPE = "CategoryPickerActivity.FlowType"
        const val PARAM_SHOW_SUBCATEGORIES = "CategoryPickerActivity.ShowSubcategories"
        const val PARAM_CATEGORY_ID = "CategoryPickerActivity.CategoryId"
        const val RESULT = "CategoryPickerActivity.Result"
    }

    /**
     * This is assigned only in onCreate, after super.onCreate, so reading it through model()
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var model: CategoryPickerScreenModel

    override fun model(): CategoryPickerScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flow type defaults to 2 when the extra is absent. The boolean extra defaults to
        // true, and a missing id becomes an empty string.
        val flowType = intent.getIntExtra(PARAM_FLOW_TYPE, 2)
        val excludeTransfers = intent.getBooleanExtra(PARAM_SHOW_SUBCATEGORIES, true)
        val targetCategoryId = intent.getStringExtra(PARAM_CATEGORY_ID).orEmpty()

        // ViewModelProvider returns an existing instance for this viewModelStore, for example
        // after a rotation. So the factory, and with it the intent values, is used only when the
        // model is first created.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<CategoryPickerScreenModel.Factory> { factory ->
                factory.create(flowType, excludeTransfers, targetCategoryId)
            }
        ).get(CategoryPickerScreenModel::class.java)
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.SelectCategoryTitle),
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: CategoryPickerScreenModel) {
        // Without an initial value this starts as null, which drives the loading branch below.
        val categories by model.categories.observeAsState()
        val selectedId by model.selectedId.observeAsState(initial = "")

        // The content lambda reads currentCategories rather than categories, so the outgoing
        // content keeps its own state while the swap from loading to loaded animates.
        AnimatedContent(categories) { currentCategories ->
            if (currentCategories != null) {
                CategoryList(selectedId = selectedId, categories = currentCategories) {
                    model.onCategorySelect(it)
                }
            } else {
                LoadingList(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 10.dp)
                )
            }
        }
    }
}

@Composable
fun LoadingList(
    modifier: Modifier = Modifier,
    count: Int = 3
) {
    Column(
        modifier = modifier
    ) {
        // Every row but the last gets a 10dp bottom gap. With count 3, rows 0 and 1 get 10dp and
        // row 2 gets 0dp.
        repeat(count) {
            CategoryListItemPlaceholder(
                modifier = Modifier.padding(bottom = if (it < count - 1) 10.dp else 0.dp)
            )
        }
    }
}

@Composable
fun CategoryList(
    modifier: Modifier = Modifier,
    selectedId: String,
    categories: Map<CategoryScreenModel.Category, List<CategoryScreenModel.Category>>,
    onCategorySelect: (String) -> Unit,
) {
    Column(
        modifier = modifier
            .verticalScroll(state = rememberScrollState())
    ) {
        // A parent is clickable only when it has no children and is not already selected;
        // otherwise it gets EMPTY. The keyed remember keeps one lambda per parent until the
        // callback or the category changes, so recomposition doesn't create a new one each time.
        categories.forEach { (parentCategory, childCategories) ->
            CategoryListItem(
                category = parentCategory,
                selected = parentCategory.id == selectedId,
                onClick = if (childCategories.isEmpty() && parentCategory.id != selectedId) remember(onCategorySelect, parentCategory) { { onCategorySelect(parentCategory.id) } } else EMPTY
            )
            Column {
                // Children are clickable unless already selected, whatever their parent's state.
                childCategories.forEach { category ->
                    CategoryListItem(
                        category = category,
                        selected = category.id == selectedId,
                        onClick = if (category.id != selectedId) remember(onCategorySelect, category) { { onCategorySelect(category.id) } } else EMPTY,
                        child = true
                    )
                }
            }
        }
    }
}

@Composable
private fun CategoryListItem(
    modifier: Modifier = Modifier,
    category: CategoryScreenModel.Category,
    selected: Boolean,
    child: Boolean = false,
    onClick: () -> Unit
) {
    BaseListItem(
        modifier = modifier,
        onClick = onClick
    ) {
        RowWithSelect(
            modifier = Modifier
                .height(height = CategoryListItemSettings.height)
                .padding(start = if (child) GuideIconSettings.size else 0.dp),
            selected = selected
        ) {
            GuideIcon(
                modifier = Modifier.padding(end = ListItemsParams.guideIconPadding),
                icon = category.icon
            )
            Title(text = category.name)
            // The spacer takes the width left after the icon and title, holding them at the start
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun CategoryListPreview() {
    // Selection lives in local state starting at "2", so clicks in the preview move the highlight
    // without a model.
    var selectedId by remember { mutableStateOf("2") }
    // One parent, MockData.category, with every entry of MockData.categories except the first as
    // its children. The parent row is therefore not clickable.
    CategoryList(
        modifier = Modifier.padding(vertical = 10.dp),
        selectedId = selectedId,
        categories = mapOf(
            MockData.category to MockData.categories.drop(1)
        ),
        onCategorySelect = remember { { selectedId = it } }
    )
}

@Composable
private fun CategoryListPreview2() {
    var selectedId by remember { mutableStateOf("2") }
    // Four parents without children, so each one that is not selected is clickable.
    CategoryList(
        modifier = Modifier.padding(vertical = 10.dp),
        selectedId = selectedId,
        categories = mapOf(
            MockData.categories[0] to listOf(),
            MockData.categories[1] to listOf(),
            MockData.categories[2] to listOf(),
            MockData.categories[3] to listOf()
        ),
        onCategorySelect = remember { { selectedId = it } }
    )
}
