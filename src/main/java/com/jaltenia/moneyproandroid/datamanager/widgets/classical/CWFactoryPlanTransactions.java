/*
 * Supplies the rows of the classical widget's list of planned and overdue transactions.
 * onDataSetChanged loads the widget's transactions and keeps the first two for each plan row set
 * in CWProvider. It then measures the widest amount text, so every row draws its amount at one
 * shared width. getViewAt builds each row with an icon, a title, a date, a status mark chosen by
 * comparing the date with now, and an amount bitmap. The row that CWProvider marks as having its
 * menu open shows four action buttons instead. Each row carries fill-in intents whose ReceiveType
 * extra tells the receiver which part was tapped.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CWFactoryPlanTransactions implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Extra key for the row position in the intent sent when a row body is tapped.
     */
    public static String POSITION = "CWFactoryPlanTransactions.Position";
    public static final String TAG = "CWFactoryPlanTransactions";

    private final Context applicationContext;
    /**
     * The widget this list belongs to, read from the service intent. It is INVALID_APPWIDGET_ID
     * when the intent lacks the extra, and it is sent back with row taps.
     */
    private final int widgetID;

    private final ILogger logger;

    private final MPThemeManager themeManager;
    private final MPIconManager iconManager;
    private final MPBitmapCreator bitmapCreator;

    private final MPTransactionLogic transactionLogic;
    private final TodayTransactionsProvider todayTransactionsProvider;
    private final MPBalanceLogic balanceLogic;
    private final CategoryInteractor categoryInteractor;

    /**
     * Replaced on every onDataSetChanged. It is empty until the first load, so getCount returns 0
     * until then.
     */
    private List<MPTransaction> planTransactions;
    /**
     * Pixel width shared by every row's amount bitmap, recomputed after each load from the widest
     * amount text.
     */
    private float amountWidth;

    /**
     * Constructor for factory.
     */
    CWFactoryPlanTransactions(Intent intent,
                              Context applicationContext,
                              ILogger logger,
                              MPThemeManager themeManager,
                              MPIconManager iconManager,
                              MPBitmapCreator bitmapCreator,
                              MPTransactionLogic transactionLogic,
                              TodayTransactionsProvider todayTransactionsProvider,
                              MPBalanceLogic balanceLogic,
                              CategoryInteractor categoryInteractor) {
        this.applicationContext = applicationContext;
        widgetID = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        this.logger = logger;
        this.themeManager = themeManager;
        this.iconManager = iconManager;
        this.bitmapCreator = bitmapCreator;
        this.transactionLogic = transactionLogic;
        this.todayTransactionsProvider = todayTransactionsProvider;
        this.balanceLogic = balanceLogic;
        this.categoryInteractor = categoryInteractor;
    }

    @Override
    public void onCreate() {
        planTransactions = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return planTransactions.size();
    }

    @Override
    public RemoteViews getLoadingView() {
        // The placeholder uses its own layout, not the row layout built in getViewAt.
        return new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_transaction_loaded);
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same transaction layout; the menu and normal states differ only in
        // which views are visible.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        logger.d(TAG, "getViewAt " + String.valueOf(position));

        // Returns no view for a position past the end, for example after the list has shrunk.
        if (position >= planTransactions.size())
            return null;

        RemoteViews layout = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_transaction);

        // Настройка транзакции
        MPTransaction transaction = planTransactions.get(position);
        // - Значок и заголовок транзакции
        layout.setImageViewBitmap(R.id.icon, bitmapCreator.transactionIconImage(transaction.transactionImage(categoryInteractor, balanceLogic, themeManager, iconManager)));
        layout.setTextViewText(R.id.title, transaction.titleString(balanceLogic, categoryInteractor));
        layout.setTextColor(R.id.title, themeManager.colorTint());
        // - Дата
        String dateString;
        // Leaves out the year for dates in the current year. LLL is the stand-alone month
        // abbreviation, formatted in the default locale.
        if (MPDateUtils.isCurrentYear(transaction.getDate())) {
            dateString = new SimpleDateFormat("LLL d").format(transaction.getDate());
        } else {
            dateString = new SimpleDateFormat("LLL d, yyyy").format(transaction.getDate());
        }
        layout.setTextViewText(R.id.subtitle, dateString);
        layout.setTextColor(R.id.subtitle, themeManager.colorTint());

        // - Статус транзакции (Плановая или просроченная)
        if (transaction.getDate().before(new Date())) {
            // Просроченная
            layout.setTextColor(R.id.subtitle, themeManager.colorTransactionStateOverdue());
            // Reached when the transaction date is earlier than the present moment, even by
            // minutes on the same day. The subtitle colour and the small icon mark the row as
            // overdue.
            layout.setViewVisibility(R.id.type, View.VISIBLE);
            layout.setImageViewBitmap(R.id.type, bitmapCreator.transactionTypeImage(themeManager.transactionStateOverdueSmallIcon()));
        } else {
            // Плановая
            layout.setTextColor(R.id.subtitle, themeManager.colorTransactionStatePlanned());
            // Dates at or after the present moment are marked as planned.
            layout.setViewVisibility(R.id.type, View.VISIBLE);
            layout.setImageViewBitmap(R.id.type, bitmapCreator.transactionTypeImage(themeManager.transactionStatePlannedSmallIcon()));
        }

        // - Сумма транзакции
        layout.setImageViewBitmap(R.id.amount, bitmapCreator.transactionAmountImage((int) Math.floor(amountWidth), transaction.sumString(balanceLogic), transaction.isIncome() ? themeManager.colorPositiveValue() : themeManager.colorNegativeValue()));

        // - Разделительная линия
        layout.setViewVisibility(R.id.divider, View.VISIBLE);
        // Every row gets a divider, the last one included.
        layout.setImageViewBitmap(R.id.divider, bitmapCreator.divider());

        // Отображение меню
        if (CWProvider.itemWithMenuId == position)
            showMenu(layout);
        else
            hideMenu(layout);

        // Обработчики нажатий
        configureClickIntents(layout, position);

        // Whether the menu or the normal content shows depends on CWProvider.itemWithMenuId
        // matching this position.
        return layout;
    }

    @Override
    public void onDataSetChanged() {
        logger.d(TAG, "onDataSetChanged");
        // The list is rebuilt before updateAmountWidth runs, because the width is measured from
        // the new list's amounts.
        planTransactions = planTransactionsList();
        logger.d(TAG, "list size: " + String.valueOf(planTransactions.size()));

        updateAmountWidth();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Возвращает список плановых транзакций
     */
    private List<MPTransaction> planTransactionsList() {
        // Two transactions for each row reserved for plan transactions. For example, 2 rows allow
        // at most 4 items.
        int neededSize = CWProvider.rowForPlanTransactions * 2;
        List<MPTransaction> list = todayTransactionsProvider.getTransactionsWidget();

        // Обрезаем список если нужно
        logger.d(TAG, "plan transactions list size: " + String.valueOf(planTransactions.size()));
        logger.d(TAG, "needed size: " + String.valueOf(neededSize));
        // Removes items from the end until exactly neededSize remain, keeping the first ones in
        // the provider's order. For example, 7 items with neededSize 4 lose the last 3. Shorter
        // lists are returned unchanged, and the removal edits the list the provider returned.
        if (neededSize < list.size()) {
            while (neededSize != list.size()) {
                list.remove(list.size() - 1);
            }
        }
        return list;
    }

    /**
     * Вычисляет щирину для отображения суммы
     */
    private void updateAmountWidth() {
        float density = applicationContext.getResources().getDisplayMetrics().density;

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // 16 times density, which is 16 dp expressed in pixels.
        paint.setTextSize(16 * density);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // Starts at 0, so an empty list ends up at the minimum width below.
        amountWidth = 0;
        for (MPTransaction transaction : planTransactions) {
            amountWidth = Math.max(amountWidth, paint.measureText(transaction.sumString(balanceLogic)));
        }

        // Adds 16 dp of padding, then clamps the result to the range 75–140 dp. At density 2, a
        // widest text of 100 px becomes 132 and is raised to 150. A widest text of 300 px becomes
        // 332 and is cut to 280.
        amountWidth += 16 * density;
        amountWidth = Math.max(75 * density, Math.min(amountWidth, 140 * density));
    }

    /**
     * Настраивает отображение меню
     */
    private void showMenu(RemoteViews remoteViews) {
        // The button images are set only when the menu is shown; hideMenu leaves them unset.
        configureMenu(remoteViews);

        remoteViews.setViewVisibility(R.id.menu, View.VISIBLE);

        // In the same row, the menu takes the place of the title, subtitle, status mark and
        // amount.
        remoteViews.setViewVisibility(R.id.title, View.GONE);
        remoteViews.setViewVisibility(R.id.subtitle, View.GONE);
        remoteViews.setViewVisibility(R.id.type, View.GONE);
        remoteViews.setViewVisibility(R.id.amount, View.GONE);
    }

    /**
     * Настраивает отображение обычного вида.
     */
    private void hideMenu(RemoteViews remoteViews) {

        // Sets each toggled view explicitly, so the row shows its normal state whatever the
        // layout's own defaults are.
        remoteViews.setViewVisibility(R.id.menu, View.GONE);

        remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.subtitle, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.type, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.amount, View.VISIBLE);
    }

    /**
     * Настройка элементов меню.
     */
    private void configureMenu(RemoteViews layout) {
        // Pay button
        layout.setImageViewBitmap(R.id.pay_button, bitmapCreator.transactionIconImage(themeManager.transactionStateRegisteredIcon()));
        // Plan button
        layout.setImageViewBitmap(R.id.plan_button, bitmapCreator.transactionIconImage(themeManager.transactionStatePlannedIcon()));
        // Information button
        layout.setImageViewBitmap(R.id.info_button, bitmapCreator.transactionIconImage(themeManager.getDrawableTinted(R.drawable.ic_info, themeManager.colorTint())));
        // Delete button
        layout.setImageViewBitmap(R.id.trash_button, bitmapCreator.transactionIconImage(themeManager.trashIcon()));
    }

    /**
     * Настраивает обработчики нажатий кнопок
     */
    private void configureClickIntents(RemoteViews layout, int position) {
        // Открытие меню
        final Intent fillInIntent = new Intent();
        // Each fill-in intent is merged into the collection's pending intent template. ReceiveType
        // 1 is a tap on the row body and carries the widget ID and position. Types 2 to 5 are the
        // pay, plan, info and delete buttons, and they carry only the transaction key.
        fillInIntent.putExtra("CWProvider.ReceiveType", 1);
        fillInIntent.putExtra("CWProvider.WidgetID", widgetID);
        fillInIntent.putExtra(POSITION, position);
        layout.setOnClickFillInIntent(R.id.content, fillInIntent);

        // Pay button
        final Intent fillInIntentPayButton = new Intent();
        fillInIntentPayButton.putExtra("CWProvider.ReceiveType", 2);
        // Reads the same position that getViewAt has already checked against the list size.
        fillInIntentPayButton.putExtra("CWProvider.PK", planTransactions.get(position).getPrimaryKey());
        layout.setOnClickFillInIntent(R.id.pay_button, fillInIntentPayButton);

        // Plan button
        final Intent fillInIntentPlanButton = new Intent();
        fillInIntentPlanButton.putExtra("CWProvider.ReceiveType", 3);
        fillInIntentPlanButton.putExtra("CWProvider.PK", planTransactions.get(position).getPrimaryKey());
        layout.setOnClickFillInIntent(R.id.plan_button, fillInIntentPlanButton);

        // Information button
        final Intent fillInIntentInfoButton = new Intent();
        fillInIntentInfoButton.putExtra("CWProvider.ReceiveType", 4);
        fillInIntentInfoButton.putExtra("CWProvider.PK", planTransactions.get(position).getPrimaryKey());
        layout.setOnClickFillInIntent(R.id.info_button, fillInIntentInfoButton);

        // Delete button
        final Intent fillInIntentTrashButton = new Intent();
        fillInIntentTrashButton.putExtra("CWProvider.ReceiveType", 5);
        fillInIntentTrashButton.putExtra("CWProvider.PK", planTransactions.get(position).getPrimaryKey());
        layout.setOnClickFillInIntent(R.id.trash_button, fillInIntentTrashButton);
    }
}
