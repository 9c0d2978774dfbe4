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

@AndroidEntryPoint
class SubscriptionActivity : Hilt_SubscriptionActivity<SubscriptionScreenModel>() {

    private val model: SubscriptionScreenModel by viewModels()
    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, since
     * registering a launcher later throws. Only a RESULT_OK return from the scan screen has any
     * effect.
     */
    internal val scanCodeActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled or failed scan leaves the model untouched. Only a successful one starts
            // the wait for the shared profile.
            model.waitForShareProfile()
        }
    }

    override fun model(): SubscriptionScreenModel = model

    override fun getCustomBackgroundDrawable(): Drawable {
        // Loaded with a null theme, so theme attributes inside the drawable are not resolved.
        return resources.getDrawable(R.drawable.background_theme_0, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, because
        // savedInstanceState is not checked.
        model.onRestorePurchasesClick()
    }

    @Composable
    override fun TopBar() {
        val context = LocalContext.current
        val hasData by model.hasData.observeAsState(false)
        // Keyed on context so the same lambda survives recompositions and the inline icon does not
        // get a new click handler each time.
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
            // The tappable mark appears only when the model reports data. Otherwise the plain
            // title is shown.
            if (isHasData) {
                TopBarTitle(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = buildAnnotatedString {
                        append(stringResource(R.string.UnlockMoneyPro))
                        // This id must match the key in the inlineContent map below, or the icon
                        // is not drawn. alternateText is the text used in place of the icon when
                        // the content is read as text.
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
                    text = stringResource(R.string.UnlockMoneyPro),
                )
            }
        }
    }

    @Composable
    @Preview
    private fun TopBarPreview() {
        TopBar(
            isHasData = true,
            onHasDataClick = {},
        )
    }

    @Composable
    override fun Content(model: SubscriptionScreenModel) {
        val context = LocalContext.current
        BackHandler(false) { }
        // Keyed on Unit, so the collector starts once when Content enters composition and is not
        // restarted on recomposition. collectLatest would cancel an unfinished handler, but each
        // branch here returns at once.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    SubscriptionScreenModel.Event.ToMainActivityEvent -> {
                        val intent = android.content.Intent(
                            this@SubscriptionActivity, MainActivity::class.java
                        )
                        // CLEAR_TOP with NEW_TASK reuses an existing MainActivity in the task and
                        // drops the activities above it. This screen is not finished here.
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
                        // Goes through the launcher rather than startActivity so the scan result
                        // reaches the callback registered above.
                        scanCodeActivityResultLauncher.launch(intent)
                    }

                    SubscriptionScreenModel.Event.ToSearchProvidersEvent -> {
                        val intent =
                            Intent(this@SubscriptionActivity, ProviderSearchActivity::class.java)
                        intent.putExtra("ProviderSearchActivity.IsCheck", true);
                        startActivity(intent)
                    }

                    is SubscriptionScreenModel.Event.ToBrowserActivity -> {
                        // Hands the event URL to whichever app handles ACTION_VIEW for that URI.
                        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(event.url)))
                    }
                }
            }
        }
        // These defaults are shown until each LiveData emits: the Plus page, a disabled submit
        // button, an empty code and the default list state.
        val currentPage by model.currentPage.observeAsState(SubscriptionScreenModel.CurrentPage.Plus)
        val submitCodeButtonEnabled by model.submitCodeButtonEnabled.observeAsState(false)
        val sharingCode by model.sharingCode.observeAsState("")
        val listState by model.state.observeAsState(State.Default)
        // onFetching opens AWSUserActivity from the composition context and flags it as coming
        // from the paywall. onSubscriptionButtonClick passes this activity to the model.
        Content(
            currentPage = currentPage,
            onPageSelected = model::onPageSelected,
            priceInfoModel = model.priceInfoModel,
            sharingCode = sharingCode,
            template = model.template,
            listState = listState,
            onCodeChanged = model::onCodeChanged,
            onSubscriptionButtonClick = { model.onPurchaseButtonClick(this) },
            onSearchProvidersClick = model::startProviderSearchActivity,
            onRestorePurchases = model::onRestorePurchasesClick,
            onFetching = {
                context.startActivity(
                    Intent(context, AWSUserActivity::class.java)
                        .putExtra("AWSProfileActivity.ParamFromPaywall", true),
                )
            },
            submitCodeButtonEnabled = submitCodeButtonEnabled,
            onScanCodeClick = model::startScanCodeActivity,
            onSubmitCodeClick = model::onCodeSubmit,
        )
    }

}
