/*
 * Holds the BindsModule map key as MainActivityScreenModel's fully qualified name. It must change
 * if that class moves.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

public final class MainActivityScreenModel_HiltModules_BindsModule_Bind_LazyMapKey {
    public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivityScreenModel";

    static MainActivityScreenModel keepFieldType;
}
