/*
 * Renders a home-screen widget with Jetpack Glance: a themed background, then either a loading
 * spinner or, once the state is configured, a grid of category shortcuts above a list of
 * transactions. ClassicWidget reads the widget's LocalSize and subtracts fixed height budgets of
 * 98dp per category row and 56dp per transaction. It splits what is left into equal gaps above,
 * between and below the two sections. CategoryTable and TransactionList get their click actions as
 * lambdas that ClassicWidget builds from the ClassicalWidgetActions factories. Shared helpers draw
 * titles, round icon buttons and separator lines, and toColorProvider turns a Compose Color into a
 * Glance color provider.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import android.graphics.Bitmap
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.preview.ExperimentalGlancePreviewApi
import androidx.glance.preview.Preview
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalMoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.currentColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
internal fun ClassicWidget(
    modifier: GlanceModifier = GlanceModifier,
    state: ClassicalWidgetState,
) {
    // The colors are resolved from the Glance context and provided through LocalMoneyProTheme, so
    // everything composed inside this provider shares the same theme values.
    val theme = currentColors(LocalContext.current)

    CompositionLocalProvider(
        LocalMoneyProTheme provides theme
    ) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Box stacks its children in order: the cropped background image first, then the dark
            // overlay, then the content on top.
            Image(
                provider = ImageProvider(MaterialTheme.moneyProTheme.backgroundId()),
                contentDescription = "bg",
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            
            // An empty box tinted black at 5% alpha, laid over the whole background image.
            Box(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.05f).toColorProvider())
            ) {}

            // Any state other than Configured shows only the spinner in the else branch.
            if (state is ClassicalWidgetState.Configured) {
                val size = LocalSize.current

                val categoryColumns = state.layoutInfo.categoryColumns
                // Integer division, so categoryColumns must be non-zero. A partly filled last row
                // is counted, and the "more" cell always takes at least one row.
                val categoryRows = ((state.categories.size + categoryColumns - 1) / categoryColumns).coerceAtLeast(1)
                // Each category row is budgeted at 98dp, the same height as the "more" cell in
                // CategoryTable.
                val categoryTotalHeight = 98.dp * categoryRows
                val transactionTotalHeight = 56.dp * state.transactions.size
                // Padding is applied above and below the column, and one more gap of the same
                // height holds the divider, which only appears when there are transactions.
                val gapsCount = if (state.transactions.isNotEmpty()) 3 else 2
                // Example with 3 categories in 4 columns, 2 transactions and a 220dp height: 1 row
                // gives 98dp, the transactions take 112dp, and (220 - 98 - 112) / 3 gives about
                // 3.33dp per gap.
                val resultPadding = (size.height - categoryTotalHeight - transactionTotalHeight) / gapsCount

                val debugInfo = """
                [ Widget Configuration ]
                ├─ Total Size             : ${size.width.value}dp x ${size.height.value}dp
                ├─ Category Rows & Columns: ${categoryRows}x${categoryColumns} (${categoryTotalHeight.value}dp)
                ├─ Transaction Rows       : ${state.transactions.size} (${transactionTotalHeight.value}dp)
                └─ Result Padding         : ${resultPadding.value}dp
                """.trimIndent()
                // Each line of the summary is printed to standard output with a fixed tag so the
                // lines can be filtered in the log.
                debugInfo.lines().forEach {
                    println("WidgetDebugClassic: $it")
                }

                // These lambdas wrap the ClassicalWidgetActions factories, so the child
                // composables only supply the category or transaction key for each item.
                val onCategoryActionRequested: (CategoryUiModel) -> Action = { category ->
                    ClassicalWidgetActions.category(category)
                }

                val onMoreActionRequested: () -> Action = {
                    ClassicalWidgetActions.moreCategory()
                }

                val onPayActionRequested: (MPTransaction.Key) -> Action = { transactionKey ->
                    ClassicalWidgetActions.pay(transactionKey)
                }

                val onRescheduleActionRequested: (MPTransaction.Key) -> Action = { transactionKey ->
                    ClassicalWidgetActions.reschedule(transactionKey)
                }

                val onEditActionRequested: (MPTransaction.Key) -> Action = { transactionKey ->
                    ClassicalWidgetActions.edit(transactionKey)
                }

                val onDeleteActionRequested: (MPTransaction.Key) -> Action = { transactionKey ->
                    ClassicalWidgetActions.delete(transactionKey)
                }

                Column(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .padding(vertical = resultPadding)
                ) {
                    CategoryTable(
                        categories = state.categories,
                        columnWidth = state.layoutInfo.categoryColumnWidth,
                        columns = categoryColumns,
                        onCategoryActionRequested = onCategoryActionRequested,
                        onMoreActionRequested = onMoreActionRequested
                    )
                    // The divider sits in a band exactly resultPadding tall, which is the third
                    // gap counted in gapsCount.
                    if (state.transactions.isNotEmpty()) {
                        Column(
                            modifier = GlanceModifier
                                .height(resultPadding)
                                .padding(horizontal = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            HorizontalDivider()
                        }
                    }
                    TransactionList(
                        modifier = GlanceModifier.padding(horizontal = 16.dp),
                        transactions = state.transactions,
                        onPayActionRequested = onPayActionRequested,
                        onRescheduleActionRequested = onRescheduleActionRequested,
                        onEditActionRequested = onEditActionRequested,
                        onDeleteActionRequested = onDeleteActionRequested
                    )
                }
            } else {
                CircularProgressIndicator(
                    color = MaterialTheme.moneyProTheme.tint.toColorProvider()
                )
            }
        }
    }
}

@Composable
private fun CategoryTable(
    modifier: GlanceModifier = GlanceModifier,
    categories: List<CategoryUiModel>,
    columnWidth: Dp,
    columns: Int,
    onCategoryActionRequested: (CategoryUiModel) -> Action,
    onMoreActionRequested: () -> Action,
) {
    // When the categories fill the last row completely, one is dropped to make room for the "more" cell
    val hasFreeCell = categories.size % columns != 0
    // Example with 4 columns: 8 categories fill two rows, so 7 are shown plus "more", which keeps
    // 2 rows. With 6 categories, all 6 are shown and "more" takes the free seventh cell. With no
    // categories, nothing is shown except the "more" cell.
    val categoriesPerPage = if (hasFreeCell) categories.size else (categories.size - 1).coerceAtLeast(0)
    val itemWidth = columnWidth
    // The icon circle is 70% of the column width, and its radius is half of that. For example, a
    // 40dp column gives a 28dp circle with a 14dp radius.
    val itemSize = itemWidth * 0.7f
    val itemRadius = itemSize / 2f

    LazyVerticalGrid(
        gridCells = GridCells.Fixed(columns),
        modifier = modifier.fillMaxWidth()
    ) {
        val paginationValue = categories.take(categoriesPerPage)
        items(paginationValue) { category ->
            CategoryItem(category, onCategoryActionRequested, itemSize)
        }
        // The "more" cell is always appended after the shown categories.
        item {
            // A fixed 98dp cell height, which the row budget in ClassicWidget relies on.
            Column(
                modifier = GlanceModifier
                    .width(92.dp)
                    .height(98.dp)
                    .padding(horizontal = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // onMoreActionRequested is called here, while the widget is composed, to build the
                // Action attached to the circle.
                Box(
                    modifier = GlanceModifier
                        .size(itemSize)
                        .cornerRadius(itemRadius)
                        .clickable(onMoreActionRequested()),
                    contentAlignment = Alignment.Center
                ) {
                    val tintColor = MaterialTheme.moneyProTheme.tint.toColorProvider()
                    // The plus icon is sized to the circle's radius, so it fills half of the
                    // circle's width.
                    Image(
                        provider = ImageProvider(R.drawable.ic_plus),
                        contentDescription = "more",
                        modifier = GlanceModifier.size(itemRadius),
                        colorFilter = ColorFilter.tint(tintColor)
                    )
                }
                Spacer(GlanceModifier.height(4.dp))
                val moreLabel = LocalContext.current.getString(R.string.WidgetMoreTitle)
                Title(
                    modifier = GlanceModifier.padding(horizontal = 4.dp),
                    text = moreLabel
                )
            }
        }
    }
}

@Composable
internal fun TransactionList(
    modifier: GlanceModifier = GlanceModifier,
    transactions: List<TransactionUiModel>,
    onPayActionRequested: (MPTransaction.Key) -> Action,
    onRescheduleActionRequested: (MPTransaction.Key) -> Action,
    onEditActionRequested: (MPTransaction.Key) -> Action,
    onDeleteActionRequested: (MPTransaction.Key) -> Action,
) {
    // Every row is given the same fixed height, along with its index and the full list.
    val transactionItemHeight = 210.dp
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ) {
        itemsIndexed(transactions) { index, transaction ->
            TransactionItem(
                index,
                transaction,
                transactions,
                transactionItemHeight,
                onPayActionRequested,
                onRescheduleActionRequested,
                onEditActionRequested,
                onDeleteActionRequested
            )
        }
    }
}

@Composable
internal fun Title(
    modifier: GlanceModifier = GlanceModifier,
    text: String,
) {
    // A single line of text at 12sp in the theme tint color.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = MaterialTheme.moneyProTheme.tint.toColorProvider(),
            fontSize = 12.sp,
        ),
        maxLines = 1,
    )
}

@Composable
internal fun ActionButton(
    iconRes: Int,
    tintColor: Color? = null,
    clickAction: Action
) {
    // The 4dp padding is applied after the 32dp size, so the icon draws in 24dp inside a
    // 16dp-cornered circle. When tintColor is null, no color filter is set and the icon keeps its
    // own colors.
    Image(
        provider = ImageProvider(iconRes),
        contentDescription = null,
        modifier = GlanceModifier
            .size(32.dp)
            .cornerRadius(16.dp)
            .padding(4.dp)
            .clickable(clickAction),
        colorFilter = tintColor?.let { ColorFilter.tint(it.toColorProvider()) }
    )
}

@Composable
fun HorizontalDivider() {
    // A 1dp full-width line in the theme's table separator color.
    Box(
        modifier = GlanceModifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.moneyProTheme.tableViewCellSeparator.toColorProvider())
    ) {}
}

/**
 * The same color is given for both the day and the night slot, so the result does not change with
 * dark mode.
 */
