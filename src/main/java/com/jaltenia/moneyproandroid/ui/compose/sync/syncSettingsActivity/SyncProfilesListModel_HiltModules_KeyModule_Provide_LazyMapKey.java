package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

/**
 * Holds the class key name used by the lazy map key of the key module.
 */
public final class SyncProfilesListModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified name of SyncProfilesListModel; renaming the class requires
   * updating it.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncProfilesListModel";

  /**
   * Never assigned; its declared type ties the named class to this key holder.
   */
  static SyncProfilesListModel keepFieldType;
}
