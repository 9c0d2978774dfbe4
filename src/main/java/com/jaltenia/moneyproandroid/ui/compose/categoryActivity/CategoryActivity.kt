/*
 * Shows one screen for editing a category's name, icon, parent category and linked balance, and
 * saves it through a CategoryScreenModel. The activity reads a flow type and optional category and
 * parent IDs from its intent and passes them to the model's assisted factory when the model is
 * created. Compose state flows from the model drive the top bar and the content. Each picker
 * (icon, parent category, balance) opens another activity and sends its result back into the
 * model. Until the model has a category, a skeleton placeholder is drawn in place of the form.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.IconManagerActivity
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.GuideItemEditViewPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SelectGuideListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.GuideItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SelectGuideListItem
import com.jaltenia.moneyproandroid.ui.compose.views.GuideItemEditView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Hilt entry point whose content and top bar both read the same model instance, built once in
 * onCreate.
 */
@AndroidEntryPoint
class CategoryActivity : Hilt_CategoryActivity<CategoryScreenModel>() {

    /**
     * Intent extra keys that callers use to start this screen; the trailing comments give the type
     * each one carries.
     */
    companion object {

        const val PARAM_FLOW_TYPE = "CategoryActivity.FlowType" //Int
        const val PARAM_CATEGORY_ID = "CategoryActivity.CategoryId" // String
        const val PARAM_PARENT_CATEGORY_ID = "CategoryActivity.ParentCategoryId" //String
    }

    /**
     * Assigned only in onCreate, so reading it through model() before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: CategoryScreenModel

    override fun model(): CategoryScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing flow-type extra falls back to 2, which the top bar maps to the
        // TransactionType_0 title; the ID extras stay null when absent.
        val flowType = intent.getIntExtra(PARAM_FLOW_TYPE, 2)
        val categoryId = intent.getStringExtra(PARAM_CATEGORY_ID)
        val parentCategoryId = intent.getStringExtra(PARAM_PARENT_CATEGORY_ID)
        // Uses the Hilt creation callback so the assisted factory gets the intent values, and the
        // ViewModelStore returns the same instance after a configuration change.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<CategoryScreenModel.Factory> { factory ->
                factory.create(flowType, categoryId, parentCategoryId)
            }
        )[CategoryScreenModel::class.java]
    }

    override fun onBackNavigation() {
        checkChangesAndClose()
    }

    /**
     * Back navigation and the app bar's left button both come here, so the unsaved-changes check
     * is the same for both. The dialog lambda gets finish() as its first callback and a way to
     * show the bottom sheet as its second.
     */
    private fun checkChangesAndClose() {
        model.checkChangesAndExit { showBottomSheetCancelChangesDialog(this, { finish() }, { showBottomSheetDialog(it) }) }
    }


