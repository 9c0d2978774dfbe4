/*
 * Holds the BindsModule map key as PasswordScreenModel's fully qualified name. The string must
 * change if that class is renamed or moved.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

public final class PasswordScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordScreenModel";

    static PasswordScreenModel keepFieldType;
}
