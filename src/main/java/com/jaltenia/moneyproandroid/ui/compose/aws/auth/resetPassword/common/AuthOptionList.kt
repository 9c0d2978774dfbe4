/*
 * Draws the sign-in option buttons (Google, Apple, email) for the auth screens in two layouts and
 * hands each tap straight to the caller's callback. AuthOptionListWithExpand always shows a Google
 * button and keeps Apple and email behind a "more sign-in options" row. One remembered boolean
 * drives both the collapse divider above the options and the AnimatedContent that swaps the row
 * for the option buttons. AuthOptionList shows all three options at once, split by a labelled
 * divider, using outlined rounded buttons from AuthOptionButton2. Apart from that flag and the
 * divider's arrow icon, the composables keep no state.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelay
import com.jaltenia.moneyproandroid.datamanager.utils.isNotEmpty
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyMedium

/**
 * Google option on top, with Apple and email shown only once the user expands. The colour
 * parameters default to a resource colour, white and the theme's main colour.
 */
@Composable
fun AuthOptionListWithExpand(
    modifier: Modifier = Modifier,
    onGoogleClick: () -> Unit,
    onAppleClick: () -> Unit,
    onMailClick: () -> Unit,
    googleBackgroundColor: Color = colorResource(R.color.google_auth),
    googleTextColor: Color = Color.White,
    dividerColor: Color = awsColors.main
) {
    // Shared expansion flag. The "more options" row sets it to true and the divider's callback
    // resets it to false, and both animated blocks below read it.
    val isExpand = remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Always visible, whatever the expansion state. The literal "Google" fills the argument of
        // the ContinueWith format string.
        GoogleAuthOptionButton(
            text = stringResource(R.string.ContinueWith, "Google"),
            backgroundColor = googleBackgroundColor,
            textColor = googleTextColor,
            onClick = onGoogleClick
        )
        // The divider only exists while expanded, so the collapse control appears just above the
        // extra options.
        AnimatedVisibility(visible = isExpand.value) {
            ExpandDivider(
                modifier = Modifier.padding(vertical = 10.dp),
                color = dividerColor,
                onClick = { isExpand.value = false }
            )
        }
        // Swaps between the collapsed "more options" row (false) and the Apple/email buttons
        // (true). The transition pairs a vertical expand for the entering content with a vertical
        // shrink for the leaving one.
        AnimatedContent(
            targetState = isExpand.value,
            transitionSpec = {
                expandVertically(initialHeight = { -it }) togetherWith
                        shrinkVertically(targetHeight = { it })
            },
            label = ""
        ) { targetState ->
            if (targetState) {
                // Keyed to the same flag as AnimatedContent, so when the flag drops to false this
                // block also animates out while its branch is leaving.
                AnimatedVisibility(visible = isExpand.value) {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        AuthOptionButton(
                            text = stringResource(R.string.ContinueWith, "Apple"),
                            iconId = R.drawable.ic_apple,
                            onClick = onAppleClick
                        )
                        // Keeps a 16dp gap between the Apple and email buttons.
                        Spacer(modifier = Modifier.height(16.dp))
                        AuthOptionButton(
                            text = stringResource(R.string.ContinueWith, "Email"),
                            iconId = R.drawable.ic_aws_email,
                            onClick = onMailClick
                        )
                    }
                }
            } else {
                // Passed together with indication = null so the row takes taps without drawing a
                // ripple.
                val interactionSource = remember { MutableInteractionSource() }
                var color = dividerColor
                // Tapping anywhere in this padded row sets the flag to true, which makes
                // AnimatedContent switch to the option buttons.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                color = color.copy(alpha = 0.75f)
                                isExpand.value = true
                            }
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.MoreSignInOptions),
                        color = color,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                    // The downward arrow sits after the label and uses the same colour.
                    Icon(
                        painter = painterResource(R.drawable.ic_expand_more),
                        contentDescription = "ic_expand_more",
                        tint = color
                    )
                }
            }
        }
    }
}

