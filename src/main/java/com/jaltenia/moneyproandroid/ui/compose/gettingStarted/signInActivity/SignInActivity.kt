/*
 * Shows a sign-in screen with a rotating block of user reviews above Google, Apple and email
 * sign-in options, and sends the screen model's navigation events on to other activities.
 * SignInActivity supplies the model, background and top bar, collects model.activityEvents while
 * its content is composed, and passes button clicks to the model or straight to
 * EmailLoginActivity. Device management is launched for a result, which comes back into the model
 * through the registered launcher. Content and ReviewBlock take only plain data and callbacks, so
 * the previews can feed them sampleReviews. ReviewBlock turns its pager every seven seconds until
 * the user touches it.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity.AWSDeviceManagementActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TopBarTitle
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AuthOptionList
import com.jaltenia.moneyproandroid.ui.compose.common.views.PagerNavigation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sync.logic.auth.AmplifyAuthHelper

@AndroidEntryPoint
class SignInActivity : Hilt_SignInActivity<SignInScreenModel>() {
    private val model: SignInScreenModel by viewModels()

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires. Every result from the device management screen, including
     * a cancelled one, is passed unchanged to the model.
     */
    private val deviceManagementResultLauncher = registerForActivityResult( contract = ActivityResultContracts.StartActivityForResult() ) { result ->
        model().onDeviceManagementResult(result)
    }

    override fun model(): SignInScreenModel = model

    override fun getCustomBackgroundDrawable(): Drawable? {
        // The null theme argument means the drawable is resolved without applying any theme
        // attributes.
        return resources.getDrawable(R.drawable.background_theme_0, null)
    }

    @Composable
    override fun TopBar() {
        // Locale.ROOT keeps the uppercased app name the same whatever the device language is.
        TopBarTitle(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), title = stringResource(R.string.app_name).uppercase(Locale.ROOT))
    }

    @Composable
    override fun Content(model: SignInScreenModel) {
        // Registered as disabled, so it intercepts nothing and back presses go on to any other
        // handler.
        BackHandler(enabled = false) { }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so collection starts once when Content enters composition and stops
            // when it leaves. collectLatest cancels an unfinished handler when a newer event
            // arrives.
            model.activityEvents.collectLatest { event ->
                when (event) {
                    is SignInScreenModel.Event.ToSocialAuth -> {
                        // The social-auth event performs its own step, using this activity as its
                        // receiver argument.
                        with(event) { withActivity(this@SignInActivity) }
                    }
                    SignInScreenModel.Event.ToDeviceManagementActivity -> startDeviceManagementActivity()
                    SignInScreenModel.Event.ToSubscriptionActivity -> startSubscriptionActivity()
                    SignInScreenModel.Event.ToMainActivityEvent -> returnToMainActivity()
                }
            }
        }

        // Until the LiveData emits, reviews is an empty list, so ReviewBlock first composes with
        // zero pages.
        val reviews = model.reviews.observeAsState(listOf()).value
        Content(
            reviews,
            onSocialLoginClick = { socialProvider -> model.tryToSocialRegister(this, socialProvider) },
            onEmailRegistrationClick = { startEmailSignInActivity() }
        )
    }

    private fun startSubscriptionActivity() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
    }

    private fun startEmailSignInActivity() {
        val intent = Intent(this, EmailLoginActivity::class.java)
        startActivity(intent)
    }

    private fun startDeviceManagementActivity() {
        val intent = Intent(this, AWSDeviceManagementActivity::class.java)
        // Launched through the result launcher rather than startActivity, so the outcome reaches
        // model().onDeviceManagementResult.
        deviceManagementResultLauncher.launch(intent)
        overrideActivityTransition()
    }

    private fun returnToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished and that instance is brought forward instead of a second copy being stacked.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}

private val sampleReviews = listOf(
    SignInScreenModel.Review(
        "When you have eliminated the impossible, whatever remains, however improbable, must be the truth",
        "Sherlock Holmes"
    ),
    SignInScreenModel.Review(
        "It may be that you are not yourself luminous, but you are a conductor of light. Some people, without possessing genius, have a remarkable power of stimulating it",
        "Dr. John Watson"
    ),
    SignInScreenModel.Review(
        "I have been trained as an actress myself. Male costume is nothing new to me",
        "Irene Adler"
    )
)

