/*
 * Shows a full-width subscription paywall dialog for the Plus or Gold tier, built in Jetpack
 * Compose. The two public entry points get a tier-specific view model and pass it to a stateful
 * SubscriptionDialog. That function collects the price state and the selected index, turns model
 * calls into callbacks, shows a store error dialog when asked, and closes on model events. A
 * stateless overload lays out the dimmed dialog window around DialogContent, which holds the
 * header, a pager of feature pages, the price list and the purchase button. The pager reports page
 * changes upward so an AR video can fade in behind the card. Page and image heights are measured
 * with onSizeChanged and stored in state, so they take effect after a layout pass.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.drawableResId
import com.jaltenia.moneyproandroid.datamanager.utils.stringResId
import com.jaltenia.moneyproandroid.ui.compose.DialogSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogStoreError
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSPagerNavigation
import com.jaltenia.moneyproandroid.ui.compose.common.views.VideoView
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.HyperLink
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.IPriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo.PriceDesignRegular
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo.PricesList
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyMedium
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry point for the Plus tier. The model defaults to a PlusSubscriptionDialogModel obtained
 * through viewModel(), so it is scoped to the current ViewModelStoreOwner. Everything is passed
 * unchanged to the shared stateful dialog.
 */
@Composable
fun PlusSubscriptionDialog(
    unlockType: SubscriptionDialogModel.UnlockType,
    model: PlusSubscriptionDialogModel = viewModel(),
    onDismissRequest: () -> Unit,
) {
    SubscriptionDialog(
        unlockType = unlockType,
        model = model,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Entry point for the Gold tier. It matches the Plus entry point except that the default model is
 * a GoldSubscriptionDialogModel from viewModel().
 */
@Composable
fun GoldSubscriptionDialog(
    unlockType: SubscriptionDialogModel.UnlockType,
    model: GoldSubscriptionDialogModel = viewModel(),
    onDismissRequest: () -> Unit,
) {
    SubscriptionDialog(
        unlockType = unlockType,
        model = model,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Bridges a SubscriptionDialogModel to the stateless layout. It reads title, start page and page
 * types from the model on each recomposition. It forwards price taps to priceInfoModel and
 * purchase clicks to onPurchaseButtonClick together with the Activity and the dismiss callback.
 */
@Composable
private fun SubscriptionDialog(
    unlockType: SubscriptionDialogModel.UnlockType,
    model: SubscriptionDialogModel,
    onDismissRequest: () -> Unit,
) {
    // The cast throws if there is no hosting Activity. The Activity is needed both for the
    // purchase call and for starting ProviderSearchActivity.
    val activity = LocalActivity.current as Activity
    // The initial value is Loading, so before the first emission the button is disabled and shows
    // the waiting text.
    val pricesState by model.priceInfoModel.state.collectAsState(IPriceInfoModel.State.Loading)
    // Starts at 0, the first price, until the LiveData delivers a value. DialogContent uses this
    // number to index the Success price list.
    val selectedPriceUnitIndex by model.priceInfoModel.selectedIndex.observeAsState(0)

    // The provider check starts ProviderSearchActivity from the same Activity with the boolean
    // extra set to true. It does not dismiss this dialog, so the dialog is still there on return.
    SubscriptionDialog(
        title = model.getTitle(),
        startPage = model.startPageIndex(unlockType),
        types = model.pageTypes(),
        state = pricesState,
        selectedIndex = selectedPriceUnitIndex,
        onPriceSelected = { model.priceInfoModel.onPriceClick(it) },
        onPurchaseClick = {
            model.onPurchaseButtonClick(activity, onDismissRequest)
        },
        onDismissRequest = { onDismissRequest.invoke() },
        onBankingProviderCheckClick = {
            val intent = Intent(activity, ProviderSearchActivity::class.java)
            intent.putExtra("ProviderSearchActivity.IsCheck", true)
            activity.startActivity(intent)
        },
    )

    // Drawn alongside the subscription dialog whenever the model reports it. Confirming only calls
    // onConfirmClick, so whether the error dialog goes away depends on what isNeedToShow returns
    // on the next recomposition.
    if(model.storeErrorDialogModel.isNeedToShow()) {
        DialogStoreError(onConfirm = { model.storeErrorDialogModel.onConfirmClick() })
    }

    // Keyed on Unit, so the collector starts once when the dialog enters composition and is
    // cancelled when it leaves. Any event, whatever its value, calls onDismissRequest.
    LaunchedEffect(Unit) {
        model.events.collectLatest { onDismissRequest() }
    }
}

/**
 * Stateless layout. Taps outside the dialog are ignored, and any other dismiss request Dialog
 * raises still reaches onDismissRequest. With the platform default width off, the column fills the
 * window with only the padding given here. A store information footer sits below the content.
 */
@Composable
private fun SubscriptionDialog(
    title: String,
    startPage: Int,
    types: Array<SubscriptionDialogModel.UnlockType>,
    state: IPriceInfoModel.State,
    selectedIndex: Int,
    onPriceSelected: (Int) -> Unit,
    onPurchaseClick: () -> Unit,
    onBankingProviderCheckClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = { onDismissRequest.invoke() },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Dim the window behind the dialog
        val view = LocalView.current
        // Inside a Dialog, the parent of the composition's view is the dialog window's root, which
        // implements DialogWindowProvider. This gives access to the Window, and the cast would
        // throw outside a Dialog.
        val dialogWindowProvider = view.parent as DialogWindowProvider
        // Runs on every recomposition of the dialog body and sets the same value each time.
        dialogWindowProvider.window.setDimAmount(0.8f) // 0.0 (no dim) to 1.0 (black)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 24.dp)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the content whatever height the footer text leaves, so the footer
            // keeps its place at the bottom.
            DialogContent(
                modifier = Modifier.fillMaxSize().weight(1f),
                title = title,
                startPage = startPage,
                types = types,
                state = state,
                selectedIndex = selectedIndex,
                onPriceSelected = onPriceSelected,
                onPurchaseClick = onPurchaseClick,
                onDismissRequest = onDismissRequest,
                onCheckProviderClick = onBankingProviderCheckClick,
            )
            // Drawn on the dimmed backdrop outside the white card, which is why it uses
            // translucent white text with a shadow.
            Text(
                modifier = Modifier.padding(top = 10.dp).padding(vertical = 5.dp).fillMaxWidth(),
                text = stringResource(R.string.SubscriptionStoreInfo),
                fontSize = 12.sp,
                color = Color.White.copy(alpha = 0.5f),
                style = TextStyle(shadow = SubscriptionDialogSettings.getTextShadow()),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Holds the dialog's only local UI state, whether the AR video is showing. It derives the title
 * color and the purchase button label from that flag and from the price state. Inside a white card
 * clipped to the dialog shape, the video is layered under a column of header, pager, price list
 * and button.
 */
@Composable
private fun DialogContent(
    modifier: Modifier = Modifier,
    title: String,
    startPage: Int,
    types: Array<SubscriptionDialogModel.UnlockType>,
    state: IPriceInfoModel.State,
    selectedIndex: Int,
    onPriceSelected: (Int) -> Unit,
    onPurchaseClick: () -> Unit,
    onCheckProviderClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    val shape = DialogSettings.shape()
    // Starts false even when the start page is AR. The pager's first report passes that page as
    // both page and previous page, which turns the video on.
    val isVideoVisible = remember { mutableStateOf(false) }
    // The title and close icon animate to white while the video is showing and back to black over
    // the white card.
    val titleColor = animateColorAsState(
        targetValue = if (isVideoVisible.value) Color.White else Color.Black
    )
    // Error offers a retry and Loading shows a waiting text. On Success, the selected price's
    // trial text wins when it is non-empty; otherwise the generic subscribe title is used.
    val buttonTitle = when(state) {
        IPriceInfoModel.State.Error -> stringResource(R.string.TryAgainButtonTitle)
        IPriceInfoModel.State.Loading -> stringResource(R.string.WaitViewProcessingString)
        is IPriceInfoModel.State.Success -> {
            // Requires selectedIndex to be a valid position in state.prices. With the default 0,
            // the Success list must hold at least one price.
            val trialInfo = state.prices[selectedIndex].details.getTrialInfo(context)
            if(!trialInfo.isEmpty())
                trialInfo
            else
                stringResource(R.string.SubscribeNowButtonTitle)
        }
    }
    // Enabled for both Success and Error. In the Error state the same button acts as the retry,
    // and its click still goes to onPurchaseClick.
    val isButtonEnabled = state !is IPriceInfoModel.State.Loading
    Box(
        modifier = modifier
            .clip(shape)
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first inside the Box, so the video is drawn beneath the column that follows.
        AnimatedVisibility(
            modifier = Modifier,
            visible = isVideoVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            VideoView(
                modifier = Modifier
                    .matchParentSize()
                    .clip(shape),
                videoId = R.raw.ar_video,
            )
        }
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .padding(top = 20.dp)
                    .padding(bottom = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Uppercased with the device's default locale, so casing follows that locale's
                // rules.
                Text(
                    text = title.uppercase(Locale.getDefault()),
                    fontSize = 24.sp,
                    color = titleColor.value,
                    style = TextStyle(
                        shadow = if (isVideoVisible.value) SubscriptionDialogSettings.getTextShadow() else null,
                    ),
                    textAlign = TextAlign.Center,
                )
                // Aligned to the top end of the same Box as the title, so it overlays the row
                // instead of taking width from the centered title.
                IconButton(
                    modifier = Modifier.align(Alignment.TopEnd),
                    onClick = { onDismissRequest.invoke() },
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "close_button",
                        tint = titleColor.value,
                    )
                }
            }
            // weight(1f) lets the pager take the height left between the header and the price
            // column.
            FeaturePager(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .weight(1f),
                startPageNumber = startPage,
                pageCount = types.size,
                types = types,
                onCheckProviderClick = { onCheckProviderClick.invoke() },
                onPageChanged = { page, previousPage ->
                    // Show the AR video only while the AR page is selected
                    if (types[page] == SubscriptionDialogModel.UnlockType.AR) {
                       // Set on every arrival at the AR page, including the first report for the
                       // start page.
                       isVideoVisible.value = true
                    } else if (types[previousPage] == SubscriptionDialogModel.UnlockType.AR) {
                        // Cleared only when leaving the AR page. For pages AR, Sync, Goals: 0→1
                        // hides the video, 1→2 leaves it hidden, and 2→0 shows it again.
                        isVideoVisible.value = false
                    }
                },
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .padding(bottom = 20.dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val design = PriceDesignRegular()
                // PricesList receives the same state and renders Loading, Error or Success itself.
                // Taps go back through onPriceSelected, which in the stateful dialog reaches
                // priceInfoModel.onPriceClick.
                PricesList(
                    design = design,
                    state = state,
                    selectedIndex = selectedIndex,
                    onPriceSelected = onPriceSelected,
                )
                Spacer(modifier = Modifier.height(20.dp))
                PurchaseButton(
                    title = buttonTitle,
                    enabled = isButtonEnabled,
                    onClick = { onPurchaseClick.invoke() }
                )
            }
        }
    }
}

/**
 * Wraps a HorizontalPager over types, starting at startPageNumber. It mirrors the current page
 * into pageNumber so the dot indicator and onPageChanged both see the new page and the one before
 * it. Pages index types directly, so pageCount must not exceed types.size.
 */
@Composable
private fun FeaturePager(
    modifier: Modifier = Modifier,
    startPageNumber: Int = 0,
    pageCount: Int,
    types: Array<SubscriptionDialogModel.UnlockType>,
    onCheckProviderClick: () -> Unit,
    onPageChanged: (page: Int, previousPage: Int) -> Unit,
) {
    // Remembered without keys, so a later change to startPageNumber is ignored. It holds the last
    // reported page and supplies onPageChanged's previousPage.
    val pageNumber = remember { mutableStateOf(startPageNumber) }
    val pagerState = rememberPagerState(
        initialPage = startPageNumber,
        pageCount = { pageCount }
    )
    // snapshotFlow emits the starting page first, then each distinct new value of currentPage. The
    // callback runs before pageNumber is updated, so it still receives the old page.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onPageChanged(page, pageNumber.value)
                // Updated after the callback. On the first emission, startPageNumber is therefore
                // passed as both page and previousPage.
                pageNumber.value = page
            }
    }
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every page gets this fixed height. It is 0.dp until the pager's first size change is
        // reported, then whatever the onSizeChanged block stores.
        val imageHeight = remember { mutableStateOf(0.dp) }
        HorizontalPager(
            modifier = Modifier.fillMaxWidth().weight(1f).onSizeChanged { size ->
                imageHeight.value = size.height.dp
            },
            state = pagerState,
        ) { position ->
            UnlockPage(
                type = types[position],
                onCheckProviderClick = { onCheckProviderClick.invoke() },
                modifier = Modifier.height(imageHeight.value)
            )
        }
        // The dot indicator appears only with two or more pages. A single-type dialog shows just
        // that page.
        if (pageCount > 1) {
            Spacer(modifier = Modifier.height(5.dp))
            // Driven by pageNumber, which follows pagerState.currentPage once the collector has
            // run.
            AWSPagerNavigation(
                modifier = Modifier.Companion
                    .align(Alignment.CenterHorizontally)
                    .padding(5.dp),
                count = pageCount,
                currentPage = pageNumber.value,
            )
        }
    }
}

/**
 * Chooses the page body by unlock type. The page measures its own height in dp, pixels divided by
 * density, and gives image pages 85% of it; for example, a 400.dp page gives the nested UnlockPage
 * 340.dp. Before the first measurement that height is 0.dp. The AR page shows only text, because
 * its visual is the video drawn behind it by DialogContent.
 */
@Composable
private fun UnlockPage(
    type: SubscriptionDialogModel.UnlockType,
    onCheckProviderClick: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current.density
    val height = remember { mutableStateOf(0.dp) }
    val scale = 0.85f
    Box(
        modifier = modifier.fillMaxWidth().onSizeChanged { size ->
            height.value = (size.height / density).dp
        },
        contentAlignment = Alignment.TopStart
    ) {
        when (type) {
            // White text with a shadow, because this page sits over the video rather than the
            // white card.
            SubscriptionDialogModel.UnlockType.AR -> {
                Text(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    text = stringResource(R.string.ARReportsSubscriptionDescription),
                    fontSize = 17.sp,
                    color = Color.White,
                    style = TextStyle(shadow = SubscriptionDialogSettings.getTextShadow()),
                    textAlign = TextAlign.Center,
                )
            }
            SubscriptionDialogModel.UnlockType.Goals -> {
                UnlockPage(
                    modifier = Modifier.height(height.value * scale),
                    resId = R.drawable.img_unlock_goals,
                    description = stringResource(R.string.GoalDescriptionShort)
                )
            }
            // Adds a link under the image whose click ends at ProviderSearchActivity in the
            // stateful dialog.
            SubscriptionDialogModel.UnlockType.OnlineBanking -> {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    UnlockPage(
                        modifier = Modifier.height(height.value * scale),
                        resId = R.drawable.img_unlock_banking_new,
                        description = stringResource(R.string.OBSubscriptinInfoText)
                    )
                    HyperLink(
                        modifier = Modifier.padding(top = 16.dp),
                        text = stringResource(R.string.CheckBankButtonTitle),
                        textAlign = TextAlign.Center,
                        color = Color.Black,
                        onClick = { onCheckProviderClick.invoke() }
                    )
                }
            }
            SubscriptionDialogModel.UnlockType.Sync -> {
                UnlockPage(
                    modifier = Modifier.height(height.value * scale),
                    resId = R.drawable.img_unlock_sync,
                    description = stringResource(R.string.UnlockSyncText)
                )
            }
            // The list scrolls vertically, so all five items stay reachable when they are taller
            // than the page.
            SubscriptionDialogModel.UnlockType.Features -> {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Resource names are built from indexes 0 to 4 and resolved at runtime by
                    // drawableResId and stringResId. The count 5 must match the numbered image,
                    // title and text resources that exist.
                    repeat(5) { index ->
                        UnlockFeatureListItem(
                            painter = painterResource("img_unlock_page_$index".drawableResId()),
                            title = stringResource("UnlockTitlePage$index".stringResId()),
                            description = stringResource("UnlockTextPage$index".stringResId())
                        )
                    }
                }
            }
        }
    }
}