/**
 * A full-width clickable line with an arrow in the middle, used to collapse the expanded options.
 */
@Composable
private fun ExpandDivider(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: () -> Unit = EMPTY
) {
    // Starts as the "expand less" arrow and is switched to "expand more" on tap. It lives in
    // remember, so it keeps its value only while this divider stays in composition.
    val icon = remember { mutableStateOf(R.drawable.ic_expand_less) }
    val interactionSource = remember { MutableInteractionSource() }
    // Clicks are enabled only when isNotEmpty reports the handler as set; the default handler is
    // EMPTY.
    val enabled = onClick.isNotEmpty()
    // Keyed on onClick, so a different handler produces a new wrapped callback instead of reusing
    // one that calls the old handler.
    val callback = remember(onClick) {
        {
            // Flip the arrow first, then run the click after a short delay
            icon.value = R.drawable.ic_expand_more
            executeWithDelay(100L) { onClick() }
        }
    }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = callback
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two side lines have equal 0.45 weights, so they split the width left over after the
        // fixed 28dp icon evenly on each side of it.
        ListItemDivider(
            modifier = Modifier.weight(0.45f),
            color = color
        )
        // The 3dp horizontal padding inside the 28dp size leaves 22dp of width for the icon's
        // drawing.
        BaseIcon(
            modifier = Modifier
                .size(28.dp)
                .padding(horizontal = 3.dp),
            resId = icon.value,
            color = color
        )
        ListItemDivider(
            modifier = Modifier.weight(0.45f),
            color = color
        )
    }
}

/**
 * A 48dp full-width option button with a thin black border, used here for Apple and email. It
 * defaults to a white background with black text.
 */
@Composable
private fun AuthOptionButton(
    text: String,
    iconId: Int,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero content padding lets the inner Row span the whole button, so the icon box sits flush at
    // the left edge.
    Button(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        ),
        border = BorderStroke(1.dp, Color.Black),
        contentPadding = PaddingValues(0.dp)
    ) {
        // SpaceBetween with a 48dp icon box on the left and a 48dp spacer on the right gives equal
        // side widths, so the title is centred on the button.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The white rounded square behind the icon keeps it on white even when backgroundColor
            // is not white.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .padding(4.dp)
                    .background(Color.White, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(28.dp),
                    painter = painterResource(id = iconId),
                    contentDescription = "icon",
                )
            }
            ButtonTitle(
                text = text,
                color = textColor
            )
            // Balances the 48dp icon box so the title stays centred.
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

/**
 * Same layout as AuthOptionButton but without a border, always using the Google drawable, and with
 * both colours supplied by the caller.
 */
