/*
 * Records the view model's fully qualified class name as a string, for use as the lazy class key
 * of the binding's map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

public final class ThemeListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
{
    static ThemeListViewModel keepFieldType;
    public static String lazyClassKeyName;
    
    static {
        ThemeListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel";
    }
}
