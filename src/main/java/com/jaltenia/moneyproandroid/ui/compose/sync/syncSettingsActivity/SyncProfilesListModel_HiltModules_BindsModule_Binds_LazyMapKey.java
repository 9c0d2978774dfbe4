package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

/**
 * Holds the class key name used by the lazy map key of the binds module.
 */
public final class SyncProfilesListModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of SyncProfilesListModel; moving or renaming the class
   * requires this string to follow.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncProfilesListModel";

  /**
   * Never assigned; its declared type ties the named class to this key holder.
   */
  static SyncProfilesListModel keepFieldType;
}
