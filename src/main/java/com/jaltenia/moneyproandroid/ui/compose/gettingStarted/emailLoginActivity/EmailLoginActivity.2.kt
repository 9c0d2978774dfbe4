package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.views.BackIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.CloseIcon

/**
 * Top bar of the email login flow. While isLoading is true, back and close are both drawn at half
 * alpha and disabled, so neither click is taken during loading.
 */
@Composable
internal fun TopBar(
    page: EmailLoginScreenModel.Page,
    isForEmailConfirm: Boolean,
    isCloseButtonVisible: Boolean,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Children sit at the start edge by default. The close icon overrides this to sit at the end
    // of the 40 dp row.
    Box(
        modifier = Modifier.height(40.dp).fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Back is hidden when confirming an email, once signed in and while entering the code
        AnimatedVisibility(
            visible = !isForEmailConfirm &&
                page !is EmailLoginScreenModel.Page.SignedIn &&
                page !is EmailLoginScreenModel.Page.EnterEmailCode,
        ) {
            val white = Color.White
            BackIcon(
                if (isLoading) white.copy(alpha = 0.5f) else white,
                !isLoading,
            ) { onBackClick() }
        }
        AnimatedVisibility(
            visible = page is EmailLoginScreenModel.Page.SignedIn,
            modifier = Modifier.align(Alignment.Center),
        ) {
        }
        AnimatedVisibility(visible = isCloseButtonVisible) {
            CloseIcon(
                Modifier.align(Alignment.CenterEnd),
                if (isLoading) Color.White.copy(alpha = 0.5f) else Color.White,
                !isLoading,
            ) { onCloseClick() }
        }
    }
}

@MoneyProScreenPreview
@Composable
private fun TopBarPreview() {
    // With SignedIn and isForEmailConfirm both set, the back icon is hidden, so this preview shows
    // only the close icon.
    val page = EmailLoginScreenModel.Page.SignedIn(true)

    TopBar(
        page = page,
        isForEmailConfirm = true,
        isLoading = false,
        isCloseButtonVisible = true,
        onBackClick = {},
        onCloseClick = {},
    )
}
