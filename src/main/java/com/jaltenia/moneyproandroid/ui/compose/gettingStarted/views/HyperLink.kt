/*
 * Renders a string as one tappable, underlined link whose click reaches onClick only while
 * enabled. The whole text is wrapped in a single clickable link annotation. It is then drawn by a
 * Text whose modifier and base style drop to half opacity when disabled, so a call site can switch
 * the link off without removing it.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The color default is evaluated after themeAws, so passing only themeAws = false switches the
 * link to the theme tint, while an explicit color overrides both.
 */
@Composable
fun HyperLink(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = 14.sp,
    enabled: Boolean = true,
    themeAws: Boolean = true,
    textAlign: TextAlign = TextAlign.Left,
    color: Color = if (themeAws) awsColors.main else MaterialTheme.moneyProTheme.tint,
    onClick: () -> Unit,
) {
    val annotatedText = buildAnnotatedString {
        // pressedStyle removes the underline while the link is held down, giving press feedback
        // without a color change; the tag is a fixed label.
        val link = LinkAnnotation.Clickable(
            tag = "hypertext",
            styles = TextLinkStyles(
                style = SpanStyle(
                    color = color,
                    textDecoration = TextDecoration.Underline,
                ),
                pressedStyle = SpanStyle(
                    textDecoration = TextDecoration.None,
                ),
            ),
            // Clicks are ignored while the link is disabled
            linkInteractionListener = remember(enabled, onClick) { LinkInteractionListener { if (enabled) { onClick.invoke() } } }
            )
        // Because all of text is inside the link, every character takes the span color and
        // underline rather than the TextStyle color.
        withLink(link) {
            append(text)
        }
    }
    // Alpha applied through the modifier dims everything drawn, the link span included, to 0.5
    // when disabled.
    val modifierEnabled =
        modifier then (if (!enabled) Modifier.alpha(0.5f) else Modifier)
    // fontSize here sizes the whole text; when disabled the base color's alpha is halved.
    val textStyle = TextStyle(
        color = color.copy(alpha = if (enabled) 1f else 0.5f),
        fontSize = fontSize
    )
    Text(
        text = annotatedText,
        modifier = modifierEnabled,
        style = textStyle,
        textAlign = textAlign
    )
}

@Preview(showBackground = true)
@Composable
private fun HyperLinkPreview() {
    // With themeAws = false the preview shows the theme tint color rather than the default link
    // color.
    HyperLink(
        modifier = Modifier.padding(10.dp),
        text = "Click me!",
        themeAws = false,
        onClick = {}
    )
}
