/*
 * Wraps an account restored from a stored sync profile record, together with the users sharing it,
 * the sync restriction state and the owner ID. createSharedProfile parses the record's profile
 * JSON into a new account and returns null when parsing fails. getName appends the owner's name in
 * parentheses only when the profile is shared, the account manager reports an account with the
 * same name, and the owner appears among the sharers.
 */
package sync.logic;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;

import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sync.logic.db.MPSyncProfileRecord;

public class MPSharedProfile  {
    private final MPAccount account;
    public  List<MPAWSUser> accountSharers;
    public  final boolean isSyncRestricted;
    private final String ownerID;
    private final boolean isShared;

    public String getName(MPAccountManager accountManager) {
        MPAWSUser owner = getOwnerUser(accountManager);
        String ret = account.name;
        if (owner != null) {
            ret += " (" + owner.getName() + ")";
        }
        return ret;
    }

    public String getPrimaryKey() {
        return account.getPrimaryKey();
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean hasActiveSubscription() { return !isSyncRestricted; }

    public static MPSharedProfile createSharedProfile(MPSyncProfileRecord record, List<MPAWSUser> accountSharers, MPAccount.Factory accountFactory) {
        try {
            JSONObject json = new JSONObject(record.profile);
            MPAccount account = accountFactory.create();
            account.restoreFromJSON(json);
            return new MPSharedProfile(account, record, accountSharers);
        }
        catch (JSONException e) {
            return null;
        }
    }

    public void sortSharersByName() {
        // Sorts in place, ignoring case, so the list must be mutable and every sharer needs a
        // non-null name.
        accountSharers.sort(Comparator.comparing(user -> user.getName().toLowerCase()));
    }

    public String getOwnerID() {
        // Returns null for unshared profiles even when an owner ID was recorded.
        return isShared ? ownerID : null;
    }

    //region Private
    private MPSharedProfile(MPAccount profile, MPSyncProfileRecord record, List<MPAWSUser> accountSharers) {
        this.account = profile;
        this.ownerID = record.ownerUserID;
        this.accountSharers = accountSharers;
        // Sync state 1 means the sync subscription is active
        this.isSyncRestricted = record.syncState != 1;
        // An empty owner ID or one equal to NO_OWNER_ID, ignoring case, both mean not shared.
        this.isShared = ownerID != null && !ownerID.isEmpty() && !ownerID.equalsIgnoreCase(MPSyncProfileRecord.NO_OWNER_ID);
    }

    private MPAWSUser getOwnerUser(MPAccountManager accountManager) {
        String ownerID = getOwnerID();
        if (ownerID == null) {
            return null;
        }
        if (!accountManager.existAccountWithSameName(account)) {
            return null;
        }
        for (MPAWSUser user : accountSharers) {
            // IDs compare case-insensitively; the first matching sharer is returned.
            if (user.getUserID().equalsIgnoreCase(ownerID)) {
                return user;
            }
        }
        return null;
    }
}
