/*
 * Shows a grid of categories for one flow type, with an optional parent-category header above it.
 * The public CategoryTableView gets a CategoryTableModel scoped to the flow type. It collects the
 * model's parent category, category list and budget progress as lifecycle-aware state and passes
 * them, with callbacks, to a private stateless overload. The overload sizes the grid from the
 * available width and switches between loading placeholders, an empty view and a draggable table.
 * Activity launches requested by the model go through a result launcher, and the category id that
 * comes back is handed to the model.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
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
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.CategoryPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.CategoryItemView
import com.jaltenia.moneyproandroid.ui.compose.startCreateCategoryActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditCategoryActivity
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point used by screens: flowType chooses both the model's constructor argument and its
 * store key. onCategorySelect receives the id of a category without subcategories, and only when
 * not editing.
 */
@Composable
fun CategoryTableView(
    modifier: Modifier = Modifier,
    isEditing: Boolean,
    flowType: FlowType,
    onCategorySelect: (String) -> Unit
) {
    val context = LocalContext.current
    // Throws IllegalStateException with this message if the composition provides no
    // ViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided"
    }
    // The cast requires the owner to also implement HasDefaultViewModelProviderFactory; otherwise
    // it throws ClassCastException.
    val factoryOwner = viewModelStoreOwner as HasDefaultViewModelProviderFactory
    // Hilt's creation callback hands over the assisted factory so the model is built with this
    // flowType; the extras are only consulted when the store has no model under the key yet.
    val extras = factoryOwner.defaultViewModelCreationExtras
        .withCreationCallback<CategoryTableModel.Factory> { assistedFactory ->
            assistedFactory.create(flowType)
        }
    // One model per flow type, keyed by its name
    val viewModel = ViewModelProvider(
        viewModelStoreOwner.viewModelStore,
        factoryOwner.defaultViewModelProviderFactory,
        extras
    )[flowType.toString(), CategoryTableModel::class.java]

    // The launcher serves every activity start the model requests. A result with no data intent,
    // or with no string under this extra key, is ignored.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data ?: return@rememberLauncherForActivityResult
        val id = data.getStringExtra("CategoryPickerActivity.Result") ?: return@rememberLauncherForActivityResult
        // The returned id goes back to the model, which decides what the replacement means.
        viewModel.onReplacementCategorySelected(id)
    }

    // Keyed on the view model, so the collector restarts only when the model changes.
    // collectLatest drops a pending launch if a newer event arrives.
    LaunchedEffect(viewModel) {
        // Each event builds its intent from the current context at launch time, so the event
        // itself needs no Context.
        viewModel.activityStartEvents.collectLatest { event ->
            launcher.launch(event.createIntent(context))
        }
    }

    // These delegates recompose the table on each emission; with the default settings, collection
    // pauses while the lifecycle is below STARTED.
    val parentCategory by viewModel.parentCategory.collectAsStateWithLifecycle()
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    val budgetInfo by viewModel.budgetInfo.collectAsStateWithLifecycle()

    // Every action goes through the model or starts an activity; the stateless overload holds no
    // navigation logic.
    CategoryTableView(
        modifier = modifier,
        isEditing = isEditing,
        parentCategory = parentCategory,
        categories = categories,
        budgetInfo = budgetInfo,
        onBackClick = viewModel::onBackClick,
        onTitleCategoryClick = { context.startEditCategoryActivity(it.id) },
        onDeleteClick = { viewModel.onCategoryDelete(it.id, context) },
        onAddClick = {
            val insertAfterCategory = parentCategory
            context.startCreateCategoryActivity(insertAfterCategory?.id, viewModel.flowType.identifier)
        },
        onClick = {
            if (viewModel.hasSubcategories(it.id)) {
                // Having subcategories takes priority: such a category is always opened, even in
                // edit mode. Leaves open the editor when editing and are selected otherwise.
                viewModel.openCategory(it.id)
            } else if (isEditing) {
                context.startEditCategoryActivity(it.id)
            } else {
                onCategorySelect(it.id)
                // The caller's callback runs before the model is told a selection happened.
                viewModel.onCategorySelected()
            }
        },
        onMoveCategory = viewModel::moveCategory,
        onDragEnd = viewModel::saveCategoriesOrder
    )
}