/**
 * The image is a square whose side is half the column's own measured height in dp. For example, a
 * column given 340.dp gets a 170.dp image, leaving room for the description below; before the
 * first measurement the image is 0.dp.
 */
@Composable
private fun UnlockPage(
    modifier: Modifier = Modifier,
    resId: Int,
    description: String,
) {
    val density = LocalDensity.current.density
    val height = remember { mutableStateOf(0.dp) }
    Column(
        modifier = modifier.fillMaxWidth().onSizeChanged { size ->
            val scale = 0.5f
            // The caller fixes the column's height with its modifier, so setting the image size
            // from the measured height takes effect on the next layout without changing that
            // height again.
            height.value = (size.height / density * scale).dp
        },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = "image",
            modifier = Modifier.size(height.value)
        )
        Text(
            modifier = Modifier.padding(top = 10.dp),
            text = description,
            fontSize = 15.sp,
            color = Color.Black,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * One row of the Features page: an 80.dp image, a 16.dp gap, then the title stacked above a
 * smaller description.
 */
@Composable
private fun UnlockFeatureListItem(
    painter: Painter,
    title: String,
    description: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            modifier = Modifier.size(80.dp),
            painter = painter,
            contentDescription = "feature_image",
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontSize = 17.sp,
                color = Color.Black,
            )
            Text(
                text = description,
                fontSize = 13.sp,
                color = Color.Black,
            )
        }
    }
}

