/*
 * Listens for Firebase instance ID token refreshes and responds by resetting the data manager's
 * fire tick to zero.
 */
package com.jaltenia.moneypro.datamanager.sync;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jaltenia.moneypro.MPApplication;

public class MPSyncTokenRefreshListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        MPApplication.getInstance().dataManager.setFireTick(0);
    }
}