internal fun Color.toColorProvider(): ColorProvider = androidx.glance.color.ColorProvider(this, this)

@Composable
@Preview(widthDp = 400, heightDp = 220)
@OptIn(ExperimentalGlancePreviewApi::class)
fun ClassicalWidgetPreview() {

    // A single-pixel bitmap fills every image slot in the sample models.
    val sampleBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    val categories = listOf(
        CategoryUiModel("1", "Groceries", false, sampleBitmap, sampleBitmap),
        CategoryUiModel("2", "Taxi", false, sampleBitmap, sampleBitmap),
        CategoryUiModel("3", "Cafes", false, sampleBitmap, sampleBitmap)
    )

    val transactions = listOf(
        TransactionUiModel(
            MPTransaction.Key("t1"),
            "Supermarket purchase",
            "Today, 14:20",
            "Alex",
            true,
            false,
            false,
            "-45.50 $",
            sampleBitmap
        ),
        TransactionUiModel(
            MPTransaction.Key("t2"),
            "Salary Paycheck",
            "Yesterday",
            null,
            false,
            false,
            true,
            "+2,500.00 $",
            sampleBitmap
        )
    )

    val layoutInfo = WidgetLayoutInfo(4, 2, 2, 40.dp)

    val state = ClassicalWidgetState.Configured(1, layoutInfo, categories, transactions)

    // ClassicWidget reads LocalSize to compute its gaps, so the preview provides the same
    // 400x220dp as the annotation.
    CompositionLocalProvider(LocalSize provides DpSize(400.dp, 220.dp)) {
        ClassicWidget(state = state)
    }
}
