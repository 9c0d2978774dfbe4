/*
 * Shows the selectable subscription prices of a billing dialog, picking the content from the price
 * model's state: an error view, two loading placeholders, or the formatted prices. The public
 * PricesList only dispatches on that state. On success it hands the price list to a private
 * overload, which draws either one standalone card or a scrolling column of selectable rows.
 * Selection is not stored here: the caller passes selectedIndex down, gets taps back as list
 * indices, and must feed them back for the highlight to move. All visuals come from the
 * PriceInfoDesign passed in, and the previews drive it with sample products and a remembered
 * selection.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.sampledata.gold1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.gold6MonthsProductDetails
import com.jaltenia.moneyproandroid.sampledata.goldYearWithTrialWithIntroProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithIntroSinglePaymentProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithTrialProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus6MonthsProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus6MonthsWithIntroDiscountProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus6MonthsWithTrialProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearWithIntroDiscountProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearWithTrialProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearWithTrialWithIntroProductDetails
import com.jaltenia.moneyproandroid.ui.compose.PreviewBoxWithBackground
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.IPriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel

/**
 * Entry point for the dialog. The outer modifier sizes only the Box, and every design call inside
 * receives a fresh Modifier. selectedIndex and onPriceSelected matter only in the Success state,
 * where they refer to positions in state.prices.
 */
@Composable
fun PricesList(
    modifier: Modifier = Modifier,
    design: PriceInfoDesign,
    state: IPriceInfoModel.State,
    selectedIndex: Int,
    onPriceSelected: (Int) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Each state maps to exactly one body. Loading always shows the fixed two-placeholder
        // column, however many prices later arrive.
        when (state) {
            is IPriceInfoModel.State.Error -> design.Error(Modifier)
            is IPriceInfoModel.State.Loading -> LoadingList(design)
            is IPriceInfoModel.State.Success -> PricesList(
                design, selectedIndex, state.prices, { onPriceSelected(it) }
            )
        }
    }
}

/**
 * Chooses the layout from the list size. A one-element list renders a card with no click handler,
 * so selectedIndex and onPriceClick go unused. Any other size, including zero, goes to the
 * LazyColumn, which draws nothing for an empty list.
 */
