/*
 * Shows the full-screen welcome step of getting started. VideoActivity hands its VideoScreenModel
 * to the base activity, asks for full screen with an empty top bar, and renders the top-level
 * Content composable. Content layers a blurred gray panel, a video and a welcome block with a
 * continue button. Pressing continue runs the callback passed down from the activity, which starts
 * FeaturesActivity. WelcomeBlock reads the system navigation bar height to size its bottom
 * spacing, and two previews render the layouts with no-op callbacks.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.featuresActivity.FeaturesActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AgreementView
import com.jaltenia.moneyproandroid.ui.compose.common.views.VideoView
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.ContinueButton
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRobotoFlex

@AndroidEntryPoint
class VideoActivity : Hilt_VideoActivity<VideoScreenModel>() {
    /**
     * Obtained through the viewModels delegate, so it is created lazily on first access and kept
     * across configuration changes.
     */
    private val screenModel by viewModels<VideoScreenModel>()

    override fun model(): VideoScreenModel {
        return screenModel
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Renders nothing, so no bar is drawn above the content.
     */
    @Composable
    override fun TopBar() = Unit

    @Composable
    override fun Content(model: VideoScreenModel) {
        // The back handler is given an empty block, so back presses run no action of this screen's
        // own.
        BackHandler { }
        // Called with only a trailing lambda, this resolves to the top-level Content composable
        // below, not to this override. The activity is not finished, so it stays beneath
        // FeaturesActivity on the back stack.
        Content {
            startActivity(Intent(this, FeaturesActivity::class.java))
        }
    }
}

@Composable
internal fun Content(modifier: Modifier = Modifier, onContinueClick: () -> Unit) {
    // Box children draw in order, so the blurred panel sits behind the video and the welcome block
    // sits on top; BottomCenter alignment anchors the welcome block to the bottom edge.
    Box(
        modifier = modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter
    ) {
        // A 300 dp half-transparent gray square centered on screen, with the blur applied to its
        // own drawing.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(300.dp)
                .background(Color.Gray.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
                .blur(radius = 16.dp)
        )
        VideoView(videoId = R.raw.ar_video)
        WelcomeBlock(onContinueClick = onContinueClick)
    }
}

@Composable
private fun WelcomeBlock(onContinueClick: () -> Unit) {
    val context = LocalContext.current
    val res = context.resources
    // System navigation bar height, converted from pixels to dp
    val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the platform dimension is absent, which gives no extra spacing.
    // Otherwise, for example, 126 px at density 3.0 gives 42 dp.
    val bottomSpacing = if (resourceId > 0) {
        res.getDimensionPixelSize(resourceId).toFloat()
    } else {
        0f
    }.div(LocalDensity.current.density)

    Box(
        modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes this backdrop to the Column without taking part in measurement,
        // giving a translucent sheet with rounded top corners.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Color.DarkGray.copy(alpha = 0.75f),
                    RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 16.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.HelpPageTitle1),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 48.sp,
                lineHeight = 50.sp,
                textAlign = TextAlign.Start,
                style = TextStyle(fontFamily = FontFamilyRobotoFlex)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Receives the same string resource as the continue button below.
            AgreementView(
                modifier = Modifier.fillMaxWidth(),
                buttonTitle = stringResource(id = R.string.ContinueButtonTitle),
                themeAWS = false,
                textColor = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Start,
                fontStyle = FontStyle.Italic
            )
            Spacer(modifier = Modifier.height(22.dp))
            ContinueButton(
                text = stringResource(id = R.string.ContinueButtonTitle),
                textColor = Color.White,
                backgroundColor = colorResource(id = R.color.colorPrimary),
                onClick = { onContinueClick() }
            )
            // Adds the navigation bar height computed above under the button.
            Spacer(modifier = Modifier.height(bottomSpacing.dp))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ContentPreview() {
    Content {}
}

@Preview(showBackground = true)
@Composable
private fun WelcomePreview() {
    // A static image stands in for VideoView here, so the welcome block can be seen over a 400 dp
    // wide frame.
    Box(modifier = Modifier.width(400.dp), contentAlignment = Alignment.BottomCenter) {
        Image(
            painter = painterResource(id = R.drawable.ar_video_preview),
            contentDescription = "",
            modifier = Modifier.width(400.dp),
            contentScale = ContentScale.FillWidth
        )
        WelcomeBlock(onContinueClick = {})
    }
}
