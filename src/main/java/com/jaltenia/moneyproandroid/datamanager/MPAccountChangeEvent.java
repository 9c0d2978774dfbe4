/*
 * A data-manager event named "AccountChangeEvent" that carries the account made current. It passes
 * that name to MPDataManagerEvent and keeps the account in a public mutable field for receivers to
 * read.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;

public class MPAccountChangeEvent extends MPDataManagerEvent {

    public MPAccountBase currentAccount;

    public MPAccountChangeEvent(MPAccountBase currentAccount) {
        super("AccountChangeEvent");
        this.currentAccount = currentAccount;
    }
}
