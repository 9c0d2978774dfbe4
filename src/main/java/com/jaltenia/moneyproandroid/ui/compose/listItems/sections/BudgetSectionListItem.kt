/*
 * Renders one budget section as a row with an uppercased title on the left, an "actual / planned"
 * pair on the right, and a divider underneath. The actual and planned strings are Compose state in
 * the model, so assigning new values recomposes the row, and AnimatedContent transitions each
 * changed figure. The isNegative flag picks the colour of the actual figure. Title and isNegative
 * are read-only, so changing them needs a new model.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.sections

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular

@Composable
fun BudgetSectionList(model: BudgetSectionListItemModel) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pins the title to the start edge and the amounts group to the end edge,
        // leaving any spare width between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight and fill = false, a short title takes only its own width, while a long
            // one shrinks to the space left beside the amounts and ends in an ellipsis on a single
            // line instead of pushing the figures off the row.
            Text(
                text = model.title.toUpperCase(Locale.current),
                modifier = Modifier.weight(1f, fill = false),
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 15.sp,
                fontFamily = FontFamilyRegular,
                overflow= TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each new actual string replaces the old one with the default content transition.
                // With isNegative true, as in the preview, "100.5$" is drawn in the negativeValue
                // colour, otherwise in positiveValue.
                AnimatedContent(
                    targetState = model.actual,
                    label = "",
                    content = { targetState ->
                        Text(
                            text = targetState,
                            color = if (model.isNegative) MaterialTheme.moneyProTheme.negativeValue else MaterialTheme.moneyProTheme.positiveValue,
                            fontSize = 15.sp,
                            fontFamily = FontFamilyRegular
                        )
                    }
                )
                // The separator uses the tint at half alpha with 3dp padding on every side,
                // setting it apart from both figures.
                Text(
                    text = "/",
                    modifier = Modifier
                        .padding(3.dp),
                    color = MaterialTheme.moneyProTheme.tint.copy(0.5f),
                    fontSize = 15.sp,
                    fontFamily = FontFamilyRegular
                )


                // The planned figure animates the same way but always uses the plain tint,
                // whatever isNegative is.
                AnimatedContent(
                    targetState = model.planned,
                    label = "",
                    content = { targetState ->
                        Text(
                            text = targetState,
                            color = MaterialTheme.moneyProTheme.tint,
                            fontSize = 15.sp,
                            fontFamily = FontFamilyRegular
                        )
                    }
                )
            }
        }

        // The divider is inside the Column below the row, so every section ends with its own
        // separator line.
        ListItemDivider()
    }
}

@Preview
@Composable
private fun BudgetSectionListPreview() {
    BudgetSectionList(
        model = BudgetSectionListItemModel(
            title = "Section Title",
            isNegative = true,
            actual = "100.5$",
            planned = "233$"
        )
    )
}
