package com.jaltenia.moneyproandroid.ui.compose.sharing.enterCodeActivity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.LoadingCard

// Loading card shown while the invite connection is being set up.
internal val inviteConnectionLoadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    val title = stringResource(id = R.string.FSInviteConnection)
    val waitInfo = stringResource(id = R.string.FSInviteWaitInfo)
    LoadingCard(
        modifier = Modifier.padding(vertical = 16.dp),
        title = title,
        waitInfo = waitInfo,
    )
}