@Composable
private fun PricesList(
    design: PriceInfoDesign,
    selectedIndex: Int,
    prices: List<PriceInfoModel.FormattedPriceInfo>,
    onPriceClick: (Int) -> Unit,
) {
    if (prices.size == 1) {
        val priceInfo = prices.first()
        // Both checks are needed: a price flagged for a special offer whose details carry no
        // introOffer falls back to the plain single card, as does any unflagged price.
        if (priceInfo.isNeedToShowSpecialOffer && priceInfo.details.introOffer != null) {
            design.IntroOfferSinglePriceInfo(Modifier, priceInfo)
        } else {
            design.SinglePriceInfo(Modifier, priceInfo)
        }
    } else {
        LazyColumn {
            // Rows are emitted lazily in list order, and index is the position the caller later
            // receives back.
            itemsIndexed(prices) { index, priceInfo ->
                val selected = index == selectedIndex
                // At most one row is highlighted: with selectedIndex 1 and three prices, only the
                // second row is selected, and an out-of-range value highlights none. The click
                // lambda captures this row's index, so tapping the third row calls
                // onPriceClick(2).
                design.PriceInfo(Modifier, selected, priceInfo, { onPriceClick(index) })

                // Puts a 12dp gap after every row but the last, so three prices give two gaps and
                // no trailing space at the bottom of the column.
                if (prices.indexOf(priceInfo) != prices.size - 1)
                    Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}


/**
 * Placeholder shown while prices load: two design.Loading items stacked from the top-left,
 * separated by the same 12dp gap the price rows use.
 */
@Composable
private fun LoadingList(design: PriceInfoDesign) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        design.Loading(Modifier)
        Spacer(modifier = Modifier.height(12.dp))
        design.Loading(Modifier)
    }
}

@Preview
@Composable
private fun LoadingListGettingStartedPreview() {
    // Fixed preview height, since the loading column does not scroll.
    PreviewBoxWithBackground(height = 190.dp) {
        LoadingList(PriceDesignGettingStarted())
    }
}

/**
 * Plain products with no special-offer flag, exercising the multi-row branch with ordinary rows.
 */
@Preview
@Composable
private fun PricesListGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearProductDetails,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus6MonthsProductDetails,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus1MonthProductDetails,
            currencyProvider = currencyProvider,
        ),
    )
    // Starts on the middle of the three rows. Because the click handler writes this remembered
    // state, taps in interactive preview move the highlight, just as a real caller must wire it.
    var selectedIndex by remember { mutableStateOf(1) }

    PreviewBoxWithBackground(height = 280.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * Same three-row layout, using the trial sample products with every price flagged
 * isNeedToShowSpecialOffer.
 */
@Preview
@Composable
private fun PricesListWithTrialGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearWithTrialProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus6MonthsWithTrialProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus1MonthWithTrialProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
    )
    var selectedIndex by remember { mutableStateOf(1) }

    PreviewBoxWithBackground(height = 280.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * Same three-row layout with the intro-discount sample products, each flagged for a special offer.
 */
@Preview
@Composable
private fun PricesListWithIntroGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearWithIntroDiscountProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus6MonthsWithIntroDiscountProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = plus1MonthWithIntroSinglePaymentProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
    )
    var selectedIndex by remember { mutableStateOf(1) }

    PreviewBoxWithBackground(height = 280.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * Gold samples with the flag set on every row, regardless of which product details each row uses.
 */
@Preview
@Composable
private fun PricesListWithTrialWithIntroGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = goldYearWithTrialWithIntroProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = gold6MonthsProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
        PriceInfoModel.FormattedPriceInfo(
            details = gold1MonthProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        ),
    )
    var selectedIndex by remember { mutableStateOf(1) }

    PreviewBoxWithBackground(height = 280.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * A one-element list takes the single-card branch; the selectedIndex of 0 is passed but ignored
 * there.
 */
@Preview
@Composable
private fun SinglePriceWithTrialWithIntroGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearWithTrialWithIntroProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        )
    )
    var selectedIndex by remember { mutableStateOf(0) }

    PreviewBoxWithBackground(height = 100.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

@Preview
@Composable
private fun SinglePriceWithTrialGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearWithTrialProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        )
    )
    var selectedIndex by remember { mutableStateOf(0) }

    PreviewBoxWithBackground(height = 100.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * A single flagged card, which becomes the intro card only if these sample details contain an
 * introOffer and is SinglePriceInfo otherwise.
 */
@Preview
@Composable
private fun SinglePriceWithIntroGettingStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = plusYearWithIntroDiscountProductDetails,
            isNeedToShowSpecialOffer = true,
            currencyProvider = currencyProvider,
        )
    )
    var selectedIndex by remember { mutableStateOf(0) }

    PreviewBoxWithBackground(height = 100.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

/**
 * No flag is set, so this always renders SinglePriceInfo, whatever introOffer the details hold.
 */
@Preview
@Composable
private fun SinglePriceStartedPreview() {
    val prices = listOf(
        PriceInfoModel.FormattedPriceInfo(
            details = gold1MonthProductDetails,
            currencyProvider = currencyProvider,
        )
    )
    var selectedIndex by remember { mutableStateOf(0) }

    PreviewBoxWithBackground(height = 100.dp) {
        PricesList(
            design = PriceDesignGettingStarted(),
            selectedIndex = selectedIndex,
            prices = prices,
            onPriceClick = { selectedIndex = it },
        )
    }
}

// Preview-only provider that resolves no currencies.
private val currencyProvider = object : ICurrencyProvider {
    // Returns null for every key, so each preview's FormattedPriceInfo gets no MPCurrency from its
    // provider. Being a top-level property, it is initialized with the file before any preview
    // function reads it.
    override fun getObject(key: String): MPCurrency? {
        return null
    }
}
