/*
 * Shows a category grid for one flow type, backed by a view model that holds the open parent
 * category, its child categories and their budget progress. The public composable gets or creates
 * that model, collects its flows as state, and builds stable callbacks that send taps, deletes and
 * drag moves back to it. The private overload draws only from its parameters: an animated header
 * for the open parent, then a loading, empty or content state. While editing, the content state
 * adds an add button and drag reordering. Activity-start events from the model are launched here,
 * and a picked category from a returned result goes back to the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CategoryPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.DevicePreviews
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.budget.views.AddItemButton
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryScreenModel.Category
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.startCreateCategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditCategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.CategoryItemView
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateful entry point. It resolves the model for this flowType, collects the model's flows and
 * events, and passes plain values and callbacks to the private CategoryTable overload below.
 */
@Composable
fun CategoryTable(
    modifier: Modifier = Modifier,
    isEditing: Boolean,
    flowType: FlowType,
    onCategorySelect: (String) -> Unit
) {
    val context = LocalContext.current
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided"
    }
    // The as cast throws ClassCastException if the owner does not implement
    // HasDefaultViewModelProviderFactory, because the provider needs its factory and creation
    // extras.
    val factoryOwner = viewModelStoreOwner as HasDefaultViewModelProviderFactory
    val providerFactory = factoryOwner.defaultViewModelProviderFactory
    val creationExtras = factoryOwner.defaultViewModelCreationExtras
    val viewModelStore = viewModelStoreOwner.viewModelStore
    // One model per flow type, created through its assisted factory
    val model = ViewModelProvider(
        viewModelStore,
        providerFactory,
        creationExtras.withCreationCallback { assistedFactory: CategoryTableModel.Factory ->
            assistedFactory.create(flowType)
        }
    )[flowType.toString(), CategoryTableModel::class.java]
    // The launcher must be remembered here so that it survives recomposition. When the result has
    // no data or no string extra under this key, the safe calls skip the model call.
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data
            ?.getStringExtra("CategoryPickerActivity.Result")
            ?.let(model::onReplacementCategorySelected)
    }

    // Keyed on the model, so collection restarts when the model changes and stops when this
    // leaves composition. collectLatest cancels a still-running launch if a newer event arrives.
    LaunchedEffect(model) {
        // Each event is handed over together with the launcher, so any activity started for a
        // result delivers it to the callback above.
        model.activityStartEvents.collectLatest { activityStartEvent ->
            CategoryTableActivityStart(
                context,
                activityResultLauncher,
                activityStartEvent
            )
        }
    }

    // All three flows start from null. A null parent hides the header, and null categories show
    // the loading placeholders below.
    val parentCategory by model.parentCategory.collectAsStateWithLifecycle(null)
    val categories by model.categories.collectAsStateWithLifecycle(null)
    val budgetInfo by model.budgetInfo.collectAsStateWithLifecycle(null)

    // Each remember is keyed on the values its lambda captures, so the callback keeps the same
    // instance across recompositions and refreshes only when one of those values changes.
    val onBackClick = remember(model) { { model.onBackClick() } }
    val onTitleCategoryClick = remember(context) {
        { category: Category -> context.startEditCategoryActivity(category.id) }
    }
    val onDeleteClick = remember(model, context) {
        { category: Category -> model.onCategoryDelete(category.id, context) }
    }
    // parentCategory is a key so that a new category is created under the parent that is open now.
    // At the top level a null parent id is passed.
    val onAddClick = remember(context, model, parentCategory) {
        { context.startCreateCategoryActivity(parentCategory?.id, model.flowType.identifier) }
    }
    // Order of checks: a category with subcategories always opens, even while editing. A leaf is
    // edited while editing; otherwise it is selected.
    val onClick = remember(model, context, isEditing, onCategorySelect) {
        { category: Category ->
            if (model.hasSubcategories(category.id)) {
                model.openCategory(category.id)
            } else if (isEditing) {
                context.startEditCategoryActivity(category.id)
            } else {
                // The host's selection callback runs before the model is told about the selection.
                onCategorySelect(category.id)
                model.onCategorySelected()
            }
        }
    }

    // onMove only forwards each index swap to the model during a drag. The order is saved once,
    // through onDragEnd.
    val onMove = remember(model) { { from: Int, to: Int -> model.moveCategory(from, to) } }
    val onDragEnd = remember(model) { { model.saveCategoriesOrder() } }

    CategoryTable(
        modifier = modifier,
        isEditing = isEditing,
        parentCategory = parentCategory,
        categories = categories,
        budgetInfo = budgetInfo,
        onBackClick = onBackClick,
        onTitleCategoryClick = onTitleCategoryClick,
        onDeleteClick = onDeleteClick,
        onAddClick = onAddClick,
        onClick = onClick,
        onMoveCategory = onMove,
        onDragEnd = onDragEnd
    )
}

/**
 * Stateless overload: everything it shows comes from its parameters, which lets the preview below
 * drive it with local state.
 */
