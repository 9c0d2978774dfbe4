/*
 * Draws the price options of a subscription dialog in Jetpack Compose: a pulsing placeholder while
 * prices load, a red-tinted box on error, and a selectable card for each product. The two
 * single-price entry points reuse PriceInfo with the card always selected and taps ignored.
 * PriceInfo first reads the subscription period from the product details and draws nothing if it
 * is missing. It then picks an intro-offer layout or a plain price layout. One animated border
 * colour drives the card outline, the radio dot and the discount badge, so all three fade in step.
 * The preview functions pass sample product details with the shared mock currency provider.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.sampledata.plus1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithIntroDiscountProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthWithIntroSinglePaymentProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearProductDetails
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.IncorrectPriceInfoException
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

/**
 * Implements the PriceInfoDesign contract with white shapes at low alpha, so the cards take on the
 * colour of whatever lies behind them.
 */
class PriceDesignGettingStarted: PriceInfoDesign {

    /**
     * Only the preview functions below read this, to build their FormattedPriceInfo samples.
     */
    private val mockCurrencyProvider = MockCurrencyProvider()

    /**
     * Shared dimensions keep the three states the same size: Loading and Error use height as a
     * fixed height, and PriceInfo uses it as a minimum.
     */
    object Settings {
        val height = 70.dp
        val cornerRadius = 8.dp
        val padding = 8.dp
    }

