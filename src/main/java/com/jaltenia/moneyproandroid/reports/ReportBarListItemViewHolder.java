/*
 * Binds one bar-report list row to its MPReportBarView: configure copies the title, value text,
 * color and fill percent onto the bar's fields and then asks it to redraw.
 */
package com.jaltenia.moneyproandroid.reports;

import android.view.View;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPBaseListItemViewHolder;

public class ReportBarListItemViewHolder extends MPBaseListItemViewHolder {
    private final MPReportBarView barView;

    public ReportBarListItemViewHolder(View v, View.OnClickListener listener, MPThemeManager themeManager) {
        super(v, listener, themeManager);

        barView = (MPReportBarView)v.findViewById(R.id.bar);
    }

    @Override
    public void applyCurrentTheme() {

    }

    public void configure(String title, String valueString, int color, float fullPercent) {
        // A null title only turns title drawing off; the bar's earlier title string stays set but
        // is not drawn.
        if (title == null) {
            barView.drawTitle = false;
        }
        else {
            barView.title = title;
            barView.drawTitle = true;
        }

        barView.value = valueString;
        barView.color = color;
        barView.percent = fullPercent;

        // The fields above are plain assignments, so invalidate is what schedules a redraw with
        // the new values.
        barView.invalidate();
    }
}
