package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.OwnerUserListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.users.UserListItem
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

fun startGenerateCodeActivity(context: Context, profileId: String) {
    Intent(context, GenerateCodeActivity::class.java).apply {
        // The extra key is a bare string literal, so whatever reads it must use exactly the same
        // text.
        putExtra("GenerateCodeActivity.SharedProfilePrimaryKey", profileId)
        context.startActivity(this)
    }
}

@Composable
fun Content(
    modifier: Modifier = Modifier,
    sharedProfile: ShareProfileScreenModel.SharedProfile?,
    ownerUserId: String?,
    onShareClick: () -> Unit,
    onUserClick: (userId: String) -> Unit,
    onLeaveClick: () -> Unit
) {
    // The body reads currentSharedProfile, not sharedProfile, so the outgoing state keeps showing
    // its own data while it animates out. Any change of the profile object, including null to
    // loaded, triggers a transition.
    AnimatedContent(
        targetState = sharedProfile,
        modifier = modifier
    ) { currentSharedProfile ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (currentSharedProfile != null) {
                // The share row and users header appear only before the profile is shared.
                if (!currentSharedProfile.isShared) {
                    BaseListItem(showDivider = false, onClick = onShareClick) { }
                    SectionListItem(stringResource(R.string.MPCShareUsersTitle))
                }

                currentSharedProfile.sharers.forEach { user ->
                    if (user.id == ownerUserId) {
                        OwnerUserListItem(user = user, isPremium = currentSharedProfile.hasSubscription)
                    } else {
                        UserListItem(
                            user = user,
                            onSharerClick = if (currentSharedProfile.isShared) EMPTY else remember(onUserClick, user) { { onUserClick(user.id) } }
                        )
                    }
                }

                // A shared profile ends with the leave button, and an unshared one ends with the
                // sharing hint. Exactly one of the two is shown.
                if (currentSharedProfile.isShared) {
                    DestructiveButton(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 48.dp),
                        text = stringResource(R.string.DeleteAccountButtonTitle),
                        onClick = remember(onLeaveClick) { { onLeaveClick() } }
                    )
                } else {
                    TextHintListItem(
                        modifier = Modifier
                            .padding(horizontal = ListItemsParams.horizontalPadding)
                            .padding(vertical = 8.dp),
                        hintText = stringResource(R.string.MPCShareProfileHint)
                    )
                }
            } else {
                // A null profile means the data is still loading, so three placeholder rows stand
                // in for the list.
                LoadingList(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(top = 8.dp),
                    rowsCount = 3,
                ) { }
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    val onShareClick = remember {
        {

        }
    }

    val onUserClick = remember {
        { userId: String -> }
    }

    val onLeaveClick = remember {
        {

        }
    }

    Content(
        sharedProfile = ShareProfileScreenModel.SharedProfile(
            id = "1",
            isShared = true,
            hasSubscription = false,
            sharers = MockData.getUsers()
        ),
        ownerUserId = "2",
        onShareClick = onShareClick,
        onUserClick = onUserClick,
        onLeaveClick = onLeaveClick
    )
}

@Composable
@Preview
private fun ContentLoadingPreview() {
    val onShareClick = remember {
        {

        }
    }

    val onUserClick = remember {
        { userId: String -> }
    }

    val onLeaveClick = remember {
        {

        }
    }

    // Passing null here previews the loading placeholder.
    Content(
        sharedProfile = null,
        onShareClick = onShareClick,
        onUserClick = onUserClick,
        ownerUserId = null,
        onLeaveClick = onLeaveClick
    )
}
