/*
 * Base for list footer holders. It stores the theme manager, common settings, number formatter and
 * default currency provider as protected fields for subclasses to use when formatting and styling
 * their content. applyCurrentTheme is an empty hook that subclasses can override to restyle.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

public class MPBaseListFooterViewHolder extends RecyclerView.ViewHolder {

    protected final MPThemeManager themeManager;
    protected final MPCommonSettingsBase commonSettings;
    protected final MPNumberFormatter formatter;
    protected final IDefaultCurrencyProvider defaultCurrencyProvider;

    public MPBaseListFooterViewHolder(View itemView, MPThemeManager themeManager, MPCommonSettingsBase commonSettings, MPNumberFormatter formatter, IDefaultCurrencyProvider defaultCurrencyProvider) {
        super(itemView);

        this.themeManager = themeManager;
        this.commonSettings = commonSettings;
        this.formatter = formatter;
        this.defaultCurrencyProvider = defaultCurrencyProvider;
    }

    /**
     * Empty by default, so callers can invoke it on any footer without checking the subclass.
     */
    public void applyCurrentTheme() {
    }

}
