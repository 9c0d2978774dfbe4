/*
 * Event sent under the fixed AWSSignInLimitDevicesPerUser name that carries a sign-in
 * continuation, so a listener receiving it can reach the interrupted sign-in.
 */
package sync.events;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;

import sync.logic.MPSyncManager;
import sync.logic.auth.MPSignInContinuation;

public class MPSyncEventDevicesLimit extends MPDataManagerEvent {

    private final MPSignInContinuation continuation;
    public MPSignInContinuation getContinuation() {
        return continuation;
    }

    public MPSyncEventDevicesLimit(MPSignInContinuation continuation) {
        // The event name is fixed here; callers supply only the continuation.
        super(MPSyncManager.Events.AWSSignInLimitDevicesPerUser);
        this.continuation = continuation;
    }
}
