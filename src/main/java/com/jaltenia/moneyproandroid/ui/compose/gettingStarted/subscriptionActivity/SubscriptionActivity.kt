/*
 * Shows the getting-started paywall: a top bar, a page selector, and either a subscription block
 * (features, prices and a purchase button) or a code-entry block where a received code is typed or
 * scanned. SubscriptionActivity observes LiveData and flows from SubscriptionScreenModel and
 * passes them as plain values and callbacks into the top-level Content composable. It also turns
 * the model's activityStartEvents into activity launches. The scan-code screen goes through a
 * result launcher, so a successful scan calls back into the model. The composables below Content
 * render what they are given and report clicks upward; they keep local state for focus, animated
 * colors and the line-count matching in BottomMenu.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TopBarTitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltenia.moneyproandroid.datamanager.logic.mockCurrencyProvider
import com.jaltenia.moneyproandroid.sampledata.gold1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.gold6MonthsProductDetails
import com.jaltenia.moneyproandroid.sampledata.goldYearProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus1MonthProductDetails
import com.jaltenia.moneyproandroid.sampledata.plus6MonthsProductDetails
import com.jaltenia.moneyproandroid.sampledata.plusYearProductDetails
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.ContinueButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.CodeInputListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.Template
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.IPriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.logic.PriceInfoModel
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo.PriceDesignGettingStarted
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo.PriceInfoDesign
import com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog.priceInfo.PricesList
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Hilt entry point whose base class is parameterized with the screen model type; the overrides
 * below supply that model, the background drawable, the top bar and the content.
 */
@AndroidEntryPoint
class SubscriptionActivity : Hilt_SubscriptionActivity<SubscriptionScreenModel>() {

