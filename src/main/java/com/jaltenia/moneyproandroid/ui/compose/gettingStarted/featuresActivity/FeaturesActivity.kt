/*
 * Shows a three-page feature tour in a horizontal pager, with a top bar whose title and text
 * follow the visible page. The pager's current page is pushed into the screen model through a
 * snapshot flow, and the top bar reads it back from the model's LiveData, so the two halves share
 * page state only through the model. The Next button scrolls forward until the last page, then
 * asks the model to pick the next step. The model answers with events that start MainActivity,
 * sign-in or subscription. Back moves one page backwards while not on the first page.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.PagerNavigation
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.ContinueButton
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularBoldItalic
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularItalic
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FeaturesActivity : Hilt_FeaturesActivity<FeaturesScreenModel>() {

    /**
     * Obtained lazily through the activity-scoped ViewModel delegate, so the same instance
     * outlives configuration changes and is what both TopBar and Content observe.
     */
    private val model: FeaturesScreenModel by viewModels()

    /**
     * Returns the delegate-backed instance, so the base class and the composables here work on one
     * model.
     */
    override fun model(): FeaturesScreenModel {
        return model
    }

    override fun getCustomBackgroundDrawable(): Drawable {
        // Passing a null theme resolves the drawable without theme attributes.
        return resources.getDrawable(R.drawable.background_theme_0, null)
    }

    @Composable
    override fun TopBar() {
        // Starts at 0 until the LiveData emits, so the first frame shows the page-0 texts.
        val currentPage by model.currentPage.observeAsState(0)
        // Page index maps to resources as 0 to HelpPageTitle2, 1 to HelpPageTitle3 and 2 to
        // HelpPageTitle4. Any other value throws during composition, so the model's page must stay
        // within the pager's 0..2 range.
        val title = stringResource(
            when (currentPage) {
                0 -> R.string.HelpPageTitle2
                1 -> R.string.HelpPageTitle3
                2 -> R.string.HelpPageTitle4
                else -> throw Exception("No title for index $currentPage")
            }
        )
        // Uses the same index mapping as the title, pairing each page's heading with its body
        // text.
        val info = stringResource(
            when (currentPage) {
                0 -> R.string.HelpPageText2
                1 -> R.string.HelpPageText3
                2 -> R.string.HelpPageText4
                else -> throw Exception("No title for index $currentPage")
            }
        )
        TopBar(
            modifier = Modifier.padding(10.dp),
            title = title,
            info = info,
        )
    }

    @Composable
    private fun TopBar(
        modifier: Modifier = Modifier,
        title: String,
        info: String,
    ) {
        // The two padding calls stack: 8dp left and right, then 5dp top and bottom, inside the
        // 10dp the caller passes.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 0.dp)
                .padding(horizontal = 0.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 26.sp,
                fontFamily = FontFamilyRegularBoldItalic,
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = info,
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 17.sp,
                fontFamily = FontFamilyRegularItalic,
            )
        }
    }

    @Composable
    override fun Content(model: FeaturesScreenModel) {
        val scope = rememberCoroutineScope()
        // The page count of 3 must match the pager's when branches, the TopBar mappings, the
        // indicator count and the last-page check in onNextClick.
        val state = rememberPagerState(pageCount = { 3 })

        // snapshotFlow re-emits whenever currentPage changes, and distinctUntilChanged drops
        // repeats, so the model is only told about real page changes, including swipes and
        // animated scrolls.
        LaunchedEffect(state) {
            snapshotFlow { state.currentPage }
                .distinctUntilChanged()
                .collect {
                    model.updateCurrentPage(it)
                }
        }

        LaunchedEffect(state) {
            // collectLatest cancels handling of an earlier event if a newer one arrives before it
            // finishes.
            model.events.collectLatest { event ->
                when (event) {
                    FeaturesScreenModel.Event.FinishActivity -> {
                        val intent = Intent(
                            this@FeaturesActivity, MainActivity::class.java
                        )
                        // NEW_TASK together with CLEAR_TOP removes activities stacked above an
                        // existing MainActivity in the task instead of piling a new one on top.
                        intent.flags =
                            android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
                        startActivity(intent)
                    }

                    FeaturesScreenModel.Event.StartSignInActivity -> {
                        startActivity(Intent(this@FeaturesActivity, SignInActivity::class.java))
                    }

                    FeaturesScreenModel.Event.StartSubscriptionActivity -> {
                        startActivity(Intent(this@FeaturesActivity, SubscriptionActivity::class.java))
                    }
                }
            }
        }

        // Back handler
        BackHandler {
            // On page 0 the handler does nothing here, so back does not leave the tour from this
            // block.
            if (state.currentPage > 0) {
                // animateScrollToPage suspends, so it needs the remembered scope rather than
                // running inside the click callback.
                scope.launch {
                    state.animateScrollToPage(state.currentPage - 1)
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the pager all height left after the navigation block below it.
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
                    .weight(1f),
            ) {
                // Indices outside 0..2 render an empty page.
                when (it) {
                    0 -> SecondHelpPageImage()
                    1 -> ThirdHelpPageImage()
                    2 -> FourthHelpPageImage()
                }
            }
            // Reading the pager state during composition makes Navigation recompose when the page
            // changes, which keeps the indicator in step.
            val currentPage = state.currentPage
            Navigation(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .padding(top = 10.dp)
                    .padding(bottom = 20.dp),
                count = 3,
                currentPage = currentPage,
                onNextClick = {
                    if (state.currentPage < 2) {
                        // For example, Next on page 1 animates to page 2. Next on page 2 goes to
                        // checkForNextActivity instead, whose resulting event is handled by the
                        // collector above.
                        scope.launch {
                            state.animateScrollToPage(state.currentPage + 1)
                        }
                    } else {
                        model.checkForNextActivity()
                    }
                },
            )
        }
    }

    @Composable
    private fun Navigation(
        modifier: Modifier = Modifier,
        count: Int,
        currentPage: Int,
        nextButtonTitle: String = stringResource(R.string.NextButtonTitle),
        onNextClick: () -> Unit,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Draws the page indicator for count pages, highlighting currentPage.
            PagerNavigation(
                count = count,
                currentPage = currentPage,
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .padding(top = 5.dp)
                    .padding(bottom = 16.dp)
            )
            // The lambda is wrapped, so the button always calls the latest onNextClick passed to
            // Navigation.
            ContinueButton(
                text = nextButtonTitle,
                backgroundColor = colorResource(R.color.colorPrimary),
                textColor = Color.White,
                onClick = { onNextClick() },
            )
        }
    }

    @Composable
    @Preview
    private fun TopBarPreview() {
        TopBar(
            title = "Title",
            info = "Information about this section",
        )
    }

    @Composable
    @Preview(showBackground = true)
    private fun NavigationPreview() {
        // Preview-only state, remembered so that clicks in interactive preview move the indicator.
        val state = remember {
            mutableIntStateOf(1)
        }
        val modifier = Modifier.padding(10.dp)
        Navigation(
            modifier = modifier,
            count = 6,
            currentPage = state.intValue,
            nextButtonTitle = "Next",
            onNextClick = { state.intValue = min(6 - 1, state.intValue + 1) },
        )
    }
}
