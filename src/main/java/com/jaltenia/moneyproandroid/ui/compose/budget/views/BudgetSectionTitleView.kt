/*
 * Draws one budget section header row: the section title on the left and, on the right, a group of
 * amounts taken from a SectionAmountsInfo. The integer mode picks which amounts appear. A change
 * of mode animates the old group out and the new one in. The three private previews render the
 * same sample data, one for each handled mode.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.budget.data.SectionAmountsInfo
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The caller's color applies only to the fact amount. The title, the slash and the plan and
 * remaining amounts all use the theme tint, dimmed where noted below.
 */
@Composable
fun BudgetSectionTitleView(
    modifier: Modifier = Modifier,
    title: String,
    sectionAmountsInfo: SectionAmountsInfo,
    @BudgetSectionMode.Mode mode: Int,
    color: Color,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The title is uppercased with the app's locale from the composition, not the device
        // default. It is kept to one unwrapped line and ends in an ellipsis when it runs out of
        // room.
        Text(
            text = title.uppercase(LocalAppLocale.current),
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 15.sp
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The weighted spacer takes whatever width the title and amounts leave over. This pushes
        // the amount group to the row's trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        // AnimatedContent keys on mode, so only a change of mode starts a transition. The lambda
        // branches on targetMode rather than mode, so content that is leaving keeps showing its
        // own mode until it is gone.
        AnimatedContent(mode, label = "mode_animation") { targetMode ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // 0: fact / plan, 1: fact only, 2: remaining; other values show nothing
                when (targetMode) {
                    // The fact amount is formatted with false here but with true in mode 1. The
                    // two modes can therefore render the same fact value differently.
                    0 -> {
                        Text(
                            text = sectionAmountsInfo.factAmount.formatted(false),
                            style = TextStyle(
                                color = color,
                                fontSize = 15.sp
                            )
                        )
                        // The slash and the plan amount are drawn at half the tint's alpha, so the
                        // fact value stands out.
                        Text(
                            "/",
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                fontSize = 15.sp
                            ),
                            modifier = Modifier.padding(horizontal = 3.dp)
                        )
                        Text(
                            text = sectionAmountsInfo.planAmount.formatted(true),
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                fontSize = 15.sp
                            )
                        )
                    }
                    // The remaining amount is always dimmed and ignores the caller's color, unlike
                    // the fact amount in modes 0 and 1.
                    2 -> {
                        Text(
                            text = sectionAmountsInfo.remainingAmount.formatted(true),
                            style = TextStyle(
                                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                                fontSize = 15.sp
                            )
                        )
                    }
                    1 -> {
                        Text(
                            text = sectionAmountsInfo.factAmount.formatted(true),
                            style = TextStyle(
                                color = color,
                                fontSize = 15.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * All three previews pass the same three sample amounts and the theme's negativeValue color, so
 * only the mode differs between them. This one shows mode 1.
 */
@Preview
@Composable
private fun BudgetSectionTitlePreview() {
    BudgetSectionTitleView(
        title = stringResource(R.string.TotalExpensesTitle),
        sectionAmountsInfo = SectionAmountsInfo(Amount(25.0, "$"), Amount(100.0, "$"), Amount(75.0,"$")),
        mode = 1,
        color = MaterialTheme.moneyProTheme.negativeValue
    )
}

/**
 * Shows mode 0, with the fact value, the slash and the plan value side by side.
 */
@Preview
@Composable
private fun BudgetSectionTitlePreview2() {
    BudgetSectionTitleView(
        title = stringResource(R.string.TotalExpensesTitle),
        sectionAmountsInfo = SectionAmountsInfo(Amount(25.0, "$"), Amount(100.0, "$"), Amount(75.0,"$")),
        mode = 0,
        color = MaterialTheme.moneyProTheme.negativeValue
    )
}

/**
 * Shows mode 2, where only the remaining amount is drawn.
 */
@Preview
@Composable
private fun BudgetSectionTitlePreview3() {
    BudgetSectionTitleView(
        title = stringResource(R.string.TotalExpensesTitle),
        sectionAmountsInfo = SectionAmountsInfo(Amount(25.0, "$"), Amount(100.0, "$"), Amount(75.0,"$")),
        mode = 2,
        color = MaterialTheme.moneyProTheme.negativeValue
    )
}
