/*
 * Renders the subscription price cards of a billing dialog as Compose UI: a shimmering placeholder
 * while loading, an error tile, a standalone card for a plain plan or an intro-offer plan, and a
 * selectable card showing period, price and intro terms. Each card takes its text from the details
 * of a PriceInfoModel.FormattedPriceInfo and its color from isEnabled. If a required period or
 * intro offer is missing, the card records an IncorrectPriceInfoException to Crashlytics and draws
 * nothing more. PriceInfo hands its rows to PriceInfoBlock, and every one-line label goes through
 * PriceText. The selectable card keeps a remembered offset, measured from its special-offer
 * bubble, so the bubble sits across the card's top border.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.sampledata.gold1MonthWithIntroSinglePaymentProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithIntroDiscountProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithIntroSinglePaymentProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearProductDetails
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.IncorrectPriceInfoException
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

/**
 * Implements the regular PriceInfoDesign variant. The class holds no state of its own except the
 * currency provider used by the private preview composables.
 */
class PriceDesignRegular: PriceInfoDesign {
    /**
     * Shared sizes. cornerRadius is used for every clip, background and border shape, so the fill
     * and the outline of a card round the same way. singlePricePadding separates the stacked lines
     * of the standalone cards.
     */
    object Settings {
        val cornerRadius = 8.dp
        val singlePricePadding = 4.dp
    }

    /**
     * Only the private composables ending in Preview at the bottom of the class read this
     * provider.
     */
    private val mockCurrencyProvider = MockCurrencyProvider()

    /**
     * Draws a fixed 40dp bar that animates between two faint tints of the active theme color. The
     * content lambda is empty, so no text appears while prices load.
     */
    @Composable
    override fun Loading(modifier: Modifier) {
        AnimatedBackgroundBox(
            modifier
                .fillMaxWidth()
                .height(40.dp),
            firstColor  = awsColors.active.copy(alpha = 0.1f),
            secondColor  = awsColors.active.copy(alpha = 0.15f)
        ) {}
    }


    /**
     * Draws an 80dp tile with the destructive color at 20% alpha and the error icon at 30% alpha.
     * It has no text and no click handling.
     */
    @Composable
    override fun Error(modifier: Modifier) {
        Box(
            modifier
                .fillMaxWidth()
                .height(80.dp)
                .background(
                    colorResource(R.color.dialog_destructive).copy(alpha = 0.2f),
                    RoundedCornerShape(Settings.cornerRadius)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painterResource(R.drawable.ic_error),
                "error_icon",
                modifier = Modifier.size(35.dp),
                tint = colorResource(R.color.dialog_destructive).copy(alpha = 0.3f)
            )
        }
    }


    /**
     * Shows a centered card with the plan title, the one-unit price in bold and, for multi-month
     * periods only, a third line built from the price for the whole period.
     */
    @Composable
    override fun SinglePriceInfo(modifier: Modifier, priceInfo: PriceInfoModel.FormattedPriceInfo) {

        // A disabled plan switches to the disabled color resource. The background below is derived
        // from the same color, so it follows the switch.
        val color =
            colorResource(if (priceInfo.isEnabled) R.color.subscription_text else R.color.subscription_disabled)

        val backgroundColor = color.copy(alpha = 0.05f)

        // Without a subscription period the card cannot be built. The exception is recorded and
        // the composable returns before emitting any layout, so the caller gets an empty slot.
        val period = priceInfo.details.subscriptionPeriod()
        if (period == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(IncorrectPriceInfoException(priceInfo))
            return
        }

        // localizedPrice receives the month count here. For example, a 12-month period passes 12.0
        // and gets a subtitle. A 1-month period yields null, and the third PriceText is skipped.
        val subtitle = if (period.lengthInMonths() > 1) {
            stringResource(
                R.string.SubscriptionPlusSubtitle,
                priceInfo.details.localizedPrice(period.lengthInMonths().toDouble())
            )
        } else {
            null
        }

        val title = priceInfo.details.localizedTitle(LocalContext.current)
        val price = priceInfo.details.localizedPrice(1.0)

        // Clip comes first so both backgrounds get rounded corners. White is painted under the
        // translucent tint, so whatever lies behind the card does not show through. Padding comes
        // after the backgrounds, so the colored area includes it.
        Column(
            modifier
                .clip(RoundedCornerShape(Settings.cornerRadius))
                .fillMaxWidth()
                .background(Color.White)
                .background(backgroundColor)
                .padding(horizontal = 8.dp)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PriceText(
                Modifier.padding(bottom = Settings.singlePricePadding),
                title, color = color
            )
            PriceText(text = price, color = color, fontWeight = FontWeight.Bold)
            // isNullOrEmpty also hides the line when the string resource resolves to an empty
            // text, not only when subtitle is null.
            if (!subtitle.isNullOrEmpty())
                PriceText(
                    Modifier.padding(top = Settings.singlePricePadding),
                    subtitle, color = color, fontSize = 15.sp
                )
        }
    }

