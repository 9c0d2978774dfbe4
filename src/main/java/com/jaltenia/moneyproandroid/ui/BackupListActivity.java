/*
 * Lists the backup files that fall within a chosen date range and lets the user create, restore,
 * share and delete them. requestData fills the `files` list from the backup manager for the
 * picker's range and runs on every resume and every range change. The adapter reads `files`
 * directly. The backup being acted on is kept in `backupFile`, and `itemTouchListener.position`
 * marks the row whose swipe buttons are open; click handlers, dialogs and swipe menus all share
 * these two fields. Creating and restoring run on a worker thread and report back on the UI thread
 * through an MPRunnable whose `result` is set first. Password-protected profiles and backups go
 * through PasswordActivity first, and onActivityResult continues the create or restore path on
 * RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupFile;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.UriUtils;
import com.jaltenia.moneyproandroid.recyclerView.BackupListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@AndroidEntryPoint
public class BackupListActivity extends Hilt_BackupListActivity implements View.OnClickListener {

    private TextView mEmptyTitle;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    /**
     * Backup the user is currently acting on. Click and swipe handlers set it before a dialog or
     * action runs, and export, delete and a cancelled delete set it back to null.
     */
    private MPBackupFile backupFile;
    private MPDateRangePicker dateRangePicker;
    private MPSwipeOnItemTouchListener itemTouchListener;
    /**
     * These request codes tell onActivityResult which password check has returned: the one for
     * creating a backup or the one for restoring.
     */
    private static final int REQUEST_CODE_ENTRY_FOR_CREATE = 1001;
    private static final int REQUEST_CODE_ENTRY_FOR_RESTORE = 1002;

    /**
     * Backing list for the adapter. requestData and createBackup replace the whole list instead of
     * only changing its contents, so the adapter must read this field on every call.
     */
    private List<MPBackupFile> files;
    @Inject
    MPBackupManager backupManager;

    @Inject
    MPAccountManager accountManager;

    @Inject
    MPImportPathManager importPathManager;

    @Inject
    MPReviewManager reviewManager;

    @Override
    protected int contentViewId() {
        return R.layout.activity_backup_list;
    }

    /**
     * The range is stored as serializable Date values under the same keys that init and
     * onRestoreInstanceState read back.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("dateRangePicker.startDate", dateRangePicker.getStartDate());
        outState.putSerializable("dateRangePicker.endDate", dateRangePicker.getEndDate());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dateRangePicker.setStartDate((Date) savedInstanceState.getSerializable("dateRangePicker.startDate"));
        dateRangePicker.setEndDate((Date) savedInstanceState.getSerializable("dateRangePicker.endDate"));
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.BackupDialogTitle);

        files = new ArrayList<>();

        dateRangePicker = findViewById(R.id.date_range_picker);

        // On a fresh start the range defaults to 30 days ending today. For example, the end is
        // today and the start is today minus 29 days; requestData then widens this to the start
        // and end of those days, so both ends are included.
        if (savedInstanceState == null) {
            dateRangePicker.setEndDate(MPDateUtils.today());
            dateRangePicker.setStartDate(MPDateUtils.getDateByAddingDays(dateRangePicker.getEndDate(), -29));
        } else {
            dateRangePicker.setStartDate((Date) savedInstanceState.getSerializable("dateRangePicker.startDate"));
            dateRangePicker.setEndDate((Date) savedInstanceState.getSerializable("dateRangePicker.endDate"));
        }

        // Any change to the range reloads the list.
        dateRangePicker.setCallback(picker -> requestData());

        mEmptyTitle = (TextView) findViewById(R.id.empty_title);
        mEmptyTitle.setText(R.string.NoTransactionsTitle);

        mListViewAdapter = new ListViewAdapter();
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mListViewAdapter);
        mListView.addItemDecoration(new MPDividerItemDecoration(this, themeManager, 15, 15));

        // The adapter reads this listener's `position` field to decide which row shows its swipe
        // buttons.
        itemTouchListener = new MPSwipeOnItemTouchListener(mListView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both branches reload the list. When a backup import path is set, it is cleared after the
        // reload.
        if (importPathManager.getPathForBackupImport() != null) {
            requestData();
            importPathManager.setPathForBackupImport(null);
        } else {
            requestData();
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        mEmptyTitle.setTextColor(themeManager.colorBudgetLightText());
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonText(R.string.AddButtonTitle);
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);

        // Shared profile shouldn't be allowed to create backups
        MPAccount account = dataManager.getCurrentAccount();
        // With no current account, the Add button stays visible as set above.
        if (account == null) {
            return;
        }
        // The account is wrapped in a one-element list so that its sharing information is filled
        // in before getShared is checked.
        syncLogic.fillAccountsWithSharers(new ArrayList<MPAccount>(){{add(account);}});
        // A shared account hides the Add button, so it cannot create backups.
        if (account.getShared() != null && account.getShared().isShared()) {
            {
                actionBarViewHolder.setRightBarButtonText("");
                actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
                return;
            }
        } else {
            actionBarViewHolder.setRightBarButtonText(R.string.AddButtonTitle);
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRightBarButtonClick(View view) {
        MPAccountBase currentAccount = accountManager.getCurrent();
        log("create backup for: " + currentAccount.primaryKey + ", has password: " + currentAccount.hasPassword());
        // A password-protected profile must enter its password again. On RESULT_OK,
        // onActivityResult calls createBackup.
        if (currentAccount.hasPassword()) {
            Intent intent = new Intent(BackupListActivity.this, PasswordActivity.class);
            intent.putExtra("PasswordActivity.UID", currentAccount.primaryKey);
            intent.putExtra("PasswordActivity.Action", PasswordActivity.LOGIN_ACTION);
            intent.putExtra("PasswordActivity.Mode", currentAccount.isSimplePassword ? PasswordActivity.SIMPLE_PASS_MODE : PasswordActivity.NOT_SIMPLE_PASS_MODE);
            intent.putExtra("PasswordActivity.Title", getString(R.string.CreateBackupAlertMessage));
            startActivityForResult(intent, REQUEST_CODE_ENTRY_FOR_CREATE);
        } else {
            createBackup();
        }
    }

    private void requestData() {
        // The old list is emptied before the field is pointed at the list the query returns.
        files.clear();
        // startOfDay and endOfDay turn the picked dates into whole days, so backups made at any
        // time on the first or last day are included.
        this.files = backupManager.backupsForTimeInterval(MPDateUtils.startOfDay(dateRangePicker.getStartDate()), MPDateUtils.endOfDay(dateRangePicker.getEndDate()));
        // This keeps the selection across a reload. The code finds the same backup by a
        // case-insensitive path match, swaps in the new instance so that indexOf and equality
        // checks find it, and moves the open swipe row to its new index. If there is no match,
        // both fields keep their old values.
        if (backupFile != null) {
            MPBackupFile file;
            for (int index = 0; index < files.size(); index ++) {
                file = files.get(index);
                if (file.getPath().equalsIgnoreCase(backupFile.getPath())) {
                    backupFile = file;
                    itemTouchListener.position = index;
                    break;
                }
            }
        }
        showEmptyTitleIfNeeded();
        mListViewAdapter.notifyDataSetChanged();
    }

    private void createBackup() {
        // A null result, whether from saveBackupBlocking or left unset after an exception, is
        // shown as the no-free-space error.
        MPRunnable<String> done = new MPRunnable<String>() {
            @Override
            public void run() {
                if (result != null) {
                    // This reloads from backupsInDirectory, not the date-range query. The next
                    // requestData narrows the list to the range again.
                    files = backupManager.backupsInDirectory();
                    mListViewAdapter.notifyDataSetChanged();
                    reviewManager.tryToRequestReview(BackupListActivity.this);
                } else {
                    showError(getString(R.string.BackupNoFreeSpaceExceptionMessage_android));
                }
            }
        };
        // The account is read on the UI thread before the worker starts.
        MPAccount account = accountManager.getCurrent();
        new Thread(() -> {
            try {
                done.result = backupManager.saveBackupBlocking(account, false);
            } catch (Exception e) {
                exception(e);
            }
            runOnUiThread(done);
        }).start();
    }

    private void showEmptyTitleIfNeeded() {
        if (files.size() == 0) {
            mEmptyTitle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the title but keeps its space in the layout.
            mEmptyTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void itemClick() {
        // If the backup's account does not exist here, the restore starts at once. Otherwise an
        // action sheet asks the user to confirm replacing the profile, and the item tagged 1
        // starts the restore.
        if (accountManager.fetchAccount(backupFile.getAccountPrimaryKey()) == null) {
            restoreBackup();
        } else {
            ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(this, new ActionSheetDialogItem[] {
                            new ActionSheetDialogItem(3, getString(R.string.ReplaceProfileMessage, backupFile.getAccountName()), 0),
                            new ActionSheetDialogItem(2, getString(R.string.RestorePurchaseButtonTitle), 1),
            }, restoreActionSheetDialogOnItemSelectListener);
            actionSheetDialog.show();
        }
    }

    private void itemDelete() {
        ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(this, new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(3, getString(R.string.DeleteBackupMessage), 0),
                        new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
        }, deleteActionSheetDialogOnItemSelectListener);
        // Cancelling collapses the row's swipe buttons and clears both the open row and the
        // selection. The holder can be null if the row is off screen, hence the check.
        actionSheetDialog.setOnCancelListener(dialog -> {
            BackupListItemViewHolder holder = (BackupListItemViewHolder) mListView.findViewHolderForAdapterPosition(files.indexOf(backupFile));
            if (holder != null) {
                holder.setButtonsViewVisibleAnimated(false);
            }
            itemTouchListener.position = -1;
            backupFile = null;
        });
        actionSheetDialog.show();
    }

    private void exportBackup() {
        // The file is shared as a content Uri of type octet-stream. The chooser intent grants read
        // permission to whichever app receives it.
        File file = new File(backupFile.getPath()); //File path

        Uri uri = UriUtils.INSTANCE.uriForFile(file, this);
        startActivity(ShareCompat.IntentBuilder.from(this)
                .setType("application/octet-stream")
                .setStream(uri)
                .setChooserTitle(getString(R.string.FSShareTitle))
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // The selection is cleared right after the chooser starts, without waiting for the share
        // to finish.
        itemTouchListener.position = -1;
        backupFile = null;
    }

    private void restoreBackup() {
        // Progress starts here and stops in `done` on the UI thread, whatever the outcome.
        startProgress();
        MPRunnable<Integer> done = new MPRunnable<Integer>() {
            @Override
            public void run() {
                stopProgress();
                Integer errorType = result;
                // A result of 0 means the restore succeeded, and the activity closes. Any other
                // value is shown as the error type in the message; an interrupted restore reports
                // 3.
                if (errorType != 0) {
                    showError(getString(R.string.ErrorBackupRestoreDatabaseVersion, errorType));
                } else {
                    finish();
                }
            }
        };
        // The selection is copied into a local variable so that the worker does not see later
        // changes to `backupFile`.
        MPBackupFile file = backupFile;
        new Thread(() -> {
            try {
                // runBlocking runs the suspending restore on this worker thread and returns its
                // Integer result.
                done.result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> backupManager.restoreBackup(file, accountManager, continuation));
            } catch (InterruptedException e) {
                done.result = 3;
            }
            runOnUiThread(done);
        }).start();

    }

    private void deleteBackup() {
        backupManager.deleteBackup(backupFile);
        // The index is read before the removal because notifyItemRemoved needs the row's old
        // position.
        int index = files.indexOf(backupFile);
        files.remove(backupFile);
        mListViewAdapter.notifyItemRemoved(index);
        itemTouchListener.position = -1;
        backupFile = null;
    }

    /**
     * Each listener is created once per holder. It looks up the adapter position when clicked, so
     * a recycled holder acts on the row it currently shows.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.list_item_backup, parent, false);
            BackupListItemViewHolder viewHolder = new BackupListItemViewHolder(view, BackupListActivity.this, logger, themeManager);

            Drawable shareIcon = themeManager.shareSystemIcon(themeManager.colorTint());
            View.OnClickListener shareListener = v -> {
                int position = mListView.getChildAdapterPosition(v);
                // NO_POSITION means the view is not bound to a row right now, for example while it
                // is being removed, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                backupFile = files.get(position);
                exportBackup();
            };
            viewHolder.addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(shareIcon, shareListener));

            Drawable trashIcon = themeManager.trashIcon();
            View.OnClickListener deleteListener = v -> {
                int position = mListView.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                backupFile = files.get(position);
                itemDelete();
            };
            viewHolder.addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(trashIcon, deleteListener));

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BackupListItemViewHolder backupListItemViewHolder = (BackupListItemViewHolder) holder;
            backupListItemViewHolder.applyCurrentTheme();

            MPBackupFile file = files.get(position);
            backupListItemViewHolder.setTitle(file.getAccountName());
            backupListItemViewHolder.setDetail(file.description(BackupListActivity.this));

            // Buttons are open only on the row that matches the listener's position, so a swiped
            // row stays open after it is bound again.
            backupListItemViewHolder.setButtonsViewVisible(position == itemTouchListener.position);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    @Override
    public void onClick(View v) {
        int position = mListView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        backupFile = files.get(position);
        if (backupFile.isEmptyPasswordHash()) {
            log("empty pass hash");
            itemClick();
        } else {
            Intent intent = new Intent(BackupListActivity.this, PasswordActivity.class);
            intent.putExtra("PasswordActivity.PasswordHash", backupFile.getAccountHashPassword());
            intent.putExtra("PasswordActivity.Action", PasswordActivity.LOGIN_ACTION);
            intent.putExtra("PasswordActivity.Mode", backupFile.isSimplePassword() ? PasswordActivity.SIMPLE_PASS_MODE : PasswordActivity.NOT_SIMPLE_PASS_MODE);
            intent.putExtra("PasswordActivity.Title", getString(R.string.RestoreBackupMessageTitle));
            startActivityForResult(intent, REQUEST_CODE_ENTRY_FOR_RESTORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ENTRY_FOR_CREATE) {
            if (resultCode == RESULT_OK) {
                createBackup();
            }
        } else if (requestCode == REQUEST_CODE_ENTRY_FOR_RESTORE) {
            if (resultCode == RESULT_OK) {
                itemClick();
            }
        }
        // Rows are redrawn after every result, whatever the request code or result code.
        mListViewAdapter.notifyDataSetChanged();
    }

    public static class ErrorDialogFragment extends DialogFragment {

        /**
         * showError sets this static field before showing the dialog. All instances share it, and
         * the dialog reads it when it is built.
         */
        public static String message;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),  android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(message);
            builder.setTitle(R.string.ErrorDialogTitle);
            builder.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> {});
            return builder.create();
        }
    }

    private void showError(String errorMessage) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        ErrorDialogFragment.message = errorMessage;
        fragment.show(getSupportFragmentManager(), "BackupErrorFragment");
    }

    private final ActionSheetDialog.OnItemSelectListener restoreActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        // Tag 1 is the action button; tag 0 is the message item and does nothing.
        if (item.getTag() == 1) {
            restoreBackup();
        }
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (dialog, item) -> {
        if (item.getTag() == 1) {
            deleteBackup();
            // Deleting the last backup shows the empty title again.
            showEmptyTitleIfNeeded();
        }
    };
}
