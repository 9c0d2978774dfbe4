/*
 * Lists backup files whose dates fall within a picked range, creates a backup of the current
 * account, and restores, shares or deletes a listed one. A row tap, a swipe share button or a
 * swipe delete button stores the chosen file in backupFile. The dialog, password screen or worker
 * thread that follows reads that field, so it is the shared selection. itemTouchListener.position
 * marks the row showing its swipe buttons, and both are reset after share, delete or a cancelled
 * delete. Create and restore run on plain threads and post MPRunnable callbacks back with
 * runOnUiThread. On recreation the range and the selected path are saved, the path is matched
 * again to a file, and onResume reloads the list.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.ui.PasswordActivity;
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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Acts as the row click listener: each holder receives this activity in its constructor, and
 * onClick maps the tapped view back to an adapter position.
 */
public abstract class BackupListActivityBase extends Hilt_BackupListActivityBase implements View.OnClickListener {

    private MPDateRangePicker dateRangePicker;
    private MPSwipeOnItemTouchListener itemTouchListener;
    private TextView mEmptyTitle;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    /**
     * Backups shown by the adapter; requestData and createBackup replace the whole list, so index
     * lookups must use the current one.
     */
    private List<MPBackupFile> files;
    /**
     * Currently chosen backup, shared between the action that picks it and the dialog, password
     * result or thread that uses it; null when nothing is chosen.
     */
    private MPBackupFile backupFile;

