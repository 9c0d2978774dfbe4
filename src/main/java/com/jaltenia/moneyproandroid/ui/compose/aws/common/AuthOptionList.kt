/*
 * Renders sign-in choices for Google, Apple and email in two layouts. AuthOptionListWithExpand
 * shows Google at first and hides Apple and email behind a "more sign-in options" row. Tapping
 * that row sets a remembered isExpanded flag, and AnimatedContent then swaps the row for the
 * hidden buttons, with an ExpandDivider above them that collapses them again. AuthOptionList shows
 * all three at once, built from AuthOptionButton2. The caller's click lambdas go straight to the
 * buttons, and the only state is the expand flag and the divider icon.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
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
 * Shows the Google button above a collapsible section. backgroundColor and textColor apply only to
 * the Google button. dividerColor colors the collapsed row's label and chevron, and the divider
 * gets it at 75% alpha.
 */
@Composable
fun AuthOptionListWithExpand(
    modifier: Modifier = Modifier,
    onGoogleClick: () -> Unit,
    onAppleClick: () -> Unit,
    onMailClick: () -> Unit,
    backgroundColor: Color = colorResource(id = R.color.google_auth),
    textColor: Color = Color.White,
    dividerColor: Color = awsColors.main
) {
    // Kept with remember, so it starts at false again whenever this composable is newly added to
    // the composition.
    var isExpanded by remember { mutableStateOf(false) }
    
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Google
        GoogleAuthOptionButton(
            text = stringResource(
                id = R.string.ContinueWith, "Google"
            ),
            backgroundColor = backgroundColor,
            textColor = textColor,
            onClick = onGoogleClick
        )
        // The divider exists only while expanded. Its click flips the flag from true back to
        // false, which hides the divider and returns AnimatedContent to the collapsed row.
        AnimatedVisibility(visible = isExpanded) {
            // Divider ↑
            ExpandDivider(
                dividerColor = dividerColor.copy(alpha = .75f),
                onClick = { isExpanded = isExpanded.not() }
            )
        }
        // Other options
        AnimatedContent(
            targetState = isExpanded,
            transitionSpec = {
                expandVertically(
                    initialHeight = { -it },
                ) togetherWith shrinkVertically(
                    targetHeight = { it },
                )
            },
            label = ""
        ) { expended ->
            if (expended) {
                // This is the expanded branch of AnimatedContent, whose spec expands the incoming
                // content vertically while the outgoing content shrinks. The nested
                // AnimatedVisibility also reads isExpanded, so when the flag drops to false this
                // column starts its own exit while AnimatedContent is still showing the old
                // branch.
                AnimatedVisibility(visible = isExpanded) {
                    // The 16dp horizontal padding makes the Apple and email buttons narrower than
                    // the Google button above, which sits in the unpadded outer column.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The Apple entry reuses the fixed Google-style layout, with a black
                        // background and white text.
                        GoogleAuthOptionButton(
                            text = stringResource(
                                id = R.string.ContinueWith, "Apple"
                            ),
                            backgroundColor = Color.Black,
                            textColor = Color.White,
                            onClick = onAppleClick
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Email uses AuthOptionButton, which takes an icon id and adds a 1dp black
                        // border.
                        AuthOptionButton(
                            iconId = R.drawable.ic_logo_email_auth,
                            text = stringResource(
                                id = R.string.ContinueWith,
                                stringResource(id = R.string.AWSRegistrationWithEmail)
                            ),
                            backgroundColor = Color.White,
                            textColor = colorResource(id = R.color.colorPrimary),
                            onClick = onMailClick
                        )
                    }
                }
            } else {
                // Passing its own interaction source with indication = null gives the collapsed
                // row no ripple when tapped.
                val interactionSource = remember { MutableInteractionSource() }
                var color = dividerColor
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Setting isExpanded to true makes AnimatedContent switch to the
                            // branch with the divider and the Apple and email buttons.
                            color = color.copy(alpha = .75f)
                            isExpanded = true
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.MoreSignInOptions),
                        color = color,
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center,
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_expand_more),
                        contentDescription = "ic_expand_more",
                        tint = color
                    )
                }
            }
        }
    }
}

/**
 * Draws a line, a chevron icon and a line in one row, and the whole row is the click target. A
 * click first changes the icon to the "expand more" drawable, then hands onClick to
 * executeWithDelay(100) instead of calling it at once. Clicks are enabled only while
 * onClick.isNotEmpty() holds, and onClick defaults to EMPTY.
 */
@Composable
internal fun ExpandDivider(
    modifier: Modifier = Modifier,
    dividerColor: Color,
    onClick: () -> Unit = EMPTY
) {
    // Nothing here sets this back to ic_expand_less. When the parent's AnimatedVisibility removes
    // the divider after collapsing, the remembered value is dropped, so the next expand starts
    // again at ic_expand_less.
    var icon by remember { mutableStateOf(R.drawable.ic_expand_less) }
    // Used together with indication = null so the row shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = onClick.isNotEmpty(),
                onClick = remember(onClick) {
                    {
                        // The click lambda is remembered per onClick, so it is rebuilt only when a
                        // different callback is passed.
                        icon = R.drawable.ic_expand_more
                        executeWithDelay(100) { onClick() }
                    }
                }
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two lines have equal weights, so each gets half the width left after the unweighted
        // icon. In a 228dp row, each line is (228 − 28) / 2 = 100dp wide.
        ListItemDivider(
            modifier = Modifier.weight(.45f),
            color = dividerColor
        )
        // The 28dp slot minus 3dp of padding on each side leaves 22dp for the icon's width.
        BaseIcon(
            modifier = Modifier
                .size(28.dp)
                .padding(horizontal = 3.dp),
            resId = icon,
            color = dividerColor
        )
        ListItemDivider(
            modifier = Modifier.weight(.45f),
            color = dividerColor
        )
    }
}