    /**
     * Created lazily by viewModels() on first access and kept across configuration changes; every
     * override and composable in this class reads this one instance.
     */
    private val model: SubscriptionScreenModel by viewModels()
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires. Only RESULT_OK reaches the model;
     * any other result code is ignored.
     */
    internal val scanCodeActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            model.waitForShareProfile()
        }
    }

    /**
     * Hands the base class the same instance that the viewModels delegate holds.
     */
    override fun model(): SubscriptionScreenModel = model

    override fun getCustomBackgroundDrawable(): Drawable {
        // Passes a null theme, so the drawable is resolved without theme attributes.
        return resources.getDrawable(R.drawable.background_theme_0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change. The view
        // model survives that recreation, so the restore call can run more than once on the same
        // model instance.
        model.onRestorePurchasesClick()
    }

    @Composable
    override fun TopBar() {
        val context = LocalContext.current
        // hasData is false until the LiveData delivers a value, so the plain title is shown first.
        val hasData by model.hasData.observeAsState(false)
        // Keyed on context, so the same lambda instance is reused across recompositions and
        // rebuilt only when the context changes. The toast shows the subscription-required string.
        val onHasDataClick = remember(context) {
            {
                Toast.makeText(
                    context,
                    R.string.PushNotificationSubscriptionRequired,
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
        TopBar(
            isHasData = hasData,
            onHasDataClick = onHasDataClick,
        )
    }

    /**
     * Stateless title bar. With data, the title is followed by an inline icon button that runs
     * onHasDataClick; without data, only the title string is shown.
     */
    @Composable
    private fun TopBar(
        isHasData: Boolean,
        onHasDataClick: () -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            if (isHasData) {
                // The placeholder's width and height are in sp, so the 42 by 28 slot reserved for
                // the icon button scales with the user's font size.
                TopBarTitle(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = buildAnnotatedString {
                        append(stringResource(R.string.UnlockMoneyPro))
                        // This id must equal the key in the inlineContent map below, or the
                        // placeholder stays empty. alternateText is what the string holds in the
                        // icon's place.
                        appendInlineContent(
                            id = "inlineContent",
                            alternateText = "[icon]",
                        )
                    },
                    inlineContent = mapOf(
                        "inlineContent" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 42.sp,
                                height = 28.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                            ),
                            children = {
                                IconButton(onClick = onHasDataClick) {
                                    LargeIcon(
                                        painter = painterResource(R.drawable.ic_subscription_mark_16),
                                        contentDescription = stringResource(R.string.PushNotificationSubscriptionRequired),
                                    )
                                }
                            },
                        ),
                    ),
                )
            } else {
                TopBarTitle(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    title = stringResource(R.string.UnlockMoneyPro),
                )
            }
        }
    }

    @Composable
    @Preview
    private fun TopBarPreview() {
        // Preview with the icon shown and a no-op click.
        TopBar(
            isHasData = true,
            onHasDataClick = {},
        )
    }

    @Composable
    override fun Content(model: SubscriptionScreenModel) {
        val context = LocalContext.current
        BackHandler(false) { }
        // Keyed on Unit, so collection starts when Content enters composition and is cancelled
        // when it leaves. collectLatest cancels handling of an event if a newer one arrives first,
        // which has little effect here because each branch only starts an activity.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    SubscriptionScreenModel.Event.ToMainActivityEvent -> {
                        val intent = android.content.Intent(
                            this@SubscriptionActivity, MainActivity::class.java
                        )
                        // setFlags replaces any flags already set, while the sign-in branch uses
                        // addFlags. On a fresh Intent both end up with exactly NEW_TASK and
                        // CLEAR_TOP.
                        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }

                    SubscriptionScreenModel.Event.ToSignInActivityEvent -> {
                        val intent = Intent(this@SubscriptionActivity, SignInActivity::class.java)
                        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }

                    SubscriptionScreenModel.Event.ToScanCodeActivityEvent -> {
                        val intent = Intent(this@SubscriptionActivity, ScanCodeActivity::class.java)
                        // Goes through the launcher rather than startActivity, so a RESULT_OK from
                        // the scanner reaches model.waitForShareProfile.
                        scanCodeActivityResultLauncher.launch(intent)
                    }

                    SubscriptionScreenModel.Event.ToSearchProvidersEvent -> {
                        val intent =
                            Intent(this@SubscriptionActivity, ProviderSearchActivity::class.java)
                        // Passes true under the key "ProviderSearchActivity.IsCheck"; the
                        // receiving screen must read the same key string to see it.
                        intent.putExtra("ProviderSearchActivity.IsCheck", true);
                        startActivity(intent)
                    }

                    is SubscriptionScreenModel.Event.ToBrowserActivity -> {
                        // The URL is parsed as given. ACTION_VIEW lets the system choose a
                        // handler, and startActivity throws ActivityNotFoundException if no
                        // handler exists.
                        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(event.url)))
                    }
                }
            }
        }
        // These fallbacks hold until each LiveData first emits: the Plus page, a disabled submit
        // button, an empty code and the default list-item state.
        val currentPage by model.currentPage.observeAsState(SubscriptionScreenModel.CurrentPage.Plus)
        val submitCodeButtonEnabled by model.submitCodeButtonEnabled.observeAsState(false)
        val sharingCode by model.sharingCode.observeAsState("")
        val listState by model.state.observeAsState(State.Default)
        // onPurchaseClick captures this activity and passes it to the model. The account click
        // opens AWSUserActivity with the boolean extra "AWSProfileActivity.ParamFromPaywall" set
        // to true.
        Content(
            currentPage = currentPage,
            onPageSelected = model::onPageSelected,
            priceInfoModel = model.priceInfoModel,
            sharingCode = sharingCode,
            template = model.template,
            shareItemState = listState,
            onCodeChanged = model::onCodeChanged,
            onPurchaseClick = { model.onPurchaseButtonClick(this) },
            onCheckBankClick = model::startProviderSearchActivity,
            onRestoreClick = model::onRestorePurchasesClick,
            onAccountClick = {
                context.startActivity(
                    Intent(context, AWSUserActivity::class.java)
                        .putExtra("AWSProfileActivity.ParamFromPaywall", true),
                )
            },
            submitButtonEnabled = submitCodeButtonEnabled,
            onQRClick = model::startScanCodeActivity,
            onCodeSubmitClick = model::onCodeSubmit,
        )
    }

}

/**
 * Stateless layout of the whole screen. The page selector sits on top; below it is either the
 * sharing block for the Qr page or the subscription block for any other page, swapped with a
 * slide-and-fade animation.
 */
