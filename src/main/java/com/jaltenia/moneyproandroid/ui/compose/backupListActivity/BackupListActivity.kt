/*
 * Shows the backups that fall in a chosen date range and lets the user create, share, delete and
 * restore them. The activity collects the screen model's state and renders a date range picker,
 * then either placeholder rows or the backup list. One-shot events from the model's
 * activityStartEvents flow open the share chooser, the password screen or a review request. The
 * password screen's result goes back to the model through onPasswordInput. BackupList scrolls to
 * the top whenever the model sets scrollToBackupId, then reports back with that id.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.DateRangePicker
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.startPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.views.EmptyView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BackupListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.BackupData
import com.jaltenia.moneyproandroid.ui.compose.listItems.BackupListItem
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges

class BackupListActivity : MPComponentActivity<BackupListScreenModel>() {
    private val model: BackupListScreenModel by viewModels()

    override fun model(): BackupListScreenModel = model

    /**
     * Created as a property initializer so the launcher is registered while the activity is being
     * constructed, which the Activity Result API requires before the activity reaches STARTED.
     * Only RESULT_OK counts as a successful login; a cancel or back press reports false.
     */
    internal val passwordActivityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        model.onPasswordInput(result.resultCode == Activity.RESULT_OK)
    }

    @Composable
    override fun TopBar() {
        val state by model.state.collectAsStateWithLifecycle()

        // The comparison with true means both null and false give no title, so the create action
        // gets no label until the model says creation is allowed.
        val btnTitle =
            if (state.allowToCreateBackup == true) stringResource(R.string.AddButtonTitle)
            else null

        MPAppBar(
            rightButtonEnabled = !state.isCreatingBackup,
            title = stringResource(R.string.BackupDialogTitle),
            onLeftClick = { finish() },
            rightButtonTitle = btnTitle,
            onRightClick = model::onCreateBackupClick,
        )
    }

    @Composable
    override fun Content(model: BackupListScreenModel) = with(model) {
        val activity = (LocalActivity.current as Activity)

        val context = LocalContext.current
        val listState = rememberLazyListState()

        val state by model.state.collectAsStateWithLifecycle()
        var isLoadingVisible by remember { mutableStateOf(false) }

        // Show the loading indicator only if loading lasts longer than a short delay
        LaunchedEffect(state.isLoading) {
            if (state.isLoading) {
                delay(250.milliseconds)
            }
            // Because the effect is keyed on isLoading, a load that finishes within 250 ms
            // restarts the effect with false. That cancels the pending delay and leaves the
            // indicator hidden, so short loads never flash placeholders.
            isLoadingVisible = state.isLoading
        }

        // The constant key starts the collector once when Content enters composition and keeps it
        // alive until Content leaves. collectLatest cancels the handling of an earlier event if a
        // newer one arrives first.
        LaunchedEffect(true) {
            activityStartEvents.collectLatest { event ->
                when (event) {
                    is BackupListScreenModel.Event.ToExportActivity -> {
                        // The chooser shares the backup as generic binary data.
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content
                        // URI carried in the event.
                        val intent: Intent = ShareCompat.IntentBuilder(activity)
                            .setType("application/octet-stream")
                            .setStream(event.uri)
                            .setChooserTitle(getString(R.string.FSShareTitle))
                            .createChooserIntent()
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(intent)
                    }

                    is BackupListScreenModel.Event.ToPasswordActivity -> {
                        // The password mode follows event.isSimplePassword. Because the screen is
                        // started through passwordActivityLauncher, its outcome comes back to
                        // model.onPasswordInput.
                        startPasswordActivity(
                            context,
                            passwordActivityLauncher,
                            event.profileId,
                            PasswordActivity.Action.LOGIN,
                            if (event.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG,
                            event.passwordHash
                        )
                    }

                    BackupListScreenModel.Event.ToReviewRequest -> tryToRequestReview(activity)
                }
            }
        }

        // This is a local composable, so it reads the enclosing state, listState and context
        // directly instead of taking parameters.
        @Composable
        fun ColumnScope.BackupListWrapper() {
            // The animation is keyed only on whether the list is empty. It runs when the screen
            // switches between EmptyView and the list, not when individual backups change.
            AnimatedContent(
                targetState = state.backups.isEmpty(),
            ) { targetState ->
                if (targetState) {
                    EmptyView()
                } else {
                    BackupList(
                        backups = state.backups,
                        listState = listState,
                        scrollToBackupId = state.scrollToBackupId,
                        onBackupScrollCompleted = ::onBackupScrollCompleted,
                        onShareBackupClick = ::onShareBackupClick,
                        onDeleteBackupClick = { id ->
                            showBottomSheetDialog(deleteBackupDialogItems(context) {
                                onDeleteBackupClick(id)
                            })
                        },
                        onBackupClick = ::onRestoreBackupClick
                    )
                }
            }
        }

        Column() {
            DateRangePicker(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .padding(horizontal = ListItemsParams.horizontalPadding),
                startDate = state.startDate,
                endDate = state.endDate,
                periodsForMore =
                    listOf(
                        PeriodType.Last7Days,
                        PeriodType.Last30Days,
                        PeriodType.Last90Days,
                        PeriodType.ThisMonth,
                        PeriodType.LastMonth,
                        PeriodType.ThisYear,
                        PeriodType.LastYear,
                    ),
                onStartDateChange = ::onStartDateSelected,
                onEndDateChange = ::onEndDateSelected,
                onPeriodTypeSelected = ::onPeriodTypeSelected,
            )

            // While loading, the list is hidden, and nothing appears below the picker until
            // isLoadingVisible turns true after the delay. Once loading ends, the list or the
            // empty view takes its place.
            if (state.isLoading) {
                if (isLoadingVisible) {
                    LoadingView(
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .padding(horizontal = ListItemsParams.horizontalPadding)
                    )
                }
            } else {
                BackupListWrapper()
            }
        }
    }

    /**
     * Builds three items: an explanatory text row, a Delete action wired to onDelete, and a Cancel
     * row. Strings come from the Context rather than stringResource because this is called from a
     * click lambda, outside composition.
     */
    private fun deleteBackupDialogItems(
        context: Context,
        onDelete: () -> Unit
    ): List<BottomSheetItem> =
        listOf(
            BottomSheetItem(
                title = context.getString(R.string.DeleteBackupMessage),
                style = BottomSheetItem.ItemStyle.Text,
            ),
            BottomSheetItem(
                title = context.getString(R.string.DeleteShortButtonTitle),
                style = BottomSheetItem.ItemStyle.Delete,
                onClick = onDelete
            ),
            BottomSheetItem(
                title = context.getString(R.string.CancelButtonTitle),
                style = BottomSheetItem.ItemStyle.Cancel
            )
        )
}

