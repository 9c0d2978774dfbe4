package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.AvatarSmallView
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

// Signed-in account view: avatar, account email, the MFA row (only after a
// registration) and the sync switch with its description.

@Composable
fun SignedInView(
    modifier: Modifier = Modifier,
    email: String,
    itWasRegistration: Boolean,
    avatar: Avatar,
    isMFAEnabled: Boolean,
    isSyncEnabled: Boolean,
    onMFAClicked: () -> Unit,
    onSyncClicked: () -> Unit
) {
    // fillMaxWidth is added after the caller's modifier, so the caller's padding shrinks the width
    // being filled.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AvatarSmallView(avatar = avatar)
        Spacer(Modifier.height(22.dp))
        Text(
            text = email,
            style = TextStyle(
                fontSize = 19.sp,
                color = Color.White
            )
        )
        Spacer(Modifier.height(22.dp))
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            thickness = 0.5.dp
        )

        // Without a registration the MFA row is left out and the divider below follows this one
        // directly.
        if (itWasRegistration) {
            // clickable comes before padding, so the whole row, including its 16dp side insets,
            // takes the tap; fillMaxWidth then fills what is left inside the padding.
            Row(modifier = Modifier
                .clickable(onClick = onMFAClicked)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(50.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(title = stringResource(R.string.MFATitle), color = Color.White)
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    // offset moves the label 6dp toward the indicator when drawn, mirrored in
                    // right-to-left layouts, without changing the size the row measures.
                    Text(
                        text = stringResource(if (isMFAEnabled) R.string.OnButtonTitle else R.string.OFFButtonTitle),
                        modifier = Modifier.offset(6.dp),
                        style = TextStyle(
                            fontSize = 19.sp,
                            color = Color.White
                        )
                    )
                    DisclosureIndicator(color = Color.White)
                }
            }
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Color.White,
            thickness = 0.5.dp
        )

        // This view keeps no state of its own: the switch shows isSyncEnabled and a tap only
        // reports through onSyncClicked, so the caller must pass the new value for it to change.
        SwitchListItem(
            title = stringResource(R.string.MoneyProSync),
            isChecked = isSyncEnabled,
            onClick = {
                onSyncClicked()
            }
        )

        Text(
            text = stringResource(R.string.AWSSyncText),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            textAlign = TextAlign.Start,
            style = TextStyle(
                color = Color.White.copy(alpha = 0.25f),
                fontSize = 14.sp
            )
        )
    }
}
