/*
 * Holds the fully qualified name of SandboxDeleteCustomerViewModel as the string key of the lazy
 * class-keyed entry from KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

public final class SandboxDeleteCustomerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SandboxDeleteCustomerViewModel";

  static SandboxDeleteCustomerViewModel keepFieldType;
}