@Composable
fun BackupList(
    modifier: Modifier = Modifier,
    backups: List<BackupData>,
    listState: LazyListState,
    scrollToBackupId: String?,
    onBackupScrollCompleted: (backupId: String) -> Unit,
    onShareBackupClick: (backupId: String) -> Unit,
    onDeleteBackupClick: (backupId: String) -> Unit,
    onBackupClick: (backupId: String) -> Unit
) {
    // Keyed on the id, so each new non-null id scrolls once. Setting the same id again does
    // nothing until the value changes. A null id skips the scroll.
    LaunchedEffect(scrollToBackupId) {
        scrollToBackupId?.let {
            // Scrolls to index 0, not to the position of the item with that id, and only
            // afterwards hands the id to onBackupScrollCompleted.
            listState.animateScrollToItem(0)
            onBackupScrollCompleted(it)
        }
    }

    LazyColumn(
        state = listState,
        modifier = modifier.verticalFadingEdges(listState, true, true)
    ) {

        // Keying rows by backup id lets animateItem animate insertions and removals and keeps the
        // scroll position stable when the list changes. The ids must be unique, because LazyColumn
        // rejects duplicate keys.
        items(items = backups, key = { it.id }) { item ->
            BackupListItem(
                modifier = Modifier.animateItem(),
                backup = item,
                onShare = { onShareBackupClick(item.id) },
                onDelete = { onDeleteBackupClick(item.id) },
                onClick = { onBackupClick(item.id) }
            )
        }
    }
}

/**
 * Draws a column of count placeholder rows, five by default, each with 10 dp of space below it. A
 * count of zero draws an empty column.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier, count: Int = 5) {
    Column(
        modifier = modifier
    ) {
        repeat(count) {
            BackupListItemPlaceholder(modifier = Modifier.padding(bottom = 10.dp))
        }
    }
}
