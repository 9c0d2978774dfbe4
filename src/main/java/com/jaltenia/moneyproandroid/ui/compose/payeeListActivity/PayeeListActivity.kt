/*
 * Hosts the payee list screen. It builds a PayeeListModel for an optional payee id, draws an app
 * bar and a searchable list from the model's state, and turns the model's events into navigation.
 * TopBar and Content both read model.state, so the bar's buttons and the list change together when
 * edit mode changes. Deleting a row is confirmed in a bottom sheet before the model is told.
 * Opening a payee starts PayeeActivity with the id under the key that PayeeScreenModel reads.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity

import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import com.jaltenia.moneyproandroid.ui.compose.listItems.PayeeListItem
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.payeeActivity.PayeeActivity
import com.jaltenia.moneyproandroid.ui.compose.views.DictionaryListView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

// Row content used to render a single payee in the list
internal val payeeListItemContent: @Composable (
    item: Payee,
    deleteMode: Boolean,
    selected: Boolean,
    onDelete: () -> Unit,
    onClick: () -> Unit
) -> Unit = { item, deleteMode, selected, onDelete, onClick ->
    PayeeListItem(
        payee = item,
        deleteMode = deleteMode,
        selected = selected,
        onDeleteClick = onDelete,
        onClick = onClick
    )
}

@AndroidEntryPoint
class PayeeListActivity : Hilt_PayeeListActivity<PayeeListModel>() {

    companion object {
        const val PARAM_PAYEE_ID = "PayeeListActivity.PayeeId"
        const val RESULT = "PayeeListActivity.Result"
    }

    /**
     * Set in onCreate after super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: PayeeListModel
    override fun model() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The intent extra takes priority over saved state. With neither, the id is an empty
        // string, so the factory always receives a non-null String.
        val payeeId = intent?.getStringExtra(PARAM_PAYEE_ID) ?: savedInstanceState?.getString(PARAM_PAYEE_ID) ?: ""
        // The creation callback hands the id to the assisted PayeeListModel.Factory. The
        // ViewModelStore keeps the same instance across configuration changes, and the callback
        // does not run again then.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<PayeeListModel.Factory> { factory ->
                factory.create(payeeId)
            },
        )[PayeeListModel::class.java]
    }

    @Composable
    override fun TopBar() {
        val state = model.state.collectAsState()
        val isEditMode = state.value.isEditMode
        val screenTitle = stringResource(R.string.PayeeTitle)
        // In edit mode the back arrow gives way to an Add button in the left slot, and that slot
        // calls onAddClick instead of onBackClick.
        val backButton = if (!isEditMode) R.drawable.ic_back else null
        val rightMenuTitle = if (isEditMode) stringResource(id = R.string.AddButtonTitle) else null
        val rightMenuClick: (() -> Unit) = { if (isEditMode) model.onAddClick() else model.onBackClick() }
        // The right button reads Done while editing and Edit otherwise, and it calls onEditClick
        // in both cases.
        val editTitle = if (isEditMode) stringResource(R.string.DoneButtonTitle) else stringResource(R.string.EditButtonTitle)
        val editClick: (() -> Unit) = { model.onEditClick() }
        MPAppBar(
            title = screenTitle,
            leftIconId = backButton,
            leftButtonTitle = rightMenuTitle,
            onLeftClick = rightMenuClick,
            rightButtonTitle = editTitle,
            onRightClick = editClick,
        )
    }

    @Composable
    override fun Content(model: PayeeListModel) {
        // Keyed on Unit, this collection starts once when Content enters composition and stops
        // when it leaves. collectLatest cancels an unfinished handler if a newer event arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is PayeeListModel.Event.ToPayeeActivity -> {
                        val intent = Intent(this@PayeeListActivity, PayeeActivity::class.java)
                        // With no id, no extra is put, so PayeeScreenModel finds no id and creates
                        // a new payee.
                        it.id?.let {
                            intent.putExtra("PayeeActivity.PayeeId", it)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
       val currencyState = model.state.collectAsState()
        val searchText = currencyState.value.searchText
        val data = currencyState.value.payees
        val selectedId = currencyState.value.selectedId
        val isEditMode = currencyState.value.isEditMode
        val isCreating = currencyState.value.isCreating
        // Delete requests go through the confirmation sheet; only the sheet's Delete item calls
        // model.onDeleteClick with the row's id.
        DictionaryListView(
            searchText = searchText,
            onSearchTextChange = model::onSearchTextChanged,
            items = data,
            selectedId = selectedId,
            isEditMode = isEditMode,
            isCreatingItem = isCreating,
            onAddClick = { model.onAddClick(it) },
            onDeleteClick = {
                showDeleteDialog { model.onDeleteClick(it.id) }
            },
            onItemClick = { model.onClick(it.id) },
            itemContent = payeeListItemContent,
        )
    }

    /**
     * The Delete item runs onDelete first and then hides the sheet. Cancel is given no click
     * handler of its own.
     */
    private fun showDeleteDialog(onDelete: () -> Unit) {
        showBottomSheetDialog(
            mutableListOf(
                BottomSheetItem(
                    title = applicationContext.getString(R.string.DeleteShortButtonTitle),
                    style = BottomSheetItem.ItemStyle.Delete,
                    onClick = {
                        onDelete()
                        hideBottomSheetDialog()
                    },
                ),
                BottomSheetItem(
                    title = applicationContext.getString(R.string.CancelButtonTitle),
                    style = BottomSheetItem.ItemStyle.Cancel,
                )
            ),
        )
    }
}
