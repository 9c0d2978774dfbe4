/*
 * Shows a searchable list of named items whose state is held by the caller: search text, items,
 * selection and edit mode come in as parameters, and every change goes back out through callbacks.
 * Typing reports the new text through onSearchTextChange, and the caller supplies the filtered
 * items. A null item list means the items are still loading and shows placeholders, while an empty
 * list shows an empty view. The caller's itemContent draws each row and gets the row's flags and
 * two bound actions.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.NamedItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SearchInputField

@Composable
internal fun <T: NamedItem> DictionaryListView(
    searchText: String,
    items: List<T>?,
    selectedId: String,
    isEditMode: Boolean,
    isCreatingItem: Boolean = false,
    onSearchTextChange: (String) -> Unit,
    onAddClick: (String)-> Unit,
    onDeleteClick: (T) -> Unit,
    onItemClick: (T) -> Unit,
    itemContent: @Composable (T, Boolean, Boolean, () -> Unit, () -> Unit) -> Unit
) {
    // Offer adding the search text only when no loaded item already has that name
    val showAddButton =
        if (searchText.isBlank()) { false } else {
            // Example: the search text " food " trims to "food", which matches an item named
            // "Food" ignoring case, so no add button appears. While items is null, the button
            // stays hidden.
            items?.let { items -> items.none { item -> item.name.equals(searchText.trim(), ignoreCase = true)}} ?: false
        }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Searching
        SearchInputField(
            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding).padding(top = 8.dp),
            text = searchText,
            onTextChanged = onSearchTextChange,
        )
        AnimatedVisibility(
            visible = showAddButton
        ) {
            // The button is disabled while isCreatingItem is true. onAddClick gets the search text
            // as typed, without trimming.
            AddObjectButton(
                modifier = Modifier.padding(vertical = 10.dp),
                objName = searchText,
                enabled = !isCreatingItem,
                onClick =  { onAddClick(searchText) }
            )
        }

        // List
        AnimatedContent(
            targetState = items
        ) { targetState ->
            if (targetState == null) {
                // A null target state is the loading case.
                DictionaryLoadingView(
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                )
            } else if (targetState.isEmpty()) {
                EmptyView()
            } else {
                LazyColumn {
                    // Rows are keyed by id, and Compose's LazyColumn requires those keys to be
                    // unique. The third argument marks the row whose id equals selectedId.
                    items(targetState, key = { item -> item.id }) { item ->
                        itemContent(
                            item,
                            isEditMode,
                            (selectedId == item.id),
                            { onDeleteClick(item) },
                            { onItemClick(item) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun DictionaryLoadingView(
    modifier: Modifier = Modifier,
    count: Int = 3
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Draws count placeholder rows, three by default, each with bottom padding.
        repeat(count) {
            NamedItemPlaceholder(modifier = Modifier.padding(bottom = 10.dp))
        }
    }
}
