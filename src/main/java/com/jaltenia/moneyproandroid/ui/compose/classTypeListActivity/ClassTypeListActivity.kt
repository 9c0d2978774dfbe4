/*
 * Shows a searchable, editable list of class types, backed by ClassTypeListModel. onCreate builds
 * the model through a Hilt assisted factory, passing an id taken from the launching intent or
 * saved state. TopBar and Content then read the model's state flow to draw the app bar and the
 * list, and they forward user actions back to the model. The model's navigation events are
 * collected to open ClassTypeActivity, and deletions wait for confirmation in a bottom sheet
 * before the model is told. onCreate must run before any composable reads the model, because the
 * model is set there.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.classTypeActivity.ClassTypeActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassTypeListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DictionaryListView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ClassTypeListActivity : Hilt_ClassTypeListActivity<ClassTypeListModel>() {

    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var model: ClassTypeListModel

    override fun model(): ClassTypeListModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent extra wins over saved state; if neither holds the key, an empty string is
        // passed to the factory.
        val id = intent?.getStringExtra(PARAM_CLASS_TYPE_ID) ?: savedInstanceState?.getString(
            PARAM_CLASS_TYPE_ID
        ) ?: ""
        // The assisted factory receives the class type id when Hilt creates the model
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<ClassTypeListModel.Factory> { factory ->
                factory.create(id)
            }
        )[ClassTypeListModel::class.java]
    }

    @Composable
    override fun TopBar() {
        val state by model.state.collectAsState()
        val editMode = state.isEditMode
        // In edit mode the left slot becomes an Add text button instead of the back icon, and the
        // right button reads Done instead of Edit, while always calling onEditClick.
        MPAppBar(
            title = stringResource(R.string.ClassTypeName),
            leftIconId = if (editMode) null else R.drawable.ic_back,
            leftButtonTitle = if (editMode) stringResource(R.string.AddButtonTitle) else null,
            onLeftClick = if (editMode) {
                { model.onAddClick() }
            } else {
                { model.onBackClick() }
            },
            onRightClick = { model.onEditClick() },
            rightButtonTitle = if (editMode) stringResource(R.string.DoneButtonTitle) else stringResource(
                R.string.EditButtonTitle
            )
        )
    }

    @Composable
    override fun Content(model: ClassTypeListModel) {
        // Keyed on Unit, the collector starts once when Content enters composition and is
        // cancelled when it leaves; collectLatest cancels handling of an event if a newer one
        // arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is ClassTypeListModel.Event.ToClassTypeActivity -> {
                        val intent = Intent(this@ClassTypeListActivity, ClassTypeActivity::class.java)
                        // A null id starts ClassTypeActivity without the extra, so that screen
                        // gets no class type id.
                        it.id?.let {
                            intent.putExtra("ClassTypeActivity.ClassTypeId", it)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
        // Kept as a State object and read through value, so each emission of the flow recomposes
        // the list.
        val state = model.state.collectAsState()
        DictionaryListView(
            searchText = state.value.searchText,
            items = state.value.classTypes,
            selectedId = state.value.selectedId,
            isEditMode = state.value.isEditMode,
            isCreatingItem = state.value.isCreating,
            onSearchTextChange = model::onSearchTextChanged,
            onAddClick = { model.onAddClick(it) },
            onDeleteClick = { viewModel ->
                showDeleteDialog(onDelete = {
                    model.onDeleteClick(viewModel.id)
                })
            },
            onItemClick = { model.onClick(it.id) }
        ) { classType, deleteMode, selected, onDelete, onClick ->
            ClassTypeListItem(
                classType = classType,
                deleteMode = deleteMode,
                selected = selected,
                onDeleteClick = onDelete,
                onClick = onClick
            )
        }
    }

    /**
     * The Delete entry runs the callback before hiding the sheet, and the Cancel entry is given no
     * click handler here.
     */
    private fun showDeleteDialog(onDelete: () -> Unit) {
        showBottomSheetDialog(
            mutableListOf(
                BottomSheetItem(
                    title = applicationContext.getString(R.string.DeleteShortButtonTitle),
                    style = BottomSheetItem.ItemStyle.Delete,
                    onClick = { onDelete(); hideBottomSheetDialog() }
                ),
                BottomSheetItem(
                    title = applicationContext.getString(R.string.CancelButtonTitle),
                    style = BottomSheetItem.ItemStyle.Cancel
                )
            )
        )
    }

    companion object {
        /**
         * Key under which onCreate looks for the id in both the intent and the saved instance
         * state.
         */
        const val PARAM_CLASS_TYPE_ID = "ClassTypeListActivity.ClassTypeId"
        const val RESULT = "ClassTypeListActivity.Result"
    }
}