@Composable
internal fun Content(
    currentPage: SubscriptionScreenModel.CurrentPage,
    onPageSelected: (SubscriptionScreenModel.CurrentPage) -> Unit,
    priceInfoModel: IPriceInfoModel,
    sharingCode: String,
    template: Template,
    shareItemState: State,
    onCodeChanged: (String) -> Unit,
    onPurchaseClick: () -> Unit,
    onCheckBankClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onAccountClick: () -> Unit,
    submitButtonEnabled: Boolean,
    onQRClick: () -> Unit,
    onCodeSubmitClick: () -> Unit,
    ) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).padding(vertical = 24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            ) {
            Selector3(
                modifier = Modifier.padding(horizontal = 22.dp),
                onItemSelected = onPageSelected,
                selectedItem = currentPage
            )
        }
        // The animated target is a Boolean, not the page, so moving between non-Qr pages keeps the
        // same content and only switches into or out of Qr animate. From false to true (entering
        // Qr), targetState > initialState holds: the new content slides in from the right by its
        // full width while the old slides out to the left. The reverse direction is mirrored.
        // SizeTransform with clip false lets content draw outside the bounds while the size
        // changes.
        AnimatedContent(
            targetState = currentPage == SubscriptionScreenModel.CurrentPage.Qr,
            label = "",
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = {
                if (targetState > initialState) {
                    (slideInHorizontally { height -> height } + fadeIn()).togetherWith(slideOutHorizontally { height -> -height } + fadeOut())
                } else {
                    (slideInHorizontally { height -> -height } + fadeIn()).togetherWith(slideOutHorizontally { height -> height } + fadeOut())
                }.using(SizeTransform(clip = false))
            },
        ) { isSharing ->
            if (isSharing) {
                SharingBlock(
                    modifier = Modifier.padding(top = 60.dp),
                    sharingCode = sharingCode,
                    template = template,
                    state = shareItemState,
                    onCodeChanged = onCodeChanged,
                    onQRClick = onQRClick,
                    onSubmitClick = onCodeSubmitClick,
                    submitButtonEnabled = submitButtonEnabled
                )
            } else {
                SubscriptionBlock(
                    modifier = Modifier.padding(top = 25.dp),
                    page = currentPage,
                    model = priceInfoModel,
                    onPurchaseClick = onPurchaseClick,
                    onCheckBankClick = onCheckBankClick,
                    onRestoreClick = onRestoreClick,
                    onAccountClick = onAccountClick,
                )
            }
        }
    }
}

@Composable
private fun SubscriptionBlock(
    modifier: Modifier = Modifier,
    page: SubscriptionScreenModel.CurrentPage,
    model: IPriceInfoModel,
    onCheckBankClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onRestoreClick: () -> Unit,
    onAccountClick: () -> Unit,
) {
    val cornerRadius = 12.dp
    val context = LocalContext.current
    // Animates over 800 ms toward the color ColorForType returns for the page; the continue
    // button's text uses this color.
    val color = animateColorAsState(targetValue = ColorForType(page), animationSpec = tween(800), label = "")

    // collectAsState shows Loading until the first value is collected, and observeAsState shows
    // index 0 until the LiveData emits.
    val uiState = model.state.collectAsState(initial = IPriceInfoModel.State.Loading)
    val selectedIndex = model.selectedIndex.observeAsState(0)

    // Error gives the try-again title and Loading the processing title. For Success, the selected
    // product's trial text is used, or the plain purchase title when that text is empty.
    val buttonTitle: String = when (val state = uiState.value) {
        IPriceInfoModel.State.Error -> stringResource(R.string.TryAgainButtonTitle)
        IPriceInfoModel.State.Loading -> stringResource(R.string.WaitViewProcessingString)
        is IPriceInfoModel.State.Success -> {
            // selectedIndex must be within prices, and the entry must be a FormattedPriceInfo. An
            // out-of-range index throws IndexOutOfBoundsException, and any other type throws
            // ClassCastException. With three prices and index 0, the first entry's details are
            // used.
            val selectedProduct = state.prices[selectedIndex.value] as PriceInfoModel.FormattedPriceInfo
            selectedProduct.details.getTrialInfo(context).takeIf { it.isNotEmpty() }
                ?: stringResource(R.string.PurchaseButtonTitle)
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the feature list all the height left after the price column, and the
        // list scrolls when its items need more.
        FeatureList(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp),
            isGold = page == SubscriptionScreenModel.CurrentPage.Gold,
            onCheckBankClick = onCheckBankClick,
        )

        // Prices list
        Column(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = cornerRadius),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {

            val priceDesign: PriceInfoDesign = PriceDesignGettingStarted()

            // Taps pass the tapped index to model.onPriceClick; the highlighted row is the
            // selectedIndex value read above.
            PricesList(
                design = priceDesign,
                state = uiState.value,
                selectedIndex = selectedIndex.value,
                onPriceSelected = { model.onPriceClick(it) },
            )
            // cornerRadius also serves as the 12 dp spacing between the rows of the price column.
            Spacer(Modifier.height(cornerRadius))

            // Continue Button
            val isContinueEnabled = uiState.value != IPriceInfoModel.State.Loading
            // Disabled only while Loading. In Error the button stays enabled under the try-again
            // title and still calls onPurchaseClick.
            ContinueButton(
                text = buttonTitle,
                enabled = isContinueEnabled,
                textColor = color.value,
                onClick = onPurchaseClick,
            )

            Spacer(Modifier.height(cornerRadius))

            // Store information text
            val footerText = stringResource(R.string.SubscriptionStoreInfo)
            Text(
                text = footerText,
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color.White.copy(0.25f), fontSize = 12.sp),
            )

            Spacer(Modifier.height(cornerRadius))

            BottomMenu(
                onRestoreClick = onRestoreClick,
                onAccountClick = onAccountClick,
            )
        }

    }
}

