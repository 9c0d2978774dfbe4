/*
 * Shows the users of one synced profile and lets the user manage them, with the profile chosen by
 * a primary key taken from the intent or from saved state. init() loads the profile from
 * MPSyncLogic and builds the fixed view holders once in initListItems(). configureListItems() then
 * rebuilds listItemIds, which ListViewAdapter reads for item count, view types, binding and
 * dividers. An own profile lists a share row, a users section, one row per sharer and a hint,
 * while a profile shared with the user lists its sharers and a leave button. Sync notifications
 * and detach results reload the profile and rebuild the list, and the activity finishes if the
 * profile no longer exists.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.IconTitleDetailListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListSectionViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.PasswordActivity;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment;
import com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity.GenerateCodeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.future.FutureKt;

import sync.logic.MPAWSUser;
import sync.logic.MPSharedProfile;
import sync.logic.MPSyncLogic;

public class ShareProfileActivity extends Hilt_ShareProfileActivity implements SubscriptionsDialogFragment.Listener {

    @Inject ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject IMPObserverConnector connector;
    @Inject IAlertBadgeManager alertBadgeManager;
    @Inject MPAccountManager accountManager;
    @Inject MPSyncLogic syncLogic;
    @Inject MPIconManager iconManager;
    /**
     * Intent extra and saved-state key for the profile primary key. The same key is passed to
     * MPAccountManager.fetchAccount, so it identifies both the shared profile and its account.
     */
    public static final String SHARED_PROFILE_PRIMARY_KEY = "SHARED_PROFILE_PRIMARY_KEY";
    private String sharedProfilePrimaryKey = "";
    /**
     * Request code for the password check started from the share row; onActivityResult matches it
     * to continue to code generation.
     */
    private final static int REQUEST_CODE_ENTRY = 1006;

    /**
     * Result extra, set to true together with RESULT_OK after the user confirms leaving a shared
     * profile.
     */
    public static final String RESULT = "ShareProfileActivity.Result";

    /**
     * These item ids double as RecyclerView view types. The share, section, hint and leave rows
     * each reuse one prebuilt holder, while every user row gets its own holder.
     */
    private static final int shareListItemId = 0;
    private static final int sectionItemId = 1;
    private static final int hintListItemId = 2;
    private static final int userListItemId = 3;
    private static final int leaveButtonListItemId = 4;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private MPSharedProfile sharedProfile;

    private IconTitleDetailListItemViewHolder shareListItem;
    private SimpleListSectionViewHolder sectionListItem;
    private TextViewListItemViewHolder hintListItem;
    private ButtonListItemViewHolder leaveButtonListItem;
    /**
     * View type for each adapter position, rebuilt by configureListItems(); its order defines
     * which row appears at which position.
     */
    private List<Integer> listItemIds;

    @Override
    protected int contentViewId() {
        return R.layout.activity_share_profile;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle state) {
        super.onSaveInstanceState(state);
        // Storing the key lets init() reload the same profile after the activity is recreated.
        state.putString(SHARED_PROFILE_PRIMARY_KEY, sharedProfilePrimaryKey);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        // prepare list view and adapter
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(decoration);
        // The adapter also acts as the decoration's draw callback, so it decides for each position
        // whether a divider is drawn.
        ListViewAdapter listViewAdapter = mListViewAdapter = new ListViewAdapter();
        decoration.setDrawCallback(listViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        // load data
        if(savedInstanceState != null) {
            // Saved state takes precedence over the intent when the activity is recreated.
            sharedProfilePrimaryKey = savedInstanceState.getString(SHARED_PROFILE_PRIMARY_KEY);
        } else {
            sharedProfilePrimaryKey = getIntent().getStringExtra(SHARED_PROFILE_PRIMARY_KEY);
        }
        sharedProfile = syncLogic.getProfile(sharedProfilePrimaryKey);
        // When no profile matches the key, the activity finishes before any list item is built, so
        // the rest of init() can rely on sharedProfile.
        if (sharedProfile == null) {
            finish();
            return;
        }
        // prepare list
        setCustomTitle(sharedProfile.getName(accountManager));
        initListItems();
        loadData();
        // bind to sharedProfile changes
        connector.connect(null, (notification, o) -> {
            // Every connector notification re-reads the profile by key rather than keeping the old
            // object, so changes made by sync show up once the ids are rebuilt.
            sharedProfile = syncLogic.getProfile(sharedProfilePrimaryKey);
            if (sharedProfile == null) {
                finish();
                return;
            }
            configureListItems();
        }, true);
        alertBadgeManager.observe(() -> {
            // Badge changes redraw the existing rows without rebuilding listItemIds.
            mListViewAdapter.notifyDataSetChanged();
            return null;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_ENTRY && resultCode == RESULT_OK && data != null) {
            // After a successful password login, the code screen opens using the UID extra
            // returned in data, not sharedProfilePrimaryKey.
            Intent intent = new Intent(this, GenerateCodeActivity.class);
            intent.putExtra("GenerateCodeActivity.SharedProfilePrimaryKey", data.getStringExtra("PasswordActivity.UID"));
            startActivity(intent);
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());

        // refresh list items
        shareListItem.applyCurrentTheme();
        sectionListItem.applyCurrentTheme();
        hintListItem.applyCurrentTheme();
        // The leave button takes the delete-button colors instead of a generic theme refresh.
        leaveButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorDeleteButton()));
        leaveButtonListItem.setButtonTextColor(themeManager.colorDeleteButtonText());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // terminates current activity
        finish();
    }

    private final View.OnClickListener shareListItemOnClickListener = v -> {
        // if not subscribed just show subscription dialog
        if(!billingManager.isSubscriptionPurchased()) {
            Bundle extras = new Bundle();
            extras.putString("Source", "syncView_itemProfileShare");
            showSubscriptionDialog(getSupportFragmentManager(), 0, extras);
            return;
        }
        MPAccountBase account = accountManager.fetchAccount(sharedProfilePrimaryKey);
        // A null account is treated like one without a password and goes straight to the code
        // screen.
        if(account != null && account.hasPassword()) {
            Intent intent = new Intent(ShareProfileActivity.this, PasswordActivity.class);
            intent.putExtra("PasswordActivity.UID", account.primaryKey);
            intent.putExtra("PasswordActivity.Action", PasswordActivity.LOGIN_ACTION);
            // The password screen mode follows the account's isSimplePassword flag.
            intent.putExtra("PasswordActivity.Mode", account.isSimplePassword ? PasswordActivity.SIMPLE_PASS_MODE : PasswordActivity.NOT_SIMPLE_PASS_MODE);
            intent.putExtra("PasswordActivity.Title", getString(R.string.LoginButtonTitle));
            intent.putExtra("PasswordActivity.CauseReset", true);
            startActivityForResult(intent, REQUEST_CODE_ENTRY);
            return;
        }
        Intent intent = new Intent(ShareProfileActivity.this, GenerateCodeActivity.class);
        intent.putExtra("GenerateCodeActivity.SharedProfilePrimaryKey", sharedProfilePrimaryKey);
        startActivity(intent);
    };

    private final View.OnClickListener userListItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // users can only be detached from an own profile
            if(sharedProfile.isShared())
                return;
            // get view pos
            int pos = mListView.getChildAdapterPosition(v);
            if(pos == RecyclerView.NO_POSITION)
                return;
            // skip the share and section items
            if(!sharedProfile.isShared())
                pos = pos - 2;
            // Example: for an own profile with three sharers, positions 2 to 4 map to
            // accountSharers indices 0 to 2, because the share row and the section occupy
            // positions 0 and 1.
            MPAWSUser clickedUser = sharedProfile.accountSharers.get(pos);
            // detach user confirmation dialog, except for the current user
            if(!clickedUser.getUserID().equalsIgnoreCase(awsAccountProvider.getCurrentUser().getUserID())) {
                tryToDetachUser(clickedUser, sharedProfile);
            }
        }
    };

    private void initListItems() {
        // get density
        float density = getResources().getDisplayMetrics().density;
        // create list item ids
        listItemIds = new ArrayList<>();
        // 1 share list item
        shareListItem = new IconTitleDetailListItemViewHolder(getLayoutInflater()
                .inflate(R.layout.list_item_icon_title, mListView, false), shareListItemOnClickListener, themeManager);
        shareListItem.titleTextView.setText(R.string.FSShareTitle);
        shareListItem.imageView.setImageDrawable(themeManager.getDrawableTinted(R.drawable.ic_aws_userimage, themeManager.colorTint()));
        // 2 share users section list item
        sectionListItem = new SimpleListSectionViewHolder(getLayoutInflater()
                .inflate(R.layout.list_section_simple, mListView, false), themeManager);
        sectionListItem.setTitle(R.string.MPCShareUsersTitle);
        // 3 hint list item
        hintListItem = new TextViewListItemViewHolder(getLayoutInflater()
                .inflate(R.layout.list_item_textview, mListView, false), null, themeManager);

        hintListItem.setText(R.string.MPCShareProfileHint);
        hintListItem.setTextSize(15);
        hintListItem.itemView.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));

        // Unlike the other fixed rows, the leave button holder is built by the injected factory.
        leaveButtonListItem = factoryButtonListItemViewHolder.create(getLayoutInflater()
                .inflate(R.layout.list_item_button, mListView, false));
        leaveButtonListItem.setButtonText(R.string.DeleteAccountButtonTitle);
        leaveButtonListItem.setButtonOnClickListener(view -> {
            // Leaving requires confirmation; the positive button deletes the profile's account by
            // primary key.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setTitle(R.string.DeleteAccountButtonTitle);
            builder.setMessage(getString(R.string.MPCSharedProfileLeaveMessage, sharedProfile.getName(accountManager)));
            builder.setPositiveButton(R.string.DeleteAccountButtonTitle, (dialogInterface, i) -> {
                startProgress();
                accountManager.deleteAccountInBackground(sharedProfile.getPrimaryKey());
                stopProgress();

                // The RESULT extra tells the caller that the profile was left before this activity
                // closes.
                Intent intent = new Intent();
                intent.putExtra(RESULT, true);
                setResult(RESULT_OK, intent);
                finish();
            });
            builder.setNegativeButton(R.string.CancelButtonTitle, (dialogInterface, i) -> {});
            AlertDialog alert = builder.create();
            alert.show();
        });

        // configure list
        configureListItems();
    }

    private void configureListItems() {
        // clear all
        listItemIds = new ArrayList<>();
        // an own profile starts with the share item and the users section
        if(!sharedProfile.isShared()) {
            listItemIds.add(shareListItemId);
            listItemIds.add(sectionItemId);
        }
        // and adds 1 item for every user
        for(int i = 0; i<sharedProfile.accountSharers.size(); i++) {
            listItemIds.add(userListItemId);
        }
        if (!sharedProfile.isShared()) {
            // hint at the end of an own profile
            listItemIds.add(hintListItemId);
        } else {
            // leave button at the end of a profile shared with us
            listItemIds.add(leaveButtonListItemId);
        }
        // finally notify adapter to refresh the list
        mListViewAdapter.notifyDataSetChanged();
    }

    private void tryToDetachUser(MPAWSUser user, MPSharedProfile account) {
        // The progress dialog is created before the confirmation dialog so that both the success
        // and failure callbacks can dismiss it.
        ProgressDialog progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        builder.setTitle(user.getName());
        builder.setMessage(getString(R.string.MPCSharedProfileExcludeMessage, user.getName()));
        // The button text, title and message all include the sharer's name.
        builder.setPositiveButton(getString(R.string.MPCSharedProfileExclude, user.getName()), (dialogInterface, i) -> {
            progressDialog.setTitle(R.string.MPCSharedProfileExcludingMessage);
            progressDialog.setMessage(getString(R.string.WaitMessage));
            progressDialog.setCancelable(false);
            progressDialog.show();
            // detachUser suspends: it runs in a future on the main dispatcher, which then completes
            // on the main thread.
            FutureKt.future(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> syncLogic.detachUser(awsAccountProvider.getCurrentUser().getUserID(), user.getUserID(), account.getPrimaryKey(), continuation)).thenApply(success -> {
                // After detaching, the profile is re-read and the list rebuilt before the progress
                // dialog closes; the success value is used only in the log line.
                sharedProfile = syncLogic.getProfile(sharedProfilePrimaryKey);
                if (sharedProfile == null) {
                    finish();
                    return Unit.INSTANCE;
                }
                configureListItems();
                progressDialog.dismiss();

                logger.d("Sync", "Detach result " + success);
                return Unit.INSTANCE;
            }).exceptionally(error -> {
                // On failure the progress dialog closes and the error is logged, and the list
                // keeps its previous rows.
                progressDialog.dismiss();
                logger.d("Sync", "Detach failed " + error);
                return Unit.INSTANCE;
            });
        });
        builder.setNegativeButton(R.string.CancelButtonTitle, (dialogInterface, i) -> {});
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private class ListViewAdapter
            extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Fixed rows return their prebuilt holders. User rows inflate a new detail-layout
            // holder each, so several can exist at once. An unknown type is logged and falls back
            // to the share holder.
            if(viewType == shareListItemId) {
                return shareListItem;
            } else if (viewType == sectionItemId) {
                return sectionListItem;
            } else if (viewType == hintListItemId) {
                return hintListItem;
            } else if (viewType == userListItemId) {
                IconTitleDetailListItemViewHolder holder = new IconTitleDetailListItemViewHolder(getLayoutInflater()
                        .inflate(R.layout.list_item_icon_title_detail, mListView, false), userListItemOnClickListener, themeManager);
                return holder;
            } else if (viewType == leaveButtonListItemId) {
                return leaveButtonListItem;
            } else {
                log("undetermined view type / return default list item");
                return shareListItem;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
            // Only user rows are bound here; the other holders keep the text and icons set in
            // initListItems() and applyCurrentTheme().
            int listItemId = listItemIds.get(position);
            if (listItemId == userListItemId) {
                IconTitleDetailListItemViewHolder itemHolder = (IconTitleDetailListItemViewHolder) viewHolder;

                // refresh current theme
                itemHolder.applyCurrentTheme();

                // calculate syncer position, it can differ from view position
                int syncerPosition = position;
                // A shared profile has no share or section row, so its sharers start at position 0
                // and no offset is subtracted.
                if(!sharedProfile.isShared()) {
                    syncerPosition = syncerPosition - 2;
                }
                MPAWSUser user = sharedProfile.accountSharers.get(syncerPosition);

                // if user has image configure imageView
                if(user.hasAvatar()) {
                    // An avatar is loaded through the icon manager from the avatar file path;
                    // otherwise the theme's generic user icon is used.
                    Drawable avatar = iconManager.getImage(user.getAvatarFile().getPath());
                    itemHolder.imageView.setImageDrawable(avatar);
                } else {
                    itemHolder.imageView.setImageDrawable(themeManager.userIcon());
                }

                // user name, marked if owner
                String title = user.isOwner()
                        ? user.getName() + " (" + getString(R.string.FSOwnerTitle) + ")"
                        : user.getName();
                itemHolder.titleTextView.setText(title);

                // show email in detail text view
                itemHolder.detailTextView.setText(user.getEmail());

                // hide disclosure indicator, we do not need it
                itemHolder.disclosureIndicator.setImageDrawable(null);

                // warn that the owner needs an active subscription
                if(!sharedProfile.hasActiveSubscription() && user.isOwner()) {
                    itemHolder.infoTextView.setText(R.string.PushNotificationSubscriptionRequired);
                    itemHolder.infoTextView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.infoTextView.setText(R.string.PushNotificationSubscriptionRequired);
                    itemHolder.infoTextView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count follows listItemIds, so it changes only when configureListItems() runs.
            return listItemIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Only user rows get a divider; every fixed row type returns false.
            int listItem = listItemIds.get(position);
            return listItem != shareListItemId
                    && listItem != sectionItemId
                    && listItem != hintListItemId
                    && listItem != leaveButtonListItemId;
        }
    }

    @Override
    public void onSubscriptionFragmentInteraction() {
        // After the subscription dialog closes, the rows are redrawn so any change from a purchase
        // appears; listItemIds stays the same.
        mListViewAdapter.notifyDataSetChanged();
    }
}
