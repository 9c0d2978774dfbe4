/*
 * Shows a localized agreement sentence in which the privacy and terms titles become underlined,
 * tappable links that open web pages through an ACTION_VIEW intent. The sentence is formatted with
 * two marker tokens in place of the titles, and both token positions are found. The annotated
 * string is then built in order: the text before the privacy token, the privacy link, the text
 * between the tokens, the terms link, and the rest. The resource must hold both tokens, with
 * privacy before terms, because each substring runs from one token to the next.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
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
 * The textColor default reads themeAWS, so passing only themeAWS = false switches the color to the
 * moneyPro tint.
 */
@Composable
fun AgreementView(
    modifier: Modifier = Modifier,
    buttonTitle: String,
    themeAWS: Boolean = true,
    textColor: Color = if (themeAWS) { awsColors.main } else { MaterialTheme.moneyProTheme.tint },
    fontSize: TextUnit = 15.sp,
    textAlign: TextAlign = TextAlign.Center,
    fontStyle: FontStyle = FontStyle.Normal
) {
    val context = LocalContext.current
    val privacyTitle = stringResource(R.string.PrivacyTitle)
    val termsTitle = stringResource(R.string.TermsTitle)
    // buttonTitle fills the first format argument, and the two markers are passed as plain text so
    // their positions in the translated sentence can be found after formatting.
    val text = stringResource(R.string.TermsAndPrivacyConfirmation, buttonTitle, "%PRIVACY_PLACEHOLDER%", "%TERMS_PLACEHOLDER%")
    // If a marker is missing, indexOf gives -1 and the substring calls below throw, so every
    // translation must keep both format arguments.
    var privacyIndex = text.indexOf("%PRIVACY_PLACEHOLDER%")
    var termsIndex = text.indexOf("%TERMS_PLACEHOLDER%")
    Text(
        text = buildAnnotatedString {
            append(text.substring(startIndex = 0, endIndex = privacyIndex))
            withLink(
                LinkAnnotation.Clickable(
                    tag = "PRIVACY_TAG",
                    styles = TextLinkStyles(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                        pressedStyle = SpanStyle(textDecoration = TextDecoration.None)
                    ),
                    linkInteractionListener = remember(context) {
                        // The surrounding remember is keyed on context, so recomposition reuses
                        // this listener until the context changes.
                        LinkInteractionListener {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://vendor.example/privacy.html")
                                )
                            )
                        }
                    }
                )
            ) {
                append(privacyTitle)
            }
            // This skips the 21-character marker. For example, a privacy marker at index 10 makes
            // the middle text start at 31 and run up to termsIndex.
            privacyIndex += "%PRIVACY_PLACEHOLDER%".length
            append(text.substring(startIndex = privacyIndex, endIndex = termsIndex))
            withLink(
                LinkAnnotation.Clickable(
                    tag = "TERMS_TAG",
                    styles = TextLinkStyles(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                        pressedStyle = SpanStyle(textDecoration = TextDecoration.None)
                    ),
                    linkInteractionListener = remember(context) {
                        LinkInteractionListener {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://vendor.example/terms.html")
                                )
                            )
                        }
                    }
                )
            ) {
                append(termsTitle)
            }
            // This skips the 19-character terms marker. If the marker ends the sentence, the
            // substring is empty and nothing more is appended.
            termsIndex += "%TERMS_PLACEHOLDER%".length
            append(text.substring(startIndex = termsIndex))
        },
        modifier = modifier,
        style = TextStyle(
            color = textColor,
            fontSize = fontSize,
            textAlign = textAlign,
            fontStyle = fontStyle,
        ),
    )
}

@Preview
@Composable
private fun AgreementPreview() {
    // This preview uses every default, so it renders centered 15sp text in the AWS main color.
    AgreementView(
        buttonTitle = "Continue"
    )
}