    /**
     * Shows a standalone card for a plan with an introductory offer. It has a bold intro heading,
     * the offer's own description, and a line stating the regular price after the intro ends. Its
     * tint is three times stronger (0.15 alpha) than the plain card's.
     */
    @Composable
    override fun IntroOfferSinglePriceInfo(modifier: Modifier, priceInfo: PriceInfoModel.FormattedPriceInfo) {


        val color =
            colorResource(if (priceInfo.isEnabled) R.color.subscription_text else R.color.subscription_disabled)

        val backgroundColor = color.copy(alpha = 0.15f)


        // Both the intro offer and the regular period are required. Either missing is recorded
        // separately and draws nothing.
        val introOffer = priceInfo.details.introOffer
        if (introOffer == null) {
            FirebaseCrashlytics.getInstance().recordException(IncorrectPriceInfoException(priceInfo))
            return
        }

        val period = priceInfo.details.subscriptionPeriod()
        if (period == null) {
            FirebaseCrashlytics.getInstance().recordException(IncorrectPriceInfoException(priceInfo))
            return
        }

        // The currency symbol comes from the FormattedPriceInfo rather than from the details, and
        // is passed to the offer's description.
        val description =
            introOffer.localizedDescription(LocalContext.current, priceInfo.currencySymbol)

        // The resource is filled with the one-unit price, the period length and the period's unit
        // title, in that order.
        val subtitle = stringResource(
            R.string.AfterIntroductoryPriceTitle,
            priceInfo.details.localizedPrice(1.0),
            period.length(),
            period.unitTitle(LocalContext.current)
        )

        // Top arrangement here, unlike SpaceEvenly in SinglePriceInfo, keeps the three lines
        // packed under the heading.
        Column(
            modifier
                .clip(RoundedCornerShape(Settings.cornerRadius))
                .fillMaxWidth()
                .background(Color.White)
                .background(backgroundColor)
                .padding(horizontal = 8.dp)
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PriceText(
                text = stringResource(R.string.IntroductoryPriceTitle),
                color = color, fontWeight = FontWeight.Bold
            )
            PriceText(
                Modifier.padding(vertical = Settings.singlePricePadding),
                description,
                color = color
            )
            PriceText(
                text = subtitle, color = color, fontSize = 15.sp
            )
        }
    }