@Composable
private fun SharingBlock(
    modifier: Modifier = Modifier,
    sharingCode: String,
    template: Template,
    state: State,
    submitButtonEnabled: Boolean,
    onCodeChanged: (String) -> Unit,
    onQRClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {

    val keyboardController = LocalSoftwareKeyboardController.current

    // Remembered so the same requester stays attached to the input across recompositions; both
    // effects below call it.
    val focusRequester = remember { FocusRequester() }
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(bottom = 40.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = stringResource(R.string.FSEnterReceivedCodeInfo),
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                color = MaterialTheme.moneyProTheme.tint,
                fontFamily = FontFamilyRegular,
            )

            Spacer(Modifier.height(16.dp))

            CodeInputListItem(
                modifier = Modifier.focusRequester(focusRequester),
                code = sharingCode,
                template = template,
                state = state,
                onCodeChanged = onCodeChanged
            )
        }

        // Both buttons have weight .5 with a 4 dp spacer between them, so each gets half of the
        // row width left after the spacer.
        Row(
            modifier = Modifier
                .padding(top = 30.dp)
                .padding(bottom = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Always enabled and drawn as an outline: a transparent fill with a positive-colored
            // border.
            ShareButton(
                modifier = Modifier.weight(.5f),
                text = stringResource(R.string.QRCodeButtonTitle),
                color = Color.Transparent,
                enabled = true,
                borderColor = colorResource(R.color.colorPositiveValue_theme_0),
                onClick = onQRClick
            )

            Spacer(Modifier.width(4.dp))

            // The submit button's look comes entirely from the color chosen here, because
            // ShareButton uses one color for both enabled and disabled containers. It is the
            // positive color when enabled and 25% white otherwise.
            ShareButton(
                modifier = Modifier.weight(.5f),
                text = stringResource(R.string.MFASubmitButton),
                color = if (submitButtonEnabled) colorResource(R.color.colorPositiveValue_theme_0) else Color.White.copy(0.25f),
                enabled = submitButtonEnabled,
                borderColor = Color.Transparent,
                onClick = onSubmitClick
            )
        }
    }

    // Waits 500 ms after the block enters composition before focusing the input, so the first
    // request does not run in the frame that attaches the focusRequester modifier. Calling
    // requestFocus on an unattached FocusRequester throws IllegalStateException.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
    }


    // Handle state changes
    LaunchedEffect(state) {
        // Restarts on each state change. Error moves focus back to the input. Loading releases
        // focus and hides the keyboard if a controller is present. Other states leave focus
        // unchanged.
        when (state) {
            State.Error -> focusRequester.requestFocus()
            State.Loading -> {
                focusRequester.freeFocus()
                keyboardController?.hide()
            }
            else -> {}
        }
    }
}

