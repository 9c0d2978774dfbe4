/*
 * Renders a sentence followed by a tappable link segment, built as one annotated string so both
 * wrap and align as a single paragraph. Unless passed in, text and link colors come from
 * awsColors.main when themeAWS is true, or from the moneyProTheme tint otherwise. The enabled flag
 * controls three things together: the link underline, whether taps reach onClick, and the dimmed
 * opacity.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun TextWithHyperLink(
    modifier: Modifier = Modifier,
    themeAWS: Boolean = true,
    text: String,
    clickableText: String,
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Left,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    color: Color = if (themeAWS) awsColors.main
    else MaterialTheme.moneyProTheme.tint,
    linkColor: Color = if (themeAWS) awsColors.main
    else MaterialTheme.moneyProTheme.tint,
    onClick: () -> Unit
) {
    // The link is underlined only while enabled. When pressed, the underline is dropped, but the
    // link color stays.
    val linkTextDecoration = if (enabled) TextDecoration.Underline else TextDecoration.None
    val linkStyle = SpanStyle(color = linkColor, textDecoration = linkTextDecoration)
    val hoverStyle = SpanStyle(textDecoration = TextDecoration.None)
    val styles = TextLinkStyles(style = linkStyle, pressedStyle = hoverStyle)
    // Keyed on enabled and onClick, so the listener is rebuilt when either changes. When disabled,
    // taps still reach the listener but do nothing.
    val clicker = remember(enabled, onClick) {
        LinkInteractionListener {
            if (enabled) onClick()
        }
    }
    // The result is text, one space, then clickableText. With text "Do you have Problems?" and
    // clickableText "Click me!", the output reads "Do you have Problems? Click me!".
    val annotatedText = buildAnnotatedString {
        append(text)
        append(" ")
        withLink(LinkAnnotation.Clickable("hypertext", styles = styles, linkInteractionListener = clicker)) {
            append(clickableText)
        }
    }

    // When disabled, the alpha modifier dims the whole composable to 0.5. The base color is also
    // set to 0.5 alpha, so plain text shows at about 0.5 × 0.5 = 0.25 opacity, while the link
    // shows at 0.5.
    Text(
        text = annotatedText,
        modifier = modifier.then(
            if (!enabled) Modifier.alpha(0.5f) else Modifier
        ),
        style = TextStyle(
            color = color.copy(alpha = if (enabled) 1f else 0.5f),
            fontSize = fontSize,
            fontWeight = fontWeight,
        ),
        textAlign = textAlign,
    )
}

/**
 * Previews pass an empty onClick. They cover the enabled, disabled and themeAWS variants.
 */
@PreviewWithBackground
@Composable
private fun TextWithHyperLinkPreview() {
    TextWithHyperLink(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth(),
        themeAWS = false,
        text = "Do you have Problems?",
        clickableText = "Click me!"
    ) {

    }
}


@PreviewWithBackground
@Composable
private fun TextWithHyperLinkDisabledPreview() {
    TextWithHyperLink(
        modifier = Modifier.padding(8.dp),
        themeAWS = false,
        text = "Do you have Problems?",
        clickableText = "Click me!",
        enabled = false
    ) {

    }
}

@PreviewWithBackground
@Composable
private fun TextWithHyperLinkAWSPreview() {
    TextWithHyperLink(
        modifier = Modifier.padding(8.dp),
        themeAWS = true,
        text = "Do you have Problems?",
        clickableText = "Click me!"
    ) {

    }
}
