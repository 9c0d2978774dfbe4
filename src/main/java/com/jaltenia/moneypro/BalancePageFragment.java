/*
 * Shows the user's balances as a sectioned list with an assets-versus-liabilities bar chart above
 * it, and lets the user edit, reorder, hide, delete and import into balances and run
 * online-banking connect and refresh flows. Data-manager update events rebuild two parallel lists:
 * one with every balance (used while editing) and one with only visible balances (used otherwise).
 * ListViewAdapter reads whichever list the editing flag selects. ChartAdapter draws the two totals
 * from the report manager. Banking actions go through token creation, a web activity and
 * onActivityResult. Actions that need the gold subscription are parked in a closure and run after
 * purchase validation succeeds.
 */
package com.jaltenia.moneypro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneypro.aws.AWSRegistrationMasterActivity;
import com.jaltenia.moneypro.billing.SubscriptionsDialogFragment;
import com.jaltenia.moneypro.datamanager.MPBalance;
import com.jaltenia.moneypro.datamanager.MPBalanceLogic;
import com.jaltenia.moneypro.datamanager.MPCurrencyLogic;
import com.jaltenia.moneypro.datamanager.MPOfxBalance;
import com.jaltenia.moneypro.datamanager.MPOfxBalanceLogic;
import com.jaltenia.moneypro.datamanager.MPTransaction;
import com.jaltenia.moneypro.datamanager.base.MPDataManager;
import com.jaltenia.moneypro.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.base.MPSettingsHandler;
import com.jaltenia.moneypro.datamanager.billing.MPBillingManagerV2;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.datamanager.reports.MPReportAssetsLiabilities;
import com.jaltenia.moneypro.datamanager.reports.MPReportItem;
import com.jaltenia.moneypro.datamanager.reports.MPReportManager;
import com.jaltenia.moneypro.datamanager.sync.MPAWSUser;
import com.jaltenia.moneypro.datamanager.sync.MPSyncLogic;
import com.jaltenia.moneypro.datamanager.sync.MPSyncProfileRecord;
import com.jaltenia.moneypro.datamanager.utils.MPLinearLayoutManagerDebug;
import com.jaltenia.moneypro.datamanager.utils.MPNumberUtils;
import com.jaltenia.moneypro.datamanager.utils.MPUtils;
import com.jaltenia.moneypro.onlineBanking.ProviderSearchActivity;
import com.jaltenia.moneypro.onlineBanking.SEWebActivity;
import com.jaltenia.moneypro.onlineBanking.logic.MPOBRefreshManager;
import com.jaltenia.moneypro.onlineBanking.logic.MPOBStateManager;
import com.jaltenia.moneypro.onlineBanking.logic.MPOnlineBankingLogic;
import com.jaltenia.moneypro.onlineBanking.logic.SEConnectManager;
import com.jaltenia.moneypro.onlineBanking.objects.OBProvider;
import com.jaltenia.moneypro.onlineBanking.objects.OBProviderAccount;
import com.jaltenia.moneypro.onlineBanking.utils.MPOBErrorUtils;
import com.jaltenia.moneypro.onlineBanking.utils.MPObUtils;
import com.jaltenia.moneypro.recyclerView.BalanceItemTouchHelperCallback;
import com.jaltenia.moneypro.recyclerView.BalanceListItemViewHolder;
import com.jaltenia.moneypro.recyclerView.BalanceListSectionViewHolder;
import com.jaltenia.moneypro.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.reports.ReportAssetsLiabilitiesActivity;
import com.jaltenia.moneypro.reports.ReportBarListItemViewHolder;
import com.jaltenia.moneypro.transactionsImport.common.MPImportManager;
import com.jaltenia.moneypro.ui.common.dialogs.MPErrorDialogManager;
import com.jaltenia.moneypro.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity;
import com.jaltenia.moneypro.ui.transactionImport.importFileListActivity.ImportFileListActivity;
import com.jaltenia.moneypro.ui.transactionImport.importFileListActivity.ImportFileListPresenter;
import com.jaltenia.moneypro.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneypro.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;

/**
 * Is a click listener for balance rows, a listener for refresh-manager callbacks and a listener
 * for per-balance online-banking state changes. onActivityCreated registers the last two and
 * onDestroy removes them.
 */
public class BalancePageFragment extends MPFragment implements View.OnClickListener, MPOBRefreshManager.Listener, MPOBStateManager.OnlineBankingStateCallback {
    private static final String TAG = "BalancePageFragment";

    /**
     * Request codes passed to startActivityForResult. Only CONNECT and REFRESH get specific
     * handling in onActivityResult. requestCodeForType maps web-activity types 0 to 4 onto the
     * codes from CONNECT to RECONNECT_FOR_DELETED_CONNECTION, in that order.
     */
    private static final int REQUEST_CODE_CHANGE_BALANCE = 1000;
    private static final int REQUEST_CODE_CONNECT = 1001;
    private static final int REQUEST_CODE_RECONNECT = 1002;
    private static final int REQUEST_CODE_REFRESH = 1003;
    private static final int REQUEST_CODE_RECONNECT_FOR_NEW_PROFILE = 1004;
    private static final int REQUEST_CODE_RECONNECT_FOR_DELETED_CONNECTION = 1005;
    private static final int REQUEST_CODE_AWS_REGISTRATION = 1006;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private RecyclerView mChartView;
    private ChartAdapter mChartViewAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Four fixed section headers in display order: cash (type 0), credit card (1), other assets
     * (2) and other liabilities (3). They are created once in onActivityCreated and refilled in
     * place by update(), so identity checks against them in updateList keep working.
     */
    private BalancePageFragment.SectionInfo balanceListCashAssets;
    private BalancePageFragment.SectionInfo balanceListCashLiabilities;
    private BalancePageFragment.SectionInfo balanceListAssets;
    private BalancePageFragment.SectionInfo balanceListLiabilities;
    /**
     * Holds the section headers each followed by their visible balances, and only sections that
     * have at least one visible balance. It is shown when not editing.
     */
    private ArrayList<Object> balanceList;
    /**
     * Holds every section with any balance, each followed by its visible balances and then its
     * hidden ones. It is shown while editing, so hidden balances can be deleted there.
     */
    private ArrayList<Object> balanceListWithHidden;

    /**
     * Set to false by onItemMove so that the next accepted update() call only sets it back to true
     * instead of rebuilding the lists from balanceLogic.
     */
    private boolean needReload = true;
    private boolean importMode = false;
    private List<MPReportItem> reportItems = new ArrayList<>();
    /**
     * Largest chart value, never below 0 because it starts at 0. Each bar's length is its value
     * divided by this.
     */
    private double maxValue;

    /**
     * At most one deferred banking action that needs the gold subscription. A newer one replaces
     * an older one, and onPurchaseValidationComplete runs it once and clears it.
     */
    private Runnable operationAfterSubscriptionPurchased = null;
    /**
     * The balance picked in the renew-connection dialog. The REQUEST_CODE_CONNECT result attaches
     * the chosen provider account to it and then clears it.
     */
    private MPBalance clickedBalance = null;

