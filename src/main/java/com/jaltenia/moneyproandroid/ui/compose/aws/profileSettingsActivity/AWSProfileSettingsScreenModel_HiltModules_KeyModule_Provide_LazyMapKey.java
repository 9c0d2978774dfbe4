package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity;

/**
 * Holds the class key name used by the lazy map key of the key module.
 */
public final class AWSProfileSettingsScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of AWSProfileSettingsScreenModel; moving or renaming the
   * class requires this string to follow.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity.AWSProfileSettingsScreenModel";

  /**
   * Never assigned; its declared type ties the named class to this key holder.
   */
  static AWSProfileSettingsScreenModel keepFieldType;
}