@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    enabled: Boolean,
    borderColor: Color,
    onClick: () -> Unit,
) {
    val buttonShape = RoundedCornerShape(12.dp)
    val borderStroke = BorderStroke(1.dp, borderColor)
    val textButtonColors = ButtonDefaults.buttonColors(
        containerColor = color,
        disabledContainerColor = color,
    )

    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = buttonShape,
        colors = textButtonColors,
        border = borderStroke,
    ) {
        Text(
            modifier = Modifier.padding(5.dp),
            text = text,
            style = TextStyle(
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.W500
            )
        )
    }
}

@Composable
private fun CheckBankLinkText(
    modifier: Modifier = Modifier,
    color: Color,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val fontSize = 14.sp
    val textHelpInfo = stringResource(R.string.CheckBankButtonTitle)
    val annotatedString = buildAnnotatedString {
        val style = SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = FontWeight.W600,
            textDecoration = TextDecoration.Underline
        )
        // The span style covers the whole string, so all of the text is underlined, bold and
        // colored.
        append(AnnotatedString(textHelpInfo, spanStyle = style))
    }

    BasicText(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        text = annotatedString,
    )
}

@Composable
private fun BottomMenu(
    modifier: Modifier = Modifier,
    onRestoreClick: () -> Unit,
    onAccountClick: () -> Unit,
) {

    val lineCount1: MutableState<Int> = remember { mutableStateOf(1) }
    val lineCount2: MutableState<Int> = remember { mutableStateOf(1) }

    // Both counts start at 1 and are updated from onTextLayout, so the first frame assumes
    // single-line texts. A change in either count recomposes the row with the new maximum.
    // Example: restore wraps to 2 lines and account to 1, which gives 2.
    val lineCount = lineCount1.value.coerceAtLeast(lineCount2.value)

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {


        BottomTextButton(
            text = stringResource(R.string.FSRestoreSubscriptions),
            linesCount = lineCount,
            onTextLayout = {
                lineCount1.value = it.lineCount
            },
            onClick = onRestoreClick,
            modifier = Modifier.weight(1f),
        )

        BottomTextButton(
            text = stringResource(R.string.MoneyProAccountTitle),
            linesCount = lineCount,
            onTextLayout = {
                lineCount2.value = it.lineCount
            },
            onClick = onAccountClick,
            modifier = Modifier.weight(1f),
        )

    }
}

@Composable
private fun BottomTextButton(
    text: String,
    linesCount: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Starts at 8 dp and only ever increases. It is remembered per button, so the growth persists
    // across recompositions.
    val padding = remember { mutableStateOf(8.dp) }

    Box(
        modifier = modifier
            .padding(horizontal = padding.value)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
            ),
            textAlign = TextAlign.Center,
            onTextLayout = {
                onTextLayout(it)
                if (it.lineCount < linesCount) {
                    // Each layout that yields fewer lines than linesCount adds 2 dp per side,
                    // which narrows the text and triggers another layout. Example: with linesCount
                    // 2, a one-line text goes to 10 dp, then 12 dp, and so on until it wraps to 2
                    // lines. The padding sits outside clickable, so the tap area shrinks as well.
                    padding.value += 2.dp
                }
            },
        )
    }
}