/**
 * enabled defaults to false, so callers must pass true for the button to react. The colored
 * rounded background comes from the modifier and the label color is set directly to white, so a
 * disabled button looks the same and only ignores clicks.
 */
@Composable
private fun PurchaseButton(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    TextButton(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(
                shape = RoundedCornerShape(8.dp),
                color = colorResource(R.color.subscription)
            ),
        enabled = enabled,
        onClick = { onClick.invoke() },
    ) {
        Text(
            text = title,
            fontSize = 18.sp,
            fontFamily = FontFamilyMedium,
            color = Color.White,
        )
    }
}

/**
 * Uses the Loading state so no prices are needed, and buttonTitle never indexes a price list.
 * Selection lives in local state so an interactive preview can move it. With AR first, the video
 * starts visible.
 */
@Preview
@Composable
private fun DialogContentPreview() {
    val selectedIndex = remember { mutableStateOf(0) }
    DialogContent(
        modifier = Modifier
            .padding(vertical = 30.dp)
            .padding(horizontal = 10.dp),
        title = "Title",
        startPage = 0,
        types = arrayOf(
            SubscriptionDialogModel.UnlockType.AR,
            SubscriptionDialogModel.UnlockType.Sync,
            SubscriptionDialogModel.UnlockType.Goals
        ),
        state = IPriceInfoModel.State.Loading,
        selectedIndex = selectedIndex.value,
        onPriceSelected = { selectedIndex.value = it },
        onPurchaseClick = { },
        onCheckProviderClick = { },
        onDismissRequest = {
        }
    )
}
