/*
 * Holds the DialogModel class name used as the map key for BindsModule's entry, plus a field
 * referencing that type.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

public final class DialogModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static DialogModel keepFieldType;

  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity.DialogModel";
}