    /**
     * Request codes telling onActivityResult whether the password screen guarded creating a backup
     * or restoring one.
     */
    private final static int REQUEST_CODE_ENTRY_FOR_CREATE = 1001;
    private final static int REQUEST_CODE_ENTRY_FOR_RESTORE = 1002;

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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the range and the selected file's path are saved; the file object itself is looked
        // up again on restore.
        outState.putSerializable("dateRangePicker.startDate", dateRangePicker.getStartDate());
        outState.putSerializable("dateRangePicker.endDate", dateRangePicker.getEndDate());
        if (backupFile != null) {
            outState.putString("backupFile.path", backupFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        dateRangePicker.setStartDate((Date)savedInstanceState.getSerializable("dateRangePicker.startDate"));
        dateRangePicker.setEndDate((Date)savedInstanceState.getSerializable("dateRangePicker.endDate"));

        String backupPath = savedInstanceState.getString("backupFile.path");
        if (backupPath != null) {
            // Matches by path, ignoring case, among backups in the restored range widened to whole
            // days; if none matches, backupFile stays null.
            for (MPBackupFile file : backupManager.backupsForTimeInterval(MPDateUtils.startOfDay(dateRangePicker.getStartDate()), MPDateUtils.endOfDay(dateRangePicker.getEndDate()))) {
                if (file.getPath().equalsIgnoreCase(backupPath)) {
                    backupFile = file;
                    break;
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.BackupDialogTitle);

        files = new ArrayList<>();

        dateRangePicker = findViewById(R.id.date_range_picker);
        // First start shows 30 days: today minus 29 days through today, both days included once
        // widened to start and end of day.
        if (savedInstanceState == null) {
            Date endDate = MPDateUtils.today();
            Date startDate =  MPDateUtils.getDateByAddingDays(endDate, -29);

            dateRangePicker.setEndDate(endDate);
            dateRangePicker.setStartDate(startDate);
        } else {
            dateRangePicker.setStartDate((Date)savedInstanceState.getSerializable("dateRangePicker.startDate"));
            dateRangePicker.setEndDate((Date)savedInstanceState.getSerializable("dateRangePicker.endDate"));
        }
        // Any range change reloads the list.
        dateRangePicker.setCallback(datePicker -> requestData());

        mEmptyTitle = findViewById(R.id.empty_title);
        mEmptyTitle.setText(R.string.NoTransactionsTitle);

        mListViewAdapter = new ListViewAdapter();

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mListViewAdapter);
        mListView.addItemDecoration(new MPDividerItemDecoration(this, themeManager, 15, 15));

        // Tracks swipe state; its position field is the row with open buttons, -1 meaning none.
        itemTouchListener = new MPSwipeOnItemTouchListener(mListView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Either way the list is reloaded; a pending import path is cleared after the reload.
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
        // Rebinds every row so each holder reapplies the theme in onBindViewHolder.
        mListViewAdapter.notifyDataSetChanged();
    }

    /*
    ActionBar buttons
     */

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
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Accounts with a password must log in through PasswordActivity first; onActivityResult
        // then calls createBackup only on RESULT_OK.
        final MPAccountBase account = accountManager.getCurrent();
        log("create backup for: " + account.primaryKey + ", has password: " + account.hasPassword());

        if (account.hasPassword()) {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("PasswordActivity.UID", account.primaryKey);
            intent.putExtra("PasswordActivity.Action", PasswordActivity.LOGIN_ACTION);
            intent.putExtra("PasswordActivity.Mode", account.isSimplePassword ? PasswordActivity.SIMPLE_PASS_MODE : PasswordActivity.NOT_SIMPLE_PASS_MODE);
            String text = getString(R.string.CreateBackupAlertMessage);
            intent.putExtra("PasswordActivity.Title", text);
            startActivityForResult(intent, REQUEST_CODE_ENTRY_FOR_CREATE);
        } else {
            createBackup();
        }
    }

    /**
     * Reloads backups from the start of the first picked day to the end of the last. It then links
     * the selection to the matching new file object and reopens its swipe buttons. For example, a
     * selected path found at index 2 sets the touch position to 2.
     */
    private void requestData() {
        files.clear();
        files = backupManager.backupsForTimeInterval(MPDateUtils.startOfDay(dateRangePicker.getStartDate()), MPDateUtils.endOfDay(dateRangePicker.getEndDate()));
        if (backupFile != null) {
            for (int i = 0; i < files.size(); i++) {
                final MPBackupFile backupFile = files.get(i);

                if (backupFile.getPath().equalsIgnoreCase(this.backupFile.getPath())) {
                    this.backupFile = backupFile;
                    itemTouchListener.position = i;
                    break;
                }
            }
        }

        // Runs after files is replaced so the empty label reflects the new count.
        showEmptyTitleIfNeeded();

        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Saves a backup of the current account on a worker thread, then refreshes the list from the
     * whole backup directory rather than the picked range.
     */
    private void createBackup() {
        MPRunnable<String> done = new MPRunnable<String>() {
            @Override
            public void run() {
                // A null result, including when saving threw and result was never set, shows the
                // no-free-space message.
                if (result != null) {
                    files = backupManager.backupsInDirectory();
                    mListViewAdapter.notifyDataSetChanged();
                    // A successful backup may prompt for an app review.
                    reviewManager.tryToRequestReview(BackupListActivityBase.this);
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
            // Posted in every case, so the UI always receives an outcome.
            runOnUiThread(done);
        }).start();
    }

    private void showEmptyTitleIfNeeded() {
        // INVISIBLE keeps the label's space in the layout.
        if (files.size() == 0) {
            mEmptyTitle.setVisibility(View.VISIBLE);
        } else {
            mEmptyTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void itemClick() {
        // If no local account has the backup's account key, restoring starts at once. Otherwise a
        // sheet warns that the existing profile will be replaced and asks to confirm.
        final MPAccountBase account = accountManager.fetchAccount(backupFile.getAccountPrimaryKey());
        if (account == null) {
            restoreBackup();
        } else {
            ActionSheetDialog dialog = ActionSheetDialog.create(
                    this,
                    new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(3, getString(R.string.ReplaceProfileMessage, backupFile.getAccountName()), 0),
                        new ActionSheetDialogItem(2, getString(R.string.RestorePurchaseButtonTitle), 1)
                    },
                    restoreActionSheetDialogOnItemSelectListener
            );
            dialog.show();
        }
    }

    private final ActionSheetDialog.OnItemSelectListener restoreActionSheetDialogOnItemSelectListener = (actionSheetDialog, actionSheetDialogItem) -> {
        // Only the item tagged 1 confirms; the message item, tagged 0, does nothing when selected.
        if (actionSheetDialogItem.getTag() == 1) {
            restoreBackup();
        }
    };

    private void itemDelete () {
        ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(
                this,
                new ActionSheetDialogItem[]{
                    new ActionSheetDialogItem(3, getString(R.string.DeleteBackupMessage), 0),
                    new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
                },
                deleteActionSheetDialogOnItemSelectListener
        );
        // Cancelling closes the chosen row's swipe buttons with animation and clears the
        // selection; the holder step is skipped when that row is not laid out.
        actionSheetDialog.setOnCancelListener(dialog -> {
            BackupListItemViewHolder holder = (BackupListItemViewHolder)mListView.findViewHolderForAdapterPosition(files.indexOf(backupFile));
            if (holder != null) {
                holder.setButtonsViewVisibleAnimated(false);
            }
            itemTouchListener.position = -1;
            backupFile = null;
        });
        actionSheetDialog.show();
    }

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (actionSheetDialog, actionSheetDialogItem) -> {
        if (actionSheetDialogItem.getTag() == 1) {
            deleteBackup();
            // Called after deleteBackup so the label reflects the shortened list.
            showEmptyTitleIfNeeded();
        }
    };

    private void exportBackup() {
        // Shares the chosen file through the system chooser as a content Uri with read permission
        // granted to the receiver, then clears the selection.
        File out = new File(backupFile.getPath());
        Uri outUri = UriUtils.INSTANCE.uriForFile(out, this);

        startActivity(ShareCompat.IntentBuilder.from(this)
                .setType("application/octet-stream")
                .setStream(outUri)
                .setChooserTitle(getString(R.string.FSShareTitle))
                .createChooserIntent()
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        itemTouchListener.position = -1;
        backupFile = null;
    }

    private void restoreBackup() {
        // Restores the chosen backup on a worker thread that blocks on the suspending restore. A
        // result of 0 closes the activity; any other value shows the database-version error with
        // that value.
        startProgress();

        MPRunnable<Integer> done = new MPRunnable<Integer>() {
            @Override
            public void run() {
                stopProgress();

                if (result != 0) {
                    showError(getString(R.string.ErrorBackupRestoreDatabaseVersion, result));
                } else {
                    finish();
                }
            }
        };
        // Captured in a local so the worker restores this file even if backupFile changes
        // meanwhile.
        MPBackupFile file = backupFile;
        new Thread(() -> {
            try {
                done.result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> backupManager.restoreBackup(file, accountManager, continuation));
            } catch (InterruptedException e) {
                // Interruption is reported as result 3, which takes the error branch.
                done.result = 3;
            }
            runOnUiThread(done);
        }).start();
    }

    private void deleteBackup() {
        // Deletes the file, then drops it from the list; the index is read before removal so
        // notifyItemRemoved gets the old position.
        backupManager.deleteBackup(backupFile);

        int position = files.indexOf(backupFile);
        files.remove(backupFile);
        mListViewAdapter.notifyItemRemoved(position);

        itemTouchListener.position = -1;
        backupFile = null;
    }

    //View.OnClickListener

    @Override
    public void onClick(View view) {
        int position = mListView.getChildAdapterPosition(view);
        // NO_POSITION occurs when the view is no longer bound to a row, and the click is then
        // ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        backupFile = files.get(position);

        // Backups without a password hash skip the login. Otherwise PasswordActivity checks
        // against the hash stored in the backup, and itemClick runs only after RESULT_OK.
        if (backupFile.isEmptyPasswordHash()) {
            log("empty pass hash");
            itemClick();
        } else {
            Intent intent = new Intent(this, PasswordActivity.class);
            intent.putExtra("PasswordActivity.PasswordHash", backupFile.getAccountHashPassword());
            intent.putExtra("PasswordActivity.Action", PasswordActivity.LOGIN_ACTION);
            intent.putExtra("PasswordActivity.Mode", backupFile.isSimplePassword() ? PasswordActivity.SIMPLE_PASS_MODE : PasswordActivity.NOT_SIMPLE_PASS_MODE);
            String text = getString(R.string.RestoreBackupMessageTitle);
            intent.putExtra("PasswordActivity.Title", text);
            startActivityForResult(intent, REQUEST_CODE_ENTRY_FOR_RESTORE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ENTRY_FOR_CREATE) {
            if (resultCode == PasswordActivity.RESULT_OK) {
                createBackup();
            }
        } else if (requestCode == REQUEST_CODE_ENTRY_FOR_RESTORE) {
            if (resultCode == PasswordActivity.RESULT_OK) {
                itemClick();
            }
        }

        // Rebinds rows after any result, including cancelled ones.
        mListViewAdapter.notifyDataSetChanged();
    }

    private void showError(String message) {
        // The message travels through a static field read when the fragment builds its dialog, so
        // it must be set before show.
        ErrorDialogFragment.message = message;
        new ErrorDialogFragment().show(getSupportFragmentManager(), "BackupErrorFragment");
    }

    /**
     * Shows the message set by showError under an error title, with a single OK button that only
     * dismisses.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        public static String message;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(message)
                .setTitle(R.string.ErrorDialogTitle)
                .setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> {
                });

            return builder.create();
        }
    }

    /*
    ListViewAdapter
     */

    private class ListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each new holder gets two swipe menu items, share then delete. Their listeners look
            // up the row position at click time, so a recycled holder acts on the row it currently
            // shows.
            View view = getLayoutInflater().inflate(R.layout.list_item_backup, parent, false);
            BackupListItemViewHolder holder = new BackupListItemViewHolder(view, BackupListActivityBase.this, logger, themeManager);

            final Drawable shareDrawable = themeManager.shareSystemIcon(themeManager.colorTint());
            View.OnClickListener shareOnClickListener = v -> {
                int position = mListView.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                backupFile = files.get(position);
                exportBackup();
            };
            holder.addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(shareDrawable, shareOnClickListener));

            final Drawable TrashDrawable = themeManager.trashIcon();
            View.OnClickListener deleteOnClickListener = v -> {
                int position = mListView.getChildAdapterPosition(v);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                backupFile = files.get(position);
                itemDelete();
            };
            holder.addMenuItem(new MPSwipeListItemViewHolder.SwipeMenuItem(TrashDrawable, deleteOnClickListener));

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BackupListItemViewHolder itemHolder = (BackupListItemViewHolder)holder;
            itemHolder.applyCurrentTheme();

            MPBackupFile file = files.get(position);
            itemHolder.setTitle(file.getAccountName());
            itemHolder.setDetail(file.description(BackupListActivityBase.this));

            // Only the row at itemTouchListener.position shows its swipe buttons when bound, so
            // rebinding closes them on all others.
            boolean visible = position == itemTouchListener.position;
            itemHolder.setButtonsViewVisible(visible);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