@Composable
private fun GoogleAuthOptionButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
) {
    Button(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .padding(4.dp)
                    .background(Color.White, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(28.dp),
                    painter = painterResource(id = R.drawable.ic_aws_reg_google),
                    contentDescription = "icon",
                )
            }
            ButtonTitle(
                text = text,
                color = textColor
            )
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

/**
 * Shared title text for both 48dp button styles: 19sp in the medium font family.
 */
@Composable
private fun ButtonTitle(
    text: String,
    color: Color
) {
    Text(
        text = text,
        color = color,
        fontSize = 19.sp,
        fontFamily = FontFamilyMedium,
    )
}

/**
 * The alternative layout with no hidden options: email first, then a labelled divider, then Google
 * and Apple, each wired to its callback.
 */
@Composable
fun AuthOptionList(
    modifier: Modifier = Modifier,
    onGoogleClick: () -> Unit,
    onAppleClick: () -> Unit,
    onMailClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The email button stands out with a white fill and primary-colour text. The other two are
        // transparent with white text.
        AuthOptionButton2(
            text = stringResource(
                R.string.ContinueWith,
                stringResource(R.string.AWSRegistrationWithEmail)
            ),
            backgroundColor = Color.White,
            textColor = colorResource(R.color.colorPrimary),
            onClick = onMailClick
        )
        // The two dividers have equal 0.5 weights around the padded label, so the "more options"
        // text sits centred between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .weight(0.5f),
                color = Color.White,
                thickness = 2.dp
            )
            Text(
                modifier = Modifier.padding(horizontal = 8.dp),
                text = stringResource(R.string.MoreSignInOptions),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .weight(0.5f),
                color = Color.White,
                thickness = 2.dp
            )
        }
        // No tint is passed, so AuthOptionButton2 draws the Google logo as an Image in its own
        // colours.
        AuthOptionButton2(
            text = stringResource(
                R.string.ContinueWith,
                stringResource(R.string.AWSRegistrationWithGoogle)
            ),
            iconId = R.drawable.ic_aws_reg_google,
            backgroundColor = Color.Transparent,
            textColor = Color.White,
            onClick = onGoogleClick
        )
        Spacer(modifier = Modifier.height(16.dp))
        // A white tint is passed, so AuthOptionButton2 draws the Apple logo through Icon,
        // recoloured white to match the text.
        AuthOptionButton2(
            text = stringResource(
                R.string.ContinueWith,
                stringResource(R.string.AWSRegistrationWithApple)
            ),
            iconId = R.drawable.ic_apple,
            tint = Color.White,
            backgroundColor = Color.Transparent,
            textColor = Color.White,
            onClick = onAppleClick
        )
    }
}

/**
 * An outlined, 16dp-rounded, shadowless option button whose optional icon is pinned to the left
 * while the text stays centred.
 */
@Composable
private fun AuthOptionButton2(
    text: String,
    iconId: Int? = null,
    tint: Color? = null,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Half-alpha version of the text colour, used as the button's disabled content colour.
    val disabledContentColor = textColor.copy(alpha = 0.5f)
    // disabledContainerColor equals backgroundColor, so a disabled button keeps its fill and only
    // its content fades.
    Button(
        modifier = modifier
            .background(Color.Transparent)
            .height(48.dp)
            .fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(16.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = textColor,
            disabledContainerColor = backgroundColor,
            disabledContentColor = disabledContentColor
        ),
        elevation = null,
        border = BorderStroke(1.dp, Color.White),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The icon is aligned CenterStart and the text uses the Box's Center alignment, so the
        // text stays centred with or without an icon.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // With no iconId, only the text is drawn. With a tint the icon is recoloured through
            // Icon, and without one the drawable keeps its own colours through Image.
            if (iconId != null) {
                if (tint != null) {
                    Icon(
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.CenterStart),
                        painter = painterResource(id = iconId),
                        contentDescription = "icon",
                        tint = tint
                    )
                } else {
                    Image(
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.CenterStart),
                        painter = painterResource(id = iconId),
                        contentDescription = "icon",
                    )
                }
            }
            // Color.Unspecified makes the text take the content colour the Button supplies, which
            // is textColor, or the faded colour while disabled.
            Text(
                text = text,
                color = Color.Unspecified,
                fontSize = 18.sp,
                fontFamily = FontFamilyMedium,
            )
        }
    }
}

/**
 * Renders the flat layout at the preview screen sizes, with no-op handlers and 16dp padding.
 */
@PreviewScreenSizes
@Composable
private fun AuthOptionListPreview() {
    AuthOptionList(
        modifier = Modifier.padding(16.dp),
        onGoogleClick = {},
        onAppleClick = {},
        onMailClick = {}
    )
}

/**
 * Renders the expandable layout in its starting collapsed state at the preview screen sizes.
 */
@PreviewScreenSizes
@Composable
private fun AuthOptionListWithExpandPreview() {
    AuthOptionListWithExpand(
        modifier = Modifier.padding(16.dp),
        onGoogleClick = {},
        onAppleClick = {},
        onMailClick = {}
    )
}
