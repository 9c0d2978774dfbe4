/*
 * Feeds the classical widget's grid of category cells. onDataSetChanged asks the widget use case
 * for a limited number of categories. From that use case's callback, setBudgetInfo loads this
 * month's budgets and writes plan and fact sums into each category. A latch holds onDataSetChanged
 * until the budget callback has run, so getCount and getViewAt read a list whose sums are filled
 * in. getViewAt draws one cell per category plus a trailing "more" cell with a plus icon. Both the
 * cell layout and the number of categories requested follow the row and column counts held in
 * CWProvider's static fields.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

import kotlin.Unit;

public class CWFactoryCategories implements RemoteViewsService.RemoteViewsFactory {
    public static final String TAG = "CWFactoryCategories";

    private final Context applicationContext;
    private final ILogger logger;
    private final MPThemeManager themeManager;
    private final MPIconManager iconManager;
    private final MPBitmapCreator bitmapCreator;
    private final MPTransactionFetcher transactionFetcher;
    private final CategoryInteractor categoryInteractor;
    private final IBudgetProviderJava budgetProvider;
    private final GetCategoriesForWidgetUseCase categoriesForWidgetUseCase;
    private final MPBudgetPeriod.Factory factoryBudgetPeriod;

    /**
     * Replaced as a whole by the use case callback. It is an empty list from onCreate until the
     * first load finishes, so getCount reports 1 (only the more cell) before then.
     */
    private List<MPCategory> mCategories;

    /**
     * Latch of the load in progress, stored in a field so setBudgetInfo can release it from its
     * budget callback. It is volatile so that a write in onDataSetChanged is visible to callbacks
     * that may run on another thread.
     */
    private volatile CountDownLatch dataLatch;

    @Inject
    public CWFactoryCategories(
            Context applicationContext,
            ILogger logger, MPThemeManager themeManager,
            MPIconManager iconManager,
            MPBitmapCreator bitmapCreator,
            MPTransactionFetcher transactionFetcher,
            CategoryInteractor categoryInteractor,
            IBudgetProviderJava budgetProvider,
            GetCategoriesForWidgetUseCase categoriesForWidgetUseCase,
            MPBudgetPeriod.Factory factoryBudgetPeriod) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.themeManager = themeManager;
        this.iconManager = iconManager;
        this.bitmapCreator = bitmapCreator;
        this.transactionFetcher = transactionFetcher;
        this.categoryInteractor = categoryInteractor;
        this.budgetProvider = budgetProvider;
        this.categoriesForWidgetUseCase = categoriesForWidgetUseCase;
        this.factoryBudgetPeriod = factoryBudgetPeriod;
    }

    @Override
    public void onCreate() {
        mCategories = new ArrayList<>();
    }

    @Override
    public int getCount() {
        logger.d(TAG, "List size: " + mCategories.size());
        // One more than the category count, because the last cell is the "more" tile built at the
        // end of getViewAt.
        return (mCategories.size() + 1);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Always the one-row layout, whatever the current row count is.
        return new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_category_1);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four cell layouts that getViewAt chooses between.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // getItemId returns the position, so an ID names a cell slot, not a particular category.
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        RemoteViews layoutItem;
        // Rows left for categories are the total rows minus the rows taken by planned
        // transactions. The values 1, 2 and 3 pick the matching layout, and anything else,
        // including 0 or a negative value, falls to the four-row layout. For example, rowNum 4
        // with 1 plan row gives 3.
        switch (CWProvider.rowNum - CWProvider.rowForPlanTransactions) {
            case 1:
                layoutItem = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_category_1);
                break;
            case 2:
                layoutItem = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_category_2);
                break;
            case 3:
                layoutItem = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_category_3);
                break;
            default:
                layoutItem = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_category_4);
                break;
        }

        // Positions past the more tile get no view; a position equal to the size is the more tile
        // itself.
        if (position > mCategories.size()) return null;

        if (position < mCategories.size()) {
            MPCategory category = mCategories.get(position);
            if (category == null)
                return null;

            // An outgoing flow type selects the negative colour, both for the budget background
            // and for the icon tint below.
            boolean isNegative = category.getFlowType() == MPCategory.FLOW_TYPE_OUT;

            // A custom image is drawn with the budget progress inside it, so the separate icon
            // view is cleared. Otherwise the background and the icon are drawn as two layers.
            if (category.isCustomImage()) {
                layoutItem.setImageViewBitmap(
                        R.id.icon_background,
                        bitmapCreator.customCategoryImage(
                                category.image(themeManager, iconManager),
                                isNegative,
                                category.currentBudgetProgressValue()
                        )
                );
                layoutItem.setImageViewBitmap(
                        R.id.icon,
                        null
                );
            } else {
                layoutItem.setImageViewBitmap(
                        R.id.icon_background,
                        bitmapCreator.budgetBackground(
                                isNegative,
                                category.currentBudgetProgressValue()
                        )
                );
                int color = isNegative ? themeManager.colorNegativeValue() : themeManager.colorPositiveValue();
                // Progress above 1.0 tints the icon with the flow colour, and anything at or below
                // 1.0 keeps the plain image. For example, 1.2 gives a tinted icon and 1.0 a plain
                // one.
                if (category.currentBudgetProgressValue() > 1.0)
                    layoutItem.setImageViewBitmap(
                            R.id.icon,
                            bitmapCreator.categoryImage(category.imageTinted(color, themeManager, iconManager))
                    );
                else
                    layoutItem.setImageViewBitmap(
                            R.id.icon,
                            bitmapCreator.categoryImage(category.image(themeManager, iconManager))
                    );
            }

            layoutItem.setTextViewText(R.id.title, category.getName());
            layoutItem.setTextColor(R.id.title, themeManager.colorTint());

            // Sends ReceiveType 0 with the position and the category key. The more tile below
            // sends the same type and position but no category key.
            final Intent fillInIntent = new Intent();
            fillInIntent.putExtra("CWProvider.ReceiveType", 0);
            fillInIntent.putExtra("CWProvider.ItemPosition", position);
            fillInIntent.putExtra("TransactionActivity.CategoryId", category.getPrimaryKey());
            layoutItem.setOnClickFillInIntent(R.id.content, fillInIntent);

            return layoutItem;
        }

        layoutItem.setImageViewBitmap(R.id.icon_background, null);
        layoutItem.setImageViewBitmap(R.id.icon, bitmapCreator.categoryImage(themeManager.plusIcon()));
        layoutItem.setTextViewText(R.id.title, applicationContext.getString(R.string.WidgetMoreTitle));
        layoutItem.setTextColor(R.id.title, themeManager.colorTint());

        final Intent fillInIntent = new Intent();
        fillInIntent.putExtra("CWProvider.ReceiveType", 0);
        fillInIntent.putExtra("CWProvider.ItemPosition", position);
        layoutItem.setOnClickFillInIntent(R.id.content, fillInIntent);

        return layoutItem;
    }

    @Override
    public void onDataSetChanged() {

        // The category count is the rows left after plan transactions times the columns, minus one
        // for the more tile. For example, rowNum 3, rowForPlanTransactions 1 and columnNum 4 give
        // (2*4)-1 = 7 categories, and the more tile makes 8 cells.
        int limit = ((CWProvider.rowNum - CWProvider.rowForPlanTransactions) * CWProvider.columnNum - 1);

        // The list is replaced, and budget sums are filled, only when the use case calls back.
        // This method waits until both are done, so getCount and getViewAt read the new list.
        final CountDownLatch latch = new CountDownLatch(1);
        dataLatch = latch;
        // The callback parameter shadows the field, and the assignment stores the fresh list. The
        // latch is counted down later, inside setBudgetInfo's budget callback, not here.
        categoriesForWidgetUseCase.invokeAsync(limit, mCategories -> {
            this.mCategories = mCategories;

            setBudgetInfo();
            return Unit.INSTANCE;
        });
        try {
            // Blocks the calling thread with no timeout. It returns only when setBudgetInfo counts
            // the latch down or the thread is interrupted.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the stack can still see it.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onDestroy() {
    }

    private void setBudgetInfo() {
        // Reads the latch now, so the countdown at the end releases the load that led to this
        // call.
        final CountDownLatch latch = dataLatch;
        MPBudgetPeriod period = factoryBudgetPeriod.create();
        // A monthly period, whose start and end dates bound the budget query.
        period.setPeriodicityType(MPBudgetPeriod.BudgetPeriodicityTypePerMonth);

        budgetProvider.budgetsForPeriod(period.getStartDate(), period.getEndDate(), false, MPBudgetInfo.LoadBudgetTypeAll, budgetInfoList -> {
            // Flattens one level: a budget with sub-items is replaced by those sub-items, so each
            // child budget can match its own category. For example, a parent with two children
            // adds the two children and not the parent.
            List<MPBudgetInfo> budgetInfoListWithouSubItems = new ArrayList<MPBudgetInfo>();
            for (MPBudgetInfo budgetInfo : budgetInfoList) {
                if (budgetInfo.subItems.isEmpty())
                    budgetInfoListWithouSubItems.add(budgetInfo);
                else
                    budgetInfoListWithouSubItems.addAll(budgetInfo.subItems);
            }

            for (MPCategory category : mCategories) {
                if (category == null)
                    continue;
                // Resets the sums first, so a category with no matching budget shows zero rather
                // than sums left from an earlier load.
                category.currentBudgetPlanSum = 0d;
                category.currentBudgetFactSum = 0d;

                for (MPBudgetInfo budgetInfo : budgetInfoListWithouSubItems) {
                    // Every budget is checked against the category, so if more than one matches,
                    // the sums of the last match are kept.
                    if (category.getPrimaryKey().equals(budgetInfo.category.getPrimaryKey())) {
                        category.currentBudgetFactSum = budgetInfo.factSum;
                        category.currentBudgetPlanSum = budgetInfo.planSum;
                        // For rollover categories, the carried-over amount is added to the plan
                        // sum only; the fact sum stays as loaded.
                        if (category.isRollover())
                            category.currentBudgetPlanSum += budgetInfo.rolloverSum();
                    }
                }
            }

            logger.d(TAG, "Budget info configured");
            // The latch is null when no load has set one; otherwise this countdown lets
            // onDataSetChanged return.
            if (latch != null)
                latch.countDown();

            return null;
        });
    }
}