@Composable
@Preview
private fun ContentPreview() {
    val selectedPage =
        remember { mutableStateOf<SubscriptionScreenModel.CurrentPage>(SubscriptionScreenModel.CurrentPage.Gold) }

    val prices = if (selectedPage.value == SubscriptionScreenModel.CurrentPage.Gold) {
        listOf(
            PriceInfoModel.FormattedPriceInfo(details = goldYearProductDetails, currencyProvider = mockCurrencyProvider),
            PriceInfoModel.FormattedPriceInfo(details = gold6MonthsProductDetails, currencyProvider = mockCurrencyProvider),
            PriceInfoModel.FormattedPriceInfo(details = gold1MonthProductDetails, currencyProvider = mockCurrencyProvider)
        )
    } else {
        listOf(
            PriceInfoModel.FormattedPriceInfo(details = plusYearProductDetails, currencyProvider = mockCurrencyProvider),
            PriceInfoModel.FormattedPriceInfo(details = plus6MonthsProductDetails, currencyProvider = mockCurrencyProvider),
            PriceInfoModel.FormattedPriceInfo(details = plus1MonthProductDetails, currencyProvider = mockCurrencyProvider)
        )
    }

    Content(
        currentPage = selectedPage.value,
        onPageSelected = { selectedPage.value = it },
        priceInfoModel = object : IPriceInfoModel {
            override val state: StateFlow<IPriceInfoModel.State>
                get() = MutableStateFlow(IPriceInfoModel.State.Success(prices))
            override val selectedIndex: LiveData<Int>
                get() = MutableLiveData(0)
            override suspend fun loadPurchases(productIdList: Array<String>, selectedIndex: Int) =
                Result.success(true)

            override fun onPriceClick(index: Int) {}
            override fun showPurchases(productIdList: Array<String>, selectedIndex: Int) {}
        },
        sharingCode = "",
        template = Template.EightNumbers,
        shareItemState = State.Default,
        onCodeChanged = { },
        onPurchaseClick = { },
        onCheckBankClick = { },
        onRestoreClick = { },
        onAccountClick = { },
        submitButtonEnabled = false,
        onQRClick = { },
        onCodeSubmitClick = { },
    )
}

@Composable
private fun FeatureList(
    modifier: Modifier = Modifier,
    isGold: Boolean,
    onCheckBankClick: () -> Unit,
) {
    val goldTextColor =
        animateColorAsState(
            targetValue = if (isGold) Color.White else Color.White.copy(0.30f),
            animationSpec = tween(800), label = ""
        )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        FeatureItem(
            text = stringResource(R.string.SpecialOfferSyncData),
            color = Color.White,
        )
        FeatureItem(
            text = stringResource(R.string.OnlineBankingTitle),
            color = goldTextColor.value,
        )

        // The 30 dp start padding equals FeatureItem's 24 dp icon plus its 6 dp spacer, so the
        // link lines up with the item text. The -4 dp offset pulls the link up toward the item
        // above it. It is tappable only on the Gold page.
        CheckBankLinkText(
            modifier = Modifier
                .offset(y = -4.dp)
                .padding(bottom = 2.dp)
                .padding(start = 30.dp),
            color = goldTextColor.value,
            enabled = isGold,
            onClick = onCheckBankClick,
        )

        FeatureItem(
            text = stringResource(R.string.SpecialOfferGoals),
            color = goldTextColor.value,
        )

        FeatureItem(
            text = stringResource(R.string.ARReportsSubscriptionDescription),
            color = goldTextColor.value,
        )
    }
}

@Composable
private fun FeatureItem(
    text: String,
    color: Color,
) {
    val fontSize = 17.sp
    val modifier = Modifier
        .sizeIn(minHeight = 42.dp)
        .padding(vertical = 9.dp)
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        BaseIcon(
            modifier = Modifier
                .size(24.dp)
                .padding(top = 2.dp),
            resId = R.drawable.ic_checkmark,
            color = color,
        )

        Spacer(Modifier.width(6.dp))

        // The row aligns its children to the top, but the text overrides this and centers itself
        // vertically. The icon's 2 dp top padding shifts it down inside its 24 dp box.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = text,
            style = TextStyle(
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.W500
            )
        )
    }
}

@Composable
@Preview
private fun FeatureListPreview() {
    // Preview with the non-Gold, dimmed colors.
    FeatureList(
        modifier = Modifier.padding(25.dp),
        isGold = false,
        onCheckBankClick = {},
    )
}

@Composable
@Preview
private fun SharingBlockPreview() {
    val state = remember { mutableStateOf("") }
    // Preview in the Loading state, so the state effect hides the keyboard; typing updates the
    // local code state.
    SharingBlock(
        modifier = Modifier.padding(25.dp),
        sharingCode = state.value,
        template = Template.EightNumbers,
        state = State.Loading,
        submitButtonEnabled = false,
        onCodeChanged = { state.value = it },
        onQRClick = {},
        onSubmitClick = {},
    )
}

@Composable
@Preview
private fun BottomMenuPreview() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Preview of the link row at full width with 25 dp padding.
        BottomMenu(
            modifier = Modifier.padding(25.dp),
            onRestoreClick = {},
            onAccountClick = {},
        )
    }
}
