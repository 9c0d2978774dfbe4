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

@AndroidEntryPoint
class CategoryPickerActivity : Hilt_CategoryPickerActivity<CategoryPickerScreenModel>() {

    companion object {
        /**
         * Keys for the intent extras read in onCreate and for the result entry.
         */
        const val PARAM_FLOW_TYPE = "CategoryPickerActivity.FlowType"
        const val PARAM_SHOW_SUBCATEGORIES = "CategoryPickerActivity.ShowSubcategories"
        const val PARAM_CATEGORY_ID = "CategoryPickerActivity.CategoryId"
        const val RESULT = "CategoryPickerActivity.Result"
    }

    lateinit var model: CategoryPickerScreenModel

    override fun model(): CategoryPickerScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent, the flow type defaults to 2.
        val flowType = intent.getIntExtra(PARAM_FLOW_TYPE, 2)
        // The PARAM_SHOW_SUBCATEGORIES extra feeds excludeTransfers and defaults to true when
        // absent.
        val excludeTransfers = intent.getBooleanExtra(PARAM_SHOW_SUBCATEGORIES, true)
        // A missing category id becomes an empty string, so the factory never gets null.
        val targetCategoryId = intent.getStringExtra(PARAM_CATEGORY_ID).orEmpty()

        // The factory runs only when the ViewModelStore has no instance yet. After recreation the
        // existing model is returned, and the new intent values are not applied.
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
        // Navigation closes the picker without setting a result.
        MPAppBar(
            title = stringResource(R.string.SelectCategoryTitle),
            onNavigationClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: CategoryPickerScreenModel) {
        // Stays null until the first list arrives, and null shows the loading rows.
        val categories by model.categories.observeAsState()
        // Starts as an empty string, so selectedId is never null.
        val selectedId by model.selectedId.observeAsState(initial = "")

        // Keyed on the list value, so the switch from loading to list animates. Any new, unequal
        // list animates too.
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
