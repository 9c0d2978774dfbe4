/*
 * Waits for a transaction row to appear, showing a progress dialog while one sync pass runs. Each
 * run counts itself and stops if the dialog was cancelled or, when a profile key was given, if the
 * inherited accountID no longer matches it. When the row exists and is not deleted, the dialog is
 * completed at once. Otherwise the first run shows the dialog, queues itself again through the
 * executor's wait group and schedules one syncOnce pass.
 */
package sync.logic;

import android.database.Cursor;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.n.ui.MPOperationProgressDialog;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

public class MPSyncWaitTransaction extends MPDatabaseRunnable {

    // Fields

    private final MPTransaction.Key transactionKey;
    private final String profilePrimaryKey;
    private final MPOperationProgressDialog progressDialog;
    private final ILogger logger;
    private final IExecutor executor;
    private final MPSyncLogic syncLogic;

    /**
     * Changed only in run: the first run sees 1 and the re-queued run sees 2.
     */
    private int executionCount = 0;

    // Constructor

    public MPSyncWaitTransaction(MPTransaction.Key transactionKey, String profilePrimaryKey, MPOperationProgressDialog progressDialog, ILogger logger, IExecutor executor, MPSyncLogic syncLogic) {
        this.transactionKey = transactionKey;
        this.profilePrimaryKey = profilePrimaryKey;
        this.progressDialog = progressDialog;
        this.logger = logger;
        this.executor = executor;
        this.syncLogic = syncLogic;
    }

    // MPDatabaseRunnable

    @Override
    public void run() {
        executionCount++;

        // Checked before the count, so a cancelled dialog is neither dismissed here nor shown
        // again.
        if (progressDialog.isCancelled()) return;

        // check on count
        if (executionCount > 1) {
            logger.d("Sync.WaitTransaction", "Cancelled because of execution count >= 2");

            // The re-queued run reaches this point before any row check, so the dialog closes
            // whether or not the sync produced the row.
            progressDialog.dismiss();
            return;
        }

        // check profile

        if (!profilePrimaryKey.isEmpty() && !profilePrimaryKey.equalsIgnoreCase(accountID))
            return; // cancel operation because of changed profile

        // check existing
        Cursor checkCursor = database.rawQuery("SELECT primaryKey FROM transactions WHERE primaryKey = ? AND isDeleted = 0", new String[]{transactionKey.getPrimaryKey()});
        boolean existingRow = checkCursor.moveToFirst();
        // Closed right after moveToFirst, since only the existence of a row is needed.
        checkCursor.close();

        // if exist - complete progress dialog and return
        if (existingRow) {
            executor.executeOnMainLoop(() ->
                    progressDialog.completed(transactionKey));
            return;
        }

        // schedule execution
        if (executionCount == 1)
            executor.executeOnMainLoop(progressDialog::show);

        // Re-queues this runnable; its next run takes the count branch above.
        executor.executeUsingWaitGroup(this);
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                syncLogic.syncOnce();
            }
        }, true, null);
    }

}