    /**
     * Each accessor looks its logic up again from the shared data manager on every call instead of
     * caching it in a field.
     */
    private MPBalanceLogic balanceLogic() {
        return (MPBalanceLogic) MPApplication.dataManagerInstance().getLogicForKey(MPLogicType.LogicBalance);
    }

    private MPOnlineBankingLogic bankingLogic() {
        return (MPOnlineBankingLogic) MPApplication.dataManagerInstance().getLogicForKey(MPLogicType.LogicBanking);
    }

    private MPOBRefreshManager refreshManager() { return bankingLogic().refreshManager(); }

    private MPImportManager importManager() {
        return MPApplication.getInstance().mImportManager;
    }

    private MPLanguageManager mpLanguageManager;

    private MPSettingsHandler settings() {
        return MPDataManager.getInstance().getSettingsHandler();
    }

    private MPOfxBalanceLogic ofxBalanceLogic() {
        return MPApplication.getMain().getLogicManager().ofxBalanceLogic;
    }

    /**
     * Handles the "add" sheet opened by the left bar button in edit mode. Tag -1 (online banking)
     * opens provider search. Tags 0 to 3 open BalanceActivity to create a balance of that type,
     * passed as object_type. The guard skips the intent when the fragment is detached.
     */
    private ActionSheetDialog.OnItemSelectListener actionSheetDialogOnItemSelectListener = (dialog, item) -> {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        Intent intent;
        if (item.getTag() == -1) {
            intent = new Intent(getActivity(), ProviderSearchActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), BalanceActivity.class);
            intent.putExtra("com.jaltenia.moneypro.balance_activity.is_editing", false);
            intent.putExtra("com.jaltenia.moneypro.balance_activity.object_type", item.getTag());
            startActivityForResult(intent, REQUEST_CODE_CHANGE_BALANCE);
        }

    };

    /**
     * Binds reportItems as horizontal bars. It keeps no data of its own: loadData fills
     * reportItems and maxValue and then notifies this adapter.
     */
    private class ChartAdapter extends RecyclerView.Adapter<ReportBarListItemViewHolder>
            implements MPDividerItemDecoration.DrawCallback,
            MPDividerItemDecoration.OffsetCallback {

        @Override
        public ReportBarListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.list_item_report_bar, parent, false);
            // Tapping any bar logs an analytics event for the assets/liabilities report and opens
            // the full report screen.
            ReportBarListItemViewHolder holder = new ReportBarListItemViewHolder(view, view1 -> {
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                String reportName = MPReportManager.Names.AssetsLiabilities.name();
                Intent intent;
                MPApplication.getMain().getAnalyticManager().reportCallEvent(reportName, "BalanceTab");

                intent = new Intent(getActivity(), ReportAssetsLiabilitiesActivity.class);
                startActivity(intent);

            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ReportBarListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();

            MPReportItem item = reportItems.get(position);
            int barColor;
            // Only the all-assets item gets the positive colour. Every other item, which here
            // means the liabilities total, gets the negative colour.
            if (item.primaryKey.equals(MPReportAssetsLiabilities.kAllAssetsItemPrimaryKey)) {
                barColor = MPThemeManager.getInstance().colorPositiveValue();
            } else {
                barColor = MPThemeManager.getInstance().colorNegativeValue();
            }
            // The two branches differ only in the formatter the setting selects. The bar fraction
            // is value/maxValue: with assets 800 and liabilities 200 the bars are 1.0 and 0.25.
            // When maxValue is 0 the fraction is 0, which avoids dividing by zero.
            if (settings().getAlwaysDisplayDecimalFractionPartOnBalance()) {
                holder.configure(null,
                        MPNumberUtils.formatAmountValue(item.value,
                                MPCurrencyLogic.getDefaultCurrencySymbol(),
                                MPCurrencyLogic.getDefaultCurrencyDecimalPlaces()),
                        barColor,
                        (float)((maxValue != 0) ? (item.value/maxValue) : 0));
            } else {
                holder.configure(null,
                        MPNumberUtils.formatAmountDecimalValue(item.value,
                                MPCurrencyLogic.getDefaultCurrencySymbol(),
                                MPCurrencyLogic.getDefaultCurrencyDecimalPlaces()),
                        barColor,
                        (float)((maxValue != 0) ? (item.value/maxValue) : 0));
            }
        }

        @Override
        public int getItemCount() {
            return reportItems.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return false;
        }

        /**
         * Sizes in dp converted to pixels. At density 2 the top is 20 px and the bottom is -40 px;
         * the negative bottom offset pulls the next bar up so the bars sit closer together.
         */
        @Override
        public void itemOffsetsForPosition(int position, Rect outRect) {
            outRect.top = Math.round(10 * MPApplication.getInstance().screenDensity());
            outRect.bottom = Math.round(-20 * MPApplication.getInstance().screenDensity());
        }
    }

    /**
     * Row source for the balance list. Positions index currentList() directly, and in edit mode
     * one help footer is added after the last entry.
     */
    private class ListViewAdapter extends RecyclerView.Adapter
                                  implements MPDividerItemDecoration.DrawCallback, BalanceItemTouchHelperCallback.BalanceItemTouchHelperAdapter {
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;
        private static final int TYPE_FOOTER = 2;

        /**
         * Tag 1 deletes the balance. Tag 2 marks it hidden and saves it. The balance travels on
         * the dialog's tag, which the delete-button click sets before showing the sheet.
         */
        private ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = (dialog, item) -> {
            MPBalance balance = (MPBalance) dialog.getTag();
            if (item.getTag() == 1) {
                balanceLogic().deleteObject(balance);
            } else if (item.getTag() == 2) {
                balance.hideObject();
                balanceLogic().updateObject(balance);
            }
        };

        private ArrayList currentList() {
            if (isEditing) {
                return balanceListWithHidden;
            } else {
                return balanceList;
            }
        }

        @Override
        public int getItemCount() {
            // The extra count is the footer, present only while editing. Example: 5 entries give 6
            // items in edit mode and 5 otherwise.
            return currentList().size() + (isEditing ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Checked before get(position), because the footer position equals the list size and
            // would be out of range.
            if (position == currentList().size()) {
                return TYPE_FOOTER;
            }

            Object object = currentList().get(position);
            if (object instanceof BalancePageFragment.SectionInfo) {
                return TYPE_SECTION;
            }

            return TYPE_ROW;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so an id does not follow a balance when it moves.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_SECTION) {
                View view = getLayoutInflater().inflate(R.layout.list_section_balance, parent, false);
                return new BalanceListSectionViewHolder(view);
            } else if (viewType == TYPE_ROW) {
                View view = getLayoutInflater().inflate(R.layout.list_item_balance, parent, false);
                return new BalanceListItemViewHolder(view, BalancePageFragment.this);
            }

            return new HelpViewHolder(getLayoutInflater().inflate(R.layout.view_footer_balance_help, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == TYPE_SECTION) {
                BalanceListSectionViewHolder holder = (BalanceListSectionViewHolder) viewHolder;
                holder.applyCurrentTheme();

                BalancePageFragment.SectionInfo sectionInfo = (BalancePageFragment.SectionInfo) currentList().get(position);
                holder.setTitle(sectionInfo.title());
                holder.setAmount(sectionInfo.amountString());
            } else if (getItemViewType(position) == TYPE_ROW) {
                BalanceListItemViewHolder holder = (BalanceListItemViewHolder) viewHolder;
                MPBalance balance = (MPBalance)currentList().get(position);
                holder.setNeedShowImportIcon(true);
                holder.setBalance(balance);
                holder.setTag(position);
                holder.applyCurrentTheme();

                // Edit controls are shown only for visible balances while editing. Hidden balances
                // and the non-edit modes hide the reorder handle, so a drag can only start on a
                // visible row in edit mode.
                if (isEditing && !balance.isHidden()) {
                    if (balance.isOBAccount()) {
                        MPAWSUser user = MPSyncLogic.getInstance().getCurrentUser();
                        String owner = MPApplication.dataManagerInstance().getCurrentProfileOwnerID();
                        // Removes the delete button for an online-banking account when a user is
                        // signed in and the current profile has a real owner ID that is not that
                        // user's. In every other case the button is shown.
                        if (user != null
                                && !TextUtils.isEmpty(owner)
                                && !owner.equals(MPSyncProfileRecord.NO_OWNER_ID)
                                && !user.userID.equals(owner)) {
                            holder.setDeleteButtonVisibility(View.GONE);
                        } else {
                            holder.setDeleteButtonVisibility(View.VISIBLE);
                        }

                    } else {
                        holder.setDeleteButtonVisibility(View.VISIBLE);
                    }
                    holder.setReorderVisibility(View.VISIBLE);
                    holder.setDisclosureIndicatorVisibility(View.GONE);
                    holder.setImportInfoVisibility(View.GONE);
                } else if (importMode) {
                    holder.setDisclosureIndicatorVisibility(View.VISIBLE);
                    holder.setDeleteButtonVisibility(View.GONE);
                    holder.setReorderVisibility(View.GONE);
                    holder.setImportInfoVisibility(View.GONE);
                } else {
                    holder.setDeleteButtonVisibility(View.GONE);
                    holder.setReorderVisibility(View.GONE);
                    holder.setDisclosureIndicatorVisibility(View.GONE);
                }

                // Reads the position from the view's tag, set in this bind, and re-fetches the
                // balance from the current list. Hidden balances are offered only delete (tag 1);
                // visible ones are also offered hide (tag 2). The first item carries tag 0 and has
                // no action in the listener.
                holder.setDeleteButtonOnClickListener(v -> {
                    final int itemPosition = (int) v.getTag();
                    final MPBalance itemBalance = (MPBalance) mListViewAdapter.currentList().get(itemPosition);

                    ActionSheetDialogItem items[];
                    if (itemBalance.isHidden()) {
                        items = new ActionSheetDialogItem[] {
                                new ActionSheetDialogItem(3,
                                        itemBalance.getNameWithDescription() + "\n" + getString(R.string.HasTransactionsWithAccount),
                                        0),
                                new ActionSheetDialogItem(2,
                                        getString(R.string.DeleteShortButtonTitle),
                                        1)
                        };
                    } else {
                        items = new ActionSheetDialogItem[]{
                                new ActionSheetDialogItem(3,
                                        itemBalance.getNameWithDescription() + "\n" + getString(R.string.HasTransactionsWithAccount),
                                        0),
                                new ActionSheetDialogItem(2,
                                        getString(R.string.DeleteShortButtonTitle),
                                        1),
                                new ActionSheetDialogItem(0,
                                        getString(R.string.HideMenuTitle),
                                        2)
                        };
                    }
                    ActionSheetDialog dialog = ActionSheetDialog.create(getContext(),
                            items,
                            deleteActionSheetDialogOnItemSelectListener);
                    dialog.setTag(itemBalance);
                    dialog.show();
                });

                // Starts the ItemTouchHelper drag as soon as the handle is pressed. Returning
                // false lets the touch event keep propagating.
                holder.setReorderOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startDrag(holder);
                    }

                    return false;
                });

                // A refresh or connect request needs a signed-in user; without one, the sign-in
                // dialog is shown. Every branch that talks to the bank checks the gold
                // subscription first. When it is missing, the action is stored in
                // operationAfterSubscriptionPurchased and the subscription dialog is shown.
                holder.setRefreshButtonOnClickListener(v -> {
                    MPLog.d("OnlineBanking|BalancePageFragment", "refresh clicked");
                    if (MPSyncLogic.getInstance().getCurrentUser() == null) {
                        showNeedAuthDialog();
                    } else {
                        switch (holder.getBankingState()) {
                            case UpdateAvailable:
                            // Queues a refresh for every online-banking account that shares this
                            // balance's provider ID, not just this one.
                            case UpdateNotAvailable: {
                                if (MPBillingManagerV2.getInstance().isSubscriptionPurchased(MPBillingManagerV2.SubscriptionType.GOLD)) {
                                    String providerId = MPObUtils.Companion.getUniqueProviderId(balance);
                                    updateBalancesWithProvider(providerId);
                                } else {
                                    operationAfterSubscriptionPurchased = () -> {
                                        String providerId = MPObUtils.Companion.getUniqueProviderId(balance);
                                        updateBalancesWithProvider(providerId);
                                    };
                                    showGoldSubscriptionDialog();
                                }
                            }
                            break;
                            case ConnectionRemoved:
                            case ConnectionNotConfigured: {
                                // Tag 1 reconnects and tag 2 turns off online banking for this
                                // balance. The first item, tag 0, has no action in the listener.
                                ActionSheetDialogItem items[] = new ActionSheetDialogItem[]{
                                        new ActionSheetDialogItem(3,
                                                getString(R.string.RemoveConnectionAlertTitle),
                                                0),
                                        new ActionSheetDialogItem(0,
                                                getString(R.string.OBReconnectButtonTitle),
                                                1),
                                        new ActionSheetDialogItem(0,
                                                getString(R.string.OBDisconnectButtonTitle),
                                                2)};
                                ActionSheetDialog sheetDialog = ActionSheetDialog.create(
                                        getContext(),
                                        items,
                                        (dialog, item) -> {
                                            int tag = (int) item.getTag();
                                            switch (tag) {
                                                case 1:
                                                    if (MPBillingManagerV2.getInstance().isSubscriptionPurchased(MPBillingManagerV2.SubscriptionType.GOLD)) {
                                                        // Reconnect uses web type 1 for an unconfigured
                                                        // connection and type 4 for a removed one. In the
                                                        // deferred closure the holder's state is read when
                                                        // the closure runs, not when the sheet was shown.
                                                        if (holder.getBankingState() == MPOBStateManager.State.ConnectionNotConfigured) {
                                                            createToken(balance, 1);
                                                        } else if (holder.getBankingState() == MPOBStateManager.State.ConnectionRemoved) {
                                                            createToken(balance, 4);
                                                        }
                                                    } else {
                                                        operationAfterSubscriptionPurchased = () -> {
                                                            if (holder.getBankingState() == MPOBStateManager.State.ConnectionNotConfigured) {
                                                                createToken(balance, 1);
                                                            } else if (holder.getBankingState() == MPOBStateManager.State.ConnectionRemoved) {
                                                                createToken(balance, 4);
                                                            }
                                                        };
                                                        showGoldSubscriptionDialog();
                                                    }
                                                    break;
                                                case 2:
                                                    balance.disableOnlineBanking();
                                                    break;
                                            }
                                        });
                                sheetDialog.show();
                            }
                            break;
                            case ConnectionNeedReconnect: {
                                if (MPBillingManagerV2.getInstance().isSubscriptionPurchased(MPBillingManagerV2.SubscriptionType.GOLD)) {
                                    createToken(balance, 1);
                                } else {
                                    operationAfterSubscriptionPurchased = () -> {
                                        createToken(balance, 1);
                                    };
                                    showGoldSubscriptionDialog();
                                }
                            }
                            break;
                            case ProviderDisabled: {
                                if (MPBillingManagerV2.getInstance().isSubscriptionPurchased(MPBillingManagerV2.SubscriptionType.GOLD)) {
                                    // Asks the user to renew and, if they agree, sends them to
                                    // provider search through showNeedRenewConnectionDialog.
                                    showNeedRenewConnectionDialog(balance, balance.getObBankName());
                                } else {
                                    operationAfterSubscriptionPurchased = () -> {
                                        showNeedRenewConnectionDialog(balance, balance.getObBankName());
                                    };
                                    showGoldSubscriptionDialog();
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                });

                // The formatter, last import date and stored loaded balance are captured when the
                // row is bound. The click handler uses these values even if they change later.
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                Date importData = balance.getLastImportDate();
                MPOfxBalance ofxBalance = ofxBalanceLogic().getObjectByBalancePrimaryKey(balance.primaryKey);
                holder.setImportInfoInCLickListener(v -> {
                    ActionSheetDialogItem items[];
                    // When no loaded balance is stored, or it equals the current sum within
                    // MPUtils.fequal, only the last-update line and the transactions entry are
                    // shown. Otherwise the sheet also shows both amounts with adjust (tag 3) and
                    // ignore (tag 4) choices.
                    if (ofxBalance == null || MPUtils.fequal(ofxBalance.ofxBalance, balance.getSum())) {
                        items = new ActionSheetDialogItem[] {
                                new ActionSheetDialogItem(3,
                                        getString(R.string.AccountLastUpdateTitle, df.format(importData)),
                                        0),
                                new ActionSheetDialogItem(0,
                                        getString(R.string.TransactionsPageTitle),
                                        1)
                        };
                    } else {
                        items = new ActionSheetDialogItem[]{
                                new ActionSheetDialogItem(3,
                                        getString(R.string.AccountLastUpdateTitle, df.format(importData)),
                                        0),
                                new ActionSheetDialogItem(0,
                                        getString(R.string.TransactionsPageTitle),
                                        1),
                                new ActionSheetDialogItem(5, "", -1),
                                new ActionSheetDialogItem(3,
                                        String.format("%s\n%s",
                                                getString(R.string.LoadedBalanceTitle, MPNumberUtils.formatAmountValue(ofxBalance.ofxBalance, balance.getCurrency().symbol)),
                                                getString(R.string.CurrentBalanceTitle, balance.sumString())),
                                        2),
                                new ActionSheetDialogItem(0,
                                        getString(R.string.CreateAdjustmentTitle),
                                        3),
                                new ActionSheetDialogItem(0,
                                        getString(R.string.IgnoreButtonTitle),
                                        4),
                        };
                    }
                    ActionSheetDialog sheetDialog = ActionSheetDialog.create(getContext(),
                            items,
                            (dialog, item) -> {
                        // Tag 1 opens the imported-transaction list. Tag 3 creates the adjustment,
                        // refreshes the rows and opens the balance's transaction list. Tag 4
                        // ignores the difference. Other tags do nothing.
                        switch ((int)item.getTag()) {
                            case 1:
                                Intent intent = new Intent(getContext(), ImportedTransactionListActivity.class);
                                intent.putExtra("ImportTransactionListCsvPresenter.BalancePrimaryKey", balance.primaryKey);
                                startActivityForResult(intent, REQUEST_CODE_CHANGE_BALANCE);
                                break;
                            case 3:
                                ofxBalanceLogic().createAdjustmentForBalance(balance);
                                mListViewAdapter.notifyDataSetChanged();
                                Intent transactionListIntent = new Intent(getActivity(), BalanceTransactionListActivity.class);
                                transactionListIntent.putExtra("com.jaltenia.moneypro.balance_transaction_list_activity.primary_key", balance.primaryKey);
                                startActivity(transactionListIntent);
                                break;
                            case 4:
                                ofxBalanceLogic().ignoreAdjustmentForBalance(balance);
                                mListViewAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }

                    });
                    sheetDialog.show();
                });
            } else {
                ((HelpViewHolder) viewHolder).applyCurrentTheme();
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // No divider after the last item, on a section or footer row, or on a row directly
            // above a section or footer. The first test makes the check stop before position + 1
            // can reach past the end. Example: for [section, A, B, section, C] dividers appear
            // only under A.
            return !(position == getItemCount() - 1 ||
                    ((getItemViewType(position + 1) == TYPE_SECTION || getItemViewType(position + 1) == TYPE_FOOTER)) ||
                    (getItemViewType(position) == TYPE_SECTION || getItemViewType(position) == TYPE_FOOTER));
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            ArrayList list = currentList();
            Collections.swap(list, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);

            int indexNumber = 0;
            List<MPBalance> objectsToSave = new ArrayList<>();
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index) instanceof MPBalance) {
                    MPBalance balance = (MPBalance) list.get(index);
                    balance.setIndexNumber(indexNumber);
                    objectsToSave.add(balance);
                    indexNumber++;
                } else {
                    indexNumber = 0;
                }
            }
            // Set before saving so that the next accepted update() keeps the dragged order instead
            // of rebuilding. updateList then copies the new order into the visible-only list,
            // which matters when the drag happened in the full list during editing.
            needReload = false;
            balanceLogic().sort();
            balanceLogic().updateObjects(objectsToSave);
            updateList();
            mListViewAdapter.notifyItemChanged(fromPosition);
        }

        /**
         * Opens the gold subscription purchase dialog. It does nothing when no fragment manager is
         * available, so any stored deferred action stays pending.
         */
        private void showGoldSubscriptionDialog() {
            SubscriptionsDialogFragment dialogFragment = new SubscriptionsDialogFragment();
            Bundle args = new Bundle();

            if (getFragmentManager() == null) {
                MPLog.d(TAG, "null fragment manager");
                return;
            }

            args.putInt("SubscriptionsDialogFragment.UnlockType", 0);
            args.putSerializable("SubscriptionsDialogFragment.SubscriptionType", MPBillingManagerV2.SubscriptionType.GOLD);

            dialogFragment.setArguments(args);
            dialogFragment.show(getFragmentManager(), "SubscriptionsDialogFragment");
        }
    }

    /**
     * Creates a connect token for the balance's provider. The progress indicator spans the
     * request, and on success the returned URL opens in the web activity. The type picks the
     * request code. The token mode passed on is 0 for types 0 and 4, 1 for types 1 and 3, and 2
     * for type 2. Other types start progress but make no request.
     */
    private void createToken(MPBalance balance, int type) {
        startProgress();
        // Rebinding here lets rows redraw while the token request is in flight. The failure path
        // rebinds again after stopping progress.
        mListViewAdapter.notifyDataSetChanged();
        String providerId = MPObUtils.Companion.getUniqueProviderId(balance);

        MPLog.d(TAG, "createToken: " + type + " for " + providerId);

        SEConnectManager.Listener listener = new SEConnectManager.Listener() {
            @Override
            public void onLoadUrl(String url) {
                stopProgress();
                showWebActivity(url, providerId, type);
            }

            @Override
            public void onFailure(int error) {
                stopProgress();
                MPLog.d(TAG, "onFailure: " + error);
                mListViewAdapter.notifyDataSetChanged();
            }
        };

        switch (type) {
            case 0:
                bankingLogic().connectManager().createToken(providerId, 0, listener);
                return;
            case 1:
                bankingLogic().connectManager().createToken(providerId, 1, listener);
                return;
            case 2:
                bankingLogic().connectManager().createToken(providerId, 2, listener);
                return;
            case 3:
                bankingLogic().connectManager().createToken(providerId, 1, listener);
                return;
            case 4:
                bankingLogic().connectManager().createToken(providerId, 0, listener);
                return;
            default:
                return;
        }
    }

    /**
     * Rebuilds the two chart rows from the report, assets first and then liabilities, and
     * recomputes maxValue before notifying the chart.
     */
    private void loadData(MPReportAssetsLiabilities assetsLiabilities) {
        reportItems.clear();
        MPReportAssetsLiabilities report = assetsLiabilities;

        reportItems.add(report.allAssetsItem);
        reportItems.add(report.allLiabilitiesItem);

        maxValue = 0;
        for (MPReportItem item : reportItems) {
            maxValue = Math.max(maxValue, item.value);
        }

        mChartViewAdapter.notifyDataSetChanged();
    }

    /**
     * The report is delivered through the MPRunnable's result field when run() is called, and only
     * then are the chart items replaced.
     */
    private void requestData() {
        MPReportManager.getInstance().assetsLiabilitiesReport(
                new MPRunnable<MPReportAssetsLiabilities>() {
                    @Override
                    public void run() {
                        loadData(result);
                    }
                });
    }

    /**
     * Switching import mode changes the title, hides the chart in import mode, swaps the bar
     * buttons and refilters the visible list so that only cash and credit-card sections remain.
     */
    void setImportMode(boolean importMode) {
        this.importMode = importMode;
        setCustomTitle(getString(importMode ? R.string.SelectBalanceTitle : R.string.BalancePageTitle));
        mChartView.setVisibility(importMode ? View.GONE : View.VISIBLE);

        updateBarButtonsState();
        updateList();
        mListViewAdapter.notifyDataSetChanged();
    }

    boolean isImportMode() {
        return importMode;
    }

    /**
     * Rebuilds the visible list from the full list, skipping hidden balances. A section header is
     * kept only when it has visible items. Because headers come before their balances, each kept
     * header still precedes its own rows.
     */
    private void updateList() {
        balanceList.clear();
        for (int index = 0; index < balanceListWithHidden.size(); index++) {
            if (balanceListWithHidden.get(index) instanceof MPBalance) {
                MPBalance balance = (MPBalance) balanceListWithHidden.get(index);
                if (!balance.isHidden()) {
                    balanceList.add(balance);
                }
            } else if (balanceListWithHidden.get(index) instanceof BalancePageFragment.SectionInfo) {
                // In import mode the list stops before the other assets and liabilities sections
                if (importMode && (
                        balanceListWithHidden.get(index) == balanceListLiabilities ||
                        balanceListWithHidden.get(index) == balanceListAssets)
                ) {
                    break;
                }
                if (((BalancePageFragment.SectionInfo) balanceListWithHidden.get(index)).items.size() > 0) {
                    balanceList.add(balanceListWithHidden.get(index));
                }
            }
        }
    }

    /**
     * Section header state. items holds visible balances. itemsWithHidden ends up as the visible
     * balances followed by the hidden ones, because update() inserts items at the front. amount
     * sums only visible balances in the default currency.
     */
    private class SectionInfo {
        int balanceType;
        double amount;
        ArrayList<MPBalance> items;
        ArrayList<MPBalance> itemsWithHidden;

        SectionInfo(int balanceType) {
            this.balanceType = balanceType;
            this.amount = 0;
            this.items = new ArrayList<>();
            this.itemsWithHidden = new ArrayList<>();
        }

        String amountString() {
            if (settings().getAlwaysDisplayDecimalFractionPartOnBalance()) {
                return MPNumberUtils.formatAmountValue(amount,
                        MPCurrencyLogic.getDefaultCurrencySymbol(),
                        MPCurrencyLogic.getDefaultCurrencyDecimalPlaces());
            } else {
                return MPNumberUtils.formatAmountDecimalValue(amount,
                        MPCurrencyLogic.getDefaultCurrencySymbol(),
                        MPCurrencyLogic.getDefaultCurrencyDecimalPlaces());
            }
        }

        /**
         * Maps the section type 0 to 3 to its localized heading and returns an empty string for
         * other types. Without a context it returns an empty string, so binding before attachment
         * shows no title.
         */
        String title() {
            Context context = getContext();
            if (context == null) {
                MPLog.d(TAG, "null context");
                return "";
            }

            switch (balanceType) {
                case 0:
                    return mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryCashFlow);
                case 1:
                    return mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryCreditCard);
                case 2:
                    return mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryOtherTotalAssets);
                case 3:
                    return mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryOtherLiabilities);
                default:
                    return "";
            }
        }

        void clear() {
            amount = 0;
            items.clear();
            itemsWithHidden.clear();
        }
    }

    /**
     * Footer shown only in edit mode. It pairs each section heading with a help text: cash with
     * help 1, credit card with help 6, other assets with help 3 and other liabilities with help 4.
     */
    private class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView title_1;
        TextView text_1;
        TextView title_2;
        TextView text_2;
        TextView title_3;
        TextView text_3;
        TextView title_4;
        TextView text_4;

        HelpViewHolder(View itemView) {
            super(itemView);
            Context context = getContext();
            // Without a context the constructor stops here, before finding any views, leaving
            // every text field null.
            if (context == null) {
                MPLog.d(TAG, "null context");
                return;
            }
            title_1 = itemView.findViewById(R.id.help_title_1);
            title_1.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryCashFlow));

            text_1 = itemView.findViewById(R.id.help_text_1);
            text_1.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceSectionHelp_1));

            title_2 = itemView.findViewById(R.id.help_title_2);
            title_2.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryCreditCard));

            text_2 = itemView.findViewById(R.id.help_text_2);
            text_2.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceSectionHelp_6));

            title_3 = itemView.findViewById(R.id.help_title_3);
            title_3.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryOtherTotalAssets));

            text_3 = itemView.findViewById(R.id.help_text_3);
            text_3.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceSectionHelp_3));

            title_4 = itemView.findViewById(R.id.help_title_4);
            title_4.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceCategoryOtherLiabilities));

            text_4 = itemView.findViewById(R.id.help_text_4);
            text_4.setText(mpLanguageManager.getLocalizatedString(context, R.string.BalanceSectionHelp_4));
        }

        void applyCurrentTheme() {
            title_1.setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            text_1.setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            title_2 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            text_2 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            title_3 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            text_3 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            title_4 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
            text_4 .setTextColor(MPThemeManager.getInstance().colorBudgetLightText());
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        // Rebinding every row makes each holder apply the current theme again. The null check
        // covers calls made before onActivityCreated creates the adapter.
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void configureActionBar(MPAppCompatActivity.MPActionBarViewHolder actionBarViewHolder) {
        super.configureActionBar(actionBarViewHolder);

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(null);

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonIcon(null);
        actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        actionBarViewHolder.mTitleTextView.setOnClickListener(null);
        actionBarViewHolder.mTitleTextView.setTextColor(MPThemeManager.getInstance().colorTint());

        updateBarButtonsState();
    }

    @Override
    protected void updateBarButtonsState() {
        Context context = getContext();
        if (actionBarViewHolder == null) {
            MPLog.d(TAG, "null action bar view holder");
            return;
        }

        if (context == null) {
            MPLog.d(TAG, "null context");
            return;
        }

        if (isEditing) {
            actionBarViewHolder.setLeftBarButtonIcon(null);
            actionBarViewHolder.setLeftBarButtonText(mpLanguageManager.getLocalizatedString(context, R.string.AddButtonTitle));

            actionBarViewHolder.setRightBarButtonText(mpLanguageManager.getLocalizatedString(context, R.string.DoneButtonTitle));
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));

        } else if (importMode) {
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            actionBarViewHolder.setLeftBarButtonIcon(null);

            actionBarViewHolder.setRightBarButtonText("");
            actionBarViewHolder.setRightBarButtonIcon(MPThemeManager.getInstance().helpIcon());
        } else {
            actionBarViewHolder.setLeftBarButtonText("");
            actionBarViewHolder.setLeftBarButtonIcon(MPThemeManager.getInstance().importIcon());
            actionBarViewHolder.setRightBarButtonIcon(null);

            actionBarViewHolder.setRightBarButtonText(mpLanguageManager.getLocalizatedString(context, R.string.EditButtonTitle));
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mpLanguageManager = MPLanguageManager.getInstance();

        balanceListCashAssets = new BalancePageFragment.SectionInfo(0);
        balanceListCashLiabilities = new BalancePageFragment.SectionInfo(1);
        balanceListAssets = new BalancePageFragment.SectionInfo(2);
        balanceListLiabilities = new BalancePageFragment.SectionInfo(3);

        balanceList = new ArrayList<>();
        balanceListWithHidden = new ArrayList<>();

        Context context = getContext();
        mListView.setLayoutManager(new MPLinearLayoutManagerDebug(context, "BalancePageFragment"));
        // The list's divider decoration gets 15 and 15 and the chart's gets 0 and 0. The chart
        // adapter also supplies item offsets.
        MPDividerItemDecoration mListViewDividerItemDecoration = new MPDividerItemDecoration(context, 15, 15);
        mListView.addItemDecoration(mListViewDividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        mListViewDividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        BalanceItemTouchHelperCallback callback = new BalanceItemTouchHelperCallback(mListViewAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mListView);

        mChartView.setLayoutManager(new MPLinearLayoutManagerDebug(context, "BalancePageFragmentChart"));
        MPDividerItemDecoration mChartViewDividerItemDecoration = new MPDividerItemDecoration(context, 0, 0);
        mChartView.addItemDecoration(mChartViewDividerItemDecoration);
        mChartViewAdapter = new ChartAdapter();
        mChartViewDividerItemDecoration.setDrawCallback(mChartViewAdapter);
        mChartViewDividerItemDecoration.setOffsetCallback(mChartViewAdapter);
        mChartView.setAdapter(mChartViewAdapter);

        applyCurrentTheme();

        // Both registrations are undone in onDestroy.
        refreshManager().setListener(this);
        bankingLogic().stateManager().addListener(this);
    }

    @Override
    protected String eventId() {
        return "1";
    }

    /**
     * Only looks up the two recycler views. All setup happens in onActivityCreated, after the view
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_balance, container, false);

        mListView = view.findViewById(R.id.list_view);
        mChartView = view.findViewById(R.id.chart_view);

        return view;
    }

    @Override
    public void onStateChanged(MPOBStateManager.State state, String balanceIdentifier) {
        MPLog.d("OnlineBanking|BalancePageFragment", String.format("onStateChanged for %s to %s", balanceIdentifier, state));

        ArrayList list = mListViewAdapter.currentList();
        for (Object item : list) {
            if (item instanceof MPBalance) {
                MPBalance balance = (MPBalance) item;
                if (balance.isOBAccount()) {
                    mListViewAdapter.notifyItemChanged(list.indexOf(item));
                    MPLog.d(TAG, "update item " + balance.name);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MPLog.d(TAG, "onActivityResult with code = " + requestCode);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CONNECT: {
                    OBProviderAccount account = (OBProviderAccount) data.getSerializableExtra("AccountListPresenter.OBAccount");
                    OBProvider.ProviderSource source = (OBProvider.ProviderSource) data.getSerializableExtra("AccountListPresenter.Source");
                    if (account != null) {
                        account.setOnlineDataForBalance(clickedBalance, source);
                        clickedBalance = null;
                        updateListForNewProviderState();
                    }
                    break;
                }
                case REQUEST_CODE_REFRESH: {
                    String providerId = data.getStringExtra("SEWebActivity.ProviderId");
                    refreshManager().onConnectionRefreshed(providerId);
                }
                break;
            }
        } else if (data != null) {
            String providerId = data.getStringExtra("SEWebActivity.ProviderId");
            refreshManager().stopUpdate(providerId);
        }
    }

    /**
     * Rebinds every online-banking row in the current list after a provider account has been
     * attached.
     */
    private void updateListForNewProviderState() {
        ArrayList list = mListViewAdapter.currentList();
        for (Object item : list) {
            if (item instanceof MPBalance) {
                MPBalance balance = (MPBalance) item;
                if (balance.isOBAccount()) {
                    mListViewAdapter.notifyItemChanged(list.indexOf(item));
                    MPLog.d(TAG, "update item " + balance.name);
                }
            }
        }
    }

    private void updateListForNewAccountState() {
        ArrayList list = mListViewAdapter.currentList();
        for (Object item : list) {
            if (item instanceof MPBalance) {
                MPBalance balance = (MPBalance) item;
                if (balance.isOBAccount()) {
                    mListViewAdapter.notifyItemChanged(list.indexOf(item));
                    MPLog.d(TAG, "update item " + balance.name);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = mListView.getChildAdapterPosition(v);
        if (!isAdded() || getActivity() == null || position == -1) {
            return;
        }
        if (isEditing && mListViewAdapter.currentList().get(position) instanceof MPBalance) {
            Intent intent = new Intent(getActivity(), BalanceActivity.class);
            intent.putExtra("com.jaltenia.moneypro.balance_activity.is_editing", true);
            intent.putExtra("com.jaltenia.moneypro.balance_activity.primary_key", ((MPBalance)mListViewAdapter.currentList().get(position)).primaryKey);
            startActivityForResult(intent, REQUEST_CODE_CHANGE_BALANCE);
        } else if (importMode) {
            // The tapped balance becomes the default target. A pending CSV path wins over a
            // pending OFX path. With neither, the file list opens so the user can choose a file.
            MPApplication.getInstance().mImportManager.setDefaultBalancePk(((MPBalance)mListViewAdapter.currentList().get(position)).primaryKey);
            if (MPApplication.getInstance().pathForCsvImport != null) {
                importManager().initWithFilePath(MPApplication.getInstance().pathForCsvImport);
                Intent intent = new Intent(getContext(), ChooseColumnTypeActivity.class);
                startActivity(intent);
            } else if (MPApplication.getInstance().pathForOfxImport != null) {
                importManager().initWithFilePath(MPApplication.getInstance().pathForOfxImport);
                Intent intent = new Intent(getContext(), ImportTransactionListActivity.class);
                intent.putExtra("ImportFileListActivity.ImportType", MPImportManager.ImportType.OFX);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), ImportFileListActivity.class);
                intent.putExtra("ImportFileListPresenter.Mode", ImportFileListPresenter.MODE.FILES);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), BalanceTransactionListActivity.class);
            intent.putExtra("com.jaltenia.moneypro.balance_transaction_list_activity.primary_key", ((MPBalance)mListViewAdapter.currentList().get(position)).primaryKey);
            startActivity(intent);
        }
    }

    @Override
    protected void setEditing(boolean editing) {
        super.setEditing(editing);
        if (mListViewAdapter != null) {
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mChartView.setVisibility(importMode ? View.GONE : View.VISIBLE);
        MPApplication.dataManagerInstance().connect(new MPDataManagerEvent(MPBalanceLogic.Events.Connect), this, true);
        mChartView.setVisibility(importMode ? View.GONE : View.VISIBLE);
        MPApplication.getInstance().dataManager.connect(new MPDataManagerEvent(MPBalanceLogic.Events.Connect), this, true);
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshManager().removeListener();
        bankingLogic().stateManager().removeListener(this);
        MPApplication.getInstance().dataManager.disconnect(this);
    }

    @Override
    public void onNeedShowWebActivity(String providerId, String loadUrl) {
        MPLog.d(TAG, "onNeedShowWebActivity: " + providerId);
        showWebActivity(loadUrl, providerId, 2);
    }

    @Override
    public void update(Observable observable, Object data) {
        MPDataManagerEvent event = (MPDataManagerEvent) data;
        if (event != null
                && !(event.isEvent(MPBalanceLogic.Events.SumReloaded) ||
                    event.isEvent(MPBalanceLogic.Events.Connect) ||
                    event.isEvent(MPBalanceLogic.Events.Update) ||
                    event.isEvent(MPBalance.Events.Update) ||
                    event.isEvent(MPDataManager.Events.GlobalUpdate) ||
                    event.isEvent(MPTransaction.Events.Update))) {
            return;
        }

        // Consumes the single skip requested by onItemMove and re-arms the flag, so exactly one
        // accepted event is ignored.
        if (!needReload) {
            needReload = true;
            return;
        }

        balanceListCashAssets.clear();
        balanceListCashLiabilities.clear();
        balanceListAssets.clear();
        balanceListLiabilities.clear();
        balanceList.clear();
        balanceListWithHidden.clear();

        // Iterates over a copy of the balance list, so the loop walks a fixed snapshot of the
        // balances. Balances with a type outside 0 to 3 appear in no section.
        for (MPBalance balance : new ArrayList<MPBalance>(balanceLogic().balances)) {
            switch (balance.getBalanceType()) {
                case 0:
                    if (!balance.isHidden()) {
                        balanceListCashAssets.items.add(balance);
                        balanceListCashAssets.amount += balance.defaultCurrencySum();
                    } else {
                        balanceListCashAssets.itemsWithHidden.add(balance);
                    }
                    break;
                case 1:
                    if (!balance.isHidden()) {
                        balanceListCashLiabilities.items.add(balance);
                        balanceListCashLiabilities.amount += balance.defaultCurrencySum();
                    } else {
                        balanceListCashLiabilities.itemsWithHidden.add(balance);
                    }
                    break;
                case 2:
                    if (!balance.isHidden()) {
                        balanceListAssets.items.add(balance);
                        balanceListAssets.amount += balance.defaultCurrencySum();
                    } else {
                        balanceListAssets.itemsWithHidden.add(balance);
                    }
                    break;
                case 3:
                    if (!balance.isHidden()) {
                        balanceListLiabilities.items.add(balance);
                        balanceListLiabilities.amount += balance.defaultCurrencySum();
                    } else {
                        balanceListLiabilities.itemsWithHidden.add(balance);
                    }
                    break;
            }
        }

        // Puts the visible balances before the hidden ones collected above. Example: A visible, B
        // hidden, C visible gives items [A, C] and itemsWithHidden [A, C, B].
        balanceListCashAssets.itemsWithHidden.addAll(0, balanceListCashAssets.items);
        balanceListCashLiabilities.itemsWithHidden.addAll(0, balanceListCashLiabilities.items);
        balanceListAssets.itemsWithHidden.addAll(0, balanceListAssets.items);
        balanceListLiabilities.itemsWithHidden.addAll(0, balanceListLiabilities.items);

        // Each list gets a section header only when that section has entries of its own kind. A
        // section whose balances are all hidden appears only in the full list.
        if (balanceListCashAssets.items.size() > 0) {
            balanceList.add(balanceListCashAssets);
            balanceList.addAll(balanceListCashAssets.items);
        }
        if (balanceListCashAssets.itemsWithHidden.size() > 0) {
            balanceListWithHidden.add(balanceListCashAssets);
            balanceListWithHidden.addAll(balanceListCashAssets.itemsWithHidden);
        }
        if (balanceListCashLiabilities.items.size() > 0) {
            balanceList.add(balanceListCashLiabilities);
            balanceList.addAll(balanceListCashLiabilities.items);
        }
        if (balanceListCashLiabilities.itemsWithHidden.size() > 0) {
            balanceListWithHidden.add(balanceListCashLiabilities);
            balanceListWithHidden.addAll(balanceListCashLiabilities.itemsWithHidden);
        }
        if (balanceListAssets.items.size() > 0) {
            balanceList.add(balanceListAssets);
            balanceList.addAll(balanceListAssets.items);
        }
        if (balanceListAssets.itemsWithHidden.size() > 0) {
            balanceListWithHidden.add(balanceListAssets);
            balanceListWithHidden.addAll(balanceListAssets.itemsWithHidden);
        }
        if (balanceListLiabilities.items.size() > 0) {
            balanceList.add(balanceListLiabilities);
            balanceList.addAll(balanceListLiabilities.items);
        }
        if (balanceListLiabilities.itemsWithHidden.size() > 0) {
            balanceListWithHidden.add(balanceListLiabilities);
            balanceListWithHidden.addAll(balanceListLiabilities.itemsWithHidden);
        }

        // A balance change can also change the totals, so the chart report is requested again
        // before the list is redrawn.
        requestData();
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        if (isEditing) {
            String onlineBankingTitle = getString(R.string.OnlineBankingTitle);
            ActionSheetDialogItem items[] = new ActionSheetDialogItem[] {
                    new ActionSheetDialogItem(0, getString(R.string.BalanceTypeCashFlow), 0),
                    new ActionSheetDialogItem(0, getString(R.string.BalanceTypeCreditCard), 1),
                    new ActionSheetDialogItem(0, getString(R.string.BalanceTypeOtherAsset), 2),
                    new ActionSheetDialogItem(0, getString(R.string.BalanceTypeOtherLiability), 3),
                    new ActionSheetDialogItem(0, onlineBankingTitle, -1)
            };

            ActionSheetDialog.create(getActivity(), items, actionSheetDialogOnItemSelectListener).show();
        } else {
            setImportMode(!importMode);
            MPApplication.getInstance().pathForCsvImport = null;
            MPApplication.getInstance().pathForOfxImport = null;
        }
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        if (importMode) {
            Intent intent = new Intent(getContext(), ImportFileListActivity.class);
            intent.putExtra("ImportFileListPresenter.Mode", ImportFileListPresenter.MODE.INFO);
            startActivity(intent);
        } else {
            setEditing(!isEditing);
        }
    }

    /**
     * Opens the banking web page for a provider. The type is sent along and also chooses the
     * request code, so onActivityResult can tell connect, reconnect and refresh apart.
     */
    private void showWebActivity(String url, String providerId, int type) {
        Intent intent;
        intent = new Intent(getContext(), SEWebActivity.class);
        intent.putExtra("SEWebActivity.LoadUrl", url);
        intent.putExtra("SEWebActivity.ProviderId", providerId);
        intent.putExtra("SEWebActivity.Type", type);
        startActivityForResult(intent, requestCodeForType(type));
    }

    /**
     * Matches accounts by provider ID and queues one refresh entry per matching account. It walks
     * a copy of the online-banking account list.
     */
    private void updateBalancesWithProvider(String providerId) {
        List<MPBalance> accounts = new ArrayList<>(balanceLogic().getOBAccounts());
        for (MPBalance balance : accounts) {
            String accountProviderId = MPObUtils.Companion.getUniqueProviderId(balance);
            if (accountProviderId.equals(providerId)) {
                refreshManager().addToQueue(providerId, balance.getObAccountIdentifier());
            }
        }
    }

    @Override
    public void onPartialDataDetected(String accountId) {
        MPLog.d(TAG, "onPartialDataDetected: " + accountId);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        new MPErrorDialogManager(activity).dialogForOnlineBankingError(MPOBErrorUtils.Companion.OBError.PartialData, false, accountId).show();
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Banking needs a signed-in app account. Continue opens the registration flow and Cancel just
     * closes the dialog. The dialog theme depends on whether the API level is below M.
     */
    private void showNeedAuthDialog() {
        int style;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            style = R.style.AppCompatDialogStyle;
        } else {
            style = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), style);
        alert.setTitle(R.string.MoneyProAccountTitle);
        alert.setMessage(R.string.OBRequirementsMPADetailText);

        alert.setPositiveButton(R.string.ContinueButtonTitle, (dialog, whichButton) -> startAWSRegistrationMasterActivity());
        alert.setNegativeButton(R.string.CancelButtonTitle, (dialog, whichButton) -> {
        });

        AlertDialog OBAuthDialog = alert.create();
        OBAuthDialog.show();
    }

    @Override
    public void onPurchaseValidationComplete(int purchaseValidationMode) {
        super.onPurchaseValidationComplete(purchaseValidationMode);

        if (operationAfterSubscriptionPurchased != null &&
                MPBillingManagerV2.getInstance().isSubscriptionPurchased(MPBillingManagerV2.SubscriptionType.GOLD)) {
            MPApplication.dataManagerInstance().executeOnMainLoop(operationAfterSubscriptionPurchased);
            operationAfterSubscriptionPurchased = null;
        }
    }

    /**
     * Agreeing records the balance in clickedBalance and opens provider search for it. The CONNECT
     * result then attaches the new provider account to this balance.
     */
    private void showNeedRenewConnectionDialog(MPBalance balance, String accountName) {
        int style;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            style = R.style.AppCompatDialogStyle;
        } else {
            style = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext(), style);
        alert.setTitle(R.string.OBRenewConnectionAlertTitle);
        alert.setMessage(getString(R.string.OBRenewConnectionAlertMessageFormat, accountName));

        alert.setPositiveButton(R.string.OBRenewConnectionActionTitle, (dialog, whichButton) -> {
            clickedBalance = balance;
            showProviderSearchActivity(balance.primaryKey);
        });
        alert.setNegativeButton(R.string.CancelButtonTitle, (dialog, whichButton) -> {
        });

        AlertDialog OBRenewConnectionAlertDialog = alert.create();
        OBRenewConnectionAlertDialog.show();
    }

    /**
     * The balance key is passed so the provider search flow knows which balance the chosen account
     * belongs to.
     */
    private void showProviderSearchActivity(String balanceId) {
        Intent intent;

        intent = new Intent(getContext(), ProviderSearchActivity.class);
        intent.putExtra("AccountListPresenter.BalancePK", balanceId);

        startActivityForResult(intent, REQUEST_CODE_CONNECT);
    }

    private int requestCodeForType(int type) {
        switch (type) {
            case 0:
                return REQUEST_CODE_CONNECT;
            case 1:
                return REQUEST_CODE_RECONNECT;
            case 2:
                return REQUEST_CODE_REFRESH;
            case 3:
                return REQUEST_CODE_RECONNECT_FOR_NEW_PROFILE;
            case 4:
                return REQUEST_CODE_RECONNECT_FOR_DELETED_CONNECTION;
            default:
                return -1;
        }
    }

    /**
     * Opens the registration flow with the banking-progress flag set, using a slide-up enter
     * animation and no exit animation.
     */
    private void startAWSRegistrationMasterActivity() {
        Intent intent = new Intent(getContext(), AWSRegistrationMasterActivity.class);
        intent.putExtra(AWSRegistrationMasterActivity.PARAM_BANKING_PROGRESS, true);
        startActivityForResult(intent, REQUEST_CODE_AWS_REGISTRATION);
        getActivity().overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }
}
