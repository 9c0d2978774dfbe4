/*
 * Builds a confirmation sentence from a string resource and shows it as one Text in which the
 * privacy and terms titles are tappable, underlined links. The resource is formatted with two
 * marker strings in place of the titles. The markers are then located, and the sentence is rebuilt
 * around them, with each marker replaced by its title inside a clickable link annotation that
 * opens the matching web page through an ACTION_VIEW intent. Colors default to the AWS palette, or
 * to the app theme tint when useAwsColors is false.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

/**
 * The color default is evaluated only when no color is passed, so useAwsColors has no effect when
 * an explicit color is given.
 */
@Composable
fun AgreementView(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    useAwsColors: Boolean = true,
    color: Color = if (useAwsColors) awsColors.main else MaterialTheme.moneyProTheme.tint,
    fontSize: TextUnit = 15.sp,
    textAlign: TextAlign = TextAlign.Center,
    fontStyle: FontStyle = FontStyle.Normal
) {
    val context = LocalContext.current
    val privacyTitle = stringResource(R.string.PrivacyTitle)
    val termsTitle = stringResource(R.string.TermsTitle)
    // The markers go in as format arguments, so they appear wherever the resource places its
    // second and third arguments, with buttonTitle in its first.
    val confirmationTextTemplate = stringResource(
        R.string.TermsAndPrivacyConfirmation,
        buttonTitle,
        "%PRIVACY_PLACEHOLDER%",
        "%TERMS_PLACEHOLDER%"
    )
    // These must match the arguments passed above exactly, or indexOf cannot find them.
    val privacyPlaceholder = "%PRIVACY_PLACEHOLDER%"
    val termsPlaceholder = "%TERMS_PLACEHOLDER%"
    // The slicing below expects both markers to be present and the privacy marker to come before
    // the terms marker.
    val privacyIndex = confirmationTextTemplate.indexOf(privacyPlaceholder)
    val termsIndex = confirmationTextTemplate.indexOf(termsPlaceholder)
    // Replace each placeholder with its title, rendered as a clickable link
    val annotatedString = buildAnnotatedString {
        append(confirmationTextTemplate.substring(0, privacyIndex))
        // Dropping the underline in the pressed style gives visible feedback while the link is
        // held down.
        withLink(
            LinkAnnotation.Clickable(
                tag = "PRIVACY_TAG",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    pressedStyle = SpanStyle(
                        textDecoration = TextDecoration.None
                    )
                ),
                linkInteractionListener = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vendor.example/privacy.html")
                    )
                    context.startActivity(intent)
                }
            )
        ) {
            append(privacyTitle)
        }
        // Example: for "A %PRIVACY_PLACEHOLDER% B %TERMS_PLACEHOLDER% C", privacyIndex is 2 and
        // the marker is 21 characters long, so this takes indices 23 to 26, " B ". The tail then
        // starts at 26 plus 19 and yields " C".
        append(confirmationTextTemplate.substring(privacyIndex + privacyPlaceholder.length, termsIndex))
        withLink(
            LinkAnnotation.Clickable(
                tag = "TERMS_TAG",
                styles = TextLinkStyles(
                    style = SpanStyle(
                        textDecoration = TextDecoration.Underline
                    ),
                    pressedStyle = SpanStyle(
                        textDecoration = TextDecoration.None
                    )
                ),
                linkInteractionListener = {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://vendor.example/terms.html")
                    )
                    context.startActivity(intent)
                }
            )
        ) {
            append(termsTitle)
        }
        append(confirmationTextTemplate.substring(termsIndex + termsPlaceholder.length))
    }
    Text(
        modifier = modifier,
        text = annotatedString,
        style = TextStyle(
            color = color,
            fontStyle = fontStyle,
            fontSize = fontSize,
            textAlign = textAlign
        )
    )
}

@Preview(
    name = "agreement",
    showBackground = true
)
@Composable
private fun AgreementPreview() {
    AgreementView(
        buttonTitle = "Continue"
    )
}
