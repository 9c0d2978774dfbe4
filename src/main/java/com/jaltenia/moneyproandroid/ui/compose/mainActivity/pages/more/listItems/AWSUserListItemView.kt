/*
 * Renders the account row on the "more" page, showing whichever sign-in state
 * AWSUserListItemViewModel currently reports. The public composable gets the view model, collects
 * its state flow in a lifecycle-aware way, sends one-shot events to a handler bound to the host
 * activity, and passes a stable click lambda down. The private overload holds no state of its own:
 * it maps each State to row content inside BaseListItem and animates between states. The previews
 * call that overload directly with fixed states. WarningStateContent supplies the shared title,
 * warning line and optional spinner layout for the non-normal states.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.app.Activity
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel.State.LostConnection
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel.State.SignInRequired
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel.State.SignedIn
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.AWSUserListItemViewModel.State.SignedOut
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.WarningIconView
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AWSUserListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: AWSUserListItemViewModel = viewModel(),
) {
    // The cast throws if there is no current activity, so this overload needs an activity host;
    // the previews avoid it by calling the stateless overload.
    val activity = LocalActivity.current as Activity
    val state by model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, collection starts once when this enters composition and is cancelled when it
    // leaves. collectLatest cancels a still-running handler call when a newer event arrives, and
    // each event gets a freshly built handler.
    LaunchedEffect(Unit) {
        model.events.collectLatest { event ->
            AWSUserListItemEventHandler(activity).invoke(event)
        }
    }

    // Keyed on model, the same lambda instance survives recomposition, so downstream composables
    // don't see a changed onClick parameter; a different model instance yields a new lambda.
    val onClick = remember(model) {
        { model.onClick() }
    }

    AWSUserListItemView(modifier, drawDivider, state, onClick)
}

@Composable
private fun AWSUserListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    state: AWSUserListItemViewModel.State,
    onClick: () -> Unit,
) {
    // For LostConnection and Loading the click goes to EMPTY instead of the view model's onClick.
    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        // Clicks are ignored while loading or without a connection
        onClick = if (state != AWSUserListItemViewModel.State.LostConnection && state != AWSUserListItemViewModel.State.Loading) onClick else EMPTY,
    ) {
        // Content animates whenever the new state differs from the previous one. The lambda's
        // state parameter shadows the outer one, so each branch renders the state being animated,
        // not necessarily the latest one.
        AnimatedContent(targetState = state, label = "StateAnimation") { state ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The `is` branches read fields such as name and email from the smart-cast state,
                // while LostConnection and SignedOut are matched by equality.
                when (state) {
                    is AWSUserListItemViewModel.State.Loading -> {
                        WarningStateContent(title = "Signing in...", message = "Loading user", showProgress = true)
                    }
                    is SignInRequired -> {
                        // A null name leaves the title blank, whereas AppVersionIsOut falls back
                        // to the account title resource.
                        WarningStateContent(title = state.name ?: "", message = "Sing in required")
                    }
                    is AWSUserListItemViewModel.State.AppVersionIsOut -> {
                        WarningStateContent(title = state.name ?: stringResource(R.string.MoneyProAccountTitle),
                            message = stringResource(R.string.AppVersionIsOutOfDateLabel))
                    }
                    LostConnection -> {
                        // This is the only branch that overrides the title color.
                        WarningStateContent(title = "Account access problems", message = "Lost internet connection", titleColor = Color.Red)
                    }
                    is SignedIn -> {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Title(text = state.name, color = MaterialTheme.moneyProTheme.tint)
                            Subtitle(text = state.email)
                        }
                        // The weighted spacer fills the rest of the row so the text stays at the
                        // start. WarningStateContent adds its own spacer, so only the branches
                        // that skip it add one here.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    SignedOut -> {
                        LoginToMobileIdDirtyErrorView(
                            title = stringResource(R.string.aws_user_list_item_no_login_label),
                            icon = MaterialTheme.moneyProTheme.transactionStateOverdue,
                            textStyle = MaterialTheme.typography.titleMedium,
                            text = stringResource(R.string.aws_user_error_sign_in_ui_text),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Being a RowScope extension lets it use Modifier.weight; it emits a column, a weighted spacer and
 * an optional spinner straight into the caller's Row, with the spinner pushed to the end. Only
 * Loading passes showProgress = true.
 */
@Composable
private fun RowScope.WarningStateContent(title: String, message: String, titleColor: Color = MaterialTheme.moneyProTheme.tint, showProgress: Boolean = false) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Title(text = title, color = titleColor)
        Row(verticalAlignment = Alignment.CenterVertically) {
            WarningIconView()
            // The message always uses the destructive color, whatever titleColor is.
            Subtitle(text = message, modifier = Modifier.padding(start = 4.dp), color = colorResource(
                R.color.dialog_destructive))
        }
    }
    Spacer(modifier = Modifier.weight(1f))
    // Toggling showProgress animates the spinner in or out instead of having it appear abruptly.
    AnimatedVisibility(visible = showProgress) {
        CircularProgressIndicator()
    }
}

/**
 * Each preview renders the stateless overload in light and dark mode with a fixed state and a
 * no-op click, so no view model or activity is needed.
 */
@Preview(uiMode = UI_MODE_NIGHT_NO, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor= 0x000000)
@Composable
private fun AWSUserListItemPreview() {
    val modifier = Modifier.padding(8.dp)
    val state = SignedIn("Sample User", "sample.user@mail.example")
    val onClick = remember {
        {
        }
    }
    AWSUserListItemView(modifier, state = state, onClick = onClick)
}

@Preview(uiMode = UI_MODE_NIGHT_NO, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor= 0x000000)
@Composable
private fun AWSUserListItemLoadingPreview() {
    val modifier = Modifier.padding(8.dp)
    // Loading is the only preview that shows the spinner.
    val state = AWSUserListItemViewModel.State.Loading
    val onClick = remember {
        {
        }
    }
    AWSUserListItemView(modifier, state = state, onClick = onClick)
}

@Preview(uiMode = UI_MODE_NIGHT_NO, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor= 0x000000)
@Composable
private fun AWSUserListItemErrorPreview() {
    val modifier = Modifier.padding(8.dp)
    // A named SignInRequired shows the warning layout without a spinner.
    val state = SignInRequired("Sample User")
    val onClick = remember {
        {
        }
    }
    AWSUserListItemView(modifier, state = state, onClick = onClick)
}

@Preview(uiMode = UI_MODE_NIGHT_NO, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor= 0x000000)
@Composable
private fun AWSUserListItemLostConnectionPreview() {
    val modifier = Modifier.padding(8.dp)
    // LostConnection exercises the red title.
    val state = AWSUserListItemViewModel.State.LostConnection
    val onClick = remember {
        {
        }
    }
    AWSUserListItemView(modifier, state = state, onClick = onClick)
}

@Preview(uiMode = UI_MODE_NIGHT_NO, backgroundColor = 0xFFFFFFFF)
@Preview(uiMode = UI_MODE_NIGHT_YES, backgroundColor= 0x000000)
@Composable
private fun AWSUserListItemSignedOutPreview() {
    val modifier = Modifier.padding(8.dp)
    // SignedOut takes the login-error branch with its own trailing spacer.
    val state = SignedOut
    val onClick = remember {
        {
        }
    }
    AWSUserListItemView(modifier, state = state, onClick = onClick)
}
