/*
 * Holds the fully qualified model class name that serves as BindsModule's lazy map key, and
 * keepFieldType holds a reference to the model type.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity;

public final class AWSProfileSettingsScreenModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AWSProfileSettingsScreenModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel";
}