/**
 * A 48dp-tall, full-width button with a thin black border. It holds a 48dp icon tile at the start,
 * the title, and a 48dp spacer at the end. Because the ends have equal widths, SpaceBetween puts
 * the title in the middle of the button.
 */
@Composable
internal fun AuthOptionButton(
    text: String,
    @DrawableRes iconId: Int,
    backgroundColor: Color = Color.White,
    textColor: Color = Color.Black,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Zero content padding lets the 48dp tile fill the button's full 48dp height.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        border = BorderStroke(1.dp, Color.Black),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The padding comes before the background, so the white rounded square is 48 − 2·4 =
            // 40dp, with the 28dp image centered inside it.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .padding(4.dp)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = iconId),
                    contentDescription = "icon",
                    modifier = Modifier.size(28.dp)
                )
            }
            ButtonTitle(text = text, color = textColor)
            // This spacer mirrors the icon tile's width so the title stays centered.
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

/**
 * Uses the same layout as AuthOptionButton but without a border, and its icon is always
 * ic_aws_reg_google. Callers pass in only the text, colors and click handler.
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
        onClick = onClick,
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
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
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_aws_reg_google),
                    contentDescription = "icon",
                    modifier = Modifier.size(28.dp)
                )
            }
            ButtonTitle(text = text, color = textColor)
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

/**
 * The shared title style for both fixed-layout buttons: 19sp in FontFamilyMedium, colored by the
 * caller.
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
        fontFamily = FontFamilyMedium
    )
}

/**
 * Shows every option at once, with no expand state. Email comes first as a white button with
 * primary-colored text and no icon. Next is a white "more sign-in options" label between two
 * lines. Google and Apple follow as outlined buttons on a transparent background.
 */
@Composable
fun AuthOptionList(
    modifier: Modifier = Modifier,
    onGoogleClick: () -> Unit,
    onAppleClick: () -> Unit,
    onMailClick: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Email
        AuthOptionButton2(
            text = stringResource(
                id = R.string.ContinueWith, 
                stringResource(id = R.string.AWSRegistrationWithEmail)
            ),
            backgroundColor = Color.White,
            contentColor = colorResource(id = R.color.colorPrimary),
            onClick = onMailClick
        )
        
        // Divider
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The two lines have equal weights, so they split the width that remains beside the
            // padded label.
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .weight(.5f),
                color = Color.White,
                thickness = 2.dp
            )
            Text(
                text = stringResource(id = R.string.MoreSignInOptions),
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.White,
                fontSize = 15.sp,
                textAlign = TextAlign.Center
            )
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .weight(.5f),
                color = Color.White,
                thickness = 2.dp
            )
        }
        
        // Google
        AuthOptionButton2(
            text = stringResource(
                id = R.string.ContinueWith,
                stringResource(id = R.string.AWSRegistrationWithGoogle)
            ),
            iconRes = R.drawable.ic_aws_reg_google,
            backgroundColor = Color.Transparent,
            contentColor = Color.White,
            onClick = onGoogleClick
        )
        // Puts a 16dp gap between the Google and Apple buttons.
        Spacer(modifier = Modifier.height(16.dp))
        AuthOptionButton2(
            text = stringResource(
                id = R.string.ContinueWith,
                stringResource(id = R.string.AWSRegistrationWithApple)
            ),
            tint = Color.White,
            iconRes = R.drawable.ic_apple,
            backgroundColor = Color.Transparent,
            contentColor = Color.White,
            onClick = onAppleClick
        )
        
    }
}

/**
 * A button with 16dp rounded corners and a 1dp white border. The title is centered across the full
 * width, and an optional 28dp icon is drawn over the start edge. The Text sets no color of its
 * own, so it uses the button's contentColor.
 */
@Composable
private fun AuthOptionButton2(
    text: String,
    @DrawableRes iconRes: Int? = null,
    tint: Color? = null,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .background(Color.Transparent)
            .height(48.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, Color.White),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = backgroundColor,
            disabledContentColor = contentColor.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Because the Box centers its content, the title stays centered whether or not an icon is
        // shown. The 12dp padding keeps the start-aligned icon away from the border.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            // With no iconRes, only the title is drawn, as in the email entry. With a tint, Icon
            // recolors the drawable, as for Apple's white logo. Without a tint, Image keeps the
            // drawable's own colors, as for the Google logo.
            if (iconRes != null) {
                if (tint != null) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = "icon",
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.CenterStart),
                        tint = tint
                    )
                } else {
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = "icon",
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.CenterStart)
                    )
                }
            }
            Text(
                text = text,
                fontSize = 18.sp,
                fontFamily = FontFamilyMedium
            )
        }
    }
}

/**
 * Previews the always-expanded list with no-op callbacks and 16dp of padding.
 */
@Preview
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
 * Previews the collapsible list, which starts collapsed because isExpanded starts at false.
 */
@Preview
@Composable
private fun AuthOptionListWithExpandPreview() {
    AuthOptionListWithExpand(
        modifier = Modifier.padding(16.dp),
        onGoogleClick = {},
        onAppleClick = {},
        onMailClick = {}
    )
}