@Composable
private fun CategoryTable(
    modifier: Modifier = Modifier,
    iconWeight: Float = 0.8f,
    isEditing: Boolean,
    parentCategory: Category?,
    categories: List<Category>?,
    budgetInfo: Map<String, Progress>? = emptyMap(),
    onBackClick: () -> Unit,
    onTitleCategoryClick: (Category) -> Unit,
    onDeleteClick: (Category) -> Unit,
    onAddClick: () -> Unit,
    onClick: (Category) -> Unit,
    onMoveCategory: (Int, Int) -> Unit,
    onDragEnd: () -> Unit
) {
    Column(modifier = modifier) {
        AnimatedContent(
            targetState = parentCategory,
            label = "category_animation"
        ) { category ->
            if (category != null) {
                // With budgetInfo null, progress is null. A category id missing from the map gets
                // Progress.Zero.
                val progress = budgetInfo?.getOrDefault(category.id, Progress.Zero)
                ParentCategoryView(
                    category = category,
                    isEditing = isEditing,
                    progress = progress,
                    onBackClick = onBackClick,
                    onClick = { onTitleCategoryClick(category) }
                )
            }
        }

        // Recomputed only when categories changes. For example, null gives Loading, an empty list
        // gives Empty, and a list of two gives Content with those two.
        val listState = remember(categories) {
            when {
                categories == null -> CategoryListState.Loading
                categories.isEmpty() -> CategoryListState.Empty
                else -> CategoryListState.Content(categories)
            }
        }
        // contentKey is the state's class, so a new Content list replaces the old one without a
        // transition. Only switches between Loading, Empty and Content animate.
        AnimatedContent(targetState = listState, contentKey = { it::class }) { state ->
            when (state) {
                is CategoryListState.Content -> {
                    // While editing, a placeholder with id "-1" is appended to show the add button
                    val items = if (isEditing) {
                        state.categories + Category("-1", null, "", 0)
                    } else {
                        state.categories
                    }
                    // Drag reordering is on only while editing. onReplaced receives positions in
                    // items, the list that includes the placeholder when editing.
                    ReplaceableTable(
                        items = items,
                        replacementEnabled = isEditing,
                        key = { it.id },
                        onReplaced = onMoveCategory,
                        onDragEnd = onDragEnd
                    ) { _, category, dragModifier ->
                        if (category.id == "-1") {
                            AddItemButton(
                                modifier = Modifier.fillMaxSize(),
                                iconWeight = iconWeight,
                                onClick = onAddClick
                            )
                        } else {
                            CategoryItemView(
                                modifier = dragModifier,
                                category = category,
                                progress = budgetInfo?.getOrDefault(category.id, Progress.Zero),
                                iconWeight = iconWeight,
                                isEditing = isEditing,
                                onDeleteClick = { onDeleteClick(category) },
                                onClick = { onClick(category) }
                            )
                        }
                    }
                }

                CategoryListState.Empty -> EmptyView()
                // Loading shows eight placeholder cells. They are padded by 8dp at the top when a
                // parent header sits above them.
                CategoryListState.Loading -> AdaptiveCategoryTable(
                    modifier = Modifier.padding(top = if (parentCategory != null) 8.dp else 0.dp),
                    content = {
                        items(8) {
                            CategoryPlaceholder()
                        }
                    }
                )
            }

        }

    }
}

@Composable
private fun ParentCategoryView(
    modifier: Modifier = Modifier,
    category: Category,
    isEditing: Boolean,
    progress: Progress? = Progress.Zero,
    onBackClick: () -> Unit,
    onClick: () -> Unit
) {
    // flowType 1 picks the positive colour; every other value picks the negative colour.
    val progressColor = if (category.flowType == 1) {
        MaterialTheme.moneyProTheme.positiveValue
    } else {
        MaterialTheme.moneyProTheme.negativeValue
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The back button is drawn with the parent's budget progress around it. Clipping comes
        // before clickable, so the touch ripple is bounded by the circle.
        GuideIconWithProgress(
            Modifier
                .padding(end = 8.dp)
                .size(32.dp)
                .clip(CircleShape)
                .clickable(onClick = onBackClick),
            GuideIcon.Resource(R.drawable.ic_back_centered),
            progressColor,
            1f,
            progress = progress
        )
        Box {
            // The title row reacts to taps only while editing. Otherwise tapping the parent name
            // does nothing.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = onClick,
                        enabled = isEditing
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                GuideIcon(
                    Modifier
                        .padding(end = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    category.icon
                )
                Column(
                    Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = category.name,
                        style = TextStyle(
                            color = MaterialTheme.moneyProTheme.tint,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                }
            }
            // The divider is drawn over the bottom edge of the Box, so it adds no height to the
            // 44dp row.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 0.5.dp,
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * Simulates navigation with local state: tapping at the top level opens that category, back clears
 * it, and delete removes the item. budgetInfo is null, so no progress is shown.
 */
@DevicePreviews
@Composable
private fun CategoryTablePreview() {
    val categories = remember { mutableStateOf(MockData.categories) }
    val parentCategory = remember {
        mutableStateOf<Category?>(
            MockData.category
        )
    }
    CategoryTable(
        modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
        isEditing = true,
        parentCategory = parentCategory.value,
        categories = categories.value,
        budgetInfo = null,
        onBackClick = { parentCategory.value = null },
        onTitleCategoryClick = {},
        onDeleteClick = {
            categories.value = categories.value - it
        },
        onAddClick = {},
        onClick = {
            if (parentCategory.value == null) {
                // Only the first tap opens a category; taps inside an open parent leave it
                // unchanged.
                parentCategory.value = it
            }
        },
        onMoveCategory = { _, _ -> },
        onDragEnd = {}
    )
}
