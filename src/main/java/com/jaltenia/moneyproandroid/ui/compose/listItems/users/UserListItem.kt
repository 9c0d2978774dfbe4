/*
 * Shows one user as a list row: a tappable row for ordinary users, and a row without a click
 * handler for the owner. Both variants wrap the same private row content in BaseListItem. That
 * content shows the user's icon, a title and the email, followed by any extra trailing content.
 * The owner variant adds the owner label to the title. When there is no subscription, it also
 * shows a notice pushed to the row's far end.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.users

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon

/**
 * Forwards onClick to BaseListItem and shows the plain row, with no title suffix and empty
 * trailing content.
 */
@Composable
fun UserListItem(
    modifier: Modifier = Modifier,
    user: User,
    onClick: () -> Unit,
) {
    BaseListItem(
        modifier = modifier,
        onClick = onClick,
    ) {
        UserRowContent(user = user)
    }
}

/**
 * Passes no onClick to BaseListItem. hasSubscription only decides whether the trailing notice is
 * drawn.
 */
@Composable
fun OwnerUserListItem(
    modifier: Modifier = Modifier,
    user: User,
    hasSubscription: Boolean
) {
    BaseListItem(
        modifier = modifier,
    ) {
        UserRowContent(
            user = user,
            titleSuffix = "(${stringResource(R.string.FSOwnerTitle)})",
            endContent = {
                Spacer(modifier = Modifier.weight(1f))

                if (!hasSubscription)
                Subtitle(
                    text = stringResource(R.string.PushNotificationSubscriptionRequired),
                    color = colorResource(R.color.dialog_destructive),
                )
            },
        )
    }
}

/**
 * The fixed height from UserViewSettings.height lets the column's SpaceEvenly spread the title and
 * email over a known height.
 */
@Composable
private fun UserRowContent(
    user: User,
    titleSuffix: String? = null,
    endContent: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = Modifier
            .height(UserViewSettings.height)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GuideIcon(
            icon = user.icon,
            modifier = Modifier.padding(
                end = ListItemsParams.guideIconPadding,
            ),
        )

        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null or blank suffix adds nothing, so "Ann" stays "Ann". A suffix of "(Owner)"
            // gives "Ann (Owner)".
            val titleText = buildString {
                append(user.name)
                if (!titleSuffix.isNullOrBlank()) {
                    append(" ")
                    append(titleSuffix)
                }
            }
            Title(text = titleText)
            Subtitle(
                text = user.email,
            )
        }

        // Called last, so any trailing content lays out to the right of the text column.
        endContent()
    }
}

@Preview(showBackground = true)
@Composable
private fun UserListItemPreview() {
    // MockData.users must be non-empty, because first() throws on an empty list.
    UserListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        user = MockData.users.first(),
        onClick = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun OwnerUserListItemPreview() {
    // hasSubscription is false so the preview shows the notice.
    OwnerUserListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        user = MockData.users.first(),
        hasSubscription = false,
    )
}
