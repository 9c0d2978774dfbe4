package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity;

public final class LoginScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of LoginScreenModel. Renaming or moving the class requires
   * changing this string too.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginScreenModel";

  // Refers to the key class so its type is kept.
  @SuppressWarnings("unused")
  static LoginScreenModel keepFieldType;
}