    /**
     * Shows a selectable plan card. The whole card is the click target and shows no ripple,
     * because indication is null. Selection is shown only by the border and the filled checkmark.
     * An optional bubble labels the intro offer.
     */
    @Composable
    override fun PriceInfo(
        modifier: Modifier,
        isSelected: Boolean,
        priceInfo: PriceInfoModel.FormattedPriceInfo,
        onClick: () -> Unit
    ) {
        val context = LocalContext.current
        val specialOfferBubbleRadius = 5.dp
        val borderPadding = 12.dp
        val priceBubbleInitialPadding = 8.dp

        // Half the special-offer bubble's height, written by the bubble's onSizeChanged. It stays
        // 0dp until the bubble is measured, and it stays 0dp when no bubble is shown.
        var selectedBorderOffset by remember {
            mutableStateOf(0.dp)
        }

        val color =
            colorResource(if (priceInfo.isEnabled) R.color.subscription_text else R.color.subscription_disabled)

        // Animating the color makes an enable or disable change fade. The border and all texts in
        // the card read animatedColor.value, so they change together.
        val animatedColor = animateColorAsState(color)
        val backgroundColor = colorResource(R.color.subscription).copy(alpha = 0.05f)
        // Only a selected card gets the 1.5dp outline. Otherwise the width is Dp.Unspecified.
        val borderWidth = if (isSelected) 1.5.dp else Dp.Unspecified
        val period = priceInfo.details.subscriptionPeriod()
        if (period == null) {
            FirebaseCrashlytics.getInstance().recordException(IncorrectPriceInfoException(priceInfo))
            return
        }

        // Remembered so the same interaction source survives recomposition. It is passed to
        // clickable together with a null indication.
        val interactionSource = remember { MutableInteractionSource() }

        // The outer Box pushes its children down by selectedBorderOffset, and the bubble is
        // shifted back up by the same amount. For a 20dp bubble, the offset is 10dp. The card's
        // top edge then sits at 10dp, and the bubble spans 0 to 20dp, centered on that edge.
        Box(
            modifier
                .background(Color.Transparent)
                .padding(top = selectedBorderOffset)
        ) {
            // When the bubble is shown, the top inner padding doubles from 8dp to 16dp. This
            // leaves room under the half of the bubble that overlaps the card.
            Column(
                Modifier
                    .clip(RoundedCornerShape(Settings.cornerRadius))
                    .fillMaxWidth()
                    .clickable(interactionSource, indication = null) { onClick() }
                    .background(Color.White)
                    .background(backgroundColor)
                    .border(
                        borderWidth,
                        animatedColor.value,
                        RoundedCornerShape(Settings.cornerRadius)
                    )
                    .padding(horizontal = borderPadding)
                    .padding(bottom = priceBubbleInitialPadding)
                    .padding(
                        top = if (priceInfo.isNeedToShowSpecialOffer) priceBubbleInitialPadding.times(
                            2f
                        ) else priceBubbleInitialPadding
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // A plan with an intro offer shows the intro period and price on top, with the
                // regular terms below. A plan without one shows the regular period and price.
                val introOffer = priceInfo.details.introOffer

                if (introOffer != null) {
                    val introDispatchPeriod = introOffer.subscriptionPeriod
                    // Column's content lambda is inline, so this return leaves PriceInfo itself.
                    // The card frame already emitted stays empty, and the bubble code below is not
                    // reached.
                    if (introDispatchPeriod == null) {
                        FirebaseCrashlytics.getInstance()
                            .recordException(IncorrectPriceInfoException(priceInfo))
                        return
                    }
                    val subtitle = stringResource(
                        R.string.AfterIntroductoryPriceTitle,
                        priceInfo.details.localizedPrice(1.0),
                        period.length(),
                        period.unitTitle(context)
                    )

                    // The total intro length appears only for offers with more than one cycle. For
                    // example, an intro period of length 1 with 3 cycles passes 3, together with
                    // the regular period's unit title. The first format argument is an empty
                    // string.
                    val bottomRightText =
                        if (introOffer.cycles > 1) stringResource(
                            R.string.PaymentModePayUpFrontTitle,
                            "",
                            introDispatchPeriod.length()
                                .times(introOffer.cycles),
                            period.unitTitle(context)
                        ) else null
                    PriceInfoBlock(
                        isSelected = isSelected,
                        color = animatedColor.value,
                        topLeftText = introDispatchPeriod.title(context),
                        topRightText = introOffer.price,
                        bottomLeftText = subtitle,
                        bottomRightText = bottomRightText
                    )
                } else {
                    // Here the subtitle depends on period.length(), not on lengthInMonths() as in
                    // SinglePriceInfo. A period of length 1 gives null, and the bottom-right slot
                    // stays empty.
                    val bottomRightText =
                        if (period.length() > 1) stringResource(
                            R.string.SubscriptionPlusSubtitle,
                            priceInfo.details.localizedPrice(period.length().toDouble())
                        ) else
                            null

                    // bottomLeftText is left at its default null, so the bottom row holds only the
                    // right-hand text.
                    PriceInfoBlock(
                        isSelected = isSelected,
                        color = animatedColor.value,
                        topLeftText = period.title(context),
                        topRightText = priceInfo.details.price,
                        bottomRightText = bottomRightText
                    )
                }

            }

            // The bubble requires both the flag and an actual intro offer. The flag alone does not
            // show it, so selectedBorderOffset stays 0dp in that case.
            if (priceInfo.isNeedToShowSpecialOffer && priceInfo.details.introOffer != null) {
                // onSizeChanged reports pixels, so the height is divided by the density before it
                // becomes dp.
                val density = LocalDensity.current.density
                PriceText(
                    text = stringResource(R.string.IntroductoryPriceTitle),
                    color = Color.White,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(start = borderPadding)
                        .offset(y = -selectedBorderOffset)
                        .background(
                            colorResource(R.color.introductory_offer),
                            RoundedCornerShape(specialOfferBubbleRadius)
                        ).padding(horizontal = 6.dp, vertical = 2.dp).onSizeChanged { size ->
                            // Half of the bubble's height, so it sits centered on the card's top border
                            selectedBorderOffset = ((size.height / density) / 2f).dp
                        }
                )
            }
        }

    }


    /**
     * Emits two rows and a spacer straight into the caller's ColumnScope, with no wrapping Column,
     * so the rows stack only because PriceInfo calls this inside a Column. The top row pairs a
     * checkmark and a label on the left with a bold value on the right. The bottom row holds two
     * optional texts.
     */
    @Composable
    private fun PriceInfoBlock(
        isSelected: Boolean,
        color: Color,
        topLeftText: String,
        topRightText: String,
        bottomLeftText: String? = null,
        bottomRightText: String? = null
    ) {
        val iconPadding = 5.dp
        val bottomValuesTopPadding = 3.dp

        // The filled checkmark marks the selected plan. Otherwise an empty outline is drawn, so
        // every card keeps the same icon slot and its text stays aligned.
        val icon =
            if (isSelected) R.drawable.ic_rounded_checkmark else R.drawable.ic_rounded_checkmark_empty

        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The tint uses the same color passed in for the text, so a disabled or animating
                // card recolors its icon too.
                Image(
                    painterResource(icon), "checkmark",
                    Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(color)
                )
                Spacer(Modifier.width(iconPadding))
                PriceText(text = topLeftText, color = color, fontSize = 16.sp)
            }
            // This uses plain Text rather than PriceText, so the top-right value is not limited to
            // one line.
            Text(
                topRightText,
                color = color, fontSize = 16.sp, fontWeight = FontWeight.Bold
            )
        }
        Spacer(
            Modifier
                .height(bottomValuesTopPadding)
        )
        Row(
            Modifier
                .fillMaxWidth(), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            bottomLeftText?.let { text ->
                PriceText(text = text, color = color, fontSize = 15.sp)
            }

            // The weighted spacer takes all remaining width. The right text therefore ends at the
            // card's edge even when bottomLeftText is null.
            Spacer(Modifier.weight(weight = 1f, fill = true))

            bottomRightText?.let { text ->
                PriceText(text = text, color = color, fontSize = 15.sp)
            }

        }
    }


    /**
     * Every label is a single line with no soft wrap, and overflow is cut with an ellipsis. A long
     * localized string shortens rather than making the card taller.
     */
    @Composable
    private fun PriceText(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        fontSize: TextUnit = 16.sp,
        fontWeight: FontWeight = FontWeight.Normal
    ) {
        Text(
            text, modifier,
            color = color, fontSize = fontSize,
            fontWeight = fontWeight, overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }

    /**
     * Each of these composables builds a FormattedPriceInfo from sample product details and the
     * mock currency provider, so each card variant can be rendered without billing data.
     */
    @Composable
    private fun SinglePriceInfoPreview2() {
        SinglePriceInfo(
            Modifier.padding(25.dp),
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plus1MonthProductDetails,
                currencyProvider = mockCurrencyProvider
            )
        )
    }

    @Composable
    private fun SinglePriceInfoPreview() {
        SinglePriceInfo(
            Modifier.padding(25.dp),
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plusYearProductDetails,
                currencyProvider = mockCurrencyProvider
            )
        )
    }

    /**
     * The intro-offer samples also pass the positional value 32 and set isNeedToShowSpecialOffer,
     * so the intro paths and the bubble are exercised.
     */
    @Composable
    private fun IntroDiscountSinglePriceInfoPreview() {
        IntroOfferSinglePriceInfo(
            Modifier.padding(25.dp),
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plus1MonthWithIntroDiscountProductDetails,
                32,
                isNeedToShowSpecialOffer = true,
                currencyProvider = mockCurrencyProvider
            )
        )
    }

    @Composable
    private fun IntroSinglePaymentSinglePriceInfoPreview() {
        IntroOfferSinglePriceInfo(
            Modifier.padding(25.dp),
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plus1MonthWithIntroSinglePaymentProductDetails,
                32,
                isNeedToShowSpecialOffer = true,
                currencyProvider = mockCurrencyProvider
            )
        )
    }

    @Composable
    private fun PriceInfoPreview() {
        PriceInfo(
            Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plusYearProductDetails,
                currencyProvider = mockCurrencyProvider
            )
        ) {

        }
    }

    @Composable
    private fun PriceInfoNotSelectedPreview() {
        PriceInfo(
            Modifier.padding(25.dp),
            isSelected = false,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plusYearProductDetails,
                currencyProvider = mockCurrencyProvider
            )
        ) {

        }
    }

    /**
     * isEnabled = false selects the disabled color resource, which tests the animated color on the
     * border, icon and text.
     */
    @Composable
    private fun PriceInfoDisabledPreview() {
        PriceInfo(
            Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plusYearProductDetails,
                isEnabled = false,
                currencyProvider = mockCurrencyProvider
            )
        ) {

        }
    }

    @Composable
    private fun PriceInfoIntroDiscountPreview() {
        PriceInfo(
            Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                plus1MonthWithIntroDiscountProductDetails,
                32,
                isNeedToShowSpecialOffer = true,
                currencyProvider = mockCurrencyProvider
            )
        ) {

        }
    }

    @Composable
    private fun PriceInfoIntroSinglePaymentPreview() {
        PriceInfo(
            Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                gold1MonthWithIntroSinglePaymentProductDetails,
                32,
                isNeedToShowSpecialOffer = true,
                currencyProvider = mockCurrencyProvider
            )
        ) {

        }
    }

    /**
     * Renders the loading and error states with the same outer padding as the card previews.
     */
    @Composable
    private fun LoadingPreview() {
        Loading(modifier = Modifier.padding(25.dp))
    }

    @Composable
    private fun ErrorPreview() {
        Error(modifier = Modifier.padding(25.dp))
    }
}
