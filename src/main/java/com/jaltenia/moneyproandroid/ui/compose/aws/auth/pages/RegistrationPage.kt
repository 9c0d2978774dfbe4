/*
 * Lays out the sign-up choice screen: a logo with the app title and subtitle centred in the upper
 * area, an expandable list of sign-in options below it, and an agreement notice pinned to the
 * bottom. Text and logo sizes are picked from the screen density each time the page composes. The
 * page keeps no state of its own. Its three callbacks go unchanged to the option list, so the
 * caller decides what each sign-in choice does.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AgreementView
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AuthOptionListWithExpand
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegular
import com.jaltenia.moneyproandroid.ui.utils.FontFamilyRegularBold

@Composable
fun RegistrationPage(
    onGoogleSignNeeded: () -> Unit,
    onAppleSignInNeeded: () -> Unit,
    onMailSignInNeeded: () -> Unit,
) {
    // These are the defaults for screens with a density of 3.5 or more. They are vars because the
    // branch below may replace them before any child reads them.
    var titleSize = 32.sp
    var subtitleSize = 16.sp
    var logoSize = 140.dp
    // Smaller text and a proportionally smaller logo on lower-density screens
    if (LocalDensity.current.density < 3.5f) {
        titleSize = 28.sp
        subtitleSize = 15.sp
        // The logo scales linearly with density. For example, a density of 2.8 gives 140dp × (2.8
        // / 3.5) = 112dp. The text sizes drop to fixed values instead of scaling.
        logoSize = logoSize * (LocalDensity.current.density / 3.5f)
    }
    // SpaceBetween on this outer column, together with the weighted inner column, keeps the
    // agreement view at the bottom edge however tall the screen is.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives the logo block all the height left over after the 210dp option
            // list, and Center keeps the logo and titles in the middle of that space.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Image(
                    painter = painterResource(R.drawable.ic_logo_big),
                    contentDescription = "image_money_pro",
                    modifier = Modifier
                        .size(logoSize),
                )

                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    modifier = Modifier.padding(vertical = 5.dp),
                    text = "Money Pro",
                    color = Color.Black,
                    fontSize = titleSize,
                    fontFamily = FontFamilyRegularBold
                )
                Text(
                    modifier = Modifier.padding(vertical = 5.dp),
                    text = stringResource(R.string.ManageMoney),
                    color = Color.Black,
                    fontSize = subtitleSize,
                    fontFamily = FontFamilyRegular
                )
            }
            // The option list has a fixed height, so expanding it does not push the agreement view
            // or shrink the logo area beyond this box. The callbacks are passed in the order
            // received.
            AuthOptionListWithExpand(
                Modifier
                    .padding(top = 20.dp)
                    .height(210.dp),
                onGoogleSignNeeded, onAppleSignInNeeded, onMailSignInNeeded
            )
        }
        // The agreement text is told which button label to mention, so it matches the continue
        // action on this flow.
        AgreementView(
            Modifier.fillMaxWidth().padding(top = 20.dp),
            stringResource(id = R.string.ContinueButtonTitle)
        )
    }
}

@Preview
@Composable
private fun RegistrationPagePreview() {
    // The preview uses empty callbacks, so it renders the layout without any sign-in handling.
    RegistrationPage({}, {}, {})
}
