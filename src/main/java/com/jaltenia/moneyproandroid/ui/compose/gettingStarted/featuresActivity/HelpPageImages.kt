package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity

import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.balance.FeatureBalancePage
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.budget.FeatureBudgetPage
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.pages.transaction.FeatureTransactionPage

// The feature pager's pictures after the intro video (the first help page): the pages read
// "page_1", "page_2" and "page_3" of getting_started/<locale>/gs-config.json.

/** Pager page 0: transactions (page_1). */
@Composable
internal fun SecondHelpPageImage() = FeatureTransactionPage()

/** Pager page 1: balances (page_2). */
@Composable
internal fun ThirdHelpPageImage() = FeatureBalancePage()

/** Pager page 2: budget (page_3). */
@Composable
internal fun FourthHelpPageImage() = FeatureBudgetPage()
