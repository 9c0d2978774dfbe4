/*
 * Renders the row on the more page that shows the app's current language and opens the language
 * list screen when tapped. The public composable observes the view model's language LiveData as
 * Compose state and passes it to a private stateless overload. That overload builds the title, the
 * shown value and the click action, and hands them to BaseMoreListItemView. Until a language
 * arrives, null is passed through as the row's data. The two previews show the null case and a set
 * language.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.MPLanguageManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.languageListActivity.LanguageListActivity

@Composable
fun LanguageListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: LanguageListItemViewModel = viewModel()
) {
    // Starts as null, because the view model's LiveData is created with null, and recomposes each
    // time a new language is published.
    val language by model.language.observeAsState()
    LanguageListItemView(
        modifier = modifier,
        language = language,
        isDrawDivider = drawDivider
    )
}

@Composable
private fun LanguageListItemView(
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
    language: MPLanguageManager.Language?,
) {
    val context = LocalContext.current
    val title = stringResource(R.string.LanguageTitle)
    // The language's name is shown as the row's value, or null when no language has been received
    // yet.
    val currentLanguage = language?.name
    // Keyed on context, so the same click lambda is reused across recompositions and rebuilt only
    // when the context changes.
    val onClick = remember(context) {
        {
            val intent = Intent(context, LanguageListActivity::class.java)
            context.startActivity(intent)
        }
    }
    BaseMoreListItemView(
        title = title,
        data = currentLanguage,
        modifier = modifier,
        drawDivider = isDrawDivider,
        onClick = onClick
    )
}

@Composable
@Preview
private fun LanguageListItemLoadingPreview() {
    LanguageListItemView(
        modifier = Modifier.padding(8.dp),
        language = null
    )
}

@Composable
@Preview
private fun LanguageListItemPreview() {
    LanguageListItemView(
        modifier = Modifier.padding(8.dp),
        language = MPLanguageManager.Language.French
    )
}