@Composable
internal fun Content(
    reviews: List<SignInScreenModel.Review>,
    onSocialLoginClick: (AmplifyAuthHelper.Provider) -> Unit,
    onEmailRegistrationClick: () -> Unit
) {
    // SpaceBetween places the review block at the top and the sign-in options at the bottom, with
    // the free height between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ReviewBlock(
            modifier = Modifier.padding(),
            reviews = reviews
        )
        AuthOptionList(
            onGoogleClick = { onSocialLoginClick(AmplifyAuthHelper.Provider.Google) },
            onAppleClick = { onSocialLoginClick(AmplifyAuthHelper.Provider.Apple) },
            onMailClick = { onEmailRegistrationClick() }
        )
    }
}

@Composable
fun ReviewBlock(
    modifier: Modifier = Modifier,
    reviews: List<SignInScreenModel.Review>
) {
    // The page count is read from reviews.size, so a changed list changes the number of pages.
    val pagerState = rememberPagerState { reviews.size }
    var starsAreVisible by remember { mutableStateOf(true) }
    var hasUserInteracted by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Отслеживаем прокрутки
    LaunchedEffect(Unit) {
        // Any interaction at all, such as a drag start, counts. The flag only ever goes from false
        // to true, which restarts the autoscroll effect below.
        pagerState.interactionSource.interactions.collect { interaction ->
            if (!hasUserInteracted) {
                hasUserInteracted = true
            }
        }
    }

    // Повторное появление звезд при смене страницы
    LaunchedEffect(pagerState.settledPage) {
        // Also runs on first composition. Each time a page settles, the stars dim for 200 ms and
        // then animate back to full opacity.
        starsAreVisible = false
        delay(200)
        starsAreVisible = true
    }

    // Cкролл каждые 7 сек
    LaunchedEffect(hasUserInteracted) {
        // When hasUserInteracted becomes true, this effect is cancelled and restarted with true,
        // so the loop ends. The break inside the loop covers a change that is seen before the
        // restart.
        if (!hasUserInteracted) {
            delay(7_000) // задержка перед первым автоскроллом
            while (true) {
                if (hasUserInteracted) break

                // Wraps back to the first page after the last one. With 3 reviews, page 0 goes to
                // 1, 1 goes to 2, and 2 goes to 0.
                val targetPage = if (pagerState.currentPage < pagerState.pageCount - 1) {
                    pagerState.currentPage + 1
                } else {
                    0
                }

                // The scroll animation runs in a separate coroutine, so the next 7-second delay
                // starts at once rather than after the animation. Cancelling this effect does not
                // stop an animation that has already started.
                scope.launch {
                    pagerState.animateScrollToPage(targetPage)
                }
                delay(7_000)
            }
        }
    }

    Column(
        modifier
            .height(320.dp)
            .background(
                Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each of the five stars holds its own animation state, but all five share the same
            // target and the 300 ms tween, so they fade together.
            repeat(5) {
                val starAlpha by animateFloatAsState(
                    targetValue = if (starsAreVisible) 1f else 0.25f,
                    animationSpec = tween(300),
                    label = ""
                )
                Icon(
                    painter = painterResource(id = R.drawable.ic_star),
                    contentDescription = null,
                    tint = colorResource(R.color.colorPositiveValue_theme_0).copy(alpha = starAlpha),
                    modifier = Modifier
                        .size(32.dp)
                        .padding(2.dp)
                )
            }
        }

        HorizontalPager(
            state = pagerState
        ) { review ->
            ReviewView(review = reviews[review])
        }
        // PagerNavigation receives the page count and currentPage, so it follows the page while a
        // swipe is still in progress, not only after the page settles.
        PagerNavigation(reviews.size, pagerState.currentPage)
    }
}

@Composable
private fun ReviewView(
    modifier: Modifier = Modifier,
    review: SignInScreenModel.Review
) {
    // The size is remembered per review page, so one page shrinking does not affect the others.
    var textSize by remember { mutableStateOf(17.sp) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = review.text,
            textAlign = TextAlign.Center,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.lineCount > 4 && textSize != 15.sp) {
                    textSize = 15.sp
                }
            },
            style = TextStyle(
                color = Color.White,
                fontSize = textSize, // 17 default
                fontWeight = FontWeight.W500,
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = review.username,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.25f),
                fontSize = 15.sp,
                fontWeight = FontWeight.W700,
            )
        )
    }
}

@Preview(showBackground = true, device = "spec:width=411dp,height=891dp", showSystemUi = true)
@Composable
private fun ContentPreview() {
    Content(
        reviews = sampleReviews,
        onSocialLoginClick = {},
        onEmailRegistrationClick = {}
    )
}

@Preview(widthDp = 786)
@Composable
private fun ReviewBlockPreview() {
    ReviewBlock(
        modifier = Modifier.padding(25.dp),
        reviews = sampleReviews
    )
}