    @Composable
    override fun Loading(modifier: Modifier) {
        // The transition is remembered, so the pulse keeps running across recompositions instead
        // of restarting.
        val transition = rememberInfiniteTransition(label = "")
        // Alpha runs linearly from 0.1 to 0.15 in 1000 ms, then reverses, so one full pulse takes
        // 2 seconds.
        val alpha by transition.animateFloat(
            initialValue = .1f,
            targetValue = .15f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, 0, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = ""
        )
        // The skeleton copies the PriceInfo card: a rounded box of the same height, a dot at the
        // start and two text bars, so the layout does not jump when the prices arrive.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(Settings.height)
                .background(
                    color = Color.White.copy(alpha = alpha),
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder dot is 16 dp, a little larger than the 12 dp radio dot it stands
                // in for.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(
                            color = Color.White.copy(alpha = .1f),
                            shape = CircleShape
                        )
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The bars call fillMaxWidth inside this column, so they stretch across whatever
                // width the row has left after the dot and spacer.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
                ) {
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.White.copy(alpha = .1f),
                                shape = RoundedCornerShape(Settings.cornerRadius)
                            )
                            .height(12.dp)
                            .fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .background(
                                color = Color.White.copy(alpha = .1f),
                                shape = RoundedCornerShape(Settings.cornerRadius)
                            )
                            .height(12.dp)
                            .fillMaxWidth()
                    )
                }
            }


        }
    }

    @Composable
    override fun Error(modifier: Modifier) {
        // Uses the same fixed height and 8 dp corners as the other states, with the destructive
        // colour at 20% alpha as a tint.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(Settings.height)
                .background(
                    color = colorResource(id = R.color.dialog_destructive).copy(alpha = 0.2f),
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // The icon reuses the destructive colour at 30% alpha, so it stays faint against the
            // tinted box.
            Icon(
                painter = painterResource(id = R.drawable.ic_error),
                contentDescription = "error_icon",
                modifier = Modifier.size(35.dp),
                tint = colorResource(id = R.color.dialog_destructive).copy(alpha = 0.3f)
            )
        }
    }

    /**
     * Always drawn as selected, and the click lambda is empty, so a lone price shows its border
     * and badge colours but does nothing on tap.
     */
    @Composable
    override fun SinglePriceInfo(
        modifier: Modifier,
        priceInfo: PriceInfoModel.FormattedPriceInfo
    ) {
        PriceInfo(modifier, true, priceInfo) { }
    }

    /**
     * Renders exactly like SinglePriceInfo; any difference for intro offers comes from PriceInfo
     * reading introOffer from the details.
     */
    @Composable
    override fun IntroOfferSinglePriceInfo(
        modifier: Modifier,
        priceInfo: PriceInfoModel.FormattedPriceInfo
    ) {
       PriceInfo(modifier, true, priceInfo) { }
    }


    /**
     * A selectable price card. The caller owns the selection state and passes it in as isSelected;
     * onClick only reports the tap.
     */
    @Composable
    override fun PriceInfo(
        modifier: Modifier,
        isSelected: Boolean,
        priceInfo: PriceInfoModel.FormattedPriceInfo,
        onClick: () -> Unit
    ) {
        // With no subscription period, the failure is reported to Crashlytics and the composable
        // returns early, so that product leaves no space in the list.
        val period = priceInfo.details.subscriptionPeriod() ?: let {
            FirebaseCrashlytics.getInstance().recordException(
                IncorrectPriceInfoException(priceInfo)
            )
            return
        }

        // The remembered interaction source and null indication give the card no ripple; the
        // selection is shown only by the animated border.
        val interactionSource = remember { MutableInteractionSource() }

        // The border width animates between 0 dp and 1.5 dp over 800 ms, so selecting a card draws
        // its outline in gradually.
        val borderWidthAnimatable by animateDpAsState(
            targetValue = if (isSelected) 1.5.dp else 0.dp,
            animationSpec = tween(800),
            label = ""
        )

        val backgroundColorAnimatable = Color.White.copy(alpha = 0.1f)

        // A disabled product gets gray. A PLUS product gets the theme's active colour, and every
        // other subscription type gets the negative-value colour.
        val borderColor = if (!priceInfo.isEnabled) {
            Color.Gray
        } else {
            if (priceInfo.details.subscriptionType == MPBillingManager.SubscriptionType.PLUS) {
                awsColors.active
            } else {
                colorResource(R.color.colorNegativeValue_theme_0)
            }
        }

        // When the card is not selected, the colour animates to transparent. This one value also
        // fills the radio dot and the badge, so they clear along with the border.
        val borderColorAnimatable by animateColorAsState(
            targetValue = if (isSelected) borderColor else Color.Transparent,
            animationSpec = tween(800),
            label = ""
        )

        val shape = RoundedCornerShape(8.dp)

        val titleTextStyle = TextStyle(
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500
        )
        val subtitleTextStyle = TextStyle(
            color = Color.White.copy(alpha = .7f),
            fontSize = 13.sp,
            fontWeight = FontWeight.W400
        )

        // The clickable is tied to isEnabled, so a disabled card is still drawn but ignores taps.
        Box(
            modifier = modifier
                .clickable(
                    interactionSource,
                    indication = null,
                    enabled = priceInfo.isEnabled,
                    onClick = { onClick() }
                )
                .fillMaxWidth()
                .then(
                    Modifier.border(borderWidthAnimatable, borderColorAnimatable, shape = shape)
                )
                .background(backgroundColorAnimatable, shape = shape),
            contentAlignment = Alignment.TopStart
        ) {
            // IntrinsicSize.Min gives the inner columns a real height for fillMaxHeight and
            // SpaceEvenly to work in. heightIn keeps the row at least 70 dp tall and lets it grow
            // when the text wraps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .heightIn(min = Settings.height)
                    .padding(horizontal = 16.dp)
                    .padding(vertical = Settings.padding),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio dot keeps its white outline in every state, but its fill follows the
                // animated border colour, so it looks empty when the card is unselected.
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .background(
                            color = borderColorAnimatable,
                            shape = CircleShape
                        )
                        .border(
                            width = 1.dp,
                            shape = CircleShape,
                            color = Color.White
                        )
                )
                Spacer(modifier = Modifier.width(12.dp))


                // Products with an intro offer show the offer text as the title and the regular
                // price as the subtitle; all others fall through to the plain layout.
                priceInfo.details.introOffer?.let { introOffer ->
                    val introDescription =
                        introOffer.localizedDescription(
                            LocalContext.current,
                            priceInfo.currencySymbol
                        )
                    // Fills the format string with the price from localizedPrice(1.0), the period
                    // length and the unit title. localizedPrice(1.0) is the same call the plain
                    // layout uses for its headline price.
                    val description = stringResource(
                        R.string.AfterIntroductoryPriceTitle,
                        priceInfo.details.localizedPrice(1.0),
                        period.length(),
                        period.unitTitle(LocalContext.current)
                    )

                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Text(text = introDescription, style = titleTextStyle)
                        Text(
                            text = description,
                            modifier = Modifier.padding(top = Settings.padding),
                            style = subtitleTextStyle
                        )
                    }
                } ?: let {
                    // A subtitle is built only when the period is longer than one month. A period
                    // of 12 months passes 12.0 to localizedPrice; a one-month period yields null
                    // and no subtitle.
                    val text = if (period.lengthInMonths() > 1) {
                        stringResource(
                            id = R.string.SubscriptionPlusSubtitle,
                            priceInfo.details.localizedPrice(period.lengthInMonths().toDouble())
                        )
                    } else {
                        null
                    }
                    val title = priceInfo.details.localizedTitle(LocalContext.current)
                    val price = priceInfo.details.localizedPrice(1.0)

                    // SpaceEvenly spreads the title row and subtitle across the card height; with
                    // no subtitle, Center keeps the single line in the middle.
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = text?.let {
                            Arrangement.SpaceEvenly
                        } ?: Arrangement.Center
                    ) {
                        // Shows the price, a slash and the product title as one line of title
                        // text.
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(text = price, style = titleTextStyle)
                            Text(text = "/", modifier = Modifier.padding(horizontal = 4.dp), style = titleTextStyle)
                            Text(text = title, style = titleTextStyle)
                        }
                        text?.let {
                            Text(
                                text = text,
                                modifier = Modifier.padding(top = Settings.padding),
                                style = subtitleTextStyle
                            )
                        }
                    }
                }

            }

            // The discount badge sits in the bottom-end corner of the card and appears only when
            // benefitPercent is above zero. AnimatedVisibility animates it in and out when that
            // value changes.
            AnimatedVisibility(
                modifier = Modifier.align(Alignment.BottomEnd),
                visible = priceInfo.benefitPercent > 0,
                label = "benefit"
            ) {

                // The badge text is the primary colour when selected and half-transparent white
                // otherwise; it uses the default animation spec, not the 800 ms tween.
                val textColor by animateColorAsState(
                    targetValue = if (isSelected) colorResource(R.color.colorPrimary) else Color.White.copy(alpha = 0.5f),
                    label = "benefit_text_animation",
                )

                // The badge background is the border colour, so an unselected card shows only the
                // faded text with no badge fill.
                Benefit(priceInfo.benefitPercent, textColor, borderColorAnimatable)
            }
        }
    }

    /**
     * Only the top-start and bottom-end corners are rounded. The bottom-end corner matches the
     * card's 8 dp corner, so the badge sits flush in it. A benefit of 32 shows "- 32%".
     */
    @Composable
    private fun Benefit(benefit: Int, textColor: Color, backgroundColor: Color) {
        Box(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(
                        topStart = Settings.cornerRadius,
                        bottomEnd = Settings.cornerRadius
                    )
                )
                .padding(vertical = 5.dp)
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "- $benefit%",
                modifier = Modifier,
                maxLines = 1,
                style = TextStyle(
                    color = textColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W700
                )
            )
        }
    }


    // region Preview

    @PreviewWhite
    @Composable
    private fun PriceInfoPreview() {
        // A selected yearly product with a 32% discount badge.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plusYearProductDetails,
                benefitPercent = 32,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun PriceInfoNotSelectedWitBenefitPreview() {
        // The same yearly product unselected, showing a transparent badge background and dimmed
        // text.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = false,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plusYearProductDetails,
                benefitPercent = 32,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun PriceInfoIntroDiscountPreview() {
        // A monthly product with an intro discount, which takes the introOffer branch.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plus1MonthWithIntroDiscountProductDetails,
                benefitPercent = 32,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun PriceInfoIntroSinglePaymentPreview() {
        // A monthly product with a single-payment intro offer, which also takes the introOffer
        // branch.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plus1MonthWithIntroSinglePaymentProductDetails,
                benefitPercent = 32,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun PriceInfoNotSelectedPreview() {
        // Omits benefitPercent, so the model's default applies and the badge shows only if that
        // default is above zero.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = false,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plusYearProductDetails,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun PriceInfoNotSelectedDisabledPreview() {
        // A disabled monthly product passed as selected, so its border and dot animate to gray and
        // taps are ignored.
        PriceInfo(
            modifier = Modifier.padding(25.dp),
            isSelected = true,
            priceInfo = PriceInfoModel.FormattedPriceInfo(
                details = plus1MonthProductDetails,
                isEnabled = false,
                currencyProvider = mockCurrencyProvider
            )
        ) { }
    }

    @PreviewWhite
    @Composable
    private fun LoadingPreview() {
        // Shows the pulsing skeleton with the same outer padding as the card previews.
        Loading(
            modifier = Modifier.padding(25.dp)

        )
    }

    @PreviewWhite
    @Composable
    private fun ErrorPreview() {
        // Shows the error box with the same outer padding as the card previews.
        Error(
            modifier = Modifier.padding(25.dp)

        )
    }

    // endregion
}
