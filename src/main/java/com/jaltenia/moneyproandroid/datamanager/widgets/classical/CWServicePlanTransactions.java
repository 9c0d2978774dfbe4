/*
 * Widget list service that gives the host a plan transactions factory, built from Hilt-injected
 * dependencies and the incoming intent. The eight fields are filled as the service is created.
 * Each onGetViewFactory call then builds a separate CWFactoryPlanTransactions with the application
 * context and those objects.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CWServicePlanTransactions extends Hilt_CWServicePlanTransactions {

    @Inject
    MPThemeManager themeManager;
    @Inject
    MPIconManager iconManager;
    @Inject
    MPBitmapCreator bitmapCreator;
    @Inject
    ILogger logger;
    @Inject
    MPBalanceLogic balanceLogic;
    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    TodayTransactionsProvider todayTransactionsProvider;
    @Inject
    CategoryInteractor categoryInteractor;

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {

        // The host's intent is forwarded so the new factory can read its extras. The ten arguments
        // follow the order the factory constructor declares them.
        return (new CWFactoryPlanTransactions(intent, getApplicationContext(), logger, themeManager, iconManager, bitmapCreator, transactionLogic, todayTransactionsProvider, balanceLogic, categoryInteractor));
    }

}
