/*
 * Builds text pieces for a statistic display. AnimatedText shows a large, centered value in the
 * theme tint and animates each change of its string. SubTitle shows a smaller italic caption in
 * the same tint at half opacity. The shared textAnimationSpec drives AnimatedText's transitions,
 * moving incoming and outgoing text horizontally together.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyMediumBoldItalic
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularItalic

/**
 * The incoming text starts one full width to the right and slides into place over 350 ms while
 * fading in over 300 ms. The outgoing text slides one full width to the left over the same 350 ms,
 * so a change reads as a leftward swipe. For a 300 px wide slot, the new text starts at x = 300
 * and the old one ends at x = -300.
 */
private val textAnimationSpec: AnimatedContentTransitionScope<String>.() -> ContentTransform =
    {
        (slideInHorizontally(animationSpec = tween(durationMillis = 350, easing = LinearOutSlowInEasing)) { fullWidth -> fullWidth }
                + fadeIn(animationSpec = tween(durationMillis = 300)))
            .togetherWith((slideOutHorizontally(animationSpec = tween(durationMillis = 350, easing = FastOutSlowInEasing)) { fullWidth -> -fullWidth }))
    }

@Composable
private fun AnimatedText(
    text: String,
    textSize: TextUnit = 48.sp,
    modifier: Modifier = Modifier
) {
    // A transition runs only when text is not equal to the previous value, so recomposing with the
    // same string keeps the current Text. Padding is set on the container, and each Text fills its
    // width so centering holds during the slide.
    AnimatedContent(
        targetState = text,
        label = "",
        modifier = modifier.padding(horizontal = 10.dp),
        transitionSpec = textAnimationSpec
    ) { targetText ->
        Text(
            text = targetText,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = textSize,
            fontFamily = FontFamilyMediumBoldItalic,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun SubTitle(
    text: String,
    textSize: TextUnit = 20.sp,
    modifier: Modifier = Modifier
) {
    // Halving the tint's alpha sets the caption apart from the full-tint value shown by
    // AnimatedText.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.moneyProTheme.tint.copy(alpha = .5f),
        fontSize = textSize,
        fontFamily = FontFamilyRegularItalic
    )
}
