/*
 * Records the view model's fully qualified class name as a string, for use as the lazy class key
 * of the marker map entry.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

public final class ThemeListViewModel_HiltModules_KeyModule_Provide_LazyMapKey
{
    static ThemeListViewModel keepFieldType;
    public static String lazyClassKeyName;
    
    static {
        ThemeListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListViewModel";
    }
}
