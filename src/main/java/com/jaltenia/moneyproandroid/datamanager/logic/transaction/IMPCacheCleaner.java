/*
 * Package-private contract for releasing cached data held for one account, named by accountUID.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction;

interface IMPCacheCleaner {

    void freeCache(String accountUID);

}