/**
 * Stateless layout. A null categories list means the data is still loading. budgetInfo maps
 * category ids to progress: a missing id falls back to Progress.Zero, while a null map passes null
 * progress to every item.
 */
@Composable
private fun CategoryTableView(
    modifier: Modifier = Modifier,
    iconWeight: Float = 0.8f,
    isEditing: Boolean,
    parentCategory: Category?,
    categories: List<Category>?,
    budgetInfo: Map<String, Progress>? = emptyMap(),
    onBackClick: () -> Unit,
    onTitleCategoryClick: (category: Category) -> Unit,
    onDeleteClick: (category: Category) -> Unit,
    onAddClick: () -> Unit,
    onClick: (Category) -> Unit,
    onMoveCategory: (Int, Int) -> Unit,
    onDragEnd: () -> Unit
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth()
    ) {
        // Item width is the space left after the gaps between columns, split evenly. With 4
        // columns on 360.dp and a gap of 8.dp, each item gets (360 − 3 × 8) / 4 = 84.dp.
        val itemsInRow = CategoryTableSettings.itemsInRow(maxWidth)
        val itemWidth = (maxWidth - CategoryTableSettings.HORIZONTAL_ITEM_PADDING * (itemsInRow - 1)) / itemsInRow
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            // Keyed on the parent category, so the header animates when navigating in or out; a
            // null parent renders nothing.
            AnimatedContent(
                targetState = parentCategory,
                label = "category_animation"
            ) { targetCategory ->
                targetCategory?.let { category ->
                    ParentCategoryView(
                        category = category,
                        isEditing = isEditing,
                        progress = budgetInfo?.getOrDefault(category.id, Progress.Zero),
                        onBackClick = onBackClick,
                        onClick = { onTitleCategoryClick(category) }
                    )
                }
            }

            // The last column gets no end padding, so a full row is exactly maxWidth. With 4
            // columns, index 3 gives (3 + 1) % 4 == 0, so its end padding is 0.dp.
            val itemModifier: (Int) -> Modifier = { index ->
                Modifier
                    .padding(bottom = 8.dp)
                    .padding(end = if ((index + 1) % itemsInRow == 0) 0.dp else CategoryTableSettings.HORIZONTAL_ITEM_PADDING)
                    .width(itemWidth)
            }
            // Recomputed only when a different categories value arrives.
            val listState = remember(categories) {
                when {
                    // Null and empty are separate states: null shows placeholders, while an empty
                    // list shows the empty view.
                    categories == null -> CategoryListState.Loading
                    categories.isEmpty() -> CategoryListState.Empty
                    else -> CategoryListState.Content(categories)
                }
            }
            // Keying on the state's class animates only between loading, empty and content; a new
            // list inside Content swaps in place without a transition.
            AnimatedContent(
                targetState = listState,
                contentKey = { it::class }
            ) { targetState ->
                when (targetState) {
                    is CategoryListState.Content -> {
                        // In edit mode a placeholder item with id "-1" is appended for the add button
                        val data = if (isEditing) {
                            // The placeholder is last, so it takes the final grid slot and the
                            // matching item modifier.
                            targetState.categories + Category("-1", null, "", 0)
                        } else {
                            targetState.categories
                        }
                        // itemId gives each item a stable identity while dragging; moves are
                        // reported by index through onItemMove, and onDragEnd fires once the drag
                        // finishes.
                        ReplaceableTable(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            columns = itemsInRow,
                            isEditing = isEditing,
                            items = data,
                            itemId = { it.id },
                            onItemMove = onMoveCategory,
                            onDragEnd = onDragEnd
                        ) { index, category, dragModifier ->
                            if (category.id == "-1") {
                                // The add button does not take dragModifier, so only real
                                // categories can be dragged.
                                AddItemButton(
                                    modifier = itemModifier(index),
                                    iconWeight = iconWeight,
                                    onAddItem = onAddClick
                                )
                            } else {
                                // dragModifier is chained after padding and width, so drag
                                // handling applies to the already sized item.
                                CategoryItemView(
                                    modifier = itemModifier(index).then(dragModifier),
                                    item = category,
                                    progress = budgetInfo?.getOrDefault(category.id, Progress.Zero),
                                    iconWeight = iconWeight,
                                    isEditing = isEditing,
                                    onClick = { onClick(category) },
                                    onDeleteClick = { onDeleteClick(category) }
                                )
                            }
                        }
                    }
                    CategoryListState.Empty -> {
                        // Shown only for a non-null, empty list.
                        EmptyView()
                    }
                    CategoryListState.Loading -> {
                        // Loading shows a fixed two rows of placeholders, pushed down by 8.dp when
                        // a parent header is present.
                        Table(
                            columns = itemsInRow,
                            modifier = Modifier.padding(top = if (parentCategory != null) 8.dp else 0.dp)
                        ) {
                            // With 4 columns this draws 8 placeholders, indexed so the row-end
                            // padding rule matches the real grid.
                            repeat(itemsInRow * 2) {
                                CategoryPlaceholder(
                                    modifier = itemModifier(it)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header row for the opened parent category: a back button with a progress ring, then the parent's
 * icon and name, underlined by a divider.
 */
@Composable
private fun ParentCategoryView(
    modifier: Modifier = Modifier,
    category: Category,
    isEditing: Boolean,
    progress: Progress? = Progress.Zero,
    onBackClick: () -> Unit,
    onClick: () -> Unit
) {
    // flowType 1 uses the positive theme color; any other value uses the negative one.
    val categoryColor = if (category.flowType == 1) {
        MaterialTheme.moneyProTheme.positiveValue
    } else {
        MaterialTheme.moneyProTheme.negativeValue
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping to a circle before clickable keeps the touch ripple circular; the back button
        // also shows the parent's budget progress.
        GuideIconWithProgress(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(32.dp)
                .clip(CircleShape)
                .clickable(onClick = onBackClick),
            icon = GuideIcon.Resource(resId = R.drawable.ic_back_centered),
            color = categoryColor,
            iconWeight = 1f,
            progress = progress
        )
        // The Box lets the divider overlay the bottom edge of the title row.
        Box {
            // The title is clickable only in edit mode, where tapping it edits the parent
            // category.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        enabled = isEditing,
                        onClick = onClick
                    ),
                verticalAlignment = Alignment.Top
            ) {
                // Centered on its own, because the row itself aligns children to the top.
                GuideIcon(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    icon = category.icon
                )
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Long names are cut to one line with an ellipsis so the header keeps its
                    // 44.dp height.
                    Text(
                        text = category.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = MaterialTheme.moneyProTheme.tint,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600
                        )
                    )
                }
            }
            // A half-transparent divider drawn along the bottom of the title area.
            HorizontalDivider(
                modifier = Modifier.align(Alignment.BottomCenter),
                thickness = 0.5.dp,
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * Preview in edit mode with local state: back clears the parent, delete removes the item from the
 * list, and a click opens a category only at top level.
 */
@Preview
@Composable
private fun CategoryTablePreview() {
    // Held in remember state so preview interactions recompose the table.
    var categories by remember { mutableStateOf(MockData.categories) }
    var category: Category? by remember { mutableStateOf(MockData.category) }

    CategoryTableView(
        isEditing = true,
        parentCategory = category,
        categories = categories,
        budgetInfo = null,
        onBackClick = {
            category = null
        },
        onTitleCategoryClick = {
        },
        onDeleteClick = {
            categories = categories - it
        },
        onClick = {
            if (category == null) {
                // Only a top-level click sets the parent; while a parent is shown, clicks do
                // nothing.
                category = it
            }
        },
        onAddClick = {

        },
        onMoveCategory = { _, _, -> },
        onDragEnd = { }
    )
}
