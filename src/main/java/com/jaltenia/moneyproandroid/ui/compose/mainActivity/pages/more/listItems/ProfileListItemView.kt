/*
 * Shows the current account's name as a row on the more page and opens the account list when
 * tapped. The public composable observes the view model's accountName LiveData and builds the
 * click handler, then passes both to a private stateless overload that draws the row through
 * BaseMoreListItemView. The previews call that overload directly, so they need no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity

@Composable
fun ProfileListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: ProfileListItemViewModel = viewModel()
) {
    // Read during composition because the click lambda later runs outside it, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // Yields null until the LiveData delivers its first value to this observer.
    val profile = model.accountName.observeAsState(null).value

    ProfileListItemView(
        modifier = modifier,
        drawDivider = drawDivider,
        accountName = profile,
        onClick = {
            context.startActivity(Intent(context, AccountListActivity::class.java))
        }
    )
}

@Composable
private fun ProfileListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    accountName: String?,
    onClick: () -> Unit
) {
    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.AccountTitle),
        data = accountName,
        drawDivider = drawDivider,
        onClick = onClick
    )
}

@Composable
@Preview
private fun ProfileListItemPreview() {
    ProfileListItemView(
        modifier = Modifier.padding(8.dp),
        accountName = "Personal",
        onClick = {}
    )
}

@Composable
@Preview
private fun ProfileListItemLoadingPreview() {
    ProfileListItemView(
        modifier = Modifier.padding(8.dp),
        accountName = null,
        onClick = {}
    )
}
