/*
 * Event carrying a deleted profile's name and whether it was the active one, under a caller-chosen
 * event name.
 */
package sync.events;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;

public class MPSyncEventProfileDelete extends MPDataManagerEvent {
    public String  profileName;
    public boolean profileIsActive;

    public MPSyncEventProfileDelete(String eventName, String profileName, boolean profileIsActive) {
        super(eventName);
        // A null name is stored as an empty string.
        this.profileName = profileName != null ? profileName : "";
        this.profileIsActive = profileIsActive;
    }
}
