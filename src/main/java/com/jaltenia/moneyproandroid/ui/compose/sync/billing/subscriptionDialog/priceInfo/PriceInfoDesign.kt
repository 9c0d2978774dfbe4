/*
 * Declares composable slots for showing price information: a loading state, an error state and
 * three ways to render a FormattedPriceInfo, so each implementation supplies its own visuals.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel

interface PriceInfoDesign {

    @Composable
    fun Loading(
        modifier: Modifier = Modifier
    )

    @Composable
    fun Error(
        modifier: Modifier = Modifier
    )

    /**
     * Only this variant takes a selection flag, off by default, and a click callback that the
     * caller handles.
     */
    @Composable
    fun PriceInfo(
        modifier: Modifier = Modifier,
        isSelected: Boolean = false,
        priceInfo: PriceInfoModel.FormattedPriceInfo,
        onClick: () -> Unit
    )

    @Composable
    fun SinglePriceInfo(
        modifier: Modifier = Modifier,
        priceInfo: PriceInfoModel.FormattedPriceInfo,
    )

    @Composable
    fun IntroOfferSinglePriceInfo(
        modifier: Modifier = Modifier,
        priceInfo: PriceInfoModel.FormattedPriceInfo,
    )

}