    @Composable
    override fun Content(model: CategoryScreenModel) {
        val category by model.category.collectAsStateWithLifecycle()
        val parentCategory by model.parentCategory.collectAsStateWithLifecycle()
        val balance by model.balance.collectAsStateWithLifecycle()

        // A missing result extra becomes an empty string. That is the same value the clear buttons
        // pass to the model, so an OK result with no data acts like a clear.
        val iconManagerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val icon = it.data?.getStringExtra("IconManagerActivity.Result") ?: ""
                model.onIconSelected(icon)
            }
        }

        val categoryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val catId = it.data?.getStringExtra("CategoryPickerActivity.Result")?: ""
                model.onParentSelected(catId)
            }
        }

        val balanceLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // The balance picker returns an array, and only its first element is used; a null
                // or empty array gives an empty string.
                val balId = it.data?.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull() ?:""
                model.onBalanceSelected(balId)
            }
        }

        // The animation runs only on the loaded/not-loaded switch, not on every edit to the
        // category.
        AnimatedContent(
            targetState = category != null,
            modifier = Modifier.padding(top = 8.dp),
            label = "CategoryScreenAnimation"
        ) { loaded ->
            val selectedCategory = category
            if (loaded && selectedCategory != null) {
                CategoryContent(
                    isParentCategory = model.isParentCategory,
                    category = selectedCategory,
                    parentCategory = parentCategory,
                    balance = balance,
                    onNameChanged = { model.onNameChanged(it) },
                    onIconClick = { startIconManagerActivity(iconManagerLauncher) },
                    onParentClearClick = { model.onParentSelected("") },
                    onParentClick = {
                        category?.let {
                        // Passes the current category's flow type and the current parent's ID so
                        // the picker can preselect it; when nothing is chosen yet, no ID extra is
                        // sent.
                        launchParentCategoryPicker(categoryLauncher, it.flowType, parentCategory?.id)
                        }
                    },
                    onBalanceClearClick = { model.onBalanceSelected("") },
                    onBalanceClick = { launchBalancePicker(balanceLauncher, balance?.id) }
                )
            } else {
                CategoryPlaceholder(
                    modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
                    isParentCategory = model.isParentCategory
                )
            }
        }
    }

    @Composable
    override fun TopBar() {
        val keyboardManager = LocalSoftwareKeyboardController.current
        // TopBar takes no model parameter, so it reads the lateinit model directly.
        val model = model()
        val category by model.category.collectAsStateWithLifecycle()

        // Unknown flow types get an empty title; the wait message shows only while loading
        val title = category?.let {
            when (it.flowType) {
                0 -> stringResource(id = R.string.SelectCategoryTitle)
                1 -> stringResource(id = R.string.TransactionType_1)
                2 -> stringResource(id = R.string.TransactionType_0)
                else -> ""
            }
        } ?: stringResource(id = R.string.WaitMessage)
        // The save button appears only once a category has loaded.
        val rightText = if(category != null) stringResource(id = R.string.SaveButtonTitle) else null

        // Save stays disabled while the name is null or empty, so a blank name cannot be saved
        // from here. The left button hides the keyboard before running the same close check as
        // back navigation.
        MPAppBar(
            title = title,
            rightButtonTitle = rightText,
            rightButtonEnabled = !category?.name.isNullOrEmpty(),
            onLeftClick = {
                keyboardManager?.hide()
                checkChangesAndClose()
            },
            onRightClick = { model.onSaveClick() })
    }

    private fun startIconManagerActivity(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(this, IconManagerActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * The picker is asked to hide subcategories, and the current parent ID is passed only when one
     * exists.
     */
    private fun launchParentCategoryPicker(launcher: ActivityResultLauncher<Intent>,
                                           flowType: Int,
                                           categoryId: String?
    ) {
        val intent = Intent(this, CategoryPickerActivity::class.java).apply {
            putExtra("CategoryPickerActivity.FlowType", flowType)
            putExtra("CategoryPickerActivity.ShowSubcategories", false)
            if (categoryId != null) putExtra("CategoryPickerActivity.CategoryId", categoryId)
        }
        launcher.launch(intent)
    }

    private fun launchBalancePicker(launcher: ActivityResultLauncher<Intent>, balanceId: String?) {
        val intent = Intent(this, BalanceListActivity::class.java).apply {
            // The balance type is always sent as 0; the current balance ID goes in as a
            // one-element array, matching the array that the result handler reads back.
            putExtra("BalanceListActivity.BalanceType", 0)
            if (balanceId != null) putExtra(
                "BalanceListActivity.BalanceIds",
                arrayOf(balanceId)
            )
        }
        launcher.launch(intent)
    }

}

/**
 * Stateless form: it renders the given values and reports every edit or click through a callback,
 * leaving all state changes to the caller.
 */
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
    // remember keeps the same FocusRequester across recompositions, so the delayed request targets
    // the field that is actually on screen.
    val requester = remember { FocusRequester() }

    // Focus the name field once the screen has settled
    LaunchedEffect(Unit) {
        delay(300.milliseconds)
        requester.requestFocus()
    }

    Column(
        modifier = modifier
    ) {
        // The category and the optional parent and balance are cast to GuideItem so the shared
        // edit and selector views can draw them.
        GuideItemEditView(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding),
            guideItem = category as GuideItem,
            focusRequester = requester,
            onNameChanged = { onNameChanged(it) },
            onIconClick = { onIconClick() },
        )

        // A parent category gets only the name and icon editor; the parent and balance selectors
        // appear only for subcategories.
        if (!isParentCategory) {
            SelectGuideListItem(
                item = parentCategory as GuideItem?,
                placeholder = stringResource(R.string.CategoryTypeName),
                onClearClick = { onParentClearClick() },
                onClick = { onParentClick() }
            )

            SelectGuideListItem(
                item = balance as GuideItem?,
                placeholder = stringResource(R.string.AccountCellTitle),
                onClearClick = { onBalanceClearClick() },
                onClick = { onBalanceClick() }
            )
        }
    }
}

/**
 * Has the same shape as CategoryContent, so the layout does not jump when loading ends: one editor
 * placeholder, plus two row placeholders standing in for the two selectors when the category is
 * not a parent.
 */
@Composable
fun CategoryPlaceholder(
    modifier: Modifier = Modifier,
    isParentCategory: Boolean
) {
    Column(
        modifier = modifier
    ) {
        GuideItemEditViewPlaceholder()

        if (!isParentCategory) {
            LoadingList(
                modifier = Modifier.padding(top = 10.dp),
                count = 2,
                item = {
                    SelectGuideListItemPlaceholder(it)
                }
            )
        }
    }
}

/**
 * Previews the loaded form for a subcategory with no parent or balance chosen, so both selectors
 * show their placeholder text.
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
