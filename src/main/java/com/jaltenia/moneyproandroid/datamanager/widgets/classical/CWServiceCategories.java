/*
 * Widget list service that hands the host a categories list factory built from Hilt-injected
 * dependencies. With @AndroidEntryPoint, the nine fields are filled as the service is created,
 * before the host binds and requests a factory. Each onGetViewFactory call logs the request and
 * returns a new CWFactoryCategories that holds the application context and the injected objects.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Intent;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CWServiceCategories extends Hilt_CWServiceCategories {

    @Inject
    ILogger logger;
    @Inject
    MPThemeManager themeManager;
    @Inject
    MPIconManager iconManager;
    @Inject
    MPBitmapCreator bitmapCreator;
    @Inject
    MPTransactionFetcher transactionFetcher;
    @Inject
    CategoryInteractor categoryInteractor;
    @Inject
    IBudgetProviderJava budgetProvider;
    @Inject
    MPBudgetPeriod.Factory factoryBudgetPeriod;
    @Inject
    GetCategoriesForWidgetUseCase categoriesForWidgetUseCase;

    @Override
    public RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The request intent is used only in this debug line, logged under the tag "CWProvider",
        // and is not passed on to the factory.
        logger.d("CWProvider", "RemoteViewsFactory intent = " + intent);

        // A new factory is built on each call, so no list state is shared between factories. The
        // arguments follow the order the factory constructor declares them.
        return (new CWFactoryCategories(getApplicationContext(), logger, themeManager, iconManager, bitmapCreator, transactionFetcher, categoryInteractor, budgetProvider, categoriesForWidgetUseCase, factoryBudgetPeriod));
    }

}
