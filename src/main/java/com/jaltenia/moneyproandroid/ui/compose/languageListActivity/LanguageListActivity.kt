/*
 * Shows the list of language names with a checkmark on the selected one, reading both the list and
 * the selected index from LanguageListScreenModel. Tapping a row passes its index to the model,
 * and each resume asks the model to re-check the current language.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity

import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem

class LanguageListActivity : MPComponentActivity<LanguageListScreenModel>() {
    private val model by viewModels<LanguageListScreenModel>()
    override fun model(): LanguageListScreenModel = model

    /**
     * Runs on each return to the screen, so a language changed elsewhere while this screen was in
     * the background moves the checkmark before the user sees it.
     */
    override fun onResume() {
        super.onResume()
        model.checkCurrentLanguage()
    }

    @Composable
    override fun TopBar() {
        val selectedLanguageIndex by model.selectedLanguageIndex.observeAsState(0)
        // getOrNull turns a missing index, such as -1 when no language code matched, into an empty
        // title instead of an exception.
        val title = model.languages.getOrNull(selectedLanguageIndex) ?: ""
        MPAppBar(
            title = title,
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: LanguageListScreenModel) {
        // Content observes the same LiveData as TopBar, so one index change updates both the title
        // and the checkmarks.
        val selectedLanguageIndex by model.selectedLanguageIndex.observeAsState(0)
        LazyColumn {
            itemsIndexed(model.languages) { index, languageName ->
                CheckmarkListItem(
                    title = languageName,
                    selected = index == selectedLanguageIndex,
                    onClick = { model.onLanguageClicked(index) },
                )
            }
        }
    }
}
