/*
 * Supplies fixed sync settings through IMPSyncConfiguration: a configuration label, a storage
 * bucket name and an identity pool identifier.
 */
package com.jaltenia.moneyproandroid.datamanager.sync;

import sync.logic.IMPSyncConfiguration;

public class MPSyncConfiguration implements IMPSyncConfiguration {

    @Override
    public String configurationInfo() {
        return "Production";
    }

    @Override
    public String bucket() {
        return "YOUR_SYNC_BUCKET";
    }

    @Override
    public String poolID() {
        return "cognito-idp.us-east-1.amazonaws.com/YOUR_USER_POOL_ID";
    }
}
