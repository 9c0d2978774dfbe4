/*
 * Builds the rows of a widget list that shows fixed reschedule choices followed by a cancel entry.
 * The host calls onCreate once, then onDataSetChanged to load the labels from string resources,
 * then getCount and getViewAt for each row. Each row shows its label in the theme tint and, except
 * for cancel, a checked or unchecked icon chosen by comparing its position with the static
 * CWProvider.selectedReschedule. Each row also attaches a click fill-in intent that carries its
 * position.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;

import java.util.ArrayList;
import java.util.List;

public class CWFactoryReschedule implements RemoteViewsService.RemoteViewsFactory {
    public static final String TAG = "CWFactoryReschedule";

    private final Context applicationContext;
    private List<String> timeIntervals;
    private final int widgetID;
    private final MPThemeManager themeManager;
    private final MPBitmapCreator bitmapCreator;

    CWFactoryReschedule(Intent intent, Context applicationContext,
                        MPThemeManager themeManager, MPBitmapCreator bitmapCreator) {
        this.applicationContext = applicationContext;
        this.themeManager = themeManager;
        this.bitmapCreator = bitmapCreator;
        // When the intent carries no widget id extra, the value falls back to
        // AppWidgetManager.INVALID_APPWIDGET_ID.
        widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
        // The list must exist before onDataSetChanged and getCount run, and the factory lifecycle
        // calls onCreate first.
        timeIntervals = new ArrayList<>();
    }

    @Override
    public void onDataSetChanged() {
        // Clearing first keeps repeated refreshes at exactly four labels instead of appending
        // duplicates, and the add order fixes each choice's position, which is the value a click
        // reports.
        timeIntervals.clear();
        timeIntervals.add(applicationContext.getString(R.string.ResheduleTomorrow));
        timeIntervals.add(applicationContext.getString(R.string.Reshedule3Days));
        timeIntervals.add(applicationContext.getString(R.string.ResheduleNextWeek));
        timeIntervals.add(applicationContext.getString(R.string.CancelButtonTitle));
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        return timeIntervals.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_reschedule);

        // A position past the end, for example 4 in a four-entry list, returns null instead of
        // throwing.
        if (position >= timeIntervals.size()) {
            return null;
        }

        rv.setTextViewText(R.id.title, timeIntervals.get(position));
        rv.setTextColor(R.id.title, themeManager.colorTint());

        // The last entry (cancel) has no check mark
        if (position < timeIntervals.size() - 1) {
            // With four labels the bound is 3, so positions 0 to 2 get an icon, and only the one
            // equal to selectedReschedule is checked.
            if (CWProvider.selectedReschedule == position) {
                rv.setImageViewBitmap(R.id.icon, bitmapCreator.checkedIcon());
            } else {
                rv.setImageViewBitmap(R.id.icon, bitmapCreator.uncheckedIcon());
            }
        }

        Intent intent = new Intent();
        // These extras are merged into the list's pending intent template, so tapping cancel sends
        // receive type 6 with PK 3.
        intent.putExtra("CWProvider.ReceiveType", 6);
        intent.putExtra("CWProvider.PK", position);

        rv.setOnClickFillInIntent(R.id.content, intent);

        return (rv);
    }

    @Override
    public RemoteViews getLoadingView() {
        return new RemoteViews(applicationContext.getPackageName(), R.layout.widget_classical_item_reschedule);
    }

    @Override
    public int getViewTypeCount() {
        // Every row, including the loading view, uses the same item layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Each position always maps to the same label, so using the position as the id agrees with
        // hasStableIds returning true.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
