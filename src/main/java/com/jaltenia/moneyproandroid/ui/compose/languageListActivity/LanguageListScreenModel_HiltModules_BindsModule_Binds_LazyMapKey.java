/*
 * Gives, as a string, the class key of the BindsModule map entry for LanguageListScreenModel, plus
 * a field of that type that keeps the class referenced.
 */
package com.jaltenia.moneyproandroid.ui.compose.languageListActivity;

public final class LanguageListScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static LanguageListScreenModel keepFieldType;

    public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.languageListActivity.LanguageListScreenModel";
}
