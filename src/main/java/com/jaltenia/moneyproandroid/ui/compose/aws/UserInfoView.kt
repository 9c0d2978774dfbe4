/*
 * Shows a user's avatar, name and email, either stacked and centred (UserInfoViewColumn) or with
 * the avatar beside the text (UserInfoViewRow). Both render a placeholder instead while the user
 * is null. The column variant can switch between the AWS palette and the Money Pro theme. The row
 * variant always colours its text with the AWS main colour. The previews show each layout and
 * theme in both the null and the loaded state.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.UserAvatar
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.UserPlaceholderColumn
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.UserPlaceholderRow
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun UserInfoViewColumn(modifier: Modifier = Modifier, themeAWS: Boolean = true, user: User?) {
    // Colors come from the AWS palette or the Money Pro theme depending on themeAWS
    val mainColor =
        if (themeAWS)
            awsColors.main
        else
            MaterialTheme.moneyProTheme.tint
    // In the AWS theme the name and email share awsColors.main. In the Money Pro theme the name
    // uses tint while the email uses tableViewCellDisclosureIndicator.
    val emailColor =
        if (themeAWS)
            awsColors.main
        else
            MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null user renders only the placeholder column, with 2.dp bottom padding, in place of
        // the avatar, name and email.
        if (user == null) {
            UserPlaceholderColumn(modifier = Modifier.padding(bottom = 2.dp))
        } else {
            // mainColor is passed as defaultImageColor, so the avatar's default image follows the
            // selected theme; user.avatar may be null, as in the previews.
            UserAvatar(
                size = 100.dp,
                defaultImageColor = mainColor,
                avatarDrawable = user.avatar
            )
            // The name is 19.sp bold and the email below it is 15.sp, each with 8.dp top padding.
            Text(
                text = user.name,
                style = TextStyle(color = mainColor, fontSize = 19.sp, fontWeight = FontWeight.Bold),
                modifier = Modifier
                    .padding(top = 8.dp))
            val text = user.email
            Text(
                text = text,
                style = TextStyle(color = emailColor, fontSize = 15.sp),
                modifier = Modifier
                    .padding(top = 8.dp))
        }
    }
}

/**
 * Takes no theme flag, so the name and email are always drawn in awsColors.main whatever theme
 * surrounds it.
 */
@Composable
fun UserInfoViewRow(modifier: Modifier = Modifier, user: User?) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (user == null) {
            UserPlaceholderRow(modifier = Modifier.padding(bottom = 2.dp))
        } else {
            // A 60.dp avatar, smaller than the column's 100.dp; no defaultImageColor is passed, so
            // UserAvatar's own default applies.
            UserAvatar(size = 60.dp, avatarDrawable = user.avatar)
            // The text column starts 8.dp right of the avatar, and SpaceEvenly spreads the name
            // and email over the column's height.
            Column(
                modifier = Modifier
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = user.name,
                    style = TextStyle(color = awsColors.main, fontSize = 19.sp, fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .padding(top = 8.dp))
                val text = user.email
                Text(
                    text = text,
                    style = TextStyle(color = awsColors.main, fontSize = 15.sp),
                    modifier = Modifier
                        .padding(top = 8.dp))
            }
        }
    }
}

/**
 * Each layout and theme gets one preview with a null user and one with a sample User whose avatar
 * is null.
 */
@Composable
@Preview(showBackground = true, name = "User Info / Loading / AWS Theme")
private fun UserInfoColumnLoadingAWSPreview() {
    UserInfoViewColumn(user = null)
}

@Composable
@Preview(showBackground = true, name = "User Info / AWS Theme")
private fun UserInfoColumnAWSPreview() {
    UserInfoViewColumn(user = User(name = "Username", email = "email@email.com", avatar = null))
}

@Composable
@Preview(showBackground = true, name = "User Info / Loading /  Money Pro Theme")
private fun UserInfoColumnLoadingPreview() {
    UserInfoViewColumn(themeAWS = false, user = null)
}

@Composable
@Preview(showBackground = true, name = "User Info /  Money Pro Theme")
private fun UserInfoColumnPreview() {
    UserInfoViewColumn(themeAWS = false, user = User(name = "Username", email = "email@email.com", avatar = null))
}

@Composable
@Preview(showBackground = true, name = "User Info /  Loading / Row")
private fun UserInfoRowLoadingPreview() {
    UserInfoViewRow(user = null)
}

@Composable
@Preview(showBackground = true, name = "User Info /  Row")
private fun UserInfoRowPreview() {
    UserInfoViewRow(user = User(name = "Username", email = "email@email.com", avatar = null))
}
